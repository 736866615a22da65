/*
 * Shows one device's alarm messages in a pull-to-refresh list, fed by an activity-scoped
 * AlarmMessageViewModel that pages messages and reports state through LiveData. readArguments
 * fills deviceId, alarmTime and notificationData. The view-model factories in createViewModel read
 * those fields when get() runs, so the fields must be set first. initView builds the list adapter
 * and refresh listeners, and initData observes list, type and calendar-day updates. The ClickProxy
 * bound to the layout drives the event-type popup, the calendar dialog and the jump back to the
 * full list. The shared dateFormat converts epoch seconds between local wall-clock time and
 * GMT-based values for the calendar.
 */
package com.module.device.notification.alarm.newui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.adapter.DataItem;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.OnItemClickListener;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.adapter.divider.DividerItemDecoration;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.notification.alarm.model.AlarmEventType;
import com.module.device.notification.alarm.newui.viewholder.AlarmTypeSelectViewHolder;
import com.module.device.notification.alarm.newui.viewholder.MessageItemViewHolderV2;
import com.module.device.notification.alarm.viewmodel.AlarmMessageViewModel;
import com.module.device.notification.alarm.viewmodel.AlarmTypeSelectViewModel;
import com.module.device.notification.notification.pojo.NotificationContentData;
import com.module.notification.R;
import com.module.notification.databinding.FragmentSingleDeviceAlarmBinding;
import com.module.notification.databinding.PopEventTypeSelectBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import util.CollectionUtils;
import app.util.DateUtils;
import ui.drawable.ColorBlockDrawable;

import alarm.message.AlarmListViewModel;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 显示单设备告警列表，要处理两个入口，
 * 1. 正常的告警列表
 * 2. 从告警通知进来：不能下拉刷新和加载更多
 */
public class AlarmMessageListFragmentV2 extends BaseDataBindingFragment<AlarmMessageViewModel, FragmentSingleDeviceAlarmBinding> {

	/**
	 * Becomes true only when the arguments carry a NotificationContentData, which switches
	 * initView into the fixed-date mode with refresh and load-more disabled.
	 */
	private boolean fromNotification = false;
	/**
	 * Non-null only in notification mode; its device id replaces any "device_id" argument, and
	 * jumpToMessageActivity does nothing while it is null.
	 */
	private NotificationContentData notificationData;
	private String deviceId;
	private int alarmTime;
	/**
	 * Holds the message rows, all built with view type 1 to match the creator registered in
	 * initView.
	 */
	private DmpMultiItemOneAdapter<DataItem> adapter;
	private PopupWindow typePopup;
	private PopEventTypeSelectBinding typeSelectBinding;
	/**
	 * Created on the first popup opening together with typeSelectBinding, then reused.
	 */
	private DmpMultiItemOneAdapter typeSelectAdapter;
	/**
	 * Replaced on every showTimePicker call; syncSelectedDates only writes to it while it is
	 * showing.
	 */
	private PlaybackCalendarDialog timePickerDialog;
	private AlarmTypeSelectViewModel typeSelectViewModel;

