/*
 * Lists grouped alarm event summaries for one day, with manual paging and navigation to
 * neighbouring days. The title holds the selected day. Picking a day in the calendar, or tapping a
 * previous-day or next-day footer, sets the view model's anchor time and triggers a refresh;
 * picked days three or more days before today are refused. Results come back through
 * handleEventState, which replaces or appends rows and then adds either a load-more footer or a
 * day-navigation footer. Tapping a group that has alarms passes its alarm list to the shared
 * single-event view model and posts a bus signal.
 */
package com.module.device.notification.alarm.newui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import alarm.message.AlarmSummaryHeader;

import app.ui.OnViewClickListener;

import util.CollectionUtils;
import app.util.DensityUtils;

import com.module.common.adapter.DataItem;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.adapter.divider.DividerItemDecoration;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.notification.alarm.newui.viewholder.EventMultipleMessageItemViewHolder;
import com.module.device.notification.alarm.viewmodel.EventMultipleMessageViewModel;
import com.module.device.notification.alarm.viewmodel.EventSingleMessageViewModel;
import com.module.notification.R;
import com.module.notification.databinding.FragmentCommonEventMessageBinding;
import com.module.notification.databinding.ViewholderEventMultipleMessageItemBinding;
import com.module.notification.databinding.ViewholderMessageAroundItemBinding;
import com.module.notification.databinding.ViewholderMessageFootItemBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import bus.LiveDataBus;

