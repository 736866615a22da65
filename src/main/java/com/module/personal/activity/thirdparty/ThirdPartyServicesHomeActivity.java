/*
 * Lets the user link or unlink an account with an external voice assistant service and shows guide
 * pages for it. onCreate reads the intent, which carries either a boolean type extra or a VIEW
 * deep link with an authorization code. It then sets up the views and queries the bind status.
 * Each server call shows a loading dialog and reports back through a callback that hides it,
 * updates the bound flag and calls updateBindViews. Two panels share the screen, and showingHome
 * tracks which one is visible for back handling. For binding method 2, unbinding instead launches
 * the external app, and the status is queried again when this activity resumes.
 */
package com.module.personal.activity.thirdparty;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ralrevio.sdk.smartapi.api.DMPSmartApiAgent;
import com.ralrevio.sdk.smartapi.api.bean.AlexaThirdParam;
import com.ralrevio.sdk.smartapi.api.bean.DMPRedirectUriBean;
import com.ralrevio.sdk.smartapi.api.bean.DMPThirdBririRelStatus;
import com.module.common.base.BaseActivity;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import app.toast.CustomToast;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.personal.R;
import com.module.personal.databinding.ActivityThirdPartServicesHomeBinding;

import app.response.ApiResult;


import app.util.AccountManager;

public class ThirdPartyServicesHomeActivity extends BaseActivity {
    private ActivityThirdPartServicesHomeBinding binding;
    /**
     * True for the Alexa page and false for the Google page. It is set from the extra or forced
     * true by a deep link, and initView, loadSettings and openGuide all read it.
     */
    private boolean isAlexa = true;
    /**
     * True while the main panel is shown and false while the guide panel is. handleBack and
     * onBackPressed use it to step back to the main panel before finishing.
     */
    private boolean showingHome = true;
    /**
     * Last known link state. Only the status, bind and unbind callbacks change it, and
     * updateBindViews turns it into button visibility.
     */
    private boolean bound = false;
    /**
     * Set after the external app is launched, so that onResume queries the status once when the
     * user comes back.
     */
    private boolean openedAmazonApp = false;
    /**
     * Built on the first unbind tap and reused afterwards, so its texts reflect bindingMethod as
     * it was at that first tap.
     */
    private ConfirmDialog.MaterialTipDialogBuilder unbindDialog;
    /**
     * Filled in by the status query. The value 2 sends unbinding to the external app and changes
     * the dialog texts; the default 0 uses the API unbind.
     */
    private int bindingMethod;
    /**
     * Set when the activity is launched by a VIEW intent, so loadSettings skips the status query
     * while the bind from the link is in flight.
     */
    private boolean fromDeepLink = false;
    private CommonIncludeTitleActivityBinding titleBinding;
    /**
     * "development" when developer mode is enabled, otherwise "live". It is sent with both the URL
     * request and the bind call.
     */
    private String skillStage;

    private void onBackClicked(View view) {
        handleBack();
    }

    private void onLoginClicked(View view) {
        requestAlexaUrl();
    }

    private void onGuideClicked(View view) {
        showSkillPage();
    }

    private void onSettingsClicked(View view) {
        openGuide();
    }

    private void onUnbindClicked(View view) {
        showUnbindDialog();
    }

