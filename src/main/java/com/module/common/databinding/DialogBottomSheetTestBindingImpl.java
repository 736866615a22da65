/*
 * Connects the bottom sheet's EditText to an ObservableField<String> in both directions. The
 * setter registers the field at observable slot 0 and flags it dirty. A change in the field
 * reaches onFieldChange, sets bit 0x1 and schedules executeBindings, which copies the value into
 * the hint and the text. In the other direction, the inverse listener is attached on a full rebind
 * (bit 0x2) and writes each edit back into the field. Flags are read and cleared under the
 * instance lock, so changes that arrive during a pass wait for the next one.
 */
package com.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.module.common.R;

import com.module.common.BR;

public class DialogBottomSheetTestBindingImpl extends DialogBottomSheetTestBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root takes slot 0 and inputEdit slot 1. inputEdit has no entry here because mapBindings
    // finds it by the binding tag on that view.
    sViewsWithIds.put(R.id.input_ll, 2);
    sViewsWithIds.put(R.id.divider_v, 3);
    sViewsWithIds.put(R.id.tv_cancel, 4);
    sViewsWithIds.put(R.id.tv_confirm, 5);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // Inverse Binding Event Handlers
  private InverseBindingListener inputChangeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String inputVal = TextViewBindingAdapter.getTextString(inputEdit);
      // Reads the field once into a local, so the null check and the set use the same object.
      ObservableField<String> observableField2 = observableInput;
      boolean observableField2Set2 = false;
      if (observableField2 != null) {
        observableField2Set2 = true;
      }
      if (observableField2Set2) {
        observableField2.set(inputVal);
      }
    }
  };

  public DialogBottomSheetTestBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the root, the tagged inputEdit, and the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DialogBottomSheetTestBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 gives one observable slot. For example, slot 1 becomes inputEdit
    // and slot 3 becomes the divider view.
    super(bindingComponent, root, 1, (View) bindings[3], (EditText) bindings[1], (LinearLayout) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5]);
    // Clears the tag that mapBindings used to find this view.
    this.inputEdit.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 requests a full pass, which both sets the text and attaches the text watcher.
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
      setObservableInput((ObservableField<String>) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setObservableInput(@Nullable ObservableField<String> ObservableInput) {
    // Moves the slot-0 listener from the old field to the new one, so only the current field
    // drives rebinding. A null argument leaves the slot empty.
    updateRegistration(0, ObservableInput);
    this.observableInput = ObservableInput;
    synchronized(this) {
      // Marks the value dirty even when the same field is passed again, so the next pass re-reads
      // it.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.observableText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only registered observable, so every other id returns false.
        return onInputChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onInputChanged(ObservableField<String> Input, int fieldId) {
    // ObservableField.set notifies with BR._all, so typing feeds back here: the field changes, 0x1
    // is set and a rebind follows. TextViewBindingAdapter.setText leaves the view alone when the
    // text is unchanged, which ends the round trip.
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
      // Takes a snapshot of the flags and clears them in one locked step; any bit set afterwards
      // triggers another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String observableInputGet = null;
    ObservableField<String> observableInput = this.observableInput;

    // Either bit 0x1 (field changed) or bit 0x2 (full pass) refreshes the text. For example, a
    // setter call after the first pass leaves the flags at 0x1, and 0x1 & 0x3 is nonzero.
    if ((dirtyFlags & 0x3L) != 0) {



                // With no field set, the value stays null and the hint and text are set to null.
                if (observableInput != null) {
                    // read observableInput.get()
                    observableInputGet = observableInput.get();
                }


        if ((dirtyFlags & 0x3L) != 0) {

            // The hint and the text both receive the same value.
            this.inputEdit.setHint(observableInputGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, observableInputGet);
        }
    }
    // full rebind: attach the two-way text watcher
    if ((dirtyFlags & 0x2L) != 0) {

        // Attached only when bit 0x2 is set, so the watcher is installed on a full pass and not on
        // every value change. When only 0x1 is set, the existing watcher stays in place.
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inputChangeListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
