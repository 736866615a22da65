/*
 * Copies a CheckboxDialog.Options into the views of dialog_checkbox_common. setState stores the
 * options, sets dirty bit 0x1 and schedules a rebind; executeBindings later takes and clears the
 * dirty bits under the lock and, if the state bit or the invalidate-all bit 0x2 is set, writes the
 * title, checked flag and three texts into their views. A null state blanks the texts and
 * unselects the box. The options are read only when a rebind runs, so changing their fields later
 * shows nothing until setState or invalidateAll is called again.
 */
package com.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydanex.layout.ShadowLayout;
import com.module.common.BR;
import com.module.common.R;
import com.module.common.dialog.CheckboxDialog;

/**
 * Data-binding implementation of dialog_checkbox_common: the title (slot 1), the check box
 * (slot 2, selected from state.checked) and its text (slot 3, state.cancelText), the label of the
 * key that reports the box (slot 4, state.checkboxText) and that of the closing key (slot 8,
 * state.confirmText) show state, as CheckboxDialog's caller passes them.
 */
public class DialogCheckboxCommonBindingImpl extends DialogCheckboxCommonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views with ids but no bound expression get slots 5 to 7, so mapBindings can hand them to the
    // base constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_icon, 5);
    sViewsWithIds.put(R.id.item_layout, 6);
    sViewsWithIds.put(R.id.box_layout, 7);
  }
  @NonNull
  private final View mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView8;

  public DialogCheckboxCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: 0 is the root, 1 to 4 and 8 hold bound views, 5 to 7 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogCheckboxCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ShadowLayout) bindings[7]
        , (AppCompatImageView) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (ShadowLayout) bindings[6]
        , (AppCompatImageView) bindings[5]
        , (AppCompatTextView) bindings[4]
        );
    // Clearing the tags removes the binding markers mapBindings used to place each view in its
    // slot.
    this.boxIcon.setTag(null);
    this.boxText.setTag(null);
    this.itemText.setTag(null);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView8 = (TextView) bindings[8];
    this.mboundView8.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first rebind fills every view even if setState is never
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the invalidate-all bit; executeBindings' mask 0x3 treats it the same as a state
        // change.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any dirty bit, including the all-ones starting value, means a rebind is still due.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the state id is accepted; a value that is not a CheckboxDialog.Options fails the cast
    // with an exception.
    if (BR.state == variableId) {
      setState((CheckboxDialog.Options) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setState(@Nullable CheckboxDialog.Options State) {
    this.state = State;
    synchronized(this) {
      // Set under the lock so a flag raised while executeBindings is swapping the flags out is not
      // lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are watched, so changes inside Options never trigger a rebind by
    // themselves.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Cleared before state is read, so a setState arriving during this pass leaves its bit set
      // for the next one.
      mDirtyFlags = 0;
    }
    CheckboxDialog.Options state = this.state;
    String stateTitle = null;
    String stateCheckboxText = null;
    String stateConfirmText = null;
    String stateCancelText = null;
    boolean stateChecked = false;

    // Either bit rewrites every view: dirtyFlags 0x1 and 0x2 both pass the 0x3 mask, while 0 skips
    // all writes.
    if ((dirtyFlags & 0x3L) != 0) {
        if (state != null) {
            stateTitle = state.title;
            stateCheckboxText = state.checkboxText;
            stateConfirmText = state.confirmText;
            stateCancelText = state.cancelText;
            stateChecked = state.checked;
        }
        TextViewBindingAdapter.setText(this.mboundView1, stateTitle);
        this.boxIcon.setSelected(stateChecked);
        TextViewBindingAdapter.setText(this.boxText, stateCancelText);
        TextViewBindingAdapter.setText(this.itemText, stateCheckboxText);
        TextViewBindingAdapter.setText(this.mboundView8, stateConfirmText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
