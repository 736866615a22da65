/*
 * Shows one device's trace records for a single day as a list. On start it asks the view model to
 * load records and observes one state LiveData: loading shows a dialog, success fills the adapter
 * or shows the prompt when the day has nothing, and failure shows the prompt. Picking a day in the
 * calendar dialog re-selects from the already loaded map without a new fetch. Tapping a row opens
 * the tracking screen with that trace.
 */
package com.module.device.display.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.route.Navigation;

import com.blankj.utilcode.util.BarUtils;
import com.module.common.base.BaseDataBindingActivity;
import com.module.common.base.CommonState;
import com.module.common.device.model.cardvr.TraceListItemInfo;
import com.module.common.dialog.PlaybackCalendarDialog;
import com.module.common.widget.calendarview.Calendar;
import com.module.device.display.adapter.TrackingHistoryAdapter;
import com.module.display.R;
import com.module.display.databinding.ActivityTrackingHistoryBinding;

import util.CollectionUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TrackingHistoryActivity extends BaseDataBindingActivity<TrackingHistoryViewModel, ActivityTrackingHistoryBinding> {
    private TrackingHistoryAdapter adapter;
    private String deviceId;
    private PlaybackCalendarDialog calendarDialog;
    /**
     * Milliseconds of the day currently shown; it starts at now and is handed to the calendar in
     * seconds.
     */
    private long selectedTimeMillis;
    /**
     * The US locale keeps month abbreviations in English whatever the device language; formatting
     * uses the device time zone.
     */
    final SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
    /**
     * Parses the record map keys; its zone is set to GMT before each parse in
     * getAvailableDateSeconds.
     */
    final SimpleDateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tracking_history;
    }

    @Override
    protected void initData() {
        selectedTimeMillis = System.currentTimeMillis();
        binding.dateText.setText(displayFormat.format(selectedTimeMillis));
        // Loading starts before the observer is attached; LiveData hands the latest value to an
        // observer once it becomes active, so an early result is not lost.
        viewModel.loadRecords();
        viewModel.getState().liveState.observe(this,(state)->{

            if (state.getState()==CommonState.STATE.STATE_LOADING){
                 showLoadingDialog();
            }else if (state.getState()==CommonState.STATE.STATE_SUCCESS){
                hideLoadingDialog();
                List<TraceListItemInfo> traceListItemInfos = state.getData();
                // An empty or missing day still resets the adapter, so rows from a previously
                // selected day disappear.
                if (CollectionUtils.isEmpty(traceListItemInfos)){
                    adapter.setTraces(new ArrayList<>());
                    binding.recyclerView.setVisibility(View.GONE);
                    binding.promptLayout.setVisibility(View.VISIBLE);
                } else {
                    adapter.setTraces(traceListItemInfos);
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.promptLayout.setVisibility(View.GONE);
                }

            }else if (state.getState()==CommonState.STATE.STATE_FAIL){
                // Failure leaves the adapter's rows in place and only hides the list behind the
                // prompt.
                hideLoadingDialog();
                binding.recyclerView.setVisibility(View.GONE);
                binding.promptLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // deviceId is read here and consumed by the factory in createViewModel; a missing key
        // gives null, and the view model is then built with null.
        deviceId = arguments.getString("device_id");
    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.src_c40));
        BarUtils.addMarginTopEqualStatusBarHeight(binding.getRoot());
        binding.backIcon.setOnClickListener(this::onBackClick);
        binding.calendarIcon.setOnClickListener(this::onDateFilterClick);
        adapter = new TrackingHistoryAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::openTrackingDetail);
    }

    @Override
    protected TrackingHistoryViewModel createViewModel() {
        // The factory passes deviceId into the constructor; ViewModelProvider calls create only
        // when this owner has no TrackingHistoryViewModel yet, so a retained instance keeps its
        // original id.
        return new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @Override
            public @NonNull <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new TrackingHistoryViewModel(deviceId);
            }
        }).get(TrackingHistoryViewModel.class);
    }

    private void onBackClick(View view){
        finish();
    }
    private void onDateFilterClick(View view){
        showDatePicker();
    }
    private void openTrackingDetail(int position) {
        TraceListItemInfo info = adapter.getTrace(position);
        // A null trace from the adapter means nothing is opened.
        if (info != null) {
            Bundle args = new Bundle();
            args.putString("device_id",viewModel.getDeviceId());
            args.putSerializable("extra_data", info);
            args.putInt("data_type", 2);
            // The target activity is addressed by its class name through Navigation, carrying the
            // device id and the tapped trace.
            Navigation.navigate("com.module.device.display.activity.LocationTrackingActivity", args);
        }
    }
    private void showDatePicker() {
        // A fresh dialog is built on each open, so its scheme days come from the current
        // dateRecords.
        calendarDialog=new PlaybackCalendarDialog(this);
        calendarDialog.setFixedWidth(false);
        calendarDialog.setTimeRangeEnabled(false);
        calendarDialog.setTimeCallback(new PlaybackCalendarDialog.TimeSelectCallback() {
            @Override
            public void onRangeSelected(long[] relativeIntervalSec) {

            }

            @Override
            public void onDateSelected(Calendar date) {
                // Only the view model's in-memory map is consulted, with the day passed in
                // seconds; the label uses the local-zone display format.
                selectedTimeMillis = date.getTimeInMillis();
                String dateString = displayFormat.format(selectedTimeMillis);
                viewModel.selectDate(selectedTimeMillis/1000);
                binding.dateText.setText(dateString);
            }

            @Override
            public void onDismiss() {

            }
        });
        // The dialog takes seconds as an int, so the millisecond value is divided by 1000.
        calendarDialog.setStartTime((int) (selectedTimeMillis/1000));
        calendarDialog.setSchemeTimestamps(getAvailableDateSeconds());
        calendarDialog.show();
    }

    /**
     * Turns each day key of the loaded map into epoch seconds at midnight GMT of that day so the
     * calendar can use them; with nothing loaded the list is empty.
     */
    private List<Integer> getAvailableDateSeconds() {
        if (viewModel.getDateRecords()==null) return new ArrayList<>();
        List<Integer> res=new ArrayList<>();
        for (String key:viewModel.getDateRecords().keySet()){
            keyFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = keyFormat.parse(key, new ParsePosition(0));
            // Milliseconds from the parsed date divided by 1000 give seconds, e.g. 86,400,000 ms
            // becomes 86,400.
            res.add((int) (date.getTime()/1000));
        }
        return res;
    }
}
