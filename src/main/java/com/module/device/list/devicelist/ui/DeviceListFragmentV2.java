/*
 * Shows the user's devices in a pull-to-refresh list backed by DeviceListViewModel, with an inline
 * search bar, an empty state with an add-device button, and header actions for alarms, groups and
 * search. The view model's state LiveData decides which of list, empty view or search-empty
 * message is visible. Bus events for deletion, refresh requests and renames either reload from the
 * server or patch one row. Header clicks go through the DeviceListActions instance bound to the
 * layout, and guests are stopped by a login prompt before the alarm and group pages. Each resume
 * closes search, hooks Wi-Fi playback callbacks and starts a background device reconnect.
 */
package com.module.device.list.devicelist.ui;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.route.Navigation;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.adapter.divider.RecycleLinearDivider;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.business.DeviceListManager;
import com.module.common.databinding.CustomToastWhitePangleBinding;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.common.view.MultipleStatusView;
import com.module.common.widget.CleanEditText;
import com.module.device.list.databinding.FragmentDeviceListV2Binding;
import com.module.device.list.devicelist.ui.viewholder.SingleCameraViewHolderV2;
import com.module.device.list.devicelist.uidata.DeviceListUIState;
import com.module.device.list.devicelist.viewmodel.DeviceListViewModel;
import com.module.device.list.group.ui.GroupDeviceListFragment;
import com.module.display.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import util.CollectionUtils;
import app.util.DensityUtils;
import app.util.KeyboardUtils2;
import app.util.LocaleUtils;
import app.util.PermissionHelper;
import app.util.PrefsUtils;

import app.playback.WifiPlaybackHelper;

import app.toast.CustomToast;

import modules.ModuleManager;

import bus.LiveDataBus;

import item.CameraItem;

public class DeviceListFragmentV2 extends BaseDataBindingFragment<DeviceListViewModel, FragmentDeviceListV2Binding> {
    /**
     * Built lazily on the first empty state and reused after that, so its add button listener is
     * attached once.
     */
    private NoDeviceEmptyView emptyView;
    /**
     * Bound into the layout in initView, so the layout's click bindings call these methods.
     */
    private DeviceListActions actions = new DeviceListActions();
    private DmpMultiItemOneAdapter adapter;


    @Override
    protected DeviceListViewModel createViewModel() {
        // Starts the push service as a side effect before the view model is obtained;
        // ViewModelProvider scoped to this fragment returns the same instance across configuration
        // changes.
        ModuleManager.getInstance().getNotificationModule().startPushService();
        return new ViewModelProvider(this).get(DeviceListViewModel.class);
    }


    @Override
    protected int getLayoutId() {
        return com.module.device.list.R.layout.fragment_device_list_v2;
    }