import ui.drawable.ColorBlockDrawable;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EventMultipleMessageFragment extends BaseDataBindingFragment<EventMultipleMessageViewModel, FragmentCommonEventMessageBinding>
        implements OnViewClickListener {

    /**
     * Shared formatter; each method sets the time zone it needs before formatting or parsing,
     * because other methods leave it in GMT or in the device zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM yyyy", Locale.US);
    private PlaybackCalendarDialog datePickerDialog;
    private DmpMultiItemOneAdapter<DataItem> adapter;
    /**
     * Activity-scoped view model that receives the alarms of a tapped group.
     */
    private EventSingleMessageViewModel singleEventViewModel;

    @Override
    protected EventMultipleMessageViewModel createViewModel() {
        // Both view models come from the activity, so this single-event instance is the same one
        // any other fragment of that activity gets.
        singleEventViewModel = new ViewModelProvider(requireActivity()).get(EventSingleMessageViewModel.class);
        return new ViewModelProvider(requireActivity()).get(EventMultipleMessageViewModel.class);
    }

    @Override
    public void onViewClick(View v) {
        // The dialog and its callback are built once and reused on later taps.
        if (datePickerDialog == null) {
            datePickerDialog = new PlaybackCalendarDialog(getActivity());
            datePickerDialog.setFixedWidth(false);
            datePickerDialog.setTimeRangeEnabled(false);
            // The dialog does not close on confirm by itself, so a refused date keeps it open;
            // valid picks close it explicitly below.
            datePickerDialog.setDismissOnConfirm(false);
            datePickerDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
                @Override
                public void onRangeSelected(long[] longs) {
                    datePickerDialog.dismiss();
                }

                @Override
                public void onDateSelected(Calendar calendar) {
                    // Reads the picked millis as a GMT day and reparses that day's text in the
                    // device zone to get local-midnight seconds.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    String date = dateFormat.format(calendar.getTimeInMillis());

                    dateFormat.setTimeZone(TimeZone.getDefault());
                    long startTime = dateFormat.parse(date, new ParsePosition(0)).getTime() / 1000;
                    // Picked days three or more days before today are refused with a toast; future
                    // days give a negative count and pass.
                    if (daysBetween((int) startTime) >= 3) {
                        showShortToast(getString(R.string.message_earlier_message_not));
                        return;
                    }
                    binding.setTitle(date);
                    datePickerDialog.dismiss();
                    // Triggers onRefresh, which reloads the list from the new anchor.
                    viewModel.setAnchorTime((int) startTime);
                    binding.refreshLayout.autoRefresh();
                }

                @Override
                public void onDismiss() {

                }
            });
        }

        // The displayed day text is parsed in GMT to get the GMT midnight that the picker uses as
        // its start time.
        String dateText = binding.getTitle();
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        long timestamp = dateFormat.parse(dateText, new ParsePosition(0)).getTime() / 1000;
        int currentTime = (int) timestamp;
        datePickerDialog.setStartTime(currentTime);
        // Clears earlier day marks; loadDayIndex below refills them through matchedDaysLiveData
        // and onDatesChanged.
        datePickerDialog.setSchemeRecords(null);

        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }

        // request day index
        viewModel.loadDayIndex();
    }

    /**
     * Returns how many days the given day lies before today, with both taken as local midnights.
     * Rounding absorbs 23-hour or 25-hour days around daylight-saving changes: a span of 169200 s
     * (47 hours) gives 1.96, which rounds to 2.
     */
    private int daysBetween(int timestamp) {
        dateFormat.setTimeZone(TimeZone.getDefault());
        String date = dateFormat.format(timestamp * 1000L);
        String date_current = dateFormat.format(System.currentTimeMillis());
        dateFormat.setTimeZone(TimeZone.getDefault());
        long startTime = dateFormat.parse(date, new ParsePosition(0)).getTime() / 1000;
        dateFormat.setTimeZone(TimeZone.getDefault());
        long startTime_current = dateFormat.parse(date_current, new ParsePosition(0)).getTime() / 1000;
        // Positive for past days, zero for today, negative for future days.
        return (int) Math.round((startTime_current - startTime) / 86400.0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_event_message;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // EventMultipleMessageFragment doesn't need any special arguments
    }

    @Override
    protected void initView() {
        dateFormat.setTimeZone(TimeZone.getDefault());
        String today = dateFormat.format(new Date());
        binding.setTitle(today);

        // Load-more gestures stay off; paging starts only when the load-more footer is tapped.
        binding.refreshLayout.setEnableLoadMore(false);
        adapter = new DmpMultiItemOneAdapter<>(binding.recyclerView,
                new MetaData(getContext(), this, this));

        // View type 2 matches the type passed to CollectionUtils.toDataItems in handleEventState.
        adapter.registerCreator(2, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                ViewholderEventMultipleMessageItemBinding itemBinding =
                        ViewholderEventMultipleMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()));
                return (VH) new EventMultipleMessageItemViewHolder(itemBinding.getRoot());
            }
        });
        adapter.setOnItemClickListener((adapter, viewHolder, position) -> onItemClick(adapter, viewHolder, position));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(new ColorBlockDrawable(0, Color.WHITE, DensityUtils.dp2px(15.0F)));
        decoration.setShowLastDivider(true);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        binding.setPresenter(this);
        // Every paging result, failures included, arrives here and stops the matching indicator.
        viewModel.getStateLiveData().observe(this, this::handleEventState);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMore();
                // Clears any no-more-data mark so this load can finish normally.
                binding.refreshLayout.resetNoMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads from the current anchor time.
                viewModel.loadInitial();
            }
        });

        // Day-index results mark days in the open calendar.
        viewModel.matchedDaysLiveData.observe(this, this::onDatesChanged);
        // Posted so the first automatic refresh runs after the current setup pass.
        binding.refreshLayout.post(this::autoRefreshList);
    }

    private void scrollToTop() {
        binding.recyclerView.scrollToPosition(0);
    }

    private void onLoadMoreFooterClick(View view) {
        // The footer is removed so it does not stay above the appended rows. Load-more is enabled
        // for this one load only; handleEventState turns it off again, and autoLoadMore calls
        // onLoadMore.
        adapter.removeFooterView(view);
        binding.refreshLayout.setEnableLoadMore(true);
        binding.refreshLayout.autoLoadMore();
    }

    private void onAroundNavClick(EventMultipleMessageViewModel.MultiPagingState pagingState, View view) {
        int anchor;
        if (view.getId() == R.id.pre_day_tv) {
            // The paging state supplies the anchor seconds of the neighbouring day; any view other
            // than the previous-day one counts as next.
            anchor = pagingState.previousDayAnchor();
        } else {
            anchor = pagingState.nextDayAnchor();
        }
        viewModel.setAnchorTime(anchor);
        dateFormat.setTimeZone(TimeZone.getDefault());
        // Multiplying by 1000L turns the int seconds into long milliseconds without int overflow.
        String date = dateFormat.format(anchor * 1000L);
        binding.setTitle(date);
        // Auto remove footer and refresh
        adapter.removeFooterView(((View) view.getParent()));
        binding.refreshLayout.autoRefresh();
    }

    private void handleEventState(CommonState commonState) {
        // A failure with code -1 and no message shows the empty-event placeholder and stops both
        // indicators, without reading any paging data.
        if (!commonState.isSuccess() && commonState.getCode() == -1 && commonState.getMessage() == null) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            binding.refreshLayout.setEnableLoadMore(false);
            showNoEventState();
            return;
        }

        EventMultipleMessageViewModel.MultiPagingState pagingState =
                (EventMultipleMessageViewModel.MultiPagingState) commonState.getData();
        if (pagingState == null) return;

        // Direction 0 is a fresh load, so the refresh indicator stops and old footers are dropped
        // before rows are replaced; any other direction is an appended page.
        if (pagingState.direction == 0) {
            binding.refreshLayout.finishRefresh();
            adapter.clearFooter();
        } else {
            binding.refreshLayout.finishLoadMore();
        }
        // Turned off after every result, so the next page is requested only through the footer.
        binding.refreshLayout.setEnableLoadMore(false);
        if (commonState.isSuccess()) {
            showEventListState();
            List<DataItem> list = CollectionUtils.toDataItems(pagingState.items, 2);
            if (pagingState.direction == 0) {
                adapter.setData(list);
                binding.recyclerView.post(this::scrollToTop);
            } else {
                adapter.addData(list);
            }

            // While more pages remain, a load-more footer is added, and tapping it calls
            // onLoadMoreFooterClick.
            if (!pagingState.isExhausted()) {
                ViewholderMessageFootItemBinding binding = ViewholderMessageFootItemBinding.inflate(LayoutInflater.from(getContext()));
                binding.setClickHandler(this::onLoadMoreFooterClick);
                adapter.addFooterView(binding.getRoot());
            } else {
                // Once the day is exhausted, the day distance picks the navigation footer: -3 or
                // less adds none, 0 or more hides the left text, -2 hides the right text, and -1
                // keeps both.
                int distance = pagingState.dayDistance();
                if (distance <= -3) {
                    return;
                }

                ViewholderMessageAroundItemBinding binding = ViewholderMessageAroundItemBinding.inflate(LayoutInflater.from(getContext()));
                // The lambda keeps this result's paging state, so a later tap navigates relative
                // to the day that produced the footer.
                binding.setClickHandler(view -> onAroundNavClick(pagingState, view));

                adapter.addFooterView(binding.getRoot());
                if (distance >= 0) {
                    binding.leftText.setVisibility(View.GONE);
                } else if (distance == -2) {
                    binding.rightText.setVisibility(View.GONE);
                }
            }
        }
    }

    private void onDatesChanged(List<Integer> integers) {
        if (integers == null || integers.isEmpty()) {
            return;
        }
        // Marks are applied only while the picker is open; otherwise the result is dropped, and
        // the next open requests it again through loadDayIndex.
        if (datePickerDialog != null && datePickerDialog.isShowing()) {
            List<Integer> list = new ArrayList<>();
            for (Integer data : integers) {
                dateFormat.setTimeZone(TimeZone.getDefault());
                String date = dateFormat.format(data * 1000L);
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                // Converts each local-midnight value to the GMT midnight of the same day text,
                // matching the GMT days the picker works with; at UTC+8 each value moves 28800 s
                // later.
                long timestamp = dateFormat.parse(date, new ParsePosition(0)).getTime() / 1000;
                list.add((int) timestamp);
            }
            datePickerDialog.setSchemeTimestamps(list);
        }
    }

    private void autoRefreshList() {
        binding.refreshLayout.autoRefresh();
    }

    /**
     * Handle item click by passing the clicked alarm group to the single-event view model.
     *
     * @param adapter  the adapter
     * @param viewHolder the clicked view holder
     * @param position the clicked position
     */
    private void onItemClick(DmpMultiItemOneAdapter adapter, DmpItemViewHolder viewHolder, int position) {
        // Every row is cast to AlarmSummaryHeader, which holds while only type 2 items are added.
        AlarmSummaryHeader data = (AlarmSummaryHeader) this.adapter.getItems().get(position).getData();
        // Groups with no alarms do nothing on tap.
        if (data.getAlarmCount() == 0) {
            return;
        }

        // notify the single-event view model to update its data
        if (singleEventViewModel != null) {
            singleEventViewModel.updateMessageList(data.getAlarmList());
            // Sent only after the single-event list is updated, so listeners on this bus key see
            // the new data.
            LiveDataBus.get().with("notify_event_message_to_single", Boolean.class).setValue(true);
        }
    }

    private void showNoEventState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.rightTv.setVisibility(View.VISIBLE);
        binding.setSubtitle(getString(R.string.message_no_event));
        android.graphics.drawable.Drawable iconDrawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.event_ic_event, null);
        if (iconDrawable != null) {
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set
            // from its intrinsic size first.
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        }
        binding.rightTv.setCompoundDrawablesRelative(null, iconDrawable, null, null);
        binding.refreshLayout.setEnableLoadMore(false);
    }

    private void showEventListState() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.rightTv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class teardown and removes any scroll listeners still attached to
        // the list.
        binding.recyclerView.clearOnScrollListeners();
    }
}
