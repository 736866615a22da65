/*
 * Hosts the message centre's tabs in one container. Each tab's fragment is created the first time
 * it is selected, and tabs are switched by hiding and showing rather than replacing, so every
 * fragment keeps its state. Both the radio buttons' checked callback and a LiveDataBus event go
 * through showTab. The event opens the single-event tab and sets singleEventSelected, which the
 * back arrow and the back button use to return to the multiple-event tab instead of leaving. On
 * every resume a banner appears when notifications are off, with a link to the system settings.
 */
package com.module.device.notification.alarm.newui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;

import com.ralrevio.sdk.common.utils.NotificationUtils;
import com.module.common.base.BaseDataBindingActivity;
import com.module.notification.R;
import com.module.notification.databinding.ActivityMessageCenterBinding;

import app.util.StatusBarUtils;
import bus.LiveDataBus;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseDataBindingActivity<ViewModel, ActivityMessageCenterBinding> {

    /**
     * Tab fragments keyed by the checked view id. Any id not matched by the first three branches
     * of showTab maps to the bulletin fragment.
     */
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * True only while the single-event tab was opened by the bus event. Back navigation and
     * choosing a tab both reset it.
     */
    private boolean singleEventSelected = false;

    private void onSingleEventNotified(Boolean show) {
        if (!show) {
            return;
        }
        singleEventSelected = true;
        showTab(R.id.event_special_id);
    }

    /**
     * Fragments the manager has restored under these tags are not in the new, empty map, so
     * showTab would add a second fragment per tag. Removing them first leaves one fragment per tag
     * in the container.
     */
    private void removeStaleFragments() {
        List<Fragment> staleFragments = new ArrayList<>();
        List<String> tags = new ArrayList<>();
        tags.add("event_multiple_message");
        tags.add("event_single_message");
        tags.add("share_message");
        tags.add("bulletin_message");
        for (String tag : tags) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                staleFragments.add(fragment);
            }
        }
        if (staleFragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : staleFragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The event tab shows the type switch group and hides the title, while the single-event tab
     * does the reverse. The share and bulletin tabs leave both as they are. A fragment is created
     * and added with its tag only when the map has none for that id.
     */
    private void showTab(int checkedId) {
        Fragment visibleFragment;
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (checkedId == R.id.event_rb) {
            binding.eventTypeGroup.setVisibility(View.VISIBLE);
            binding.titleTv.setVisibility(View.GONE);
            visibleFragment = fragments.get(checkedId);
            if (visibleFragment == null) {
                visibleFragment = new EventMultipleMessageFragment();
                // Every new tab fragment receives the activity's intent extras as its arguments.
                visibleFragment.setArguments(getIntent().getExtras());
                fragments.put(checkedId, visibleFragment);
                beginTransaction.add(R.id.container, visibleFragment, "event_multiple_message");
            }
        } else if (checkedId == R.id.event_special_id) {
            binding.eventTypeGroup.setVisibility(View.GONE);
            binding.titleTv.setVisibility(View.VISIBLE);
            visibleFragment = fragments.get(checkedId);
            if (visibleFragment == null) {
                visibleFragment = new EventSingleMessageFragment();
                visibleFragment.setArguments(getIntent().getExtras());
                fragments.put(checkedId, visibleFragment);
                beginTransaction.add(R.id.container, visibleFragment, "event_single_message");
            }
        } else if (checkedId == R.id.share_rb) {
            visibleFragment = fragments.get(checkedId);
            if (visibleFragment == null) {
                visibleFragment = new ShareMessageFragment();
                visibleFragment.setArguments(getIntent().getExtras());
                fragments.put(checkedId, visibleFragment);
                beginTransaction.add(R.id.container, visibleFragment, "share_message");
            }
        } else {
            visibleFragment = fragments.get(checkedId);
            if (visibleFragment == null) {
                visibleFragment = new BulletinMessageFragment();
                visibleFragment.setArguments(getIntent().getExtras());
                fragments.put(checkedId, visibleFragment);
                beginTransaction.add(R.id.container, visibleFragment, "bulletin_message");
            }
        }
        // Hides every cached fragment except the chosen one, including any fragment added in this
        // same transaction, so only one tab is visible.
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(fragments.keyAt(i));
            if (fragment != visibleFragment) {
                beginTransaction.hide(fragment);
            } else {
                beginTransaction.show(fragment);
            }
        }
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initData() {
        ClickHandler listener = new ClickHandler();
        binding.setListener(listener);
        // Calls the handler directly so the second radio button's tab is shown when the activity
        // starts.
        binding.radioSecond.setChecked(true);
        listener.onTabChecked(binding.radioSecond, true);
        // Observed with this activity as the lifecycle owner, so events stop once it is destroyed.
        LiveDataBus.get().with("notify_event_message_to_single", Boolean.class)
                .observe(this, this::onSingleEventNotified);
    }

    @Override
    protected void readArguments(Bundle bundle) {
    }

    @Override
    protected void initView() {
        // Has to run before the first showTab so that restored fragments are gone before new ones
        // are added.
        removeStaleFragments();
        StatusBarUtils.setLightMode(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));
        StatusBarUtils.fitStatusBarHeight(binding.backIv);
        StatusBarUtils.fitStatusBarHeight(binding.eventTypeGroup);
        StatusBarUtils.fitStatusBarHeight(binding.deleteIv);
        StatusBarUtils.fitStatusBarHeight(binding.titleTv);
    }

    @Override
    protected ViewModel createViewModel() {
        // This activity uses no view model of its own.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Leaving the single-event tab takes the user back to the multiple-event tab instead of
        // closing the activity.
        if (singleEventSelected) {
            singleEventSelected = false;
            showTab(R.id.event_rb);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        // Checked on every resume so the banner updates when the user comes back from the system
        // settings.
        super.onResume();
        boolean enabled = NotificationUtils.isNotificationEnabled(this);
        binding.notifyLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
    }

    public class ClickHandler {

        public void onBackClick(View view) {
            if (singleEventSelected) {
                singleEventSelected = false;
                showTab(R.id.event_rb);
                return;
            }
            finish();
        }

        public void onEmptyClick(View view) {
        }

        /**
         * A radio group fires for the button that loses its check as well as the one that gains
         * it, so only the newly checked button switches tabs. Choosing a tab directly clears
         * singleEventSelected.
         */
        public void onTabChecked(CompoundButton v, boolean checked) {
            if (!checked) {
                return;
            }
            singleEventSelected = false;
            showTab(v.getId());
        }

        public void onCloseTipClick(View view) {
            binding.notifyLayout.setVisibility(View.GONE);
        }

        @SuppressLint("QueryPermissionsNeeded")
        public void onOpenNotificationSettings(View view) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
            intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            }
            startActivity(intent);
        }
    }
}
