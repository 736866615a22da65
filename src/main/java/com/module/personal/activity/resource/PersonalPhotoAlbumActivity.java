/*
 * Shows the app's locally saved photos and videos in a three-column grid grouped by day, with
 * selection, deletion, copying to the device gallery and a date-range filter. loadLocalResources
 * lists the image, video and backup folders under the downloads root on a worker thread. It takes
 * each file's time from its name or modification date, sorts newest first and hands the lists back
 * on the UI thread. rebuildDisplayList then inserts date header items, and the adapter and the
 * grid's span lookup both work on that header-including sequence, so every position the adapter
 * reports counts headers too. The mode field (1 normal, 2 selecting, 3 all selected) decides
 * whether a tap opens the detail screen or toggles selection, and whether back leaves selection or
 * closes the screen.
 */
package com.module.personal.activity.resource;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.module.common.base.BaseActivity;
import com.module.common.business.DateFormatUtil;
import app.toast.CustomToast;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.X35BottomSheetDialog;
import com.module.common.utils.PermissionUtils2;
import com.module.common.widget.calendarview.Calendar;
import com.module.personal.R;
import com.module.personal.adapter.LocalResourcesRecycleAdapter03;
import com.module.personal.databinding.DialogBottomFilterTimeBinding;
import com.module.personal.databinding.PersonActivityNativeResourcesBinding;
import com.module.personal.databinding.PersonGalleryBottomDialogBinding;
import com.module.personal.pojo.LocalResourceInfo;

import util.ConfigListener;
import app.util.DateUtils;
import app.util.FileUtil;
import app.util.MediaInfoUtils;
import app.util.PermissionHelper;
import app.util.StatusBarUtils;
import app.core.AppFlags;

import app.thread.pool.ThreadUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import observer.ObserverRegistry;

import com.hjq.permissions.OnPermissionCallback;

/**
 * 原生资源
 */
