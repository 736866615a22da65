/*
 * Shows the top part of an alarm message detail screen: the selected alarm's picture, or a text
 * explaining why there is none, plus actions for playback, device settings, help and saving the
 * picture. readArguments fills deviceId, alarmTime and notificationData, and createViewModel hands
 * those fields to two activity-scoped view models, so arguments must be read first. The list view
 * model publishes the selected message, which initData forwards to the top view model. The top
 * view model's state then drives a Glide load into badgeIcon. The inner ClickHandler is the
 * layout's presenter, and ImageSaveListener calls back into it to save a downloaded picture.
 */
package com.module.device.notification.alarm.newui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.common.business.DeviceFlagChecker;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.device.notification.alarm.model.AlarmEventType;
import com.module.device.notification.alarm.viewmodel.AlarmMessageViewModel;
import com.module.device.notification.alarm.viewmodel.AlarmSingleDeviceTopViewModel;
import com.module.device.notification.notification.pojo.NotificationContentData;
import com.module.notification.R;
import com.module.notification.databinding.FragmentSingleDeviceAlarmTopBinding;

import util.CollectionUtils;
import app.util.FileUtil;
import app.util.NetworkUtils2;
import app.util.StatusBarUtils;
import app.route.Navigation;
import app.toast.CustomToast;
import app.playback.PlaybackLauncher;

import alarm.message.AlarmListViewModel;
import alarm.message.AlarmMessage;

import app.thread.pool.ThreadUtils2;

import com.bumptech.glide.request.target.Target;

import alarm.time.AlarmTimeInfo;

import java.io.File;
import java.io.Serializable;
import java.util.TimeZone;

/**
 * 报警消息详情页，顶部fragment
 */
