/*
 * Drives the live preview of one device channel. On attach it reuses the type-0 stream player
 * already bound to the view's surface, or creates one, then hands its renderer to the view.
 * Progress callbacks mark playback as started, capture a first thumbnail, schedule a one-shot
 * record-session check and may show a cloud-storage tip. Detach sends a preview statistic
 * (success, or failure with the last negative error), cancels pending main-thread work and
 * releases the player. Talk, microphone and siren results are posted to the main thread before
 * they reach the view; recordPending and audioStarted are static, so every instance shares them.
 */
package app.device.presenter;

import app.player.Player;
import app.player.ValueListener;
import app.player.ui.SubtitleListener;
import app.player.ui.SubtitlePresenter;
import app.stats.StatBuilder;
import app.util.DateUtils;
import app.util.PrefsUtils;

import android.os.Handler;
import android.os.Looper;
import android.util.ArrayMap;

import callback.ItemResultListener;

import camera.Camera;
import camera.CameraGroupBase;

import com.ralrevio.sdk.base.player.BasePlayer;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.module.common.business.AppConfig;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.log.JaLog;
import com.module.display.R;

import device.camera.DeviceSession;

import java.util.List;
import java.util.Map;

import device.ObjectModelUtils;

import modules.ModuleManager;

import player.base.RenderPlayer;

import app.devmodel.ProductFunctions;

import record.RecordRepository;

public class DevicePreviewPresenter extends CapturePresenter<SubtitleListener> implements SubtitlePresenter, ItemResultListener {

    private static final String TAG = "DMP_DEVICE_PREVIEW";
    /**
     * Three states: null means not armed, true means a check is pending, false means the check
     * already ran. armRecordCheck only moves null to true, so once checkRecordSession has set
     * false, re-arming does nothing until detachView resets it to null.
     */
    private static Boolean recordPending = null;

    /**
     * Static and shared. Set only in applyAudioState and cleared only in enableAudio.
     */
    private static boolean audioStarted;

    /**
     * Created in onViewAttached and emptied in detachView; callbacks that find it null drop their
     * result instead of posting.
     */
    private Handler mainHandler;
    /**
     * Set by the first progress callback; detachView uses it to pick the success statistic over
     * the failure one.
     */
    private boolean hasStarted;
    /**
     * Assigned only while not positive, so a re-attach keeps the first start time for the
     * statistic.
     */
    private long startTime;
    private ValueListener renderListener;
    /**
     * Holds only the most recent negative code from the play-error listener; zero or positive
     * codes leave it unchanged.
     */
    private int lastError = 0;

    /**
     * Runs on every progress callback, so the per-device preference flag is what limits the tip to
     * one showing. Each exclusion (tips disabled, group, cloud URL, visitor mode, cloud storage
     * off, active service) returns without touching the tip.
     */
    private void showBuyCloudTip() {
        if (getView() == null) return;
        if (getView().isCloudTipDisabled() || device.isGroup() || device.hasCloudUrl() || ModuleManager.getInstance().getUserLoginModule().isVisitorMode()
                || !AppConfig.isCloudStorageEnabled() || com.module.common.business.DeviceUtils.hasActiveService(device, 0)) {
            return;
        }

        // With service details present and the migration tip's close time not on today's GMT date,
        // the tip is hidden. A missing close time reads as 0, which is never today, so it hides
        // too.
        if (!DeviceListManager.getInstance().getServiceDetails().isEmpty() &&
                !DateUtils.isSameDay(PrefsUtils.getLong("cloud_migration_tips_close_time_" + device.getDeviceKey(), 0L), System.currentTimeMillis(), "GMT")) {
            getView().setBuyCloudTipVisible(false);
            return;
        }

        if (PrefsUtils.getBoolean("have_been_show_buy_cloud_tips_" + device.getDeviceKey(), false)) return;
        // The view can be detached between the first check and here, so it is checked again before
        // it is shown.
        if(getView() == null) return;
        getView().setBuyCloudTipVisible(true);
        PrefsUtils.putBoolean("have_been_show_buy_cloud_tips_" + device.getDeviceKey(), true);
    }

