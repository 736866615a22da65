/*
 * Lets the user pick cameras for one of four purposes chosen from the launch arguments: a
 * temporary preview, a temporary playback, a new group, or editing an existing group.
 * readArguments sets screenMode and deviceId, and the view model is built from those values.
 * initView wires the list adapter and the search box to the view model. Observers in initData
 * redraw the list, the confirm button and its count, and react to group results posted on
 * LiveDataBus. Confirming checks the selection, then opens a dialog, asks the view model to update
 * a group, or registers a temporary group and opens the home screen.
 */
package com.module.device.list.deviceselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.route.Navigation;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.adapter.divider.RecycleLinearDivider;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.DeviceListManager;
import com.module.common.dialog.EditDialog;
import com.module.common.log.JaLog;
import com.module.common.widget.CleanEditText;
import com.module.device.list.R;
import com.module.device.list.databinding.FragmentDeviceSelectBinding;

import app.toast.CustomToast;

import util.CollectionUtils;
import app.util.DensityUtils;
import app.util.KeyboardUtils2;
import app.util.LocaleUtils;
import app.util.StatusBarUtils;

import devicemodel.CameraInfo;

import bus.LiveDataBus;

//设备选择： 选择设备 |  添加到组
public class DeviceSelectFragment extends BaseDataBindingFragment<DeviceSelectViewModel, FragmentDeviceSelectBinding> {
    /**
     * Set only in readArguments: 1 is temporary preview, 2 is playback, 3 is a new group and 4 is
     * editing a group or viewing its cameras.
     */
    private int screenMode;
    private String deviceId;
    private boolean showCloudStateView = false;
    private boolean fromPlayBack = false;

    private DmpMultiItemOneAdapter adapter;

    protected DeviceSelectActions actions;

    private EditDialog addGroupDialog;

    /**
     * Click handlers bound to the layout through binding.setListener in initView.
     */
    public class DeviceSelectActions {
        /**
         * The checks run in order: an empty selection, then more than 16 cameras (17 selected is
         * rejected), then a dispatch on screenMode. Each rejection shows a toast and stops.
         */
        public void confirmSelection() {
            if (CollectionUtils.isEmpty(viewModel.getCameraIds())) {
                showShortToast(getString(R.string.devicelist_select_camera_first));
                return;
            }

            if (viewModel.getCameraIds().size() > 16) {
                //最多选16个设备
                showShortToast(getString(R.string.devicelist_up_cameras_selected));
                return;
            }


            if (screenMode == 3) {
                showAddGroupDialog();
            } else if (screenMode == 4) {
                goToViewCamera();
            } else if (screenMode == 1) {
                navigateToPreView();
            } else if (screenMode == 2) {
                // Only the first selected camera is checked. The permission test applies only when
                // its wrapper has a cloud URL; without one, playback opens directly.
                CameraInfo info = viewModel.getState().selectedCameras.get(0);
                DeviceWrapper wrapper = DeviceListManager.getInstance().getDeviceWrapper(info.getDeviceId());
                if (wrapper.hasCloudUrl()) {
                    if (!wrapper.getCacheInfo().hasPermission(2)) {
                        showShortToast(getString(R.string.devicelist_no_permission_perform));
                        return;
                    }
                }
                navigateToPlayBack();
            }
        }

        public void showSearchBar() {
            // Acts only when the bar is hidden. showContent brings the list back in case a
            // no-result view was showing.
            if (binding.searchGroup.getVisibility() != View.VISIBLE) {
                binding.searchGroup.setVisibility(View.VISIBLE);
                showContent();
                KeyboardUtils2.showSoftInput(getActivity(), binding.etSearch);
            }
        }

        public void hideSearchBar() {
            // Clears the keyword before hiding, so the bar reopens empty.
            binding.etSearch.setText("");
            binding.searchGroup.setVisibility(View.GONE);
            KeyboardUtils2.hideSoftInput(getActivity(), binding.etSearch);
        }


        public void closePage() {
            getActivity().finish();
        }

    }

    /**
     * Registers the selection as a temporary playback group under "temp_play_back" and posts the
     * extras on "change_group_info". It then opens HomeActivity with the same extras; SINGLE_TOP
     * reuses the home screen if it is already on top. event_type is 1 when showCloudStateView is
     * set, otherwise 2.
     */
    private void navigateToPlayBack() {
        DeviceListManager.getInstance().createTempPlayBack(viewModel.getState().selectedCameras);

        Bundle bundle = new Bundle();
        bundle.putString("device_id", "temp_play_back");
        bundle.putInt("channel", 0);
        bundle.putInt("from", 3);
        bundle.putInt("event_type", showCloudStateView ? 1 : 2);
        bundle.putInt("display_temp_group_style", 2);

        LiveDataBus.get().with("change_group_info", Bundle.class).postValue(bundle);

        Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity").withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate(getContext());
        getActivity().finish();
    }

