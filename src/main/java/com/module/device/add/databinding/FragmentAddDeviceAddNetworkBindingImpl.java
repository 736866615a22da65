/*
 * Binds an item and two drawables into a form layout, and copies text edits back into the item.
 * Each setter stores its variable, sets a dirty bit and schedules a pass. executeBindings then
 * snapshots and clears the bits and updates only the views that depend on the dirty inputs. The
 * bits are 0x1 item, 0x2 defaultDrawable, 0x4 checkedDrawable and 0x8 full invalidate. Three
 * inverse listeners, attached only on a full pass, write the title, subtitle and next texts back
 * into the item. The item is observed as slot 0.
 */
package com.module.device.add.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.blankj.utilcode.util.ConvertUtils;
import com.module.device.add.R;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.AddDeviceCommonItem;
import com.cydanex.layout.ShadowLayout;

import com.module.device.add.BR;

public class FragmentAddDeviceAddNetworkBindingImpl extends FragmentAddDeviceAddNetworkBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only these three views are found by id, in slots 9 to 11. Slots 1 to 8 come from binding
        // tags and slot 0 is the root, which gives the 12 slots requested below.
        sViewsWithIds.put(R.id.select_wifi_ed, 9);
        sViewsWithIds.put(R.id.scan_wifi_sl, 10);
        sViewsWithIds.put(R.id.complete_sl, 11);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final AppCompatTextView titleView;
    @NonNull
    private final AppCompatTextView subTitleView;
    @NonNull
    private final LinearLayout subTitleLayout;
    @NonNull
    private final TextView nextView;
    // Inverse Binding Event Handlers
    private InverseBindingListener titleListener = new InverseBindingListener() {
        // Runs on each text change of titleView once executeBindings has attached the watcher.
        @Override
        public void onChange() {
            // Inverse of item.title
            //         is item.setTitle((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(titleView);
            AddDeviceCommonItem item = FragmentAddDeviceAddNetworkBindingImpl.this.item;
            // With no item set, the edited text is not stored anywhere.
            boolean itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setTitle(((String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener subTitleListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.subTitle
            //         is item.setSubTitle((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(subTitleView);
            AddDeviceCommonItem item = FragmentAddDeviceAddNetworkBindingImpl.this.item;
            boolean itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setSubTitle(((String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener nextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.next
            //         is item.setNext((String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(nextView);
            AddDeviceByQrItem item = FragmentAddDeviceAddNetworkBindingImpl.this.item;
            boolean itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {
                item.setNext(((String) callbackArg_0));
            }
        }
    };

    public FragmentAddDeviceAddNetworkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentAddDeviceAddNetworkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed object slot is used, by updateRegistration(0, …) in setItem. The casts must
        // stay in the parent constructor's parameter order.
        super(bindingComponent, root, 1
            , (ShadowLayout) bindings[11]
            , (EditText) bindings[6]
            , (ImageView) bindings[7]
            , (ShadowLayout) bindings[10]
            , (ImageView) bindings[4]
            , (EditText) bindings[9]
            , (LinearLayout) bindings[5]
            );
        // Slots 1 to 8 were found through their binding tags, so those tags are cleared. The
        // id-mapped views in slots 9 to 11 keep theirs.
        this.passwordEdit.setTag(null);
        this.iconView.setTag(null);
        this.contentLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (AppCompatTextView) bindings[1];
        this.titleView.setTag(null);
        this.subTitleView = (AppCompatTextView) bindings[2];
        this.subTitleView.setTag(null);
        this.subTitleLayout = (LinearLayout) bindings[3];
        this.subTitleLayout.setTag(null);
        this.nextView = (TextView) bindings[8];
        this.nextView.setTag(null);
        this.srcIconView.setTag(null);
        setRootTag(root);
        // Sets bit 0x8, so the first pass binds every view and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone satisfies every mask in executeBindings (0x9, 0xf and 0x8), so all
                // views are refreshed.
                mDirtyFlags = 0x8L;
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
        // An unknown id returns false. A known id with a value of the wrong type throws
        // ClassCastException from the cast.
        if (BR.item == variableId) {
            setItem((AddDeviceByQrItem) variable);
        }
        else if (BR.defaultDrawable == variableId) {
            setDefaultDrawable((Drawable) variable);
        }
        else if (BR.checkedDrawable == variableId) {
            setCheckedDrawable((Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckedDrawable(@Nullable Drawable CheckedDrawable) {
        this.checkedDrawable = CheckedDrawable;
        synchronized(this) {
            // 0x4 only trips the 0xf mask, so the next pass recomputes just iconView's drawable.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.checkedDrawable);
        // requestRebind schedules executeBindings instead of running it now, so several setter
        // calls in a row share one pass.
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable AddDeviceByQrItem Item) {
        // Registers the new item as observed slot 0 and removes the listener from any previous
        // item, so only the current item's notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // 0x1 trips both the 0x9 and 0xf masks. Texts, subtitle visibility, password mode,
            // source image, padding and icon are all recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setDefaultDrawable(@Nullable Drawable DefaultDrawable) {
        this.defaultDrawable = DefaultDrawable;
        synchronized(this) {
            // 0x2 trips only the 0xf mask, the same as checkedDrawable does.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.defaultDrawable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item registered in setItem, and no other slot exists.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((AddDeviceByQrItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(AddDeviceByQrItem Item, int fieldId) {
        // Only a whole-object change (BR._all) marks the item dirty. Notifications for a single
        // property return false and leave the views unchanged.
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
            // Bits are copied and cleared under the lock. A setter that runs during the pass
            // therefore sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemTitle = null;
        String itemNext = null;
        boolean itemChecked = false;
        String itemSubTitle = null;
        boolean drawableSrcCorrect = false;
        Drawable itemSrc = null;
        Drawable checkedDrawable = this.checkedDrawable;
        AddDeviceByQrItem item = this.item;
        Drawable defaultDrawable = this.defaultDrawable;
        int itemSrcCorrectViewGONEViewVISIBLE = 0;
        int contentLayoutPaddingTop = 0;
        boolean notItemChecked = false;
        Drawable itemCheckedCheckedDrawableDefaultDrawable = null;

        // Any of the four input bits needs at least the icon recomputed.
        if ((dirtyFlags & 0xfL) != 0) {
            // On an item change or a full invalidation, the item's texts and source image are
            // read. A null item leaves all of them null.
            if ((dirtyFlags & 0x9L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.next
                    itemNext = item.getNext();
                    // read item.subTitle
                    itemSubTitle = item.getSubTitle();
                    // read item.src
                    itemSrc = item.getSrc();
                }


                // read item.src == null
                drawableSrcCorrect = (itemSrc) == (null);
                // Marks in the local copy which side of the src == null conditionals was taken:
                // 0x20 and 0x200 for a null source, 0x10 and 0x100 otherwise.
                if((dirtyFlags & 0x9L) != 0) {
                    if(drawableSrcCorrect) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }


                // read item.src == null ? View.GONE : View.VISIBLE
                itemSrcCorrectViewGONEViewVISIBLE = ((drawableSrcCorrect) ? (View.GONE) : (View.VISIBLE));
                // read ConvertUtils.dp2px(item.src == null ? 29.34f : 75.46f)
                contentLayoutPaddingTop = ConvertUtils.dp2px(((drawableSrcCorrect) ? (29.34f) : (75.46f)));
            }

                // checked is read on every pass because the icon depends on it. A null item counts
                // as unchecked.
                if (item != null) {
                    // read item.checked
                    itemChecked = item.isChecked();
                }
            if((dirtyFlags & 0xfL) != 0) {
                if(itemChecked) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // Password masking is the inverse of checked, so an unchecked or absent item hides the
            // typed text.
            if ((dirtyFlags & 0x9L) != 0) {
                // read !item.checked
                notItemChecked = !itemChecked;
            }
        }




        if ((dirtyFlags & 0xfL) != 0) {
            // read item.checked ? checkedDrawable : defaultDrawable
            itemCheckedCheckedDrawableDefaultDrawable = itemChecked ? checkedDrawable : defaultDrawable;
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.titleView, itemTitle);
            TextViewBindingAdapter.setText(this.subTitleView, itemSubTitle);
            this.subTitleLayout.setVisibility(itemSrcCorrectViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.nextView, itemNext);
            // Example: checked false gives setPassword(passwordEdit, true).
            TextViewBindingAdapter.setPassword(this.passwordEdit, notItemChecked);
            ImageViewBindingAdapter.setImageDrawable(this.srcIconView, itemSrc);
            // Example: an item with no src makes subTitleLayout GONE and sets the top padding to
            // dp2px(29.34f). With a src, the layout shows and the padding is dp2px(75.46f),
            // converted to pixels for the screen density.
            ViewBindingAdapter.setPaddingTop(this.contentLayout, contentLayoutPaddingTop);
        }
        // Watchers are attached only on a full invalidation. Each listener reads whichever item is
        // current when the text changes, so swapping the item does not need them attached again.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            TextViewBindingAdapter.setTextWatcher(this.titleView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            TextViewBindingAdapter.setTextWatcher(this.subTitleView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, subTitleListener);
            TextViewBindingAdapter.setTextWatcher(this.nextView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nextListener);
        }
        // Runs on any dirty input, including a change to either drawable alone.
        if ((dirtyFlags & 0xfL) != 0) {
            // api target 1

            ImageViewBindingAdapter.setImageDrawable(this.iconView, itemCheckedCheckedDrawableDefaultDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
