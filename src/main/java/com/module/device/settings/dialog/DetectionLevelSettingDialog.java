/*
 * Bottom-sheet dialog that lets the user pick a motion detection sensitivity of Low, Normal or
 * High with a seek bar and reports it through LevelSelectedListener. createContentView inflates
 * the layout and keeps its binding. onCreate wires the cancel, seek and confirm callbacks and
 * shows the level that matches the string passed in. applyLevel keeps the seek bar progress, image
 * and caption in step. Confirm reads the seek bar position and passes the matching English label
 * to the listener.
 */
package com.module.device.settings.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.module.common.dialog.X35BottomSheetDialog;
import com.module.device.settings.R;
import com.module.device.settings.databinding.DevSettingDialogMotionDetectionSensitivityBinding;

public class DetectionLevelSettingDialog extends X35BottomSheetDialog {
    /**
     * Each index matches the LOW, NORMAL and HIGH constants, so a label's position is its seek bar
     * progress. The same labels are used to read the incoming level and to report the chosen one.
     */
    private static final String[] LEVEL_LABELS = new String[]{"Low", "Normal", "High"};
    private static final int LOW = 0;
    private static final int NORMAL = 1;
    private static final int HIGH = 2;
    private String initialLevel;
    private LevelSelectedListener listener;

    private DevSettingDialogMotionDetectionSensitivityBinding binding;

    public DetectionLevelSettingDialog(Context context, String currentLevel, LevelSelectedListener listener) {
        super(context);
        this.initialLevel = currentLevel;
        this.listener = listener;
    }

    @Override
    protected View createContentView(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        // Inflated with no parent and not attached; the returned root becomes the dialog content.
        binding = DataBindingUtil.inflate(
                from,
                R.layout.dev_setting_dialog_motion_detection_sensitivity,
                null,
                false);
        return binding.getRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // binding is set in createContentView, which must have run before this method uses it.
        super.onCreate(savedInstanceState);
        binding.setPrimaryClickListener(this::onCancelClicked);
        binding.setSeekStopListener(this::onSeekBarProgressChanged);
        binding.setSecondaryClickListener(this::onConfirmClicked);

        // Matching is exact and case-sensitive: "Normal" selects 1, while "normal", null or any
        // unknown string leaves matchExist false and falls back to LOW.
        boolean matchExist = false;
        for (int i = 0; i < LEVEL_LABELS.length; i++) {
            if (LEVEL_LABELS[i].equals(initialLevel)) {
                applyLevel(i);
                matchExist = true;
            }
        }
        if (!matchExist) {
            applyLevel(LOW);
        }
    }

    private void onCancelClicked(View v) {
        dismiss();
    }

    /**
     * Runs only when the user lets go of the seek bar, so the image and caption update once per
     * drag, not on every step.
     */
    private void onSeekBarProgressChanged(SeekBar seekBar) {
        applyLevel(seekBar.getProgress());
    }

    private void onConfirmClicked(View v) {
        dismiss();
        // Progress 0, 1 or 2 indexes LEVEL_LABELS directly; for example, 2 reports "High".
        final int level = binding.seekBar.getProgress();
        if (null != listener) {
            listener.onLevelSelected(LEVEL_LABELS[level]);
        }
    }

    private void applyLevel(int detectionLevel) {
        // Calls made before createContentView has set the binding are ignored.
        if (null == binding) return;
        // Progress is set from the raw value before clamping. An out-of-range value such as 5
        // still reaches the seek bar, while the picture and text fall back to the Normal case.
        binding.setProgress(detectionLevel);
        if (detectionLevel < LOW || detectionLevel > HIGH) {
            detectionLevel = NORMAL;
        }
        switch (detectionLevel) {
            case LOW:
                binding.setLevel(R.drawable.setting_sensitivity_img_low);
                binding.setText(getContext().getString(R.string.devicesetting_Motion_sensitivity_low));
                break;
            case HIGH:
                binding.setLevel(R.drawable.setting_sensitivity_img_high);
                binding.setText(getContext().getString(R.string.devicesetting_Motion_sensitivity_high));
                break;
            case NORMAL:
            default:
                binding.setLevel(R.drawable.setting_sensitivity_img_medium);
                binding.setText(getContext().getString(R.string.devicesetting_Motion_sensitivity_Medium));
                break;
        }
    }

    public interface LevelSelectedListener {
        void onLevelSelected(String level);
    }
}
