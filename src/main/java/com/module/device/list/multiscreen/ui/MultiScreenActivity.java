/*
 * A screen for choosing cameras for a multi-screen group. readArguments stores show_last_screen
 * and device_id, and the view model factory reads them, so they must be set before the view model
 * is created. initView builds a two-column grid with a single cell type, and every cell shares the
 * view model. initData watches the view model state: on success it binds the cameras and the
 * selected count, and on failure it shows the message as a toast. The create-group action saves
 * the selection, registers a new group with the device list manager, opens the display screen for
 * it and closes this screen.
 */
package com.module.device.list.multiscreen.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.ViewHolderCreator;
import com.module.common.adapter.divider.RecycleGridDivider;
import com.module.common.base.BaseDataBindingActivity;
import com.module.common.base.CommonState;
import com.module.common.business.DeviceListManager;
import com.module.common.widget.ColoredTextBuilder;
import com.module.device.list.R;
import com.module.device.list.databinding.ActivityMultiScreenBinding;
import com.module.device.list.multiscreen.viewmodel.MultiScreenViewModel;

import com.module.device.list.BR;
import multiscreen.CameraSelection;
import app.route.Navigation;
import app.toast.CustomToast;
import util.CollectionUtils;
import app.util.DensityUtils;
import app.util.StatusBarUtils;

public class MultiScreenActivity extends
        BaseDataBindingActivity<MultiScreenViewModel, ActivityMultiScreenBinding> {

    private DmpMultiItemOneAdapter adapter;
    private boolean showLastScreen = false;
    private String deviceId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_multi_screen;
    }

    @Override
    protected void initData() {
        viewModel.getStateLiveData().observe(this, (new Observer<CommonState<CameraSelection>>() {
            @Override
            public void onChanged(CommonState<CameraSelection> commonState) {
                if (commonState.getState() == CommonState.STATE.STATE_SUCCESS) {
                    CameraSelection selection = commonState.getData();
                    showSelectedCount(selection);
                    // Rows are created with type 1, which matches the creator registered in
                    // initView.
                    adapter.setData(CollectionUtils.toDataItems(selection.getCameras(), 1));
                } else if (commonState.getState() == CommonState.STATE.STATE_FAIL) {
                    CustomToast.makeTextFromString(MultiScreenActivity.this,
                            commonState.getMessage()).enqueue();
                }
            }
        }));

    }

    public void showSelectedCount(CameraSelection selection) {
        // Formats the count into the preview_selected_camera string and colours the number within
        // it. Each success state registers another observer, with this activity as the owner.
        selection.getSelectedCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                String countText = integer + "";
                String format = getResources().getString(R.string.preview_selected_camera, countText);
                ColoredTextBuilder coloredTextBuilder =
                        new ColoredTextBuilder(format).highlight(countText).color(getResources().getColor(R.color.common_f66));
                binding.selectMultiScreenText.setText(coloredTextBuilder);
            }
        });
    }

    @Override
    protected void readArguments(Bundle data) {
        if (data == null) {
            return;
        }
        // Missing keys fall back to false and an empty id.
        showLastScreen = data.getBoolean("show_last_screen", false);
        deviceId = data.getString("device_id", "");
    }

    public class ActionHandler {
        public void createGroup() {
            // Without a selection the user gets a toast and nothing is created.
            if (!viewModel.hasSelection()) {
                CustomToast.makeTextFromString(getContext(),
                        getString(R.string.devicelist_select_camera_first)).enqueue();
                return;
            }
            // The selected ids are saved before the group is built from the same selection.
            viewModel.saveCameraIds();

            // The id is the prefix plus the current milliseconds, for example 12345 gives
            // "GROUP-12345".
            String newGroupId = "GROUP-" + System.currentTimeMillis();
            DeviceListManager.getInstance().createGroupDevice(viewModel.getSelectedCameras(),
                    newGroupId);
            //打开多屏页面
            final Bundle args = new Bundle();
            // The display screen receives the new group id in device_id, together with channel 0
            // and from 2.
            args.putString("device_id", newGroupId);
            args.putInt("channel", 0);
            args.putInt("from", 2);
            Navigation.getPostcard("com.module.device.display.activity.CommonDisplayActivity")
                    .withExtras(args)
                    .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .navigate(MultiScreenActivity.this);
            // Finishing removes the selection screen, so backing out of the display screen does
            // not return here.
            finish();
        }

        public void goBack() {
            onBackPressed();
        }
    }

    @Override
    protected void initView() {
        // Exposes createGroup and goBack to the layout through its handler variable.
        binding.setVariable(BR.handler, new ActionHandler());
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));
        StatusBarUtils.addStatusBarPadding(binding.toolBar);
        adapter = new DmpMultiItemOneAdapter<>(binding.recyclerView, new MetaData(this, this
                , this));
        ViewHolderCreator creator = new ViewHolderCreator() {
            @Override
            public <VH extends DmpItemViewHolder> VH createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(MultiScreenActivity.this).inflate(MultiItemScreenViewHolder.LAYOUT_ID, parent, false);
                // Every cell receives this activity's view model, so selections made in any cell
                // update one shared state.
                return (VH) new MultiItemScreenViewHolder(view, viewModel);
            }
        };
        // 1 is the only registered type, so rows of any other type have no creator.
        adapter.registerCreator(1, creator);
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        binding.recyclerView.setLayoutManager(manager);
        // The 15dp gap is converted to pixels for the grid divider.
        RecycleGridDivider dividerItemDecoration = new RecycleGridDivider(DensityUtils.dpToPx(15.0F));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
    }

    @Override
    protected MultiScreenViewModel createViewModel() {
        // A factory is needed because the view model takes constructor arguments.
        // ViewModelProvider reuses an existing instance for this owner, so the factory runs only
        // when none exists yet.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new MultiScreenViewModel(showLastScreen, deviceId);
            }
        }).get(MultiScreenViewModel.class);
    }
}
