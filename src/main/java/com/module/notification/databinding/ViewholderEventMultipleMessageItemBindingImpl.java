/*
 * Binds an event summary row. The alarm count of an AlarmSummaryHeader decides whether the icon,
 * top divider and nested list are shown, and the item computes the name and number texts from the
 * header and footer views. Each of the three setters sets its own dirty bit, invalidateAll sets
 * 0x8, and executeBindings recomputes only the outputs whose inputs changed. The lock on this
 * guards mDirtyFlags between the setters and the binding pass.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.notification.R;

import com.module.notification.BR;

import alarm.message.AlarmSummaryHeader;

public class ViewholderEventMultipleMessageItemBindingImpl extends ViewholderEventMultipleMessageItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 6 and 7 come from ids. Slots 1 to 5 are the bound views, found through their
        // binding tags, and slot 0 is the root ShadowLayout.
        sViewsWithIds.put(R.id.img_iv, 6);
        sViewsWithIds.put(R.id.guideline, 7);
    }
    // views
    @NonNull
    private final com.cydanex.layout.ShadowLayout rootLayout;

    public ViewholderEventMultipleMessageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ViewholderEventMultipleMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (com.module.common.widget.JARecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.icon.setTag(null);
        this.topDivider.setTag(null);
        this.list.setTag(null);
        this.rootLayout = (com.cydanex.layout.ShadowLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.numberText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8, so every mask in executeBindings matches on the first pass.
                mDirtyFlags = 0x8l;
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
        // Unknown ids return false. A known id given a non-null value of the wrong type throws
        // ClassCastException.
        if (BR.item == variableId) {
            setItem((AlarmSummaryHeader) variable);
        }
        else if (BR.headerView == variableId) {
            setHeaderView((android.view.View) variable);
        }
        else if (BR.footerView == variableId) {
            setFooterView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable AlarmSummaryHeader Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setHeaderView(@Nullable android.view.View HeaderView) {
        this.mHeaderView = HeaderView;
        synchronized(this) {
            // Bit 0x2 triggers only the subtitle recompute, since item.getSubtitle is the only
            // reader of the header view.
            mDirtyFlags |= 0x2l;
        }
        notifyPropertyChanged(BR.headerView);
        super.requestRebind();
    }
    @Override
    public void setFooterView(@Nullable android.view.View FooterView) {
        this.mFooterView = FooterView;
        synchronized(this) {
            // Bit 0x4 triggers only the count text recompute, since item.getCountText is the only
            // reader of the footer view.
            mDirtyFlags |= 0x4l;
        }
        notifyPropertyChanged(BR.footerView);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once, outside the lock. A setter that runs during this pass sets
        // a new bit and schedules another rebind.
        AlarmSummaryHeader item = mItem;
        android.view.View headerView = mHeaderView;
        android.view.View footerView = mFooterView;
        java.lang.String subtitle = null;
        java.lang.CharSequence countText = null;
        int alarmVisibility = 0;
        boolean hasAlarms = false;

        // 0xf covers all four input bits. Each inner mask combines item (0x1) and invalidate (0x8)
        // with whatever else that output needs: 0x9 for visibility, 0xb adding the header view and
        // 0xd adding the footer view.
        if ((dirtyFlags & 0xfl) != 0) {
            if ((dirtyFlags & 0x9l) != 0) {
                    // read item.getAlarmCount() > 0
                    hasAlarms = (item != null ? item.getAlarmCount() : 0) > 0;
                if((dirtyFlags & 0x9l) != 0) {
                    if(hasAlarms) {
                            dirtyFlags |= 0x20l;
                    }
                    else {
                            dirtyFlags |= 0x10l;
                    }
                }
                    // item.getAlarmCount() > 0 ? VISIBLE : GONE
                    alarmVisibility = hasAlarms ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // Example: after setHeaderView alone the flags are 0x2. 0x2 & 0x9 is 0, so visibility
            // is untouched; 0x2 & 0xb is 0x2, so the subtitle is recomputed; and 0x2 & 0xd is 0,
            // so the count text is kept.
            if ((dirtyFlags & 0xbl) != 0) {
                // With a null item the subtitle stays null and nameText is cleared.
                if (item != null) {
                    // read item.getSubtitle(headerView)
                    subtitle = item.getSubtitle(headerView);
                }
            }
            if ((dirtyFlags & 0xdl) != 0) {
                // With a null item countText stays null and numberText is cleared.
                if (item != null) {
                    // read item.getCountText(footerView)
                    countText = item.getCountText(footerView);
                }
            }
        }
        // alarmVisibility starts at 0, which equals View.VISIBLE, but it is applied only under the
        // same 0x9 mask that computed it.
        if ((dirtyFlags & 0x9l) != 0) {
            this.icon.setVisibility(alarmVisibility);
            this.topDivider.setVisibility(alarmVisibility);
            this.list.setVisibility(alarmVisibility);
        }
        if ((dirtyFlags & 0xbl) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, subtitle);
        }
        if ((dirtyFlags & 0xdl) != 0) {
            // countText is a CharSequence, so whatever text object the item returns is passed
            // through as is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numberText, countText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): headerView
        flag 2 (0x4L): footerView
        flag 3 (0x8L): null
        flag 4 (0x10L): item.getAlarmCount() > 0 is false
        flag 5 (0x20L): item.getAlarmCount() > 0 is true
    flag mapping end*/
}
