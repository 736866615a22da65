/*
 * Shows a PersonMessageItem in a dialog through data binding and closes when the positive text is
 * tapped. A message can be set before or after the dialog is created, and it reaches the binding
 * once the layout exists.
 */
package bulletin;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.dialog.BaseDialog;
import com.module.notification.databinding.DialogBulletinMessageLayoutBinding;

import alarm.message.PersonMessageItem;

public class BulletinDialog extends BaseDialog {

    private DialogBulletinMessageLayoutBinding binding;
    private PersonMessageItem message;

    public BulletinDialog(@NonNull Context context) {
        super(context);
        setUseShortSide(true);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    public void setMessage(PersonMessageItem message) {
        // The binding is null until onCreate runs, so a message set earlier is only kept in the
        // field and is bound there.
        if(binding != null){
            binding.setData(message);
        }
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogBulletinMessageLayoutBinding.inflate(LayoutInflater.from(getContext()));
        setContentView(binding.getRoot());
        binding.positiveTv.setOnClickListener(this::onCloseClick);
        if(message != null){
            binding.setData(message);
        }
    }
}
