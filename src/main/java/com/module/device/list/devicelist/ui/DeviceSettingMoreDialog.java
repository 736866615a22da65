/*
 * Shows a full-screen dialog of device setting actions whose visible rows depend on a mode and two
 * visibility flags. Each setter stores its value and applies it at once if the view already
 * exists. onCreateView applies the stored values, so setters work before or after the dialog is
 * shown. Clicks reach a SettingActionListener through data binding, and the close button or a tap
 * on the container dismisses the dialog.
 */
package com.module.device.list.devicelist.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.databinding.DataBindingUtil;

import com.module.device.list.R;
import com.module.device.list.databinding.DialogSettingMoreBinding;

public class DeviceSettingMoreDialog extends AppCompatDialogFragment {
    private DialogSettingMoreBinding binding;
    private SettingActionListener listener;
    /**
     * Mode 2 hides the setting icon, alarm push text, setting text and more icon in onCreateView
     * and ignores both visibility flags; any other value uses the flags.
     */
    private int mode = 1;
    private boolean selected;
    private boolean showTopActions = true;
    private boolean showBottomActions = true;

    /**
     * binding is null until onCreateView runs, so calls made before then only store the value.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (binding != null) {
            binding.settingIcon.setSelected(selected);
        }
    }

    /**
     * Once the view exists, this applies the visibility directly, whatever the mode.
     */
    public void setTopActionsVisible(boolean visible) {
        showTopActions = visible;
        if (binding != null) {
            if (visible) {
                binding.settingIcon.setVisibility(View.VISIBLE);
                binding.alarmPushText.setVisibility(View.VISIBLE);
            } else {
                binding.settingIcon.setVisibility(View.GONE);
                binding.alarmPushText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener is kept in a field so onCreateView can bind it if this is called before the
     * view exists.
     */
    public void setListener(SettingActionListener listener) {
        this.listener = listener;
        if (binding != null) {
            binding.setListener(listener);
        }
    }

    public void setBottomActionsVisible(boolean visible) {
        showBottomActions = visible;
        if (binding != null) {
            if (visible) {
                binding.nameEditText.setVisibility(View.VISIBLE);
                binding.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                binding.nameEditText.setVisibility(View.GONE);
                binding.deleteIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Four callbacks, handed to the layout through the binding's listener variable.
     */
    public interface SettingActionListener {
        void onSettingClick();
        void onFirstAction();
        void onSecondAction();
        void onThirdAction();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate.
        setStyle(AppCompatDialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_setting_more, container, true);
        binding.setListener(listener);
        if (mode == 2) {
            binding.settingIcon.setVisibility(View.GONE);
            binding.alarmPushText.setVisibility(View.GONE);
            binding.settingText.setVisibility(View.GONE);
            binding.moreIcon.setVisibility(View.GONE);
        } else {
            if (showTopActions) {
                binding.settingIcon.setVisibility(View.VISIBLE);
                binding.alarmPushText.setVisibility(View.VISIBLE);
            } else {
                binding.settingIcon.setVisibility(View.GONE);
                binding.alarmPushText.setVisibility(View.GONE);
            }
            if (showBottomActions) {
                binding.nameEditText.setVisibility(View.VISIBLE);
                binding.deleteIcon.setVisibility(View.VISIBLE);
            } else {
                binding.nameEditText.setVisibility(View.GONE);
                binding.deleteIcon.setVisibility(View.GONE);
            }
        }
        // The selected state is applied in every mode, including mode 2.
        binding.settingIcon.setSelected(selected);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Both the close button and the container dismiss, so a tap anywhere on the container
        // closes the dialog.
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
