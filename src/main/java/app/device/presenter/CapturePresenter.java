/*
 * Shared presenter base for live preview and playback that drives a stream player for one selected
 * channel: it takes photos, records video, requests per-channel thumbnails, and routes the
 * player's capture, recording, progress and first-frame callbacks back to the view. readArguments
 * must run first to resolve the device and channel manager from the bundle, and
 * setEnabledState(true) then registers this presenter as the player's callbacks. Each capture is
 * tagged with an integer code, and onDeviceStatus matches the returned code against the user
 * photo, then the post-recording photo, then the pending thumbnail map. The last accepted
 * recording progress, kept in lastThumbTime, decides whether a finished recording is kept or
 * deleted.
 */
package app.device.presenter;

import app.mvp.BasePresenter;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.base.pojo.CaptureRequest;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.log.JaLog;
import com.module.display.R;

import callback.ItemProgressListener;

import app.util.FileUtil;
import app.util.MediaInfoUtils;

import app.preview.PlaybackPlayer;
import app.preview.PlaybackView;

import app.core.AppFlags;

import app.image3.ImageCompressor;
import app.image3.MemoryChecker;

import device.listener.DeviceStatusListener;
import device.listener.DeviceEventListener;

import modules.ModuleManager;

import camera.Camera;
import camera.CameraGroupBase;

import java.io.File;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 视频预览/回放共用P
 */
