/*
 * Shows a dialog for entering or confirming a preset name. Confirm and cancel are passed, together
 * with the trimmed name and a stored image path, to a ConfirmCallback whose return value decides
 * whether the dialog closes. setButtonsVisible switches between the input area and an icon with a
 * message. Every setter except setCallback and setImagePath writes through binding, which is only
 * assigned in onCreate, so they must be called after the dialog is created.
 */
package app.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.module.common.dialog.BaseDialog;
import com.module.display.R;
import com.module.display.databinding.DialogPresetSettingBinding;

public class PresetSettingDialog extends BaseDialog {
    private DialogPresetSettingBinding binding;
    private ConfirmCallback callback;
    /**
     * This path is never read by the dialog itself; it is handed back unchanged with each
     * callback.
     */
    private String imagePath;

    public PresetSettingDialog(Context activity) {
        super(activity);
    }

    private void onConfirmClick(View v) {
        confirmEdit();
    }

    private void onCancelClick(View v) {
        cancelEdit();
    }

    /**
     * Cancel reports yes=false with a null input. If the callback returns false the dialog stays
     * open; without a callback it simply closes.
     */
    void cancelEdit() {
        if (callback != null) {
            boolean closeDialog = callback.onConfirm(false, null, imagePath);
            if (closeDialog) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    void confirmEdit() {
        // The text is trimmed, so "  Door  " is reported as "Door" and blank input as an empty
        // string.
        String name = binding.nameEdit.getText().toString().trim();
        if (callback != null) {
            boolean closeDialog = callback.onConfirm(true, name, imagePath);
            if (closeDialog) {
                dismiss();
            }
        } else {
            dismiss();
        }
    }

    public void setMessage(String msg) {
        binding.deleteTipsText.setText(msg);
    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public void setHintRes(int hintRes) {
        binding.nameEdit.setHint(hintRes);
    }

    public void setInputText(String inputText) {
        binding.nameEdit.setText(inputText);
        // The cursor is moved to the end only when the text is 12 characters or fewer; longer text
        // keeps the default selection. inputText must not be null.
        if (inputText.length() <= 12) {
            binding.nameEdit.setSelection(inputText.length());
        }
    }

    public void setButtonsVisible(boolean show) {
        // Passing true shows the input area and hides the icon and message; passing false does the
        // reverse.
        if (show) {
            binding.addLayout.setVisibility(View.VISIBLE);
            binding.iconImage.setVisibility(View.GONE);
            binding.deleteTipsText.setVisibility(View.GONE);
        } else {
            binding.addLayout.setVisibility(View.GONE);
            binding.iconImage.setVisibility(View.VISIBLE);
            binding.deleteTipsText.setVisibility(View.VISIBLE);
        }
    }

    public void setHelperText(String helperText) {
        binding.titleText.setText(helperText);
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogPresetSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Resources resources = activity.getResources();
        // Only the cancel label is set here; the confirm label comes from the layout.
        binding.cancelText.setText(resources.getString(R.string.cancel));
        binding.confirmText.setOnClickListener(v -> onConfirmClick(v));
        binding.cancelText.setOnClickListener(v -> onCancelClick(v));
    }

    public interface ConfirmCallback {
        /**
         * The callback returns true to have the dialog close itself, or false to keep it open, for
         * example so the user can correct invalid input.
         */
        boolean onConfirm(boolean yes, String input, String imagePath);
    }
}
