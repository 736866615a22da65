/*
 * Abstract base for a barcode and QR scanning screen. The camera preview runs on a SurfaceView
 * created anew on every resume, with TorchController opening the camera and CaptureHandler doing
 * the decoding. Calls must follow this order: onResume builds a new TorchController and surface;
 * surfaceCreated posts the camera open, the layout pass and the viewfinder frames; onPause
 * releases the decoder, timer, pending setup, camera and surface callback. Results from the live
 * camera and from an album image both reach the subclass through handleDecodeResultInternal.
 * Subclasses also decide how to react to camera failure, and may override the preview size and
 * layout.
 */
package com.module.device.add.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.BarUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.module.common.base.BaseDataBindingActivity;
import com.module.common.utils.PermissionUtils2;
import com.module.device.add.R;
import com.module.device.add.databinding.ActivityAddDeviceSmartScanBinding;
import com.module.device.add.vm.SmartScanVm;
import com.module.device.add.zxing.view.ViewfinderView;
import com.module.device.add.zxing.android.CaptureHandler;
import com.module.device.add.zxing.android.InactivityTimer;

import app.devicesetup2.PictureQrScanner;
import app.util.PermissionHelper;

import camera.TorchController;
import decode.BarcodeFormats;

import java.io.IOException;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public abstract class SmartScanActivity extends
        BaseDataBindingActivity<SmartScanVm, ActivityAddDeviceSmartScanBinding> implements
        SurfaceHolder.Callback, ResultPointCallback, ViewfinderView.OnFrameTapListener {

    /**
     * Taken from the runtime class, so logs carry the subclass name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Created in initCamera and set to null in onPause, so it is null while paused and whenever
     * the camera failed to open.
     */
    private CaptureHandler captureHandler;
    /**
     * Replaced on every onResume and closed in onPause; onPause uses it without a null check, so
     * it relies on onResume having run first.
     */
    protected TorchController cameraManager;
    private SurfaceView surfaceView;
    /**
     * One-shot guard: once set, layoutViews does nothing, even for a new surface after resume,
     * unless a subclass resets it.
     */
    protected boolean layoutAdjusted;
    private InactivityTimer inactivityTimer;
    /**
     * Runs the camera setup posted from surfaceCreated; onPause removes anything still pending.
     */
    private final Handler setupHandler = new Handler();

    /**
     * Album results arrive here with a null bitmap, a scaling factor of 0 and resizeBitmap false.
     */
    abstract void handleDecodeResultInternal(Result rawResult, Bitmap scaledBitmap,
            float scalingFactor, boolean resizeBitmap);

    /**
     * Called from the posted setup when initCamera returns false; the framing and layout steps
     * still run after it.
     */
    protected abstract void onCameraFailed();

    public void onScanReady() {
    }// empty impl

    public TorchController getCameraManager() {
        return cameraManager;
    }

    private boolean hasFlash() {
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }


    @Override
    protected void initData() {
        inactivityTimer = new InactivityTimer(this);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Camera permission is requested while arguments are read, with no result callback.
        PermissionHelper.requestCameraWithRationale(
                this,
                getString(R.string.add_used_for_cell_phone_scanning_QR),
                null
        );
    }

    @Override
    protected void initView() {
        if (!hasFlash()) {
            // ivClose is hidden on devices without a camera flash and stays GONE; layoutViews
            // never changes its visibility after that.
            binding.ivClose.setVisibility(View.GONE);
        }
        binding.viewfinder.setOnFrameTapListener(this);
        BarUtils.transparentStatusBar(this);
    }

    @Override
    protected SmartScanVm createViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {

            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new SmartScanVm();
            }
        }).get(SmartScanVm.class);
    }

    /**
     * With media permission, the picker opens for any image type under request code 655. Without
     * it, permission is requested and, once granted, this method runs again and now passes the
     * check.
     */
    protected void pickImageFromAlbum() {

        if (PermissionUtils2.hasMediaPermission(this, true)){
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, 655);
        } else {
            PermissionHelper.requestMediaWithRationale(
                    this,
                    true,
                    R.mipmap.me_ic_circle_album,
                    getString(R.string.addDevice_turn_on_album_permission),
                    getString(R.string.me_turn_on_album_permission),
                    new com.hjq.permissions.OnPermissionCallback() {
                        @Override
                        public void onGranted(@androidx.annotation.NonNull java.util.List<String> permissions, boolean allGranted) {
                            onAlbumPermissionResult(permissions, allGranted);
                        }
                    }
            );
        }

    }

    /**
     * The arguments are ignored; the method only retries the pick.
     */
    private void onAlbumPermissionResult(List permissions, boolean allGranted) {
        pickImageFromAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 655 is handled; the picked URI is decoded by the view
        // model, not by the camera pipeline.
        if (requestCode == 655
                && resultCode == RESULT_OK) {
            viewModel.scanImage(data.getData(), this, new PictureQrScanner.ScanCallback2() {
                @Override
                public void onResult(Result result) {
                    handleDecodeResultInternal(result, null, 0.0f, false);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both calls come after super.onDestroy, and the timer must already exist from initData.
        inactivityTimer.shutdown();
        binding.viewfinder.releaseResources();
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The decoder stops first so nothing is still using the camera when it is closed
            // below.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.cancel();
        // Drops a setup still queued from surfaceCreated so initCamera cannot run against a closed
        // camera after pause.
        setupHandler.removeCallbacksAndMessages(null);
        cameraManager.close();

        if (surfaceView != null) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            // Detaches this activity from the old surface, which onResume replaces.
            surfaceHolder.removeCallback(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new TorchController(getApplication());
        // The preview size comes from getPreviewSize, which a subclass can override.
        cameraManager.setPreviewSize(
                getPreviewSize());

        if (surfaceView != null) {
            // The old SurfaceView is swapped out, and the new one is inserted at index 0 so the
            // viewfinder and controls stay drawn above it; creating its surface starts the camera
            // setup.
            binding.contentLayout.removeView(surfaceView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        surfaceView = new SurfaceView(this);
        binding.contentLayout.addView(surfaceView, 0, params);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);

        inactivityTimer.start();
    }

    public CaptureHandler getCaptureHandler() {
        return captureHandler;
    }

    protected Point getPreviewSize() {
        // The default is (0, 0); its effect depends on TorchController.setPreviewSize.
        return new Point(0, 0);
    }

    public void handleDecodeResult(Result rawResult, Bitmap scaledBitmap, float scalingFactor,
            boolean resizeBitmap) {
        // A live decode resets the inactivity timer before the subclass handles the result.
        inactivityTimer.onActivity();
        handleDecodeResultInternal(rawResult, scaledBitmap, scalingFactor, resizeBitmap);

        if (captureHandler != null) {
            // An empty message with code 3 reaches the capture handler 1500 ms later; if the
            // handler has already been released, nothing is scheduled.
            captureHandler.sendEmptyMessageDelayed(3, 1500);
        }
    }

    /**
     * 打开相机并创建解码handler，失败时返回false。
     *
     * @param surfaceHolder 预览用的SurfaceHolder
     */
    protected boolean initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // An open camera returns true at once, with no handler created or reset.
        if (cameraManager.isOpen()) {
            return true;
        }
        try {
            cameraManager.open(surfaceHolder, 0);

            // Passes 0 for portrait and 1 for any other orientation.
            int newOrientation = getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_PORTRAIT ?
                    0 :
                    1;
            cameraManager.setDisplayOrientation(newOrientation);

            // The decoder accepts the union of the one-dimensional and QR formats; since onPause
            // clears the handler, one is created per resume.
            if (captureHandler == null) {
                // 创建handler
                Collection<BarcodeFormat> decodeFormats = EnumSet.noneOf(BarcodeFormat.class);
                decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
                decodeFormats.addAll(BarcodeFormats.QR_FORMATS);
                captureHandler = new CaptureHandler(this, decodeFormats, null, null,
                        cameraManager);
            }

            return true;
        } catch (IOException ioe) {
            // Both failure paths log and fall through to return false, leaving captureHandler
            // null.
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
        }
        return false;
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(@NonNull final SurfaceHolder holder) {
        // Posting defers the setup to a later pass of this thread's looper, after the surface
        // callback returns, which lets onPause cancel it.
        setupHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean cameraError = !initCamera(holder);
                if (cameraError) {
                    onCameraFailed();
                }

                // The framing rectangles are read even when the camera failed; layoutViews then
                // gets cameraOpen false.
                Rect surfaceFrame = cameraManager.getFramingRect(true);

                Rect previewFrame = cameraManager.getFramingRectInPreview();
                layoutViews(!cameraError, surfaceFrame, previewFrame);

                binding.viewfinder.setFrame(surfaceFrame);
                binding.viewfinder.setPreviewFrame(previewFrame);
            }
        });
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {

    }

    /**
     * Positions the tip above the scan frame, ivClose inside its bottom edge and the bottom bar
     * below it, based on frame. For example, with a 16 px margin and frame.top 400, the tip's top
     * margin is 400 − 64 = 336 in portrait and 400 − 42 = 358 in landscape.
     */
    protected void layoutViews(boolean cameraOpen, Rect frame, Rect previewFrame) {
        if (!layoutAdjusted) {
            layoutAdjusted = true;
            int margin = getResources().getDimensionPixelSize(R.dimen.common_utils_default_padding);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.tvTip.getLayoutParams();
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                params.topMargin = frame.top - (margin * 2 + 10);
            } else {
                params.topMargin = frame.top - 4 * margin;
            }
            binding.tvTip.setLayoutParams(params);


            params = ((FrameLayout.LayoutParams) binding.ivClose.getLayoutParams());
            params.topMargin = frame.bottom - binding.ivClose.getHeight() - margin;
            binding.ivClose.setLayoutParams(params);
            if (binding.ivClose.getVisibility() != View.GONE) {
                // A visible ivClose stays visible only while the camera is open and otherwise
                // keeps its space as INVISIBLE; one hidden for lack of a flash stays GONE.
                binding.ivClose.setVisibility(cameraOpen ? View.VISIBLE : View.INVISIBLE);
            }

            params = ((FrameLayout.LayoutParams) binding.llBottom.getLayoutParams());
            if (getResources().getConfiguration().orientation ==
                    Configuration.ORIENTATION_LANDSCAPE) {
                params.topMargin = frame.bottom + margin * 2;
            } else {
                params.topMargin = frame.bottom + 4 * margin;
            }
            binding.llBottom.setLayoutParams(params);
        }
    }

    @Override
    public void onFramePointTapped(Point point) {
    }


    @Override
    public void foundPossibleResultPoint(ResultPoint resultPoint) {
    }
}
