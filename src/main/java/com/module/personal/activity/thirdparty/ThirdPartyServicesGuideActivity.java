/*
 * Shows one of two scrollable setup guides, chosen by a boolean extra that the home screen sends,
 * and titles the page to match. The visible guide and the title are both decided once in onCreate,
 * and the back control simply finishes the activity.
 */
package com.module.personal.activity.thirdparty;

import android.os.Bundle;
import android.view.View;

import com.module.common.base.BaseActivity;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.personal.R;
import com.module.personal.databinding.ActivityThirdPartyServicesGuideBinding;

public class ThirdPartyServicesGuideActivity extends BaseActivity {

    private ActivityThirdPartyServicesGuideBinding binding;
    private CommonIncludeTitleActivityBinding titleBinding;
    private boolean isAlexa = true;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityThirdPartyServicesGuideBinding.inflate(getLayoutInflater());
        // The title bar is bound from the same root view, so the inflated layout must contain the
        // common title views.
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        Bundle extras = getIntent().getExtras();
        // The key, including its trailing space, must match the one ThirdPartyServicesHomeActivity
        // puts. A missing key gives true, so the Alexa guide is the default.
        isAlexa = extras.getBoolean("personal_type_alexa ", true);
        binding.alexaScrollView.setVisibility(isAlexa ? View.VISIBLE : View.GONE);
        binding.googleScrollView.setVisibility(isAlexa ? View.GONE : View.VISIBLE);

        titleBinding.titleTv.setTextColor(getColor(R.color.src_text_c1));
        titleBinding.titleBackFl.setOnClickListener(this::onBackClicked);
        titleBinding.titleTv.setText(getString(isAlexa ? R.string.me_alexa : R.string.me_google_assistant));
        initStatusBar(R.color.src_c40, binding.getRoot());
    }
}
