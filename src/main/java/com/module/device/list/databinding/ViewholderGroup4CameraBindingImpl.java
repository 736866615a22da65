/*
 * Binds a four-thumbnail camera card: a view model supplies a title, a device id and four
 * thumbnail LiveData paths, and an action handler receives preview, setting and playback clicks.
 * Setters and LiveData notifications only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose masks
 * match. The thumbnail LiveData are observed as local fields 0–3, so one changed path reloads one
 * image. Clicks pass through three ClickCallback objects back into _internalCallbackOnClick, which
 * picks the action by source id.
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

/**
 * Implements ClickCallback.Listener so that the three click listeners built in the constructor can
 * call back into this object with their source ids.
 */
public class ViewholderGroup4CameraBindingImpl extends ViewholderGroup4CameraBinding implements ClickCallback.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the layout ids of four views that carry no binding expression to fixed slots 10–13 of
     * the array that mapBindings returns; the constructor reads those views by these indices.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private final View.OnClickListener mSettingClickListener;
    @Nullable
    private final View.OnClickListener mPlaybackClickListener;
    @Nullable
    private final View.OnClickListener mPreviewClickListener;
    @NonNull
    private final ShadowLayout mboundView0;
    // bits 0-3: thumbnail LiveData, 4: view model, 5: action handler, 6: full rebind
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vertical_guideline, 10);
        sViewsWithIds.put(R.id.horizontal_guide_line, 11);
        sViewsWithIds.put(R.id.play_btn, 12);
        sViewsWithIds.put(R.id.tv_device_state, 13);
    }

    /**
     * mapBindings walks the root view and fills a 14-entry array, putting the id-mapped views at
     * the slots that sViewsWithIds gives.
     */
    public ViewholderGroup4CameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ViewholderGroup4CameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable local fields, one for each thumbnail LiveData slot
        // handled in onFieldChange. The order of the casts must match the base constructor's
        // parameters.
        super(bindingComponent, root, 4, (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[8], (View) bindings[11], (AppCompatImageView) bindings[12], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[5], (FrameLayout) bindings[1], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[13], (View) bindings[10]);
        // Tags are cleared on each view that gets text, an image or a listener, and on the card
        // root; setRootTag then ties this binding to the root view.
        this.settingButton.setTag(null);
        this.playbackButton.setTag(null);
        this.deviceIdText.setTag(null);
        this.mboundView0 = (ShadowLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.statusIcon.setTag(null);
        this.cloudIcon.setTag(null);
        this.previewButton.setTag(null);
        this.batteryIcon.setTag(null);
        this.progressContainer.setTag(null);
        this.stateText.setTag(null);
        setRootTag(root);
        // Source ids are 1 for preview, 2 for setting and 3 for playback, matching the switch in
        // _internalCallbackOnClick.
        this.mSettingClickListener = new ClickCallback(this, 2);
        this.mPlaybackClickListener = new ClickCallback(this, 3);
        this.mPreviewClickListener = new ClickCallback(this, 1);
        // Replaces the initial -1 with only the full-rebind bit (64). Every mask in
        // executeBindings contains that bit, so the first pass binds all text, images and
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any change until executeBindings takes and clears the flags.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 6 alone already selects every update in
            // executeBindings.
            this.mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, not the thumbnail index:
        // slot 0 holds getThumbPath(3), slot 1 holds 0, slot 2 holds 1 and slot 3 holds 2.
        switch (localFieldId) {
            case 0 :
                return onChangeData0((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeData1((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeData2((LiveData<String>) object, fieldId);
            case 3 :
                return onChangeData3((LiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a notification whose fieldId equals ConnectStates.NONE marks the slot dirty; any other
     * id returns false and requests no rebind. Slot 3 sets the value 8, which among the view masks
     * only 0x58 contains, so only previewButton reloads.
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
     * Slot 2 sets the value 4, which only mask 0x54 contains, so only cloudIcon reloads.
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
     * Slot 1 sets the value 2, which only mask 0x52 contains, so only statusIcon reloads.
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
     * Slot 0 sets the value 1, which only mask 0x51 contains, so only batteryIcon reloads.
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
     * Bit 16 is in every mask except the listener-only 0x40. A new view model, or null, therefore
     * re-reads the title, the id and all four thumbnails and re-registers every slot, but leaves
     * the listeners alone.
     */
    @Override
    public void setViewModel(@Nullable CameraGroupUiData data) {
        this.viewModel = data;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(ConnectStates.STEP_TWO);
        super.requestRebind();
    }

    /**
     * Bit 32 is in no mask in executeBindings. The click callbacks read actionHandler only when a
     * click arrives, so a new handler takes effect without any view update.
     */
    @Override
    public void setActionHandler(@Nullable GroupCameraActionListener eventActionHandler) {
        this.actionHandler = eventActionHandler;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        notifyPropertyChanged(ConnectStates.STEP_ONE);
        super.requestRebind();
    }

    /**
     * The flags are read and cleared together under the lock. A change that arrives while views
     * are being updated sets fresh bits and schedules another pass, so it is not lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int dataAny1 = 0;
        CameraGroupUiData viewModel = this.viewModel;
        String dataAny2 = null;
        String dataAny3 = null;
        String dataAny4 = null;
        String dataAny5 = null;
        LiveData<String> dataValue2 = null;
        String dataAny6 = null;
        LiveData<String> dataValue1 = null;
        String dataAny7 = null;
        LiveData<String> dataValue3 = null;
        LiveData<String> dataValue5 = null;
        String showTitle = null;
        // Example: when slot 2 emits, the flags are 4. 4 & 0x5f and 4 & 0x54 are nonzero, while 4
        // & 0x51, 0x52, 0x50 and 0x58 are zero, so only getThumbPath(1) is re-read and only
        // cloudIcon reloads.
        if ((dirtyFlags & 0x5f) != 0) {
            // The same mipmap resource id goes to all four loadImage calls as their third
            // argument.
            dataAny1 = R.mipmap.devicelist_card_default_4;
            if ((dirtyFlags & 0x51) != 0) {
                if (viewModel != null) {
                    dataValue1 = viewModel.getThumbPath(3);
                }
                // The slot-0 observer moves to whatever LiveData the view model now returns; with
                // no view model, null is passed.
                updateLiveDataRegistration(0, dataValue1);
                if (dataValue1 != null) {
                    dataAny2 = dataValue1.getValue();
                }
            }
            if ((dirtyFlags & 0x52) != 0) {
                if (viewModel != null) {
                    dataValue2 = viewModel.getThumbPath(0);
                }
                updateLiveDataRegistration(1, dataValue2);
                if (dataValue2 != null) {
                    dataAny3 = dataValue2.getValue();
                }
            }
            if ((dirtyFlags & 0x54) != 0) {
                if (viewModel != null) {
                    dataValue3 = viewModel.getThumbPath(1);
                }
                updateLiveDataRegistration(2, dataValue3);
                if (dataValue3 != null) {
                    dataAny5 = dataValue3.getValue();
                }
            }
            // The title and the device id are read only when the view model bit or the full-rebind
            // bit is set.
            if ((dirtyFlags & 0x50) != 0) {
                if (viewModel != null) {
                    showTitle = viewModel.getShowTitle();
                    dataAny7 = viewModel.getDeviceId();
                }
                dataAny6 = "ID:" + dataAny7;
            }
            if ((dirtyFlags & 0x58) != 0) {
                if (viewModel != null) {
                    dataValue5 = viewModel.getThumbPath(2);
                }
                updateLiveDataRegistration(3, dataValue5);
                if (dataValue5 != null) {
                    dataAny4 = dataValue5.getValue();
                }
            }
        }
        // Listeners are attached only on a full rebind. They stay valid when the handler changes
        // because they call back into this object.
        if ((dirtyFlags & 0x40) != 0) {
            this.settingButton.setOnClickListener(mSettingClickListener);
            this.playbackButton.setOnClickListener(mPlaybackClickListener);
            this.progressContainer.setOnClickListener(mPreviewClickListener);
        }
        if ((dirtyFlags & 0x50) != 0) {
            // showTitle goes into deviceIdText, and the "ID:"-prefixed device id goes into
            // stateText.
            TextViewBindingAdapter.setText(this.deviceIdText, showTitle);
            TextViewBindingAdapter.setText(this.stateText, dataAny6);
        }
        // Thumbnail 0 goes to statusIcon, 1 to cloudIcon, 2 to previewButton and 3 to batteryIcon.
        // Each image reloads only when its own slot, the view model or a full rebind is dirty.
        if ((dirtyFlags & 0x52) != 0) {
            BindingAdapters.loadImage(this.statusIcon, dataAny3, dataAny1);
        }
        if ((dirtyFlags & 0x54) != 0) {
            BindingAdapters.loadImage(cloudIcon, dataAny5, dataAny1);
        }
        if ((dirtyFlags & 0x58) != 0) {
            BindingAdapters.loadImage(previewButton, dataAny4, dataAny1);
        }
        if ((dirtyFlags & 0x51) != 0) {
            BindingAdapters.loadImage(batteryIcon, dataAny2, dataAny1);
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
        GroupCameraActionListener eventActionHandler = this.actionHandler;
        boolean hasHandler = false;
        switch (sourceId) {
            case 1 :
                hasHandler = eventActionHandler != null;
                if (hasHandler) {
                    eventActionHandler.onPreViewClick();
                }
                break;
            case 2 :
                hasHandler = eventActionHandler != null;
                if (hasHandler) {
                    eventActionHandler.onSettingClick();
                }
                break;
            case 3 :
                hasHandler = eventActionHandler != null;
                if (hasHandler) {
                    eventActionHandler.onPlaybackClick();
                }
                break;
        }
    }
}