    /**
     * Same flow as navigateToPlayBack, but for a temporary preview group under "temp_pre_view",
     * with from set to 2 and no event_type.
     */
    private void navigateToPreView() {
        DeviceListManager.getInstance().createTempPreView(viewModel.getState().selectedCameras);
        Bundle bundle = new Bundle();
        bundle.putString("device_id", "temp_pre_view");
        bundle.putInt("channel", 0);
        bundle.putInt("from", 2);
        bundle.putInt("display_temp_group_style", 2);
        LiveDataBus.get().with("change_group_info", Bundle.class).postValue(bundle);
        Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity").withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate(getContext());
        getActivity().finish();
    }

    private void showContent() {
        binding.searchEmptyView.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoResult() {
        binding.searchEmptyView.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);

        String keyWord = binding.etSearch.getText().toString().trim();
        String text = getResources().getString(R.string.devicelist_nothing_related, keyWord);

        // the keyword sits right after the opening quote, which differs by locale
        int start = 0;
        boolean afterEmsStart = LocaleUtils.isChineseLocale(getContext());
        if (afterEmsStart) {
            start = text.indexOf('“');
        } else {
            start = text.indexOf('"');
        }

        SpannableString spannable = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.src_c1));
        // The highlight covers the keyword length right after the quote. In `Nothing related to
        // "cam"` with the quote at index 19, the span covers indices 20 to 23. If no quote is
        // found, indexOf returns -1 and the span starts at 0.
        spannable.setSpan(span, start + 1, start + 1 + keyWord.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.tvSearchEmptyTips.setText(spannable);
    }

    public void showAddGroupDialog() {

        // Closes a dialog that is still showing before building a new one, so only one is on
        // screen.
        if (addGroupDialog != null && addGroupDialog.isShowing()) {
            addGroupDialog.dismiss();
        }

        addGroupDialog = new EditDialog(getContext());
        addGroupDialog.setCanceledOnTouchOutside(false);
        EditDialog.EditConfig config = new EditDialog.EditConfig(getString(R.string.devicelist_group_name), "");
        //输入字符数以30为限
        config.maxLength = 30;
        addGroupDialog.setConfig(config);

        addGroupDialog.setListener(new EditDialog.EditListener() {

            @Override
            public void onConfirm(String value) {
                addGroupDialog.dismiss();

                // showLoadingDialog() here is paired with hideLoadingDialog() in the "add_group_event" observer.
                showLoadingDialog();

                // The result comes back on "add_group_event", handled in initData.
                viewModel.createGroup(value);
            }
        });

        addGroupDialog.show();
    }


    @Override
    protected DeviceSelectViewModel createViewModel() {
        // ViewModelProvider returns an existing instance for this fragment if there is one, so the
        // factory runs only on first creation. It needs deviceId and showCloudStateView to already
        // hold the argument values.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new DeviceSelectViewModel(deviceId, showCloudStateView);
            }
        }).get(DeviceSelectViewModel.class);
    }

    public void goToViewCamera() {
        // The outcome arrives on "modify_group_info", whose observer opens the display screen.
        viewModel.updateGroup();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_select;
    }

    @Override
    protected void initData() {
        // Playback mode turns off single selection so several cameras can be chosen.
        if (screenMode == 2) {
            viewModel.setSingleSelect(false);
        }
        viewModel.getStateLiveData().observe(this, new Observer<CommonState<DeviceSelectViewModel.SelectState>>() {
            @Override
            public void onChanged(CommonState<DeviceSelectViewModel.SelectState> state) {
                // Only success states redraw. In mode 1 the search results are shown, or the
                // no-result view when they are empty; any other mode shows the full device list.
                if (state.getState() == CommonState.STATE.STATE_SUCCESS) {
                    if (state.getData().mode == 1) {
                        //search
                        if (CollectionUtils.isEmpty(state.getData().searchResults)) {
                            showNoResult();
                        } else {
                            showContent();
                            adapter.setData(state.getData().searchResults);
                        }
                    } else {
                        showContent();
                        adapter.setData(state.getData().devices);
                    }
                }
            }
        });

        viewModel.getState().getCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer count) {
                // With zero selected, the confirm button is disabled.
                if (count == 0) {
                    KeyboardUtils2.setViewEnabled(binding.shadowLayout, false);
                } else {
                    KeyboardUtils2.setViewEnabled(binding.shadowLayout, true);
                }


                // The label depends on screenMode and gets a count suffix when anything is
                // selected. In mode 3 with three cameras, it reads the add-group text plus " (3)".
                if (screenMode == 3) {
                    if (count > 0) {
                        binding.tvSelectDevice.setText(getString(R.string.devicelist_add_group) + String.format(" (%d)", count));
                    } else {
                        binding.tvSelectDevice.setText(getString(R.string.devicelist_add_group));
                    }
                } else if (screenMode == 4) {
                    if (count > 0) {
                        binding.tvSelectDevice.setText(getString(R.string.devicelist_view_camera) + String.format(" (%d)", count));
                    } else {
                        binding.tvSelectDevice.setText(getString(R.string.devicelist_view_camera));
                    }
                } else if (screenMode == 2) {
                    if (count > 0) {
                        binding.tvSelectDevice.setText(getString(R.string.playback) + String.format(" (%d)", count));
                    } else {
                        binding.tvSelectDevice.setText(getString(R.string.playback));
                    }

                } else if (screenMode == 1) {
                    if (count > 0) {
                        binding.tvSelectDevice.setText(getString(R.string.devicelist_view_camera) + String.format(" (%d)", count));
                    } else {
                        binding.tvSelectDevice.setText(getString(R.string.devicelist_view_camera));
                    }
                }
            }
        });

        LiveDataBus.get().with("add_group_event", CommonState.class).observe(this, new Observer<CommonState>() {
            @Override
            public void onChanged(CommonState state) {
                // hideLoadingDialog() runs before the outcome check, so it also runs on failure. Success
                // closes the page. A failure with an empty message shows nothing.
                hideLoadingDialog();
                if (state.isSuccess()) {
                    getActivity().finish();
                } else {
                    if (!TextUtils.isEmpty(state.getMessage())) {
                        CustomToast.makeTextFromString(getContext(), state.getMessage()).enqueue();
                    }
                }
            }
        });


        //修改组信息
        LiveDataBus.get().with("modify_group_info", CommonState.class).observe(this, new Observer<CommonState>() {
            @Override
            public void onChanged(CommonState state) {

                // On success, opens the common display screen for the edited group id with from
                // set to 2, then closes this page. A failure with an empty message shows nothing.
                if (state.isSuccess()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("device_id", deviceId);
                    bundle.putInt("channel", 0);
                    bundle.putInt("from", 2);
                    Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity").withExtras(bundle).withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).navigate(getContext());
                    getActivity().finish();

                } else {
                    if (!TextUtils.isEmpty(state.getMessage())) {
                        CustomToast.makeTextFromString(getContext(), state.getMessage()).enqueue();
                    }
                }

            }
        });
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Missing arguments fall back to an empty id and false flags.
        deviceId = arguments.getString("device_id", "");
        fromPlayBack = arguments.getBoolean("from_play_back", false);
        showCloudStateView = arguments.getBoolean("show_cloud_state_view", false);
        // An empty id means a new group (mode 3). The not-selected temp id maps to 2 or 1
        // depending on from_play_back. "temp_pre_view" maps to 1 and "temp_play_back" to 2. Any
        // other id is an existing group (mode 4).
        if (TextUtils.isEmpty(deviceId)) {
            //新增组
            screenMode = 3;
        } else if ("dmp_temp_group_not_select_device_id".equals(deviceId)) {
            if (fromPlayBack) {
                screenMode = 2;
            } else {
                screenMode = 1;
            }
        } else if ("temp_pre_view".equals(deviceId)) {
            //临时预览
            screenMode = 1;
        } else if ("temp_play_back".equals(deviceId)) {
            screenMode = 2;
        } else {
            //编辑组，查看摄像头
            screenMode = 4;
        }
    }

    @Override
    protected void initView() {
        // Actions must exist before they are bound, or layout clicks would have no handler.
        actions = new DeviceSelectActions();
        binding.setListener(actions);


        StatusBarUtils.setLightMode(((AppCompatActivity) getActivity()), true);
        StatusBarUtils.setStatusBarColor(((AppCompatActivity) getActivity()), getResources().getColor(R.color.src_c40));
        StatusBarUtils.addStatusBarPadding(binding.toolBar);

        adapter = new DmpMultiItemOneAdapter(binding.recyclerView, new MetaData(getContext(), this, this));
        // View type 1 builds SingleDeiceSelectViewHolder and type 2 builds
        // SingleDeviceBindCloudViewHolder. Both receive the view model.
        adapter.registerCreator(1, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(SingleDeiceSelectViewHolder.LAYOUT_ID, parent, false);
                return (VH) new SingleDeiceSelectViewHolder(view, viewModel);
            }
        });

        adapter.registerCreator(2, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(SingleDeviceBindCloudViewHolder.LAYOUT_ID, parent, false);
                return (VH) new SingleDeviceBindCloudViewHolder(view, viewModel);
            }
        });

        binding.recyclerView.setAdapter(adapter);
        // The 15 dp spacing is converted to pixels for the divider.
        RecycleLinearDivider itemDecoration = new RecycleLinearDivider(DensityUtils.dp2px(15.0F));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.etSearch.setOnTextChangeListener(new CleanEditText.OnTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Every text change trims the text and runs a search, so an empty field also reaches
            // the view model.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                JaLog.infoLazy("DMP_DEVICE_LIST", () -> {
                    return "onTextChanged" + s;
                });

                //搜索关键字
                viewModel.search(s.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

}
