/*
 * Shows the user's camera groups in a pull-to-refresh list, and switches to an empty view with an
 * add button when there are none. The view model's state LiveData drives the screen: success fills
 * the adapter or shows the empty view, and both success and failure stop the refresh indicator.
 * Several bus keys trigger loadRemoteGroups again, including "remove_group", which the row holders
 * post after a delete. Rows are built by four holder creators, one for each group size.
 */
package com.module.device.list.group.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.adapter.divider.RecycleLinearDivider;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.view.MultipleStatusView;
import com.module.device.list.R;
import com.module.device.list.databinding.FragmentGroupDeviceListBinding;
import com.module.device.list.devicelist.ui.NoDeviceEmptyView;
import com.module.device.list.deviceselect.ui.DeviceSelectActivity;
import com.module.device.list.group.viewmodel.GroupDeviceListViewModel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import bus.LiveDataBus;
import util.CollectionUtils;
import app.util.DensityUtils;

public class GroupDeviceListFragment extends BaseDataBindingFragment<GroupDeviceListViewModel, FragmentGroupDeviceListBinding> {


    private DmpMultiItemOneAdapter adapter;
    private GroupActionHandler actionHandler;


    /**
     * A new instance replaces this one each time the empty state is shown.
     */
    private NoDeviceEmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_device_list;
    }

    @Override
    protected void readArguments(Bundle args) {

    }

    @Override
    protected void initData() {
        // The fragment is the owner, so updates stop arriving while it is below STARTED, for
        // example after hideGroupPage.
        viewModel.getStateLiveData().observe(this, new Observer<CommonState<GroupDeviceListViewModel.GroupListState>>() {
            @Override
            public void onChanged(CommonState<GroupDeviceListViewModel.GroupListState> listStateCommonState) {
                if (listStateCommonState.getState() == CommonState.STATE.STATE_SUCCESS) {
                    // Refresh is finished only if it is running, because a state can also come
                    // from a reload triggered by the bus.
                    if (binding.refreshLayout.isRefreshing()) {
                        binding.refreshLayout.finishRefresh(true);
                    }
                    // An empty item list shows the empty view and leaves the adapter's previous
                    // items in place.
                    if (!CollectionUtils.isEmpty(listStateCommonState.getData().items)) {
                        showList();
                        adapter.setData(listStateCommonState.getData().items);
                    } else {
                        showEmptyState();
                    }
                } else if (listStateCommonState.getState() == CommonState.STATE.STATE_FAIL) {
                    if (binding.refreshLayout.isRefreshing()) {
                        binding.refreshLayout.finishRefresh(false);
                    }
                }

            }
        });


        //add with event bus
        LiveDataBus.get()
                .with("add_group_event", CommonState.class)
                .observe(this, new Observer<CommonState>() {
                    // Any event on "add_group_event" reloads the groups, whatever its payload.
                    @Override
                    public void onChanged(CommonState commonState) {
                        //reload data
                        viewModel.loadRemoteGroups();
                    }
                });

        LiveDataBus.get().with("remove_group", CommonState.class).observe(this, new Observer<CommonState>() {
            @Override
            public void onChanged(CommonState commonState) {
                // Only a successful delete reloads. A failed one is reported by the row's own
                // toast.
                if (commonState.isSuccess()) {
                    viewModel.loadRemoteGroups();
                }
            }
        });

        LiveDataBus.get().with("delete_device", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Each "delete_device" event reloads the groups regardless of its value.
                viewModel.loadRemoteGroups();
            }
        });
    }

    @Override
    protected void initView() {
        this.actionHandler = new GroupActionHandler();
        // The handler is set as the layout's listener and is also reused by the empty view's add
        // button.
        binding.setListener(actionHandler);
        //recyclerview adapter
        adapter = new DmpMultiItemOneAdapter<>(binding.recyclerView, new MetaData(getContext(), this, this));
        //register view holder creator
        adapter.registerCreator(100, new ViewHolderCreator() {
            // Keys 100 to 103 pick the single, 4, 9 and 16 camera holders, and every holder
            // receives this fragment's view model.
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                // Inflating with the parent but without attaching lets the RecyclerView attach the
                // row itself, while the layout params still come from the parent.
                View view = LayoutInflater.from(getContext()).inflate(GroupSingleCameraViewHolder.LAYOUT_ID, parent, false);
                return (VH) new GroupSingleCameraViewHolder(view, viewModel);
            }
        });

        adapter.registerCreator(101, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(Group4CameraViewHolder.LAYOUT_ID, parent, false);
                return (VH) new Group4CameraViewHolder(view,viewModel);
            }
        });
        adapter.registerCreator(102, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(Group9CameraViewHolder.LAYOUT_ID, parent, false);
                return (VH) new Group9CameraViewHolder(view,viewModel);
            }
        });

        adapter.registerCreator(103, new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(getContext()).inflate(Group16CameraViewHolder.LAYOUT_ID, parent, false);
                return (VH) new Group16CameraViewHolder(view,viewModel);
            }
        });

        binding.recyclerView.setAdapter(adapter);
        // Rows are spaced by 15dp, converted to pixels for the screen's density.
        RecycleLinearDivider linearDivider = new RecycleLinearDivider(DensityUtils.dpToPx(15.0f));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.addItemDecoration(linearDivider);

        // A pull calls reloadOnRefresh, and the state observer later ends the refresh.
        binding.refreshLayout.setOnRefreshListener(refreshLayout -> {
            reloadOnRefresh(refreshLayout);
        });
    }

    private void reloadOnRefresh(RefreshLayout refreshLayout) {
        // Plays only the refresh animation, then loads the groups. The state observer ends it on
        // success or failure, and any other state leaves it running.
        binding.refreshLayout.autoRefreshAnimationOnly();
        viewModel.loadRemoteGroups();
    }

    private void showList() {
        // Shows the list again together with the back icon, which the empty state hides.
        binding.statusView.showContent();
        binding.ivBack.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        emptyView = new NoDeviceEmptyView(getContext());
        // Style 2 is set on the empty view, and its add button opens device selection through the
        // action handler.
        emptyView.setStyle(2);
        emptyView.getAddClickView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionHandler.openDeviceSelect();
            }
        });
        // MultipleStatusView swaps the list out for the custom empty view.
        binding.statusView.showCustom(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
        binding.ivBack.setVisibility(View.GONE);
    }

    @Override
    protected GroupDeviceListViewModel createViewModel() {
        // Scoped to this fragment, so the model survives configuration changes and is cleared
        // along with the fragment.
        return new ViewModelProvider(this).get(GroupDeviceListViewModel.class);
    }


    //click event
    public class GroupActionHandler {
        /**
         * Opens device selection with an empty extras bundle.
         */
        public void openDeviceSelect() {
            startActivity(new Intent(getContext(), DeviceSelectActivity.class).putExtras(new Bundle()));
        }

        public void hideGroupPage() {
            // Hides the fragment and caps its lifecycle at CREATED, so the LiveData observers
            // above go inactive until the cap is lifted. commitAllowingStateLoss lets this run
            // after state is saved, but the change can then be lost on restore.
            getParentFragmentManager().beginTransaction().hide(GroupDeviceListFragment.this).setMaxLifecycle(GroupDeviceListFragment.this, Lifecycle.State.CREATED).commitAllowingStateLoss();
        }
    }

}
