/*
 * Abstract base for playback display fragments. It answers the ViewProvider calls by forwarding
 * them to displayDelegate, the ControlView set through setDisplayDelegate, so that delegate must
 * be set before any of those calls run. The PlayerEventListener callbacks and the other hooks have
 * empty or fixed defaults for subclasses to override. It also offers camera and storage permission
 * requests and a main-thread handler that is made lazily.
 */
package com.module.device.display.fragment;

import app.player.ui.ControlView;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.mvpbase.BaseMVPFragment;
import com.module.common.utils.PermissionUtils2;

import callback.PlayerEventListener;

import app.util.PermissionHelper;

import provider.ViewProvider;

import function.panel.DisplayFunctionManager;

public abstract class DisplayFragment<VB extends ViewBinding> extends BaseMVPFragment<VB>
        implements PlayerEventListener, ViewProvider{

    /**
     * Target of every forwarding method below, none of which checks it for null.
     */
    protected ControlView displayDelegate;
    /**
     * Held for subclasses; this class only stores it.
     */
    protected DisplayFunctionManager recordDelegate;
    /**
     * Declared final so subclasses can't change how the delegate is installed.
     */
    public final void setDisplayDelegate(ControlView mDisplayDelegate) {
        this.displayDelegate = mDisplayDelegate;
    }


    public void setRecordDelegate(DisplayFunctionManager recordDelegate) {
        this.recordDelegate = recordDelegate;
    }

    @Override
    public void setCloudWarningIcon(boolean show) {
        displayDelegate.setCloudWarningIcon(show);
    }

    public void onSpeedChanged(int playSpeed) {

    }

    @Override
    public boolean isPlayerStarted() {
        return displayDelegate.isPlayerStarted();
    }

    @Override
    public void hidePlayButton() {
        displayDelegate.hidePlayButton();
    }

    @Override
    public RadioGroup getRecordTypeGroup() {
        return displayDelegate.getRecordTypeGroup();
    }

    /**
     * Returns a default code of 0 unless a subclass overrides it.
     */
    @Override
    public int getDefaultCode() {
        return 0;
    }

    @Override
    public void showChannelPopup(View verOption) {
        displayDelegate.showChannelPopup(verOption);
    }

    @Override
    public DMPGLSurfaceView getSurfaceView() {
        return displayDelegate.getSurfaceView();
    }

    @Override
    public Size getScreenSize() {
        return displayDelegate.getScreenSize();
    }

    @Override
    public void showPlayButton() {
        displayDelegate.showPlayButton();
    }

    @Override
    public void setPlayerController(PlayerController pInstance) {
        displayDelegate.setPlayerController(pInstance);
    }

    @Override
    public void onScreenshotTaken(boolean showLoading, String msg, boolean showResolution) {
        displayDelegate.onScreenshotTaken(showLoading, msg, showResolution);
    }

    @Override
    public void showRecordingTime(int progressMs) {
        displayDelegate.showRecordingTime(progressMs);
    }

    @Override
    public boolean isLandscape() {
        return displayDelegate.isLandscape();
    }

    @Override
    public void hideRecordingTime() {
        displayDelegate.hideRecordingTime();
    }

    @Override
    public boolean isPlayButtonShown() {
        return displayDelegate.isPlayButtonShown();
    }

    @Override
    public int getCurrentChannel() {
        return displayDelegate.getCurrentChannel();
    }

    @Override
    public void dismissChannelPopup() {
        displayDelegate.dismissChannelPopup();
    }

    /**
     * By default a back press may be handled, whether or not it comes from the title bar.
     */
    public boolean canHandleBack(boolean fromTitleBack) {
        return true;
    }

    /**
     * Expand list positions shared with subclasses. They are static but not final, so an
     * assignment anywhere changes them for every instance.
     */
    protected static int EXPAND_START_POSITION = 10;
    protected static int EXPAND_CLICK_POSITION = 11;
    protected static int EXPAND_ITEM_POSITION = 12;

    /**
     * A null title, not landscape-only, no fullscreen support and support on every screen are the
     * defaults here.
     */
    public String getTitleText() {
        return null;
    }

    public boolean isLandscapeOnly() {
        return false;
    }

    /**
     * Permission results are ignored by default.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    public boolean isFullscreenSupported() {
        return false;
    }

    public boolean isSupportedOnCurrentScreen() {
        return true;
    }

    protected ConfirmDialog progressDialog;

    public void onConfigChanged(Configuration newConfig) {
    }

    public void onVisibilityChanged(boolean visible) {

    }

    /**
     * The player callbacks from here to onErrorCode do nothing by default, and subclasses override
     * only the ones they need.
     */
    @Override
    public void onPlayStateChanged(boolean isPlaying, int playBackType, int playSource) {
    }

    @Override
    public void onPlaybackSpeedChanged(float playSpeed, boolean forcePlay) {
    }

    @Override
    public void onRectChanged(int width, int height, int sensorWidth, int sensorHeight) {
    }

    @Override
    public void onFrameRectChanged(int frameWidth, int frameHeight, int rectWidth, int rectHeight) {
    }

    @Override
    public void onCropRectChanged(int cropLeft, int cropTop, int cropWidth, int cropHeight) {
    }

    @Override
    public void onVolumeChanged(float volume, float min, float max) {
    }

    @Override
    public void onTrackInfo(int mediaType, int[] allTracks, int[] selectedTracks, int[] mainTracks) {
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public void onErrorCode(int errorCode) {
    }

    /**
     * Asks for the camera permission only when the check reports it missing.
     */
    protected void requestCameraPermission() {
        if (!PermissionUtils2.hasCameraPermission(getActivity(), true)) {
            PermissionHelper.requestCamera(getActivity(), null);
        }
    }


    /**
     * Requests storage through the media permission request, only when the storage check fails.
     */
    protected void requestStoragePermission() {
        if (!PermissionUtils2.hasStoragePermission(getActivity())) {
            PermissionHelper.requestMedia(getActivity(), true);
        }
    }

    /**
     * Passes the visibility flag on to setUserVisibleHint.
     */
    public void setUserVisibleHintSafely(boolean isVisibleToUser, boolean force) {
        setUserVisibleHint(isVisibleToUser);
    }

    private Handler mainHandler;

    /**
     * The main-thread handler the presenters post their view updates to, made on first use.
     */
    public Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Told after a photo (true) or a recording's snapshot (false) was saved; the capture result
     * itself is shown through onScreenshotTaken, so the display has nothing more to show.
     */
    public void onCaptureSaved(boolean userPhoto) {
    }

    /**
     * Forwards to the delegate like the ViewProvider methods, so displayDelegate must also be set
     * before this is called.
     */
    public boolean isCloudTipDisabled() {
        return displayDelegate.isCloudTipDisabled();
    }
}
