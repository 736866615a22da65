/*
 * Binds an AddDeviceByQrItem and two drawables to a QR-guide layout, and copies edits in its text
 * views back into the item. Each setter stores a value, sets a dirty bit and requests a rebind.
 * executeBindings later takes those bits, reads every item getter when the item or a full rebind
 * is dirty, and then writes text, visibility, an image and an icon. The six InverseBindingListener
 * fields copy view text back through the item's setters, and they are attached as text watchers
 * only on a full rebind. mDirtyFlags is the state shared by the setters, invalidateAll,
 * onChangeItem and executeBindings, and every method touches it inside synchronized(this).
 */
package com.module.device.add.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.module.device.add.R;

import com.module.device.add.BR;

public class FragmentAddDeviceQrGuideBindingImpl extends FragmentAddDeviceQrGuideBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;

        // Only next_sl needs an explicit id-to-slot entry, and it goes to slot 10 of the 11-slot
        // array that mapBindings fills; the other slots come from the layout's binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.next_sl, 10);
    }

    /**
     * Runs when titleTv's text changes once it is attached as a watcher, and copies that text into
     * item.exMsg. Reading mItem once into a local keeps the null check and the setter on the same
     * object. With no item set, the edit stays only in the view.
     */
    private androidx.databinding.InverseBindingListener exMsgListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.exMsg
            //         is item.setExMsg((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleTv);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.module.device.add.pojo.AddDeviceByQrItem item = mItem;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setExMsg(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for msgTv, which feeds item.deviceId; with a null item the typed text is not
     * stored anywhere but the view.
     */
    private androidx.databinding.InverseBindingListener deviceIdListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.deviceId
            //         is item.setDeviceId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(msgTv);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.module.device.add.pojo.AddDeviceByQrItem item = mItem;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setDeviceId(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies titleText's current text into item.title when an item is set.
     */
    private androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.title
            //         is item.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleText);
            // item
            com.module.device.add.pojo.AddDeviceCommonItem item = mItem;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies subTitleText's current text into item.subTitle when an item is set.
     */
    private androidx.databinding.InverseBindingListener subTitleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.subTitle
            //         is item.setSubTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(subTitleText);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.module.device.add.pojo.AddDeviceCommonItem item = mItem;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setSubTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies nextText's current text into item.next when an item is set.
     */
    private androidx.databinding.InverseBindingListener nextListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.next
            //         is item.setNext((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nextText);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.module.device.add.pojo.AddDeviceByQrItem item = mItem;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setNext(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies helpTv's text into item.nextTip, the same value that also drives llContainer's
     * visibility in executeBindings.
     */
    private androidx.databinding.InverseBindingListener nextTipListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.nextTip
            //         is item.setNextTip((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(helpTv);
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item
            com.module.device.add.pojo.AddDeviceByQrItem item = mItem;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                item.setNextTip(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * These views have no entry in the base class; the private constructor takes them from the
     * tag-mapped slots 1, 2, 7 and 9.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView titleText;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView subTitleText;
    @NonNull
    private final android.widget.ImageView iconImage;
    @NonNull
    private final android.widget.TextView nextText;

    /**
     * mapBindings walks the inflated tree once and fills an 11-slot array, with slot 0 holding the
     * root LinearLayout.
     */
    public FragmentAddDeviceQrGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the single observable slot, which setItem uses for the item. The
     * constructor then clears the tags that mapBindings used to find the views, tags the root with
     * this binding and schedules the first pass.
     */
    private FragmentAddDeviceQrGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (com.cydanex.layout.ShadowLayout) bindings[10]
            , (android.widget.ImageView) bindings[3]
            );
        this.titleTv.setTag(null);
        this.msgTv.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.titleText.setTag(null);
        this.subTitleText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.subTitleText.setTag(null);
        this.iconImage = (android.widget.ImageView) bindings[7];
        this.iconImage.setTag(null);
        this.nextText = (android.widget.TextView) bindings[9];
        this.nextText.setTag(null);
        this.llContainer.setTag(null);
        this.helpTv.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings writes every view and attaches
        // the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone satisfies the 0x9, 0x8 and 0xf masks
                // in executeBindings and so covers the item, the icon and the watchers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on BR and returns false for ids this layout does not use. A value of the
     * wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.module.device.add.pojo.AddDeviceByQrItem) variable);
        }
        else if (BR.bottomDrawable == variableId) {
            setBottomDrawable((android.graphics.drawable.Drawable) variable);
        }
        else if (BR.topDrawable == variableId) {
            setTopDrawable((android.graphics.drawable.Drawable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.module.device.add.pojo.AddDeviceByQrItem Item) {
        // Puts the new item in observable slot 0, so change notifications from it reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 marks the item dirty; executeBindings checks it through both the 0x9 and the
            // 0xf masks.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its item property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setBottomDrawable(@Nullable android.graphics.drawable.Drawable BottomDrawable) {
        this.mTopDrawable = BottomDrawable;
        synchronized(this) {
            // Bit 0x2 is caught only by the 0xf mask, so a drawable change redoes the checked read
            // and the icon but leaves the text views alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.bottomDrawable);
        super.requestRebind();
    }
    @Override
    public void setTopDrawable(@Nullable android.graphics.drawable.Drawable TopDrawable) {
        this.mBottomDrawable = TopDrawable;
        synchronized(this) {
            // Bit 0x4 is handled the same way as 0x2, and only the icon is rewritten.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.topDrawable);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the item, is observed; any other id returns false and no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((com.module.device.add.pojo.AddDeviceByQrItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(com.module.device.add.pojo.AddDeviceByQrItem Item, int fieldId) {
        // Only BR._all, sent for a whole-object change, marks the item dirty. A notification for a
        // single property returns false, so the views keep their values until the item is set
        // again or invalidateAll runs.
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
        // Copies and clears the flags in one locked step. A setter that runs while the views are
        // being written therefore sets fresh bits and leads to another pass, and its change is not
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemNext = null;
        // The locals default to null, false or 0, and those are the values the views receive when
        // item is null.
        android.graphics.drawable.Drawable topDrawable = mTopDrawable;
        java.lang.String itemNextTip = null;
        boolean itemNextTipJavaLangStringEmpty = false;
        java.lang.String itemExMsg = null;
        java.lang.String itemDeviceId = null;
        boolean itemTitleJavaLangStringEmpty = false;
        int itemExMsgJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        java.lang.String itemTitle = null;
        boolean itemExMsgJavaLangStringEmpty = false;
        boolean itemDeviceIdJavaLangStringEmpty = false;
        int itemDeviceIdJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        boolean itemChecked = false;
        int itemTitleJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        com.module.device.add.pojo.AddDeviceByQrItem item = mItem;
        android.graphics.drawable.Drawable bottomDrawable = mBottomDrawable;
        java.lang.String itemSubTitle = null;
        int itemNextTipJavaLangStringEmptyViewGONEViewVISIBLE = 0;
        int itemPlaceHolder = 0;
        java.lang.String itemImgSrc = null;

        // 0xf covers all four input bits. The bits from 0x10 to 0x2000 that are set below change
        // only the local copy and never reach mDirtyFlags.
        if ((dirtyFlags & 0xfL) != 0) {


            // Item fields are read only when the item (0x1) or a full rebind (0x8) is dirty; a
            // drawable change on its own skips this block.
            if ((dirtyFlags & 0x9L) != 0) {

                    // With a null item every string stays null and placeHolder stays 0, so each
                    // TextUtils.isEmpty check below is true and titleTv, msgTv, titleText and
                    // llContainer are set to GONE.
                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                        // read item.imgSrc
                        itemImgSrc = item.getImgSrc();
                        // read item.next
                        itemNext = item.getNext();
                        // read item.subTitle
                        itemSubTitle = item.getSubTitle();
                        // read item.placeHolder
                        itemPlaceHolder = item.getPlaceHolder();
                        // read item.deviceId
                        itemDeviceId = item.getDeviceId();
                        // read item.nextTip
                        itemNextTip = item.getNextTip();
                        // read item.exMsg
                        itemExMsg = item.getExMsg();
                    }


                    // read item.title.empty()
                    itemTitleJavaLangStringEmpty = android.text.TextUtils.isEmpty(itemTitle);
                    // read item.deviceId.empty()
                    itemDeviceIdJavaLangStringEmpty = android.text.TextUtils.isEmpty(itemDeviceId);
                    // read item.nextTip.empty()
                    itemNextTipJavaLangStringEmpty = android.text.TextUtils.isEmpty(itemNextTip);
                    // read item.exMsg.empty()
                    itemExMsgJavaLangStringEmpty = android.text.TextUtils.isEmpty(itemExMsg);
                // Each of these branches records one empty or non-empty outcome as a bit in the
                // local dirtyFlags only.
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemTitleJavaLangStringEmpty) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemDeviceIdJavaLangStringEmpty) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemNextTipJavaLangStringEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x9L) != 0) {
                    if(itemExMsgJavaLangStringEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read item.title.empty() ? View.GONE : View.VISIBLE
                    itemTitleJavaLangStringEmptyViewGONEViewVISIBLE = ((itemTitleJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read item.deviceId.empty() ? View.GONE : View.VISIBLE
                    itemDeviceIdJavaLangStringEmptyViewGONEViewVISIBLE = ((itemDeviceIdJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read item.nextTip.empty() ? View.GONE : View.VISIBLE
                    itemNextTipJavaLangStringEmptyViewGONEViewVISIBLE = ((itemNextTipJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read item.exMsg.empty() ? View.GONE : View.VISIBLE
                    itemExMsgJavaLangStringEmptyViewGONEViewVISIBLE = ((itemExMsgJavaLangStringEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }


                // isChecked is read whenever any input bit is set, because the icon depends on
                // both drawables as well as on the item.
                if (item != null) {
                    // read item.checked
                    itemChecked = item.isChecked();
                }
        // When checked is true the icon gets the drawable read from mBottomDrawable, and otherwise
        // the one read from mTopDrawable; the choice is stored back into the topDrawable local.
        if((dirtyFlags & 0xfL) != 0) {
            if(itemChecked) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }


                // read item.checked ? bottomDrawable : topDrawable
                topDrawable = ((itemChecked) ? (bottomDrawable) : (topDrawable));
        }

        // Example: exMsg "" and deviceId "abc" leave titleTv GONE with empty text, while msgTv
        // shows "abc" and is VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {

                // TextViewBindingAdapter.setText leaves the view alone when its text is unchanged,
                // which stops the watchers from writing the same value back into the item.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, itemExMsg);
                this.titleTv.setVisibility(itemExMsgJavaLangStringEmptyViewGONEViewVISIBLE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgTv, itemDeviceId);
                this.msgTv.setVisibility(itemDeviceIdJavaLangStringEmptyViewGONEViewVISIBLE);
                // Only titleText's visibility follows its text here; subTitleText and nextText get
                // new text, but their visibility is not touched.
                this.titleText.setVisibility(itemTitleJavaLangStringEmptyViewGONEViewVISIBLE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subTitleText, itemSubTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nextText, itemNext);
                // llContainer is shown or hidden by nextTip, the same string that helpTv displays.
                this.llContainer.setVisibility(itemNextTipJavaLangStringEmptyViewGONEViewVISIBLE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.helpTv, itemNextTip);
            // The image goes through the shared adapter with imgSrc and the placeholder value; a
            // null item passes null and 0.
            com.module.common.adapter.ImageBindingAdapters.setImageWithPlaceholder(this.imageView, itemImgSrc, itemPlaceHolder);
        }
        // Watchers are attached only on a full rebind, which the constructor's invalidateAll
        // ensures for the first pass; later item changes do not attach them again.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, exMsgListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.msgTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, deviceIdListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subTitleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subTitleListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nextText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nextListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.helpTv, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nextTipListener);
        }
        // The icon is written on any input change, including a drawable change that leaves the
        // item as it was.
        if ((dirtyFlags & 0xfL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconImage, topDrawable);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): bottomDrawable
        flag 2 (0x4L): topDrawable
        flag 3 (0x8L): full rebind
    flag mapping end*/
}
