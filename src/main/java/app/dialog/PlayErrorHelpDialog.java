/*
 * Shows a troubleshooting dialog for a device, with a bottom animation, a title, an icon, up to
 * five tip lines and an OK button that only closes it. onCreate reads the device without a null
 * check, so setDevice must be called before the dialog is created. Devices for which hasCameraDash
 * returns true get three fixed tips and a settings icon. Other devices get five tips, with tips 2
 * and 3 chosen by LTE support.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.business.DeviceWrapper;
import com.module.common.business.LteSupportChecker;
import com.module.common.dialog.BaseDialog;
import com.module.display.R;
import com.module.display.databinding.DialogPlayErrorHelpLayoutBinding;

public class PlayErrorHelpDialog extends BaseDialog {
    private DialogPlayErrorHelpLayoutBinding binding;
    private Context context;
    private DeviceWrapper device;

    public PlayErrorHelpDialog(@NonNull Context activity) {
        super(activity);
        context = activity;
    }

    /**
     * The OK button only closes the dialog; it starts no other action.
     */
    private void onTroubleshootClick(View v) {
        close();
    }

    public void close() {
        dismiss();
    }

    public void setDevice(DeviceWrapper device) {
        this.device = device;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPlayErrorHelpLayoutBinding.inflate(getLayoutInflater());
        getWindow().getAttributes().windowAnimations = R.style.common_dialog_fragment_bottom_default;
        setContentView(binding.getRoot());

        // In this branch the title is made visible and tips 4 and 5 are hidden, so only three tips
        // show. Tips 2 and 3 use the 4G and SIM card texts whatever the LTE support.
        if (device.hasCameraDash()) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.titleText.setText(R.string.devicelist_troubleshoot);
            binding.helpTip4Text.setVisibility(View.GONE);
            binding.helpTip5Text.setVisibility(View.GONE);
            binding.iconImage.setImageResource(R.drawable.popup_ic_set);

            int help1Text = R.string.devicelist_troubleshoot_offline_1;
            int help2Text = R.string.devicelist_4G_device_offline_2;
            int help3Text = R.string.adddevice_fail_confirm_SIM_card_internet;
            binding.helpTip1Text.setText(help1Text);
            binding.helpTip2Text.setText(help2Text);
            binding.helpTip3Text.setText(help3Text);
        } else {
            // LTE devices get the 4G variants of tips 2 and 3. Tips 1, 4 and 5 and the title are
            // the same either way, and the icon and title visibility are left as the layout sets
            // them.
            boolean isLte = LteSupportChecker.supportsLte(device);
            int help2Text = isLte ? R.string.devicelist_4G_device_offline_2 : R.string.devicelist_troubleshoot_offline_2;
            int help3Text = isLte ? R.string.devicelist_4G_device_offline_3 : R.string.devicelist_troubleshoot_offline_3;
            binding.titleText.setText(R.string.devicelist_troubleshoot);
            binding.helpTip1Text.setText(R.string.devicelist_troubleshoot_offline_1);
            binding.helpTip2Text.setText(help2Text);
            binding.helpTip3Text.setText(help3Text);
            binding.helpTip4Text.setText(R.string.devicelist_troubleshoot_offline_4);
            binding.helpTip5Text.setText(R.string.devicelist_troubleshoot_offline_5);
        }
        binding.confirmTextView.setText(R.string.ok);
        binding.confirmTextView.setOnClickListener(view -> onTroubleshootClick(view));
    }
}