public class PersonalPhotoAlbumActivity extends BaseActivity implements LocalResourcesRecycleAdapter03.OnItemSelectListener,
        ObserverRegistry.Listener {
    /**
     * Used to compare items by formatted day when headers are inserted and to label picked dates;
     * initData sets it to GMT, so day boundaries follow that zone rather than the device's.
     */
    final SimpleDateFormat dateFormat = DateFormatUtil.createDateFormat();
    /**
     * Created only in initPopupWindow, so it stays null until the bar is first shown; hence the
     * null checks before use.
     */
    private PersonalPhotoAlbumActivity.BottomBar bottomBar;
    private PersonActivityNativeResourcesBinding binding;
    private PopupWindow popupWindow;
    /**
     * Built lazily in showFilterDialog and set back to null after a confirmed filter, so the next
     * open inflates a fresh layout.
     */
    private X35BottomSheetDialog filterDialog;

    //1: normal, 2: selecting, 3: all selected
    private int mode;
    /**
     * Number of header items in the current display list; onItemSelected subtracts it from the
     * adapter size to get the number of real files.
     */
    private int dateHeaderCount = 0;
    private int spanCount;
    //sub_title 显示本地资源文件个数
    private int imageCount, videoCount;
    /**
     * Chooses which source list the screen shows; set from the intent extra and flipped only by
     * the tab toggles in normal mode.
     */
    private boolean showImages = true;
    /**
     * imageList and videoList hold each type's full sorted scan; rangeFilteredList holds the
     * current type after the date filter; displayedList and displayListWithHeaders end each
     * rebuild holding the same sequence with header items inserted.
     */
    private List<LocalResourceInfo> imageList, videoList, displayedList, rangeFilteredList,
            displayListWithHeaders, tempList;
    private List<Integer> selectedPositions;
    private List<Integer> scrollPositions;

    private LocalResourcesRecycleAdapter03 adapter;
    private Handler handler;
    private ValueAnimator showAnimator, hideAnimator;
    /**
     * Set after any deletion; leaving the screen from normal mode then reports RESULT_OK to the
     * caller.
     */
    private boolean dataChanged;

    /**
     * Both bounds come from the date picker; zero means not yet picked, which onFilterConfirm
     * checks, and both are reset to zero after each filter is applied.
     */
    private long startTimeMillis = 0L;
    private long endTimeMillis = 0L;
    private boolean firstLaunch = true;
    private PlaybackCalendarDialog datePicker;
    /**
     * Tells the single picker callback which bound and which text field a picked date belongs to.
     */
    private boolean pickingStart;
    private DialogBottomFilterTimeBinding filterBinding;
    private PersonGalleryBottomDialogBinding bottomBinding;
    private String deviceId;
    //文件加载中，onResume 时不重新加载
    private boolean isLoading;
    private static final int titleTextColor = R.color.src_text_c5;
    private static final int subTextColor = R.color.src_text_c3;
    private static final int smallFontSize = R.dimen.src_font_14;
    private static final int[] tintColors = {R.color.src_c134, R.color.common_utils_black_20_transparent};

    /**
     * Pending delayed reloads are dropped first so a queued reloadData does not start a second
     * scan next to this one; then the grid and adapter are rebuilt, the folders rescanned and the
     * listener registered again.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        initView();
        loadLocalResources();
        registerObserver();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PersonActivityNativeResourcesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBackIcon.setOnClickListener(this::onBackClick);
        binding.photoTab.setText(getString(R.string.me_pictures));
        binding.videoTab.setText(getString(R.string.me_videos));

        // The extra picks the starting tab; images are shown when it is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            showImages = bundle.getBoolean("INTENT_FILE_IS_IMAGE", true);
        }
        // Checked states are set before the listeners are attached, so these calls trigger no
        // rebuild.
        binding.videoTab.setChecked(!showImages);
        binding.photoTab.setChecked(showImages);
        binding.photoTab.setOnCheckedChangeListener(this::onImageToggled);
        binding.videoTab.setOnCheckedChangeListener(this::onVideoToggled);
        binding.titleRightText.setText(R.string.all);

        binding.titleRightText.setOnClickListener(this::onSelectButtonClick);
        binding.editIcon.setOnClickListener(this::onSelectClick);
        binding.filterIcon.setOnClickListener(this::onFilterClick);

        // In right-to-left locales the back arrow is turned to point the other way.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            binding.titleBackIcon.setRotation(180);
        }
        binding.titleText.setText(getString(R.string.me_photo_album));

        // Main-thread handler used by onResume to post the delayed reload; loading itself is not
        // started here but by that reload once onResume runs.
        handler = new Handler(Looper.getMainLooper());
        initData();
        setStatusBar();
        // Without media permission the request is made here; a denial shows the prompt and hides
        // the grid.
        if (!PermissionUtils2.hasPermission(this, true)) {
            PermissionHelper.requestMediaWithCallback(this, true, new OnPermissionCallback() {
                @Override
                public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                    OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                    binding.promptLayout.setVisibility(View.VISIBLE);
                    binding.resourceRecyclerView.setVisibility(View.GONE);
                }

                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    isLoading = false;
                }
            });
        }
    }

    /**
     * Clears the registry's listener so the singleton no longer refers to this activity, and drops
     * any reload still queued.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ObserverRegistry.getInstance().setListener(null);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * In modes 2 and 3 the back icon only leaves selection; in normal mode it closes the screen,
     * reporting RESULT_OK only if files were deleted.
     */
    private void onBackClick(View view) {
        if (mode != 1) {
            exitSelectMode();
        } else {
            if (dataChanged) {
                setResult(RESULT_OK);
            }
            this.finish();
        }
    }

    /**
     * Same rule as the title back icon, applied to the system back action.
     */
    @Override
    public void onBackPressed() {
        if (mode != 1) {
            exitSelectMode();
        } else {
            if (dataChanged) {
                setResult(RESULT_OK);
            }
            super.onBackPressed();
        }
    }

    /**
     * While selecting, any change to this tab is answered by unchecking it, so the list cannot be
     * switched; in normal mode only the checked event rebuilds, from the full image list, which
     * drops any date filter.
     */
    private void onImageToggled(CompoundButton buttonView, boolean isChecked) {
        if (mode != 1) {
            binding.photoTab.setChecked(false);
        } else if (isChecked) {
            binding.videoTab.setChecked(false);
            showImages = true;
            rebuildDisplayList(false);
        }
    }

    /**
     * Mirror of the image tab handler for videos.
     */
    private void onVideoToggled(CompoundButton buttonView, boolean isChecked) {
        if (mode != 1) {
            binding.videoTab.setChecked(false);
        } else if (isChecked) {
            binding.photoTab.setChecked(false);
            showImages = false;
            rebuildDisplayList(false);
        }
    }

    /**
     * Does nothing with an empty list. Mode 1 enters selection; mode 2 selects everything
     * (applySelectionMode(true)); mode 3 clears everything (applySelectionMode(false)).
     */
    void onSelectButtonClick(View view) {
        if (adapter.getResources().size() == 0) return;
        boolean isSelection = mode == 2;
        if (mode == 1) {
            enterSelectAllMode();
        } else {
            applySelectionMode(isSelection);
        }
    }

    /**
     * Enters selection from the edit icon: hides the edit and filter icons, shows the right-hand
     * action, opens the bottom bar and switches the adapter to selection.
     */
    private void onSelectClick(View view) {
        this.binding.editIcon.setVisibility(View.GONE);
        this.binding.filterIcon.setVisibility(View.GONE);
        binding.titleRightText.setVisibility(View.VISIBLE);
        showBottomBar(view);
        this.adapter.setSelectMode(true);
        this.mode = 2;
    }

    private void onFilterClick(View view) {
        showFilterDialog();
    }

    /**
     * Takes the last path segment of the item at this position, drops the text after its last dot
     * and prefixes the type, e.g. ".../123.jpg" as an image gives "image123". A name without a dot
     * is kept whole, and a position outside displayedList (which includes headers) gives "image".
     */
    public String buildFileName(int position) {
        if (position < 0 || position >= displayedList.size()) {
            return "image";
        }
        String path = displayedList.get(position).getFilePath();
        String filename = path.substring(path.lastIndexOf("/") + 1);
        String prefix = displayedList.get(position).isImage() ? "image" : "video";
        int i = filename.lastIndexOf('.');
        if (i <= -1 || i >= filename.length()) {
            return prefix + filename;
        }
        filename = filename.substring(0, i);
        return prefix + filename;
    }

    /**
     * Restores normal mode: title, icons, bar hidden and adapter out of selection; the tab toggles
     * work again once mode is 1.
     */
    private void exitSelectMode() {
        this.binding.titleRightText.setVisibility(View.GONE);
        this.binding.editIcon.setVisibility(View.VISIBLE);
        this.binding.filterIcon.setVisibility(View.VISIBLE);
        this.mode = 1;
        this.binding.titleText.setText(getString(R.string.me_photo_album));
        dismissBottomBar();
        this.adapter.setSelectMode(false);
    }

    /**
     * The dialog and its listeners are built on first use or after a confirm cleared it; cancel
     * only dismisses, so reopening shows the same dialog with its earlier date text.
     */
    private void showFilterDialog() {
        if (filterDialog == null) {
            filterBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog__bottom_filter_time, null, false);
            filterDialog = new X35BottomSheetDialog(this, filterBinding.getRoot());
            filterBinding.positiveText.setText(getString(R.string.confirm));
            filterBinding.negativeText.setText(getString(R.string.cancel));
            filterBinding.negativeText.setOnClickListener(this::onFilterCancel);
            filterBinding.positiveText.setOnClickListener(this::onFilterConfirm);
            filterBinding.startText.setOnClickListener(this::onStartDateClick);
            filterBinding.endText.setOnClickListener(this::onEndDateClick);
        }
        filterDialog.show();
    }

    /**
     * Sorts newest first with compareByTimeDesc; an exception from the sort is logged instead of
     * stopping the scan.
     */
    private void sortByTime(List<LocalResourceInfo> list) {
        try {
            Collections.sort(list, (o1, o2) ->
                    PersonalPhotoAlbumActivity.compareByTimeDesc(o1, o2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---------- FILTERING & DISPLAY ----------
    private void filterByTimeRange(Long startTime, Long endTime) {
        // Starts from the current tab's full list, not from an earlier filtered result, so filters
        // do not stack.
        rangeFilteredList.clear();
        rangeFilteredList.addAll(showImages ? imageList : videoList);
        for (int i = 0; i < rangeFilteredList.size(); i++) {
            if (rangeFilteredList.get(i).getTimeMillis() < startTime ||
                    rangeFilteredList.get(i).getTimeMillis() > endTime) {
                rangeFilteredList.remove(i);
                // After a removal the next element has shifted into index i, so i is stepped back
                // to test it too; bounds are inclusive on both ends.
                i--;
            }
        }
        rebuildDisplayList(true);
        // Both bounds are cleared, so another filter needs both dates picked again.
        startTimeMillis = 0;
        endTimeMillis = 0;
    }

    /**
     * In normal mode the position indexes the adapter list including headers and opens the detail
     * screen with the item's path, derived name, type and that position. In selection mode a
     * header tap toggles its whole group and an item tap updates its group's header. The code then
     * treats itemType as the selected count: nonzero enables the bar's buttons.
     */
    @Override
    public void onItemSelected(View itemView, int position,
                               int itemType, boolean isHeader, boolean wasSelected) {
        if (mode == 1) {
            Intent intent = new Intent(this,PersonalPhotoAlbumDetailActivity.class);
            LocalResourceInfo item = adapter.getResources().get(position);
            String fileName = buildFileName(position);
            intent.putExtra("INTENT_FILE_PATH", item.getFilePath());
            intent.putExtra("INTENT_FILENAME", fileName);
            intent.putExtra("INTENT_FILE_IS_IMAGE", item.isImage());
            intent.putExtra("INTENT_FILE_POS", position);
            startActivity(intent);
        } else {
            if (isHeader) {
                wasSelected = !wasSelected;
                itemType *= countItemsInGroup(position);
                adapter.selectRange(wasSelected, position + 1,
                        countItemsInGroup(position), true);
            } else {
                wasSelected = !wasSelected;
                toggleGroupChecked(position, wasSelected);
            }
            bottomBar.setButtonsEnabled(itemType != 0);
            // Example: 10 adapter items with 2 headers make 8 files, so a count of 8 switches to
            // mode 3 and the action reads Clear; any lower count falls back to mode 2 with All.
            if (itemType == adapter.getResources().size() - dateHeaderCount) {
                mode = 3;
                binding.titleRightText.setText(getString(R.string.clear));
            } else if (mode != 2) {
                mode = 2;
                binding.titleRightText.setText(getString(R.string.all));
            }
        }
    }

    /**
     * Walks back from pos to the nearest header and gives up if there is none or the group would
     * run past the list end. When selecting, the header is marked only if every item in its group
     * is checked; when unselecting, the loop never clears allSelected, so the header is always
     * unmarked. Either way only the header itself is passed to selectRange.
     */
    private void toggleGroupChecked(int pos, boolean value) {
        int header = -1;
        for (int i = pos; i >= 0; i--) {
            if (adapter.getResources().get(i).isDate()) {
                header = i;
                break;
            }
        }
        if (header == -1) return;

        int count = countItemsInGroup(header);
        if (count + header > adapter.getResources().size() - 1) return;

        boolean allSelected = true;
        for (int i = header; i <= header + count; i++) {
            if (!adapter.getResources().get(i).isDate()) {
                if (!value || adapter.getResources().get(i).isChecked()) continue;
                allSelected = false;
            }
        }
        if (allSelected) {
            adapter.selectRange(value, header, 1, false);
            return;
        }
    }

    /**
     * Counts the items between a header and the next header, e.g. headers at 0 and 4 give 3.
     * rebuildDisplayList never puts two headers side by side, so a loop result of 0 means no later
     * header, and the count runs to the list end instead: header at 4 in a list of 7 gives 2.
     */
    private int countItemsInGroup(int headerPos) {
        int end = 0;
        for (int i = headerPos + 1; i < displayedList.size(); i++) {
            if (displayedList.get(i).isDate()) {
                end = i - headerPos - 1;
                break;
            }
        }
        // 最后一组（后面没有日期头）时取到列表末尾
        end = end == 0 ? displayedList.size() - 1 - headerPos : end;
        return end;
    }

    /**
     * Returns -1 when item1 is newer, so sorting puts newest first; equal times return 0 and keep
     * scan order, since Collections.sort is stable.
     */
    private static int compareByTimeDesc(LocalResourceInfo item1, LocalResourceInfo item2) {
        if (item1.getTimeMillis() > item2.getTimeMillis()) {
            return -1;
        } else if (item1.getTimeMillis() == item2.getTimeMillis()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Marks the start bound as the target of the next picked date, then opens the picker.
     */
    private void onStartDateClick(View view) {
        pickingStart = true;
        showDatePicker();
    }

    /**
     * Marks the end bound as the target of the next picked date, then opens the picker.
     */
    private void onEndDateClick(View view) {
        pickingStart = false;
        showDatePicker();
    }

    private void onFilterCancel(View view) {
        filterDialog.dismiss();
    }

    /**
     * Does nothing until both dates are picked. Both values go through DateUtils.startOfDayLocal,
     * and the end gets 86,400,000 − 1 ms added, one day less a millisecond, so items from the
     * whole end day pass. A start later than the end filters every item out and the empty prompt
     * shows.
     */
    private void onFilterConfirm(View view) {
        if (startTimeMillis != 0L && endTimeMillis != 0L) {
            startTimeMillis = DateUtils.startOfDayLocal(startTimeMillis);
            endTimeMillis = DateUtils.startOfDayLocal(endTimeMillis) + 86400000L - 1;
            filterByTimeRange(startTimeMillis, endTimeMillis);
            if (filterDialog != null) {
                filterDialog.dismiss();
                filterDialog = null;
            }
        }
    }

    /**
     * The argument is used as the adapter position to delete. The subtitle is refreshed from
     * counts that the rebuild inside deleteFileAt has already reset.
     */
    @Override
    public void onItemRemoved(int count) {
        int remainingCount = deleteFileAt(count);
        if (remainingCount == 0) {
            binding.promptLayout.setVisibility(View.VISIBLE);
            binding.resourceRecyclerView.setVisibility(View.GONE);
        }
        dataChanged = true;
        //更新sub title
        binding.subTitleText.setText(String.format(showImages ? getString(R.string.me_photo) : getString(R.string.me_video),
                showImages ? imageCount : videoCount));
    }

    /**
     * A new picker is made on each open and only its single-date callback is used; the raw millis
     * are stored and the field shows them formatted by the GMT dateFormat.
     */
    private void showDatePicker() {
        datePicker = new PlaybackCalendarDialog(this);
        datePicker.setFixedWidth(false);
        datePicker.setTimeRangeEnabled(false);
        datePicker.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
            @Override
            public void onDateSelected(Calendar calendar) {
                String formattedDate = dateFormat.format(calendar.getTimeInMillis());
                if (pickingStart) {
                    startTimeMillis = calendar.getTimeInMillis();
                    filterBinding.startText.setText(formattedDate);
                } else {
                    endTimeMillis = calendar.getTimeInMillis();
                    filterBinding.endText.setText(formattedDate);
                }
            }

            @Override
            public void onRangeSelected(long[] timestamps) {

            }

            @Override
            public void onDismiss() {

            }
        });
        // Current time is passed in seconds, cast to int.
        datePicker.setStartTime((int) (System.currentTimeMillis() / 1000));
        datePicker.show();
    }

    /**
     * Must run before initView and any load, since both use these lists. spanCount 3 matches the
     * span of 3 that initView gives headers. A missing device_id leaves deviceId null, and the
     * name parsers then accept files from any device.
     */
    private void initData() {
        displayedList = new ArrayList<>();
        selectedPositions = new ArrayList<>();
        scrollPositions = new ArrayList<>();

        spanCount = 3;
        mode = 1;
        videoList = new ArrayList<LocalResourceInfo>();
        imageList = new ArrayList<LocalResourceInfo>();
        rangeFilteredList = new ArrayList<LocalResourceInfo>();
        displayListWithHeaders = new ArrayList<LocalResourceInfo>();
        tempList = new ArrayList<LocalResourceInfo>();
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        deviceId = getIntent().getStringExtra("device_id");
    }

    private void setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, getResources()
                .getColor(R.color.src_c40));
        StatusBarUtils.setLightMode(this, true);
    }

    /**
     * No-op while the bar is showing. The popup is built on the first show or after
     * dismissBottomBar dropped it, and the show animator shrinks the resource layout to make room.
     */
    private void showBottomBar(View view) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        if (popupWindow == null) {
            initPopupWindow();
        }
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        showAnimator.start();
    }

    /**
     * Dismissing fires the listener that starts the hide animator; dropping the popup means the
     * next show builds a new BottomBar with its buttons disabled again.
     */
    private void dismissBottomBar() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The bar is measured with unconstrained specs to get its natural height; the animators run
     * between the resource layout's current height and that height minus the bar. Outside touches
     * are consumed by the interceptor returning true for ACTION_OUTSIDE.
     */
    private void initPopupWindow() {
        bottomBinding = PersonGalleryBottomDialogBinding.inflate(getLayoutInflater());
        View view = bottomBinding.getRoot();
        bottomBar = new BottomBar(bottomBinding);
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        int viewHeight = view.getMeasuredHeight();
        int height = binding.resourceLayout.getHeight();
        Log.d("NativeResourcesActivity", "height is " + height + ", and view height is " + viewHeight);
        createBottomAnimators(height, height - viewHeight);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.common_dialog_fragment_bottom_default);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_OUTSIDE;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideAnimator.start();
            }
        });
    }

    /**
     * @param height        底部窗口的全高
     * @param contentHeight 减去弹窗高度后的目标高度
     */
    private void createBottomAnimators(int height, int contentHeight) {
        // Animators are made only once, so later popups reuse the heights measured the first time,
        // even after a configuration change.
        if (showAnimator != null) {
            return;
        }
        showAnimator = ConfigListener.createAnimator(height, contentHeight, 200, binding.resourceLayout);
        hideAnimator = ConfigListener.createAnimator(contentHeight, height, 200, binding.resourceLayout);
    }

    /**
     * true selects everything (mode 3, action Clear); false clears everything (mode 2, action
     * All). The bar's buttons end up enabled only when everything is selected.
     */
    @SuppressLint("StringFormatMatches")
    private void applySelectionMode(boolean selectAll) {

        if (selectAll) {
            mode = 3;
            String template = getString(R.string.me_selected);
            try {
                String titleText = String.format(template, adapter.selectAll(true));
            } catch (Exception e) {
                e.printStackTrace();
                adapter.selectAll(true);
            }
            binding.titleRightText.setText(getString(R.string.clear));
        } else {
            mode = 2;
            binding.titleRightText.setText(getString(R.string.all));
            String template = getString(R.string.me_selected);
            try {
                String titleText = String.format(template, adapter.selectAll(false));
            } catch (Exception e) {
                e.printStackTrace();
                adapter.selectAll(false);
            }
        }
        if (bottomBar != null) {
            bottomBar.setButtonsEnabled(selectAll);
        }
    }

    /**
     * Enters selection from normal mode with a literal "select all" label, mode 2, the bar shown
     * with disabled buttons and the adapter switched to selection.
     */
    @SuppressLint("StringFormatMatches")
    private void enterSelectAllMode() {
        this.binding.titleRightText.setText("select all");
        this.binding.titleRightText.setVisibility(View.VISIBLE);
        this.binding.editIcon.setVisibility(View.GONE);
        this.binding.filterIcon.setVisibility(View.GONE);
        this.mode = 2;
        showBottomBar(binding.titleRightText);
        if (this.bottomBar != null) {
            bottomBar.setButtonsEnabled(false);
        }
        this.adapter.setSelectMode(true);
    }

    /**
     * Used after a deletion that leaves items: clears the adapter's selection, returns to mode 2
     * with the All action and disables the bar's buttons.
     */
    @SuppressLint("StringFormatMatches")
    private void resetSelection() {
        this.adapter.clearSelection();
        this.mode = 2;
        this.binding.titleRightText.setText(getString(R.string.all));
        String template = getString(R.string.me_selected);
        try {
            String titleText = String.format(template, this.adapter.selectAll(false));
        } catch (Exception e) {
            e.printStackTrace();
            this.adapter.selectAll(false);
        }
        BottomBar bottomBar = this.bottomBar;
        if (bottomBar != null) {
            bottomBar.setButtonsEnabled(false);
        }
    }

    /**
     * Without permission it only rebuilds from the lists already held and returns. If the
     * downloads root is missing or FileUtil is not ready, FileUtil is initialised and the path
     * read again. The top-level listing runs on the UI thread; an empty or unreadable root shows
     * the prompt and stops there.
     */
    private void loadLocalResources() {
        if (!PermissionUtils2.hasPermission(this, true)) {
            rebuildDisplayList(false);
            return;
        }
        this.binding.promptLayout.setVisibility(View.GONE);
        this.binding.resourceRecyclerView.setVisibility(View.VISIBLE);
        showLoadingDialog();
        isLoading = true;
        String saHeDir = FileUtil.getRootDownloadsPath(null);
        if (!new File(saHeDir).exists() || !FileUtil.isReady()) {
            FileUtil.init(this);
            saHeDir = FileUtil.getRootDownloadsPath(null);
        }
        String[] saHeList = new File(saHeDir).list();

        if (saHeList == null || saHeList.length == 0) {
            Log.d("NativeResourcesActivity", "saHeList is null");
            binding.resourceRecyclerView.setVisibility(View.GONE);
            binding.promptLayout.setVisibility(View.VISIBLE);
            isLoading = false;
            return;
        }
        String finalSaHeDir = saHeDir;
        // Files are read on a worker into local lists; the shared lists are replaced only inside
        // runOnUiThread, so the adapter's data is never changed off the main thread.
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                final List<LocalResourceInfo> newImages = new ArrayList<>();
                final List<LocalResourceInfo> newVideos = new ArrayList<>();
                if (saHeList != null && saHeList.length > 0) {
                    int length = saHeList.length;
                    for (int i = 0; i < length; i++) {
                        String saHeDirName = saHeList[i];
                        Log.d("NativeResourcesActivity", "run: sahedir-->" + saHeDirName);
                        // Only the subfolders named image, video and backup are read; backup
                        // folders are expanded one level by filterBackupFiles.
                        if (saHeDirName.equals("image") || saHeDirName.equals("video") || saHeDirName.equals("backup")) {
                            File[] files = new File(finalSaHeDir + "/" + saHeDirName)
                                    .listFiles();
                            if (files != null) {
                                boolean isBackup = false;
                                if (saHeDirName.equals("backup")) {
                                    isBackup = true;
                                    files = PersonalPhotoAlbumActivity.this.filterBackupFiles(deviceId, files);
                                }
                                int fileCount = files.length;
                                for (int j = 0; j < fileCount; j++) {
                                    File file = files[j];
                                    // Files under 1024 bytes are skipped, as are files whose time
                                    // parses to -1.
                                    if (file.length() >= 1024) {
                                        long time;
                                        if (isBackup) {
                                            time = parseBackupTime(deviceId,
                                                    file);
                                        } else {
                                            time = parseImageTime(deviceId,
                                                    file.getName());
                                        }
                                        if (time != -1) {
                                            LocalResourceInfo itemInfo = new LocalResourceInfo();
                                            itemInfo.setFilePath(file.getAbsolutePath());
                                            itemInfo.setTimeMillis(time);
                                            // Items from the image folder count as images; video
                                            // and backup items become videos with their duration
                                            // read from the file. These counters are overwritten
                                            // for the current tab by the rebuild afterwards.
                                            if (saHeDirName.equals("image")) {
                                                imageCount++;
                                                itemInfo.setImage(true);
                                                newImages.add(itemInfo);
                                            } else {
                                                videoCount++;
                                                long durationMs = MediaInfoUtils.getVideoDuration(itemInfo.getFilePath());
                                                itemInfo.setImage(false);
                                                itemInfo.setVideoDuration(durationMs);
                                                newVideos.add(itemInfo);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                PersonalPhotoAlbumActivity.this.sortByTime(newImages);
                PersonalPhotoAlbumActivity.this.sortByTime(newVideos);
                runOnUiThread(() -> {
                    imageList.clear();
                    imageList.addAll(newImages);
                    videoList.clear();
                    videoList.addAll(newVideos);
                    rebuildDisplayList(false);
                    hideLoadingDialog();
                    isLoading = false;
                });
            }
        });
    }

    /**
     * This activity becomes the registry singleton's single listener until onDestroy clears it.
     */
    private void registerObserver() {
        ObserverRegistry.getInstance().setListener(this);
    }

    /**
     * Builds a new layout manager and adapter on each call, so reloads and configuration changes
     * start with fresh adapter state. Header items span all 3 columns, so each day starts on its
     * own row.
     */
    private void initView() {
        binding.titleRightText.setVisibility(View.GONE);
        binding.editIcon.setVisibility(View.VISIBLE);
        binding.filterIcon.setVisibility(View.VISIBLE);
        binding.emptyText.setText(getString(R.string.me_no_file));
        final GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return displayListWithHeaders.get(position).isDate() ? 3 : 1;
            }
        });
        adapter = new LocalResourcesRecycleAdapter03(this, spanCount);
        adapter.setOnItemSelectListener(this);
        binding.resourceRecyclerView.setLayoutManager(layoutManager);
        binding.resourceRecyclerView.setAdapter(adapter);
        binding.resourceRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // Glide requests pause while a fling settles and resume when scrolling stops;
                // Glide.with throws IllegalArgumentException for a destroyed activity, and that
                // case is only logged.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //Set Glide to load when RecyclerView IDLE
                        try {
                            Glide.with(PersonalPhotoAlbumActivity.this).resumeRequests();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //Pause Glide loading while RecyclerView is settling
                        try {
                            Glide.with(PersonalPhotoAlbumActivity.this).pauseRequests();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Example: items on days A, A, B become [H, a1, a2, H, b1] with dateHeaderCount 2; one item
     * becomes [H, item]; an empty list stays empty. Headers are blank items with only the date
     * flag set. The current tab's count is the number of files before headers are added.
     */
    private void rebuildDisplayList(boolean onlyRanged) {
        displayedList.clear();
        if (onlyRanged)
            displayedList.addAll(rangeFilteredList);
        else
            displayedList.addAll((showImages ? imageList : videoList));
        displayListWithHeaders.clear();
        dateHeaderCount = 0;
        if (showImages)
            imageCount = displayedList.size();
        else
            videoCount = displayedList.size();
        if (!displayedList.isEmpty()) {
            LocalResourceInfo topHeader = new LocalResourceInfo();
            topHeader.setDate(true);
            displayListWithHeaders.add(topHeader);
            dateHeaderCount++;
            int i = 0;
            // Each pass adds item i, then advances i and compares its formatted day with the next;
            // a header goes in between when they differ, and the last item is added after the
            // loop.
            while (i < displayedList.size() - 1) {
                displayListWithHeaders.add(displayedList.get(i));
                String currentDate = dateFormat.format(displayedList.get(i).getTimeMillis());
                String nextDate = dateFormat.format(displayedList.get(++i).getTimeMillis());
                if (!currentDate.equals(nextDate)) {
                    LocalResourceInfo dateHeader = new LocalResourceInfo();
                    dateHeader.setDate(true);
                    displayListWithHeaders.add(dateHeader);
                    dateHeaderCount++;
                }
            }
            displayListWithHeaders.add(displayedList.get(displayedList.size() - 1));
        }
        // displayedList ends up holding the header-including sequence, which is what adapter
        // positions and buildFileName index.
        displayedList.clear();
        displayedList.addAll(displayListWithHeaders);
        runOnUiThread(() -> updateListView());
    }

    /**
     * Empty lists swap the grid for the prompt; otherwise the same displayedList instance is
     * handed to the adapter on each rebuild.
     */
    private void updateListView() {
        binding.subTitleText.setText(String.format(showImages ? getString(R.string.me_photo) : getString(R.string.me_video),
                showImages ? imageCount : videoCount));
        if (displayedList.size() == 0) {
            binding.resourceRecyclerView.setVisibility(View.GONE);
            binding.promptLayout.setVisibility(View.VISIBLE);
        } else {
            binding.resourceRecyclerView.setVisibility(View.VISIBLE);
            binding.promptLayout.setVisibility(View.GONE);
            adapter.setResources(displayedList);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each resume, including a return from the detail screen, queues a full rescan 500 ms later
     * unless a scan is already running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!this.isLoading && this.handler != null) {
            this.handler.postDelayed(() -> reloadData(), 500L);
        }
    }

    /**
     * Skips the reload when the activity is already finishing, since it arrives later from the
     * handler.
     */
    private void reloadData() {
        if (isFinishing()) {
            return;
        }
        initView();
        loadLocalResources();
        registerObserver();
    }

    /**
     * Wires the popup's actions: delete asks for confirmation, download copies checked files to
     * the gallery, complete leaves selection. It writes the outer bottomBinding field and starts
     * with its buttons disabled.
     */
    public class BottomBar {
        BottomBar(PersonGalleryBottomDialogBinding bottomDialogBinding) {
            bottomBinding = bottomDialogBinding;
            bottomBinding.deleteText.setText(getString(R.string.delete));
            bottomBinding.deleteText.setEnabled(false);
            bottomBinding.deleteLayout.setOnClickListener(BottomBar.this::onDeleteClick);
            bottomBinding.downloadText.setText(getString(R.string.devicesetting_videoBackup_download));
            bottomBinding.downloadText.setEnabled(false);
            bottomBinding.downloadLayout.setOnClickListener(BottomBar.this::onDownloadClick);
            bottomBinding.operaText.setText(getString(R.string.complete));
            bottomBinding.operaLayout.setOnClickListener(BottomBar.this::onCancelClick);
            setButtonsEnabled(false);
        }

        public void onDeleteClick(View view) {
            showDeleteConfirm();
        }

        private void onDownloadClick(View view) {
            downloadChecked();
        }

        private void onCancelClick(View view) {
            cancelSelection();
        }

        /**
         * Turns delete and download on or off together, dimming them to half opacity when off.
         */
        public void setButtonsEnabled(boolean enabled) {
            bottomBinding.downloadLayout.setEnabled(enabled);
            bottomBinding.downloadLayout.setAlpha(enabled ? 1f : 0.5f);
            bottomBinding.deleteLayout.setEnabled(enabled);
            bottomBinding.deleteLayout.setAlpha(enabled ? 1f : 0.5f);
        }
    }

    private void cancelSelection() {
        exitSelectMode();
    }

    /**
     * Each checked file is copied in its own background task; leaving selection and the success
     * toast follow right after the tasks are submitted, without waiting for them.
     */
    private void downloadChecked() {
        for (int i = 0; i < adapter.getResources().size(); i++) {
            LocalResourceInfo item = adapter.getResources().get(i);
            if (item.isChecked() && !item.isDate()) {
                ThreadUtils2.execute(() -> saveToGallery(item));
            }
        }
        exitSelectMode();
        CustomToast toast = new CustomToast(this);
        toast.setIcon(R.mipmap.me_ic_circle_successfully);
        toast.setMessage(getString(R.string.playback_download_success));
        toast.setDuration(0);
        toast.show();
    }

    /**
     * Only when AppFlags.enabled and only for non-.mp4 files: finds MediaStore image rows whose
     * display name matches the file name and deletes the first by its id; with no match the cursor
     * is closed and nothing is deleted.
     */
    private void deleteMediaRecord(File f) {
        if (AppFlags.enabled) {
            if (f == null) return;
            if (!f.getName().toLowerCase().endsWith(".mp4")) {
                ContentResolver cr = getContentResolver();
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.MediaColumns._ID},
                        MediaStore.Images.Media.DISPLAY_NAME + "=?",
                        new String[]{f.getName()}, null);
                int column_id;
                Uri uri;
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        column_id = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), column_id + "");
                    } else {
                        cur.close();
                        return;
                    }
                    cr.delete(uri, null, null);
                    cur.close();
                }
            }
        }
    }

    /**
     * pos indexes the adapter list. An empty path returns the count unchanged. On a successful
     * delete the type counters follow substrings of the path, the item leaves the adapter list and
     * its media record is removed. The current tab's source list is then replaced by the
     * non-header items left in the adapter before rebuilding; the returned count includes headers.
     */
    private int deleteFileAt(int pos) {
        int itemsLeft = adapter.getResources().size();
        String filePath = adapter.getResources().get(pos).getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            return itemsLeft;
        }
        File file = new File(filePath);
        if (file.exists()) {
            if (file.delete()) {
                Log.d("NativeResourcesActivity", "Delete: success");
                if (filePath.contains("image")) {
                    imageCount--;
                }
                if (filePath.contains("video") || filePath.contains("backup")) {
                    videoCount--;
                }
                adapter.getResources().remove(pos);
                itemsLeft--;
                deleteMediaRecord(file);
            }
        }
        if (showImages) {
            imageList.clear();
        } else {
            videoList.clear();
        }
        for (int i = 0; i < adapter.getResources().size(); i++) {
            if (!adapter.getResources().get(i).isDate()) {
                if (showImages) {
                    imageList.add(adapter.getResources().get(i));
                } else {
                    videoList.add(adapter.getResources().get(i));
                }
            }
        }
        rebuildDisplayList(false);
        return itemsLeft;
    }

    /**
     * The message follows the current tab. On confirm the checked files are deleted; an empty
     * result leaves selection and shows the prompt, otherwise selection is reset for the remaining
     * items.
     */
    private void showDeleteConfirm() {
        ConfirmDialog.MaterialTipDialogBuilder builder = new ConfirmDialog.MaterialTipDialogBuilder(this);
        builder.setDismissOnClick(true)
                .setTitle(getString(R.string.delete))
                .setMessage(getString(showImages ? R.string.me_sure_delete_images : R.string.me_sure_delete_video))
                .setNegativeText(getString(R.string.cancel))
                .setPositiveText(getString(R.string.confirm))
                .setIconRes(R.mipmap.me_ic_circle_remind)
                .create().show();
        builder.setTipCallback(new ConfirmDialog.TipButtonCallback() {
            @Override
            public void onNegativeClick(View v) {
                super.onNegativeClick(v);
            }

            @Override
            public void onPositiveClick(View v) {
                super.onPositiveClick(v);
                showLoadingDialog();
                deleteCheckedFiles();
                if (displayedList.isEmpty()) {
                    binding.promptLayout.setVisibility(View.VISIBLE);
                    binding.resourceRecyclerView.setVisibility(View.GONE);
                    exitSelectMode();
                } else {
                    resetSelection();
                }
                hideLoadingDialog();
                dataChanged = true;
            }
        });
    }

    /**
     * Deletes every checked non-header file and removes it from the adapter list.
     */
    private void deleteCheckedFiles() {
        // Files that do not exist or fail to delete stay in the list and are counted nowhere.
        List<LocalResourceInfo> deleted = new ArrayList<>();
        for (int i = 0; i < adapter.getResources().size(); i++) {
            LocalResourceInfo item = adapter.getResources().get(i);
            if (item.isChecked() && !item.isDate()) {
                String filePath = item.getFilePath();
                if (TextUtils.isEmpty(filePath)) {
                    continue;
                }
                File file = new File(filePath);
                if (file.exists()) {
                    if (file.delete()) {
                        if (item.getFilePath().contains("image")) {
                            imageCount--;
                        }
                        if (item.getFilePath().contains("video") || item.getFilePath().contains("backup")) {
                            videoCount--;
                        }
                        // After a removal the next element has shifted into index i, so i steps
                        // back to visit it.
                        adapter.getResources().remove(i);
                        deleted.add(item);
                        i--;
                        deleteMediaRecord(file);
                    }
                }
            }
        }
        // Removes the deleted files from the current tab's full source list, then rebuilds the
        // headers from it.
        if (showImages) {
            imageList.removeAll(deleted);
        } else {
            videoList.removeAll(deleted);
        }
        rebuildDisplayList(false);
    }

    /**
     * 展开backup目录下的子目录（按设备id过滤，删除空目录），返回文件数组
     */
    private File[] filterBackupFiles(String id, File[] files) {
        // Plain files are kept as they are. With an id given, a folder is read only when the text
        // before its first underscore equals that id (a name with no underscore must equal it
        // whole), e.g. id "abc" keeps "abc_1" and skips "xyz_1". Empty folders are deleted; other
        // folders' entries are added one level deep.
        List<File> backupFiles = new ArrayList<>();
        for (File file : files) {
            if (file.isDirectory()) {
                if (id != null) {
                    String[] device_index = file.getName().split("_");
                    if (device_index.length > 0) {
                        if (!id.equals(device_index[0])) {
                            continue;
                        }
                    }
                }
                File[] backupFileArr = file.listFiles();
                if (backupFileArr.length == 0) {
                    file.delete();
                } else {
                    for (File backupFile : backupFileArr) {
                        backupFiles.add(backupFile);
                    }
                }
            } else {
                backupFiles.add(file);
            }
        }

        File[] backupFileArr = new File[backupFiles.size()];
        for (int j = 0; j < backupFileArr.length; j++) {
            backupFileArr[j] = backupFiles.get(j);
        }
        return backupFileArr;
    }

    /**
     * Splits the name on underscores. Two or four parts take the file's modification time. Five or
     * seven parts need the third part, cut at its first dot, to equal the id (any value passes
     * when id is null), then the first part is parsed as the time: "123_a_dev_b_c.mp4" with id
     * "dev" gives 123. Other shapes, mismatches and parse errors give -1 and the file is skipped.
     */
    private long parseBackupTime(String id, File file) {
        String[] strName = file.getName().split("_");
        if (strName.length == 2) {
            return file.lastModified();
        } else if (strName.length == 4) {
            return file.lastModified();
        } else if (strName.length == 5) {
            boolean match = false;
            if (id != null) {
                String device_index = strName[2];
                int i = device_index.indexOf('.');
                if (i != -1) {
                    device_index = device_index.substring(0, i);
                }
                if (device_index.equals(id)) {
                    match = true;
                }
            } else {
                match = true;
            }
            if (match) {
                try {
                    return Long.parseLong(strName[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        } else if (strName.length == 7) {
            boolean match = false;
            if (id != null) {
                String device_index = strName[2];
                int i = device_index.indexOf('.');
                if (i != -1) {
                    device_index = device_index.substring(0, i);
                }
                if (device_index.equals(id)) {
                    match = true;
                }
            } else {
                match = true;
            }
            if (match) {
                try {
                    return Long.parseLong(strName[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return -1;
                }
            }
        }
        return -1;
    }

    /**
     * Two parts are device and time ("dev_123.jpg" gives device "dev", time text "123.jpg"); three
     * parts take the first as device and the third as time text. Other shapes leave the device
     * null, which fails whenever an id is given. With id null, "123.jpg" gives 123. A name with no
     * dot, or text that is not a number, gives -1.
     */
    private long parseImageTime(String id, String name) {
        String filename;
        if (!TextUtils.isEmpty(name)) {
            try {
                String device_id = null;
                filename = name;
                if (name.contains("_")) {
                    String[] d = name.split("_");
                    if (d.length == 2) {
                        device_id = d[0];
                        filename = d[1];
                    } else if (d.length == 3) {
                        device_id = d[0];
                        filename = d[2];
                    }
                }
                boolean valid = false;
                if (id != null) {
                    if ((device_id != null) && device_id.equals(id)) {
                        valid = true;
                    }
                } else {
                    valid = true;
                }
                if (valid) {
                    int i = filename.lastIndexOf('.');
                    if (i > -1 && i < filename.length()) {
                        return Long.parseLong(filename.substring(0, i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Runs on a worker. The target name is the buildFileName result for the item's adapter index
     * plus "_" and the current millis, saved as .jpeg for images and .mp4 otherwise; an item no
     * longer in the list gets the "image" fallback name. The copy is then passed to scanFile for
     * the media index.
     */
    private void saveToGallery(LocalResourceInfo item) {
        String path;
        if (!new File(FileUtil.getRootDownloadsPath(null)).exists() || !FileUtil.isReady()) {
            FileUtil.init(this);
        }
        String date = buildFileName(adapter.getResources().indexOf(item));
        date += "_" + System.currentTimeMillis();
        path = FileUtil.getImageFilePath(date + ".jpeg");
        if (!item.isImage()) {
            path = FileUtil.getVideoFilePath(date + ".mp4");
        }
        FileUtil.copyFile(item.getFilePath(), path, false);
        FileUtil.scanFile(this, path, !item.isImage());
    }

}
