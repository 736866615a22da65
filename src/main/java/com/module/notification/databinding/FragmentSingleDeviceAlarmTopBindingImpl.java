/*
 * Binds the top bar of a single-device alarm screen to an AlarmMessageTopFragment.ClickHandler
 * presenter, turning clicks on five views into presenter calls. The constructor finds the views
 * through mapBindings, creates one ClickCallback per clickable view with its own source id, and
 * calls invalidateAll so that the first executeBindings attaches those callbacks. A click lands in
 * _internalCallbackOnClick, which picks the presenter method by source id and reads mPresenter at
 * that moment, so replacing the presenter later needs no re-attachment. mDirtyFlags, guarded by
 * synchronized(this), is the state shared between the setters and executeBindings.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.notification.alarm.newui.AlarmMessageTopFragment;
import com.module.notification.R;
import com.cydanex.layout.ShadowLayout;

import com.module.notification.BR;

import callback.ClickCallback;

public class FragmentSingleDeviceAlarmTopBindingImpl extends FragmentSingleDeviceAlarmTopBinding implements ClickCallback.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to fixed slots in the bindings array. Slots 6 to 10 hold views with no
     * binding expressions. Slots 0 to 5 are filled from the views' binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolBar, 6);
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(R.id.thumb_image, 8);
        sViewsWithIds.put(R.id.no_alarm_message_select_container, 9);
        sViewsWithIds.put(R.id.error_msg, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSingleDeviceAlarmTopBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots cover indices 0 to 10: the root LinearLayout at 0, the five clickable views
        // at 1 to 5 and the id-mapped views at 6 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentSingleDeviceAlarmTopBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the parameter order of the base constructor, and each index must
        // match the slot mapBindings filled. The 0 says this binding tracks no observable fields.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            , (ShadowLayout) bindings[4]
            , (ShadowLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        // Clears the binding tags that mapBindings read to locate these views.
        this.subtitleText.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftShadow.setTag(null);
        this.rightShadow.setTag(null);
        // Tags the root with this binding so that DataBindingUtil.getBinding(root) can return it
        // later.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickCallback(this, 5);
        // Each ClickCallback carries the source id that _internalCallbackOnClick switches on, as
        // wired in executeBindings: 1 left icon, 2 right icon, 3 subtitle text, 4 left shadow, 5
        // right shadow.
        mCallback4 = new ClickCallback(this, 4);
        mCallback2 = new ClickCallback(this, 2);
        mCallback3 = new ClickCallback(this, 3);
        mCallback1 = new ClickCallback(this, 1);
        // Sets only bit 0x2, replacing the all-ones initial value, so the first executeBindings
        // attaches all five listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending presenter bit is dropped. Nothing is lost,
                // because executeBindings never reads bit 0x1.
                mDirtyFlags = 0x2l;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while a bit set by invalidateAll or setPresenter has not yet been taken by
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.presenter is accepted, and any other id returns false. A non-null value of
        // another type throws ClassCastException in the cast.
        if (BR.presenter == variableId) {
            setPresenter((AlarmMessageTopFragment.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable AlarmMessageTopFragment.ClickHandler Presenter) {
        // The new presenter is used by the next click even before any rebind, because click
        // handling reads mPresenter directly. Bit 0x1 only marks a rebind as pending.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is no change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter running during this pass
            // sets a fresh bit rather than having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only after invalidateAll (bit 0x2). A setPresenter call alone
        // (bit 0x1) skips this block, since the callbacks already read the current presenter when
        // clicked.
        if ((dirtyFlags & 0x2l) != 0) {
            this.subtitleText.setOnClickListener(mCallback3);
            this.leftIcon.setOnClickListener(mCallback1);
            this.rightIcon.setOnClickListener(mCallback2);
            this.leftShadow.setOnClickListener(mCallback4);
            this.rightShadow.setOnClickListener(mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1:
            {
                // Reading mPresenter once into a local keeps the null check and the call on the
                // same object even if setPresenter runs meanwhile. With no presenter, the click
                // does nothing. Every case below follows this pattern.
                AlarmMessageTopFragment.ClickHandler presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.closePage();
                }
                break;
            }
            case 2:
            {
                // Source 2 is rightIcon.
                AlarmMessageTopFragment.ClickHandler presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openDeviceSettings();
                }
                break;
            }
            case 3:
            {
                // Source 3 is subtitleText.
                AlarmMessageTopFragment.ClickHandler presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.showHelpDialog();
                }
                break;
            }
            case 4:
            {
                // Source 4 is leftShadow.
                AlarmMessageTopFragment.ClickHandler presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.openPlayback();
                }
                break;
            }
            case 5:
            {
                // Source 5 is rightShadow.
                AlarmMessageTopFragment.ClickHandler presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {
                    presenter.downloadImage();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): null
    flag mapping end*/
}
