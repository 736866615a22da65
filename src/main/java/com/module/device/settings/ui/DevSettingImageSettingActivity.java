/*
 * Plays a live preview of the device stream while the user adjusts brightness, contrast and
 * saturation. initObservers loads the intent into the view model and builds the player. It then
 * binds the view model's LiveData to the three seek bars and to a privacy overlay, and each seek
 * bar writes its value back through the view model. The player starts only once onViewportChanged
 * fires. After that, onPause stops it and onResume restarts it, and onDestroy releases it. Player
 * item callbacks show or hide the render's loading indicator.
 */
package com.module.device.settings.ui;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.util.DensityUtils;
import callback.ItemProgressListener;
import callback.ItemResultListener;
import callback.ViewportListener;
import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.databinding.DevSettingActivityImageSettingBinding;
import com.module.device.settings.viewmodel.DevSettingImageSettingVM;
import com.module.device.settings.widght.IndicateSeekBar;

import player.base.RenderPlayer;

import camera.CameraGroupBase;

import java.util.Map;

public class DevSettingImageSettingActivity extends DevSettingCommonActivity<DevSettingImageSettingVM, DevSettingActivityImageSettingBinding> implements ItemResultListener, ItemProgressListener, ViewportListener {
    private DMPGLSurfaceView surfaceView;
    private PlayerController render;
    private StreamPlayer player;
    private int videoHeight;
    private int videoWidth;
    /**
     * Set by onViewportChanged. onResume restarts playback only when this is true, so a resume
     * before the viewport is ready does not start the player.
     */
    private boolean started;
    private boolean rendered = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_image_setting;
    }

    @Override
    protected void initObservers() {
        viewModel.loadIntent(getIntent());
        // setupPlayer reads surfaceView, which initView assigns, so initView has to have run
        // before this point.
        setupPlayer();
        viewModel.getInfoMessage().observe(this, this::showMessage);
        viewModel.getEmptyData().observe(this, this::handleFinish);
        viewModel.getErrorMessage().observe(this, this::showErrorMessage);
        // Each arriving value also makes its row visible, so a row stays hidden until the view
        // model reports a value for it.
        viewModel.brightness.observe(this, this::showBrightnessBar);
        viewModel.contrast.observe(this, this::showContrastBar);
        viewModel.saturation.observe(this, this::showSaturationBar);
        // While private mode is on, the overlay is shown and all three sliders are dimmed to half
        // opacity and stop taking touches. Turning it off restores all three.
        viewModel.privateMode.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                contentBinding.llPrivacyArea.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                contentBinding.llBrightness.setAlpha(aBoolean ? 0.5f : 1f);
                contentBinding.lightSeekBar.setCanTouch(!aBoolean);
                contentBinding.llContrast.setAlpha(aBoolean ? 0.5f : 1f);
                contentBinding.contrastSeekBar.setCanTouch(!aBoolean);
                contentBinding.llSaturation.setAlpha(aBoolean ? 0.5f : 1f);
                contentBinding.saturationSeekBar.setCanTouch(!aBoolean);
            }
        });

    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.deviceSetting_Picture_settings));
        surfaceView = contentBinding.displayGlv;
        contentBinding.lightSeekBar.setListener(new IndicateSeekBar.OnValueChangeListener() {
            @Override
            public void onStartTracking() {

            }

            @Override
            public void onValueChanged(int value) {
                viewModel.setBrightness(value);
            }
        });
        contentBinding.contrastSeekBar.setListener(new IndicateSeekBar.OnValueChangeListener() {
            @Override
            public void onStartTracking() {

            }

            @Override
            public void onValueChanged(int value) {
                viewModel.setContrast(value);
            }
        });
        contentBinding.saturationSeekBar.setListener(new IndicateSeekBar.OnValueChangeListener() {
            @Override
            public void onStartTracking() {

            }

            @Override
            public void onValueChanged(int value) {
                viewModel.setSaturation(value);
            }
        });
        contentBinding.tvTurnOffPrivacyMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.disablePrivateMode();
            }
        });

    }


    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected DevSettingImageSettingVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingImageSettingVM.class);
    }

    @Override
    protected void onDestroy() {
        // The player is null if setupPlayer never ran, so release is guarded.
        if (player != null) {
            player.release(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (player != null) {
            player.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (started && player != null) {
            player.start();
        }

    }

    private void setupPlayer() {
        // The player is created from the view model's product config, keyed by the surface view's
        // hash code.
        player = (StreamPlayer) viewModel.getProductConfig().createPlayer(surfaceView.hashCode());
        //pass a render to player
        player.attachSurface(new RenderPlayer(surfaceView));
        render = player.getCurrentRender();
        render.setSurfaceCallback(this);
        //setup listener for player state
        player.setOnRenderedFirstFrameListener(this);
        player.setOnPlayErrorListener(this);
        player.addCaptureCallback(DevSettingImageSettingActivity::onCapture);
        //prepare for playing video
        Map<Integer, Boolean> channelState = new ArrayMap<>();
        channelState.put(0, true);
        Map<String, Integer> channelType = new ArrayMap<>();
        channelType.put("PROP_CHANNEL", 0);
        channelType.put("PROP_STREAM_MODE", 0); //set to value 0
        player.getProperty().put("PROP_STREAM_STATE", channelState).put("PROP_STREAM_MODE", channelType).commit();
        surfaceView.setOnTouchListener(DevSettingImageSettingActivity::onTouchSurface);
        render.setTapZoomEnabled(false);
        // Frame size for the view model's channel. When it is null, or either dimension is 0, the
        // fixed ratio below is used instead.
        Size videoSize = render.getFrameSize(viewModel.getChannel());
        if (videoSize != null) {
            videoWidth = videoSize.getWidth();
            videoHeight = videoSize.getHeight();
        }
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the screen width minus DensityUtils.dpToPx(24f). On a 1080 px screen where
        // that call returns 72, the width is 1008 px. A 1920x1080 frame then gives 1008 / 1920 *
        // 1080 = 567 px of height, and the 0.5625 (9:16) fallback gives the same 567.
        int surfaceviewW = dm.widthPixels - DensityUtils.dpToPx(24f);
        int surfaceviewH;
        if (videoWidth != 0 && videoHeight != 0) {
            surfaceviewH = (int) ((float) surfaceviewW / (float) videoWidth * (float) videoHeight);
        } else {
            surfaceviewH = (int) ((float) surfaceviewW * 0.5625f);
        }
        // From here on these fields hold the on-screen size, not the stream's frame size.
        videoWidth = surfaceviewW;
        videoHeight = surfaceviewH;
        ViewGroup.LayoutParams lp = contentBinding.displayContainer.getLayoutParams();
        // Only the container's height is changed, and its width stays as laid out.
        lp.height = surfaceviewH;
        contentBinding.displayContainer.setLayoutParams(lp);
        surfaceView.setDisplayRatio(1.0f);
        render.setPageFlipEnabled(false);
        render.setSplitMode(0);
    }

    /**
     * Returns false, so touches on the preview are not consumed and go on to the view's own
     * handling.
     */
    private static boolean onTouchSurface(View v, MotionEvent event) {
        return false;
    }

    private static void onCapture(boolean isSuccess, int version, int code) {
    }

    @Override
    public void onViewportChanged(int left, int right) {
        // The flag is set first so that later onResume calls may restart playback. The render is
        // then configured, the player started, and the view model asked to enable the channel.
        started = true;
        render.setKeepAspectEnabled(true, 0);
        render.showLoading(0);
        render.setBorderColor(0);
        player.start();
        viewModel.enableChannel();
    }

    private void showMessage(String _content) {
        showLoadingDialog(_content);
    }

    private void showErrorMessage(String _content) {
        showToastIfNotEmpty(_content);
    }

    private void handleFinish(Object res) {
        hideLoadingDialog();
    }

    private void showBrightnessBar(Integer value) {
        contentBinding.llBrightness.setVisibility(View.VISIBLE);
        contentBinding.lightSeekBar.setProgress(value);

    }

    private void showContrastBar(Integer value) {
        contentBinding.llContrast.setVisibility(View.VISIBLE);
        contentBinding.contrastSeekBar.setProgress(value);
    }

    private void showSaturationBar(Integer value) {
        contentBinding.llSaturation.setVisibility(View.VISIBLE);
        contentBinding.saturationSeekBar.setProgress(value);
    }

    @Override
    public void onItemResult(CameraGroupBase cameraGroupBase, int what, int value) {
        // A code of 10 hides the loading indicator and a code of 6 shows it, both passing value
        // through. Any other code is ignored.
        if (what == 10) {
            this.render.dismissLoading(value);
        } else if (what == 6) {
            this.render.showLoading(value);
        }

    }

    @Override
    public void onItemProgress(CameraGroupBase cameraGroupBase, int what, int value) {
        this.rendered = true;
    }

    @Override
    public void onSizeChanged(int l, int r) {
        ViewportListener.super.onSizeChanged(l, r);
    }
}