public abstract class CapturePresenter<V extends PlaybackView> extends BasePresenter<V> implements PlaybackPlayer<V>,
        DeviceStatusListener, DeviceEventListener, ItemProgressListener {
    /**
     * Set by readArguments from the "device_id" argument and set to null again by releasePlayer.
     */
    protected DeviceWrapper device;
    protected CameraGroupBase channelManager;
    protected Camera channelSetting;
    /**
     * Not created in this class; releasePlayer releases it and sets it to null.
     */
    protected StreamPlayer player;
    protected PlayerController renderer;
    /**
     * Time of the last accepted takePhoto call, used to drop calls less than 1000 ms apart.
     */
    private long lastCaptureTime;
    protected int channel;
    /**
     * User photo from takePhoto waiting for its onDeviceStatus result; cleared once its code is
     * matched.
     */
    protected CaptureRequest photoRequest;
    /**
     * Checked by onDeviceStatus and onItemProgress, which do nothing while it is false; changed
     * only through setEnabledState.
     */
    private boolean enabled = true;

    /**
     * 当前录像时间
     */
    private int lastThumbTime = 0;
    /**
     * 保存截图的请求
     */
    protected CaptureRequest pendingPhoto;
    /**
     * Thumbnail requests keyed by capture code, added in captureThumb and removed when
     * onDeviceStatus reaches the thumbnail branch with that code.
     */
    protected SparseArray<CaptureRequest> requests;

    /**
     * Value of the "from" argument read in readArguments, 0 when the key is absent.
     */
    protected int source;

    @Override
    public void detachView() {
        // Passing true through to the player's release; device, channel manager, channel camera
        // and renderer are nulled as well.
        releasePlayer(true);
        super.detachView();
    }

    @Override
    public void enableAudio(boolean audio, boolean mute, boolean... combineRenders) {
        // Does nothing without a player; mute and combineRenders are not used by this
        // implementation.
        if (player == null) return;
        player.enableAudio(audio);
    }

    @Override
    public int getChannel() {
        return channel;
    }

    /**
     * 逐个请求设备通道的缩略图
     */
    @Override
    public void captureAllThumbs() {
        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> captureAllThumbTag());
        // Does nothing when no device is loaded; otherwise each channel index below the device's
        // channel count gets a thumbnail request only if the channel manager reports it enabled.
        if (device != null) {
            for (int i = 0; i < device.getChannelCount(); i++) {
                // Reads the channel manager from the device on every iteration into a local that
                // shadows the field.
                CameraGroupBase channelManager = device.getChannel();
                if (channelManager.isChannelEnabled(i)) {
                    captureThumb(i);
                }
            }
        }
    }

    private static String captureAllThumbTag() {
        return "captureAllThumb";
    }

    /**
     * 请求单个通道的缩略图
     */
    public void captureThumb(final int channel) {
        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> thumbLogMessage(channel));
        // 如果内存不够则不刷新(剩余内存判断)
        if (!MemoryChecker.hasEnoughMemory(52428800)) {
            return;
        }

        if (requests == null) requests = new SparseArray<>();
        // Code starts at the current millisecond count modulo 1,000,000, so 0 to 999999, and
        // moves on to the next key not yet pending in requests; onDeviceStatus ignores code 0.
        int code = (int) (System.currentTimeMillis() % 1000000);
        while (requests.get(code) != null) code = (code + 1) % 1000000;
        // The path is generated from the channel's time zone offset, and the same offset is passed
        // to putThumb when the result arrives.
        String absolutePath = ModuleManager
                .getInstance()
                .getDeviceListModule()
                .generateThumbPath(device.getTimeZoneOffset(channel));

        JaLog.infoLazy("DMP_DEVICE_PREVIEW", () -> thumbSuffixTag());

        CaptureRequest request = new CaptureRequest(absolutePath);
        request.code = code;
        // The request is registered under its code before the capture is issued, so the result
        // reported for that code can be matched in onDeviceStatus.
        requests.put(code, request);
        player.capture(absolutePath, request.code, channel);
    }

    private static String thumbLogMessage(int channel) {
        return "captureThumb the channel is " + channel;
    }

    private static String thumbSuffixTag() {
        return "s";
    }

    @Override
    public boolean checkNotRecording(String prompt) {
        // 如果正在录像则提示
        if (player.isRecording(channel)) {
            if (prompt != null) {
                getView().showShortMessage(prompt);
            }
            return false;
        }
        return true;
    }

    protected void releasePlayer(boolean autoCreate) {
        // 释放player
        renderer = null;
        device = null;
        channelManager = null;
        channelSetting = null;
        // The fields are cleared even when no player exists; autoCreate is passed unchanged to the
        // player's release.
        if (player != null) player.release(autoCreate);
        player = null;
    }

    @Override
    public void stopAllRecording() {
        // Stops recording on every channel index of the device, passing false as removeThumb.
        if (player != null) {
            for (int i = 0; i < device.getChannelCount(); i++)
                player.stopRecording(i, false);
        }
    }

    /**
     * Publishes a finished file to the gallery in one of three ways: a scan broadcast for videos,
     * or for images when AppFlags.enabled and FileUtil is ready; a MediaStore insert that
     * re-encodes the image when AppFlags.enabled but FileUtil is not ready; otherwise a
     * MediaScannerConnection scan whose completion sends a scan broadcast with the returned uri.
     * It returns early on an empty path, no context or a missing file.
     */
    protected void saveToGallery(String absolutePath, boolean isVideo) {
        if (TextUtils.isEmpty(absolutePath)) return;
        if (getContext() != null) {
            File file = new File(absolutePath);
            if (!file.exists()) return;
            boolean saved = false;
            if (AppFlags.enabled && FileUtil.isReady()) {
                saved = true;
            }
            if (isVideo || saved) {
                getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + absolutePath)));
            } else {
                if (AppFlags.enabled) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                    Uri insert = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    // When insert returns null, nothing is written.
                    if (insert != null) {
                        try {
                            OutputStream outputStream = getContext().getContentResolver().openOutputStream(insert);
                            // The image is decoded into a Bitmap and recompressed as JPEG at
                            // quality 100 into the MediaStore entry rather than copied byte for
                            // byte.
                            Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
                            if (bitmap != null) {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                outputStream.close();
                            }
                        } catch (Exception e) {
                            // Errors from opening the stream or compressing are printed and not
                            // rethrown.
                            e.printStackTrace();
                        }
                    }
                } else {
                    MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, null,
                            new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(uri);
                                    getContext().sendBroadcast(intent);
                                }
                            });
                }
            }
        }
    }

    @Override
    public void toggleRender() {
        // 获取当前渲染器
        PlayerController render = player.getCurrentRender();
        // Keep-aspect is flipped for all screens based on the selected channel's current setting:
        // if it is on for that channel it is turned off everywhere, otherwise turned on
        // everywhere.
        if (render != null) {
            // 判断当前通道是否为渲染通道
            if (render.isKeepAspectEnabled(channel))
                render.setKeepAspectForAllScreens(false);
            else
                render.setKeepAspectForAllScreens(true);
        }
    }

    @Override
    public void onDeviceStatus(boolean success, int channelId, int code) {
        // The first match wins, in the order photoRequest, pendingPhoto, thumbnail map, so a code
        // is handled by at most one branch.
        if (!isEnabled() || code == 0) return;
        if (photoRequest != null && photoRequest.is(code)) {
            // The user photo reports true as the third argument and, only on success, is added to
            // the gallery and saved asynchronously; the request is cleared whether or not it
            // succeeded.
            getView().onScreenshotTaken(success, photoRequest.getAbsolutePath(), true);
            if (success) {
                saveToGallery(photoRequest.getAbsolutePath(), false);
                FileUtil.saveMediaAsync(getContext(), photoRequest.getAbsolutePath(), false);
                getView().onCaptureSaved(true);
            }
            photoRequest = null;
        } else if (pendingPhoto != null && pendingPhoto.is(code)) {
            // The post-recording photo reports false as the third argument and is not added to the
            // gallery.
            getView().onScreenshotTaken(success, pendingPhoto.getAbsolutePath(), false);
            pendingPhoto = null;
            if(success)
            getView().onCaptureSaved(false);
        } else if (requests != null) {
            CaptureRequest request = requests.get(code);
            // The entry is removed even when the capture failed, so each thumbnail code is handled
            // once.
            requests.remove(code);
            // 这里是通道拍照之类的
            if (success && request != null) {
                CameraGroupBase channelManager = this.channelManager;
                // If the channel manager has been released, the thumbnail is not stored, though
                // its request has already been removed.
                if (channelManager == null) return;
                // 以文件的形式保存缩略图
                ModuleManager
                        .getInstance()
                        .getDeviceListModule()
                        .putThumb(device.getTimeZoneOffset(channelId), request.getAbsolutePath());
                // Thumbnails are recompressed in place at quality 80 when the channel's video
                // quality is 0 and at 20 for any other value.
                int quality = player.getVideoQuality(channelId) == 0 ? 80 : 20;
                ImageCompressor.compressImage(request.getAbsolutePath(), quality);
            }
        }
    }

    @Override
    public void onStateChanged(String absolutePath, boolean capture) {
        // lastThumbTime is the last progress value accepted by onProgress; below 1000 the
        // recording file is deleted and the user is told it was too short.
        if (lastThumbTime < 1000) {
            FileUtil.deleteFile(absolutePath);
            // View updates are posted to the view's handler so they run on that handler's thread
            // rather than the callback's.
            getView().getHandler().post(this::showRecordTooShort);
            return;
        }
        // 发送向媒体库添加新文件的广播
        saveToGallery(absolutePath, true);
        FileUtil.saveMediaAsync(getContext(), absolutePath, true);
        // 录像
        if (!capture) {
            getView().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    getView().hideRecordingTime();
                }
            });
            return;
        }
        // 截图
        String path = FileUtil.getThumbCacheDir() + System.currentTimeMillis() + ".jpeg";
        // After a recording with capture true, a still is captured into the thumb cache as
        // pendingPhoto, named by the current millisecond time.
        pendingPhoto = new CaptureRequest(path);
        // This code is the millisecond count modulo 1,000,000 and is not checked against the
        // thumbnail map.
        pendingPhoto.code = (int) (System.currentTimeMillis() % 1000000);
        player.capture(path, pendingPhoto.code, channel);
        getView().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getView().showShortMessage(R.string.preview_recording_saved);
                getView().hideRecordingTime();
            }
        });
    }

    @Override
    public void onTextReceived(String path) {
        // 判断视频录制时长
        long videoDuration = MediaInfoUtils.getVideoDuration(path);
        getView().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getView().showShortMessage(R.string.preview_recording_saved);
                getView().hideRecordingTime();
                // 确保视频轨道时间长度大于0，排除无效视频
                if (videoDuration > 0) {
                    getView().onScreenshotTaken(true, path, false);
                }
            }
        });
    }

    @Override
    public final void readArguments(Bundle savedState) {
        // Requires a "device_id" entry; if no device matches, channelManager and channelSetting
        // stay unset.
        String deviceId = savedState.getString("device_id");
        source = savedState.getInt("from", 0);
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (device == null)return;
        channelManager = device.getChannel();
        // 获取当前选中的通道
        channelSetting = channelManager.getCamera(channel);
    }

    @Override
    public void onItemProgress(CameraGroupBase channelManager, int item, int progress) {
        if (!isEnabled()) return;
        // Only the selected channel's progress is forwarded as the first-frame event.
        if (channel == item) {
            getView().onFirstFrame(item, progress);
        }
    }

    /**
     * 设置通道号
     */
    @Override
    public void setChannel(int channel) {
        this.channel = channel;
        // 设置通道
        this.channelSetting = channelManager.getCamera(channel);
        channelManager.selectChannel(channel);
    }

    @Override
    public void onProgress(int progress, final int channel) {
        if (channel != this.channel) return;
        // 防止多次触发
        int plus = progress - lastThumbTime;
        // An update passes only when it is at least 1000 above the last accepted value or lower
        // than it; with lastThumbTime 2000, 2500 is dropped, 3000 is accepted, and 500 after a
        // restart is accepted.
        if (plus < 1000 && plus >= 0) return;
        lastThumbTime = progress;
        getView().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getView().showRecordingTime(progress);
            }
        });
    }

    /**
     * 获取Presenter当前的状态
     */
    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public void stopRecording(boolean removeThumb) {
        // Stops the selected channel only, passing removeThumb through to the player.
        player.stopRecording(channel, removeThumb);
    }

    private void showRecordTooShort() {
        getView().showShortMessage(R.string.preview_record_time_too_short);
        getView().hideRecordingTime();
    }

    public boolean canSeek(long time) {
        // Returns true only when time falls on the same calendar day as now, both read in GMT; at
        // 23:30 GMT, a time of 00:10 GMT the next day gives false.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT"));
        int now_year = calendar.get(Calendar.YEAR);
        int now_month = calendar.get(Calendar.MONTH);
        int now_day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar.setTimeInMillis(time);
        int selected_year = calendar.get(Calendar.YEAR);
        int selected_month = calendar.get(Calendar.MONTH);
        int selected_day = calendar.get(Calendar.DAY_OF_MONTH);
        return now_year == selected_year && now_month == selected_month && now_day == selected_day;
    }

    @Override
    public void setEnabledState(boolean enabled, boolean calledOnRebind) {
        // Enabling registers this presenter as the player's capture, record and first-frame
        // callbacks; disabling only clears the flag, and isEnabled then filters the callbacks.
        this.enabled = enabled;
        if (enabled) {
            if (player == null) return;
            player.addCaptureCallback(this);
            player.setRecordCallback(this);
            player.setOnRenderedFirstFrameListener(this);
        }
    }

    @Override
    public void startRecord() {
        File downloadFile = new File(FileUtil.getRootDownloadsPath(null));
        // FileUtil is reinitialised when the downloads root is missing or not ready, before any
        // output path is built.
        if (!downloadFile.exists() || !FileUtil.isReady())
            FileUtil.init(getContext());

        long timestamp = System.currentTimeMillis();

        // Default output is productId_timestamp.mp4 under the video root.
        String path = FileUtil.getRootVideoPath(channelManager.getProductId() + "_" + timestamp + ".mp4");

        // Dash-camera devices record into the device's own cache dir (its gallery reads it), named
        // time_channel_deviceId.mp4, with the parent dir created first.
        if (device.hasCameraDash()) {
            String dirPath = FileUtil.getVideoCacheDirFor(channelManager.getProductId());
            path = dirPath + System.currentTimeMillis() + "_" + channel + "_" + channelManager.getProductId() + ".mp4";
            FileUtil.createParentDir(path);
        }

        // Reset so that onProgress accepts the first update and onStateChanged measures only this
        // recording.
        lastThumbTime = 0;
        player.startRecording(path, channel);
    }

    @Override
    public void takePhoto() {
        // Calls within 1000 ms of the last accepted one are dropped; calls at 0, 600 and 1200 ms
        // take photos at 0 and 1200.
        if (System.currentTimeMillis() - lastCaptureTime < 1000) return;
        lastCaptureTime = System.currentTimeMillis();

        File downloadFile = new File(FileUtil.getRootDownloadsPath(null));
        if (!downloadFile.exists() || !FileUtil.isReady())
            FileUtil.init(getContext());

        String timestamp = String.valueOf(System.currentTimeMillis());
        String path = FileUtil.getRootImagePath(channelManager.getProductId() + "_" + timestamp + ".jpeg");

        // Dash-camera devices save into the product's image cache dir as
        // time_channel_productId.jpeg, creating the parent dir first.
        if (device.hasCameraDash()) {
            String dirPath = FileUtil.getImageCacheDirFor(channelManager.getProductId());
            path = dirPath + System.currentTimeMillis() + "_" + channel + "_" + channelManager.getProductId() + ".jpeg";
            FileUtil.createParentDir(path);
        }

        // Replaces any earlier photoRequest still waiting for its result.
        photoRequest = new CaptureRequest(path);
        photoRequest.code = (int) (System.currentTimeMillis() % 1000000);
        player.capture(path, photoRequest.code, channel);
    }

    // 播放完成
    @Override
    public void onFinished() {
        // 直接重置
        getView().getHandler().post(new Runnable() {
            @Override
            public void run() {
                getView().showRecordingTime(0);
            }
        });
    }
}
