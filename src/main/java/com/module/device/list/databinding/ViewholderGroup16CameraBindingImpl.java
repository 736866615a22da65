/*
 * Binds one camera card to a CameraGroupUiData, which supplies sixteen LiveData<String> image
 * paths plus a title and id, and to a GroupCameraActionListener for three click targets. Each
 * LiveData is observed in a local slot numbered 0–15. A value change in a slot, a change of either
 * variable, or invalidateAll sets a bit in dirtyFlags and requests a rebind. executeBindings then
 * takes and clears the flags, re-reads only the values whose bits are set, and pushes them into
 * the text views and BindingAdapters.loadImage. Clicks go through three ClickCallback instances
 * into _internalCallbackOnClick, which forwards to the listener held at click time.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.module.device.list.R;
import com.module.device.list.group.ui.GroupCameraActionListener;

import app.apmode.constant.ConnectStates;
import app.cameragroup.CameraGroupUiData;
import bindingadapter.BindingAdapters;
import callback.ClickCallback;

public class ViewholderGroup16CameraBindingImpl extends ViewholderGroup16CameraBinding implements ClickCallback.Listener {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;

    /**
     * Maps each listed view id to its index in the bindings array that the private constructor
     * reads; these eight views have no expressions bound to them and are located by id.
     */
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.vertical_guideline, 22);
        VIEWS_WITH_IDS.put(R.id.vertical_guideline_2, 23);
        VIEWS_WITH_IDS.put(R.id.vertical_guideline_3, 24);
        VIEWS_WITH_IDS.put(R.id.horizontal_guide_line, 25);
        VIEWS_WITH_IDS.put(R.id.horizontal_guide_line_2, 26);
        VIEWS_WITH_IDS.put(R.id.horizontal_guide_line_3, 27);
        VIEWS_WITH_IDS.put(R.id.play_btn, 28);
        VIEWS_WITH_IDS.put(R.id.tv_device_state, 29);
    }

    /**
     * Source id 3; attached to cameraCover during a pass that carries the 0x40000 bit.
     */
    @Nullable
    private final android.view.View.OnClickListener playbackClickListener;

    /**
     * Root view of the layout, taken from index 0 of the bindings array.
     */
    @NonNull
    private final com.cydanex.layout.ShadowLayout shadowLayout;

    /**
     * Source id 2; attached to thumbnail during a pass that carries the 0x40000 bit.
     */
    @Nullable
    private final android.view.View.OnClickListener settingClickListener;

    /**
     * Source id 1; attached to overlayContainer during a pass that carries the 0x40000 bit.
     */
    @Nullable
    private final android.view.View.OnClickListener previewClickListener;

    /**
     * Bits 0x1 to 0x8000 are LiveData slots 0–15, 0x10000 is cameraState, 0x20000 is groupCamera
     * and 0x40000 is invalidateAll. It starts with all bits set, but the constructor replaces that
     * through invalidateAll. Every read and write happens inside synchronized(this).
     */
    private long dirtyFlags = -1L;

    public ViewholderGroup16CameraBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the size of the bindings array; the private constructor reads indices 0 to 29 from
        // it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
    }

    /**
     * Slot 14, bit 0x4000, holds getThumbPath(0), which feeds batteryIcon. Only a fieldId equal to
     * ConnectStates.NONE marks the slot dirty; returning true makes ViewDataBinding schedule a
     * rebind, and returning false ignores the event.
     */
    private boolean onLiveData14Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x4000L;
        }
        return true;
    }

    /**
     * Slot 6, bit 0x40: getThumbPath(1), feeding snapIcon.
     */
    private boolean onLiveData6Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        return true;
    }

    /**
     * Slot 8, bit 0x100: getThumbPath(10), feeding micIcon.
     */
    private boolean onLiveData8Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x100L;
        }
        return true;
    }

    /**
     * Slot 2, bit 0x4: getThumbPath(11), feeding lockIcon.
     */
    private boolean onLiveData2Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        return true;
    }

    /**
     * Slot 10, bit 0x400: getThumbPath(12), feeding alarmIcon.
     */
    private boolean onLiveData10Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x400L;
        }
        return true;
    }

    /**
     * Slot 3, bit 0x8: getThumbPath(13), feeding flipIcon.
     */
    private boolean onLiveData3Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        return true;
    }

    /**
     * Slot 11, bit 0x800: getThumbPath(14), feeding signalIcon.
     */
    private boolean onLiveData11Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x800L;
        }
        return true;
    }

    /**
     * Slot 5, bit 0x20: getThumbPath(15), feeding zoomIcon.
     */
    private boolean onLiveData5Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        return true;
    }

    /**
     * Slot 15, bit 0x8000: getThumbPath(2), feeding fullscreenIcon.
     */
    private boolean onLiveData15Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x8000L;
        }
        return true;
    }

    /**
     * Slot 0, bit 0x1: getThumbPath(3), feeding speakerIcon.
     */
    private boolean onLiveData0Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }

    /**
     * Slot 7, bit 0x80: getThumbPath(4), feeding statusIcon.
     */
    private boolean onLiveData7Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        return true;
    }

    /**
     * Slot 1, bit 0x2: getThumbPath(5), feeding wifiIcon.
     */
    private boolean onLiveData1Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    /**
     * Slot 9, bit 0x200: getThumbPath(6), feeding settingsIcon.
     */
    private boolean onLiveData9Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x200L;
        }
        return true;
    }

    /**
     * Slot 12, bit 0x1000: getThumbPath(7), feeding playIcon.
     */
    private boolean onLiveData12Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x1000L;
        }
        return true;
    }

    /**
     * Slot 4, bit 0x10: getThumbPath(8), feeding pauseIcon.
     */
    private boolean onLiveData4Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        return true;
    }

    /**
     * Slot 13, bit 0x2000: getThumbPath(9), feeding recordIcon.
     */
    private boolean onLiveData13Changed(LiveData<String> liveData, int fieldId) {
        if (fieldId != ConnectStates.NONE) return false;
        synchronized (this) {
            dirtyFlags |= 0x2000L;
        }
        return true;
    }

    /**
     * Source IDs match the numbers given to the ClickCallback instances in the constructor:
     * 1 is preview, 2 is setting, 3 is playback.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // groupCamera is read on every click, so a listener set after binding takes effect without
        // a rebind. With no listener the click does nothing, and any other source id falls through
        // silently.
        switch (sourceId) {
            case 1: {
                GroupCameraActionListener handler = groupCamera;
                boolean invoked = handler != null;
                if (invoked) {
                    handler.onPreViewClick();
                }
                break;
            }
            case 2: {
                GroupCameraActionListener handler = groupCamera;
                boolean invoked = handler != null;
                if (invoked) {
                    handler.onSettingClick();
                }
                break;
            }
            case 3: {
                GroupCameraActionListener handler = groupCamera;
                boolean invoked = handler != null;
                if (invoked) {
                    handler.onPlaybackClick();
                }
                break;
            }
        }
    }

    /**
     * Sets bit 0x20000, but no branch in executeBindings tests that bit, so the rebind this
     * requests changes no view; the new listener is reached only through _internalCallbackOnClick.
     */
    @Override
    public void setGroupCamera(@Nullable GroupCameraActionListener value) {
        this.groupCamera = value;
        synchronized (this) {
            dirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(ConnectStates.STEP_ONE);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and cleared under the lock, so a change that arrives during this
        // pass sets a fresh bit and causes another rebind instead of being lost.
        long localDirty;
        synchronized (this) {
            localDirty = dirtyFlags;
            dirtyFlags = 0;
        }
        // Read once into a local so every lookup in this pass uses the same object even if
        // setCameraState runs meanwhile.
        CameraGroupUiData cameraState = this.cameraState;
        // The same placeholder is passed to every loadImage call below.
        int placeholderId = R.mipmap.devicelist_card_default_4;
        String deviceId = null;
        String lockIconSource = null;
        String snapIconSource = null;
        String statusIconSource = null;
        String wifiIconSource = null;
        String recordIconSource = null;
        String nameLabel = null;
        String moreIconSource = null;
        String zoomIconSource = null;
        String playIconSource = null;
        String alarmIconSource = null;
        String pauseIconSource = null;
        String micIconSource = null;
        String fullscreenIconSource = null;
        String batteryIconSource = null;
        String settingsIconSource = null;
        String speakerIconSource = null;
        String flipIconSource = null;
        String timeLabel = null;

        // 0x5ffff covers every bit except 0x20000, so a pass caused only by setGroupCamera skips
        // all value work.
        if ((localDirty & 0x5ffffL) != 0) {
            // Each mask is its own slot bit ORed with 0x10000 and 0x40000. For example,
            // setCameraState sets 0x10000; 0x10000 & 0x50001 is non-zero, so all sixteen blocks
            // run. A change in slot 0 alone gives 0x1, so only this block and the speakerIcon load
            // run.
            if ((localDirty & 0x50001L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(3) : null;
                // Registering under slot 0 moves the observer from the previous LiveData to this
                // one; a null cameraState registers null, leaving the slot with no source.
                updateLiveDataRegistration(0, data);
                // A null LiveData or an unset value yields a null path, which loadImage receives
                // together with the placeholder.
                speakerIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50002L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(5) : null;
                updateLiveDataRegistration(1, data);
                wifiIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50004L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(11) : null;
                updateLiveDataRegistration(2, data);
                lockIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50008L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(13) : null;
                updateLiveDataRegistration(3, data);
                flipIconSource = data != null ? data.getValue() : null;
            }
            // The labels depend only on cameraState itself and on no slot. With a device id of A1
            // the second label reads "ID:A1"; with a null cameraState, string concatenation gives
            // "ID:null".
            if ((localDirty & 0x50000L) != 0) {
                deviceId = cameraState != null ? cameraState.getDeviceId() : null;
                nameLabel = cameraState != null ? cameraState.getShowTitle() : null;
                timeLabel = "ID:" + deviceId;
            }
            if ((localDirty & 0x50010L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(8) : null;
                updateLiveDataRegistration(4, data);
                pauseIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50020L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(15) : null;
                updateLiveDataRegistration(5, data);
                zoomIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50040L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(1) : null;
                updateLiveDataRegistration(6, data);
                snapIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50080L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(4) : null;
                updateLiveDataRegistration(7, data);
                statusIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50100L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(10) : null;
                updateLiveDataRegistration(8, data);
                micIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50200L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(6) : null;
                updateLiveDataRegistration(9, data);
                settingsIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50400L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(12) : null;
                updateLiveDataRegistration(10, data);
                alarmIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x50800L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(14) : null;
                updateLiveDataRegistration(11, data);
                moreIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x51000L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(7) : null;
                updateLiveDataRegistration(12, data);
                playIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x52000L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(9) : null;
                updateLiveDataRegistration(13, data);
                recordIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x54000L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(0) : null;
                updateLiveDataRegistration(14, data);
                batteryIconSource = data != null ? data.getValue() : null;
            }
            if ((localDirty & 0x58000L) != 0) {
                LiveData<String> data = cameraState != null ? cameraState.getThumbPath(2) : null;
                updateLiveDataRegistration(15, data);
                fullscreenIconSource = data != null ? data.getValue() : null;
            }
        }
        // The three listeners are fixed for the life of the binding, so they are attached only on
        // a full invalidation.
        if ((localDirty & 0x40000L) != 0) {
            this.thumbnail.setOnClickListener(settingClickListener);
            this.cameraCover.setOnClickListener(playbackClickListener);
            this.overlayContainer.setOnClickListener(previewClickListener);
        }
        // The local Strings share names with the view fields, so this. is what selects the views
        // here.
        if ((localDirty & 0x50000L) != 0) {
            TextViewBindingAdapter.setText(this.nameLabel, nameLabel);
            TextViewBindingAdapter.setText(this.timeLabel, timeLabel);
        }
        // Each load uses the same mask as the block that computed its path, so an image is
        // reloaded only when its source or cameraState may have changed.
        if ((localDirty & 0x54000L) != 0) {
            BindingAdapters.loadImage(this.batteryIcon, batteryIconSource, placeholderId);
        }
        if ((localDirty & 0x52000L) != 0) {
            BindingAdapters.loadImage(this.recordIcon, recordIconSource, placeholderId);
        }
        if ((localDirty & 0x50100L) != 0) {
            BindingAdapters.loadImage(this.micIcon, micIconSource, placeholderId);
        }
        if ((localDirty & 0x50004L) != 0) {
            BindingAdapters.loadImage(this.lockIcon, lockIconSource, placeholderId);
        }
        if ((localDirty & 0x50400L) != 0) {
            BindingAdapters.loadImage(this.alarmIcon, alarmIconSource, placeholderId);
        }
        if ((localDirty & 0x50008L) != 0) {
            BindingAdapters.loadImage(this.flipIcon, flipIconSource, placeholderId);
        }
        if ((localDirty & 0x50800L) != 0) {
            // signalIcon takes the value read from slot 11, getThumbPath(14).
            BindingAdapters.loadImage(this.signalIcon, moreIconSource, placeholderId);
        }
        if ((localDirty & 0x50020L) != 0) {
            BindingAdapters.loadImage(this.zoomIcon, zoomIconSource, placeholderId);
        }
        if ((localDirty & 0x50040L) != 0) {
            BindingAdapters.loadImage(this.snapIcon, snapIconSource, placeholderId);
        }
        if ((localDirty & 0x58000L) != 0) {
            BindingAdapters.loadImage(this.fullscreenIcon, fullscreenIconSource, placeholderId);
        }
        if ((localDirty & 0x50001L) != 0) {
            BindingAdapters.loadImage(this.speakerIcon, speakerIconSource, placeholderId);
        }
        if ((localDirty & 0x50080L) != 0) {
            BindingAdapters.loadImage(this.statusIcon, statusIconSource, placeholderId);
        }
        if ((localDirty & 0x50002L) != 0) {
            BindingAdapters.loadImage(this.wifiIcon, wifiIconSource, placeholderId);
        }
        if ((localDirty & 0x50200L) != 0) {
            BindingAdapters.loadImage(this.settingsIcon, settingsIconSource, placeholderId);
        }
        if ((localDirty & 0x51000L) != 0) {
            BindingAdapters.loadImage(this.playIcon, playIconSource, placeholderId);
        }
        if ((localDirty & 0x50010L) != 0) {
            BindingAdapters.loadImage(this.pauseIcon, pauseIconSource, placeholderId);
        }
    }

    /**
     * Bit 0x10000 is part of every value mask, so the next pass re-reads all sixteen paths and
     * both labels and re-registers every slot against the new object.
     */
    @Override
    public void setCameraState(@Nullable CameraGroupUiData value) {
        this.cameraState = value;
        synchronized (this) {
            dirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(ConnectStates.STEP_TWO);
        super.requestRebind();
    }

    /**
     * Also true when only the 0x20000 bit is pending, even though that pass changes no view.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * This is an assignment, not an OR: it replaces any pending bits with 0x40000, and because
     * every mask in executeBindings includes that bit, the full pass covers whatever was replaced.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration. The casts are
        // unchecked and rely on slots 0–15 holding only LiveData<String>; any other id returns
        // false.
        switch (localFieldId) {
            case 0: {
                return onLiveData0Changed((LiveData<String>) object, fieldId);
            }
            case 1: {
                return onLiveData1Changed((LiveData<String>) object, fieldId);
            }
            case 2: {
                return onLiveData2Changed((LiveData<String>) object, fieldId);
            }
            case 3: {
                return onLiveData3Changed((LiveData<String>) object, fieldId);
            }
            case 4: {
                return onLiveData4Changed((LiveData<String>) object, fieldId);
            }
            case 5: {
                return onLiveData5Changed((LiveData<String>) object, fieldId);
            }
            case 6: {
                return onLiveData6Changed((LiveData<String>) object, fieldId);
            }
            case 7: {
                return onLiveData7Changed((LiveData<String>) object, fieldId);
            }
            case 8: {
                return onLiveData8Changed((LiveData<String>) object, fieldId);
            }
            case 9: {
                return onLiveData9Changed((LiveData<String>) object, fieldId);
            }
            case 10: {
                return onLiveData10Changed((LiveData<String>) object, fieldId);
            }
            case 11: {
                return onLiveData11Changed((LiveData<String>) object, fieldId);
            }
            case 12: {
                return onLiveData12Changed((LiveData<String>) object, fieldId);
            }
            case 13: {
                return onLiveData13Changed((LiveData<String>) object, fieldId);
            }
            case 14: {
                return onLiveData14Changed((LiveData<String>) object, fieldId);
            }
            case 15: {
                return onLiveData15Changed((LiveData<String>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // STEP_TWO and STEP_ONE are the same ids the two setters pass to notifyPropertyChanged.
        // Any other id returns false, telling the caller that the variable is not part of this
        // layout.
        if (ConnectStates.STEP_TWO == variableId) {
            setCameraState((CameraGroupUiData) value);
        } else if (ConnectStates.STEP_ONE == variableId) {
            setGroupCamera((GroupCameraActionListener) value);
        } else {
            return false;
        }
        return true;
    }

    private ViewholderGroup16CameraBindingImpl(DataBindingComponent bindingComponent,
                                       View root, Object[] bindings) {
        // 16 is the number of observable slots, matching the slot range 0–15 used by
        // updateLiveDataRegistration. Each view comes from a fixed index in bindings, in the order
        // of the superclass constructor's parameters.
        super(bindingComponent, root, 16,
                (androidx.appcompat.widget.AppCompatImageView) bindings[18], (androidx.appcompat.widget.AppCompatImageView) bindings[19],
                (androidx.appcompat.widget.AppCompatTextView) bindings[20],
                (android.view.View) bindings[25], (android.view.View) bindings[26], (android.view.View) bindings[27],
                (androidx.appcompat.widget.AppCompatImageView) bindings[28],
                (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[11],
                (androidx.appcompat.widget.AppCompatImageView) bindings[12],
                (androidx.appcompat.widget.AppCompatImageView) bindings[13], (androidx.appcompat.widget.AppCompatImageView) bindings[14],
                (androidx.appcompat.widget.AppCompatImageView) bindings[15], (androidx.appcompat.widget.AppCompatImageView) bindings[16],
                (androidx.appcompat.widget.AppCompatImageView) bindings[17], (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[5],
                (androidx.appcompat.widget.AppCompatImageView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[7],
                (androidx.appcompat.widget.AppCompatImageView) bindings[8], (androidx.appcompat.widget.AppCompatImageView) bindings[9],
                (androidx.appcompat.widget.AppCompatImageView) bindings[10],
                (android.widget.FrameLayout) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[21],
                (androidx.appcompat.widget.AppCompatTextView) bindings[29], (android.view.View) bindings[22],
                (android.view.View) bindings[23], (android.view.View) bindings[24]);
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.thumbnail.setTag(null);
        this.cameraCover.setTag(null);
        this.nameLabel.setTag(null);
        this.shadowLayout = (com.cydanex.layout.ShadowLayout) bindings[0];
        this.shadowLayout.setTag(null);
        this.batteryIcon.setTag(null);
        this.recordIcon.setTag(null);
        this.micIcon.setTag(null);
        this.lockIcon.setTag(null);
        this.alarmIcon.setTag(null);
        this.flipIcon.setTag(null);
        this.signalIcon.setTag(null);
        this.zoomIcon.setTag(null);
        this.snapIcon.setTag(null);
        this.fullscreenIcon.setTag(null);
        this.speakerIcon.setTag(null);
        this.statusIcon.setTag(null);
        this.wifiIcon.setTag(null);
        this.settingsIcon.setTag(null);
        this.playIcon.setTag(null);
        this.pauseIcon.setTag(null);
        this.overlayContainer.setTag(null);
        this.timeLabel.setTag(null);
        setRootTag(root);
        // The source ids must match the cases in _internalCallbackOnClick. The listeners are
        // created before invalidateAll so that the first full pass has them to attach.
        this.settingClickListener = new ClickCallback(this, 2);
        this.previewClickListener = new ClickCallback(this, 1);
        this.playbackClickListener = new ClickCallback(this, 3);
        // Sets 0x40000 and requests the first full bind.
        invalidateAll();
    }

}
