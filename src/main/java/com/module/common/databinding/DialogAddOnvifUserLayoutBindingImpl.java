/*
 * Builds the user dialog binding by mapping the inflated view tree into an array and casting each
 * slot into the base class fields. The layout has no variables or observed fields, so the dirty
 * flags track only one pending-rebind bit. The constructor sets that bit through invalidateAll,
 * executeBindings clears it, and hasPendingBindings reports whether it is still set.
 */
package com.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.common.R;

public class DialogAddOnvifUserLayoutBindingImpl extends DialogAddOnvifUserLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so these seven ids
    // fill slots 1 to 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.ll_user_name, 2);
    sViewsWithIds.put(R.id.et_user_name, 3);
    sViewsWithIds.put(R.id.ll_user_password, 4);
    sViewsWithIds.put(R.id.et_user_password, 5);
    sViewsWithIds.put(R.id.tv_negative, 6);
    sViewsWithIds.put(R.id.tv_positive, 7);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public DialogAddOnvifUserLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Asks mapBindings for 8 slots, one per mapped id plus the root, and then delegates to the
    // private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private DialogAddOnvifUserLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot numbers follow sViewsWithIds. For example, slot 3 is et_user_name and goes to
    // userNameEdit. The 0 passed as the local field count means no observables are registered.
    super(bindingComponent, root, 0, (AppCompatEditText) bindings[3], (AppCompatEditText) bindings[5], (LinearLayoutCompat) bindings[2], (LinearLayoutCompat) bindings[4], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[1]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's mapping tag, and setRootTag marks root so the view can be traced back to
    // this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is this binding's only flag, and it marks a rebind as pending until
        // executeBindings runs.
        mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Nothing is bound to the views, so a pass only clears the pending flag under the lock.
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
