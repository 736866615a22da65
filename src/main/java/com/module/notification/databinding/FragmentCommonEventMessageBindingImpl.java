/*
 * Binds a fragment layout to a title, a subtitle and a click presenter. Each setter stores its
 * value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears
 * those bits and updates only the views they name. Text edited in titleTv or rightTv flows back
 * through the inverse listeners into setTitle and setSubtitle, and backIv clicks reach the
 * presenter through _internalCallbackOnClick. The constructor's call to invalidateAll makes the
 * first pass attach every listener and push both texts.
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

public class FragmentCommonEventMessageBindingImpl extends FragmentCommonEventMessageBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots for views found by id. Slots 0 to 3 (root, titleTv, backIv, rightTv) come from the
     * layout's binding tags, which the constructor clears afterwards.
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
        // Fires through the text watcher that executeBindings attaches to titleTv. setTitle sets
        // flag 0x4, so the next pass writes the same text back onto titleTv.
        @Override
        public void onChange() {
            // Inverse of title: the edited text goes back through setTitle
            String callbackArg_0 = TextViewBindingAdapter.getTextString(titleTv);
            FragmentCommonEventMessageBindingImpl impl = FragmentCommonEventMessageBindingImpl.this;
            String title = impl.title;
            if (impl != null) {
                impl.setTitle(callbackArg_0);
            }
        }
    };
    /**
     * The same round trip for rightTv, which marks flag 0x1 and leaves the title untouched.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of subtitle: the edited text goes back through setSubtitle
            String callbackArg_0 = TextViewBindingAdapter.getTextString(rightTv);
            FragmentCommonEventMessageBindingImpl impl = FragmentCommonEventMessageBindingImpl.this;
            String subtitle = impl.subtitle;
            if (impl != null) {
                impl.setSubtitle(callbackArg_0);
            }
        }
    };

    /**
     * Guarded by this: the setters and invalidateAll set bits, and only executeBindings clears
     * them. The constructor's invalidateAll replaces the initial -1 with 8.
     */
    private long mDirtyFlags = -1L;

    public FragmentCommonEventMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 7-slot array, and the private constructor casts it slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdIndices));
    }
    private FragmentCommonEventMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[5]
            );
        this.backIv.setTag(null);
        this.titleTv.setTag(null);
        this.rightTv.setTag(null);
        this.rootLayout = (com.cydanex.layout.ShadowLayout) bindings[0];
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
     * BR.secondText routes to setSubtitle and BR.firstText to setTitle. An unknown id returns
     * false and changes nothing, and a value of the wrong type fails at the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.secondText == variableId) {
            setSubtitle((String) variable);
        }
        else if (BR.presenter == variableId) {
            setPresenter((OnViewClickListener) variable);
        }
        else if (BR.firstText == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flag 0x2 drives no view update. The click handler reads presenter when a click happens, so a
     * new value applies from the next click on.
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
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.firstText);
        super.requestRebind();
    }
    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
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
        // The bits are copied and zeroed in one locked step. A setter that runs during this pass
        // therefore sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // subtitle
        java.lang.String subtitle = this.subtitle;
        // title
        java.lang.String title = this.title;

        // Only the full pass attaches the click listener and both text watchers, so each is set
        // once.
        if ((dirtyFlags & 0x8L) != 0) {
            this.backIv.setOnClickListener(clickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, firstTextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.rightTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondTextListener);
        }
        // 0xc covers the title and the full pass. After setTitle alone, dirtyFlags is 0x4: 0x4 &
        // 0x8 = 0, 0x4 & 0xc = 4 and 0x4 & 0x9 = 0, so only titleTv changes.
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }
        // 0x9 covers the subtitle and the full pass. A presenter-only 0x2 matches no mask.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rightTv, subtitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        // sourceId is not checked because only one callback exists. With no presenter set, the
        // click is ignored.
        OnViewClickListener presenter = this.presenter;


        boolean presenterJavaLangObjectNull = false;



        presenterJavaLangObjectNull = (presenter) != (null);
        if (presenterJavaLangObjectNull) {




            presenter.onViewClick(callbackArg_0);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): subtitle
        flag 1 (0x2L): presenter
        flag 2 (0x4L): title
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
