/*
 * Shows one album item whose path, type, list position, device id and name arrive as intent
 * extras: an image is loaded into an ImageView with Glide, and a video is played by a MediaPlayer
 * on a SurfaceView. For video, the surface callback builds and asynchronously prepares the player,
 * and onPrepared either starts from zero or resumes at the seek bar's position after a restart.
 * setPlayState is the single switch for pausing, starting, icon changes and the progress loop,
 * which a main-looper Handler drives by reposting itself. Orientation decides between the
 * full-screen and normal layouts. Delete confirmation returns the position as the activity result,
 * and download copies the file on a worker thread.
 */
package com.module.personal.activity.resource;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseActivity;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.common.dialog.ConfirmDialog;
import com.module.personal.R;
import com.module.personal.databinding.PersonActivityNativePlayBinding;

import app.toast.CustomToast;

import app.util.StatusBarUtils;
import app.util.FileUtil;
import app.util.MediaInfoUtils;

import java.io.File;
import java.io.IOException;

import album.AlbumManagers;


import app.thread.pool.ThreadUtils2;

/**
 * 相册详情界面
 */
public class PersonalPhotoAlbumDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Kept from surfaceCreated so the server-died retry can rebuild the player on the same
     * surface.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Created in readIntentExtras; each updateWhat message refreshes the progress UI and reposts
     * itself, so the loop runs until updateProgressTimer clears the queue.
     */
    private Handler progressHandler;

    /**
     * Last state recorded by setPlayState: 1 means playing, and 0, 2 and 3 all mean paused.
     * togglePlayback treats any value but 1 as paused.
     */
    private int playState = 0;
    AlbumManagers.AlbumManager albumManager;
    private CommonIncludeTitleActivityBinding titleBinding;
    private PersonActivityNativePlayBinding binding;
    /**
     * updateWhat is the only message code the progress handler reacts to; updateDelayMs spaces
     * refreshes after the first one, which is scheduled 500 ms out.
     */
    private final int updateWhat = 1;
    private final int updateDelayMs = 200;
    /**
     * Milliseconds, read from file metadata before preparing and replaced by the player's own
     * value when that read gives 0; used as the divisor in all percentage math.
     */
    private int duration;
    private String filePath;
    private String deviceId;
    private File mediaFile;
    /**
     * Position of this item in the caller's list, defaulting to 0, echoed back in the delete
     * result and passed to the album manager.
     */
    private int filePos;
    /**
     * Set by onRestart so the next onPrepared resumes at the seek bar position instead of starting
     * at zero; cleared after every prepare.
     */
    private boolean isRestarted;
    private static final int shareBlackIcon = R.mipmap.icon_share_black;
    private static final int sharePhotoIcon = R.mipmap.share_photo;
    private static final int playPhotoIcon = R.mipmap.play_photo;
    private static final int pausePhotoIcon = R.mipmap.pause_photo;
    /**
     * Carries player callbacks and the retry onto the UI thread; onDestroy drops anything still
     * queued.
     */
    private Handler mainHandler = new Handler();
    /**
     * Never reset, so an activity instance rebuilds the player after a server death at most once.
     */
    private int retryCount = 0;
    private int videoWidth, videoHeight;
    private String fileName;
    /**
     * Defaults to true when the type extra is missing, which selects the image path.
     */
    private boolean isImage = true;
    private MediaPlayer mediaPlayer;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullScreen();
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before setupMediaView, which uses mediaFile, and initView
        // before setupStatusBar, which needs titleBinding.
        super.onCreate(savedInstanceState);
        binding = PersonActivityNativePlayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        initView();
        setupStatusBar();

        setupMediaView();
    }

    @Override
    protected void onDestroy() {
        // releasePlayer pauses through setPlayState(2), which also stops the progress loop while a
        // player exists, before the posted runnables are discarded.
        releasePlayer();
        // 移除所有延迟的 Runnable
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user pause and seek; the setProgress calls from updateProgress arrive
        // with fromUser false, so they never feed back into a seek.
        if (fromUser) {
            setPlayState(2);
            seekToProgress(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Lifting the thumb always resumes playback, even if the video was paused before the drag.
        setPlayState(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Marks the return from the stopped state so the next prepare keeps the seek bar position.
        isRestarted = true;
    }

    // 进入全屏
    private void enterFullScreen() {
        // 隐藏标题与状态栏
        setTitleBarVisible(false);
        // FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen decorations; the content and the surface then fill the height with
        // wrapped width.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 内容区高度铺满
        ViewGroup.LayoutParams layoutParams = binding.displayLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.displayLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams surfaceViewParams = binding.videoPreviewSurface.getLayoutParams();
        surfaceViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        surfaceViewParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.videoPreviewSurface.setLayoutParams(surfaceViewParams);
    }

    // 退出全屏
    private void exitFullScreen() {
        // 显示标题与状态栏
        setTitleBarVisible(true);
        // Reverses enterFullScreen: the window flags are cleared and the content and surface take
        // the full width with wrapped height.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // 内容区宽度变为全屏
        ViewGroup.LayoutParams layoutParams = binding.displayLayout.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.displayLayout.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams surfaceViewParams = binding.videoPreviewSurface.getLayoutParams();
        surfaceViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceViewParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        binding.videoPreviewSurface.setLayoutParams(surfaceViewParams);
    }


    /**
     * deleteFile here is this activity's int overload, which informs the album manager and shows a
     * toast; the caller receives the same position under INTENT_FILE_POS before the activity
     * finishes.
     */
    private void returnDeleteResult() {
        deleteFile(filePos);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("INTENT_FILE_POS", filePos); // 传递要删除的文件位置
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Clearing the queue first keeps at most one progress loop pending, even when start is
     * requested twice.
     */
    private void updateProgressTimer(boolean isStart) {
        progressHandler.removeCallbacksAndMessages(null);
        if (isStart) {
            progressHandler.sendEmptyMessageDelayed(updateWhat, 500);
        }
    }

    /**
     * filePath must be present, because the File constructor throws NullPointerException for a
     * null path.
     */
    private void readIntentExtras() {
        deviceId = getIntent().getStringExtra("INTENT_DEVICE_ID");
        filePath = getIntent().getStringExtra("INTENT_FILE_PATH");
        isImage = getIntent().getBooleanExtra("INTENT_FILE_IS_IMAGE", true);
        filePos = getIntent().getIntExtra("INTENT_FILE_POS", 0);
        mediaFile = new File(filePath);
        Log.d("NativePlayActivity", "the path is " + filePath);
        albumManager = AlbumManagers.getInstance().getAlbumManager();
        // Bound to the main looper, so progress updates touch views on the UI thread.
        progressHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == updateWhat) {
                    updateProgress();
                    progressHandler.sendEmptyMessageDelayed(updateWhat, updateDelayMs);
                }
            }
        };
    }

    /**
     * Reads the duration first, discards any existing player, then wires the display, the data
     * source and the listeners; prepareAsync returns at once and the result arrives in onPrepared.
     * setDataSource may throw IOException, which surfaceCreated and the retry catch.
     */
    private void prepareMediaPlayer(SurfaceHolder holder) throws IOException {
        duration = (int) MediaInfoUtils.getVideoDuration(mediaFile.getAbsolutePath());
        if (mediaPlayer != null) releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setDataSource(this, Uri.parse(mediaFile.getAbsolutePath()));
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Posted to mainHandler so the UI and player work run on the main thread. After a
                // restart the player only seeks, for example bar 40 with duration 10000 ms seeks
                // to 4000 ms, and stays paused because releasePlayer left playState at 2.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (duration == 0) {
                            duration = mediaPlayer.getDuration();
                            binding.totalTimeText.setText(formatTime(duration / 1000));
                        }
                        if (!isRestarted) {
                            setPlayState(1);
                            mediaPlayer.seekTo(0);
                        } else {
                            seekToProgress(binding.progressBar.getProgress());
                        }
                        isRestarted = false;
                    }
                });
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // The player stays at its end position; the next start sees the bar at 100 and
                // rewinds to 0.
                setPlayState(2);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                Log.d("NativePlayActivity", "OnErrorListener " + what + " " + extra);
                // 媒体服务异常时只重试一次
                if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED && retryCount < 1) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            releasePlayer();
                            try {
                                retryCount++;
                                prepareMediaPlayer(surfaceHolder);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return true; // 错误已处理
                }
                return false;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
                return false;
            }
        });
        // Index 0 is the width and index 1 the height, handed to the surface view before layout is
        // requested.
        int[] ints = MediaInfoUtils.getVideoSize(mediaFile.getAbsolutePath());
        videoWidth = ints[0];
        videoHeight = ints[1];
        // Shows the metadata length before preparing, for example 83000 ms gives 83 s and the text
        // "01:23".
        binding.totalTimeText.setText(formatTime(duration / 1000));
        binding.videoPreviewSurface.setVideoWidth(videoWidth);
        binding.videoPreviewSurface.setVideoHeight(videoHeight);
        binding.videoPreviewSurface.requestLayout();
        mediaPlayer.prepareAsync();
    }

    private void addSurfaceCallback() {
        // The player's life follows the surface: each surfaceCreated builds a fresh player and
        // each surfaceDestroyed releases it.
        binding.videoPreviewSurface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    surfaceHolder = holder;
                    prepareMediaPlayer(holder);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // A player cannot render without its surface, so the paused UI is shown and the
                // player released.
                binding.personPopupBottom.playIcon.setImageResource(playPhotoIcon);
                binding.centerPlay.setVisibility(View.VISIBLE);
                Log.d("NativePlayActivity", "surfaceDestroyed ");
                releasePlayer();
            }
        });
    }

    /**
     * The top margin equals the status bar height so the title sits below the translucent status
     * bar.
     */
    private void setupStatusBar() {
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setLightMode(this, false);
        setTitleTopMargin(StatusBarUtils.getStatusBarHeight());
        StatusBarUtils.setTranslucent(this);
    }

    private void setupMediaView() {
        // Images hide every video control; videos create no player here and wait for the surface
        // callback.
        if (isImage) {
            binding.imageView.setVisibility(View.VISIBLE);
            binding.videoPreviewSurface.setVisibility(View.GONE);
            binding.progressLayout.setVisibility(View.GONE);
            binding.centerPlay.setVisibility(View.GONE);
            binding.personPopupBottom.previewPlay.setVisibility(View.GONE);
            Glide.with(getApplicationContext()).load(mediaFile).apply(new RequestOptions().error(R.mipmap.icon_video_fail)).into(binding.imageView);
        } else {
            binding.imageView.setVisibility(View.GONE);
            binding.personPopupBottom.previewPlay.setVisibility(View.VISIBLE);
            addSurfaceCallback();
            setProgressListener();
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    private void onPreviewPlayClick(View view) {
        togglePlayback();
    }

    private void onVideoSurfaceClick(View view) {
        togglePlayback();
    }

    private void saveMediaToGallery() {
        // Runs on a worker thread. FileUtil is initialized when the downloads root is missing or
        // not ready. With a device id, an extra copy is named deviceId_timestamp. The gallery copy
        // is named fileName_timestamp and scanned, passing whether it is a video. The extension
        // depends only on isImage.
        File file = new File(FileUtil.getRootDownloadsPath(null));
        if (!(file.exists() && FileUtil.isReady())) {
            FileUtil.init(this);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            String deviceRootImagePath = FileUtil.getRootImagePath(deviceId + "_" + System.currentTimeMillis() + ".jpeg");
            String filePath2Save = deviceRootImagePath;
            if (!isImage) {
                filePath2Save = FileUtil.getRootVideoPath(deviceId + "_" + System.currentTimeMillis() + ".mp4");
            }
            FileUtil.copyFile(filePath, filePath2Save, false);
        }
        String savedPath = FileUtil.getImageFilePath(fileName + "_" + System.currentTimeMillis() + ".jpeg");
        if (!isImage) {
            savedPath = FileUtil.getVideoFilePath(fileName + "_" + System.currentTimeMillis() + ".mp4");
        }
        FileUtil.copyFile(filePath, savedPath, false);
        FileUtil.scanFile(this, savedPath, !isImage);
    }

    private void releasePlayer() {
        // setPlayState(2) must run while mediaPlayer is still set, because it returns early on
        // null. Listeners are detached before release so no late callback reaches the released
        // player; with no player the call does nothing.
        setPlayState(2);
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Output holds only minutes and seconds, with minutes taken modulo 60, so 3725 s gives hour 1,
     * minute 2, second 5 and returns "02:05".
     */
    private String formatTime(int timeInSeconds) {
        String hour = timeInSeconds / 3600 + "";
        String minute = (timeInSeconds / 60) % 60 + "";
        String second = timeInSeconds % 60 + "";
        if (hour.length() < 2) {
            hour = hour;
        }
        if (minute.length() < 2) {
            minute = "0" + minute;
        }
        if (second.length() < 2) {
            second = "0" + second;
        }
        return minute + ":" + second;
    }

    /**
     * progress is a percentage of duration, so 25 with duration 8000 ms seeks to 2000 ms;
     * updateProgress then changes the UI only while playing.
     */
    private void seekToProgress(int progress) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) ((progress / 100f) * duration));
            updateProgress();
        }
    }

    private void setTitleTopMargin(int margin) {
        // The cast requires the title container's parent to supply MarginLayoutParams; otherwise
        // it throws ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) titleBinding.titleBgFl.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = margin;
            titleBinding.titleBgFl.setLayoutParams(layoutParams);
        }
    }

    private void setTitleBarVisible(boolean isVisible) {
        // Showing restores only the title text; the background, bottom line and right area keep
        // whatever the hide branch set.
        if (isVisible) {
            titleBinding.titleTv.setVisibility(View.VISIBLE);
        } else {
            titleBinding.titleBgFl.setBackgroundColor(Color.TRANSPARENT);
            titleBinding.titleTv.setVisibility(View.GONE);
            titleBinding.titleBottomLine.setVisibility(View.GONE);
            titleBinding.titleRight2Fl.setVisibility(View.GONE);
            titleBinding.titleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);
        }
    }

    private void showDeleteDialog() {
        ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(this);
        // The dismiss flag closes the dialog on either button, and only the positive button
        // deletes.
        builder.setDismissOnClick(true)
                .setTitle(getResources().getString(R.string.delete))
                .setMessage(getString(isImage ? R.string.me_sure_delete_images : R.string.me_sure_delete_video))
                .setIconRes(R.mipmap.me_ic_circle_remind)
                .setNegativeText(getString(R.string.cancel))
                .setPositiveText(getString(R.string.confirm)).create().show();
        builder.setTipCallback(new ConfirmDialog.TipButtonCallback() {
            @Override
            public void onNegativeClick(View view) {
                super.onNegativeClick(view);
            }

            @Override
            public void onPositiveClick(View view) {
                super.onPositiveClick(view);
                returnDeleteResult();
            }
        });
    }

    void onTitleBackClick(View view) {
        // In landscape the back action forces portrait instead of leaving, so the first press
        // exits full screen and a second press finishes.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    void onDeleteClick(View view) {
        showDeleteDialog();
    }

    private void deleteFile(int position) {
        // The album manager may be null, but the success toast still appears.
        if (albumManager != null) {
            albumManager.onItemDeleted(position);
        }
        CustomToast.makeTextWithDuration(this, getString(R.string.delete_success), 0).enqueue();
    }

    /**
     * Without a player nothing happens and playState is not updated. States 0, 2 and 3 pause the
     * player, stop the loop and show the play icon; 1 starts it and shows the pause icon.
     */
    private void setPlayState(int state) {
        if (mediaPlayer == null) return;
        switch (state) {
            case 0: {
                updateProgressTimer(false);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                binding.personPopupBottom.playIcon.setImageResource(playPhotoIcon);
                binding.centerPlay.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                // Start is skipped when already playing, so repeated requests do not restart the
                // loop or the player.
                if (playState != 1) {
                    updateProgressTimer(true);
                    // A bar at 100 means the end was reached, so playback starts again from the
                    // beginning.
                    if (binding.progressBar.getProgress() == 100) {
                        mediaPlayer.seekTo(0);
                    }
                    mediaPlayer.start();
                }
                binding.personPopupBottom.playIcon.setImageResource(pausePhotoIcon);
                binding.centerPlay.setVisibility(View.GONE);
                break;
            }
            case 2: {
                updateProgressTimer(false);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                binding.personPopupBottom.playIcon.setImageResource(playPhotoIcon);
                binding.centerPlay.setVisibility(View.VISIBLE);
                break;
            }
            case 3:
                binding.personPopupBottom.playIcon.setImageResource(playPhotoIcon);
                binding.centerPlay.setVisibility(View.VISIBLE);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                updateProgressTimer(false);
                break;
            default:
                break;
        }
        // Values outside 0 to 3 are still recorded even though they change nothing.
        playState = state;
    }

    private void updateProgress() {
        // Only runs while playing. For example, position 4500 ms of 9000 ms gives progress 50 and
        // the text "00:04".
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int progress = (int) ((currentPosition * 100f / duration));
            binding.progressBar.setProgress(progress);
            binding.currentTimeText.setText(formatTime(currentPosition / 1000));
            Log.d("NativePlayActivity", "updateProgress:" + currentPosition);
            // At or past the end, state 3 stops the loop and the time text is pinned to the total
            // length.
            if (currentPosition >= duration) {
                setPlayState(3);
                binding.currentTimeText.setText(formatTime(duration / 1000));
            } else if (!mediaPlayer.isPlaying()) {
                setPlayState(2);
            }
        }
    }

    private void initView() {
        // Binds the shared title include from this layout's root and sets the initial layout from
        // the current orientation, because onConfigurationChanged only handles later changes.
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        titleBinding.titleBgFl.setBackgroundColor(getResources().getColor(R.color.black));
        titleBinding.titleTv.setTextColor(getResources().getColor(R.color.white));
        titleBinding.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleBinding.titleBackIv.setImageResource(R.mipmap.icon_add_arrow_left);
        titleBinding.titleBackIv.setOnClickListener(this::onBackClick);
        // Also used as the prefix of the gallery copy's file name.
        fileName = getIntent().getStringExtra("INTENT_FILENAME");
        binding.personPopupBottom.previewPlay.setVisibility(View.VISIBLE);
        titleBinding.titleTv.setText(fileName);
        titleBinding.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // The max of 100 matches the percentage units used by seekToProgress and updateProgress.
        binding.progressBar.setMax(100);
        titleBinding.titleBackFl.setOnClickListener(this::onTitleBackClick);
        binding.personPopupBottom.previewPlay.setOnClickListener(this::onPreviewPlayClick);
        binding.personPopupBottom.downloadButton.setOnClickListener(this::onDownloadClick);
        binding.personPopupBottom.deleteButton.setOnClickListener(this::onDeleteClick);
        binding.centerPlay.setOnClickListener(this::onVideoSurfaceClick);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    private void setProgressListener() {
        // Registered only for videos, so dragging the bar never affects the image view.
        binding.progressBar.setOnSeekBarChangeListener(this);
    }

    void onDownloadClick(View view) {
        // Playback pauses, the copy runs on ThreadUtils2, and the success toast appears at once
        // without waiting for the copy.
        setPlayState(2);
        ThreadUtils2.execute(this::saveMediaToGallery);
        com.module.common.dialog.CustomToast tipToast = new com.module.common.dialog.CustomToast(this);
        tipToast.setIcon(R.mipmap.me_ic_circle_successfully);
        tipToast.setMessage(getString(R.string.playback_download_success));
        tipToast.setDuration(0);
        tipToast.show();
    }

    public void togglePlayback() {
        // Any state other than 1, including 0 before the first start, counts as paused, so the tap
        // starts playback.
        if (playState == 1) {
            setPlayState(2);
        } else {
            setPlayState(1);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the title back logic, so the system back key also leaves landscape before
        // finishing.
        onTitleBackClick(null);
    }
}
