package dialog;

import android.content.Context;

import com.module.common.dialog.ConfirmDialog;
import com.module.login.R;

/**
 * Shown when the cloud refuses to send another verification code (ack 507): the day's limit of
 * codes for this account is reached.
 */
public class SendLimitDialog extends ConfirmDialog {

    public SendLimitDialog(Context context) {
        super(new MaterialTipDialogBuilder(context)
                .setIconRes(R.drawable.login_ic_fail)
                .setMessageRes(R.string.login_codes_upper_limit)
                .setPositiveTextRes(R.string.I_see));
    }
}
