/*
 * Shows a pull-to-refresh list of bulletin messages for a day chosen with a calendar dialog.
 * initData builds the adapter, observes the activity-scoped view model's state and starts a first
 * refresh. Refresh and load-more gestures call the view model, and its results come back through
 * handleBulletinState, which fills or extends the list or shows an empty placeholder. Tapping the
 * title opens the calendar; the picked day is converted to local-midnight seconds, stored as the
 * view model's start time, and the list is refreshed. Tapping a bulletin either opens a web page
 * or shows a reused detail dialog.
 */
package com.module.device.notification.alarm.newui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.route.Navigation;

import alarm.message.PersonMessageItem;

import app.ui.OnViewClickListener;

import util.CollectionUtils;
import app.util.DensityUtils;

import bulletin.BulletinDialog;

import com.ralrevio.sdk.jdmpmessage.api.model.DMPPersonMessageInfo;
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
import com.module.device.notification.alarm.newui.viewholder.BulletinMessageViewHolder;
import com.module.device.notification.alarm.viewmodel.BulletinMessageViewModel;
import com.module.notification.R;
import com.module.notification.databinding.FragmentCommonEventMessageBinding;
import com.module.notification.databinding.ViewholderBulletinMessageItemBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ui.drawable.ColorBlockDrawable;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Bulletin list page.
 */
