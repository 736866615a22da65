/*
 * Shows a device's locally cached photos and videos in a three-column grid, grouped under date
 * headers, with tabs that switch between the photo and video sets. loadFiles scans the two cache
 * directories on a worker thread and reads each file's time from the leading number in its name.
 * It sorts newest first and hands the results to the UI thread. There refreshList interleaves
 * header entries into displayList and gridItems, and passes displayList to the adapter. The header
 * entries are why adapter positions, the span lookup, the group counting and the file names all
 * index the same header-bearing list. selectionMode drives a selection mode with a bottom popup
 * for delete and download, and a bottom sheet filters the current tab by a date range. initLists
 * must run before any refresh, and initRecycler must run before loadFiles, because the scan result
 * is drawn through the adapter.
 */
package com.module.device.display.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import app.toast.CustomToast;
import com.module.common.dialog.LoadingDialog;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.dialog.X35BottomSheetDialog;
import com.module.common.mvpbase.BaseMVPFragment;
import com.module.common.utils.PermissionUtils2;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.display.activity.CarDvrGalleryActivity;
import com.module.display.databinding.FragmentCarDvrLocalGalleryBinding;
import com.module.display.databinding.ItemTabEventTypeLayoutBinding;
import com.module.personal.R;
import com.module.personal.activity.resource.PersonalPhotoAlbumDetailActivity;
import com.module.personal.adapter.LocalResourcesRecycleAdapter03;
import com.module.personal.databinding.DialogBottomFilterTimeBinding;
import com.module.personal.databinding.PersonGalleryBottomDialogBinding;
import com.module.personal.pojo.LocalResourceInfo;

import app.util.DateUtils;
import app.util.FileUtil;
import app.util.MediaInfoUtils;
import app.util.PermissionHelper;

import app.core.AppFlags;

import app.thread.pool.ThreadUtils2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.hjq.permissions.OnPermissionCallback;

import bus.LiveDataBus;

