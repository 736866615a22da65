/*
 * Lets the user mark a detection area over a live camera preview, either as selected cells of a
 * fixed grid or as drawn lines, and saves it through the view model. When the view model's loading
 * flag turns true, the cordon stub is inflated, the grid is wired up and the stream player is
 * started. The player's viewport callback starts playback, and the first progress callback sizes
 * the grid from the view model's available sizes and restores stored cells and lines. Confirm
 * encodes cells as row bitmasks and lines as percentages, then saves; the saving observer closes
 * the screen or shows a toast.
 */
package com.module.device.settings.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.util.DensityUtils;
import app.util.StatusBarUtils;

import callback.ItemProgressListener;
import callback.ItemResultListener;
import callback.ViewportListener;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.player.StreamPlayer;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.widget.JAGridView;
import com.module.device.settings.R;
import com.module.device.settings.base.DevSettingCommonActivity;
import com.module.device.settings.bean.DevSettingDetectAreaInfo;
import com.module.device.settings.databinding.DevSettingActivityDetectAreaBinding;
import com.module.device.settings.databinding.DevSettingDetectAreaCordonBinding;
import com.module.device.settings.viewmodel.DevSettingDetectAreaVM;

import player.base.RenderPlayer;
import camera.CameraGroupBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DevSettingDetectAreaActivity extends DevSettingCommonActivity<DevSettingDetectAreaVM, DevSettingActivityDetectAreaBinding> implements ItemResultListener, ItemProgressListener, ViewportListener {
    private DevSettingDetectAreaCordonBinding cordonBinding;
    private JAGridView gridView;
    private PlayerController renderer;
    private DMPGLSurfaceView surfaceView;
    private ConfirmDialog dialog;
    private StreamPlayer player;
    /**
     * Set when the viewport is ready and playback begins; onResume restarts the player only when
     * this is true, so a resume before the surface exists does not start it.
     */
    private boolean playerStarted;
    /**
     * 1 while the area type is FixedGrid (cell selection) and 2 while it is MultiArea (line
     * drawing). It is 0 until the first area type arrives, and clearAreas, showClearDialog and
     * updateGridMode treat 0 like 2.
     */
    private int areaMode;
    /**
     * Becomes true 500 ms after the grid is first sized and restored; until then the confirm
     * button does nothing.
     */
    private boolean gridReady;
    /**
     * Set when the grid is first sized, so the grid is sized and restored only once.
     */
    private boolean gridSized;
    private int videoWidth;
    private int videoHeight;
    /**
     * Posts the delayed onFirstFrameDelayed call; its pending callbacks are removed in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutResId() {
        return R.layout.dev_setting_activity_detect_area;
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState) {
    }

    @Override
    protected void initObservers() {
        // Loads the launch arguments into the view model; the observers registered next react to
        // the state it publishes.
        viewModel.loadIntent(getIntent());
        observeViewModel();
    }

    @Override
    protected void initView() {
        setTitleAndRightText(getString(R.string.deviceSetting_Screen_detection_area), getString(R.string.confirm));
        // The confirm button stays hidden until the cordon view is inflated in initCordonView.
        setRightButtonVisible(false);
    }

    @Override
    protected void onRightButtonClick() {
        super.onRightButtonClick();
        // Confirm does not simply close: handleBackNavigation saves the areas when it can and only
        // goes back otherwise.
        handleBackNavigation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Releases the player created in startPlayer; it is still null if loading never turned
            // true.
            player.release(true);
        }
        // Drops the pending 500 ms gridReady callback so it cannot reach the view model after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (this.player != null) {
            // Playback stops while the activity is paused and is restarted in onResume.
            this.player.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerStarted && this.player != null) {
            this.player.start();
        }
    }

    @Override
    protected DevSettingDetectAreaVM createViewModel() {
        return new ViewModelProvider(this).get(DevSettingDetectAreaVM.class);
    }

    /**
     * Clears only the active kind of area. In FixedGrid mode it clears the stored grid rows and
     * resets the cell colours; otherwise it clears the drawn lines and the stored multi-area list.
     * Both the view and the view model are emptied.
     */
    private void clearAreas() {
        if (areaMode == 1) {
            viewModel.setFixedGrid(Collections.emptyList());
            gridView.resetGridColors();
        } else {
            gridView.clearLines();
            viewModel.setMultiArea(Collections.emptyList());
        }
    }

    /**
     * Inflates the cordon layout once, binds it to this activity and the view model, and sets up
     * the grid. The privacy overlay is shown if private mode is on at this moment and is hidden
     * when it later turns off. Area type changes are observed from here on and set areaMode.
     */
    private void initCordonView() {
        setRightButtonVisible(true);
        contentBinding.cordonStub.setOnInflateListener((stub, inflated) -> onCordonInflated(stub, inflated));
        contentBinding.cordonStub.getViewStub().setLayoutResource(R.layout.dev_setting_detect_area_cordon);
        // The layout resource is set on the stub before inflate, and the binding is taken from the
        // inflated view.
        cordonBinding = DataBindingUtil.getBinding(contentBinding.cordonStub.getViewStub().inflate());
        cordonBinding.setLifecycleOwner(this);
        cordonBinding.setViewModel(viewModel);
        surfaceView = cordonBinding.displayView;
        initGridView();
        Boolean privateValue = viewModel.privateMode.getValue();
        if (privateValue) {
            cordonBinding.privacyArea.setVisibility(View.VISIBLE);
            cordonBinding.turnOffPrivacyModeText.setOnClickListener(v -> onEnableClick(v));
            viewModel.privateMode.observe(this, value -> updateCordonVisibility(value));
        } else {
            cordonBinding.privacyArea.setVisibility(View.GONE);
        }
        viewModel.areaType.observe(this, value -> onAreaModeChanged(value));
    }

    /**
     * Restores the cell selection at once. It then waits for a layout pass in which the grid has a
     * non-zero size, because the stored percentages can only be turned into pixels after the grid
     * is measured.
     */
    private void restoreGridItems() {
        restoreGridSelection();
        gridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (gridView.getMeasuredWidth() > 0 && gridView.getMeasuredHeight() > 0) {
                    List<JAGridView.LineItem> lineItems = gridView.getLineItem();
                    List<DevSettingDetectAreaInfo.MultiAreaBean> beanList = viewModel.getMultiArea();

                    if (beanList != null) {
                        for (int i = 0; i < beanList.size(); i++) {
                            JAGridView.LineItem item = new JAGridView.LineItem();
                            DevSettingDetectAreaInfo.MultiAreaBean multiAreaBean = beanList.get(i);
                            // An area with any coordinate equal to 0 is skipped, so a line that
                            // starts or ends on the left or top edge is not restored.
                            if (multiAreaBean.getStartX() == 0
                                    || multiAreaBean.getStartY() == 0
                                    || multiAreaBean.getEndX() == 0
                                    || multiAreaBean.getEndY() == 0) {
                                continue;
                            }
                            // Stored coordinates are percentages of the grid size
                            PointF start = new PointF((float) (multiAreaBean.getStartX() / 100.0 * gridView.getMeasuredWidth()),
                                    (float) (multiAreaBean.getStartY() / 100.0 * gridView.getMeasuredHeight()));
                            // Example: startX 25 on an 800 px wide grid gives 25 / 100 * 800 = 200
                            // px.
                            item.setStart(start);
                            PointF end = new PointF((float) (multiAreaBean.getEndX() / 100.0 * gridView.getMeasuredWidth()),
                                    (float) (multiAreaBean.getEndY() / 100.0 * gridView.getMeasuredHeight()));
                            item.setEnd(end);
                            lineItems.add(item);
                        }
                        if (areaMode == 2) {
                            gridView.setEditMode(true);
                        }
                        // The listener is removed only after the stored lines were read; while the
                        // view model returns null for the multi-area list, it stays attached and
                        // runs on every layout.
                        gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
        gridView.invalidate();
    }

    /**
     * Both cell colours are transparent, so the video shows through the grid.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initGridView() {
        gridView = cordonBinding.gridView;
        gridView.setCallback(gridListener);
        gridView.setCordonTouchedGridColor(Color.TRANSPARENT);
        gridView.setUnTouchedGridColor(Color.TRANSPARENT);
        // The touch listener only adjusts scroll interception and returns false, so the grid still
        // handles the touch itself.
        gridView.setOnTouchListener((v, event) -> onGridTouch(v, event));
    }

    /**
     * Marks each cell from the stored fixed-grid rows, with state 11 where the row bit is set and
     * 10 otherwise. It needs the cordon inflated, the cells created and stored rows present. It
     * reads one stored row per grid row (arr[0]) and arr[1] cells per row.
     */
    private void restoreGridSelection() {
        if (cordonBinding == null) {
            return;
        }
        List<JAGridView.GridItem> gridItemList = gridView.getGridItem();
        if (gridItemList.size() == 0) {
            return;
        }
        Integer[] arr = viewModel.getAvailableSizes();
        List<Long> longSet = viewModel.getFixedGrid();
        if (longSet == null || longSet.isEmpty()) {
            return;
        }
        // Each row is a bitmask, most significant bit is the first column
        int i = 0;
        for (int j = 0; j < arr[0]; j++) {
            long data = longSet.get(j);
            // i walks the cells row by row, so the cell in row j and column k is item j * arr[1] +
            // k.
            for (int k = 0; k < arr[1]; k++, i++) {
                // Example with 4 columns and row value 10 (binary 1010): k = 0 reads bit 3 (set),
                // k = 1 reads bit 2 (clear), k = 2 reads bit 1 (set) and k = 3 reads bit 0
                // (clear). Columns 0 and 2 get state 11.
                if (1 == ((data >> (arr[1] - 1 - k)) & 1)) {
                    gridItemList.get(i).setState(11);
                } else {
                    gridItemList.get(i).setState(10);
                }
            }
        }
        gridView.invalidate();
    }

    private void observeViewModel() {
        viewModel.getInfoMessage().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String message) {
                showLoadingDialog(message);
            }
        });
        // An empty-data response only closes the loading dialog.
        viewModel.getEmptyData().observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object response) {
                hideLoadingDialog();
            }
        });
        // Reacts only to true. The stub check keeps a second true from inflating the cordon again
        // or creating another player.
        viewModel.loading.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean loading) {
                if (!loading) {
                    return;
                }
                if (contentBinding.cordonStub.isInflated()) {
                    return;
                }
                // The order matters: startPlayer uses surfaceView and cordonBinding, which
                // initCordonView sets.
                initCordonView();
                startPlayer();
            }
        });
        // Reports the save started in handleBackNavigation. On success the caller receives
        // RESULT_OK and this screen closes.
        viewModel.saving.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                hideLoadingDialog();
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showLongToast(getString(R.string.login_setup_failed));
                }
            }
        });
        viewModel.confirmEnabled.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean hasData) {
                // In FixedGrid mode, losing all data asks the user whether to turn detection off.
                // In every other case the flag is copied into saveEnabled directly.
                if (TextUtils.equals(viewModel.areaType.getValue(), "FixedGrid") && !hasData) {
                    showCloseDialog();
                } else {
                    viewModel.setSaveEnabled(hasData);
                }
            }
        });
        // The three events select every grid cell, clear the active areas and open the clear
        // confirmation dialog, in that order.
        viewModel.refreshEvent.observe(this, eventData -> onGridClearRequested(eventData));
        viewModel.toastEvent.observe(this, eventData -> onClearRequested(eventData));
        viewModel.finishEvent.observe(this, eventData -> onClearDialogRequested(eventData));
    }

    /**
     * Only adding and clicking lines have behaviour here; line drags, selection changes and cell
     * touches are ignored.
     */
    private final JAGridView.GridCallback gridListener = new JAGridView.GridCallback() {
        @Override
        public boolean canAdd(int count) {
            // Refuses a new line once count reaches the view model's default row count. For
            // example, with a limit of 4 the fifth line (count 4) is rejected, and a toast names
            // the limit.
            if (count >= viewModel.getDefaultRowCount()) {
                String template = getString(R.string.devicesetting_up_to_4_warn_line);
                showToastIfNotEmpty(String.format(template, viewModel.getDefaultRowCount()));
                return false;
            }
            return true;
        }

        @Override
        public void onLineClicked(JAGridView.LineItem line) {
            // Clicking a line deletes it.
            gridView.removeLine(line);
        }

        @Override
        public void onLineDragEnd() {
        }

        @Override
        public void onSelectionChanged(boolean hasSelected) {
        }

        @Override
        public void onGridTouched(JAGridView.GridItem grid, boolean isSelect) {
        }
    };

    /**
     * Creates the stream player for the cordon surface and registers this activity for render,
     * first-frame and error callbacks. It commits the stream state and mode properties and sizes
     * the video container to the frame's aspect ratio. Playback itself starts later, in
     * onViewportChanged.
     */
    private void startPlayer() {
        player = (StreamPlayer) viewModel.getProductConfig().createPlayer(surfaceView.hashCode());
        player.attachSurface(new RenderPlayer(surfaceView));
        renderer = player.getCurrentRender();
        renderer.setSurfaceCallback(this);
        player.setOnRenderedFirstFrameListener(this);
        player.setOnPlayErrorListener(this);
        player.addCaptureCallback((result, width, height) -> onCaptureCallback(result, width, height));
        Map<Object, Object> state = new ArrayMap<>();
        state.put(0, true);
        Map<Object, Object> mode = new ArrayMap<>();
        mode.put("PROP_CHANNEL", 0);
        mode.put("PROP_STREAM_MODE", 0);
        player.getProperty().put("PROP_STREAM_STATE", state).put("PROP_STREAM_MODE", mode).commit();
        surfaceView.setOnTouchListener((v, event) -> onPlayerTouch(v, event));
        renderer.setTapZoomEnabled(false);

        // If the frame size is not known yet, videoWidth and videoHeight stay 0 and the fallback
        // ratio below is used.
        Size frameSize = renderer.getFrameSize(viewModel.getChannel());
        if (frameSize != null) {
            videoWidth = frameSize.getWidth();
            videoHeight = frameSize.getHeight();
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int containerWidth = metrics.widthPixels;
        // The container is the screen width less 24 dp of margin.
        containerWidth = containerWidth - DensityUtils.dpToPx(24.0F);
        int containerHeight;
        if (videoWidth != 0 && videoHeight != 0) {
            // Example: a 1080 px screen at 3x density gives 1080 - 72 = 1008 px. A 1920x1080 frame
            // then gives 1008 / 1920 * 1080 = 567 px, and the 0.5625 fallback also gives 567 px.
            containerHeight = (int) ((float) containerWidth / videoWidth * videoHeight);
        } else {
            containerHeight = (int) (containerWidth * 0.5625f);
        }
        if (cordonBinding != null) {
            ViewGroup.LayoutParams layoutParams = cordonBinding.displayContainer.getLayoutParams();
            layoutParams.height = containerHeight;
            cordonBinding.displayContainer.setLayoutParams(layoutParams);
        }
        surfaceView.setDisplayRatio(1.0f);
        renderer.setPageFlipEnabled(false);
        renderer.setSplitMode(0);
    }

    /**
     * Maps the area type string to areaMode and updates the grid's edit mode; any other string
     * leaves the mode unchanged.
     */
    private void onAreaModeChanged(String value) {
        if (TextUtils.equals(value, "FixedGrid")) {
            areaMode = 1;
            updateGridMode();
        } else if (TextUtils.equals(value, "MultiArea")) {
            // The grid's selected indexes are saved before the mode switches from cell selection
            // to line drawing.
            gridView.saveSelectedIndexes();
            areaMode = 2;
            updateGridMode();
        }
    }

    private void onCordonInflated(ViewStub stub, View inflated) {
        // Switches the status bar to light mode once the cordon layout inflates, if the helper
        // reports support for it.
        if (StatusBarUtils.isSupported(this)) {
            StatusBarUtils.setLightMode(this, true);
        }
    }

    private void onEnableClick(View v) {
        viewModel.disablePrivateMode();
    }

    /**
     * Only hides the overlay; a later true value does not show it again.
     */
    private void updateCordonVisibility(Boolean value) {
        if (!value) {
            cordonBinding.privacyArea.setVisibility(View.GONE);
        }
    }

    /**
     * While a finger is down on the grid, the scroll view may not intercept, so a drag draws on
     * the grid instead of scrolling. Interception is allowed again on ACTION_UP.
     */
    private boolean onGridTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            cordonBinding.scrollView.requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            cordonBinding.scrollView.requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    /**
     * Selects every cell, but only once the grid exists and has cells.
     */
    private void onGridClearRequested(Void eventData) {
        if (gridView == null) {
            return;
        }
        if (gridView.getGridItem().isEmpty()) {
            return;
        }
        gridView.selectAllGrids();
    }

    private void onClearRequested(Void eventData) {
        clearAreas();
    }

    private void onClearDialogRequested(Void eventData) {
        showClearDialog();
    }

    private static void onCaptureCallback(boolean result, int width, int height) {
    }

    private static boolean onPlayerTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Runs when the render surface has a viewport. It marks playback as started so onResume can
     * restart it, configures the renderer, starts the stream and then tells the view model to
     * enable the channel.
     */
    @Override
    public void onViewportChanged(int width, int height) {
        playerStarted = true;
        renderer.setKeepAspectEnabled(true, 0);
        renderer.showLoading(0);
        renderer.setBorderColor(0);
        player.start();
        viewModel.enableChannel();
    }

    @Override
    public void onItemResult(CameraGroupBase ctrl, int property, int result) {
        // Property 10 hides the renderer's loading indicator and property 6 shows it, each with
        // the reported result; other properties are ignored.
        if (property == 10) {
            renderer.dismissLoading(result);
        } else if (property == 6) {
            renderer.showLoading(result);
        }
    }

    @Override
    public void onItemProgress(CameraGroupBase ctrl, int property, int result) {
        // Sizes and restores the grid once; gridReady is set 500 ms after that.
        if (cordonBinding != null && !gridReady && !gridSized) {
            // arr[0] is the row count and arr[1] the column count, the same way
            // restoreGridSelection and saveAreas walk the cells.
            Integer[] arr = viewModel.getAvailableSizes();
            if (arr != null && arr.length != 0) {
                // Set before sizing, so progress callbacks that arrive during the 500 ms wait do
                // not repeat the restore.
                gridSized = true;
                gridView.setGridNumX(arr[1]);
                gridView.setGridNumY(arr[0]);
                restoreGridItems();
                gridView.setVisibility(View.VISIBLE);
                // Saving stays blocked until 500 ms after the restore.
                handler.postDelayed(() -> onFirstFrameDelayed(), 500);
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        ViewportListener.super.onSizeChanged(width, height);
    }

    /**
     * Unblocks confirm and marks the settings as modified in the view model.
     */
    private void onFirstFrameDelayed() {
        gridReady = true;
        viewModel.markModified();
    }

    /**
     * Cancel in the close dialog sets privacySwitch back to checked.
     */
    private void onKeepEnabledClick(View v) {
        cordonBinding.privacySwitch.setChecked(true);
    }

    /**
     * Turn off clears saveEnabled, so the next confirm clears the active areas before saving.
     */
    private void onTurnOffClick(View v) {
        viewModel.setSaveEnabled(false);
    }

    private void onDialogCancel(View v) {
        dialog.dismiss();
    }

    private void onDialogClear(View v) {
        clearAreas();
    }

    /**
     * With no cordon view it just goes back, and before gridReady it ignores the press. Otherwise
     * it clears the areas when saveEnabled is false, then saves if the grid is measured or goes
     * back if not.
     */
    private void handleBackNavigation() {
        if (cordonBinding == null) {
            onBackPressed();
            return;
        }
        if (!gridReady) {
            return;
        }
        // A null saveEnabled counts as enabled, so the areas are kept.
        if (viewModel.saveEnabled.getValue() != null && !viewModel.saveEnabled.getValue()) {
            clearAreas();
        }
        if (saveAreas()) {
            viewModel.save();
        } else {
            onBackPressed();
        }
    }

    /**
     * A non-cancellable prompt, shown when fixed-grid data becomes empty; one button sets the
     * switch back and the other disables saving.
     */
    private void showCloseDialog() {
        new ConfirmDialog.MaterialTipDialogBuilder(this)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setTipsRes(R.string.deviceSetting_motion_area)
                .setMessageRes(R.string.deviceSetting_close_motion_detect_area_tip)
                .setNegativeTextRes(R.string.cancel).setNegativeListener(v -> onKeepEnabledClick(v))
                .setPositiveTextRes(R.string.deviceSetting_turn_off).setPositiveListener(v -> onTurnOffClick(v))
                .create()
                .show();
    }

    private void showClearDialog() {
        ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(this);
        int text = (areaMode == 1) ? R.string.devicesetting_clear_all_detection_area : R.string.devicesetting_clear_all_cordon;
        // The dialog is kept in a field so its cancel button can dismiss it.
        dialog = builder.setMessageRes(text)
                .setNegativeTextRes(R.string.cancel).setNegativeListener(v -> onDialogCancel(v))
                .setPositiveTextRes(R.string.clear).setPositiveListener(v -> onDialogClear(v))
                .create();
        dialog.show();
    }

    /**
     * Writes the on-screen areas into the view model and returns true. If the grid has no measured
     * size, it returns false and writes nothing. The fixed grid is encoded in every mode; the line
     * list is filled only in MultiArea mode and is stored empty otherwise.
     */
    private boolean saveAreas() {
        if (gridView.getMeasuredHeight() == 0 || gridView.getMeasuredWidth() == 0) {
            return false;
        }
        Integer[] arr = viewModel.getAvailableSizes();
        List<Long> fixedGrid = new ArrayList<>();
        List<JAGridView.GridItem> gridItems = gridView.getGridItem();
        int count = 0;
        for (int i = 0; i < arr[0]; i++) {
            long data = 0;
            for (int j = 0; j < arr[1]; j++) {
                if (gridItems.get(count).getState() == 11) {
                    // The inverse of restoreGridSelection: column j sets bit arr[1] - 1 - j, so
                    // with 4 columns, selected columns 0 and 2 give 8 + 2 = 10.
                    data += ((long) 1 << (arr[1] - 1 - j));
                }
                count += 1;
            }
            fixedGrid.add(data);
        }
        viewModel.setFixedGrid(fixedGrid);
        List<DevSettingDetectAreaInfo.MultiAreaBean> list = new ArrayList<>();
        if (areaMode == 2) {
            List<JAGridView.LineItem> lineItems = gridView.getLineItem();
            for (JAGridView.LineItem item : lineItems) {
                DevSettingDetectAreaInfo.MultiAreaBean multiAreaBean = new DevSettingDetectAreaInfo.MultiAreaBean();
                // Pixels become percentages of the grid size; for example, x = 200 on an 800 px
                // wide grid is stored as 25.
                multiAreaBean.setStartX(item.getStart().x * 100F / gridView.getMeasuredWidth());
                multiAreaBean.setStartY(item.getStart().y * 100F / gridView.getMeasuredHeight());
                multiAreaBean.setEndX(item.getEnd().x * 100F / gridView.getMeasuredWidth());
                multiAreaBean.setEndY(item.getEnd().y * 100F / gridView.getMeasuredHeight());
                list.add(multiAreaBean);
            }
        }
        viewModel.setMultiArea(list);
        return true;
    }

    /**
     * Fixed-grid mode turns edit mode off for cell selection, and any other mode turns it on for
     * line drawing. Does nothing before the cordon is inflated.
     */
    private void updateGridMode() {
        if (cordonBinding != null) {
            if (areaMode == 1) {
                gridView.setEditMode(false);
            } else {
                gridView.setEditMode(true);
            }
        }
    }
}
