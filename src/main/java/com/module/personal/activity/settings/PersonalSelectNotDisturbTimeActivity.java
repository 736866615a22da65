/*
 * Lets the user pick a do-not-disturb duration of 30 minutes, 2 hours, 12 hours or off from a
 * selectable list. On each selection, onTimeSelected turns the choice into an absolute end time in
 * milliseconds stored under "disturb_mode_time", with 0 meaning off, and stores the label shown
 * for it. Turning the mode on also posts true on the "ignore_message" bus key. onCreate builds the
 * views first and applies status bar styling only where it is supported.
 */
package com.module.personal.activity.settings;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.base.BaseActivity;
import com.module.common.databinding.CommonIncludeTitleActivityBinding;
import com.module.personal.R;
import com.module.personal.adapter.CommonSelectAdapter;
import com.module.personal.databinding.ActivityPersonalSelectNotDisturbTimeBinding;

import app.util.StatusBarUtils;
import app.util.PrefsUtils;

import bus.LiveDataBus;

public class PersonalSelectNotDisturbTimeActivity extends BaseActivity {


    private ActivityPersonalSelectNotDisturbTimeBinding binding;

    private CommonIncludeTitleActivityBinding titleBinding;


    private void onBackClicked(View view) {
        finish();
    }


    private void onTimeSelected() {
        // With nothing selected, the 30-minute value is used. Example: picking 2 hours stores now
        // plus 7,200,000 ms as the end time and the label from formatDuration.
        int time = (adapter.getSelectedItem() == null) ? 30 * 60 * 1000 : (int) adapter.getSelectedItem();
        // Off writes 0 and the off label but posts nothing on the bus.
        if (time == 0) {
            //取消免打扰
            PrefsUtils.putLong("disturb_mode_time", 0);
            PrefsUtils.putString("disturb_mode_time_selected", getString(R.string.off));
        } else {
            //打开免打扰模式
            long endTime = System.currentTimeMillis() + time;
            PrefsUtils.putLong("disturb_mode_time", endTime);
            //保存当前选择的时间
            String timeStr = formatDuration(time);
            PrefsUtils.putString("disturb_mode_time_selected", timeStr);
            LiveDataBus.get().with("ignore_message", Boolean.class).postValue(true);
        }
    }

    /**
     * Maps the three listed millisecond values back to their labels; any other value, including 0,
     * gives the off label.
     */
    private String formatDuration(int time) {
        if (time == (30 * 60 * 1000)) {
            //30分钟
            //分钟
            int min = 30;
            return String.format(getResources().getString(R.string.min), min);
        } else if (time == (2 * 60 * 60 * 1000)) {
            return String.format(getResources().getString(R.string.hour), 2);
        } else if (time == (12 * 60 * 60 * 1000)) {
            return String.format(getResources().getString(R.string.hour), 12);
        } else {
            return getString(R.string.off);
        }
    }

    private CommonSelectAdapter adapter;

    public void initViews() {
        titleBinding.titleTv.setText("Do Not Disturb");
        titleBinding.titleTv.setTextColor(getColor(R.color.src_text_c1));
        titleBinding.titleBackFl.setOnClickListener(this::onBackClicked);
        binding.description.setText(R.string.message_turn_do_not_push);
        binding.description.setVisibility(View.VISIBLE);
        adapter = new CommonSelectAdapter<Integer>(this);
        binding.filterList.setAdapter(adapter);
        binding.filterList.setLayoutManager(new LinearLayoutManager(this));

        //分钟
        int min = 30;

        // Values are milliseconds held in int; the largest, 12 h = 43,200,000, is well below
        // Integer.MAX_VALUE. Off, value 0, is the only entry added with true.
        adapter.addItem(min * 60 * 1000, String.format(getResources().getString(R.string.min), min), false);
        adapter.addItem((2 * 60 * 60 * 1000), String.format(getResources().getString(R.string.hour), 2), false);
        adapter.addItem((12 * 60 * 60 * 1000), String.format(getResources().getString(R.string.hour), 12), false);
        adapter.addItem(0, getString(R.string.off), true);

        adapter.notifyDataSetChanged();

        // onTimeSelected receives no argument and reads the adapter's current selection itself.
        adapter.setOnSelectedListener(this::onTimeSelected);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPersonalSelectNotDisturbTimeBinding.inflate(getLayoutInflater());
        titleBinding = CommonIncludeTitleActivityBinding.bind(binding.getRoot());
        setContentView(binding.getRoot());
        initViews();

        // On unsupported devices the status bar keeps its default look; initViews has already run
        // either way.
        if (!StatusBarUtils.isSupported(this)) {
            return;
        }
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setFitsSystemWindows(this, true);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));
        StatusBarUtils.setLightMode(this, true);
    }
}