public class CarDvrLocalGalleryFragment extends BaseMVPFragment<FragmentCarDvrLocalGalleryBinding>
	implements LocalResourcesRecycleAdapter03.OnItemSelectListener
{

	/**
	 * Read from the "device_id" argument; it picks the cache directories, prefixes download copies
	 * and is passed to the detail screen.
	 */
	private String deviceId;

	/**
	 * Created in initPopup, so it stays null until selection mode is first entered; callers
	 * null-check it for that reason.
	 */
	private BottomActionBar bottomBar;
	private PersonGalleryBottomDialogBinding bottomMenuBinding; // 선택모드 하단 메뉴
	/**
	 * Built lazily by showFilterDialog and set back to null by onConfirmFilter, so the next
	 * opening inflates a fresh sheet with empty date labels.
	 */
	private X35BottomSheetDialog filterDialog;
	private DialogBottomFilterTimeBinding filterBinding;
	/**
	 * dismissPopup drops this after hiding it, so each entry into selection mode builds a new
	 * popup and a new BottomActionBar.
	 */
	private PopupWindow bottomPopup;

	private LocalResourcesRecycleAdapter03 adapter;
	/**
	 * After refreshList this holds the same entries as gridItems, headers included, so adapter
	 * positions can be used directly as indexes here.
	 */
	private List<LocalResourceInfo> displayList;
	/**
	 * The span lookup indexes this list by adapter position, so it must stay the same length as
	 * the list given to the adapter.
	 */
	private List<LocalResourceInfo> gridItems;     // 날짜 헤더 + 아이템 목록
	private List<LocalResourceInfo> photoList;     // 사진 목록
	private List<LocalResourceInfo> videoList;     // 비디오 목록
	private List<LocalResourceInfo> filteredList;  // 시간 필터 결과

	/**
	 * Header entries return a literal 3 from the span lookup, so a header fills exactly one row
	 * only while this value is 3.
	 */
	private int spanCount;
	/**
	 * By the code, 2 means selecting with the title button offering select-all, and 3 means
	 * everything is checked with the button offering clear; toggleSelection reads it to pick the
	 * next action.
	 */
	private int selectionMode;  // 1=일반, 2=전체선택, 3=선택해제
	/**
	 * Chooses which list is shown, filtered and rebuilt after a delete, and which count goes into
	 * the title; set from the arguments and from tab changes.
	 */
	private boolean isPhotoMode = true;
	/**
	 * Headers inserted by the last refreshList; onItemSelected subtracts it from the adapter size
	 * to get the number of selectable files.
	 */
	private int dateHeaderCount = 0;

	private PlaybackCalendarDialog datePicker;
	/**
	 * Tells the picker callback whether the chosen day fills the start or the end of the filter
	 * range.
	 */
	private boolean pickingStartDate;
	/**
	 * Zero means not chosen yet: onConfirmFilter refuses while either end is zero, and
	 * filterByTime resets both to zero after use.
	 */
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * Set after any delete; onBackPressed then reports RESULT_OK to the caller.
	 */
	private boolean resultChanged;
	private String devicePrefix;
	/**
	 * Title counts. Deletes decrement them by path substring, but refreshList overwrites the
	 * current mode's count with the displayed size.
	 */
	private int imageCount;
	private int videoCount;
	/**
	 * Main-looper handler; onResume posts the delayed first load through it, and
	 * onConfigurationChanged clears anything still pending.
	 */
	private Handler handler;
	/**
	 * Set at the start of loadFiles. While false, onResume schedules a load, and needsReload is
	 * only honoured once it is true.
	 */
	private boolean filesLoaded;
	/**
	 * Its time zone is set to GMT in initLists, so date headers group by UTC calendar day and the
	 * filter labels show UTC days.
	 */
	final SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
	/**
	 * Consumed by onResume, which rescans only after the first load has happened.
	 */
	private boolean needsReload = false;
	/**
	 * Bumped for every loadFiles call; a worker's results are applied only if no newer scan has
	 * started since.
	 */
	private int scanGeneration;

	/**
	 * Created in initRecycler when a context exists; every use null-checks it.
	 */
	protected Dialog loadingDialog4;

	/**
	 * Requests a rescan on the next onResume; it has no effect until a first load has set
	 * filesLoaded.
	 */
	public void markNeedsReload()
	{
		needsReload = true;
	}

	/* -------- BottomActionBar -------- */
	public class BottomActionBar
	{
		/**
		 * Wires the delete, download and complete buttons of the selection popup to the fragment.
		 * Download and delete start disabled because a fresh selection has nothing checked.
		 */
		BottomActionBar( PersonGalleryBottomDialogBinding menuBinding )
		{
			// Replaces the outer fragment's binding field with this one, which is the same binding
			// initPopup just inflated.
			bottomMenuBinding = menuBinding;
			bottomMenuBinding.deleteText.setText(
				getString(com.module.personal.R.string.delete));
			bottomMenuBinding.deleteLayout.setOnClickListener(
				this::onDeleteClick);
			bottomMenuBinding.downloadText.setText(
				getString(com.module.personal.R.string.devicesetting_videoBackup_download));
			bottomMenuBinding.downloadLayout.setOnClickListener(
				this::onDownloadClick);
			bottomMenuBinding.operaText.setText(
				getString(com.module.personal.R.string.complete));
			bottomMenuBinding.operaLayout.setOnClickListener(
				this::onCompleteClick);

			this.setButtonsEnabled(false);
		}

		private void onDownloadClick( View v )
		{
			downloadSelected();
		}

		private void onCompleteClick( View v )
		{
			onCompleteSelection();
		}

		public void onDeleteClick( View v )
		{
			showDeleteConfirm();
		}

		/**
		 * Only download and delete are toggled and dimmed to half opacity; the complete button
		 * stays usable so the mode can always be left.
		 */
		public void setButtonsEnabled( boolean enabled )
		{
			bottomMenuBinding.downloadLayout.setEnabled(enabled);
			bottomMenuBinding.downloadLayout.setAlpha(enabled ? 1.0f : 0.5f);
			bottomMenuBinding.deleteLayout.setEnabled(enabled);
			bottomMenuBinding.deleteLayout.setAlpha(enabled ? 1.0f : 0.5f);
		}
	}

	/**
	 * Posts refreshList to the UI thread and drops the call when the fragment is detached.
	 * runOnUiThread runs the task immediately when the caller is already on the UI thread, so
	 * UI-side callers redraw synchronously.
	 */
	private void refreshListOnUi( boolean useFilter )
	{
		Activity activity = getActivity();
		if( activity == null ) {
			return;
		}
		activity.runOnUiThread(() -> {
			refreshList(useFilter);
		});
	}

	@SuppressLint("StringFormatMatches")
	private void selectNone()
	{
		adapter.clearSelection();
		selectionMode = 2;
		setActivityTitle(getString(com.module.personal.R.string.all));
		String formatted = getString(com.module.personal.R.string.me_selected);
		try {
			formatted = String.format(formatted, adapter.selectAll(false));
		}
		catch( Exception e ) {
			e.printStackTrace();
			adapter.selectAll(false);
		}

		if( bottomBar != null ) {
			bottomBar.setButtonsEnabled(false);
		}
	}

	// 그룹 항목 개수 계산 (날짜 헤더 제외)
	private int countGroupItems( int headerPos )
	{
		int count = 0;
		// 다음 날짜 헤더를 찾아 계산
		for( int i = headerPos + 1; i < displayList.size(); i++ ) {
			if( displayList.get(i)
				.isDate() ) {
				count = i - headerPos - 1;
				break;
			}
		}

		// When no later header is found, count is still zero, so the group runs to the end. In the
		// example above, header 3 gets (5-1)-3 = 1.
		if( count == 0 ) { // 마지막 그룹
			count = (displayList.size() - 1) - headerPos;
		}

		return count;
	}

	@SuppressLint("StringFormatMatches")
	private void setSelectAll( boolean selectAll )
	{
		// 전체 선택
		if( selectAll ) {
			selectionMode = 3;
			String formatted = getString(com.module.personal.R.string.me_selected);
			try {
				formatted = String.format(formatted, adapter.selectAll(true));
			}
			catch( Exception e ) {
				e.printStackTrace();
				adapter.selectAll(true);
			}
			setActivityTitle(getString(
				com.module.personal.R.string.clear));
		}
		// 선택 해제
		else {
			selectionMode = 2;
			setActivityTitle(getString(
				com.module.personal.R.string.all));
			String formatted = getString(com.module.personal.R.string.me_selected);
			try {
				formatted = String.format(formatted, adapter.selectAll(false));
			}
			catch( Exception e ) {
				e.printStackTrace();
				adapter.selectAll(false);
			}
		}

		if( bottomBar != null ) {
			bottomBar.setButtonsEnabled(selectAll);
		}
	}

	/**
	 * Leaves selection mode: notifies the activity, resets to mode 1, hides and drops the popup,
	 * turns off adapter selection and unlocks the tabs.
	 */
	private void exitSelectionMode()
	{
		CarDvrGalleryActivity parent = (CarDvrGalleryActivity) getActivity();
		if( parent != null ) {
			parent.finishClearing();
		}
		selectionMode = 1;
		dismissPopup();
		adapter.setSelectMode(false);
		// The tabs were locked on entry so the list could not be swapped under a selection.
		binding.tabLayout.setCanClickable(true);
	}

	/**
	 * Formats the photo or video resource string with the current tab's count into the activity
	 * title.
	 */
	private void updateTitleCount()
	{
		CarDvrGalleryActivity parent = (CarDvrGalleryActivity) getActivity();
		if( parent != null ) {
			parent.setTitleText(String.format(isPhotoMode
												  ? getString(com.module.display.R.string.me_photo)
												  : getString(com.module.display.R.string.me_video),
				isPhotoMode ? imageCount : videoCount));
		}
	}

	/**
	 * Builds a new single-date picker on each call. Only onDateSelected acts: it stores the day's
	 * millis into startTime or endTime, as pickingStartDate says, and shows it through the GMT
	 * formatter.
	 */
	private void showDatePicker()
	{
		datePicker = new PlaybackCalendarDialog(getContext());
		datePicker.setFixedWidth(false);
		datePicker.setTimeRangeEnabled(false);
		datePicker.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback()
		{
			@Override
			public void onRangeSelected( long[] timeRange )
			{

			}

			@Override
			public void onDateSelected( Calendar calendar )
			{
				String dateStr = dateFormat.format(calendar.getTimeInMillis());
				if( pickingStartDate ) {
					startTime = calendar.getTimeInMillis();
					filterBinding.startText.setText(dateStr);
				}
				else {
					endTime = calendar.getTimeInMillis();
					filterBinding.endText.setText(dateStr);
				}
			}

			@Override
			public void onDismiss()
			{

			}
		});
		// The picker is given the current time in whole seconds, narrowed to int.
		long curTime = System.currentTimeMillis() / 1000L;
		datePicker.setStartTime((int) curTime);
		datePicker.show();
	}

	/**
	 * The message is plural when more than one entry is checked and names videos instead of images
	 * outside photo mode. The callback is attached after the dialog is shown and runs the deletion
	 * synchronously on the UI thread.
	 */
	private void showDeleteConfirm()
	{
		ConfirmDialog.MaterialTipDialogBuilder dialogBuilder =
			new ConfirmDialog.MaterialTipDialogBuilder(getContext());

		boolean isMultiple = adapter.getSelectedCount() > 1;
		String confirmMsg = getString(isMultiple
										  ? com.module.display.R.string.me_sure_delete_images
										  : com.module.display.R.string.me_sure_delete_image_one);

		if( !isPhotoMode ) {
			confirmMsg = getString(isMultiple
									   ? com.module.display.R.string.me_sure_delete_video
									   : com.module.display.R.string.me_sure_delete_video_one);
		}

		dialogBuilder.setDismissOnClick(true)
			.setTitle(getString(com.module.personal.R.string.delete))
			.setMessage(confirmMsg)
			.setNegativeText(getString(com.module.personal.R.string.cancel))
			.setPositiveText(getString(com.module.personal.R.string.confirm))
			.setIconRes(com.module.display.R.mipmap.popup_ic_delete)
			.create()
			.show();

		dialogBuilder.setTipCallback(new ConfirmDialog.TipButtonCallback()
		{
			@Override
			public void onNegativeClick( View view )
			{
				super.onNegativeClick(view);
			}

			@Override
			public void onPositiveClick( View view )
			{
				super.onPositiveClick(view);

				if( loadingDialog4 != null ) {
					loadingDialog4.show();
				}

				// 선택된 항목이 남았으면 전체선택 해제, 모두 삭제된 경우 선택모드 종료
				if( deleteCheckedItems() == 0 ) {
					binding.promptLayout.setVisibility(View.VISIBLE);
					binding.recyclerView.setVisibility(View.GONE);
					exitSelectionMode();
				}
				else {
					selectNone();
				}

				if( loadingDialog4 != null ) {
					loadingDialog4.dismiss();
				}
				resultChanged = true;
			}
		});
	}

	/**
	 * Does nothing while the popup is up and builds it lazily. It is shown at the bottom of the
	 * anchor's window, with no offset.
	 */
	private void showPopup( View anchor )
	{
		if( bottomPopup != null && bottomPopup.isShowing() ) {
			return;
		}
		if( bottomPopup == null ) {
			initPopup();
		}
		bottomPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Sorts in place, newest first; a failure in the sort is printed and leaves the list in
	 * whatever order it reached.
	 */
	private void sortByTime( List<LocalResourceInfo> list )
	{
		try {
			Collections.sort(list, (a, b) -> compareByTime(a, b));
		}
		catch( Exception e ) {
			e.printStackTrace();
		}
	}

	// 시간 기준 정렬 비교자 (최신순)
	private static int compareByTime( LocalResourceInfo a, LocalResourceInfo b )
	{
		return a.getTimeMillis() > b.getTimeMillis()
			? -1
			: a.getTimeMillis() == b.getTimeMillis()
				? 0
				: 1;
	}

	/**
	 * Copies the current tab's list and keeps entries whose time lies in [start, end], both ends
	 * inclusive. Both arguments are unboxed, so they must be non-null. If start is after end
	 * nothing passes, and the empty prompt shows.
	 */
	private void filterByTime( Long start, Long end )
	{
		filteredList.clear();
		filteredList.addAll(isPhotoMode ? photoList : videoList);
		// 시간 범위 필터링
		for( int i = 0; i < filteredList.size(); i++ ) {
			if( filteredList.get(i)
				.getTimeMillis() < start || filteredList.get(i)
				.getTimeMillis() > end ) {
				// Removal shifts the next entry into index i, so i is stepped back to examine it
				// too.
				filteredList.remove(i);
				i--;
			}
		}

		refreshListOnUi(true);
		// Clearing the range means the next filter needs both dates chosen again.
		startTime = 0;
		endTime = 0;
	}

	/**
	 * initData reads the "device_id" and "INTENT_FILE_IS_IMAGE" keys from these arguments.
	 */
	public static CarDvrLocalGalleryFragment newInstance( Bundle args )
	{
		CarDvrLocalGalleryFragment fragment = new CarDvrLocalGalleryFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initViews()
	{

	}

	private void onCompleteSelection()
	{
		exitSelectionMode();
	}

	/**
	 * Each checked file is copied by its own task on the worker pool. Selection mode ends and the
	 * success toast appears once the tasks are queued, without waiting for them to finish.
	 */
	private void downloadSelected()
	{
		for( int i = 0; i < adapter.getResources()
			.size(); i++ ) {
			LocalResourceInfo info = adapter.getResources()
				.get(i);
			// Header entries can be checked along with their group, so they are skipped here.
			if( info.isChecked() && !info.isDate() ) {
				ThreadUtils2.execute(() -> downloadItem(info));
			}
		}

		exitSelectionMode();

		CustomToast customToast = new CustomToast(getContext());
		customToast.setIcon(com.module.display.R.mipmap.me_ic_circle_successfully);
		customToast.setMessage(getString(com.module.personal.R.string.playback_download_success));
		customToast.setDuration(Toast.LENGTH_SHORT);
		customToast.show();
	}

	@Override
	protected FragmentCarDvrLocalGalleryBinding inflateBinding( @NonNull LayoutInflater inflater,
																@Nullable ViewGroup container,
																boolean attachToRoot )
	{
		return FragmentCarDvrLocalGalleryBinding.inflate(inflater, container, attachToRoot);
	}

	/**
	 * Does nothing on an empty list. Otherwise, mode 1 enters selection, mode 2 checks everything
	 * and mode 3 unchecks everything.
	 */
	public void toggleSelection()
	{
		if( adapter.getResources()
			.size() == 0 ) {
			return;
		}

		if( selectionMode == 1 ) {
			enterSelectionMode();
		}
		else {
			setSelectAll(selectionMode == 2);
		}
	}

	@SuppressLint("StringFormatMatches")
	public void enterSelectionMode()
	{
		setActivityTitle(getString(com.module.display.R.string.all));
		selectionMode = 2;
		showPopup(binding.headerLayout);
		if( bottomBar != null ) {
			bottomBar.setButtonsEnabled(false);
		}
		adapter.setSelectMode(true);
		binding.tabLayout.setCanClickable(false);
	}

	/**
	 * Sets the text of the parent activity's clear button, not its title; does nothing when
	 * detached.
	 */
	public void setActivityTitle( String text )
	{
		CarDvrGalleryActivity parent = (CarDvrGalleryActivity) getActivity();
		if( parent != null ) {
			parent.setClearButtonText(text);
		}
	}

	/**
	 * The sheet and its listeners are built once and reused until a confirmed filter discards
	 * them.
	 */
	public void showFilterDialog()
	{
		if( filterDialog == null ) {
			filterBinding =
				DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog__bottom_filter_time, null, false);
			filterDialog = new X35BottomSheetDialog(getContext(), filterBinding.getRoot());

			filterBinding.positiveText.setText(getString(com.module.personal.R.string.confirm));
			filterBinding.negativeText.setText(getString(com.module.personal.R.string.cancel));
			filterBinding.negativeText.setOnClickListener(v -> onCancelFilter(v));
			filterBinding.positiveText.setOnClickListener(v -> onConfirmFilter(v));
			filterBinding.startText.setOnClickListener(v -> onStartDateClick(v));
			filterBinding.endText.setOnClickListener(v -> onEndDateClick(v));
		}

		filterDialog.show();
	}

	@SuppressLint("StringFormatMatches")
	@Override
	public void onItemSelected( View view,
								int position,
								int selectedCount,
								boolean isDate,
								boolean isSelected )
	{
		// 일반 모드: 상세 화면으로 이동
		if( selectionMode == 1 ) {
			Intent intent = new Intent(getContext(), PersonalPhotoAlbumDetailActivity.class);
			LocalResourceInfo info = adapter.getResources()
				.get(position);
			String name = getFileNameAt(position);
			intent.putExtra("INTENT_FILE_PATH", info.getFilePath());
			intent.putExtra("INTENT_FILENAME", name);
			intent.putExtra("INTENT_FILE_IS_IMAGE", info.isImage());
			intent.putExtra("INTENT_FILE_POS", position);
			intent.putExtra("INTENT_DEVICE_ID", deviceId);
			startActivityForResult(intent, 0x112);
		}
		// 선택 모드: 항목 토글
		else {
			if( isDate ) {
				int groupCount = countGroupItems(position);
				selectedCount = selectedCount * groupCount;
				// Flips the group's entries that follow the header, using a fresh count of that
				// group.
				adapter.selectRange(!isSelected, position + 1, countGroupItems(position), true);
			}
			else {
				selectGroup(position, !isSelected);
			}

			// Download and delete are usable whenever the reported selection is non-zero.
			bottomBar.setButtonsEnabled(selectedCount != 0);

			// 전체 선택 여부 확인
			if( selectedCount == adapter.getResources()
				.size() - dateHeaderCount ) {
				selectionMode = 3; // 전체 선택됨
				setActivityTitle(getString(com.module.personal.R.string.clear));
			}
			else if( selectionMode != 2 ) {
				selectionMode = 2; // 일부 선택됨
				setActivityTitle(getString(com.module.personal.R.string.all));
			}
		}
	}

	/**
	 * Walks back to the tapped item's header and checks the items from that header to the group's
	 * end. Selecting marks the header only when every item is checked. Unselecting never clears
	 * allSelected, so the header is always unmarked. Example: in [H,a,b,c], checking b with a and
	 * c already checked marks H.
	 */
	private void selectGroup( int position, boolean isSelected )
	{
		int datePos = -1;
		// 이 항목이 속한 그룹의 날짜 헤더 찾기
		for( int i = position; i >= 0; i-- ) {
			if( adapter.getResources()
				.get(i)
				.isDate() ) {
				datePos = i;
				break;
			}
		}

		if( datePos == -1 ) {
			return;
		}

		int groupCount = countGroupItems(datePos);
		int startPos = datePos;
		int endPos = startPos + groupCount;

		// A group whose computed end runs past the list is left unchanged.
		if( endPos > adapter.getResources()
			.size() - 1 ) {
			return;
		}

		boolean allSelected = true;
		for( int i = startPos; i <= endPos; i++ ) {
			LocalResourceInfo info = adapter.getResources()
				.get(i);
			if( !info.isDate() && isSelected ) {
				if( !info.isChecked() ) {
					allSelected = false;
				}
			}
		}

		// 그룹 날짜 자동 선택/해제
		if( allSelected ) {
			adapter.selectRange(isSelected, datePos, 1, false);
		}
	}

	/**
	 * Runs only when AppFlags.enabled is set and the file is not an .mp4. It removes the first
	 * image row whose display name equals the file's name.
	 */
	private void deleteMediaStoreImage( File file )
	{
		if( !AppFlags.enabled || file == null || file.getName()
			.toLowerCase()
			.endsWith(".mp4") ) {
			return;
		}

		Cursor cursor = getActivity().getContentResolver()
			.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID},
				MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{file.getName()}, null);

		if( cursor != null ) {
			if( cursor.moveToFirst() ) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
				Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
				getActivity().getContentResolver()
					.delete(uri, null, null);
			}
			cursor.close();
		}
	}

	/**
	 * Deletes checked files from disk and from the adapter's list in place. A file that is missing
	 * or fails to delete stays listed. Returns the number of files left in the current tab.
	 */
	private int deleteCheckedItems()
	{
		// Removal from the adapter list leaves headers in place; the rebuild below takes only
		// non-header entries, and the refresh regenerates headers, so groups left empty disappear.
		int count = adapter.getResources()
			.size();
		List<String> deletedPaths = new ArrayList<>();

		// 체크된 항목 삭제
		for( int i = 0; i < adapter.getResources()
			.size(); i++ ) {
			LocalResourceInfo info = adapter.getResources()
				.get(i);
			if( info.isChecked() && !info.isDate() ) {
				String path = info.getFilePath();
				if( !TextUtils.isEmpty(path) ) {
					File file = new File(path);
					if( file.exists() && file.delete() ) {
						deletedPaths.add(path);

						// One path can match both tests. The counts are later overwritten by
						// refreshList, which runs immediately because deletion happens on the UI
						// thread.
						if( info.getFilePath()
							.contains("image") ) {
							imageCount--;
						}
						if( info.getFilePath()
							.contains("video") || info.getFilePath()
							.contains("backup") ) {
							videoCount--;
						}

						// Removing at i shifts the rest down, so i is stepped back.
						adapter.getResources()
							.remove(i);
						i--;
						count--;

						deleteMediaStoreImage(file);
					}
				}
			}
		}

		// 현재 모드의 목록 재빌드
		if( isPhotoMode ) {
			photoList.clear();
		}
		else {
			videoList.clear();
		}

		for( int i = 0; i < adapter.getResources()
			.size(); i++ ) {
			if( !adapter.getResources()
				.get(i)
				.isDate() ) {
				if( isPhotoMode ) {
					photoList.add(adapter.getResources()
									  .get(i));
				}
				else {
					videoList.add(adapter.getResources()
									  .get(i));
				}
			}
		}

		// Redraws unfiltered, so any active time filter is dropped after a delete.
		refreshListOnUi(false);

		// 이벤트 버스로 삭제된 파일 목록 전송
		LiveDataBus.get()
			.with("notify_file_remove", List.class)
			.postValue(deletedPaths);

		return isPhotoMode ? photoList.size() : videoList.size();
	}

	/**
	 * Deletes the entry at an adapter position and returns the adapter list length at entry,
	 * headers included, minus one if the file was removed. An empty path returns the length
	 * unchanged, without any rebuild or notification.
	 */
	private int deleteItem( int position )
	{
		int count = adapter.getResources()
			.size();
		String path = adapter.getResources()
			.get(position)
			.getFilePath();
		if( TextUtils.isEmpty(path) ) {
			return count;
		}

		File file = new File(path);
		if( file.exists() && file.delete() ) {
			Log.d("CarDvrLocalGalleryFragment", "Delete: success");
			if( path.contains("image") ) {
				imageCount--;
			}
			if( path.contains("video") || path.contains("backup") ) {
				videoCount--;
			}

			adapter.getResources()
				.remove(position);
			count--;

			deleteMediaStoreImage(file);
		}

		// 현재 모드의 목록 재빌드
		if( isPhotoMode ) {
			photoList.clear();
		}
		else {
			videoList.clear();
		}
		for( int i = 0; i < adapter.getResources()
			.size(); i++ ) {
			if( !adapter.getResources()
				.get(i)
				.isDate() ) {
				if( isPhotoMode ) {
					photoList.add(adapter.getResources()
									  .get(i));
				}
				else {
					videoList.add(adapter.getResources()
									  .get(i));
				}
			}
		}

		refreshListOnUi(false);

		// 이벤트 버스로 삭제된 파일 목록 전송
		List<String> deletedPaths = new ArrayList<>();
		deletedPaths.add(path);
		LiveDataBus.get()
			.with("notify_file_remove", List.class)
			.postValue(deletedPaths);

		return count;
	}

	/**
	 * The popup reference is dropped only when it was showing.
	 */
	private void dismissPopup()
	{
		if( bottomPopup != null && bottomPopup.isShowing() ) {
			bottomPopup.dismiss();
			bottomPopup = null;
		}
	}

	/**
	 * Uses the text before the first underscore as the time. For example "12345_a.jpg" gives
	 * 12345, while "12345.jpg" fails to parse and gives -1, which makes the scan skip the file.
	 */
	private long parseTimeFromName( String devId, File file )
	{
		// 파일명에서 시간 추출
		String[] parts = file.getName()
			.split("_");
		try {
			if( parts.length != 0 ) {
				return Long.parseLong(parts[0]);
			}
		}
		catch( NumberFormatException e ) {
			e.printStackTrace();
		}

		return -1;
	}

	private void loadFiles()
	{
		// Without permission it still redraws, which shows the empty prompt for empty lists.
		if( !PermissionUtils2.hasPermission(getContext(), true) ) {
			refreshListOnUi(false);
			return;
		}

		// 표시 영역 준비
		binding.promptLayout.setVisibility(View.GONE);
		binding.recyclerView.setVisibility(View.VISIBLE);

		if( loadingDialog4 != null ) {
			loadingDialog4.show();
		}

		filesLoaded = true;
		imageCount = 0;
		videoCount = 0;

		// Lists are emptied on the calling thread. The scan below collects into its own lists on a
		// worker thread, and the UI thread then copies them in and redraws.
		photoList.clear();
		videoList.clear();
		// Captured before the worker starts, so the UI callback can tell whether its scan is still
		// the latest.
		final int generation = ++scanGeneration;

		ThreadUtils2.execute(new Runnable()
		{
			@Override
			public void run()
			{
				final List<LocalResourceInfo> photos = new ArrayList<>();
				final List<LocalResourceInfo> videos = new ArrayList<>();
				File dir = new File(FileUtil.getImageCacheDirFor(deviceId));
				// 이미지 파일 로드
				if( dir.exists() ) {
					// A failure while listing stops the rest of this directory silently; listFiles
					// returns null for an unreadable directory, which lands here.
					try {
						for( File file : dir.listFiles() ) {
							if( file.isDirectory() ) {
								continue;
							}

							long time = parseTimeFromName(devicePrefix, file);
							if( time != -1 ) {
								LocalResourceInfo info = new LocalResourceInfo();
								info.setFilePath(file.getAbsolutePath());
								info.setTimeMillis(time);
								info.setImage(true);
								photos.add(info);
							}
						}
					}
					catch( Exception e ) {
					}
				}

				// 비디오 파일 로드
				dir = new File(FileUtil.getVideoCacheDirFor(deviceId));
				if( dir.exists() ) {
					try {
						for( File file : dir.listFiles() ) {
							if( file.isDirectory() ) {
								continue;
							}

							long time = parseTimeFromName(devicePrefix, file);
							if( time != -1 ) {
								LocalResourceInfo info = new LocalResourceInfo();
								info.setFilePath(file.getAbsolutePath());
								info.setTimeMillis(time);
								// Each video's duration is read here on the worker thread, before
								// the file is listed.
								long duration = MediaInfoUtils.getVideoDuration(info.getFilePath());
								info.setImage(false);
								info.setVideoDuration(duration);
								videos.add(info);
							}
						}
					}
					catch( Exception e ) {
					}
				}

				// 시간순으로 정렬
				sortByTime(photos);
				sortByTime(videos);
				// If the fragment detached during the scan, the results are discarded.
				Activity activity = getActivity();
				if( activity == null ) {
					return;
				}
				activity.runOnUiThread(() -> {
					// A newer scan has started, so these results are dropped.
					if( generation != scanGeneration ) {
						return;
					}
					// The lists are replaced wholesale so they hold exactly this scan's result,
					// even if something changed them meanwhile.
					photoList.clear();
					videoList.clear();
					photoList.addAll(photos);
					videoList.addAll(videos);
					imageCount = photos.size();
					videoCount = videos.size();
					// Called directly because this already runs on the UI thread; any active
					// filter is dropped. A stale scan returns before this point, leaving the
					// loading dialog for the newer scan to dismiss.
					refreshList(false);

					if( loadingDialog4 != null ) {
						loadingDialog4.dismiss();
					}
				});
			}
		});
	}

	/**
	 * Must run before any refresh, since the list fields start null.
	 */
	private void initLists()
	{
		displayList = new ArrayList<>();
		spanCount = 3; // 3열 그리드
		selectionMode = 1; // 일반 모드
		videoList = new ArrayList<>();
		photoList = new ArrayList<>();
		filteredList = new ArrayList<>();
		gridItems = new ArrayList<>();
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/**
	 * Creates a new adapter and layout manager on every call; reloadIfVisible calls it before each
	 * delayed load, while onConfigurationChanged calls it only when no adapter exists yet.
	 */
	private void initRecycler()
	{
		binding.emptyText.setText(getString(com.module.personal.R.string.me_no_file));

		// 그리드 레이아웃 매니저 생성
		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
		{
			@Override
			public int getSpanSize( int position )
			{
				return gridItems.get(position)
					.isDate() ? 3 : 1;
			}
		});

		adapter = new LocalResourcesRecycleAdapter03(getContext(), spanCount);
		adapter.setOnItemSelectListener(this);
		binding.recyclerView.setLayoutManager(layoutManager);
		binding.recyclerView.setAdapter(adapter);

		// 스크롤 상태에 따라 Glide 요청 처리
		binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged( @NonNull RecyclerView recyclerView, int newState )
			{
				super.onScrollStateChanged(recyclerView, newState);

				// Image loads pause while a fling settles and resume once scrolling stops. Glide
				// throws IllegalArgumentException for a destroyed activity; that is printed and
				// ignored.
				switch( newState ) {
					case RecyclerView.SCROLL_STATE_SETTLING:
						try {
							Glide.with(getContext())
								.pauseRequests();
						}
						catch( IllegalArgumentException e ) {
							e.printStackTrace();
						}
						break;

					case RecyclerView.SCROLL_STATE_IDLE:
						try {
							Glide.with(getActivity())
								.resumeRequests();
						}
						catch( IllegalArgumentException e ) {
							e.printStackTrace();
						}
						break;
				}
			}
		});

		if( getContext() != null ) {
			loadingDialog4 = new LoadingDialog(getContext());
		}
	}

	/**
	 * Builds the selection popup and a new BottomActionBar for it. The popup is full width and as
	 * tall as its content.
	 */
	private void initPopup()
	{
		bottomMenuBinding = PersonGalleryBottomDialogBinding.inflate(getLayoutInflater());
		View root = bottomMenuBinding.getRoot();

		bottomBar = new BottomActionBar(bottomMenuBinding);

		// Measuring with an unspecified spec gives the content a size before the popup is first
		// shown.
		int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		root.measure(spec, spec);

		bottomPopup = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT,
			WindowManager.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so the popup receives touches from outside its bounds.
		bottomPopup.setBackgroundDrawable(new BitmapDrawable());
		bottomPopup.setOutsideTouchable(true);
		bottomPopup.setTouchable(true);
		bottomPopup.setAnimationStyle(R.style.common_dialog_fragment_bottom_default);
		bottomPopup.setTouchInterceptor(new View.OnTouchListener()
		{
			public boolean onTouch( View v, MotionEvent event )
			{
				// Returning true for outside touches consumes them, so tapping elsewhere does not
				// dismiss the popup; it closes through exitSelectionMode.
				return event.getAction() == MotionEvent.ACTION_OUTSIDE;
			}
		});
	}

	/**
	 * Runs on a worker thread. It initialises FileUtil when the downloads root is missing or not
	 * ready, then makes two copies. The first goes to the root image or video path, named after
	 * the device and the current millis. The second goes to the gallery path, named after the
	 * entry, and is handed to the media scanner.
	 */
	private void downloadItem( LocalResourceInfo info )
	{
		File dir = new File(FileUtil.getRootDownloadsPath(null));
		if( !dir.exists() || !FileUtil.isReady() ) {
			FileUtil.init(getContext());
		}

		String filePath = FileUtil.getRootImagePath(
			deviceId + "_" + System.currentTimeMillis() + ".jpeg");
		if( !info.isImage() ) {
			filePath = FileUtil.getRootVideoPath(
				deviceId + "_" + System.currentTimeMillis() + ".mp4");
		}
		FileUtil.copyFile(info.getFilePath(), filePath, false);

		// 미디어 파일을 갤러리에 저장
		String imgFilePath = FileUtil.getImageFilePath(
			getFileNameAt(adapter.getResources()
							  .indexOf(info)) + "_" + System.currentTimeMillis() + ".jpeg");
		if( !info.isImage() ) {
			imgFilePath =
				FileUtil.getVideoFilePath(getFileNameAt(adapter.getResources()
															.indexOf(info)) + "_" + System.currentTimeMillis() + ".mp4");
		}
		FileUtil.copyFile(info.getFilePath(), imgFilePath, false);
		FileUtil.scanFile(getContext(), imgFilePath, !info.isImage());
	}


	/**
	 * Only hides the sheet; the chosen dates and the sheet itself are kept for the next opening.
	 */
	private void onCancelFilter( View v )
	{
		filterDialog.dismiss();
	}

	/**
	 * Needs both dates. The end is moved to startOfDayLocal plus 86,400,000 - 1 ms, so files from
	 * any time on the end day pass. After filtering, the sheet is discarded so the next opening
	 * starts blank.
	 */
	private void onConfirmFilter( View v )
	{
		if( startTime == 0 || endTime == 0 ) {
			return;
		}

		startTime = DateUtils.startOfDayLocal(startTime);
		endTime = DateUtils.startOfDayLocal(endTime) + 24 * 60 * 60 * 1000 - 1; // Cover full day
		filterByTime(startTime, endTime);
		if( filterDialog != null ) {
			filterDialog.dismiss();
			filterDialog = null;
		}
	}

	/**
	 * Returns "image" or "video" joined to the file name without its last extension. For example,
	 * an image at ".../12345_a.jpg" gives "image12345_a". Out-of-range positions return "image";
	 * 46 is the character code of '.'.
	 */
	public String getFileNameAt( int position )
	{
		String name;
		String filename;
		String prefix = "image";
		if( position >= 0 && position < displayList.size() ) {
			name = displayList.get(position)
				.getFilePath();
			filename = name.substring(name.lastIndexOf("/") + 1);
			prefix = !displayList.get(position)
				.isImage() ? "video" : "image";
		}
		else {
			return prefix;
		}

		int dot = filename.lastIndexOf(46);
		return prefix + (dot > -1 && dot < filename.length() ? filename.substring(0, dot) : filename);
	}

	private void onStartDateClick( View v )
	{
		// The flag routes the date picked next into the start field.
		pickingStartDate = true;
		showDatePicker();
	}

	private void onEndDateClick( View v )
	{
		pickingStartDate = false;
		showDatePicker();
	}

	/**
	 * Posted from onResume; it skips when the fragment is detached or its activity is finishing.
	 */
	private void reloadIfVisible()
	{
		// 아직 유효한 activity에 연결된 경우에만 파일 로드
		if( getActivity() == null || getActivity().isFinishing() ) {
			return;
		}

		initRecycler();
		loadFiles();
	}

	/**
	 * Must run on the UI thread because it touches views. It adds one header before the first
	 * entry and one between any two neighbours whose GMT dates differ. For example, times on days
	 * A, A, B give [H, a1, a2, H, b1] and a header count of 2. A single entry gives [H, x].
	 */
	private void refreshList( boolean useFilter )
	{
		displayList.clear();
		if( useFilter ) {
			displayList.addAll(filteredList);
		}
		else {
			displayList.addAll(isPhotoMode ? photoList : videoList);
		}

		gridItems.clear();
		dateHeaderCount = 0;

		if( isPhotoMode ) {
			imageCount = displayList.size();
		}
		else {
			videoCount = displayList.size();
		}

		// 날짜별 헤더 추가
		if( !displayList.isEmpty() ) {
			LocalResourceInfo header = new LocalResourceInfo();
			header.setDate(true); // 날짜 헤더 플래그
			gridItems.add(header);
			dateHeaderCount++;

			// 각 항목 순회하며 날짜 헤더 삽입
			for( int i = 0; i < displayList.size() - 1; i++ ) {
				gridItems.add(displayList.get(i));
				String currentDate = dateFormat.format(displayList.get(i)
														   .getTimeMillis()),
					nextDate = dateFormat.format(displayList.get(i + 1)
													 .getTimeMillis());

				if( !currentDate.equals(nextDate) ) {
					LocalResourceInfo separator = new LocalResourceInfo();
					separator.setDate(true);
					gridItems.add(separator);
					dateHeaderCount++;
				}
			}
			gridItems.add(displayList.get(displayList.size() - 1));
		}

		// displayList is replaced by the header-bearing list so adapter positions match it for
		// countGroupItems, selectGroup and getFileNameAt.
		displayList.clear();
		displayList.addAll(gridItems);

		updateTitleCount();

		if( displayList.isEmpty() ) {
			binding.recyclerView.setVisibility(View.GONE);
			binding.promptLayout.setVisibility(View.VISIBLE);
		}
		else {
			binding.recyclerView.setVisibility(View.VISIBLE);
			binding.promptLayout.setVisibility(View.GONE);
			adapter.setResources(displayList);
		}
	}

	/**
	 * Reads the arguments, builds the two tabs and their listener, then selects the requested tab.
	 * If permission is missing it requests it; the files themselves load later through onResume.
	 */
	@Override
	protected void initData()
	{
		if( getArguments() != null ) {
			deviceId = getArguments().getString("device_id");
			devicePrefix = getArguments().getString("device_id");
			isPhotoMode = getArguments().getBoolean("INTENT_FILE_IS_IMAGE", true);
		}

		handler = new Handler(Looper.getMainLooper());

		String[] titles = {getString(com.module.display.R.string.gallery_Photo),
			getString(com.module.display.R.string.gallery_local_video)};
		int selectedIndex = isPhotoMode ? 0 : 1;

		// 탭 생성
		for( int i = 0; i < 2; i++ ) {
			TabLayout.Tab tab = binding.tabLayout.newTab();
			ItemTabEventTypeLayoutBinding itemBinding = ItemTabEventTypeLayoutBinding.inflate(
				LayoutInflater.from(getContext()), null, false);
			itemBinding.tabName.setText(titles[i]);

			// TabLayout selects the first tab added, before the listener exists, so its selected
			// look is applied by hand.
			if( i == 0 ) {
				itemBinding.tabName.setTextColor(getResources().getColor(com.module.display.R.color.src_black));
				itemBinding.indicator.setVisibility(View.VISIBLE);
			}

			tab.setCustomView(itemBinding.getRoot());
			binding.tabLayout.addTab(tab);
		}

		// 탭 선택 리스너 설정
		binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
		{
			@Override
			public void onTabSelected( TabLayout.Tab tab )
			{
				ItemTabEventTypeLayoutBinding tabBinding = ItemTabEventTypeLayoutBinding.bind(tab.getCustomView());
				tabBinding.tabName.setTextColor(getResources().getColor(com.module.display.R.color.src_black));
				tabBinding.indicator.setVisibility(View.VISIBLE);

				// Switching tabs redraws from the unfiltered list of the newly chosen kind.
				if( tab.getPosition() == 0 ) {
					isPhotoMode = true;
					refreshListOnUi(false);
				}
				else {
					isPhotoMode = false;
					refreshListOnUi(false);
				}
			}

			@Override
			public void onTabUnselected( TabLayout.Tab tab )
			{
				ItemTabEventTypeLayoutBinding tabBinding = ItemTabEventTypeLayoutBinding.bind(tab.getCustomView());
				tabBinding.tabName.setTextColor(getResources().getColor(com.module.display.R.color.src_c83));
				tabBinding.indicator.setVisibility(View.GONE);
			}

			@Override
			public void onTabReselected( TabLayout.Tab tab )
			{

			}
		});

		// initLists runs before the tab is selected because selecting tab 1 fires onTabSelected,
		// which redraws from these lists.
		initLists();
		binding.tabLayout.getTabAt(selectedIndex)
			.select();

		if( !PermissionUtils2.hasPermission(getContext(), true) ) {
			PermissionHelper.requestCamera(getActivity(), new OnPermissionCallback()
			{
				@Override
				public void onGranted( @NonNull List<String> permissions, boolean allGranted )
				{
					// Granting only shows the empty prompt here; the delayed reload from onResume
					// rechecks permission and scans.
					binding.promptLayout.setVisibility(View.VISIBLE);
					binding.recyclerView.setVisibility(View.GONE);
				}

				@Override
				public void onDenied( @NonNull List<String> permissions, boolean anyDenied )
				{
					// Clearing the flag makes the next onResume schedule another load attempt.
					filesLoaded = false;
				}
			});
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, @Nullable Intent data )
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 삭제 요청 결과 처리
		if( requestCode == 0x112 && resultCode == Activity.RESULT_OK && data != null ) {
			int deletedPos = deleteItem(data.getIntExtra("INTENT_FILE_POS", 0));
			if( deletedPos == 0 ) { // 모든 항목이 삭제됨
				binding.promptLayout.setVisibility(View.VISIBLE);
				binding.recyclerView.setVisibility(View.GONE);
			}
			resultChanged = true;

			setActivityTitle(String.format(isPhotoMode
											   ? getString(com.module.personal.R.string.me_photo)
											   : getString(com.module.personal.R.string.me_video),
				isPhotoMode ? imageCount : videoCount));
		}
	}

	/**
	 * Cancels any pending delayed reload, makes sure an adapter exists and rescans; scanGeneration
	 * discards a scan still in flight.
	 */
	@Override
	public void onConfigurationChanged( @NonNull Configuration newConfig )
	{
		super.onConfigurationChanged(newConfig);
		if( handler != null ) {
			handler.removeCallbacksAndMessages(null);
		}

		if( adapter == null ) {
			initRecycler();
		}
		loadFiles();
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions,
											@NonNull int[] grantResults )
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * A resume before any load posts a load 500 ms later. Later resumes rescan only when
	 * markNeedsReload was called.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		if( !filesLoaded && handler != null ) {
			handler.postDelayed(() -> reloadIfVisible(), 500);
		}

		updateTitleCount();
		if( filesLoaded && needsReload ) {
			needsReload = false;
			loadFiles();
		}
	}

	/**
	 * In selection mode, back only leaves that mode. Otherwise the activity is finished, with
	 * RESULT_OK if anything was deleted.
	 */
	public void onBackPressed()
	{
		if( selectionMode != 1 ) {
			exitSelectionMode();
			return;
		}

		// 변경 사항이 있으면 결과 반환
		if( resultChanged && getActivity() != null ) {
			getActivity().setResult(Activity.RESULT_OK);
		}
		if( getActivity() != null ) {
			getActivity().finish();
		}
	}

	/**
	 * Enters selection mode with the popup anchored to the given view, the button offering
	 * select-all and the tabs locked.
	 */
	public void clearSelection( View v )
	{
		setActivityTitle(getString(com.module.display.R.string.all));
		showPopup(v);
		adapter.setSelectMode(true);
		binding.tabLayout.setCanClickable(false);
		selectionMode = 2;
	}
}
