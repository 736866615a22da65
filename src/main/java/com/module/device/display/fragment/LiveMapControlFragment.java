/*
 * Provides the control panel under a live map view. setupFunctions fills a three-column grid with
 * function items fetched from recordDelegate by numeric key. onItemClick sends each click to
 * LiveMapConfigViewModel, to displayDelegate, or to a playback-mode dialog. deviceId comes from
 * setArguments and is read later, when onViewCreated builds the activity-scoped view model and
 * setupFunctions checks the saved Wi-Fi. Playback over the saved Wi-Fi goes through
 * WifiPlaybackHelper. Its shared listener shows or hides loading and opens playback with (true, 1)
 * once connected, and onResume hands that listener to the helper again.
 */
package com.module.device.display.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.dialog.TfCardPlaybackModeDialog;
import app.playback.WifiPlaybackHelper;

import com.module.device.display.adapter.DisplayFunctionRecyclerAdapter;
import com.module.device.display.pojo.FunctionViewInfo;
import com.module.device.display.presenter.LiveMapConfigViewModel;
import com.module.display.R;
import com.module.display.databinding.FragmentLiveMapBinding;

import java.util.ArrayList;
import java.util.List;

public class LiveMapControlFragment extends DisplayFragment<FragmentLiveMapBinding>
        implements DisplayFunctionRecyclerAdapter.OnFunctionItemListener {
    /**
     * The order of the adds sets the grid order: 26, 33, 27, 21, 34, 35, 36. With 3 columns that
     * makes rows of 3, 3 and 1.
     */
    private final List<FunctionViewInfo> functionList = new ArrayList<>();

    private DisplayFunctionRecyclerAdapter functionAdapter;
    /**
     * Starts false, so the first toggle shows the list.
     */
    private boolean isMapShown;
    private LiveMapConfigViewModel configViewModel;
    private String deviceId;

    private void startLiveMap() {
        // Each start builds a new helper with the current deviceId and the shared mapListener.
        new WifiPlaybackHelper(getContext(), deviceId, mapListener).start();
    }

    private WifiPlaybackHelper.Listener mapListener = new WifiPlaybackHelper.Listener() {
        @Override
        public void onCheckResult(boolean connected) {
            // Only a successful check opens playback, with (true, 1). A failed check does nothing
            // here.
            if (connected) {
                configViewModel.openPlayback(true, 1);
            }
        }

        @Override
        public void onShow() {
            showLoading();
        }

        @Override
        public void onDismiss() {
            hideLoading();
        }

        @Override
        public void onToast(String text) {
            showShortMessage(text);
        }
    };

    private void registerMapListener() {
        // On every resume, the helper gets the listener again and its forced connection is
        // cleared.
        WifiPlaybackHelper.resumeIfConnected(getContext(), mapListener);
        WifiPlaybackHelper.clearForcedConnection();
    }


    @Override
    public void onResume() {
        super.onResume();
        registerMapListener();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after setArguments, so the factory sees the deviceId.
        initViewModel();
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        deviceId = args.getString("device_id");
    }

    @Override
    protected FragmentLiveMapBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentLiveMapBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        setupFunctions();
    }

    private void setupFunctions() {
        // Reads the surface width at this moment and passes it to updateLayoutMode with mode 1.
        int controlWidth = displayDelegate.getSurfaceView().getWidth();
        binding.goLiveTv.setOnClickListener(this::onLocateClick);
        binding.foldIv.setOnClickListener(this::toggleMapVisibility);
        functionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        functionAdapter.setDisplayStyle(6);
        functionAdapter.updateLayoutMode(1, controlWidth);
        functionAdapter.setNeedsMeasure(false);
        functionAdapter.setItemListener(this);
        functionAdapter.setItems(functionList);
        binding.featureListRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.featureListRv.setAdapter(functionAdapter);
        FunctionViewInfo playback = recordDelegate.getFunctionInfo(26);
        functionList.add(playback);
        FunctionViewInfo share = recordDelegate.getFunctionInfo(33);
        // Share and call are added disabled. The call item also gets the call icon and label.
        share.setEnabled(false);
        functionList.add(share);
        FunctionViewInfo call = recordDelegate.getFunctionInfo(27);
        call.setImageResId(R.mipmap.preview_btn_call);
        call.setContentStr(getString(R.string.preview_call));
        call.setEnabled(false);
        functionList.add(call);
        FunctionViewInfo gallery = recordDelegate.getFunctionInfo(21);
        functionList.add(gallery);
        FunctionViewInfo ledBright = recordDelegate.getFunctionInfo(34);
        functionList.add(ledBright);

        FunctionViewInfo trackingHistory = recordDelegate.getFunctionInfo(35);
        functionList.add(trackingHistory);
        FunctionViewInfo fenceArea = recordDelegate.getFunctionInfo(36);
        functionList.add(fenceArea);

        recordDelegate.addAdapter(functionAdapter);

        // Disable the last three items while connected to the saved Wi-Fi
        boolean isConnectedToSavedWifi = WifiPlaybackHelper.isConnectedToSavedWifi(getContext(), deviceId);
        // Items 34, 35 and 36 are enabled only when not connected to the saved Wi-Fi.
        recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(34), !isConnectedToSavedWifi);
        recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(35), !isConnectedToSavedWifi);
        recordDelegate.setFunctionEnabled(recordDelegate.getFunctionInfo(36), !isConnectedToSavedWifi);
    }

    private void initViewModel() {
        // ViewModelProvider runs the factory only when the activity's store has no instance yet.
        // Until then, an existing model keeps the deviceId it was created with.
        configViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new LiveMapConfigViewModel(deviceId);
            }
        }).get(LiveMapConfigViewModel.class);
    }

    private void onLocateClick(View v) {
        // Locate opens playback with (false, -1).
        configViewModel.openPlayback(false, -1);
    }

    private void toggleMapVisibility(View v) {
        // Flips the icon, the list visibility, the map layout and the flag together.
        if (isMapShown) {
            binding.foldIv.setImageResource(R.mipmap.live_btn_open);
            binding.featureListRv.setVisibility(View.GONE);
            displayDelegate.setMapLayout(false);
            isMapShown = false;
        } else {
            binding.foldIv.setImageResource(R.mipmap.live_btn_close1);
            binding.featureListRv.setVisibility(View.VISIBLE);
            displayDelegate.setMapLayout(true);
            isMapShown = true;
        }
    }

    @Override
    public boolean onItemTouch(View view, FunctionViewInfo info, int position, MotionEvent event) {
        // Never consumes the touch.
        return false;
    }

    @Override
    public boolean onItemClick(View view, FunctionViewInfo info, int position) {
        // Returns true for 35, 36 and unknown keys. Returns false for 34, 21 and 26, except that
        // 26 returns true when the permission check stops it.
        int functionKey = info.getKey();
        boolean isHandled = false;
        switch (functionKey) {
            case 35:
                configViewModel.openTrackingHistory();
                isHandled = true;
                break;
            case 36:
                configViewModel.openGeofence();
                isHandled = true;
                break;
            case 34:
                displayDelegate.showPositionTypeDialog();
                break;
            case 21:
                configViewModel.openGallery();
                break;
            case 26:
                if (configViewModel.isChannelSupported(2)) {
                    // No playback permission
                    showShortMessage(R.string.devicelist_no_permission_perform);
                    return true;
                }
                // Ready with a matching date opens (true, 1). Ready, unmatched and offline shows
                // the mode dialog. Every other case opens (true, 0).
                if (configViewModel.isDeviceReady()) {
                    if (configViewModel.isDateMatched()) {
                        configViewModel.openPlayback(true, 1);
                    } else {
                        if (!configViewModel.isDeviceOnline()) {
                            showSettingsDialog();
                        } else {
                            configViewModel.openPlayback(true, 0);
                        }
                    }
                } else {
                    configViewModel.openPlayback(true, 0);
                }
                break;
            default:
                isHandled = true;
                break;
        }
        return isHandled;
    }

    private void showSettingsDialog() {
        // The first mode starts the Wi-Fi map playback, and the second opens playback with (true,
        // 0).
        TfCardPlaybackModeDialog dialog = new TfCardPlaybackModeDialog(getContext());
        dialog.setListener(new TfCardPlaybackModeDialog.PlaybackModeListener() {
            @Override
            public void onFirstModeSelected() {
                startLiveMap();
            }

            @Override
            public void onSecondModeSelected() {
                configViewModel.openPlayback(true, 0);
            }
        });
        dialog.show();
    }
}