    @Override
    protected void initData() {
        // Only success and fail states are handled; any other state leaves the screen as it is.
        viewModel.getStateLiveData().observe(this, new Observer<CommonState<DeviceListUIState>>() {
            @Override
            public void onChanged(CommonState<DeviceListUIState> deviceListUIStateCommonState) {
                if (deviceListUIStateCommonState.getState() == CommonState.STATE.STATE_SUCCESS) {
                    if (binding.refreshLayout.isRefreshing()) {
                        binding.refreshLayout.finishRefresh(true);
                    }
                    adapter.setData(deviceListUIStateCommonState.getData().getDeviceList());
                    // An empty result from a search shows the "nothing related" message instead of
                    // the add-device empty view, so a search with no hits does not look like an
                    // account with no devices.
                    if (deviceListUIStateCommonState.getData().getFromType() == DeviceListUIState.FROMM_TYPE.FROM_SEARCH && CollectionUtils.isEmpty(deviceListUIStateCommonState.getData().getDeviceList())) {
                        showSearchEmpty();
                    } else {
                        // For other results, an empty list swaps in the empty view and hides the
                        // top layout, while a non-empty one shows the content and top layout;
                        // showList then hides the search-empty container and shows the refresh
                        // layout in both cases.
                        if (CollectionUtils.isEmpty(deviceListUIStateCommonState.getData().getDeviceList())) {
                            showEmptyView();
                        } else {
                            showLoading();
                        }
                        showList();
                    }
                } else if (deviceListUIStateCommonState.getState() == CommonState.STATE.STATE_FAIL) {
                    // A failure only stops the refresh animation as failed; the adapter keeps its
                    // previous items.
                    if (binding.refreshLayout.isRefreshing()) {
                        binding.refreshLayout.finishRefresh(false);
                    }
                }
            }
        });

        // Any deletion event triggers a full reload from the server, whatever the Boolean carries.
        LiveDataBus.get().with("delete_device", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                viewModel.loadRemoteDevices();
            }
        });
        // Refresh requests carry their options in a Bundle handled by refreshList, and renames
        // arrive as a Pair of device id and new name handled by updateDeviceName.
        LiveDataBus.get().with("notify_refresh_device_list", Bundle.class).observe(this, this::refreshList);
        LiveDataBus.get().with("notify_refresh_device_name", Pair.class)
                .observe(this, this::updateDeviceName);
    }

    /**
     * Resumes playback through WifiPlaybackHelper, showing and hiding the loading dialog as it
     * reports. Its check result opens the display activity for the helper's forced device id with
     * channel 0, using SINGLE_TOP so an existing top instance is reused. The forced connection is
     * cleared once the call returns.
     */
    private void setupDeviceCallbacks() {
        WifiPlaybackHelper.resumeIfConnected(getContext(), new WifiPlaybackHelper.Listener() {
            @Override
            public void onDismiss() {
                hideLoadingDialog();
            }

            @Override
            public void onShow() {
                showLoadingDialog();
            }

            @Override
            public void onCheckResult(boolean isOnline) {
                Bundle mBundle = new Bundle();
                mBundle.putString("device_id", WifiPlaybackHelper.getForcedDeviceId());
                mBundle.putInt("channel", 0);
                mBundle.putInt("from", 3);
                mBundle.putInt("tf_card_playback_mode", 1);
                Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity")
                        .withExtras(mBundle)
                        .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .navigate(DeviceListFragmentV2.this.getContext());
            }

            @Override
            public void onToast(String msg) {
                showShortToast(msg);
            }
        });
        WifiPlaybackHelper.clearForcedConnection();
    }

    @Override
    protected void readArguments(Bundle bundle) {

    }

    @Override
    protected void initView() {
        binding.setListener(actions);
        binding.statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adapter = new DmpMultiItemOneAdapter(binding.recyclerView, new MetaData(getContext(), this, this));
        // Items of view type 1 are inflated as SingleCameraViewHolderV2, and each holder is given
        // this fragment's view model.
        adapter.registerCreator(1, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View v = LayoutInflater.from(getContext()).inflate(SingleCameraViewHolderV2.LAYOUT_ID, parent, false);
                DmpItemViewHolder holder = new SingleCameraViewHolderV2(v, viewModel);
                return (VH) holder;
            }
        });
        binding.recyclerView.setAdapter(adapter);
        // Rows are separated by 15dp converted to pixels.
        final RecycleLinearDivider divider = new RecycleLinearDivider(DensityUtils.dpToPx(15.0F));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(divider);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        // The list starts on the empty view until the first successful state arrives.
        showEmptyView();
        binding.searchEditText.setOnTextChangeListener(new CleanEditText.OnTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                JaLog.infoLazy("DMP_DEVICE_LIST", () -> "onTextChanged" + s);
                // Every text change runs a search with the trimmed text, so an all-space query is
                // passed as an empty string.
                viewModel.searchDevices(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The notification permission is asked at most once: the flag is saved right after the
        // request whatever the user answers, and the request is skipped while the permission is
        // held.
        if (!PermissionHelper.hasNotificationPermission(getContext()) && !PrefsUtils.getBoolean("HAD_REQUEST_NOTIFICATION_PERMISSION", false)) {
            PermissionHelper.requestNotificationPermission(getActivity(), null);
            PrefsUtils.putBoolean("HAD_REQUEST_NOTIFICATION_PERMISSION", true);
        }

    }

    /**
     * A shared-device flag shows a centred custom toast, and a reload happens when either the
     * add-by-id or the back-to-list refresh flag is true; a null bundle does nothing.
     */
    public void refreshList(Bundle bundle) {
        if (bundle == null) return;
        if (bundle.getBoolean("bundle_add_to_list_shared", false)) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // The toast is the screen width less two fixed dp margins; on a 1080px screen at
            // density 3, dp2px gives 265 and 262, leaving 553px.
            layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(88.32F) - ConvertUtils.dp2px(87.36F);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.format = PixelFormat.TRANSLUCENT;
            CustomToast myToast = CustomToast.makeViewToast(requireActivity(), CustomToastWhitePangleBinding.inflate(LayoutInflater.from(requireActivity())).getRoot(), layoutParams, 0);
            myToast.enqueue();
        }

        boolean refresh = false;
        if ((bundle.containsKey("bundle_add_list_add_by_id_refresh") && bundle.getBoolean("bundle_add_list_add_by_id_refresh"))
                || bundle.getBoolean("bundle_back_to_list_need_refresh", false)
        ) {
            refresh = true;
        }

        if (refresh) {
            viewModel.loadRemoteDevices();
        }
    }

    /**
     * Renames one row in place: the first CameraItem whose id equals the pair's first value takes
     * the second value as its name, and only that position is redrawn. An id with no match changes
     * nothing. The Pair is raw, so both values must be Strings or the casts throw.
     */
    private void updateDeviceName(Pair pair) {
        if (pair == null) return;
        String deviceId = (String) pair.first;
        String deviceName = (String) pair.second;
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i) instanceof CameraItem) {
                CameraItem item = (CameraItem) adapter.getItems().get(i);
                if (item.getDeviceId().equals(deviceId)) {
                    item.setDeviceName(deviceName);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        // autoRefreshAnimationOnly keeps the header animating without firing another refresh
        // callback; the state observer finishes it when the load succeeds or fails.
        binding.refreshLayout.autoRefreshAnimationOnly();
        viewModel.loadRemoteDevices();
    }

    /**
     * Shows the status view's content and the top layout.
     */
    private void showLoading() {
        binding.statusView.showContent();
        binding.topLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Each call swaps the shared empty view into the status view and hides the top layout.
     */
    private void showEmptyView() {
        if (emptyView == null) {
            emptyView = new NoDeviceEmptyView(getContext());
            emptyView.setStyle(1);
            emptyView.getAddClickView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onAddDeviceClick();
                }
            });
        }
        binding.statusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        binding.topLayout.setVisibility(View.GONE);
    }

    private void showList() {
        binding.emptyContainer.setVisibility(View.GONE);
        binding.refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the search-empty container in place of the list and highlights the typed key inside
     * the formatted message. The key is located by its opening quote: a curly left quote in
     * Chinese locales and a straight quote elsewhere.
     */
    private void showSearchEmpty() {
        binding.emptyContainer.setVisibility(View.VISIBLE);
        binding.refreshLayout.setVisibility(View.GONE);

        String key = binding.searchEditText.getText().toString().trim();
        String string = getResources().getString(com.module.device.list.R.string.devicelist_nothing_related, key);
        int index = -1;
        if (LocaleUtils.isChineseLocale(getContext())) {
            index = string.indexOf('\u201C');
        } else {
            index = string.indexOf('\"');
        }
        SpannableString spannableString = new SpannableString(string);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(com.module.device.list.R.color.src_c1));
        // The span starts just after the quote and runs for the key's length; with the quote at
        // index 10 and the key "cam", it covers 11 to 14. If no quote is found, indexOf gives -1
        // and the span starts at 0.
        spannableString.setSpan(foregroundColorSpan, index + 1, index + 1 + key.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        binding.titleText.setText(spannableString);
    }

    /**
     * For guests, shows a login prompt and returns true so callers return early; its positive
     * button logs out through the personal module. Other users get false and no dialog.
     */
    private boolean checkVisitorMode() {
        if (ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            new ConfirmDialog.MaterialTipDialogBuilder(getActivity())
                    .setTitle(getActivity().getString(R.string.devicelist_guest_mode))
                    .setMessage((getActivity().getString(R.string.devicelist_feature_login_use)))
                    .setNegativeText(getActivity().getString(R.string.cancel))
                    .setPositiveText(getActivity().getString(R.string.login))
                    .setPositiveListener(DeviceListFragmentV2::logout)
                    .setIconRes(R.mipmap.popup_ic_info)
                    .createAndShow();
            return true;
        }
        return false;
    }


    private static void logout(View v) {
        // 退出登录
        ModuleManager.getInstance().getPersonalModule().logOut();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closing search on every resume clears the query and restores the header icons before the
        // playback callbacks are set and the reconnect starts.
        actions.exitSearch();
        setupDeviceCallbacks();
        DeviceListManager.getInstance().runReconnectAsync();
    }

    /**
     * Click handlers bound through the layout; each one logs a fixed tag string lazily before
     * acting. As an inner class it reaches the fragment's binding and child fragment manager.
     */
    public class DeviceListActions {

        private static String addDeviceTrackName() {
            return "onAddDeviceClick";
        }

        public void onAddDeviceClick() {
            JaLog.infoLazy("DMP_DEVICE_LIST", () -> addDeviceTrackName());
            Navigation.navigate("com.module.device.add.activity.SelectDeviceTypeActivity", new Bundle());
        }
        private static String alarmTrackName() {
            return "onAlarmClick";
        }
        public void onAlarmClick() {
            if (checkVisitorMode()) {
                return;
            }
            JaLog.infoLazy("DMP_DEVICE_LIST", () -> alarmTrackName());
            // open message center
            Navigation.navigate("com.module.device.notification.alarm.newui.MessageCenterActivity");
        }


        private static String groupTrackName() {
            return "onGroupClick";
        }
        public void onGroupClick() {
            if (checkVisitorMode()) {
                return;
            }
            JaLog.infoLazy("DMP_DEVICE_LIST", () -> groupTrackName());
            // The group list is tagged with its class name so a later click finds it: an existing
            // one is shown and allowed back to RESUMED, otherwise a new one is added into the
            // container through this fragment's child manager.
            Fragment fragment = getChildFragmentManager().findFragmentByTag(GroupDeviceListFragment.class.getName());
            if (fragment != null) {
                getChildFragmentManager()
                        .beginTransaction()
                        .show(fragment)
                        .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                        .commitAllowingStateLoss();

            } else {
                getChildFragmentManager()
                        .beginTransaction()
                        .add(com.module.device.list.R.id.fragment_container, new GroupDeviceListFragment(), GroupDeviceListFragment.class.getName())
                        .commitAllowingStateLoss();
            }
        }


        private static String searchTrackName() {
            return "onSearchClick";
        }
        /**
         * Enters search mode: shows the search field, user icon and divider, opens the keyboard,
         * and hides the back, search, clear and more icons. exitSearch reverses each of these
         * seven visibilities.
         */
        public void onSearchClick() {
            JaLog.infoLazy("DMP_DEVICE_LIST", () -> searchTrackName());
            binding.searchEditText.setVisibility(View.VISIBLE);
            binding.userIcon.setVisibility(View.VISIBLE);
            binding.divider.setVisibility(View.VISIBLE);
            KeyboardUtils2.showSoftInput(getActivity(), binding.searchEditText);
            binding.backIcon.setVisibility(View.GONE);
            binding.searchIcon.setVisibility(View.GONE);
            binding.clearIcon.setVisibility(View.GONE);
            binding.moreIcon.setVisibility(View.GONE);
        }



        public void exitSearch() {
            // The text is cleared before the field is hidden, so the next search starts empty.
            binding.searchEditText.setText("");
            binding.searchEditText.setVisibility(View.GONE);
            binding.userIcon.setVisibility(View.GONE);
            binding.divider.setVisibility(View.GONE);
            KeyboardUtils2.hideSoftInput(getActivity(), binding.searchEditText);
            binding.backIcon.setVisibility(View.VISIBLE);
            binding.searchIcon.setVisibility(View.VISIBLE);
            binding.clearIcon.setVisibility(View.VISIBLE);
            binding.moreIcon.setVisibility(View.VISIBLE);
        }
    }
}
