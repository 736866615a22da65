/*
 * Binds the nine-thumbnail camera card declared by its base class: a view model provides a title,
 * a device id and nine thumbnail LiveData paths, and an action handler receives preview, setting
 * and playback clicks. Setters and LiveData notifications only set bits in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears the bits and refreshes only the views whose
 * masks match. The nine thumbnail LiveData occupy local field slots 0–8, each with its own dirty
 * bit, so one changed path reloads one image. Three ClickCallback objects route clicks back
 * through _internalCallbackOnClick by source id.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.apmode.constant.ConnectStates;
import app.cameragroup.CameraGroupUiData;
import com.module.device.list.R;
import com.module.device.list.group.ui.GroupCameraActionListener;
import com.cydanex.layout.ShadowLayout;

import bindingadapter.BindingAdapters;
import callback.ClickCallback;

public class ViewholderGroup9CameraBindingImpl extends ViewholderGroup9CameraBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Places eight views found by layout id at slots 15–22 of the mapped array; the constructor
     * reads them by those indices.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mPreviewClickListener;
    @Nullable
    private final View.OnClickListener mPlaybackClickListener;
    @Nullable
    private final View.OnClickListener mSettingClickListener;
    @NonNull
    private final ShadowLayout mboundView0;
    // bits 0-8: thumbnail LiveData, 9: view model, 10: action handler, 11: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_guideline, 15);
        sViewsWithIds.put(R.id.vertical_guideline_2, 16);
        sViewsWithIds.put(R.id.vertical_guideline_3, 17);
        sViewsWithIds.put(R.id.horizontal_guide_line, 18);
        sViewsWithIds.put(R.id.horizontal_guide_line_2, 19);
        sViewsWithIds.put(R.id.horizontal_guide_line_3, 20);
        sViewsWithIds.put(R.id.play_btn, 21);
        sViewsWithIds.put(R.id.tv_device_state, 22);
    }

    /**
     * mapBindings walks the root view and fills a 23-entry array, which the private constructor
     * casts entry by entry.
     */
    public ViewholderGroup9CameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ViewholderGroup9CameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields, one for each thumbnail slot in
        // onFieldChange. The order of the casts must match the base constructor's parameters.
        super(bindingComponent, root, 9, (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[12], (AppCompatTextView) bindings[13], (View) bindings[18], (View) bindings[19], (View) bindings[20], (AppCompatImageView) bindings[21], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[10], (FrameLayout) bindings[1], (AppCompatTextView) bindings[14], (AppCompatTextView) bindings[22], (View) bindings[15], (View) bindings[16], (View) bindings[17]);
        // Tags are cleared on the card root and on each view that gets text, an image or a
        // listener; setRootTag then ties this binding to the root view.
        this.mSettingView.setTag(null);
        this.ivCover1.setTag(null);
        this.mDeviceNameView.setTag(null);
        this.mboundView0 = (ShadowLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mAlertFlagView.setTag(null);
        this.mCloudFlagView.setTag(null);
        this.mPreviewerView.setTag(null);
        this.mPowerView.setTag(null);
        this.ivCover2.setTag(null);
        this.ivCover3.setTag(null);
        this.ivCover4.setTag(null);
        this.ivCover5.setTag(null);
        this.ivCover6.setTag(null);
        this.mPreviewContainer.setTag(null);
        this.mPlayBackView.setTag(null);
        setRootTag(root);
        // Source ids are 1 for preview, 2 for setting and 3 for playback, matching the switch in
        // _internalCallbackOnClick.
        this.mPlaybackClickListener = new ClickCallback(this, 3);
        this.mPreviewClickListener = new ClickCallback(this, 1);
        this.mSettingClickListener = new ClickCallback(this, 2);
        // Sets the flags to 2048 (bit 11). That bit is in every mask of executeBindings, so the
        // first pass binds all text, images and listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 11 alone already selects every update in
            // executeBindings.
            this.mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots map to thumbnail indices as 0→3, 1→4, 2→5, 3→6, 4→8, 5→7, 6→0, 7→1 and 8→2. Slot
        // order does not follow thumbnail order, so check both sides before changing either.
        switch (localFieldId) {
            case 0 :
                return onChangeData0((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeData1((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeData2((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeData3((LiveData<String>) object, fieldId);
            case 4 :
                return onChangeData4((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeData5((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeData6((LiveData<String>) object, fieldId);
            case 7 :
                return onChangeData7((LiveData<String>) object, fieldId);
            case 8 :
                return onChangeData8((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a notification whose fieldId equals ConnectStates.NONE marks the slot dirty; any other
     * id returns false without touching the flags. Slot 5 sets the value 32, which only mask 0xa20
     * contains, so only ivCover5 reloads, with thumbnail 7.
     */
    private boolean onChangeData5(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Slot 6 sets the value 64, which only mask 0xa40 contains, so only mAlertFlagView reloads,
     * with thumbnail 0.
     */
    private boolean onChangeData6(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Slot 7 sets the value 128, which only mask 0xa80 contains, so only mCloudFlagView reloads,
     * with thumbnail 1.
     */
    private boolean onChangeData7(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Slot 4 sets the value 16, which only mask 0xa10 contains, so only ivCover6 reloads, with
     * thumbnail 8.
     */
    private boolean onChangeData4(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Slot 8 sets the value 256, which only mask 0xb00 contains, so only mPreviewerView reloads,
     * with thumbnail 2.
     */
    private boolean onChangeData8(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        return true;
    }

    /**
     * Slot 2 sets the value 4, which only mask 0xa04 contains, so only ivCover3 reloads, with
     * thumbnail 5.
     */
    private boolean onChangeData2(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Slot 3 sets the value 8, which only mask 0xa08 contains, so only ivCover4 reloads, with
     * thumbnail 6.
     */
    private boolean onChangeData3(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Slot 1 sets the value 2, which only mask 0xa02 contains, so only ivCover2 reloads, with
     * thumbnail 4.
     */
    private boolean onChangeData1(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Slot 0 sets the value 1, which only mask 0xa01 contains, so only mPowerView reloads, with
     * thumbnail 3.
     */
    private boolean onChangeData0(LiveData<String> data, int fieldId) {
        if (fieldId != ConnectStates.NONE) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Bit 512 (0x200) is in every mask except the listener-only 0x800. A new view model, or null,
     * therefore re-reads the title, the id and all nine thumbnails and re-registers every slot.
     */
    @Override
    public void setViewModel(@Nullable CameraGroupUiData data) {
        this.mViewModel = data;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        notifyPropertyChanged(ConnectStates.STEP_TWO);
        super.requestRebind();
    }

    /**
     * Bit 1024 is in no mask of executeBindings; the handler is read only when a click arrives, so
     * a change needs no view update.
     */
    @Override
    public void setActionHandler(@Nullable GroupCameraActionListener actionHandler) {
        this.mActionHandler = actionHandler;
        synchronized (this) {
            this.mDirtyFlags |= 1024;
        }
        notifyPropertyChanged(ConnectStates.STEP_ONE);
        super.requestRebind();
    }

    /**
     * The flags are read and cleared together under the lock. A change that arrives during the
     * update sets fresh bits and schedules another pass instead of being dropped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int dataAny4 = 0;
        CameraGroupUiData viewModel = this.mViewModel;
        String showTitle = null;
        String dataAny7 = null;
        LiveData<String> dataValue8 = null;
        LiveData<String> dataValue4 = null;
        LiveData<String> dataValue6 = null;
        LiveData<String> dataValue1 = null;
        LiveData<String> dataValue7 = null;
        LiveData<String> dataValue5 = null;
        LiveData<String> dataValue9 = null;
        String dataAny8 = null;
        LiveData<String> dataValue3 = null;
        String dataAny1 = null;
        String dataAny2 = null;
        LiveData<String> dataValue2 = null;
        String dataAny3 = null;
        String dataAny5 = null;
        String dataAny6 = null;
        String dataAny9 = null;
        String dataAny10 = null;
        String dataAny11 = null;
        String dataAny12 = null;
        // 0xbff is bits 0–9 plus bit 11, the union of the data masks below, so when only bit 10 is
        // set nothing is read. Example: a new view model gives 0x200, and 0x200 & 0xa01 through
        // 0xb00 are each nonzero, so every thumbnail and both texts refresh.
        if ((dirtyFlags & 0xbff) != 0) {
            // The same mipmap resource id goes to all nine loadImage calls as their third
            // argument.
            dataAny4 = R.mipmap.devicelist_card_default_4;
            if ((dirtyFlags & 0xa01) != 0) {
                if (viewModel != null) {
                    dataValue1 = viewModel.getThumbPath(3);
                }
                // The slot-0 observer moves to whatever LiveData the view model now returns; with
                // no view model, null is passed.
                updateLiveDataRegistration(0, dataValue1);
                if (dataValue1 != null) {
                    dataAny1 = dataValue1.getValue();
                }
            }
            if ((dirtyFlags & 0xa02) != 0) {
                if (viewModel != null) {
                    dataValue2 = viewModel.getThumbPath(4);
                }
                updateLiveDataRegistration(1, dataValue2);
                if (dataValue2 != null) {
                    dataAny2 = dataValue2.getValue();
                }
            }
            if ((dirtyFlags & 0xa04) != 0) {
                if (viewModel != null) {
                    dataValue3 = viewModel.getThumbPath(5);
                }
                updateLiveDataRegistration(2, dataValue3);
                if (dataValue3 != null) {
                    dataAny3 = dataValue3.getValue();
                }
            }
            // The title and the device id are read only when the view model bit or the full-rebind
            // bit is set.
            if ((dirtyFlags & 0xa00) != 0) {
                if (viewModel != null) {
                    showTitle = viewModel.getShowTitle();
                    dataAny8 = viewModel.getDeviceId();
                }
                dataAny7 = "ID:" + dataAny8;
            }
            if ((dirtyFlags & 0xa08) != 0) {
                if (viewModel != null) {
                    dataValue5 = viewModel.getThumbPath(6);
                }
                updateLiveDataRegistration(3, dataValue5);
                if (dataValue5 != null) {
                    dataAny5 = dataValue5.getValue();
                }
            }
            if ((dirtyFlags & 0xa10) != 0) {
                if (viewModel != null) {
                    dataValue7 = viewModel.getThumbPath(8);
                }
                updateLiveDataRegistration(4, dataValue7);
                if (dataValue7 != null) {
                    dataAny6 = dataValue7.getValue();
                }
            }
            if ((dirtyFlags & 0xa20) != 0) {
                if (viewModel != null) {
                    dataValue8 = viewModel.getThumbPath(7);
                }
                updateLiveDataRegistration(5, dataValue8);
                if (dataValue8 != null) {
                    dataAny9 = dataValue8.getValue();
                }
            }
            if ((dirtyFlags & 0xa40) != 0) {
                if (viewModel != null) {
                    dataValue4 = viewModel.getThumbPath(0);
                }
                updateLiveDataRegistration(6, dataValue4);
                if (dataValue4 != null) {
                    dataAny10 = dataValue4.getValue();
                }
            }
            if ((dirtyFlags & 0xa80) != 0) {
                if (viewModel != null) {
                    dataValue6 = viewModel.getThumbPath(1);
                }
                updateLiveDataRegistration(7, dataValue6);
                if (dataValue6 != null) {
                    dataAny11 = dataValue6.getValue();
                }
            }
            if ((dirtyFlags & 0xb00) != 0) {
                if (viewModel != null) {
                    dataValue9 = viewModel.getThumbPath(2);
                }
                updateLiveDataRegistration(8, dataValue9);
                if (dataValue9 != null) {
                    dataAny12 = dataValue9.getValue();
                }
            }
        }
        // Listeners are attached only on a full rebind. They stay valid across handler changes
        // because they call back into this object.
        if ((dirtyFlags & 0x800) != 0) {
            this.mSettingView.setOnClickListener(mSettingClickListener);
            // ivCover1 carries the playback listener and never receives an image.
            this.ivCover1.setOnClickListener(mPlaybackClickListener);
            this.mPreviewContainer.setOnClickListener(mPreviewClickListener);
        }
        if ((dirtyFlags & 0xa00) != 0) {
            // showTitle goes into mDeviceNameView, and the "ID:"-prefixed device id goes into
            // mPlayBackView.
            TextViewBindingAdapter.setText(this.mDeviceNameView, showTitle);
            TextViewBindingAdapter.setText(this.mPlayBackView, dataAny7);
        }
        // Each image reloads only when its own slot bit, the view model bit or the full-rebind bit
        // is set. The pairing of view and thumbnail is fixed by the slot that each mask tests.
        if ((dirtyFlags & 0xa40) != 0) {
            BindingAdapters.loadImage(this.mAlertFlagView, dataAny10, dataAny4);
        }
        if ((dirtyFlags & 0xa80) != 0) {
            BindingAdapters.loadImage(this.mCloudFlagView, dataAny11, dataAny4);
        }
        if ((dirtyFlags & 0xb00) != 0) {
            BindingAdapters.loadImage(this.mPreviewerView, dataAny12, dataAny4);
        }
        if ((dirtyFlags & 0xa01) != 0) {
            BindingAdapters.loadImage(this.mPowerView, dataAny1, dataAny4);
        }
        if ((dirtyFlags & 0xa02) != 0) {
            BindingAdapters.loadImage(this.ivCover2, dataAny2, dataAny4);
        }
        if ((dirtyFlags & 0xa04) != 0) {
            BindingAdapters.loadImage(this.ivCover3, dataAny3, dataAny4);
        }
        if ((dirtyFlags & 0xa08) != 0) {
            BindingAdapters.loadImage(this.ivCover4, dataAny5, dataAny4);
        }
        if ((dirtyFlags & 0xa20) != 0) {
            BindingAdapters.loadImage(this.ivCover5, dataAny9, dataAny4);
        }
        if ((dirtyFlags & 0xa10) != 0) {
            BindingAdapters.loadImage(this.ivCover6, dataAny6, dataAny4);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returns true only for the two variable ids this layout handles; any other id returns
        // false and changes nothing.
        if (ConnectStates.STEP_TWO == variableId) {
            setViewModel((CameraGroupUiData) value);
            return true;
        }
        if (ConnectStates.STEP_ONE != variableId) {
            return false;
        }
        setActionHandler((GroupCameraActionListener) value);
        return true;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        // The handler is read once into a local, so a single click uses a single handler. With no
        // handler set, a click does nothing, and source ids outside 1–3 fall through the switch.
        GroupCameraActionListener actionHandler = this.mActionHandler;
        boolean hasHandler = false;
        switch (sourceId) {
            case 1 :
                hasHandler = actionHandler != null;
                if (hasHandler) {
                    actionHandler.onPreViewClick();
                }
                break;
            case 2 :
                hasHandler = actionHandler != null;
                if (hasHandler) {
                    actionHandler.onSettingClick();
                }
                break;
            case 3 :
                hasHandler = actionHandler != null;
                if (hasHandler) {
                    actionHandler.onPlaybackClick();
                }
                break;
        }
    }
}
