/*
 * Shows a paged list of share messages in a pull-to-refresh list, with a calendar dialog that
 * moves the view model's anchor time and reloads from it. initData builds an adapter with one item
 * type (4), observes the view model's paging state, routes refresh to reload and load-more to
 * loadNext, then posts an automatic refresh. applyLoadState closes the refresh and load-more
 * indicators, then appends, replaces or shows the empty state. The shared dateFormat has its time
 * zone switched between GMT and the default zone around each format and parse. The view model is
 * taken from the activity, so it outlives this fragment's view.
 */
package com.module.device.notification.alarm.newui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.GuestModeHelper;
import app.route.Navigation;
import app.ui.OnViewClickListener;
import util.CollectionUtils;
import app.util.DensityUtils;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.DataItem;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.divider.DividerItemDecoration;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.notification.alarm.newui.viewholder.ShareMessageViewHolder;
import com.module.device.notification.alarm.viewmodel.ShareMessageViewModel;
import com.module.notification.R;
import com.module.notification.databinding.FragmentCommonEventMessageBinding;
import com.module.notification.databinding.ViewholderShareMessageItemBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import ui.drawable.ColorBlockDrawable;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class ShareMessageFragment extends BaseDataBindingFragment<ShareMessageViewModel, FragmentCommonEventMessageBinding> implements OnViewClickListener {
    private DmpMultiItemOneAdapter<DataItem> adapter;
    /**
     * Day-only pattern, so a format then parse round trip drops the time of day and yields
     * midnight in whatever zone is set at parse time; every use sets the zone first because the
     * other paths leave it changed.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM yyyy", Locale.US);
    private PlaybackCalendarDialog dateDialog;

    /**
     * Direction 1 is a load-more page and any other value a refresh; on a failed state both
     * indicators are closed before the null check, so they stop spinning even when the state
     * carries no data.
     */
    private void applyLoadState(CommonState<ShareMessageViewModel.SharePagingState> state) {
        ShareMessageViewModel.SharePagingState data = state.getData();
        if (!state.isSuccess()) {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
        }
        if (data == null) {
            return;
        }
        if (data.direction == 1) {
            // A successful load-more that returns no items marks the end of the list, so the
            // footer stops offering more pages.
            if (state.getState() == CommonState.STATE.STATE_SUCCESS && data.items.isEmpty()) {
                binding.refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                binding.refreshLayout.finishLoadMore();
            }
        } else {
            binding.refreshLayout.finishRefresh();
        }
        // Load-more is turned back on here because initView and showEmptyState turn it off.
        if (state.getState() == CommonState.STATE.STATE_SUCCESS) {
            binding.refreshLayout.setEnableLoadMore(true);
            // Type 4 must match the creator registered in initData, or the adapter has no holder
            // for these items.
            List<DataItem> msgList = CollectionUtils.toDataItems(data.items, 4);
            if(data.direction == 1) {
                if (!msgList.isEmpty()) {
                    adapter.addData(msgList);
                }
            } else {
                if (!msgList.isEmpty()) {
                    showContent();
                    adapter.setData(msgList);
                    // Posted so the scroll runs after the adapter has applied the new data.
                    binding.recyclerView.post(this::scrollListToTop);
                } else {
                    showEmptyState();
                }
            }
        }
    }

    private void autoRefreshList() {
        //自动刷新
        binding.refreshLayout.autoRefresh();
    }

    /**
     * setCompoundDrawablesRelative draws with the bounds the drawable already has, so the
     * intrinsic size is set first or the icon would not appear; load-more is disabled so an empty
     * list can't be paged.
     */
    private void showEmptyState() {
        binding.recyclerView.setVisibility(View.GONE);
        binding.rightTv.setVisibility(View.VISIBLE);
        this.binding.setSubtitle(getString(R.string.message_no_share));
        Drawable nothing = ResourcesCompat.getDrawable(getResources(), R.mipmap.event_ic_share, null);
        if(nothing != null) {
            nothing.setBounds(0, 0, nothing.getIntrinsicWidth(), nothing.getIntrinsicHeight());
        }
        binding.rightTv.setCompoundDrawablesRelative(null, nothing, null, null);
        binding.refreshLayout.setEnableLoadMore(false);
    }

    private void showContent() {
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.rightTv.setVisibility(View.GONE);
    }

    /**
     * Opens the share management screen by class name, with the flag set to false.
     */
    private static void openShareManagement() {
        Bundle data = new Bundle();
        data.putBoolean("INTENT_FILE_IS_MY_SHARE", false);
        Navigation.navigate("com.module.personal.share.management.DeviceShareManagementActivity", data);
    }

    /**
     * The position is ignored: every item opens the same screen, and only after the login check
     * passes.
     */
    private void onItemClicked(DmpMultiItemOneAdapter adapter, DmpItemViewHolder holder, int pos) {
        //点击共享消息列表item，跳转到设备共享管理界面
        GuestModeHelper.requireLoginDefault(requireContext(), ShareMessageFragment::openShareManagement);
    }

    private void scrollListToTop() {
        binding.recyclerView.scrollToPosition(0);
    }

    /**
     * Builds a new dialog on each click. The anchor (seconds) is formatted in the local zone and
     * reparsed in GMT, so the dialog starts at GMT midnight of the local calendar day; e.g. 23:30
     * on 5 March at UTC+8 becomes 5 March 00:00 GMT.
     */
    @Override
    public void onViewClick(View v) {
        dateDialog = new PlaybackCalendarDialog(getActivity());
        dateDialog.setFixedWidth(false);
        dateDialog.setTimeRangeEnabled(false);
        dateDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
            @Override
            public void onRangeSelected(long[] times) {
            }

            @Override
            public void onDateSelected(Calendar date) {
                // The reverse of the conversion below: the picked day is read in GMT, then
                // reparsed in the local zone, so the anchor becomes local midnight of that day in
                // seconds before the refresh reloads from it.
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                String strDate = dateFormat.format(date.getTimeInMillis());
                binding.setTitle(strDate);
                dateFormat.setTimeZone(TimeZone.getDefault());
                Date d = dateFormat.parse(strDate, new ParsePosition(0));
                viewModel.setAnchorTime((int) (Objects.requireNonNull(d).getTime() / 1000));
                binding.refreshLayout.autoRefresh();
            }

            @Override
            public void onDismiss() {
            }
        });
        int nowTime = viewModel.getAnchorTime();
        dateFormat.setTimeZone(TimeZone.getDefault());
        String nowdate = dateFormat.format((long)nowTime * 1000L);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date d = dateFormat.parse(nowdate, new ParsePosition(0));
        dateDialog.setStartTime((int) (Objects.requireNonNull(d).getTime() / 1000));
        if (!dateDialog.isShowing()) {
            dateDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_event_message;
    }

    @Override
    protected void initData() {
        binding.setPresenter(this);
        // The fragment serves as both lifecycle owner and view model store owner for the holders.
        adapter = new DmpMultiItemOneAdapter<>(binding.recyclerView, new MetaData(getContext(), this, this));
        adapter.registerCreator(4, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                ViewholderShareMessageItemBinding binding = ViewholderShareMessageItemBinding.inflate(LayoutInflater.from(parent.getContext()));
                adapter.setClickView(binding.contentRoot);
                return (VH) new ShareMessageViewHolder(binding.getRoot());
            }
        });
        adapter.setOnItemClickListener(this::onItemClicked);

        viewModel.getStateLiveData().observe(this, this::applyLoadState);
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadNext();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.reload();
                // Clears a no-more-data footer left by an earlier load-more, so paging works again
                // after refresh.
                binding.refreshLayout.resetNoMoreData();
            }
        });

        // Posted so the automatic refresh starts once the layout is ready.
        binding.refreshLayout.post(this::autoRefreshList);
    }

    @Override
    protected void readArguments(Bundle arguments) {
    }

    @Override
    protected void initView() {
        binding.titleTv.setVisibility(View.GONE);
        binding.backIv.setVisibility(View.GONE);
        binding.divider.setVisibility(View.GONE);
        dateFormat.setTimeZone(TimeZone.getDefault());
        // The title starts as today's date in the local zone, in the same pattern the date picker
        // writes.
        String dateStr = dateFormat.format(new Date());
        this.binding.setTitle(dateStr);

        // Kept off until the first successful page arrives.
        binding.refreshLayout.setEnableLoadMore(false);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // A 15 dp divider, also drawn after the last item.
        DividerItemDecoration decoration = new DividerItemDecoration(new ColorBlockDrawable(Color.TRANSPARENT, Color.WHITE, DensityUtils.dpToPx(15)));
        decoration.setShowLastDivider(true);
        binding.recyclerView.addItemDecoration(decoration);

        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected ShareMessageViewModel createViewModel() {
        return new ViewModelProvider(requireActivity()).get(ShareMessageViewModel.class);
    }
}
