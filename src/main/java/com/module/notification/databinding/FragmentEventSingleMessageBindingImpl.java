/*
 * Connects the event-message fragment layout to two strings and a click presenter, keeping the
 * text views and the values in step both ways. Setters store a value, set a bit in mDirtyFlags and
 * ask for a rebind. executeBindings then takes and clears the bits and touches only the matching
 * views. Edits in firstTextView and secondTextView come back through the inverse listeners into
 * setFirstText and setSecondText, and clicks on actionIcon reach the presenter through
 * _internalCallbackOnClick. The constructor calls invalidateAll to force the first pass, which
 * attaches every listener.
 */
package com.module.notification.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.module.notification.R;
import com.cydanex.layout.ShadowLayout;

import com.module.notification.BR;

import callback.ClickCallback;

import app.ui.OnViewClickListener;

public class FragmentEventSingleMessageBindingImpl extends FragmentEventSingleMessageBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Lists only views without binding tags. The root at slot 0 and slots 1 to 3 (firstTextView,
     * actionIcon, secondTextView) are found by tag.
     */
    @Nullable
    private static final SparseIntArray viewIdIndices = new SparseIntArray();
    static {
        viewIdIndices.put(R.id.divider_line, 4);
        viewIdIndices.put(R.id.swipe_refresh, 5);
        viewIdIndices.put(R.id.message_list_rv, 6);
    }


    // views
    @NonNull
    private final ShadowLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        // Called by the watcher that executeBindings puts on firstTextView. setFirstText marks 0x4
        // and schedules a pass that puts the same text back into the view.
        @Override
        public void onChange() {
            // Inverse of firstText: the edited text goes back through setFirstText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(firstTextView);
            FragmentEventSingleMessageBindingImpl impl = FragmentEventSingleMessageBindingImpl.this;
            String firstText = impl.firstText;
            if (impl != null) {
                impl.setFirstText(callbackArg_0);
            }
        }
    };
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        // Mirrors the listener above for secondTextView and marks bit 0x1.
        @Override
        public void onChange() {
            // Inverse of secondText: the edited text goes back through setSecondText
            String callbackArg_0 = TextViewBindingAdapter.getTextString(secondTextView);
            FragmentEventSingleMessageBindingImpl impl = FragmentEventSingleMessageBindingImpl.this;
            String secondText = impl.secondText;
            if (impl != null) {
                impl.setSecondText(callbackArg_0);
            }
        }
    };

    /**
     * The setters and invalidateAll set bits under the lock, and only executeBindings clears them.
     * The constructor overwrites the initial -1 with 8.
     */
    private long mDirtyFlags = -1L;

    public FragmentEventSingleMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdIndices));
    }
    /**
     * Slot order must match the superclass constructor: slot 2 is actionIcon, 1 firstTextView, 3
     * secondTextView, 4 the divider, 6 the list and 5 the refresh layout.
     */
    private FragmentEventSingleMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            );
        // These binding tags served only mapBindings, so they are cleared before the root is
        // tagged with this binding.
        this.actionIcon.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        this.rootLayout = (ShadowLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 8L;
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

    /**
     * Routes BR.firstText and BR.secondText to their setters and BR.presenter to setPresenter.
     * Other ids return false, and a value of the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.secondText == variableId) {
            setSecondText((String) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((OnViewClickListener) variable);
        }
        else if (BR.firstText == variableId) {
            setFirstText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which no mask in executeBindings tests. The presenter is read only when a
     * click arrives.
     */
    @Override
    public void setPresenter(@Nullable OnViewClickListener Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    @Override
    public void setFirstText(@Nullable String FirstText) {
        this.firstText = FirstText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.firstText);
        super.requestRebind();
    }
    @Override
    public void setSecondText(@Nullable String SecondText) {
        this.secondText = SecondText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.secondText);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked copy-and-clear lets a setter that runs mid-pass leave a new bit for another
        // pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // secondText
        java.lang.String secondText = this.secondText;
        // firstText
        java.lang.String firstText = this.firstText;

        // The listener and watchers go on only in the full pass (bit 0x8), never on later value
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionIcon.setOnClickListener(clickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.firstTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondTextListener);
        }
        // Mask 0xc means firstText or the full pass. After invalidateAll, dirtyFlags is 0x8, which
        // hits all three masks, so both texts are pushed.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstTextView, firstText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondTextView, secondText);
        }
    }

    /**
     * Only one callback exists, so sourceId is ignored. A click with no presenter set does
     * nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        OnViewClickListener presenter = this.presenter;


        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onViewClick(callbackArg_0);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): secondText
        flag 1 (0x2L): presenter
        flag 2 (0x4L): firstText
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
