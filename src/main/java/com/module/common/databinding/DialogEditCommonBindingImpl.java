/*
 * Fills dialog_edit_common from an EditDialog.EditConfig. setState records the config and bit 0x1
 * and asks for a rebind, invalidateAll sets 0x2, and executeBindings later swaps the flags to zero
 * under the lock and, when either bit was set, writes the title, content and both button labels. A
 * null config blanks all four views. Only the fields present when the rebind runs are shown; later
 * edits to the config need another setState.
 */
package com.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cydanex.layout.ShadowLayout;
import com.module.common.BR;
import com.module.common.R;
import com.module.common.dialog.EditDialog;

/**
 * Data-binding implementation of dialog_edit_common: the title (slot 1), the input (slot 2), the
 * cancel label (slot 3) and the confirm label (slot 4) show state's texts.
 */
public class DialogEditCommonBindingImpl extends DialogEditCommonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The three layouts with ids but no expression take slots 5 to 7 for the base constructor.
    sViewsWithIds.put(R.id.button_layout, 5);
    sViewsWithIds.put(R.id.outer_layout, 6);
    sViewsWithIds.put(R.id.input_layout, 7);
  }
  @NonNull
  private final View mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView3;

  public DialogEditCommonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Eight slots: 0 is the root, 1 to 4 hold bound views, 5 to 7 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogEditCommonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ShadowLayout) bindings[6]
        , (ShadowLayout) bindings[7]
        , (EditText) bindings[2]
        , (ShadowLayout) bindings[5]
        , (AppCompatTextView) bindings[4]
        );
    // Clears the binding markers mapBindings used to find these views.
    this.buttonText.setTag(null);
    this.inputEdit.setTag(null);
    this.mboundView0 = (View) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    setRootTag(root);
    // Ensures the first rebind writes every view, with or without a config.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than state returns false; a value of another type fails the cast.
    if (BR.state == variableId) {
      setState((EditDialog.EditConfig) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setState(@Nullable EditDialog.EditConfig State) {
    this.state = State;
    synchronized(this) {
      // Raised under the lock so it cannot be lost to a concurrent executeBindings clearing the
      // flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.state);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is tracked, so field changes in the config do not rebind on their own.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Taken and reset together; a setState after this point leaves its bit for the following
      // pass.
      mDirtyFlags = 0;
    }
    EditDialog.EditConfig state = this.state;
    String stateTitle = null;
    String stateContent = null;
    String stateCancelText = null;
    String stateConfirmText = null;

    // Bit 0x1 (new config) or 0x2 (invalidate-all) each rewrites all four views.
    if ((dirtyFlags & 0x3L) != 0) {
        if (state != null) {
            stateTitle = state.title;
            stateContent = state.content;
            stateCancelText = state.cancelText;
            stateConfirmText = state.confirmText;
        }
        TextViewBindingAdapter.setText(this.mboundView1, stateTitle);
        // Each rebind replaces what the user typed with state.content when the two differ, so a
        // rebind while the dialog is open resets the field.
        TextViewBindingAdapter.setText(this.inputEdit, stateContent);
        TextViewBindingAdapter.setText(this.mboundView3, stateCancelText);
        TextViewBindingAdapter.setText(this.buttonText, stateConfirmText);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
