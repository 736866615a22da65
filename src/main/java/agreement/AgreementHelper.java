package agreement;

import android.content.Context;
import android.content.Intent;

import com.module.common.business.ServiceUrlConfig;
import com.module.common.widget.ColoredTextBuilder;
import com.module.login.R;
import com.module.login.business.protocol.ProtocolActivity;

/**
 * The user agreement and privacy policy: their names as links in the login screens' agreement
 * text, and the page that shows each (ProtocolActivity with protocol_title and protocol_url).
 */
public class AgreementHelper {

    public static String getUserAgreement(Context context) {
        return context.getString(R.string.login_agreement_link, context.getString(R.string.user_agreement));
    }

    public static String getPrivacyPolicy(Context context) {
        return context.getString(R.string.login_agreement_link, context.getString(R.string.privacy_policy));
    }

    /**
     * The template takes the two names (%1$s user agreement, %2$s privacy policy); each becomes a
     * link to its page. The TextView needs LinkMovementMethod for the links to take taps.
     */
    public static ColoredTextBuilder buildAgreementText(Context context, String template) {
        String userAgreement = getUserAgreement(context);
        String privacyPolicy = getPrivacyPolicy(context);
        int color = context.getResources().getColor(R.color.src_c1);
        ColoredTextBuilder builder = new ColoredTextBuilder(String.format(template, userAgreement, privacyPolicy));
        builder.highlight(userAgreement).appendClickable(color, v -> openUserAgreement(context));
        builder.highlight(privacyPolicy).appendClickable(color, v -> openPrivacyPolicy(context));
        return builder;
    }

    public static void openUserAgreement(Context context) {
        open(context, context.getString(R.string.user_agreement), ServiceUrlConfig.getUserAgreementUrl());
    }

    public static void openPrivacyPolicy(Context context) {
        open(context, context.getString(R.string.privacy_policy), ServiceUrlConfig.getPrivacyPolicyUrl());
    }

    private static void open(Context context, String title, String url) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("protocol_title", title);
        intent.putExtra("protocol_url", url);
        context.startActivity(intent);
    }
}
