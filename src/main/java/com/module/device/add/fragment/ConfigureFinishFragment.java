/*
 * Lets the user name a newly added device and then returns to the home screen. Once the option
 * container has been laid out with a width, it is filled with one tappable label per name resource
 * from the view model, and tapping one copies its text into the name field. Submitting shows a
 * loading dialog and asks the view model to rename the device. The success LiveData then closes
 * the dialog and opens home with a refresh flag.
 */
package com.module.device.add.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.route.Navigation;

import com.blankj.utilcode.util.ConvertUtils;
import com.module.common.base.BaseDataBindingFragment;
import com.module.device.add.R;
import com.module.device.add.databinding.FragmentAddDeviceConfigureFinishBinding;
import com.module.device.add.vm.fragment.ConfigureFinishVm;

public class ConfigureFinishFragment extends BaseDataBindingFragment<ConfigureFinishVm, FragmentAddDeviceConfigureFinishBinding> {
    private String deviceId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_configure_finish;
    }

    @Override
    protected void initData() {
        viewModel.getSuccessLiveData().observe(this, this::openHomeWithRefresh);
    }

    @Override
    protected void readArguments(Bundle arguments) {

    }

    @Override
    protected void initView() {
        // Options are sized from the container's width, so building waits for a layout pass with a
        // non-zero measured width. The listener then removes itself so the options are built only
        // once.
        binding.usualFl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (binding.usualFl.getMeasuredWidth() > 0) {
                    binding.usualFl.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    populateOptions();
                }
            }
        });
        binding.completeSl.setOnClickListener(this::submitName);
        binding.nameClearIv.setOnClickListener(this::clearName);
    }

    @Override
    protected ConfigureFinishVm createViewModel() {
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new ConfigureFinishVm();
            }
        }).get(ConfigureFinishVm.class);
    }

    private void populateOptions() {
        ViewGroup.LayoutParams layoutParams = binding.usualNameTv.getLayoutParams();
        // The text size is read in pixels and converted to sp because setTextSize(float) expects
        // sp.
        float textSize = ConvertUtils.px2sp(binding.usualNameTv.getTextSize());
        int padding = binding.usualNameTv.getPaddingTop();
        int textColor = binding.usualNameTv.getCurrentTextColor();
        // For a container 1000 px wide, each option is at least 270 px wide and 90 px tall.
        int minWidth = (int) (binding.usualFl.getWidth() * 0.27f);
        int minHeight = minWidth / 3;
        // Existing children are cleared first. Every option then copies the template label's
        // layout params, text size and color, and uses its top padding on all four sides.
        binding.usualFl.removeAllViews();
        for (int id : viewModel.getStepNameResIds()) {
            TextView textView = new TextView(getContext());
            textView.setText(id);
            textView.setMinWidth(minWidth);
            textView.setMinHeight(minHeight);
            textView.setTextSize(textSize);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.device_selector_item_cor_bg);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(padding, padding, padding, padding);
            textView.setOnClickListener(this::onOptionClicked);
            binding.usualFl.addView(textView);
        }
    }

    private void onOptionClicked(View view) {
        String text = ((TextView) view).getText().toString();
        if (!TextUtils.isEmpty(text)) {
            binding.nameEd.setText(text);
            // The cursor is placed after the inserted text.
            binding.nameEd.setSelection(text.length());
        }
    }


    private void openHomeWithRefresh(Boolean isAddWithId) {
        hideLoadingDialog();
        Bundle extra = new Bundle();
        // The Boolean delivered by the success LiveData is forwarded to home under
        // bundle_add_list_add_by_id_refresh.
        extra.putBoolean("bundle_add_list_add_by_id_refresh", isAddWithId);
        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity", extra);
    }

    private void submitName(View view) {
        showLoadingDialog();
        // An empty field falls back to the add_my_camera string as the name.
        String name = TextUtils.isEmpty(binding.nameEd.getText()) ? getString(R.string.add_my_camera) : binding.nameEd.getText().toString();
        viewModel.renameDevice(deviceId, name);
    }

    private void clearName(View view) {
        binding.nameEd.setText("");
    }
}
