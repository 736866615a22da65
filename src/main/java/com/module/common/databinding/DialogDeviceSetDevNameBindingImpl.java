/*
 * Keeps the rename dialog's nameEdit and an ObservableField<String> in step in both directions.
 * setObservableDevName registers the field at observable slot 0 and sets bit 0x1. A later set on
 * that field reaches onNameChanged and sets 0x1 again, and each pass of executeBindings writes the
 * value into the hint and the text. A full pass (bit 0x2, from invalidateAll) also attaches
 * nameChangeListener, which copies each edit back into the field.
 */
package com.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.module.common.R;
import com.cydanex.layout.ShadowLayout;

import com.module.common.BR;

public class DialogDeviceSetDevNameBindingImpl extends DialogDeviceSetDevNameBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the ShadowLayout root and nameEdit is slot 1; nameEdit is found by its binding
    // tag, so only these four ids need entries.
    sViewsWithIds.put(R.id.input_ll, 2);
    sViewsWithIds.put(R.id.divider_v, 3);
    sViewsWithIds.put(R.id.tv_cancel, 4);
    sViewsWithIds.put(R.id.tv_confirm, 5);
  }
  // views
  @NonNull
  private final ShadowLayout rootLayout;
  // Inverse Binding Event Handlers
  private InverseBindingListener nameChangeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String devNameVal = TextViewBindingAdapter.getTextString(nameEdit);
      // Snapshots the field into a local before the null check. While no field is set, edits are
      // not stored.
      ObservableField<String> observableField2 = observableDevName;
      boolean observableField2Set2 = false;
      if (observableField2 != null) {
        observableField2Set2 = true;
      }
      if (observableField2Set2) {
        observableField2.set(devNameVal);
      }
    }
  };

  public DialogDeviceSetDevNameBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root, the tagged nameEdit, and the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogDeviceSetDevNameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable slot is reserved. The casts follow the slot numbers; for example, slot 4
    // (tv_cancel) becomes cancelButton.
    super(bindingComponent, root, 1, (View) bindings[3], (EditText) bindings[1], (LinearLayout) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5]);
    // Removes the tag that mapBindings read to locate this view.
    this.nameEdit.setTag(null);
    this.rootLayout = (ShadowLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Requests a full pass only, so the first executeBindings sets the text and installs the
        // watcher.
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
    if (BR.observableText == variableId) {
      setObservableDevName((ObservableField<String>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setObservableDevName(@Nullable ObservableField<String> ObservableDevName) {
    // Unregisters the previous field from slot 0 and registers the new one, so only the current
    // field triggers rebinds.
    updateRegistration(0, ObservableDevName);
    this.observableDevName = ObservableDevName;
    synchronized(this) {
      // Forces the text to be refreshed on the next pass even if the same field was passed again.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.observableText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only slot 0 is registered, so any other slot id falls through to false.
        return onNameChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onNameChanged(ObservableField<String> Name, int fieldId) {
    // ObservableField.set reports BR._all, so a typed edit comes back here and schedules a pass.
    // The adapter's setText skips text equal to what is shown, which stops the loop.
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Reads and clears the flags together under the lock; any change that lands later starts
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String observableDevNameGet = null;
    ObservableField<String> observableDevName = this.observableDevName;

    // Bit 0x1 or 0x2 triggers the refresh. For example, right after construction the flags are
    // 0x2, and 0x2 & 0x3 is nonzero, so the hint and text are set from the current field.
    if ((dirtyFlags & 0x3L) != 0) {



                // With no field, the value stays null and the view's hint and text are set to
                // null.
                if (observableDevName != null) {
                    // read observableDevName.get()
                    observableDevNameGet = observableDevName.get();
                }


        if ((dirtyFlags & 0x3L) != 0) {

            // The same value goes to both the hint and the text.
            this.nameEdit.setHint(observableDevNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, observableDevNameGet);
        }
    }
    // full rebind: attach the two-way text watcher
    if ((dirtyFlags & 0x2L) != 0) {

        // Runs only when bit 0x2 is set, so a plain value change (0x1) keeps the watcher already
        // installed.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameChangeListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
