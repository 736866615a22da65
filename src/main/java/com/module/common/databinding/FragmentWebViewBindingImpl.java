/*
 * Wires the H5 page layout. The constructor maps ten views into slots (root 0, back button 1, the
 * rest 2 to 9 by id), passes them to the base class and schedules a full rebind. Two dirty bits
 * drive the work: 0x2 is the full rebind set by invalidateAll, 0x1 is set by setCallback.
 * executeBindings attaches the click listener only for the full rebind; the listener reads
 * mCallback when tapped, so a later setCallback needs no new listener.
 */
package com.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.common.BR;
import com.module.common.R;
import com.module.common.h5.CommonH5Fragment;

/**
 * Data-binding implementation of fragment_web_view. The back button (slot 1, tagged binding_1)
 * calls callback.handleBack() when tapped; the other views are found by id.
 */
public class FragmentWebViewBindingImpl extends FragmentWebViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views with no binding expression are found by id; each id maps to its slot in the 10-entry
    // bindings array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tool_bar, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.web_container, 4);
    sViewsWithIds.put(R.id.web_view, 5);
    sViewsWithIds.put(R.id.loading_layout, 6);
    sViewsWithIds.put(R.id.error_layout, 7);
    sViewsWithIds.put(R.id.error_text, 8);
    sViewsWithIds.put(R.id.reload_text, 9);
  }
  // Calls the callback read at click time, as @{() -> callback.handleBack()} does.
  @NonNull
  private final View.OnClickListener mCallback1 = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Copied to a local so the null check and the call use the same handler even if setCallback
      // runs between them.
      CommonH5Fragment.BackPressHandler callback = mCallback;
      if (callback != null) {
        callback.handleBack();
      }
    }
  };

  public FragmentWebViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 10 slots: root, back button and the eight ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FragmentWebViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[8]
        , (LinearLayout) bindings[6]
        , (TextView) bindings[9]
        , (LinearLayout) bindings[0]
        , (TextView) bindings[3]
        , (FrameLayout) bindings[2]
        , (FrameLayout) bindings[4]
        , (WebView) bindings[5]
        );
    // Root and back button are the tagged slots; their mapping tags are cleared once they are
    // found.
    this.backIv.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only 0x2, dropping any pending 0x1, because the full rebind covers it.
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
    // BR.callback is the only id handled; any other returns false so the caller knows it was not
    // consumed. A value of the wrong type fails the cast.
    if (BR.callback == variableId) {
      setCallback((CommonH5Fragment.BackPressHandler) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setCallback(@Nullable CommonH5Fragment.BackPressHandler Callback) {
    this.mCallback = Callback;
    synchronized(this) {
      // Sets the callback bit; observers of BR.callback are then notified and a rebind is
      // scheduled. With only 0x1 set, executeBindings changes no view.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.callback);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and cleared under the lock, so a setCallback that races this pass leaves its bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The listener reads the callback when clicked, so it is attached once, on the full rebind.
    if ((dirtyFlags & 0x2L) != 0) {
      this.backIv.setOnClickListener(mCallback1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
