/*
 * Bottom-sheet prompt asking the user to accept the user agreement and privacy policy before
 * continuing. createContentView inflates the layout and stores the views, and onCreate then uses
 * them. onCreate wires both buttons to this dialog and builds the clickable agreement text. Either
 * button dismisses the dialog, and only the agree button then forwards the click to the listener
 * given to the constructor.
 */
package com.module.login.business.protocol;

import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.module.common.dialog.X35BottomSheetDialog;
import com.module.common.widget.ColoredTextBuilder;
import com.module.login.R;

import agreement.AgreementHelper;

public class ProtocolTipDialog extends X35BottomSheetDialog implements View.OnClickListener {

    private TextView agreeContentText;
    private TextView cancelActionView;
    private TextView agreeActionView;
    /**
     * Callback that continues the action the caller held back for consent. It runs only after an
     * agree tap, once the dialog has been dismissed.
     */
    private final View.OnClickListener agreeListener;

    public ProtocolTipDialog(Context context, @NonNull View.OnClickListener agreeListener) {
        super(context);
        this.agreeListener = agreeListener;
    }

    @Override
    protected View createContentView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_protocol_tip, null, false);
        agreeContentText = rootView.findViewById(R.id.agree_content_tv);
        cancelActionView = rootView.findViewById(R.id.cancel_action_tv);
        agreeActionView = rootView.findViewById(R.id.agree_action_tv);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first makes both buttons close the dialog. Cancel does nothing beyond that.
        dismiss();
        if (view.getId() == R.id.agree_action_tv) {
            agreeListener.onClick(view);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelActionView.setOnClickListener(this);
        agreeActionView.setOnClickListener(this);
        setupContentText();
    }

    private void setupContentText() {
        Context context = getContext();
        // 用户协议
        String userProtocol = AgreementHelper.getUserAgreement(context);
        String privacyProtocol = AgreementHelper.getPrivacyPolicy(context);

        String template = getContext().getResources().getString(R.string.login_before_agree_user_privacy);
        int fgColor = context.getResources().getColor(R.color.src_c1);
        // The builder starts from the template and appends each agreement name. Each name is
        // followed by a clickable span in the same colour whose handler opens the matching
        // document through AgreementHelper.
        ColoredTextBuilder textBuilder = new ColoredTextBuilder(template);

        textBuilder.appendText(userProtocol)
                .appendClickable(fgColor, view -> openUserAgreement(context, view));
        textBuilder.appendText(privacyProtocol)
                .appendClickable(fgColor, view -> openPrivacyPolicy(context, view));

        agreeContentText.setText(textBuilder);
        // A transparent highlight stops a tapped span from flashing a background.
        // LinkMovementMethod is what lets the spans receive clicks.
        agreeContentText.setHighlightColor(getContext().getResources().getColor(R.color.src_trans));
        agreeContentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private static void openUserAgreement(Context context, View view) {
        AgreementHelper.openUserAgreement(context);
    }

    private static void openPrivacyPolicy(Context context, View view) {
        AgreementHelper.openPrivacyPolicy(context);
    }
}
