/*
 * Binds a group camera card. It fills the name and "ID:" text from the card item, loads the cover
 * thumbnail from an observed LiveData path, and routes three clicks to the current handler.
 * Setters and LiveData callbacks set bits in a shared dirty mask under the instance lock and
 * request a rebind. executeBindings later snapshots and clears the mask and refreshes only the
 * views whose bits are set. Bit 0x1 is the thumbnail LiveData, 0x2 the card item, 0x4 the click
 * handler and 0x8 a full refresh.
 */
package com.module.device.list.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.module.device.list.R;
import com.module.device.list.group.ui.GroupCameraActionListener;
import com.cydanex.layout.ShadowLayout;

import com.module.device.list.BR;
import bindingadapter.BindingAdapters;
import callback.ClickCallback;
import app.cameragroup.CameraGroupUiData;

public class ViewholderGroupSingle1CameraBindingImpl extends ViewholderGroupSingle1CameraBinding implements ClickCallback.Listener
{
    @Nullable
    private static final IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    /**
     * Views without a binding expression are found by ID and placed in the fixed slots 7 to 10 of
     * the bindings array. Slots 0 to 6 are the root and the tagged views.
     */
    static
    {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.vertical_guideline, 7);
        VIEW_IDS.put(R.id.horizontal_guide_line, 8);
        VIEW_IDS.put(R.id.play_btn, 9);
        VIEW_IDS.put(R.id.tv_device_state, 10);
    }

    /**
     * Each listener is a ClickCallback carrying a source ID (1 preview, 2 setting, 3 playback),
     * and that ID comes back into _internalCallbackOnClick.
     */
    @Nullable
    private final View.OnClickListener settingListener;
    @Nullable
    private final View.OnClickListener playbackListener;
    @Nullable
    private final View.OnClickListener previewListener;
    @NonNull
    private final ShadowLayout rootLayout;
    private long dirtyFlags;

    public ViewholderGroupSingle1CameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDES, VIEW_IDS));
    }

    private ViewholderGroupSingle1CameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // Views are taken by slot index, not by name. For example, statusIcon is slot 9, the view
        // with id play_btn, and guideLine is slot 7, the vertical guideline. One local field slot
        // is reserved for the thumbnail LiveData.
        super(bindingComponent, root, 1, (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[5], (View) bindings[8], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[2], (FrameLayout) bindings[1], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[10], (View) bindings[7]);
        // Starts with every bit set so nothing counts as bound. The invalidateAll call below
        // narrows this to the full-refresh bit.
        dirtyFlags = -1L;
        this.settingButton.setTag(null);
        this.playbackButton.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (ShadowLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.previewLayout.setTag(null);
        this.idText.setTag(null);
        setRootTag(root);
        playbackListener = new ClickCallback(this, 3);
        previewListener = new ClickCallback(this, 1);
        settingListener = new ClickCallback(this, 2);
        // Schedules the first full bind, which is also the only point where the three click
        // listeners are attached.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (dirtyFlags != 0)
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Bit 0x8 alone enters every branch of executeBindings, so one full bind refreshes
            // text, thumbnail and listeners.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
    {
        switch (localFieldId)
        {
            case 0:
            {
                return onCardNameChanged((LiveData) object, fieldId);
            }
        }
        return false;
    }

    /**
     * Called for the LiveData in local slot 0, which executeBindings registers as the card's
     * thumbnail path. Any change there sets bit 0x1, so only the cover image is reloaded. Other
     * field IDs return false and schedule nothing.
     */
    private boolean onCardNameChanged(LiveData<String> CardName, int fieldId)
    {
        if (fieldId == BR._all)
        {
            synchronized (this)
            {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(@Nullable GroupCameraActionListener clickHandler)
    {
        this.clickHandler = clickHandler;
        synchronized (this)
        {
            // The handler bit triggers no view update in executeBindings. The click callbacks read
            // this.clickHandler at click time, so a new handler takes effect on the next click.
            dirtyFlags |= 0x4;
        }
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setCardItem(@Nullable CameraGroupUiData cardItem)
    {
        this.cardItem = cardItem;
        synchronized (this)
        {
            // Marks the item bit so the next bind rereads the title, device ID and thumbnail.
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        // Returns true only for the item and clickHandler IDs, which lets callers detect unknown
        // variables.
        if (BR.item == variableId)
        {
            setCardItem((CameraGroupUiData) variable);
        }
        else if (BR.clickHandler == variableId)
        {
            setClickHandler((GroupCameraActionListener) variable);
        }
        else
        {
            return false;
        }
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0)
    {
        // With a null handler, each of the three clicks does nothing instead of failing.
        switch (sourceId)
        {
            case 1:
            {
                GroupCameraActionListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler != null);
                if (clickHandlerJavaLangObjectNull)
                {
                    clickHandler.onPreViewClick();
                }
                break;
            }
            case 2:
            {
                GroupCameraActionListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler != null);
                if (clickHandlerJavaLangObjectNull)
                {
                    clickHandler.onSettingClick();
                }
                break;
            }
            case 3:
            {
                GroupCameraActionListener clickHandler = this.clickHandler;
                boolean clickHandlerJavaLangObjectNull = (clickHandler != null);
                if (clickHandlerJavaLangObjectNull)
                {
                    clickHandler.onPlaybackClick();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Snapshots and clears the mask under the lock. Changes that arrive during binding
            // then set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CameraGroupUiData cardItem = this.cardItem;
        String cardItemToStringPrefixIDCardItemDeviceIdJavaLangStringIdTextAndroidStringTextCardItemTitleJavaLangStringCardNameTextAndroidStringText = null;
        String cardItemTitle = null;
        String cardItemDeviceId = null;
        LiveData<String> cardItemThumbPath = null;
        String coverImageDrawableCardItemThumbPathValueAndroidDrawableDevicelistCardDefault4 = null;

        // Mask 0xb covers a thumbnail change, an item change and a full refresh. The handler bit
        // alone skips all data work.
        if ((dirtyFlags & 0xb) != 0)
        {
            if (cardItem != null)
            {
                cardItemThumbPath = cardItem.getThumbPath(0);
            }

            // Re-registering slot 0 with the current item's LiveData stops observing a previous
            // item's path. A null item leaves the slot empty.
            updateLiveDataRegistration(0, cardItemThumbPath);

            if (cardItemThumbPath != null)
            {
                coverImageDrawableCardItemThumbPathValueAndroidDrawableDevicelistCardDefault4 = cardItemThumbPath.getValue();
            }

            // Text is rebuilt only on an item change or a full refresh, not when just the
            // thumbnail path emits.
            if ((dirtyFlags & 0xa) != 0)
            {
                if (cardItem != null)
                {
                    cardItemTitle = cardItem.getShowTitle();
                    cardItemDeviceId = cardItem.getDeviceId();
                }
                // A device ID "A1" gives "ID:A1", and a null item gives "ID:null" through string
                // concatenation.
                cardItemToStringPrefixIDCardItemDeviceIdJavaLangStringIdTextAndroidStringTextCardItemTitleJavaLangStringCardNameTextAndroidStringText = "ID:" + cardItemDeviceId;
            }
        }

        if ((dirtyFlags & 0x8) != 0)
        {
            this.settingButton.setOnClickListener(this.settingListener);
            this.playbackButton.setOnClickListener(this.playbackListener);
            this.previewLayout.setOnClickListener(this.previewListener);
        }
        if ((dirtyFlags & 0xa) != 0)
        {
            TextViewBindingAdapter.setText(this.nameText, cardItemTitle);
            TextViewBindingAdapter.setText(this.idText, cardItemToStringPrefixIDCardItemDeviceIdJavaLangStringIdTextAndroidStringTextCardItemTitleJavaLangStringCardNameTextAndroidStringText);
        }
        if ((dirtyFlags & 0xb) != 0)
        {
            // A null path (no item, or no value emitted yet) still reaches loadThumb together with
            // the default drawable resource.
            BindingAdapters.loadThumb(this.coverImage, coverImageDrawableCardItemThumbPathValueAndroidDrawableDevicelistCardDefault4, R.mipmap.devicelist_card_default_4);
        }
    }
}