    /**
     * The result may arrive after the activity has started finishing, in which case dialogs and
     * views are left alone. On success the redirect URI is opened in the external app, which also
     * finishes this screen.
     */
    private void onAlexaUrlResult(ApiResult result, DMPRedirectUriBean data) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideLoadingDialog();
        if (result.isDone() && data != null) {
            openUrl(data.getRedirectUri());
        } else {
            CustomToast.makeTextWithFlag(this, getString(R.string.preview_network_error), true).enqueue();
        }
    }

    private void onUnbindConfirmed(View view) {
        unbindThird();
    }

    /**
     * Only a successful unbind reply clears bound. A failure leaves the buttons as they were and
     * shows an error toast.
     */
    private void onUnbindResult(ApiResult result) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideLoadingDialog();
        boolean ok = result.isDone();
        showToast(ok, getString(ok ? R.string.me_unbundle_successfully : R.string.me_unbind_failed));
        if (ok) {
            bound = false;
            updateBindViews();
        }
    }

    /**
     * Returns from the guide panel to the main panel, or finishes when the main panel is already
     * showing.
     */
    private void handleBack() {
        if (!showingHome) {
            showingHome = true;
            binding.thirdPartyLayout.setVisibility(View.VISIBLE);
            binding.thirdPartyGuideLayout.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void showSkillPage() {
        showingHome = false;
        binding.thirdPartyLayout.setVisibility(View.GONE);
        binding.thirdPartyGuideLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the skillStage that loadSettings set during onCreate. The loading dialog stays up
     * until onAlexaUrlResult hides it.
     */
    private void requestAlexaUrl() {
        AlexaThirdParam para = new AlexaThirdParam();
        para.setSkillStage(skillStage);
        showLoadingDialog();
        DMPSmartApiAgent.getThirdAlexaUrl(para, this::onAlexaUrlResult);
    }

    private void openGuide() {

        Intent intent = new Intent(this, ThirdPartyServicesGuideActivity.class);
        // Uses the same key, trailing space included, that the guide activity reads.
        intent.putExtra("personal_type_alexa ", isAlexa);
        startActivity(intent);
    }

    private void showToast(boolean success, String text) {
        CustomToast t = new CustomToast(this);
        t.setIcon(success ? R.mipmap.me_ic_circle_successfully : R.mipmap.me_ic_circle_error);
        t.setMessage(text);
        t.setDuration(Toast.LENGTH_SHORT);
        t.show();
    }

    private void showUnbindDialog() {
        if (unbindDialog == null) {
            unbindDialog = new ConfirmDialog.MaterialTipDialogBuilder(this);
            unbindDialog.setTitle(getString(R.string.me_unbind_amazon_account))
                    .setMessage(getString(R.string.me_unbind_describe))
                    .setPositiveText(getString(R.string.me_unbundle))
                    .setNegativeText(getString(R.string.cancel))
                    .setIconRes(R.mipmap.me_ic_circle_remind);
            // For binding method 2 the title is blanked and the message and positive text are
            // replaced, because confirming then opens the external app instead of calling the API.
            if (bindingMethod == 2) {
                unbindDialog.setTitle("")
                        .setMessage(getString(R.string.me_unbind_amazon_account_dialog))
                        .setPositiveText(getString(R.string.confirm));
            }
            unbindDialog.create();

            // The listener is attached only once, together with the builder, while createAndShow
            // runs on every tap.
            unbindDialog.setPositiveListener(this::onUnbindConfirmed);
        }
        unbindDialog.createAndShow();
    }

    private void unbindThird() {
        // binding method 2 is undone in the Alexa app instead of through the API
        if (bindingMethod == 2) {
            openAmazonApp();
        } else {
            showLoadingDialog();
            // Uses the same type value 9 as the status query; the result arrives in
            // onUnbindResult.
            DMPSmartApiAgent.unBindThird(9, this::onUnbindResult);
        }
    }

    /**
     * When not bound, the login button and the more-ways link are visible and the unbind button is
     * hidden; when bound, it is the reverse.
     */
    private void updateBindViews() {
        binding.thirdPartyLoginButton.setVisibility(bound ? View.GONE : View.VISIBLE);
        binding.thirdPartyMoreWaysText.setVisibility(bound ? View.GONE : View.VISIBLE);
        binding.thirdPartyUnbindButton.setVisibility(bound ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        initStatusBar(R.color.src_c40, binding.getRoot());
        binding.thirdPartyImage.setImageResource(isAlexa ? R.mipmap.me_alexa_logo_1 : R.mipmap.me_google_logo_1);
        binding.thirdPartyText.setText(getString(isAlexa ? R.string.me_linking_amazon_control : R.string.me_linking_Google_control));
        binding.thirdPartyLoginButton.setText(getString(isAlexa ? R.string.me_login_amazon_account : R.string.me_connect_google_assistant));

        binding.thirdPartyGuideImage.setImageResource(isAlexa ? R.mipmap.me_alexa_logo_2 : R.mipmap.me_google_logo_2);
        binding.thirdPartyGuideTitleText.setText(getString(isAlexa ? R.string.me_connect_amazon_alexa : R.string.me_connect_google_assistant));
        binding.thirdPartyGuideText.setText(getString(isAlexa ? R.string.me_control_alexa_device : R.string.me_control_google_device));

        binding.thirdPartyUnbindButton.setText(getString(R.string.me_unbind_amazon_account));
        // The warning tip appears only on the Google page, and only when the locale country is not
        // CN.
        binding.thirdPartyGuideWarnTipText.setVisibility(!isAlexa && !isChinaLocale() ? View.VISIBLE : View.GONE);

        binding.thirdPartyLayout.setVisibility(View.VISIBLE);
        binding.thirdPartyGuideLayout.setVisibility(View.GONE);

        titleBinding.titleBackFl.setOnClickListener(this::onBackClicked);
        binding.thirdPartyLoginButton.setOnClickListener(this::onLoginClicked);
        binding.thirdPartyMoreWaysText.setOnClickListener(this::onGuideClicked);
        binding.connectionTutorialLayout.setOnClickListener(this::onSettingsClicked);
        binding.thirdPartyUnbindButton.setOnClickListener(this::onUnbindClicked);

        // Both account buttons are hidden when the external app is missing or the Google page is
        // shown. loadSettings makes no status query in these cases either, so updateBindViews does
        // not show them again on that path.
        if (!isPackageInstalled("com.amazon.dee.app") || !isAlexa) {
            binding.thirdPartyLoginButton.setVisibility(View.GONE);
            binding.thirdPartyUnbindButton.setVisibility(View.GONE);
        }
    }

    /**
     * Exchanges the code from the deep link for a link. The stage is computed here because
     * handleIntentCode runs before loadSettings sets it.
     */
    private void bindAlexa(String code) {
        showLoadingDialog();
        AlexaThirdParam para = new AlexaThirdParam();
        skillStage = AccountManager.isDevEnable() ? "development" : "live";
        para.setSkillStage(skillStage);
        para.setCode(code);
        DMPSmartApiAgent.bindThirdAlexa(para, this::onBindResult);
    }

    private void openAmazonApp() {
        try {
            // If the package has no launch intent or cannot start, the exception is swallowed and
            // openedAmazonApp stays false, so nothing is queried on resume.
            startActivity(getPackageManager().getLaunchIntentForPackage("com.amazon.dee.app"));
            openedAmazonApp = true;
        } catch (Exception ignored) {
        }
    }

    /**
     * The URL is opened only inside the external app's package, and this activity finishes on
     * success. On failure nothing happens; the loading dialog is already hidden, so the user stays
     * on this screen.
     */
    private void openUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.amazon.dee.app");
            startActivity(intent);
            finish();
        } catch (Exception ignored) {
        }
    }

    private void handleIntentCode() {
        Intent intent = getIntent();
        // Only a VIEW intent counts as a deep link, and it forces the Alexa page regardless of the
        // extra.
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            isAlexa = true;
            fromDeepLink = true;
            String code = "";
            Uri data = intent.getData();
            if (data != null) {
                try {
                    code = data.getQueryParameter("code");
                } catch (Exception e) {
                    JaLog.logError("ThirdPartyServices", "getQueryParameter error!", e);
                }
                // fall back to cutting the code out of the raw URI string
                if (TextUtils.isEmpty(code)) {
                    try {
                        String dataLocal = data.toString();
                        if (!TextUtils.isEmpty(dataLocal)) {
                            int start = dataLocal.indexOf("code=");
                            int end = start >= 0 ? dataLocal.indexOf("&", start) : -1;
                            if (start >= 0) {
                                code = dataLocal.substring(start + 5, end >= 0 ? end : dataLocal.length());
                            }
                        }
                    } catch (Exception e) {
                        JaLog.logError("ThirdPartyServices", "parse uri error!", e);
                    }
                }
            }

            // An empty code means no bind call, and because fromDeepLink is already set, no status
            // query either.
            if (!TextUtils.isEmpty(code)) {
                bindAlexa(code);
            }
        }
    }

    /**
     * Runs last in onCreate, so fromDeepLink and isAlexa are already settled when it checks them.
     */
    private void loadSettings() {
        skillStage = AccountManager.isDevEnable() ? "development" : "live";
        if (!fromDeepLink && isAlexa &&
                isPackageInstalled("com.amazon.dee.app")) {
            queryBindStatus();
        }
    }

    private void readIntentExtras() {
        BaseBundle extras = getIntent().getExtras();
        if (extras != null) {
            isAlexa = extras.getBoolean("personal_type_alexa ", true);
        }
        handleIntentCode();
    }

    /**
     * GET_ACTIVITIES only shapes the returned info; whether the package is found alone decides the
     * result.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    private boolean isChinaLocale() {
        return "CN".equals(getResources().getConfiguration().locale.getCountry());
    }

    private void onBindResult(ApiResult result) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideLoadingDialog();
        boolean ok = result.isDone();
        showToast(ok, getString(ok ? R.string.me_bind_successfully : R.string.me_bind_failed));
        if (ok) {
            bound = true;
            updateBindViews();
        }
    }

    /**
     * Status 1 means bound. A failed query is treated as unbound, so the login button shows along
     * with a network error toast.
     */
    private void onBindStatusResult(ApiResult result, DMPThirdBririRelStatus data) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideLoadingDialog();
        boolean ok = result.isDone() && data != null;
        if (ok) {
            bound = data.getStatus() == 1;
            bindingMethod = data.getBindingMethod();
            updateBindViews();
        } else {
            bound = false;
            updateBindViews();
            CustomToast.makeTextWithFlag(this, getString(R.string.preview_network_error), true).enqueue();
        }
    }

    /**
     * Repeats the logic of handleBack so the system back key and the title back control behave the
     * same.
     */
    @Override
    public void onBackPressed() {
        if (!showingHome) {
            showingHome = true;
            binding.thirdPartyLayout.setVisibility(View.VISIBLE);
            binding.thirdPartyGuideLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityThirdPartServicesHomeBinding.inflate(getLayoutInflater());
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        // Order matters: initView reads the isAlexa value set here, and loadSettings reads
        // fromDeepLink. A deep-link bind request may be sent before the views are set up; its
        // callback arrives later.
        readIntentExtras();
        initView();
        loadSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after the query so later resumes do not repeat it.
        if (openedAmazonApp) {
            queryBindStatus();
            openedAmazonApp = false;
        }
    }

    /**
     * Always shows the loading dialog, which onBindStatusResult hides once the reply arrives.
     */
    public void queryBindStatus() {
        showLoadingDialog();
        DMPSmartApiAgent.getBindStatus(9, this::onBindStatusResult);
    }
}