    @Override
    protected void onViewAttached() {
        JaLog.infoLazy(TAG, () -> getInitTag());
        if (channelManager == null) return;
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        mainHandler = new Handler(Looper.getMainLooper());

        DMPGLSurfaceView view = getView().getSurfaceView();
        int viewHash = view.hashCode();
        // The players are looked up by the surface view's hash code, so a player already bound to
        // this surface is reused rather than duplicated.
        List<BasePlayer> players = channelManager.getPlayers(viewHash);
        for (BasePlayer player : players) {
            if (player.getType() == 0) {
                this.player = (StreamPlayer) player;
                this.renderer = this.player.getCurrentRender();
                this.player.reuse();
                break;
            }
        }
        // A new player and render surface are created only when no type-0 player was found and
        // none is already held.
        if (this.player == null) {
            this.player = channelManager.createPlayer(viewHash);
            this.renderer = this.player.attachSurface(new RenderPlayer(view));
        }

        player.setOnPlayErrorListener(new ItemResultListener() {
            @Override
            public void onItemResult(CameraGroupBase groupBase, int i, int i1) {
                JaLog.infoLazy(TAG, () -> "play error" + i + " i1:" + i1);
                if (i < 0) lastError = i;
            }
        });
        getView().setPlayerController(this.renderer);
    }

    @Override
    public void detachView() {
        JaLog.infoLazy(TAG, () -> getDetachTag());
        if (hasStarted) {
            // A video quality of 1 is reported as stream 0 and any other value as stream 1. The
            // failure branch runs only when playback never started and an error was recorded; with
            // neither, no statistic is sent.
            int stream =  getVideoQuality() == 1 ? 0 : 1;
            StatBuilder.create("preview").setDeviceId(device.getDeviceId()).setChannel(channel)
                    .setDeviceNetType(-1).setStream(stream).setPreviewResult(1).setStartTime(startTime)
                    .setStopTime(System.currentTimeMillis()).send(device.getDeviceId());
        } else if (lastError < 0) {
            StatBuilder.create("preview").setDeviceId(device.getDeviceId()).setChannel(channel)
                    .setDeviceNetType(-1).setPreviewResult(2).setFailedReason(String.valueOf(lastError))
                    .setStream(-1).setStartTime(startTime).setStopTime(System.currentTimeMillis())
                    .send(device.getDeviceId());
        }
        // Cleared so the next attach can re-arm the record check through armRecordCheck.
        recordPending = null;
        renderListener = null;
        // Drops delayed record checks and posted siren or call results so they cannot run against
        // a detached view.
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
        super.detachView();
        if (player != null) player.release();
    }

    @Override
    public void hangUp() {
        getView().onHungUp(audioStarted);
        channelSetting.getPlayer(getContext().getApplicationContext()).release();
    }

    @Override
    public void updateTracks(int[] optional, int[] defaultTracks, int[] requiredTracks) {
        // Required tracks are stored as false and then default tracks as true, so a track in both
        // arrays ends up true. Example: required [1,2] and default [2] give {1:false, 2:true}.
        Map<Integer, Object> trackStates = new ArrayMap<>();
        if (requiredTracks != null) for (int requiredTrack : requiredTracks) {
            trackStates.put(requiredTrack, false);
        }
        if (defaultTracks != null) for (int defaultTrack : defaultTracks) {
            trackStates.put(defaultTrack, true);
        }
        player.getProperty().put("PROP_STREAM_STATE", trackStates).commit();
    }

    @Override
    public void enableAudio(boolean sound, boolean subtitle, boolean... portrait) {
        super.enableAudio(sound, subtitle, portrait);
        // Each call clears the shared talk-audio flag; only applyAudioState sets it again.
        audioStarted = false;
        // The sound choice is saved per device only when the first optional flag is true.
        if (portrait != null && portrait.length > 0 && portrait[0]) {
            PrefsUtils.putBoolean("_enable_live_sound_" + device.getDeviceKey(), sound);
        }
    }

    @Override
    public void setVoiceType(int i) {
        if (channelSetting == null || getContext() == null) return;
        Player player = channelSetting.getPlayer(getContext().getApplicationContext());
        player.setVoiceType(i);
    }

    @Override
    public boolean checkNotRecording(final String message) {
        if (device == null) return true;
        return super.checkNotRecording(message);
    }