public class BulletinMessageFragment extends BaseDataBindingFragment<BulletinMessageViewModel, FragmentCommonEventMessageBinding>
        implements OnViewClickListener {

    /**
     * Shared formatter whose time zone is switched between the device zone and GMT, so each use
     * must set the zone it needs rather than rely on the last one.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM yyyy", Locale.US);
    private PlaybackCalendarDialog datePickerDialog;
    private DmpMultiItemOneAdapter<DataItem> adapter;

    /**
     * Created on the first detail request and reused for every later bulletin.
     */
    private BulletinDialog detailDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_event_message;
    }

    @Override
    protected BulletinMessageViewModel createViewModel() {
        // Scoped to the activity, so any other fragment of that activity that asks for this view
        // model gets the same instance and start time.
        return new ViewModelProvider(requireActivity()).get(BulletinMessageViewModel.class);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // no arguments
    }

    @Override
    protected void initView() {
        binding.titleTv.setVisibility(View.GONE);
        binding.backIv.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);

        // The title starts as today's date in the device zone, in the same dd-MM yyyy text the
        // date callbacks later parse.
        dateFormat.setTimeZone(TimeZone.getDefault());
        String today = dateFormat.format(new Date());
        binding.setTitle(today);

        // Load-more stays off until the first successful result reaches handleBulletinState.
        binding.refreshLayout.setEnableLoadMore(false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration decoration = new DividerItemDecoration(new ColorBlockDrawable(0, Color.WHITE, DensityUtils.dp2px(15.0F)));
        decoration.setShowLastDivider(true);
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Hands this fragment to the layout as its click presenter, which is how onViewClick gets
        // called.
        binding.setPresenter(this);
        adapter = new DmpMultiItemOneAdapter<>(binding.recyclerView,
                new MetaData(getContext(), this, this));
        // type 3 = bulletin
        adapter.registerCreator(3, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                ViewholderBulletinMessageItemBinding itemBinding =
                        ViewholderBulletinMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()));
                adapter.setClickView(itemBinding.rootLayout);
                return (VH) new BulletinMessageViewHolder(itemBinding.getRoot());
            }
        });

        // Taps go to onItemClick, which reads the item at the clicked position from this.adapter
        // rather than from the lambda parameter.
        adapter.setOnItemClickListener((adapter, viewHolder, position) -> onItemClick(adapter, viewHolder, position));

        // Every refresh or load-more result, success or failure, arrives here, and the spinners
        // are stopped only from there.
        viewModel.getStateLiveData().observe(this, this::handleBulletinState);

        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.refresh();
                // Clears any earlier no-more-data mark set when a load-more returned nothing, so
                // paging can resume for the new list.
                binding.refreshLayout.resetNoMoreData();
            }
        });
        // Posted to the view's queue so the first automatic refresh runs after the current setup
        // pass finishes.
        binding.refreshLayout.post(this::autoRefreshList);
    }

    // ---------------------------------------------------------------------
    // View clicks
    // ---------------------------------------------------------------------

    @Override
    public void onViewClick(View v) {
        // A new dialog and callback are built on every title tap.
        datePickerDialog = new PlaybackCalendarDialog(getActivity());
        datePickerDialog.setFixedWidth(false);
        datePickerDialog.setTimeRangeEnabled(false);
        datePickerDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
            @Override
            public void onRangeSelected(long[] longs) {
            }

            @Override
            public void onDateSelected(Calendar calendar) {
                // The picker's millis are read as a GMT day: formatting in GMT gives that day's
                // text, and parsing the text in the device zone gives local midnight. Example: in
                // a zone at UTC+8 the parsed value is 28800 s earlier than the GMT midnight the
                // picker returned.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String date = dateFormat.format(calendar.getTimeInMillis());
                binding.setTitle(date);

                dateFormat.setTimeZone(TimeZone.getDefault());
                long startTime = dateFormat.parse(date, new ParsePosition(0)).getTime() / 1000;
                // The seconds are narrowed to int, which holds values up to 2147483647.
                viewModel.setStartTime((int) startTime);
                // Triggers onRefresh, so the list reloads for the new start time.
                binding.refreshLayout.autoRefresh();
            }

            @Override
            public void onDismiss() {

            }
        });

        // Reverses the conversion in onDateSelected. The stored local-midnight seconds are
        // formatted in the device zone and reparsed in GMT, which gives the GMT midnight of the
        // same day that the picker expects. Multiplying by 1000L keeps the millisecond value in
        // long range.
        int startTime = viewModel.getStartTime();
        dateFormat.setTimeZone(TimeZone.getDefault());
        String date = dateFormat.format(startTime * 1000L);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

        long timestamp = dateFormat.parse(date, new ParsePosition(0)).getTime() / 1000;
        datePickerDialog.setStartTime((int) timestamp);
        if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

    // ---------------------------------------------------------------------
    // Adapter / event callbacks
    // ---------------------------------------------------------------------

    private void onItemClick(DmpMultiItemOneAdapter<DataItem> adapter, DmpItemViewHolder viewHolder, int position) {
        // Every adapter item is cast to PersonMessageItem, which holds while only type 3 items are
        // added in handleBulletinState.
        PersonMessageItem data = (PersonMessageItem) this.adapter.getItems().get(position).getData();
        openBulletinDetail(data);
    }

    /**
     * Prefer the H5 goUri; fall back to the native detail dialog.
     */
    private void openBulletinDetail(PersonMessageItem item) {
        DMPPersonMessageInfo messageInfo = item.getInfo();
        if (messageInfo.getGoInterface() != null) {
            String goUri = messageInfo.getGoInterface().getGoUri();
            // Only a non-empty URI with go type 1 opens the web page; any other combination, or a
            // missing go interface, falls through to the detail dialog.
            if (!TextUtils.isEmpty(goUri) && messageInfo.getGoInterface().getGoType() == 1) {
                Bundle args = new Bundle();
                args.putString("key_url", goUri);
                args.putBoolean("key_show_tool_bar", false);
                args.putString("open_destination", "cloud_store");
                // Navigates by activity class name with the URL, a hidden toolbar and a
                // destination tag, then returns so no dialog opens.
                Navigation.navigate("com.module.common.h5.CommonH5Activity", args);
                return;
            }
        }
        showDetailDialog(item);
    }

    private void showDetailDialog(PersonMessageItem data) {
        // Skipped once the fragment has no context, since the dialog needs one.
        if (getContext() == null) return;
        if (detailDialog == null) {
            detailDialog = new BulletinDialog(getContext());
            // On first creation the dialog is shown before its message is set; later calls only
            // replace the message and show the dialog again if it was closed.
            detailDialog.show();
            // Back presses and outside touches do not close the dialog.
            detailDialog.setCancelable(false);
            detailDialog.setCanceledOnTouchOutside(false);
        }
        detailDialog.setMessage(data);
        if (!detailDialog.isShowing()) {
            detailDialog.show();
        }
    }

    // ---------------------------------------------------------------------
    // State handling
    // ---------------------------------------------------------------------

    private void handleBulletinState(CommonState commonState) {
        // The view model packs its result into the state data; a null payload is ignored entirely,
        // including the refresh indicators.
        BulletinMessageViewModel.PageState pageState =
                (BulletinMessageViewModel.PageState) commonState.getData();
        if (pageState == null) return;

        // loadMode 1 marks a load-more result; any other value is handled as a refresh.
        if (pageState.loadMode == 1) {
            if (commonState.getState() == CommonState.STATE.STATE_SUCCESS) {
                if (pageState.items == null || pageState.items.isEmpty()) {
                    // A successful load-more that returns nothing marks the end of data, which
                    // blocks further load-more until onRefresh resets it.
                    binding.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    binding.refreshLayout.finishLoadMore();
                }
            } else {
                binding.refreshLayout.finishLoadMore();
            }
        } else {
            binding.refreshLayout.finishRefresh();
        }

        // Failures only stop the indicators; the current list stays as it was.
        if (commonState.getState() != CommonState.STATE.STATE_SUCCESS) {
            return;
        }
        // Load-more is enabled from the first successful result on, unless showNoBulletinState
        // turns it off again.
        binding.refreshLayout.setEnableLoadMore(true);

        // Wraps each item with view type 3, the type registered in initData, so each row gets a
        // BulletinMessageViewHolder.
        List<DataItem> list = CollectionUtils.toDataItems(pageState.items, 3);
        if (pageState.loadMode == 1) {
            if (!list.isEmpty()) {
                // Appending keeps the existing rows and the scroll position.
                adapter.addData(list);
            }
            return;
        }

        if (!list.isEmpty()) {
            showBulletinListState();
            adapter.setData(list);
            // Posted so the scroll happens after the new data has been handed to the list.
            binding.recyclerView.post(this::scrollToTop);
        } else {
            // An empty refresh replaces the list with the placeholder text and icon.
            showNoBulletinState();
        }
    }

    private void scrollToTop() {
        binding.recyclerView.scrollToPosition(0);
    }

    private void autoRefreshList() {
        binding.refreshLayout.autoRefresh();
    }

    private void showNoBulletinState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.rightTv.setVisibility(View.VISIBLE);
        binding.setSubtitle(getString(R.string.message_no_bulletin));
        android.graphics.drawable.Drawable iconDrawable =
                ResourcesCompat.getDrawable(getResources(), R.mipmap.event_ic_bulletin, null);
        if (iconDrawable != null) {
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are set
            // to its intrinsic size first.
            iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(), iconDrawable.getIntrinsicHeight());
        }
        binding.rightTv.setCompoundDrawablesRelative(null, iconDrawable, null, null);
        // With nothing listed there is nothing to page from.
        binding.refreshLayout.setEnableLoadMore(false);
    }

    private void showBulletinListState() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.rightTv.setVisibility(View.GONE);
    }
}
