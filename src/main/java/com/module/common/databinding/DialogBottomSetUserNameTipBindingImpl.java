/*
 * Maps the tip dialog's view tree into the base binding and manages its dirty flags. Two bits are
 * used. Bit 0x2 marks a full rebind and is set by invalidateAll from the constructor. Bit 0x1
 * marks a change in the observable at local field slot 0 and is set by onTextChanged. No
 * expression reads the views, so executeBindings only clears the flags, and hasPendingBindings
 * reports any that remain.
 */
package com.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.module.common.R;
import com.cydanex.layout.ShadowLayout;

import com.module.common.BR;

public class DialogBottomSetUserNameTipBindingImpl extends DialogBottomSetUserNameTipBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the ShadowLayout root, and these four ids fill slots 1 to 4 of the five-slot
    // array.
    sViewsWithIds.put(R.id.tip_ll, 1);
    sViewsWithIds.put(R.id.tip_tv, 2);
    sViewsWithIds.put(R.id.tip_next, 3);
    sViewsWithIds.put(R.id.tv_cancel, 4);
  }
  // views
  @NonNull
  private final ShadowLayout rootLayout;

  public DialogBottomSetUserNameTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private DialogBottomSetUserNameTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 reserves one observable slot for onFieldChange. The casts follow sViewsWithIds; for
    // example, slot 3 (tip_next) becomes tipNextButton.
    super(bindingComponent, root, 1, (LinearLayout) bindings[1], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[4]);
    this.rootLayout = (ShadowLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags with only the full-rebind bit, which drops any pending 0x1 because a
        // full pass covers it.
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
    // Any other id makes this return false, so the caller can tell the variable does not belong to
    // this layout.
    if (BR.observableText == variableId) {
      setObservableText((ObservableField<String>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  // the layout binds no expression to this variable, so it is only stored
  public void setObservableText(@Nullable ObservableField<String> ObservableText) {
    this.observableText = ObservableText;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTextChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onTextChanged(ObservableField<String> Text, int fieldId) {
    // Only a whole-object change (BR._all, which ObservableField.set sends) marks the field dirty.
    // Any other property id is ignored and reported as not handled.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears all bits under the lock; there are no view updates to make.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