    @Override
    public boolean startPlayback() {
        // This key marks a group with no device selected, so nothing is started and false is
        // returned.
        if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceKey())) {
            return false;
        }
        player.start();
        // After the start, channels that are neither active nor locked are released.
        releaseIdleChannels();
        return true;
    }

    @Override
    public void startSiren() {
        setSoundManControl(true);
    }

    @Override
    public void resumePlayback() {
        if (getView() == null) return;
        startPlayback();
    }

    @Override
    public void stopSiren() {
        setSoundManControl(false);
    }

    private boolean isSoundManSupported() {
        DeviceSession deviceSession = (DeviceSession) channelSetting.getSession();
        return ProductFunctions.hasProductFun(deviceSession.getObjectModel(), "R.SoundManCtrl");
    }

    /**
     * Unsupported devices get the failure message at once. The loading indicator is shown only for
     * ON, and handleResult hides it only on that path.
     */
    private void setSoundManControl(final boolean enable) {
        if (!isSoundManSupported()) {
            getView().showMessage(R.string.preview_activate_failed, true, true);
            return;
        }
        if (enable) {
            getView().showLoading();
        }
        // The action asks the device to run for 15 seconds in the requested state.
        String param = "{\"Operate\":\"" + (enable ? "ON" : "OFF") + "\" ,\"DurSec\":15}";
        DMPInputParams dmpInputParams = new DMPInputParams("R.SoundManCtrl", 1, param);
        DMPProductMessageAgent.executeAction(channelSetting.getDeviceId(), findProductValue("R.SoundManCtrl"),
                "R.SoundManCtrl", dmpInputParams, new IDMPActionCallback() {
                    @Override
                    public void onResult(DMPMessageError error, final String s, DMPDeviceActionRespData data) {
                        if (getView() == null || mainHandler == null) return;
                        // The SDK callback thread is not assumed to be the main thread, so the
                        // view is updated through mainHandler.
                        mainHandler.post(() -> handleResult(enable, s));
                    }

                    private void handleResult(boolean enable, String s) {
                        if (getView() == null) return;
                        if (!enable) return;
                        // The response string "200" counts as started; any other value shows the
                        // failure message.
                        if ("200".equals(s)) {
                            getView().onSirenStarted();
                        } else {
                            getView().showMessage(R.string.preview_activate_failed, true, true);
                        }
                        getView().hideLoading();
                    }
                });
    }


    @Override
    public void armRecordCheck() {
        if (recordPending == null) {
            recordPending = true;
        }
    }

    @Override
    public void resumeActiveChannels() {
        for (int i = 0; i < this.channelManager.getCount(); i++) {
            if (this.channelManager.isChannelActive(i)) {
                this.channelManager.resumeChannel(i);
            }
        }
    }

    @Override
    public void stopSending() {
        channelSetting.getPlayer(getContext().getApplicationContext()).stopMicrophone();
    }

    @Override
    public void onItemResult(CameraGroupBase groupBase, final int code, final int channel) {
        // A group's loading indicator is dismissed directly on the callback thread; single devices
        // go through the surface view's queue.
        if (getView() == null || !isEnabled())
            return;
        if (device.isGroup()) {
            renderer.dismissLoading(channel);
            return;
        }
        getView().getSurfaceView().post(new Runnable() {
            @Override
            public void run() {
                // The view or enabled state can change before the posted task runs, so both are
                // checked again.
                if (getView() == null || !isEnabled())
                    return;
                // Positive codes are ignored. Zero and negative codes dismiss loading; -300
                // reports a stop, -10 and -310 report an error, and any other negative code only
                // dismisses loading.
                if (code > 0) {
                    return;
                }
                renderer.dismissLoading(channel);
                if (code == -300)
                    getView().onPlayStopped(channel);
                else if (code == -10
                        || code == -310)
                    getView().onPlayError(code, channel);
            }
        });
    }

    @Override
    public void onItemProgress(CameraGroupBase groupBase, final int channel, final int progress) {
        super.onItemProgress(groupBase, channel, progress);
        // Set before the renderer check, so the success statistic is sent even if no renderer was
        // obtained.
        hasStarted = true;
        if (this.renderer == null) return;
        // Check the recordings two seconds after playback has started.
        if (recordPending != null && recordPending && channel == this.channel && mainHandler != null)
            mainHandler.postDelayed(() -> delayedRecordCheck(channel), 2000);
        // Only a channel's first frame leads to a thumbnail capture, because the texture flag is
        // set just before it.
        if (!this.renderer.hasScreenTexture(channel)) {
            this.renderer.setScreenHasTexture(channel);
            captureThumb(channel);
        }
        showBuyCloudTip();
    }

    private void delayedRecordCheck(int ch) {
        if (getView() == null) return;
        if (!isEnabled()) return;
        checkRecordSession(ch);
    }

    // Runs once per pending request: starts a record session for the current day's range
    // unless records were already found near its start.
    private void checkRecordSession(int ch) {
        // Several progress callbacks can each post a delayed check; the first one to run sets the
        // flag to false, so the rest return here.
        if (recordPending == null || !recordPending || ch != channel || device == null || device.isGroup())
            return;
        // Cleared before the cloud, dash and existing-record checks, so those early exits still
        // use up the request.
        recordPending = false;
        int[] times = PlaybackPresenter.dayRangeOf(System.currentTimeMillis());
        if (device.hasCloudUrl() && !device.getCacheInfo().contains(2)) return;
        if (device.hasCameraDash()) return;

        RecordRepository provider = channelSetting.getRecordRepository();
        if (provider.hasRecordFoundInXSecond(times[0], 120)) return;

        provider.newSession().from(times[0]).to(times[1]).commit();
    }

    @Override
    public void setChannel(int channel) {
        // A channel index at or above the device's channel count is ignored.
        if (device.getChannelCount() <= channel)
            return;
        // Moving to another channel while talk is playing hangs up and releases the talk player
        // first.
        if (this.channel != channel) {
            Player player = channelSetting.getPlayer(getContext().getApplicationContext());
            if (player.isPlaying()) {
                getView().onHungUp(audioStarted);
                player.release();
            }
        }
        super.setChannel(channel);
        if (this.player != null) {
            int time = this.player.getRecordingDuration(channel);
            // A negative duration means the channel is not recording, so the timer is hidden.
            if (time >= 0) {
                getView().showRecordingTime(time);
            } else {
                getView().hideRecordingTime();
            }
            getView().setFunctionsEnabled(this.player.isPlaying(channel));
            getView().showVideoQuality(getVideoQuality());
        }
    }

    @Override
    public int getVideoQuality() {
        // The value is the player's video quality for the current channel. detachView and
        // switchVideoQuality treat it as such.
        return player.getVideoQuality(channel);
    }

    @Override
    public DeviceWrapper getDevice() {
        return device;
    }

    @Override
    public String getDeviceId() {
        // For a group, the id comes from the child device of the current channel. The result is
        // null when there is no device or no child.
        if (device != null) {
            if (!device.isGroup()) return device.getDeviceId();
            else {
                DeviceWrapper childDevice = device.getChannelWrapper(channel);
                if (childDevice != null) {
                    return childDevice.getDeviceId();
                }
            }
        }
        return null;
    }

    @Override
    public void call() {
        detachRenderListener();
        channelSetting.getPlayer(getContext().getApplicationContext()).startTalk((camera, i) -> onRenderUpdate(camera, i));
    }

    private void onRenderUpdate(Camera camera, final int i) {
        final SubtitleListener view = getView();
        if (view == null) {
            return;
        }
        view.getSurfaceView().post(() -> applyAudioState(i, view));
    }

    private void applyAudioState(int i, SubtitleListener view) {
        // Example: i = 0 with audio disabled gives onCallResult(true, true) and sets audioStarted.
        // Any other i, or audio enabled, leaves the flag as it is.
        boolean audioOff = i == 0;
        boolean isPlaying = player.isAudioEnabled();
        view.onCallResult(audioOff, !isPlaying);
        if (audioOff && !isPlaying) {
            audioStarted = true;
        }
    }

    public void detachRenderListener() {
        channelSetting.getPlayer(getContext().getApplicationContext()).setStatListener(renderListener);
    }

    @Override
    public void stopPlayback() {
        player.stop();
    }

    @Override
    public boolean isSoundEnabled() {
        return PrefsUtils.getBoolean("_enable_live_sound_" + device.getDeviceKey(), false);
    }

    @Override
    public void onProgressChanged(int progress) {
        // empty
    }

    @Override
    public void startSending(boolean processing) {
        Player player = channelSetting.getPlayer(getContext().getApplicationContext());
        player.startMicrophone(processing);
    }

    @Override
    public boolean switchVideoQuality(int i) {
        // The switch happens only when the requested quality differs. The player switches this
        // channel, the request is saved per device key except for groups, and true is returned. An
        // unchanged quality returns false.
        int count = getVideoQuality();
        if (count != i) {
            player.switchVideoQuality(channel);
            if (!device.isGroup()) PrefsUtils.putInt(device.getDeviceKey() + "_live_Video_Quality", i);
            return true;
        }
        return false;
    }

    @Override
    public void setEnabledState(boolean enabled, boolean subtitle) {
        super.setEnabledState(enabled, subtitle);
        // Enabling registers this presenter as the player-state listener. The subtitle flag
        // decides whether playback is started (enabled) or stopped (disabled).
        if (enabled) {
            player.setOnPlayerStateListener(this);
            if (subtitle) startPlayback();
            return;
        }
        if (subtitle) stopPlayback();
    }

    private void releaseIdleChannels() {
        for (int i = 0; i < this.channelManager.getCount(); i++) {
            if (!this.channelManager.isChannelActive(i) && !this.channelManager.isChannelLocked(i)) {
                this.channelManager.releaseChannel(i);
            }
        }
    }

    /**
     * Looks up the function id of the given event in the session's object model;
     * setSoundManControl passes it to executeAction.
     */
    private int findProductValue(String eventId) {
        DeviceSession deviceSession = (DeviceSession) channelSetting.getSession();
        return ObjectModelUtils.findFunId(deviceSession.getObjectModel(), eventId);
    }

    private static String getInitTag() {
        return "init";
    }

    private static String getDetachTag() {
        return "onDetach";
    }
}