public class AlarmMessageTopFragment extends
        BaseDataBindingFragment<AlarmSingleDeviceTopViewModel, FragmentSingleDeviceAlarmTopBinding> {

    /**
     * Replaced by the notification's device id when notification data is present, and
     * deviceWrapper is looked up by the id that results.
     */
    private String deviceId;
    /**
     * Alarm time from the arguments, 0 when absent; it is only passed to AlarmMessageViewModel
     * when that view model is first built.
     */
    private int alarmTime;
    private AlarmMessageViewModel alarmMessageViewModel;
    protected NotificationContentData notificationData;
    private boolean hasNotificationData = false;
    private DeviceWrapper deviceWrapper;

    @Override
    protected AlarmSingleDeviceTopViewModel createViewModel() {
        // Both view models live in the activity's store, so a factory runs only when no instance
        // exists yet. A later fragment in the same activity gets the existing instances, and its
        // own arguments do not reach them.
        alarmMessageViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                // Captures the fields as readArguments left them, so readArguments must have run
                // before createViewModel.
                return (T) new AlarmMessageViewModel(deviceId, notificationData, alarmTime);
            }
        }).get(AlarmMessageViewModel.class);
        return new ViewModelProvider(requireActivity(), new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                return (T) new AlarmSingleDeviceTopViewModel(deviceId);
            }
        }).get(AlarmSingleDeviceTopViewModel.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single_device_alarm_top;
    }

    @Override
    protected void initData() {
        // Rebuilds the picture each time the selected alarm changes. Only successful states are
        // handled; other states leave the views as they are.
        viewModel.getStateLiveData().observe(this, new Observer<CommonState<AlarmSingleDeviceTopViewModel.SelectedState>>() {
            @Override
            public void onChanged(CommonState<AlarmSingleDeviceTopViewModel.SelectedState> state) {
                if (state.isSuccess()) {
                    // With no selected alarm the loading shadow is hidden and nothing is loaded,
                    // so the views keep whatever the other observers set.
                    if (state.getData().alarmMsg == null) {
                        binding.leftShadow.setVisibility(View.GONE);
                        return;
                    }
                    String imageUrl = state.getData().alarmMsg.getImgOSSCompleteUrl();
                    // The loading view comes first; the right shadow only comes back if this load
                    // succeeds for the still-selected URL.
                    showImageLoading();
                    Glide.with(getContext()).load(imageUrl)
                            .placeholder(R.mipmap.eventinfo_default_img)
                            .listener(new RequestListener<Drawable>() {

                                private static String successLogMessage() {
                                    return "Top Fragment load url success";
                                }

                                private static String failureLogMessage() {
                                    return "Top Fragment load url failed";
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    JaLog.infoLazy("DMP_Message", () -> successLogMessage());
                                    // imageUrl is captured per load. Comparing it with the view
                                    // model's current URL drops callbacks from an older load after
                                    // the selection has moved on, so a stale success or failure
                                    // cannot change the views.
                                    if (!TextUtils.isEmpty(imageUrl) && imageUrl.equals(viewModel.getImgUrl())) {
                                        binding.rightShadow.setVisibility(View.VISIBLE);
                                    }
                                    // Returning false from either callback leaves Glide's own
                                    // handling in place, so it still sets the drawable, or keeps
                                    // the placeholder, in badgeIcon.
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    JaLog.infoLazy("DMP_Message", () -> failureLogMessage());
                                    if (!TextUtils.isEmpty(imageUrl) && imageUrl.equals(viewModel.getImgUrl())) {
                                        showImageLoadFailed();
                                    }
                                    return false;
                                }
                            }).into(binding.badgeIcon);
                }
            }
        });

        // Bridges the two view models: a newly selected list message, or null, is pushed into the
        // top view model, which in turn fires the state observer above.
        alarmMessageViewModel.getSelectedMessageLive().observe(getViewLifecycleOwner(), new Observer<AlarmMessage>() {
            @Override
            public void onChanged(AlarmMessage alarmMessage) {
                if (alarmMessage != null) {
                    viewModel.selectAlarmMsg(alarmMessage.getInfo());
                } else {
                    viewModel.selectAlarmMsg(null);
                }
            }
        });

        // Shows the empty state when a successful result that is not page 2 has no messages, and
        // whenever loading fails. For example, page 1 with an empty list shows the empty state,
        // while page 2 with an empty list changes nothing.
        alarmMessageViewModel.getStateLiveData().observe(this, new Observer<CommonState<AlarmListViewModel>>() {
            @Override
            public void onChanged(CommonState<AlarmListViewModel> state) {
                if (state.getState() == CommonState.STATE.STATE_SUCCESS) {
                    if (state.getData().getPageNumber() != 2) {
                        if (CollectionUtils.isEmpty(state.getData().getMessages())) {
                            showEmptyState();
                        }
                    }
                } else if (state.getState() == CommonState.STATE.STATE_FAIL) {
                    AlarmMessageTopFragment.this.hideLoadingDialog();
                    showEmptyState();
                }
            }
        });
    }

    private void showImageLoading() {
        binding.leftContainer.setVisibility(View.GONE);
        binding.leftShadow.setVisibility(View.VISIBLE);
        binding.rightShadow.setVisibility(View.GONE);
    }

    /**
     * Picks the empty-state title in priority order: not starting from recent messages, then no
     * network, then whether the page has loaded and whether the first selected type is ALL_TYPE.
     * For example, with the network up, the page loaded and ALL_TYPE first, the result is the
     * no-message-that-day title plus the troubleshoot subtitle, the only case that shows the
     * subtitle. Any other first type gives the no-alarm-type title.
     */
    private void showEmptyState() {
        binding.leftContainer.setVisibility(View.VISIBLE);
        binding.subtitleText.setVisibility(View.GONE);
        binding.rightShadow.setVisibility(View.GONE);
        AlarmListViewModel.PageState pageState = alarmMessageViewModel.getMessageState().getPageState().getValue();
        if (!alarmMessageViewModel.isStartRecent()) {
            binding.titleText.setText(getString(R.string.message_earlier_message_not));
        } else if (!NetworkUtils2.isNetworkAvailable(getContext())) {
            binding.titleText.setText(getString(R.string.login_No_verifica_received_5));
        } else {
            if (pageState.loaded) {
                if (alarmMessageViewModel.getSelectedTypes().get(0) != AlarmEventType.ALL_TYPE) {
                    binding.titleText.setText(getString(R.string.message_No_alarm_type));
                } else {
                    binding.titleText.setText(getString(R.string.message_no_message_that_day));
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setText(getString(R.string.devicelist_troubleshoot));
                }
            } else {
                if (alarmMessageViewModel.getSelectedTypes().get(0) != AlarmEventType.ALL_TYPE) {
                    binding.titleText.setText(getString(R.string.message_No_alarm_type));
                } else {
                    binding.titleText.setText(getString(R.string.message_No_alarm_time_period));
                }
            }
        }
    }

    /**
     * Failure view for the picture: the text panel comes back with the failure title and no
     * subtitle.
     */
    private void showImageLoadFailed() {
        binding.leftContainer.setVisibility(View.VISIBLE);
        binding.rightShadow.setVisibility(View.GONE);
        binding.titleText.setText(getString(R.string.message_Failed_get_alarm_picture));
        binding.subtitleText.setVisibility(View.GONE);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // Notification data may replace this id below; the wrapper is looked up after that.
        deviceId = bundle.getString("device_id", "");
        alarmTime = bundle.getInt("alarm_time", 0);
        // Notification data that arrives as NotificationContentData replaces the device id; null
        // or any other type is ignored.
        Serializable serializable = bundle.getSerializable("notification_data");
        if (serializable instanceof NotificationContentData) {
            notificationData = (NotificationContentData) serializable;
            deviceId = notificationData.getDeviceId();
            hasNotificationData = true;
        }
        deviceWrapper = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        // For an unknown device a toast is shown and the activity finishes 1500 ms later. Until
        // then the fragment keeps running with deviceWrapper null, which initView checks.
        if (deviceWrapper == null) {
            CustomToast.makeTextFromString(getContext(), getString(R.string.login_unknown_error)).enqueue();
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = getActivity();
                    // The fragment may be detached when the delay ends, so a null activity just
                    // skips the finish.
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }, 1500L);
        }
    }

    @Override
    protected void initView() {
        // Sets the status bar to light mode with the src_c40 colour, and pads badgeContainer by
        // the status bar height.
        StatusBarUtils.setLightMode((AppCompatActivity) getActivity(), true);
        StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(), getResources().getColor(R.color
                .src_c40));
        StatusBarUtils.fitStatusBarHeight(binding.badgeContainer);
        // The layout calls the ClickHandler methods through this presenter.
        binding.setPresenter(new ClickHandler());
        if (deviceWrapper != null) {
            binding.countText.setText(deviceWrapper.getProductId());
        }
    }

    /**
     * Click targets for the layout's data binding. They read the outer fragment's deviceWrapper,
     * deviceId and both view models.
     */
    public class ClickHandler {

        public void closePage() {
            getActivity().finish();
        }

        public void showHelpDialog() {
            new ConfirmDialog.MaterialTipDialogBuilder(getContext())
                    .setDismissOnClick(true)
                    .setTitle(getString(R.string.devicelist_troubleshoot))
                    .setIconRes(R.mipmap.popup_ic_info)
                    .setMessage(String.format("%1$s\n%2$s\n%3$s",
                            getString(R.string.message_No_message_help_1),
                            getString(R.string.message_No_message_help_2),
                            getString(R.string.message_No_message_help_3)))
                    .setPositiveText(getString(R.string.ok))
                    .setPositiveListener(new ConfirmDialog.TipClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .createAndShow();
        }

        /**
         * Downloads the current picture as a File through Glide. ImageSaveListener then handles
         * storage permission and calls saveImageAfterCheck.
         */
        public void downloadImage() {
            Glide.with(getContext())
                    .downloadOnly()
                    .load(viewModel.getImgUrl())
                    .listener(new ImageSaveListener(this, AlarmMessageTopFragment.this))
                    .submit();
        }

        public void openPlayback() {
            // Flag 2 is required only when permission info exists; a device with no permission
            // info goes straight on to playback.
            if (deviceWrapper.getPermissionInfo() != null && !DeviceFlagChecker.hasRequiredFlags(deviceWrapper.getPermissionInfo().getPermissionFlags(),
                    2)) {
                CustomToast.makeTextFromString(getContext(), getString(R.string.devicelist_no_permission_perform)).enqueue();
                return;
            }
            // Playback starts on channel 0 with from set to 4, at the moment of the selected
            // alarm.
            Bundle bundle = new Bundle();
            bundle.putString("device_id", deviceId);
            bundle.putInt("channel", 0);
            bundle.putInt("from", 4);
            if (alarmMessageViewModel.isFromNotification()) {
                // 这里加入一个时区解析逻辑
                int devTimeZoneOffset = 0;
                try {
                    // For alarms opened from a notification, the device time is shifted by the
                    // device's zone offset in seconds. For example, a zone value of +8 gives
                    // GMT+8, a raw offset of 28,800,000 ms, so 28800 is added.
                    // TimeZone.getTimeZone falls back to GMT for an ID it cannot parse, and an
                    // exception also leaves the offset at 0. The raw offset does not include
                    // daylight saving.
                    TimeZone devTimeZone = TimeZone.getTimeZone("GMT"
                            + viewModel.getSelectedAlarmMsg().getTimeZone());
                    if (devTimeZone != null) {
                        devTimeZoneOffset = devTimeZone.getRawOffset() / 1000;
                    }
                } catch (Exception e) {
                    JaLog.logErrorThrowable("DMP_Notification", e);
                }
                bundle.putInt("timestamp", viewModel.getSelectedAlarmMsg().getDevTime() + devTimeZoneOffset);
            } else {
                // Otherwise the timestamp comes from AlarmTimeInfo built from the selected alarm.
                bundle.putInt("timestamp", AlarmTimeInfo.from(viewModel.getSelectedAlarmMsg()).getTimestamp());
            }
            PlaybackLauncher.launchPlayback(getActivity(), deviceWrapper, bundle);
        }

        public void openDeviceSettings() {
            // Devices with a cloud URL need property flag 8 to open settings; devices without one
            // always open settings with the same bundle.
            if (deviceWrapper.hasCloudUrl()) {
                if (DeviceFlagChecker.hasRequiredFlags(deviceWrapper.getDeviceProperties(), 8)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("device_id", deviceId);
                    Navigation.navigate("com.module.device.settings.ui.DevSettingActivity", bundle);
                } else {
                    CustomToast.makeTextFromString(getContext(), getString(R.string.devicelist_no_permission_perform)).enqueue();
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("device_id", deviceId);
                Navigation.navigate("com.module.device.settings.ui.DevSettingActivity", bundle);
            }
        }

        /**
         * Called by ImageSaveListener once storage permission is in place, with the path of the
         * file Glide downloaded.
         */
        final void saveImageAfterCheck(String path) {
            File dir = new File(FileUtil.getRootDownloadsPath(null));
            // FileUtil is initialised when the downloads folder is missing or FileUtil is not
            // ready, before any path is built from it.
            boolean firstSave = !dir.exists() || !FileUtil.isReady();
            if (firstSave) {
                FileUtil.init(getContext());
            }
            // The success toast is shown at once; the copying then runs on a ThreadUtils2 worker
            // thread.
            showShortToast(getString(R.string.save_success));
            ThreadUtils2.execute(() -> writeImageToAlbum(path));
        }

        private void writeImageToAlbum(String path) {
            // The name is the channel name, an underscore and the current milliseconds; for
            // example, channel Door at 1234 ms gives Door_1234.jpeg. The picture is copied under
            // that name to both the temp path and the image path.
            String tempFileName = deviceWrapper.getChannel().getName() + "_" + System.currentTimeMillis() + ".jpeg";
            FileUtil.copyFile(path, FileUtil.getTempPath(tempFileName), false);
            String targetPath = FileUtil.getImageFilePath(tempFileName);
            FileUtil.copyFile(path, targetPath, false);
            // Only the copy at the image path is passed to scanFile.
            FileUtil.scanFile(getContext(), targetPath, false);
        }
    }
}