	@Override
	protected AlarmMessageViewModel createViewModel() {
		// Both view models are scoped to the activity, so ViewModelProvider returns any stored
		// instance, and the factory runs only on first creation; a later deviceId does not replace
		// the one captured then.
		typeSelectViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.Factory() {
			@NonNull
			@Override
			public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
				return (T) new AlarmTypeSelectViewModel(deviceId);
			}
		}).get(AlarmTypeSelectViewModel.class);
		return new ViewModelProvider(getActivity(), new ViewModelProvider.Factory() {
			@NonNull
			@Override
			public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
				// alarmTime is 0 and notificationData null unless the arguments supplied them.
				return (T) new AlarmMessageViewModel(deviceId, notificationData, alarmTime);
			}
		}).get(AlarmMessageViewModel.class);
	}


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_single_device_alarm;
	}

	@Override
	protected void initData() {
		showLoadingDialog();
		// A success with page number 2 is handled as a load-more batch; any other page number is
		// handled as a full reload.
		viewModel.getStateLiveData().observe(this, new Observer<CommonState<AlarmListViewModel>>() {
			private void scrollToPosition(CommonState<AlarmListViewModel> alarmListViewModelCommonState) {
				RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(alarmListViewModelCommonState.getData().getTotalCount(), 0);
				}
			}

			@Override
			public void onChanged(CommonState<AlarmListViewModel> alarmListViewModelCommonState) {
				if (alarmListViewModelCommonState.getState() == CommonState.STATE.STATE_SUCCESS) {
					if (alarmListViewModelCommonState.getData().getPageNumber() == 2) {
						binding.swipeRefresh.finishLoadMore();
						// An empty batch marks the footer as having no more data, so swiping up no
						// longer triggers loadMoreMessages until a refresh resets it.
						if (CollectionUtils.isEmpty(alarmListViewModelCommonState.getData().getFilteredMessages())) {
							binding.swipeRefresh.setNoMoreData(true);
						}

						List<DataItem> items = CollectionUtils.toDataItems(alarmListViewModelCommonState.getData().getFilteredMessages(), 1);
						adapter.addData(items);
					} else {

						// The refresh header is only finished if a pull-to-refresh started this
						// load; the first load is covered by the loading dialog instead.
						if (binding.swipeRefresh.isRefreshing()) {
							binding.swipeRefresh.finishRefresh();
							binding.swipeRefresh.resetNoMoreData();
						}

						hideLoadingDialog();
						// Replaces all rows with the full message list, while the load-more branch
						// appends only the filtered batch.
						adapter.setData(CollectionUtils.toDataItems(alarmListViewModelCommonState.getData().getMessages(), 1));
						if (alarmListViewModelCommonState.getData().getTotalCount() > 0) {
							// Posting defers the scroll until the RecyclerView has laid out the
							// rows just set.
							binding.recyclerView.post(() -> {
								scrollToPosition(alarmListViewModelCommonState);
							});
						}
					}
				} else if (alarmListViewModelCommonState.getState() == CommonState.STATE.STATE_FAIL) {
					hideLoadingDialog();
					// Data may be absent on failure, hence the null check; only a failed page-1
					// reload ends the refresh as failed and re-enables load-more.
					if (alarmListViewModelCommonState.getData() != null && alarmListViewModelCommonState.getData().getPageNumber() == 1) {
						if (binding.swipeRefresh.isRefreshing()) {
							binding.swipeRefresh.finishRefresh(false);
							binding.swipeRefresh.resetNoMoreData();
						}
					}
				}
			}
		});
		observeTypeSelection(viewModel.getMessageState());

		// These day timestamps answer the requestExistingDays call made in showTimePicker.
		viewModel.existingDaysLive.observe(this, list -> {
			syncSelectedDates(list);
		});
	}

	@Override
	protected void readArguments(Bundle bundle) {
		if (bundle != null) {
			// A missing key gives "" here, but a null bundle leaves deviceId null unless
			// notification data follows.
			deviceId = bundle.getString("device_id", "");
			alarmTime = bundle.getInt("alarm_time", 0);
		}
		// Notification data takes priority: its device id overwrites the "device_id" argument.
		Serializable serializable = bundle != null ? bundle.getSerializable("notification_data") : null;
		if (serializable != null) {
			if (serializable instanceof NotificationContentData) {
				notificationData = (NotificationContentData) serializable;
				deviceId = notificationData.getDeviceId();
				fromNotification = true;
			}
		}
	}

	@Override
	protected void initView() {
		// The layout's click bindings call ClickProxy's public methods through this presenter
		// variable.
		binding.setVariable(BR.presenter, new ClickProxy());
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new DmpMultiItemOneAdapter(binding.recyclerView, new MetaData(getContext(), this, this));
		adapter.registerCreator(1, new ViewHolderCreator() {
			@Override
			public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
				View view = LayoutInflater.from(getContext()).inflate(MessageItemViewHolderV2.LAYOUT_ID, parent, false);
				return (VH) new MessageItemViewHolderV2(view, viewModel);
			}
		});
		// Draws a 1-pixel divider in a fixed grey between message rows.
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(new ColorBlockDrawable(Color.parseColor("#DDDDDD"), -1, 1)));
		//点击item
		adapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(@NonNull DmpMultiItemOneAdapter dmpMultiItemOneAdapter, @NonNull DmpItemViewHolder viewHolder, int position) {
				// Selection is handed to the view model by adapter position.
				viewModel.selectMessage(position);
			}
		});
		binding.swipeRefresh.setOnMultiListener(new SimpleMultiListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				viewModel.loadMoreMessages();
			}

			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				// Clears the no-more-data flag before reloading so load-more works again after an
				// earlier empty batch.
				binding.swipeRefresh.resetNoMoreData();
				viewModel.loadMessages();
			}
		});
		if (fromNotification) {
			binding.noNotificationGroup.setVisibility(View.GONE);
			binding.thirdActionText.setVisibility(View.VISIBLE);
			// DateUtils.dayFormat is a shared formatter, so its zone is set to the device default
			// before use; deviceTime is in seconds and is multiplied by 1000L into milliseconds.
			DateFormat simpleDateFormat = DateUtils.dayFormat;
			simpleDateFormat.setTimeZone(TimeZone.getDefault());
			String format = simpleDateFormat.format(new Date(notificationData.getDeviceTime() * 1000L));
			binding.eventTimeSelect.setText(format);
			binding.swipeRefresh.setEnableRefresh(false);
			binding.swipeRefresh.setEnableLoadMore(false);
		} else {
			binding.noNotificationGroup.setVisibility(View.VISIBLE);
			binding.thirdActionText.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新标题和已选事件类型的文字
	 */
	private void observeTypeSelection(AlarmListViewModel alarmListViewModel) {
		alarmListViewModel.getPageState().observe(this, new Observer<AlarmListViewModel.PageState>() {
			@Override
			public void onChanged(AlarmListViewModel.PageState state) {
				if (state == null) {
					return;
				}
				// Once a page state arrives, its title replaces the date text that initView set in
				// notification mode.
				binding.eventTimeSelect.setText(state.title);
			}
		});
		alarmListViewModel.getEventTypes().observe(this, new Observer<List<AlarmEventType>>() {
			@SuppressLint("StringFormatMatches")
			@Override
			public void onChanged(List<AlarmEventType> alarmEventTypes1) {
				if (CollectionUtils.isEmpty(alarmEventTypes1)) {
					return;
				}
				// Works on a copy so the removals below never change the list held by the
				// LiveData.
				List<AlarmEventType> alarmEventTypes = new ArrayList<>(alarmEventTypes1);
				// Online, the three doorbell outcome types are not counted; with ALL_TYPE
				// selected, DOORBELL_CALL is dropped too. Example: [ALL_TYPE, DOORBELL_CALL,
				// DOORBELL_ANSWERED] shrinks to [ALL_TYPE], so ALL_TYPE's own description is
				// shown.
				if (viewModel.isDeviceOnline()) {
					alarmEventTypes.remove(AlarmEventType.DOORBELL_NO_ANSWER);
					alarmEventTypes.remove(AlarmEventType.DOORBELL_ANSWERED);
					alarmEventTypes.remove(AlarmEventType.DOORBELL_REFUSE);
					// 选中“全部类型”时不把“门铃呼叫”计入
					if (alarmEventTypes1.contains(AlarmEventType.ALL_TYPE)) {
						alarmEventTypes.remove(AlarmEventType.DOORBELL_CALL);
					}
				}
				// When TAMPERING_DETECTION is selected, the two related types are not counted
				// separately.
				if (alarmEventTypes.contains(AlarmEventType.TAMPERING_DETECTION)) {
					alarmEventTypes.remove(AlarmEventType.CAMERA_MOVED_OR_OBSCURED);
					alarmEventTypes.remove(AlarmEventType.SDCARD_EJECTED);
				}
				// Two or more remaining types show a count; one shows that type's name; zero
				// leaves the previous text.
				if (alarmEventTypes.size() > 1) {
					binding.firstActionText.setText(getString(R.string.message_Selected_types, alarmEventTypes.size()));
				} else if (alarmEventTypes.size() == 1) {
					binding.firstActionText.setText(getString(alarmEventTypes.get(0).getDescStringId()));
				}
			}
		});
	}

	public class ClickProxy {

		/**
		 * Formats both instants in the local zone and parses them back, dropping milliseconds,
		 * then rounds the gap to whole days. A start 36 hours ago gives 1.5, which rounds to 2,
		 * while 33.6 hours gives 1.4, which rounds to 1. It leaves dateFormat in the local zone.
		 */
		private int daysSince(int startTime) {
			dateFormat.setTimeZone(TimeZone.getDefault());
			String startText = dateFormat.format(startTime * 1000L);
			String nowText = dateFormat.format(System.currentTimeMillis());
			dateFormat.setTimeZone(TimeZone.getDefault());
			Date startDate = dateFormat.parse(startText, new ParsePosition(0));
			int startSeconds = (int) (startDate.getTime() / 1000L);
			dateFormat.setTimeZone(TimeZone.getDefault());
			Date nowDate = dateFormat.parse(nowText, new ParsePosition(0));
			int nowSeconds = (int) (nowDate.getTime() / 1000L);
			return Math.round((nowSeconds - startSeconds) / (24 * 3600f));
		}

		/**
		 * A second call while the popup is open closes it, and closing commits the selection
		 * through the dismiss listener.
		 */
		public void toggleEventTypePopup() {
			if (typePopup != null && typePopup.isShowing()) {
				typePopup.dismiss();
			} else {
				if (typeSelectBinding == null) {
					typeSelectBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.pop_event_type_select, null, false);
					// Lets LiveData bindings inside the popup layout follow this fragment's
					// lifecycle.
					typeSelectBinding.setLifecycleOwner(AlarmMessageListFragmentV2.this);
					typeSelectBinding.recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
					typeSelectAdapter = new DmpMultiItemOneAdapter(typeSelectBinding.recycleView, new MetaData(AlarmMessageListFragmentV2.this));
					typeSelectAdapter.registerCreator(1, new ViewHolderCreator() {
						@Override
						public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
							View inflate = LayoutInflater.from(getContext()).inflate(AlarmTypeSelectViewHolder.LAYOUT_ID, parent, false);
							return (VH) new AlarmTypeSelectViewHolder(inflate, typeSelectViewModel);
						}
					});
					typeSelectBinding.recycleView.setAdapter(typeSelectAdapter);
				}
				// Refills the type rows from typeSelectViewModel on every opening, before the
				// window is shown.
				refreshTypeAdapter();
				// A new window is built around the same reused root view each time; this branch
				// only runs when no popup is showing.
				typePopup = new PopupWindow(typeSelectBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Outside touches and back presses dismiss the popup, which fires the listener
				// below just like a toggle does.
				typePopup.setOutsideTouchable(true);
				typePopup.setFocusable(true);
				typePopup.showAsDropDown(binding.splitLineOne);
				typePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Whatever typeSelectViewModel holds at dismissal becomes the list filter.
						viewModel.setSelectedTypes(getSelectedEventTypes());
					}
				});
			}
		}

		public void showTimePicker() {
			timePickerDialog = new PlaybackCalendarDialog(getContext());
			timePickerDialog.setFixedWidth(false);
			timePickerDialog.setDismissOnConfirm(false);
			timePickerDialog.setTimeRangeEnabled(true);
			timePickerDialog.setDismissOnConfirm(false);

			timePickerDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
				@Override
				public void onRangeSelected(long[] timeRange) {
					dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
					String timeString = dateFormat.format(timeRange[0]);
					String time2String = dateFormat.format(timeRange[1]);
					String realTimeString = timeString.substring(0, 11) + "00:00:00";
					dateFormat.setTimeZone(TimeZone.getDefault());
					Date pickedDate = dateFormat.parse(realTimeString, new ParsePosition(0));
					int minDays = daysSince((int) (pickedDate.getTime() / 1000L));
					if (minDays >= 3) {
						showShortToast(getString(R.string.message_earlier_message_not));
						return;
					}
					timePickerDialog.dismiss();

					dateFormat.setTimeZone(TimeZone.getDefault());
					Date startDate = dateFormat.parse(timeString, new ParsePosition(0));
					int startTime = (int) (startDate.getTime() / 1000L);
					dateFormat.setTimeZone(TimeZone.getDefault());
					Date endDate = dateFormat.parse(time2String, new ParsePosition(0));
					int endTime = (int) (endDate.getTime() / 1000L);

					// The day key is the text before the last space, "dd-MM yyyy"; false marks a
					// range pick, while onDateSelected passes true.
					String day = timeString.substring(0, timeString.lastIndexOf(" "));
					viewModel.applyDate(day, startTime, endTime, false);
				}

				@Override
				public void onDateSelected(Calendar calendar) {
					// Same GMT-to-local reinterpretation as the range callback, first checking the
					// picked instant itself.
					dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
					String timeString = dateFormat.format(calendar.getTimeInMillis());
					dateFormat.setTimeZone(TimeZone.getDefault());

					Date pickedDate = dateFormat.parse(timeString, new ParsePosition(0));
					int minDays = daysSince((int) (pickedDate.getTime() / 1000L));
					if (minDays >= 3) {
						showShortToast(getString(R.string.message_earlier_message_not));
						return;
					}
					long timeInMillis = calendar.getTimeInMillis();
					dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
					String format = dateFormat.format(timeInMillis);
					// From the chosen day, local 00:00:00 and 23:59:59 bound the query, and the
					// age check runs again against that midnight.
					String day = format.substring(0, format.lastIndexOf(" "));
					dateFormat.setTimeZone(TimeZone.getDefault());
					final String startSub = day + " 00:00:00";

					Date startDate = dateFormat.parse(startSub, new ParsePosition(0));
					int startTime = (int) (startDate.getTime() / 1000L);

					int days2 = daysSince(startTime);
					if (days2 >= 3) {
						showShortToast(getString(R.string.message_earlier_message_not));
						return;
					}
					timePickerDialog.dismiss();

					final String endSub = day + " 23:59:59";
					dateFormat.setTimeZone(TimeZone.getDefault());
					Date endDate = dateFormat.parse(endSub, new ParsePosition(0));
					int endTime = (int) (endDate.getTime() / 1000L);
					viewModel.applyDate(day, startTime, endTime, true);
					timePickerDialog.dismiss();
				}

				@Override
				public void onDismiss() {

				}
			});
			// The reverse conversion: local wall-clock text is parsed as GMT. For example, at
			// UTC+8 a local midnight at epoch X becomes X + 28800, which the dialog reads back as
			// midnight.
			dateFormat.setTimeZone(TimeZone.getDefault());
			String startTimeString = dateFormat.format(viewModel.getStartTime() * 1000L);
			String endTimeString = dateFormat.format(viewModel.getEndTime() * 1000L);
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date startDate = dateFormat.parse(startTimeString, new ParsePosition(0));
			int startTime = (int) (startDate.getTime() / 1000L);
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date endDate = dateFormat.parse(endTimeString, new ParsePosition(0));
			int endTime = (int) (endDate.getTime() / 1000L);
			timePickerDialog.setTimeRange(startTime, endTime);
			timePickerDialog.show();
			//同步日历控件数据
			viewModel.requestExistingDays();
		}

		/**
		 * Finishes the host activity and opens AlarmMessageActivityV2 with only the device id,
		 * which enters this fragment in normal list mode.
		 */
		public void jumpToMessageActivity() {
			if (notificationData == null) {
				return;
			}
			getActivity().finish();
			Bundle bundle = new Bundle();
			bundle.putString("device_id", notificationData.getDeviceId());
			startActivity(new Intent(getContext(), AlarmMessageActivityV2.class).putExtras(bundle));
		}
	}

	private List<AlarmEventType> getSelectedEventTypes() {
		return typeSelectViewModel.getSelectedTypes();
	}

	/**
	 * Called before every popup opening; the guard covers calls made before the popup binding and
	 * adapter exist.
	 */
	private void refreshTypeAdapter() {
		if (typeSelectBinding == null) {
			return;   // not inflated yet
		}

		List newData = CollectionUtils.toDataItems(typeSelectViewModel.getAllTypes(), 1);
		typeSelectAdapter.setData(newData);
	}

	/**
	 * One formatter shared by ClickProxy and syncSelectedDates. Each use sets its zone first
	 * because an earlier call may have left it on GMT. Locale.US keeps the digits and pattern
	 * layout fixed.
	 */
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM yyyy HH:mm:ss", Locale.US);

	/**
	 * 把有数据的日期时间戳同步到正在显示的日历对话框
	 */
	private void syncSelectedDates(final List<Integer> existingMonthAndDays) {
		// Updates are dropped unless a calendar dialog is currently open and the list has entries.
		if (existingMonthAndDays == null || existingMonthAndDays.isEmpty() || timePickerDialog == null || !timePickerDialog.isShowing()) {
			return;
		}
		List<Integer> closureDays = new ArrayList<>();
		for (Integer existingMonthAndDay : existingMonthAndDays) {
			// Each local day timestamp gets the same local-to-GMT wall-clock shift used in
			// showTimePicker, so the dialog marks the matching days.
			dateFormat.setTimeZone(TimeZone.getDefault());
			String time = dateFormat.format(existingMonthAndDay * 1000L);
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date startDate = dateFormat.parse(time, new ParsePosition(0));
			int tempTime = (int) (startDate.getTime() / 1000L);
			closureDays.add(tempTime);
		}
		timePickerDialog.setSchemeTimestamps(closureDays);
	}
}
