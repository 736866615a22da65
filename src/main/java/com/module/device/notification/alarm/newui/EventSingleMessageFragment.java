/*
 * Shows one device's alarm messages as a paged list inside a pull-to-refresh and load-more layout,
 * with a calendar dialog for choosing the day the list is anchored to. The view model is scoped to
 * the host activity. Refresh and load-more gestures call into it, and its state LiveData comes
 * back through handleState, which ends the gesture and then fills, appends to or empties the list.
 * Each refill rebuilds a header that shows the device picture, name and message count. A single
 * SimpleDateFormat serves every date conversion, and each conversion sets its time zone before it
 * formats, so the zone left over from an earlier call does not affect the result.
 */
package com.module.device.notification.alarm.newui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.DataItem;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.adapter.divider.DividerItemDecoration;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.notification.alarm.newui.viewholder.MessageItemViewHolderV2;
import com.module.device.notification.alarm.viewmodel.EventSingleMessageViewModel;
import com.module.notification.R;
import com.module.notification.databinding.FragmentEventSingleMessageBinding;
import com.module.notification.databinding.ViewholderEventSingleMessageHeaderBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import alarm.message.AlarmMessage;
import app.ui.OnViewClickListener;
import util.CollectionUtils;
import ui.drawable.ColorBlockDrawable;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class EventSingleMessageFragment extends BaseDataBindingFragment<EventSingleMessageViewModel,
        FragmentEventSingleMessageBinding> implements OnViewClickListener {

    /**
     * Built again on every onViewClick. setCalendarSelectedDates drops its input while this is
     * null or not showing.
     */
    private PlaybackCalendarDialog calendarDialog;
    /**
     * The pattern only keeps the date, so a format followed by a parse cuts a timestamp down to
     * midnight. Passing through text also lets the two steps use different time zones. Locale.US
     * keeps the digits ASCII so parsing succeeds.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM yyyy", Locale.US);
    private DmpMultiItemOneAdapter<DataItem> adapter;

    /**
     * Reads the tapped item through the fragment's own adapter field, not the parameter. It passes
     * the alarm timestamp in seconds and the device id to AlarmMessageActivityV2. CLEAR_TOP closes
     * any activities that sit above an existing instance of that activity.
     */
    private void openAlarmMessage(DmpMultiItemOneAdapter adapter, DmpItemViewHolder holder, int position) {
        AlarmMessage data = (AlarmMessage) this.adapter.getItems().get(position).getData();
        Bundle bundle = new Bundle();
        bundle.putInt("alarm_time", data.getInfo().getTimestamp());
        bundle.putString("device_id", data.getInfo().getDeviceID());
        startActivity(new Intent(getContext(), AlarmMessageActivityV2.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtras(bundle));
    }

    private void scrollToTop() {
        binding.messageList.scrollToPosition(0);
    }

    /**
     * Handles every paging result. The gesture is finished first, and the list changes only when
     * the state is success, so a failed load just stops the spinner and keeps the current rows.
     */
    private void handleState(CommonState state) {
        EventSingleMessageViewModel.SinglePagingState singlePagingState =
                (EventSingleMessageViewModel.SinglePagingState) state.getData();
        if (singlePagingState == null) {
            return;
        }
        // direction 1 is a next-page load, anything else a first-page load or refresh
        if (singlePagingState.direction == 1) {
            // A successful next-page load that returns no items marks the end of the data. The
            // early return skips the append, so the list stays as it is.
            if (state.getState() == CommonState.STATE.STATE_SUCCESS &&
                singlePagingState.items.isEmpty()) {
                // no more data
                binding.swipeRefresh.finishLoadMoreWithNoMoreData();
                return;
            }
            binding.swipeRefresh.finishLoadMore();
        } else {
            binding.swipeRefresh.finishRefresh();
        }
        if (state.getState() == CommonState.STATE.STATE_SUCCESS) {
            // Direction 0 replaces the whole list. Any other direction appends to it.
            if (singlePagingState.direction == 0) {
                if (singlePagingState.items.isEmpty()) {
                    showEmptyView();
                } else {
                    showListView();
                    refreshList();
                    // The scroll is posted so that it runs after the new adapter data has been
                    // laid out.
                    binding.messageList.post(this::scrollToTop);
                }
            } else {
                // Any direction other than 0 appends the view model's message list as converted
                // here.
                List<DataItem> items = CollectionUtils.toDataItems(viewModel.getMessages(), 1);
                adapter.addData(items);
            }
        }
    }

    /**
     * Turns each message timestamp into midnight GMT of its local calendar date, which is the form
     * the dialog uses. Example: in UTC+8, 01:30 local on 05-03 formats as "05-03 yyyy" in the
     * default zone and then parses in GMT as 05-03 00:00 GMT.
     */
    private void setCalendarSelectedDates(List<Integer> timestamps) {
        if (timestamps == null || timestamps.isEmpty()) {
            return;
        }
        if (calendarDialog == null || !calendarDialog.isShowing()) {
            return;
        }
        List<Integer> newTimestamps = new ArrayList<>();
        for (Integer time : timestamps) {
            dateFormat.setTimeZone(TimeZone.getDefault());
            // The cast to long comes before the multiply by 1000, so a seconds value near the int
            // limit does not overflow.
            String text = dateFormat.format(((long) time) * 1000L);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = dateFormat.parse(text, new ParsePosition(0));
            assert date != null;
            newTimestamps.add((int) (date.getTime() / 1000L));
        }
        calendarDialog.setSchemeTimestamps(newTimestamps);
    }

    /**
     * The drawable needs explicit bounds because setCompoundDrawablesRelative draws it with the
     * bounds it already has. Turning off load-more stops paging on an empty list until
     * showListView turns it back on.
     */
    private void showEmptyView() {
        binding.messageList.setVisibility(View.GONE);
        binding.secondTextView.setVisibility(View.VISIBLE);
        binding.setSecondText(getString(R.string.message_no_event));
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.event_ic_event, null);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        binding.secondTextView.setCompoundDrawablesRelative(null, drawable, null, null);
        binding.swipeRefresh.setEnableLoadMore(false);
    }

    /**
     * Replaces the adapter data with every message the view model holds, all as view type 1. The
     * date text and header are only updated when there are messages, so an empty result keeps the
     * previous ones.
     */
    private void refreshList() {
        List<AlarmMessage> messages = viewModel.getMessages();
        adapter.setData(CollectionUtils.toDataItems(messages, 1));
        if (!messages.isEmpty()) {
            dateFormat.setTimeZone(TimeZone.getDefault());
            // The anchor time is in seconds. It is shown as its local date in the form dd-MM yyyy.
            String dateText = dateFormat.format(viewModel.getAnchorTime() * 1000L);
            binding.setFirstText(dateText);
            updateHeader();
        }
    }

    private void showListView() {
        binding.messageList.setVisibility(View.VISIBLE);
        binding.secondTextView.setVisibility(View.GONE);
        binding.swipeRefresh.setEnableLoadMore(true);
    }

    /**
     * Clears the old header and inflates a new one, so repeated refreshes never stack headers. A
     * dash camera with more than one channel gets the switch image, a single-channel one gets the
     * dashcam image, and any other device gets the generic image.
     */
    private void updateHeader() {
        adapter.clearHeader();
        ViewholderEventSingleMessageHeaderBinding binding = ViewholderEventSingleMessageHeaderBinding
                .inflate(LayoutInflater.from(getContext()));
        adapter.addHeaderView(binding.getRoot());
        DeviceWrapper wrapper = viewModel.getDevice();
        if (wrapper.hasCameraDash()) {
            if (wrapper.getChannelCount() > 1) {
                binding.icon.setImageResource(R.mipmap.setting_dashcam_img_switch);
            } else {
                binding.icon.setImageResource(R.mipmap.setting_dashcam_img);
            }
        } else {
            binding.icon.setImageResource(R.mipmap.event_list_device_img);
        }
        binding.nameText.setText(viewModel.getDeviceName());
        String start = getString(R.string.message_total_motion);
        String suffix = " (%1$d)";
        // Produces the label followed by " (count)". For example, a count of 12 gives "<label>
        // (12)".
        String number = String.format(Locale.US, start + suffix, viewModel.getMessageCount());
        SpannableString spannableString = new SpannableString(number);
        // The colour spans from the first "(" to the last ")", closing bracket included, so only
        // the bracketed count is tinted.
        int startIndex = number.indexOf("(");
        int endIndex = number.lastIndexOf(")") + 1;
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.src_c1, null)),
                startIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.numberText.setText(spannableString);
    }

    /**
     * Cuts both dayTime and now down to local midnight, subtracts them and divides by 86400,
     * rounding so that a 23- or 25-hour day still counts as one. Example: 18:00 two days ago gives
     * 2. A future date gives a negative number.
     */
    private int daysBetween(int dayTime) {
        dateFormat.setTimeZone(TimeZone.getDefault());
        String dayText = dateFormat.format(dayTime * 1000L);
        String todayText = dateFormat.format(System.currentTimeMillis());
        dateFormat.setTimeZone(TimeZone.getDefault());
        Date day = dateFormat.parse(dayText, new ParsePosition(0));
        assert day != null;
        int dayInt = (int) (day.getTime() / 1000);
        dateFormat.setTimeZone(TimeZone.getDefault());
        Date today = dateFormat.parse(todayText, new ParsePosition(0));
        assert today != null;
        int todayInt = (int) (today.getTime() / 1000);
        return Math.round((todayInt - dayInt) / (60 * 60 * 24f));
    }

    /**
     * Every click builds a new dialog that opens on the anchor's date. loadMatchedDays then asks
     * for the days that have messages, and the answer reaches the dialog through
     * matchedDaysLiveData and setCalendarSelectedDates.
     */
    @Override
    public void onViewClick(View view) {
        calendarDialog = new PlaybackCalendarDialog(getActivity());
        calendarDialog.setFixedWidth(false);
        calendarDialog.setTimeRangeEnabled(false);
        // Keeps the dialog open when a date is rejected. Both paths that accept a date close it
        // themselves.
        calendarDialog.setDismissOnConfirm(false);
        calendarDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
            @Override
            public void onRangeSelected(long[] times) {
                calendarDialog.dismiss();
            }

            @Override
            public void onDateSelected(Calendar calendar) {
                // The calendar's time is read as a GMT date, and that date is parsed in the
                // default zone to give local midnight in seconds. This reverses the conversion in
                // setCalendarSelectedDates.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String text = dateFormat.format(calendar.getTimeInMillis());
                dateFormat.setTimeZone(TimeZone.getDefault());
                Date date = dateFormat.parse(text, new ParsePosition(0));
                assert date != null;
                int dateInt = (int) (date.getTime() / 1000);
                // A date three or more days before today is refused with a toast and the dialog
                // stays open. Otherwise the anchor is set, and autoRefresh starts a refresh, which
                // runs onRefresh and so loadFirstPage.
                if (daysBetween(dateInt) >= 3) {
                    showShortToast(getString(R.string.message_earlier_message_not));
                } else {
                    binding.setFirstText(text);
                    calendarDialog.dismiss();
                    viewModel.setAnchorTime(dateInt);
                    binding.swipeRefresh.autoRefresh();
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        // Changes the anchor into GMT midnight of its local date so the dialog opens on the same
        // day the list shows.
        int anchorTime = viewModel.getAnchorTime();
        dateFormat.setTimeZone(TimeZone.getDefault());
        String dateText = dateFormat.format(anchorTime * 1000L);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = dateFormat.parse(dateText, new ParsePosition(0));
        assert date != null;
        anchorTime = (int) (date.getTime() / 1000);
        calendarDialog.setStartTime(anchorTime);
        calendarDialog.setSchemeRecords(null);
        if (!calendarDialog.isShowing()) {
            calendarDialog.show();
        }
        viewModel.loadMatchedDays();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_event_single_message;
    }

    @Override
    protected void initData() {
        binding.setPresenter(this);
        adapter.setOnItemClickListener((adapter, holder, position) -> openAlarmMessage(adapter, holder, position));
        viewModel.getStateLiveData().observe(this, this::handleState);
        binding.swipeRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadNext();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadFirstPage();
                // Clears the no-more-data mark set by a finished next-page load, so load-more
                // works again after a refresh.
                binding.swipeRefresh.resetNoMoreData();
            }
        });
        // Shows whatever messages the shared view model already holds before the first state
        // arrives.
        refreshList();
        viewModel.matchedDaysLiveData.observe(this, this::setCalendarSelectedDates);
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initView() {
        binding.messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        // A light grey divider between rows.
        binding.messageList.addItemDecoration(new DividerItemDecoration(new ColorBlockDrawable(Color.parseColor("#DDDDDD"), -1, 1)));
        adapter = new DmpMultiItemOneAdapter<>(binding.messageList,
                new MetaData(getContext(), this, this));
        // Only view type 1 is registered, which matches the type used by both conversions in this
        // fragment.
        adapter.registerCreator(1, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View itemView = LayoutInflater.from(getContext())
                        .inflate(MessageItemViewHolderV2.LAYOUT_ID, parent, false);
                return ((VH) new MessageItemViewHolderV2(itemView, null));
            }
        });
    }

    /**
     * The host switches tabs by hiding and showing them, so becoming visible again refills the
     * list from the view model.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showListView();
            refreshList();
        }
    }

    @Override
    protected EventSingleMessageViewModel createViewModel() {
        // The activity-scoped provider gives the fragment the same view model instance its
        // activity holds.
        return new ViewModelProvider(requireActivity()).get(EventSingleMessageViewModel.class);
    }
}
