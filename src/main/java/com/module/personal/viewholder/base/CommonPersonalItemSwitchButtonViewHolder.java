/*
 * Binds a settings row with a switch that controls gesture unlock, storing state in PrefsUtils per
 * user account. On bind, the switch takes its state from the item's isArrowVisible flag. Turning
 * the switch off opens the gesture screen with action type 4102 and posts an event. Turning it on
 * writes the account's gesture flag directly. An observer added on the first bind rereads that
 * flag into the currently bound item whenever the event fires.
 */
package com.module.personal.viewholder.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.widget.SwitchButton;
import com.module.personal.R;
import com.module.personal.activity.settings.PersonalGestureLockSettingActivity;
import com.module.personal.databinding.ViewholderPersonalItemWithSwitchButtonBinding;
import com.module.personal.pojo.CommonPersonalSettingItem;

import app.util.AccountManager;
import app.util.PrefsUtils;

import bus.LiveDataBus;

public class CommonPersonalItemSwitchButtonViewHolder extends DmpItemViewHolder<CommonPersonalSettingItem> {

    public static final int LAYOUT_ID = R.layout.viewholder_personal_item_with_switch_button;

    protected ViewholderPersonalItemWithSwitchButtonBinding mBinding;

    /**
     * Set on each bind; the switch listener and the bus observer read it when they run.
     */
    private CommonPersonalSettingItem mData;

    /**
     * Keeps the gesture observer from being registered again when the holder is rebound.
     */
    private boolean mGestureObserverAdded;

    public CommonPersonalItemSwitchButtonViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    @Override
    protected void onCreate(View rootView) {
        mBinding = ViewholderPersonalItemWithSwitchButtonBinding.bind(rootView);
        mBinding.setLifecycleOwner(metaData.lifecycleOwner);

        mBinding.mSwitchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked, boolean isUser) {
                // Only callbacks with isUser false are acted on, and only the gesture-unlock tag
                // has a case; any other tag does nothing.
                if (!isUser) {
                    String itemTag = mData.getItemTag();
                    switch (itemTag) {
                        case "personal_account_security_gesture_unlock_switch": {
                            if (!isChecked) {
                                Bundle params = new Bundle();
                                params.putInt("gesture_action_type", 4102);
                                startActivity(PersonalGestureLockSettingActivity.class, params);
                                // The off path stores nothing itself. Posting to the key this
                                // holder observes makes the observer reread the stored flag into
                                // mData.
                                LiveDataBus.get().with("personal_account_security_gesture_unlock_switch", Boolean.class).postValue(true);
                            } else {
                                // The value is read back under AccountManager.getUserAccount();
                                // both prefixes must yield the same string for the reload to see
                                // what is stored here.
                                PrefsUtils.putBoolean(PrefsUtils.getString("user_account", "") + "_user_gesture_switch", isChecked);
                            }
                            break;
                        }

                    }
                }
            }

        });
    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onUnBind() {

    }

    /**
     * Copies the account's stored gesture flag, default false, into the item's isArrowVisible,
     * which is what onBindItemData uses to set the switch.
     */
    private void getGestureSwitchStatus(CommonPersonalSettingItem item) {
        item.setArrowVisible(PrefsUtils.getBoolean(AccountManager.getUserAccount() + "_user_gesture_switch",
                false));
    }

    @Override
    public void onBindItemData(CommonPersonalSettingItem data) {
        mData = data;
        mBinding.setItem(data);
        mBinding.executePendingBindings();
        // The switch state comes from isArrowVisible, so a value reread by getGestureSwitchStatus
        // shows on the switch only at the next bind.
        mBinding.mSwitchButton.setChecked(data.isArrowVisible());

        // One observer is added on the first bind; it refreshes whichever item is bound when the
        // event arrives.
        if (!mGestureObserverAdded) {
            mGestureObserverAdded = true;
            LiveDataBus.get().with("personal_account_security_gesture_unlock_switch", Boolean.class)
                    .observe(metaData.lifecycleOwner, (it) -> {
                        getGestureSwitchStatus(mData);
                    });
        }

    }

}
