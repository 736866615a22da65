/*
 * Shows a live preview of the device stream above a list of on-screen display settings that the
 * view model builds. initObservers loads the intent, assigns the surface view and sets up the
 * player. It then binds privacy mode, error and info messages, the end of loading and the list
 * data to the UI. The player starts on the first onViewportChanged, stops in onPause, restarts in
 * onResume once started, and is released in onDestroy. The confirm button closes the screen after
 * the base handling.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import app.toast.CustomToast;
import app.util.DensityUtils;
import callback.ItemProgressListener;
import callback.ItemResultListener;
import callback.ViewportListener;
import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.module.common.adapter.DataItem;
import com.module.common.adapter.MetaData;
import com.module.device.settings.R;
import com.module.device.settings.adapter.BaseDevSettingAdapter;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.databinding.DevSettingActivityOsdDisplayBinding;
import com.module.device.settings.viewmodel.DevSettingOSDDisplayVM;

import player.base.RenderPlayer;

import camera.CameraGroupBase;

import java.util.List;
import java.util.Map;

public class  DevSettingOSDDisplayActivity  extends DevSettingCommonActivity<DevSettingOSDDisplayVM, DevSettingActivityOsdDisplayBinding> implements ItemResultListener,
        ItemProgressListener, ViewportListener {
    private DMPGLSurfaceView surfaceView;
    private PlayerController render;
    /**
     * Created in initView, and the list observer pushes each new DataItem list into it.
     */
    protected BaseDevSettingAdapter adapter;
    private StreamPlayer player;
    private int videoHeight;
    private int videoWidth;
    /**
     * Set by onViewportChanged, and onResume restarts playback only when this is true.
     */
    private boolean started;
    private boolean rendered = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_osd_display;
    }

    @Override
    protected void initObservers() {
        viewModel.loadIntent(getIntent());
        // Assigned before setupPlayer, because setupPlayer reads it to create the player and
        // attach the renderer.
        surfaceView = contentBinding.displayGlv;
        setupPlayer();
        viewModel.privateModeEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Privacy mode here only toggles the overlay, and the settings list is neither
                // dimmed nor locked.
                contentBinding.llPrivacyArea.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.getErrorMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Each error string is queued as a toast through CustomToast.
                CustomToast.makeTextWithFlag(DevSettingOSDDisplayActivity.this, s, true).enqueue();
            }
        });
        viewModel.getInfoMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Info messages open the loading dialog with that text, and the empty-data
                // observer below closes it.
                showLoadingDialog(s);
            }
        });
        viewModel.getEmptyData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                // Empty data from the view model is handled by hideLoadingDialog().
                hideLoadingDialog();
            }
        });
        viewModel.getListData().observe(this, new Observer<List<DataItem>>() {
            @Override
            public void onChanged(List<DataItem> dataItems) {
                // Each emission replaces the adapter's data with the whole new list.
                adapter.setData(dataItems);
            }
        });
    }

    @Override
    protected void initView() {
        setTitleText(getString(R.string.devicesetting_osd_display));
        setRightButtonText(getString(R.string.confirm));
        contentBinding.tvTurnOffPrivacyMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.disablePrivacyMode();
            }
        });
        // The adapter receives the recycler view, the view model, and a MetaData built with this
        // activity as all three arguments.
        adapter = new BaseDevSettingAdapter(contentBinding.rvContent, new MetaData(this, this, this), viewModel);
        contentBinding.rvContent.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.rvContent.setAdapter(adapter);
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        finish();
    }

    @Override
    protected DevSettingOSDDisplayVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingOSDDisplayVM.class);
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
        player.addCaptureCallback(DevSettingOSDDisplayActivity::onCapture);
        //prepare for playing video
        Map<Integer, Boolean> channelState = new ArrayMap<>();
        channelState.put(0, true);
        Map<String, Integer> channelType = new ArrayMap<>();
        channelType.put("PROP_CHANNEL", 0);
        channelType.put("PROP_STREAM_MODE", 0); //set to value 0
        player.getProperty().put("PROP_STREAM_STATE", channelState).put("PROP_STREAM_MODE", channelType).commit();
        surfaceView.setOnTouchListener(DevSettingOSDDisplayActivity::onTouchSurface);
        render.setTapZoomEnabled(false);
        // A null frame size, or a 0 in either dimension, falls back to a 9:16 height below.
        Size videoSize = render.getFrameSize(viewModel.getChannel());
        if (videoSize != null) {
            videoWidth = videoSize.getWidth();
            videoHeight = videoSize.getHeight();
        }
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The width is the screen width less DensityUtils.dpToPx(24f). For example, 1008 px of
        // width with a 1920x1080 frame gives 1008 / 1920 * 1080 = 567 px of height, the same as
        // 1008 * 0.5625.
        int surfaceviewW = dm.widthPixels - DensityUtils.dpToPx(24f);
        int surfaceviewH;
        if (videoWidth != 0 && videoHeight != 0) {
            surfaceviewH = (int) ((float) surfaceviewW / (float) videoWidth * (float) videoHeight);
        } else {
            surfaceviewH = (int) ((float) surfaceviewW * 0.5625f);
        }
        // From here on these fields hold the on-screen preview size, not the stream's frame size.
        videoWidth = surfaceviewW;
        videoHeight = surfaceviewH;
        ViewGroup.LayoutParams lp = contentBinding.displayContainer.getLayoutParams();
        lp.height = surfaceviewH;
        contentBinding.displayContainer.setLayoutParams(lp);
        surfaceView.setDisplayRatio(1.0f);
        render.setPageFlipEnabled(false);
        render.setSplitMode(0);
    }

    /**
     * Returns false, so touches on the preview are not consumed.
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
