/*
 * Hosts the video player for one device or a multi-view group and swaps a set of control fragments
 * around it: portrait and landscape live, portrait and landscape playback, doorbell call, live
 * map, and a floating overlay. Each control fragment is registered in childFragments, gets the
 * shared argument bundle and this fragment as its display delegate, and receives every player
 * event fanned out from setPlayerController. Portrait layout stacks status bar, toolbar, an
 * optional cloud bar and a 16:9 video area; landscape switches the window to immersive fullscreen
 * and picks the landscape variant of the current controls. For dash cams in single view a map
 * fragment and an activity-scoped view model add live GPS routes, playback traces and offline or
 * GPS-off banners. Saved state keeps the playback, landscape and video-height values so setupViews
 * can reattach or drop restored children.
 */
package com.module.device.display.fragment;

import app.player.ui.ControlPresenter;
import app.player.ui.ControlView;
import app.player.ui.DisplayView;

import callback.MapControlListener;
import mapcallback.MapReadyCallback;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.map.MapController;
import app.route.Navigation;
import app.dialog.DevChannelPopup;
import app.dialog.PlayErrorHelpDialog;
import app.dialog.SelectPositionTypeDialog;
import app.callback.CallbackRegistry2;
import app.callbacks.ResultCallback;
import app.device.presenter.PlaybackPreviewPresenter;
import app.util.DensityUtils;
import app.log.SdkLog;
import app.playback.DeviceTracker;
import app.playback.LatLngUtils;
import util.CollectionUtils;
import app.util.FileUtil;
import app.util.FragmentUtils;
import app.util.PrefsUtils;
import app.util.StatusBarUtils;
import callback.PlayerEventListener;
import function.panel.DisplayFunctionManager;
import function.panel.OrientationLock;
import com.blankj.utilcode.util.BarUtils;
import bus.LiveDataBus;
import record.RecordItem;
import app.thread.pool.ThreadUtils2;
import app.core.SdCardSettingsController;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.ralrevio.sdk.base.pojo.Size;
import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.google.android.gms.maps.model.LatLng;
import com.module.common.business.AppConfig;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.device.model.cardvr.CarDvrGpsInfo;
import com.module.common.device.model.cardvr.ParkingLastInfo;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.log.JaLog;
import com.module.common.mvpbase.BaseMVPFragment;
import com.module.device.display.dialog.SelectChannelPopupWindow;
import com.module.device.display.presenter.LiveMapConfigViewModel;
import com.module.display.R;
import com.module.display.databinding.FragmentCommonDisplayBinding;
import com.module.map.GoogleMapFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 通用设备播放Fragment
 * 包含单个或多镜头的播放控制;
 */
public class CommonDisplayFragment extends BaseMVPFragment<FragmentCommonDisplayBinding> implements ControlView, MapReadyCallback, MapControlListener {

    /**
     * Portrait-oriented size: readArguments swaps the real metrics in landscape, so width is
     * always the short side; the 1080x1920 start values are overwritten at once.
     */
    private Size screenSize;
    private Dialog dialog;

    /**
     * 屏幕状态栏高度，上下面板的高度
     */
    private int statusBarHeight, navBarHeight, toolbarHeight, cloudBarHeight, gapHeight;
    /**
     * Video area height in portrait; 0 means not computed yet. setupViews sets it to width /
     * (16/9), e.g. 1080 / 1.777... = 607 px, and it is saved and restored with instance state.
     */
    private int displayAreaHeight = 0;

    /**
     * Channel and entry type come from the arguments; fromType defaults to 2, which setupViews
     * treats as live entry.
     */
    private int channel;
    private int fromType;
    /**
     * 播放界面类型，大于0时为多画面界面
     */
    private int displayStyle;
    /**
     * 是否为回放模式
     */
    private boolean playback;
    /**
     * Passed to openGallery so the gallery knows whether video was playing.
     */
    boolean playingFlag;
    /**
     * True between enterFullscreen and exitFullscreen; saved in instance state and used to pick
     * landscape or portrait children on restore.
     */
    private boolean landscapeUi;
    /**
     * Set in onCreate when a saved bundle exists; setupViews uses it once to reconcile restored
     * children and then clears it.
     */
    private boolean restoredFromState;
    /**
     * Set by the first surface callback and never cleared; isPlayerStarted reports it.
     */
    private boolean channelSwitched = false;
    /**
     * Presenter holding the device binding, current channel and playback mode; initViews adds it
     * as a lifecycle component.
     */
    private final ControlPresenter displayManager = new PlaybackPreviewPresenter();
    /**
     * Assigned once by setPlayerController; later controllers are ignored.
     */
    private PlayerController player;
    private String deviceId;
    private DevChannelPopup menuPopup;
    private SelectChannelPopupWindow channelPopup;
    /**
     * previousFragment is set to currentFragment at the start of every show method, so
     * hasControlFragment can tell where the user came from.
     */
    private DisplayFragment currentFragment, previousFragment, liveFragment, eventFragment, floatFragment, eventLandFragment, liveLandFragment, doorbellFragment, liveMapFragment;
    /**
     * Registry of control children; every player event and veto loop walks it, and
     * addChildFragment keeps it free of duplicates.
     */
    private final List<DisplayFragment> childFragments = new ArrayList<>();
    private DisplayView floatDisplay;
    /**
     * Created in readArguments, enabled in onResume and disabled in onPause and onDestroy.
     */
    private OrientationLock orientationListener;
    private final DisplayFunctionManager fragmentHost = new DisplayFunctionManager();
    private ObjectAnimator blinkAnimator;
    private Bundle fragmentArgs;
    private SdCardSettingsController deviceHelper;
    /**
     * cloudSubscribed mirrors the last setCloudTipVisible call; autoChangeScreen is read from
     * arguments before readArguments builds the orientation lock.
     */
    private boolean cloudSubscribed, autoChangeScreen = true;

    private GoogleMapFragment mapFragment;
    @Nullable
    private MapController mapController;
    private LiveMapConfigViewModel configViewModel;
    /**
     * Becomes true once a full route has been drawn on the map; after that each new GPS point is
     * appended instead of redrawing the trace.
     */
    private boolean initialRouteDrawn;

    /**
     * Key "float" for CallbackRegistry2; showLoading and hideLoading dispatch bundles under this
     * key, and handleBundle returns null.
     */
    private final CallbackRegistry2.KeyedCallback loadingListener = new CallbackRegistry2.KeyedCallback() {

        @Override
        public String getKey() {
            return "float";
        }

        @Override
        public Object handleBundle(Bundle bundle) {
            return null;
        }
    };

    private boolean soundOn;
    /**
     * Both stay -1 until setRecordTypes runs.
     */
    private int localRecType = -1, cloudRecType = -1;
    /**
     * True while playback controls are shown; onDestroy then puts the presenter back to mode 0.
     */
    private boolean eventMode = false;
    /**
     * Created in initData, enabled only for single view in portrait; onConfigurationChanged
     * enables it always in landscape.
     */
    OnBackPressedCallback backCallback;
    /**
     * Registered with observeForever in bindGpsObservers, so onDestroyView must remove it by hand.
     */
    private Observer<CarDvrGpsInfo> gpsObserver = null;

    /**
     * The screenshot preview view doubles as a shortcut to the gallery.
     */
    private void onRefreshClick(View v) {
        onRefreshPressed();
    }

    /**
     * Front tab selects screen 0 and rear tab screen 1; any other id only dismisses the popup.
     */
    private void onChannelTabClick(View v) {
        if (v.getId() == R.id.front_tv) {
            player.selectScreen(0);
        } else if (v.getId() == R.id.rear_tv) {
            player.selectScreen(1);
        }
        menuPopup.dismiss();
    }

    private void onPreviewAddClick() {
        openDeviceSelectOrRefresh();
    }

    /**
     * Hides the network banner until the next network_change_notify event shows it again.
     */
    private void hideCloudBanner(View v) {
        binding.networkFl.setVisibility(View.GONE);
    }

    /**
     * The close time is stored per device only when the device has no cloud subscription.
     */
    private void onCloseCloudTip(View v) {
        binding.buyCloudTipsLl.setVisibility(View.GONE);
        if (cloudSubscribed) {
            return;
        }
        PrefsUtils.putLong("cloud_migration_tips_close_time_" + deviceId, System.currentTimeMillis());
    }

    /**
     * Opens the H5 page with the presenter's preview bundle, then hides the tip while keeping the
     * subscription state.
     */
    private void onCloudMigrateClick(View v) {
        Navigation.navigate("com.module.common.h5.CommonH5Activity", displayManager.getPreviewPageBundle());
        setCloudTipVisible(false, cloudSubscribed);
    }

    /**
     * The title text leads to migration only for unsubscribed devices; for subscribed ones it does
     * nothing.
     */
    private void onCloudMigrate(View v) {
        if (cloudSubscribed) {
            return;
        }
        Navigation.getPostcard("com.module.device.settings.ui.CloudMigrationActivity")
                .withString("device_id", deviceId)
                .withInt("channel", channel)
                .navigate();
    }

    /**
     * The arrow always opens migration; setCloudTipVisible shows it only when the device is not
     * subscribed.
     */
    private void onCloudMigrateTap(View v) {
        Navigation.getPostcard("com.module.device.settings.ui.CloudMigrationActivity")
                .withString("device_id", deviceId)
                .withInt("channel", channel)
                .navigate();
    }

    private void updateCloudVisibility(Boolean visible) {
        // On the device's own Wi-Fi the banner stays hidden whatever the event value is.
        if (displayManager.isConnectedToDeviceWifi()) {
            binding.networkFl.setVisibility(View.GONE);
        } else {
            binding.networkFl.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRecordingLightVisible(Boolean visible) {
        // The recording light never shows in playback; it uses blinkAnimator, which setupViews
        // builds only for the single-view dash cam layout.
        boolean show = visible && !playback;
        binding.dashDevRecordStatusIv.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.dashDevRecordStatusBg.setVisibility(show ? View.VISIBLE : View.GONE);
        //添加闪烁灯光
        if (show) {
            blinkAnimator.start();
        } else {
            blinkAnimator.cancel();
        }
    }

    @Override
    protected FragmentCommonDisplayBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean root) {
        return FragmentCommonDisplayBinding.inflate(inflater, container, root);
    }

    /**
     * Arguments must carry device_id; initData reads it before anything else.
     */
    public static CommonDisplayFragment newInstance(Bundle data) {
        CommonDisplayFragment fragment = new CommonDisplayFragment();
        fragment.setArguments(data);
        return fragment;
    }

    private void readArguments() {
        // Defaults when a key is missing: from 2, event_type 0, group style -1, channel 0, SD
        // playback mode -1.
        fromType = getArguments().getInt("from", 2);
        int eventType = getArguments().getInt("event_type", 0);
        displayStyle = getArguments().getInt("display_temp_group_style", -1);
        channel = getArguments().getInt("channel", 0);
        int tfCardPlaybackMode = getArguments().getInt("tf_card_playback_mode", -1);
        // This one Bundle is handed to every child through addChildFragment, so later puts, such
        // as those in showEventControls, change the arguments that every child shares.
        fragmentArgs = new Bundle();
        // deviceId must already be set, which initData does before calling this method.
        fragmentArgs.putString("device_id", deviceId);
        fragmentArgs.putInt("channel", channel);
        fragmentArgs.putInt("from", fromType);
        fragmentArgs.putInt("event_type", eventType);
        fragmentArgs.putInt("display_temp_group_style", displayStyle);
        fragmentArgs.putInt("tf_card_playback_mode", tfCardPlaybackMode);
        // timestamp is forwarded only when present, so children can tell a missing value from a
        // given one.
        int timeStamp = getArguments().getInt("timestamp", -1);
        if (timeStamp != -1) {
            fragmentArgs.putInt("timestamp", timeStamp);
        }
        // Only the doorbell entry carries is_same_device and is_open; handleExit reads the same
        // keys from the original arguments.
        if (fromType == 8) {
            fragmentArgs.putBoolean("is_same_device", getArguments().getBoolean("is_same_device"));
            fragmentArgs.putBoolean("is_open", getArguments().getBoolean("is_open"));
        }
        // The presenter is bound with the same shared bundle the children get.
        displayManager.bindDevice(fragmentArgs);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        screenSize = new Size(1080, 1920);
        // getRealMetrics reports the current orientation, so landscape values are swapped; a
        // 2400x1080 landscape screen gives width 1080 and height 2400.
        if (isLandscape()) {
            screenSize.setWidth(metrics.heightPixels);
            screenSize.setHeight(metrics.widthPixels);
        } else {
            screenSize.setWidth(metrics.widthPixels);
            screenSize.setHeight(metrics.heightPixels);
        }
        // autoChangeScreen must be read before this call, as initData does.
        orientationListener = new OrientationLock(getActivity(), autoChangeScreen);
    }

    @Override
    protected void initData() {
        // Order matters: deviceId and autoChangeScreen feed readArguments, which builds screenSize
        // that setupViews needs for its layout heights.
        deviceId = getArguments().getString("device_id");
        autoChangeScreen = getArguments().getBoolean("enable_auto_change_screen", true);
        readArguments();
        setupViews();
        updateStatusBar();
        // The map is created only for dash cams; initMapFragment also skips multi-view.
        if (displayManager.hasCameraDash()) {
            initMapFragment();
        }
        CallbackRegistry2.register(loadingListener);
        // Back is intercepted only for single view at start; onConfigurationChanged adjusts it on
        // rotation.
        backCallback = new BackPressCallback(displayStyle <= 0);
        requireActivity().getOnBackPressedDispatcher().addCallback(backCallback);
    }

    @Override
    protected void initViews() {
        // Ties the presenter to this fragment's lifecycle.
        addLifecycleComponent(displayManager);
    }

    protected void initMapFragment() {
        // Multi-view never gets a map, so mapFragment stays null there.
        if (displayStyle > 0) {
            return;
        }
        // A map fragment left under map_tag in the activity's manager, as after recreation, is
        // removed first so only one instance is attached.
        Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("map_tag");
        if (prev instanceof GoogleMapFragment) {
            getActivity().getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }
        mapFragment = new GoogleMapFragment();
        mapFragment.setMapReadyListener(this);
        mapFragment.setControlListener(this);

        // The map lives in the activity's fragment manager, not this fragment's child manager, so
        // its tag is activity-wide.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.map_fragment_container, mapFragment, "map_tag")
                .commit();
    }

    private void updateStatusBar() {
        // Called from rotation and system UI callbacks, which can arrive after detach; then
        // nothing is done.
        if (getActivity() == null) {
            return;
        }
        StatusBarUtils.setStatusBarColor((AppCompatActivity) getActivity(), 0);
        StatusBarUtils.setLightMode((AppCompatActivity) getActivity(), true);
        // Pads the title background by the status bar height because the status bar is drawn over
        // it.
        StatusBarUtils.addStatusBarPadding(binding.titleBgFl);
    }

    private void setupViews() {

        // Hides the cloud playback choice when cloud storage is off in the app config.
        if (!AppConfig.isCloudStorageEnabled()) {
            binding.playbackCalreRioRb.setVisibility(View.GONE);
        }
        // Multi-view hides back and shows a fixed title; style 1 also dims and disables settings.
        if (displayStyle > 0) {
            binding.titleBackIv.setVisibility(View.GONE);
            binding.titleTv.setText("Multiview");
            if (displayStyle == 1) {
                binding.titleSettingIv.setEnabled(false);
                binding.titleSettingIv.setAlpha(0.3F);
            }
        } else if (fromType != 9 && displayManager.hasCameraDash()) {
            // Single-view dash cam outside the live-map entry: shows the top bar, the channel
            // switch only for more than one channel, and builds the recording light blink (alpha 1
            // to 0 to 1 every 1.5 s, forever).
            binding.displayViewTop.setVisibility(View.VISIBLE);
            binding.dashDevChangeChannelIv.setVisibility(displayManager.getChannelCount() > 1 ? View.VISIBLE : View.GONE);
            binding.dashDevChangeChannelIv.setOnClickListener(this::showChannelMenu);
            binding.playbackMapIv.setOnClickListener(this::onLocationClick);

            blinkAnimator = ObjectAnimator.ofFloat(binding.dashDevRecordStatusIv, "alpha", 1f, 0f, 1f);
            blinkAnimator.setDuration(1500);
            blinkAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        // Mirrors the back arrow for right-to-left locales.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
            binding.titleBackIv.setRotationY(180f);
        }
        // Keeps the screen on while this screen is shown.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.titleSettingIv.setImageResource(R.mipmap.ic_setting);
        binding.displayView.setLoadingMask(binding.loadingClv);
        // Add-preview and privacy masks are stacked on the video only for multi-view or group
        // devices.
        if (displayStyle > 0 || displayManager.isGroup()) {
            binding.displayView.addMaskView(binding.addPreviewView);
            binding.displayView.addMaskView(binding.privateModeTipsView);
        }
        // Recomputed on every setup, even after restore; 1080 px width gives 607 px.
        displayAreaHeight = (int) (screenSize.getWidth() / (16f / 9f));
        statusBarHeight = BarUtils.getStatusBarHeight();
        navBarHeight = BarUtils.getNavBarHeight();
        toolbarHeight = DensityUtils.dpToPx(getContext(), 50);
        // Cloud bar space of 40 dp is reserved only for single-view dash cams; elsewhere it is 0.
        cloudBarHeight = (displayManager.hasCameraDash() && displayStyle <= 0) ? DensityUtils.dpToPx(getContext(), 40) : 0;
        gapHeight = DensityUtils.dpToPx(getContext(), 20);

        binding.titleBackIv.setOnClickListener(this::onBackClick);
        binding.titleSettingIv.setOnClickListener(this::onSettingsClick);
        binding.displayScreenshotSnv.setOnClickListener(this::onRefreshClick);
        binding.addPreviewView.setOnAddPreviewViewClickListener(this::onPreviewAddClick);
        binding.privateModeTipsView.setOnAddPrivacyModeClickListener(displayManager::disablePrivateMode);
        binding.networkCloseIv.setOnClickListener(this::hideCloudBanner);
        binding.buyCloudTipsCloseIv.setOnClickListener(this::onCloseCloudTip);
        binding.buyCloudTipsBuyTv.setOnClickListener(this::onCloudMigrateClick);
        binding.buyCloudTipsTitleTv.setOnClickListener(this::onCloudMigrate);
        binding.buyCloudTipsNextIv.setOnClickListener(this::onCloudMigrateTap);
        // The floating overlay container is hidden for multi-view style 1 and for the live-map
        // entry.
        if (displayStyle == 1 || fromType == 9) {
            binding.displayFloatFl.setVisibility(View.GONE);
        }

        // A restored overlay is found by tag and registered again; otherwise a new one is created
        // and added.
        floatFragment = findChildFragment(DisplayFloatFragment.class);
        if (floatFragment == null) {
            FragmentUtils.addFragment(getChildFragmentManager(), getFloatFragment(), R.id.display_float_fl);
        } else {
            floatDisplay = (DisplayView) floatFragment;
            addChildFragment(floatFragment);
        }


        // Each restored control fragment is kept only if it matches the restored mode: portrait
        // live for live portrait, landscape live for live landscape, and likewise for playback;
        // the rest are removed.
        if (restoredFromState) {

            final DisplayFragment normalFrag = findChildFragment(LiveControlFragment.class);
            if (normalFrag != null) {
                if (playback || landscapeUi) {
                    FragmentUtils.removeFragment(getChildFragmentManager(), normalFrag);
                } else {
                    addChildFragment(normalFrag);
                }
            }
            final DisplayFragment landFrag = findChildFragment(LiveControl4LandFragment.class);
            if (landFrag != null) {
                if (playback || !landscapeUi) {
                    FragmentUtils.removeFragment(getChildFragmentManager(), landFrag);
                } else {
                    addChildFragment(landFrag);
                }
            }
            final DisplayFragment playbackFrag = findChildFragment(EventControlFragment.class);
            if (playbackFrag != null) {
                if (!playback || landscapeUi) {
                    FragmentUtils.removeFragment(getChildFragmentManager(), playbackFrag);
                } else {
                    addChildFragment(playbackFrag);
                }
            }
            final DisplayFragment playbackLandFrag = findChildFragment(EventControl4LandFragment.class);
            if (playbackLandFrag != null) {
                if (!playback || !landscapeUi) {
                    FragmentUtils.removeFragment(getChildFragmentManager(), playbackLandFrag);
                } else {
                    addChildFragment(playbackLandFrag);
                }
            }
            //门铃
            if (fromType == 8) {
                // The doorbell child is kept only in live portrait; the method returns after
                // showing doorbell mode, skipping the network observer at the end.
                final DisplayFragment doorBellFrag = findChildFragment(DoorbellCallControlFragment.class);
                if (doorBellFrag != null) {
                    if (playback || landscapeUi) {
                        FragmentUtils.removeFragment(getChildFragmentManager(), doorBellFrag);
                    } else {
                        addChildFragment(doorBellFrag);
                    }
                }
                showDoorbellMode();
                return;
            }
            if (fromType == 9) {
                // The live-map child follows the same rule, and this branch also returns before
                // the network observer is attached.
                final DisplayFragment liveMapFrag = findChildFragment(LiveMapControlFragment.class);
                if (liveMapFrag != null) {
                    if (playback || landscapeUi) {
                        FragmentUtils.removeFragment(getChildFragmentManager(), liveMapFrag);
                    } else {
                        addChildFragment(liveMapFrag);
                    }
                }
                showLiveMapMode();
                return;
            }
            // Shows the matching portrait controls first, so currentFragment is set before
            // enterFullscreen reads it.
            if (playback) {
                showEventControls(-1);
            } else {
                showLiveControls();
            }
            if (landscapeUi) {
                enterFullscreen();
            }

            // Restores the portrait content padding: status bar + toolbar + cloud bar + video +
            // gap, e.g. 72 + 150 + 120 + 607 + 60 = 1009 px.
            if (displayAreaHeight != 0) {
                setContentPadding(statusBarHeight + toolbarHeight + cloudBarHeight + displayAreaHeight + gapHeight);
            }

            // Reset the restore flag.
            restoredFromState = false;
        } else {
            //如果为门铃播放方式
            if (fromType == 8) {
                // A fresh doorbell or live-map entry returns early and never observes network
                // changes.
                showDoorbellMode();
                return;
            }
            if (fromType == 9) {
                showLiveMapMode();
                return;
            }
            // Only entry type 2 opens live controls; any other remaining type opens playback
            // controls with no mode override.
            if (fromType == 2) {
                showLiveControls();
            } else {
                showEventControls(-1);
            }
        }


        // Observed with the fragment as owner, so the banner reacts for the fragment's whole life,
        // not just its view's.
        LiveDataBus.get().with("network_change_notify", Boolean.class)
                .observe(this, v -> updateCloudVisibility(v));
    }

    private DisplayFragment findChildFragment(Class<? extends DisplayFragment> fragmentClass) {
        // Looks up by the class's simple name as tag and answers null when no such child is
        // attached.
        return (DisplayFragment) getChildFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
    }

    /**
     * 显示门铃
     */
    private void showDoorbellMode() {
        // Swaps in the call background and title, hides the normal title and locks orientation 1.
        // The first call reuses a restored child or creates one; later calls re-show the known
        // child only if it is still added.
        previousFragment = currentFragment;
        binding.rootLayout.setBackgroundResource(R.mipmap.call_bg);
        binding.playDoorbellCallControlFl.setVisibility(View.VISIBLE);
        binding.titleDoorbellCallTv.setVisibility(View.VISIBLE);
        binding.titleNormalFl.setVisibility(View.GONE);
        orientationListener.setLockedOrientation(1);
        if (doorbellFragment == null) {
            doorbellFragment = findChildFragment(DoorbellCallControlFragment.class);
            if (doorbellFragment == null) {
                FragmentUtils.addFragment(getChildFragmentManager(), getDoorbellFragment(), R.id.play_doorbell_call_control_fl);
            } else {
                addChildFragment(doorbellFragment);
            }
        } else if (doorbellFragment.isAdded()) {
            doorbellFragment.setUserVisibleHintSafely(true, true);
        }
        currentFragment = doorbellFragment;
    }

    /**
     * 显示实时地图页面
     */
    private void showLiveMapMode() {
        // Hides the video area and bottom bar, shows the map, forces channel 0 and applies the
        // portrait map layout before locking orientation.
        previousFragment = currentFragment;
        binding.titleContentLl.setVisibility(View.VISIBLE);
        binding.playbackRecordTypeRg.setVisibility(View.GONE);
        binding.playLiveMapControlFl.setVisibility(View.VISIBLE);
        binding.mapFragmentContainer.setVisibility(View.VISIBLE);
        binding.displayViewBottom.setVisibility(View.GONE);
        binding.displayAreaFl.setVisibility(View.GONE);

        displayManager.setChannel(0);
        setMapLayout(false);
        orientationListener.setLockedOrientation(1);
        if (liveMapFragment == null) {
            liveMapFragment = findChildFragment(LiveMapControlFragment.class);
            if (liveMapFragment == null) {
                FragmentUtils.addFragment(getChildFragmentManager(), getLiveMapFragment(), R.id.play_live_map_control_fl);
            } else {
                addChildFragment(liveMapFragment);
            }
        } else if (liveMapFragment.isAdded()) {
            liveMapFragment.setUserVisibleHintSafely(true, true);
        }
        currentFragment = liveMapFragment;
    }

    /**
     * 调整视频播放参数
     */
    private void onPlayerStarted(int width, int height) {
        // Set first so isPlayerStarted is already true when children are notified below; width and
        // height are not used.
        channelSwitched = true;
        displayManager.configurePlayer(player);
        // Channel 0 resets the presenter and tells attached children that nothing plays (code -1,
        // reason 0); any other channel asks the player to select that screen.
        if (channel == 0) {
            displayManager.setChannel(0);
            // A child registered by addChildFragment whose add has not run yet (as the live
            // controls an answer adds) has no view, nor its presenters a player: it reads the
            // player's state itself once created.
            for (DisplayFragment childFragment : childFragments) {
                if (childFragment.getView() != null) {
                    childFragment.onPlayStateChanged(false, -1, 0);
                }
            }
        } else {
            player.selectScreen(channel);
        }
    }

    private void switchChannel(int ch) {
        // Selecting the current channel does nothing; otherwise the old screen's zoom is reset
        // before the new one is selected.
        if (ch == getCurrentChannel()) {
            return;
        }
        player.resetScreenZoom(getCurrentChannel());
        player.selectScreen(ch);
    }


    /**********************作用在子Fragment上的代码逻辑***********************/

    private Fragment getDoorbellFragment() {
        // Lazy getter: the child is registered before the add, so its arguments and delegates are
        // set before it attaches. The other getters below follow the same pattern.
        if (doorbellFragment == null) {
            doorbellFragment = new DoorbellCallControlFragment();
            addChildFragment(doorbellFragment);
        }

        return doorbellFragment;
    }


    /**
     * Used only when no restored live-map child was found.
     */
    private Fragment getLiveMapFragment() {
        if (liveMapFragment == null) {
            liveMapFragment = new LiveMapControlFragment();
            addChildFragment(liveMapFragment);
        }
        return liveMapFragment;
    }


    public void openDeviceSelectOrRefresh() {
        // In landscape the lock is set to 1 and then released with -1, and navigation waits 100 ms
        // so it starts after the orientation request.
        if (landscapeUi) {
            setLockedOrientation(1);
            setLockedOrientation(-1);
            binding.displayView.postDelayed(this::openDeviceSelectDelayed, 100);
            return;
        }
        openDeviceSelect();
    }

    private void openDeviceSelectDelayed() {
        openDeviceSelect();
    }

    private void openDeviceSelect() {
        Bundle extras = new Bundle();
        extras.putString("device_id", deviceId);
        // In playback the select screen also learns whether the cloud record tab is checked.
        extras.putBoolean("from_play_back", playback);
        if (playback) {
            extras.putBoolean("show_cloud_state_view", binding.playbackRecordTypeRg.getCheckedRadioButtonId() == R.id.playback_cloud_record_rb);
        }
        Navigation.navigate("com.module.device.list.deviceselect.ui.DeviceSelectActivity", extras);
    }

    /**
     * Portrait playback controls, created once and added to the portrait playback container.
     */
    private Fragment getEventFragment() {
        if (eventFragment == null) {
            eventFragment = new EventControlFragment();
            addChildFragment(eventFragment);
        }

        return eventFragment;
    }

    /**
     * Landscape playback controls, added to the floating playback container.
     */
    private Fragment getEventLandFragment() {
        if (eventLandFragment == null) {
            eventLandFragment = new EventControl4LandFragment();
            addChildFragment(eventLandFragment);
        }

        return eventLandFragment;
    }

    /**
     * The overlay also becomes floatDisplay, which the recording time and play button methods
     * call.
     */
    private Fragment getFloatFragment() {
        if (floatFragment == null) {
            floatFragment = new DisplayFloatFragment();
            floatDisplay = (DisplayView) floatFragment;
            addChildFragment(floatFragment);
        }

        return floatFragment;
    }

    /**
     * Portrait live controls, added to the portrait live container.
     */
    private Fragment getLiveFragment() {
        if (liveFragment == null) {
            liveFragment = new LiveControlFragment();
            addChildFragment(liveFragment);
        }

        return liveFragment;
    }

    /**
     * Landscape live controls, added to the floating live container.
     */
    private Fragment getLiveLandFragment() {
        if (liveLandFragment == null) {
            liveLandFragment = new LiveControl4LandFragment();
            addChildFragment(liveLandFragment);
        }

        return liveLandFragment;
    }

    /**
     * 登记子Fragment并设置参数和回调
     *
     * @param fragment DisplayFragment
     */
    private void addChildFragment(DisplayFragment fragment) {
        // Safe to call again for the same child: the list stays unique, while arguments and both
        // delegates are set again each time.
        if (!childFragments.contains(fragment)) {
            childFragments.add(fragment);
        }
        fragment.setArguments(fragmentArgs);
        fragment.setRecordDelegate(fragmentHost);
        fragment.setDisplayDelegate(this);
    }

    private void resetLocationIcon() {
        // Shows the map in its non-fullscreen position and switches to the location-on icon.
        showMapView(false);
        binding.playbackMapIv.setImageResource(R.mipmap.live_ico_lacation_on);
    }


    public void onRefreshPressed() {
        // The screenshot preview is hidden first; if any child reports the current screen
        // unsupported, the method stops there, and with no children the gallery opens.
        binding.displayScreenshotSnv.setVisibility(View.GONE);
        for (DisplayFragment childFragment : childFragments) {
            if (!childFragment.isSupportedOnCurrentScreen()) {
                return;
            }
        }
        displayManager.openGallery(playingFlag, playback);
    }

    void onSettingsClick(View v) {
        // When canControl(8) answers true a no-permission message is shown and nothing else
        // happens; otherwise any child can still veto before settings open.
        if (displayManager.canControl(8)) {
            showShortMessage(R.string.devicelist_no_permission_perform);
            return;
        }
        for (DisplayFragment childFragment : childFragments) {
            if (!childFragment.isSupportedOnCurrentScreen()) {
                return;
            }
        }
        displayManager.openDeviceSettings();
    }

    private void onLocationClick(View v) {
        // Acts only while the map is hidden; closing the map goes through hideMapView.
        if (binding.mapFragmentContainer.getVisibility() == View.GONE) {
            showMapView(false);
            binding.playbackMapIv.setImageResource(R.mipmap.live_ico_lacation_on);
        }
    }

    @Override
    public RadioGroup getRecordTypeGroup() {
        return binding.playbackRecordTypeRg;
    }

    @Override
    public void showPrivateModeTip(int channel) {
        binding.privateModeTipsView.showItem(channel);
    }

    @Override
    public void setCloudTipVisible(boolean visible, boolean hasSubscribed) {
        // The subscription flag is stored even when the tip is hidden, since the close and title
        // clicks read it.
        cloudSubscribed = hasSubscribed;
        binding.buyCloudTipsLl.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            return;
        }
        // Subscribed devices see the buy button and subscribe title; others see the next arrow and
        // the migration title.
        binding.buyCloudTipsBuyTv.setVisibility(hasSubscribed ? View.VISIBLE : View.GONE);
        binding.buyCloudTipsNextIv.setVisibility(hasSubscribed ? View.GONE : View.VISIBLE);
        binding.buyCloudTipsTitleTv.setText(getString(hasSubscribed ? R.string.preview_subscribe_cloud : R.string.preview_cloud_storage_can_be_migrated));
    }

    @Override
    public void setSingleStyle() {
        // Puts the loading and privacy masks into their single-screen look.
        binding.loadingClv.setSingleStyle(true);
        binding.privateModeTipsView.setSingleStyle(true);
    }

    @Override
    public void setSoundOn(boolean on) {
        // Stored only for isSoundOn; nothing else here reads it.
        soundOn = on;
    }

    @Override
    public int getLocalRecordType() {
        return localRecType;
    }

    @Override
    public int getCurrentChannel() {
        return displayManager.getChannel();
    }

    @Override
    public void setPlayingFlag(boolean playing) {
        playingFlag = playing;
    }

    @Override
    public void dismissChannelPopup() {
        // No popup yet or one already closed needs no action.
        if (channelPopup != null && channelPopup.isShowing()) {
            channelPopup.dismiss();
        }
    }

    @Override
    public void showChannelPopup(final View anchor) {
        // The channel list is built on the first call from the channel count at that moment,
        // labelled "Cam 1", "Cam 2" and so on; later calls only update the selection.
        if (channelPopup == null) {
            channelPopup = new SelectChannelPopupWindow(getActivity());
            channelPopup.setChannelSelectListener(index -> switchChannel(index));
            int count = displayManager.getChannelCount();
            List<SelectChannelPopupWindow.ChannelItem> channels = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                SelectChannelPopupWindow.ChannelItem item = new SelectChannelPopupWindow.ChannelItem();
                item.setId(i);
                item.setTitle("Cam " + (i + 1));
                channels.add(item);
            }
            channelPopup.setChannels(channels);
        }
        channelPopup.setSelectedChannel(getCurrentChannel());
        // Shown 18 dp above the anchor's default position.
        channelPopup.showAt(anchor, 0, (int) -DensityUtils.dpToPx(getActivity(), 18f), false);
    }

    @Override
    public void showChannelMenu(View anchor) {
        // Built once; only the front check mark is refreshed per call.
        if (menuPopup == null) {
            menuPopup = new DevChannelPopup(getContext());
            menuPopup.setListener(this::onChannelTabClick);
        }
        menuPopup.setCheckedFront(displayManager.getChannel() == 0);
        // Integer division comes first: a 60 px anchor gives -60 / 3 * 2 = -40 px; in landscape
        // the menu drops below the anchor plus 20 dp instead.
        int offsetY = -anchor.getHeight() / 3 * 2;
        int y = isLandscape() ? anchor.getHeight() + DensityUtils.dpToPx(getContext(), 20) : offsetY;
        menuPopup.showAt(anchor, -DensityUtils.dpToPx(getContext(), 20), y, false);
    }

    /**
     * Fullscreen places the map just under the status bar; otherwise it sits below the content padding
     * plus 54 dp, plus another 60 dp in playback. For example, at density 3 with padding 1009:
     * 1009 + 162 + 180 = 1351 px. The map container is always made visible here, and mapFragment
     * must exist, which initMapFragment guarantees only for a single-view dash cam.
     */
    @Override
    public void showMapView(boolean fullscreen) {
        int bottomMargin = DensityUtils.dpToPx(getContext(), 54);
        int maxSafeAreaInsetsBottom = DensityUtils.dpToPx(getContext(), 60);
        binding.mapFragmentContainer.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.mapRootFl.getLayoutParams();
        lp.topMargin = fullscreen
                ? statusBarHeight
                : binding.playControlFl.getPaddingTop() + bottomMargin + (playback ? maxSafeAreaInsetsBottom : 0);
        lp.bottomMargin = 0;
        binding.mapRootFl.setLayoutParams(lp);
        // The map's own controls are shown only in the fullscreen position.
        mapFragment.setMapControlsVisible(fullscreen);
    }

    @Override
    public void onFullscreenToggled(boolean fullscreen) {
        // The map reports its own fullscreen state; true moves it to the non-fullscreen position
        // here.
        showMapView(!fullscreen);
    }

    private void updateTopMargin(boolean scrollUp, int bottomMargin) {
        // Runs through a post from setMapLayout so the root is measured: landscape uses half its
        // height, portrait its height minus the bottom area, e.g. 2200 - 186 = 2014 px.
        setContentPadding(scrollUp ? binding.rootLayout.getMeasuredHeight() / 2
                : binding.rootLayout.getMeasuredHeight() - bottomMargin);
    }

    private void setContentPadding(int paddingTop) {
        // Only the top padding is set; the control containers sit below it.
        binding.playControlFl.setPadding(0, paddingTop, 0, 0);
    }

    @Override
    public boolean isPlayerStarted() {
        // True once the first surface callback has run.
        return channelSwitched;
    }

    @Override
    public void setLockedOrientation(int orientation) {
        orientationListener.setLockedOrientation(orientation);
    }

    @Override
    public void setRecordTypes(int localType, int cloudType) {
        localRecType = localType;
        cloudRecType = cloudType;
    }

    @Override
    public void setPlayerController(PlayerController contrl) {
        // The first controller stays bound; later calls, even with another controller, are
        // ignored.
        if (player != null) {
            return;
        }
        player = contrl;
        // The surface callback triggers onPlayerStarted, which needs player assigned just above.
        contrl.setSurfaceCallback((w, h) -> onPlayerStarted(w, h));
        player.setEventListener(new PlayerEventListener() {
            @Override
            public int getDefaultCode() {
                return 0;
            }

            // Only group devices react; a zero width hides the loading, add-preview and privacy
            // masks and resets the viewport before children are told.
            @Override
            public void onRectChanged(int fullWidth, int fullHeight, int width, int height) {
                if (!displayManager.isGroup()) {
                    return;
                }
                if (width == 0) {
                    if (binding.loadingClv.getVisibility() == View.VISIBLE) {
                        binding.loadingClv.setVisibility(View.GONE);
                    }
                    if (binding.addPreviewView.getVisibility() == View.VISIBLE) {
                        binding.addPreviewView.setVisibility(View.GONE);
                    }
                    if (binding.privateModeTipsView.getVisibility() == View.VISIBLE) {
                        binding.privateModeTipsView.setVisibility(View.GONE);
                    }
                    player.setViewport(0, 0);
                }
                for (DisplayFragment childFragment : childFragments) {
                    childFragment.onRectChanged(fullWidth, fullHeight, width, height);
                }
            }

            // The reason value is stored as the presenter's channel and highlights the matching
            // privacy tip before children are told.
            @Override
            public void onPlayStateChanged(boolean playing, int code, int reason) {
                displayManager.setChannel(reason);
                binding.privateModeTipsView.highlightItem(code, reason);
                for (DisplayFragment childFragment : childFragments) {
                    childFragment.onPlayStateChanged(playing, code, reason);
                }
            }

            // Crop, volume, speed, frame and state events are passed to every child unchanged.
            @Override
            public void onCropRectChanged(int fullWidth, int fullHeight, int width, int height) {
                for (DisplayFragment childFragment : childFragments) {
                    childFragment.onCropRectChanged(fullWidth, fullHeight, width, height);
                }
            }

            @Override
            public void onVolumeChanged(float vu, float db, float mix) {
                for (DisplayFragment childFragment : childFragments) {
                    childFragment.onVolumeChanged(vu, db, mix);
                }
            }

            @Override
            public void onPlaybackSpeedChanged(float speed, boolean reverse) {
                for (DisplayFragment childFragment : childFragments) {
                    childFragment.onPlaybackSpeedChanged(speed, reverse);
                }
            }

            @Override
            public void onFrameRectChanged(int left, int top, int fullWidth, int fullHeight) {
                for (DisplayFragment childFragment : childFragments) {
                    childFragment.onFrameRectChanged(left, top, fullWidth, fullHeight);
                }
            }

            @Override
            public void onStateChanged(int state) {
                for (DisplayFragment childFragment : childFragments) {
                    childFragment.onStateChanged(state);
                }
            }

            @Override
            public void onTrackInfo(int trackType, int[] audios, int[] videos, int[] subtitles) {
                // Track types 0 and 2 reset the viewport to (0, 0); type 1 sets the pair that
                // PlaybackPreviewPresenter gives multi-view layouts; other types leave it unchanged.
                switch (trackType) {
                    case 0:
                    case 2:
                        player.setViewport(0, 0);
                        break;
                    case 1:
                        player.setViewport(-4101605, -9408400);
                        break;
                }
                // A group with one channel reports single-entry video and subtitle arrays, so
                // children see one track each.
                if (displayManager.isGroup() && displayManager.getChannelCount() == 1) {
                    videos = new int[] {0};
                    subtitles = new int[] {0};
                }
                // As in onPlayerStarted, a child whose add has not run yet is left out.
                for (DisplayFragment childFragment : childFragments) {
                    if (childFragment.getView() != null) {
                        childFragment.onTrackInfo(trackType, audios, videos, subtitles);
                    }
                }
            }

            // Errors go to every child, attached or not.
            @Override
            public void onErrorCode(int code) {
                for (DisplayFragment childFragment : childFragments) {
                    childFragment.onErrorCode(code);
                }
            }
        });
    }

    /**
     * floatDisplay is set when setupViews creates or restores the overlay, and these calls rely on
     * it.
     */
    @Override
    public void hideRecordingTime() {
        floatDisplay.hideRecordingTime();
    }

    @Override
    public void hidePlayButton() {
        floatDisplay.hidePlayButton();
    }

    /**
     * Re-enters onConfigurationChanged after the 100 ms delay.
     */
    private void reapplyConfiguration(Configuration config) {
        onConfigurationChanged(config);
    }

    /**
     * Until the resources carry the orientation of newConfig, the call is re-posted every 100 ms
     * with the same configuration, and nothing below runs.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (getResources().getConfiguration().orientation != newConfig.orientation) {
            binding.getRoot().postDelayed(() -> reapplyConfiguration(newConfig), 100);
            return;
        }
        //保存当前屏幕的方向，旋转后方向未变时再设置一次状态栏
        int screenOrientation = getResources().getConfiguration().orientation;
        super.onConfigurationChanged(newConfig);
        // Children learn the new configuration before dialogs and the channel menu are dismissed.
        for (DisplayFragment childFragment : childFragments) {
            childFragment.onConfigChanged(newConfig);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (menuPopup != null && menuPopup.isShowing()) {
            menuPopup.dismiss();
        }
        // Portrait restores the normal layout and keeps back handling only for single view;
        // landscape always handles back so it can leave fullscreen.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
            backCallback.setEnabled(displayStyle <= 0);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
            backCallback.setEnabled(true);
        }
        // The early return makes screenOrientation equal newConfig.orientation, so the status bar
        // is styled again on every portrait change, after exitFullscreen.
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (screenOrientation == newConfig.orientation) {
                updateStatusBar();
            }
        }
    }

    @Override
    public void onAspectRatioChanged(float ratio) {
        // Relayouts when setAspectRatio answers true or when the video height was never computed.
        if (binding.displayView.setAspectRatio(ratio) || displayAreaHeight == 0) {
            binding.displayView.requestLayout();
            updatePortraitLayout();
            // Dash cam playback from entry type 10 re-places the map after layout, so it sits
            // under the new padding.
            if (displayManager.hasCameraDash() && fromType == 10 && playback) {
                binding.displayView.post(() -> resetLocationIcon());
            }
        }
    }

    @Override
    public void showPlayButton() {
        floatDisplay.showPlayButton();
    }

    /**
     * 更新竖屏布局的显示大小
     */
    private void updatePortraitLayout() {
        // In landscape the video fills its parent; in portrait the whole stack below the title is
        // positioned from the stored heights.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.displayAreaFl.getLayoutParams();
        if (isLandscape()) {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.loadingClv.getLayoutParams();
            layoutParams.height = displayAreaHeight;
            // With the example heights the video starts at 72 + 150 + 120 = 342 px.
            layoutParams.topMargin = statusBarHeight + toolbarHeight + cloudBarHeight;

            //添加加载的IconView的尺寸
            params.height = displayAreaHeight;
            binding.loadingClv.setLayoutParams(params);
            binding.loadingClv.setSize(screenSize.getWidth(), displayAreaHeight);

            //添加预览MenuView
            binding.addPreviewView.setLayoutParams(params);
            binding.addPreviewView.setSize(screenSize.getWidth(), displayAreaHeight);

            binding.privateModeTipsView.setLayoutParams(params);
            binding.privateModeTipsView.setSize(screenSize.getWidth(), displayAreaHeight);
            //更新network view 的位置
            FrameLayout.LayoutParams networkLp = (FrameLayout.LayoutParams) binding.networkFl.getLayoutParams();
            // The network banner sits 10 dp below the toolbar, above the cloud bar space.
            networkLp.topMargin = statusBarHeight + toolbarHeight + DensityUtils.dpToPx(getContext(), 10);
            binding.networkFl.setLayoutParams(networkLp);

            //更新 displayViewTop 的位置
            final FrameLayout.LayoutParams topLayoutParams = (FrameLayout.LayoutParams) binding.displayViewTop.getLayoutParams();
            // The top bar sits directly under the toolbar, in the cloud bar space.
            topLayoutParams.topMargin = statusBarHeight + toolbarHeight;
            //更新 displayViewBottom 的位置
            final FrameLayout.LayoutParams bottomLayoutParams = (FrameLayout.LayoutParams) binding.displayViewBottom.getLayoutParams();
            // The bottom bar starts where the video ends, 342 + 607 = 949 px in the example.
            bottomLayoutParams.topMargin = statusBarHeight + toolbarHeight + cloudBarHeight + displayAreaHeight;

            // The controls start after a further gap, 949 + 60 = 1009 px.
            setContentPadding(statusBarHeight + toolbarHeight + cloudBarHeight + displayAreaHeight + gapHeight);
        }
        binding.displayAreaFl.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lock is built in readArguments, so it can still be null if resume comes first.
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.enable();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops orientation tracking while paused.
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
    }

    @Override
    public void hidePrivateModeTip(int channel) {
        binding.privateModeTipsView.hideItem(channel);
    }

    private static WindowInsets consumeSystemInsets(View v, WindowInsets insets) {
        // Any non-zero side makes all four system insets zero, so the video draws under the bars;
        // all-zero insets pass through unchanged.
        int top = insets.getSystemWindowInsetTop();
        int bottom = insets.getSystemWindowInsetBottom();
        int left = insets.getSystemWindowInsetLeft();
        int right = insets.getSystemWindowInsetRight();
        if (top > 0 || left > 0 || right > 0 || bottom > 0) {
            return new WindowInsets.Builder(insets).setSystemWindowInsets(Insets.of(0, 0, 0, 0)).build();
        }
        return insets;
    }

    private static void keepImmersive(View decorView, int visibility) {
        // Ignores the reported visibility and reapplies the full immersive set, so revealed bars
        // hide again.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void onSystemUiRestored(View decorView, int visibility) {
        // In portrait any system UI change shows the bars again and restores the status bar look
        // and title.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        updateStatusBar();
        binding.titleBgFl.setVisibility(View.VISIBLE);
    }

    private void updateLoadingMaskSize() {
        // Uses the measured video width and full screen height, so it must run after layout.
        binding.loadingClv.setSize(binding.displayView.getWidth(), ScreenUtils.getScreenHeight());
        binding.addPreviewView.setSize(binding.displayView.getWidth(), ScreenUtils.getScreenHeight());
    }

    private void postUpdateLoadingMaskSize() {
        // Posted so the video view has its landscape width when the masks are sized.
        ThreadUtils2.post(this::updateLoadingMaskSize);
    }

    /**
     * While in fullscreen, non-zero system insets are replaced with zero so the video fills the
     * area under the bars. Every system UI visibility change reapplies the immersive flags, so
     * bars that the user reveals hide again. currentFragment must be set before this runs: a
     * playback current fragment (isFullscreenSupported) leads to landscape playback control, and
     * any other leads to landscape live control.
     */
    protected void enterFullscreen() {
        // Set first because later callbacks, such as setTitleText, check it.
        landscapeUi = true;

        WindowManager.LayoutParams attr = getActivity().getWindow()
                .getAttributes();
        // FLAG_FULLSCREEN hides the status bar and LAYOUT_NO_LIMITS lets the window extend past
        // the screen insets.
        attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(attr);
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = getActivity().getWindow().getDecorView();
        decorView.setOnApplyWindowInsetsListener((v, insets) -> consumeSystemInsets(v, insets));
        // Only navigation is hidden at first; the listener applies the full immersive set on the
        // next visibility change.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> keepImmersive(decorView, visibility));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.displayAreaFl.getLayoutParams();
        // The video drops its portrait top margin and fills the screen.
        layoutParams.topMargin = 0;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.displayAreaFl.setLayoutParams(layoutParams);

        //更新network view 的位置
        FrameLayout.LayoutParams networkLp = (FrameLayout.LayoutParams) binding.networkFl.getLayoutParams();
        networkLp.topMargin = DensityUtils.dpToPx(getContext(), 10);
        binding.networkFl.setLayoutParams(networkLp);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.loadingClv.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        binding.loadingClv.setLayoutParams(params);
        // screenSize is portrait-oriented, so height and width are swapped to give landscape mask
        // sizes.
        binding.loadingClv.setSize(screenSize.getHeight(), screenSize.getWidth());
        binding.addPreviewView.setLayoutParams(params);
        binding.addPreviewView.setSize(screenSize.getHeight(), screenSize.getWidth());
        binding.privateModeTipsView.setLayoutParams(params);
        binding.privateModeTipsView.setSize(screenSize.getHeight(), screenSize.getWidth());

        binding.displayScreenshotSnv.setVisibility(View.GONE);
        postUpdateLoadingMaskSize();
        binding.titleBgFl.setVisibility(View.GONE);
        binding.displayViewTop.setVisibility(View.GONE);
        binding.displayViewBottom.setVisibility(View.GONE);
        // Multi-view asks the home screen to hide its bottom tabs; single view hides the dash
        // menus and channel switch.
        if (displayStyle > 0) {
            LiveDataBus.get().with("change_home_bottom_tab_visibility", Boolean.class).postValue(Boolean.FALSE);
        } else {
            if (binding.dashDevDisplayMenuLayout.getVisibility() == View.VISIBLE) {
                binding.dashDevDisplayMenuLayout.setVisibility(View.GONE);
            }
            if (binding.dashDevChangeChannelIv.getVisibility() == View.VISIBLE) {
                binding.dashDevChangeChannelIv.setVisibility(View.GONE);
            }
        }
        // Uses currentFragment, which must be set before fullscreen is entered.
        if (currentFragment.isFullscreenSupported()) {
            showEventLandControls();
        } else {
            showLiveLandControls();
        }
    }

    /**
     * Undoes enterFullscreen: insets pass through again, and the system UI listener now restores
     * the status bar instead of re-hiding it. The control choice is the reverse of
     * enterFullscreen: a playback current fragment leads to portrait playback control, and
     * any other leads to portrait live control.
     */
    protected void exitFullscreen() {
        // Cleared first so callbacks during the switch see portrait.
        landscapeUi = false;
        WindowManager.LayoutParams attrs = getActivity().getWindow()
                .getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attrs);
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        View decorView = getActivity().getWindow().getDecorView();
        // Removing the listener lets system insets through again.
        decorView.setOnApplyWindowInsetsListener(null);
        //恢复状态栏
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        // From now on any system UI change restores the portrait bars instead of re-hiding them.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> onSystemUiRestored(decorView, visibility));

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.displayAreaFl.getLayoutParams();
        // Restores the portrait stack with the stored heights, as updatePortraitLayout does.
        layoutParams.topMargin = statusBarHeight + toolbarHeight + cloudBarHeight;
        layoutParams.height = displayAreaHeight;
        binding.displayAreaFl.setLayoutParams(layoutParams);

        //更新network view 的位置
        FrameLayout.LayoutParams networkLp = (FrameLayout.LayoutParams) binding.networkFl.getLayoutParams();
        networkLp.topMargin = statusBarHeight + toolbarHeight + DensityUtils.dpToPx(getContext(), 10);
        binding.networkFl.setLayoutParams(networkLp);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.loadingClv.getLayoutParams();
        params.height = displayAreaHeight;
        binding.loadingClv.setLayoutParams(params);
        binding.loadingClv.setSize(screenSize.getWidth(), params.height);
        binding.addPreviewView.setLayoutParams(params);
        binding.addPreviewView.setSize(screenSize.getWidth(), params.height);
        binding.privateModeTipsView.setLayoutParams(params);
        binding.privateModeTipsView.setSize(screenSize.getWidth(), params.height);

        binding.displayScreenshotSnv.setVisibility(View.GONE);
        binding.titleBgFl.setVisibility(View.VISIBLE);
        // The top bar and menu return only for dash cams, and the channel switch only for more
        // than one channel.
        if (displayManager.hasCameraDash()) {
            binding.displayViewTop.setVisibility(View.VISIBLE);
        }
        binding.displayViewBottom.setVisibility(View.VISIBLE);
        if (displayStyle > 0) {
            // Multi-view shows the home bottom tabs again.
            LiveDataBus.get().with("change_home_bottom_tab_visibility", Boolean.class).postValue(Boolean.TRUE);
        } else {
            if (displayManager.hasCameraDash()) {
                binding.dashDevDisplayMenuLayout.setVisibility(View.VISIBLE);
                if (displayManager.getChannelCount() > 1) {
                    binding.dashDevChangeChannelIv.setVisibility(View.VISIBLE);
                }
            }
        }
        // The portrait controls mirror the landscape ones being left.
        if (currentFragment.isFullscreenSupported()) {
            showEventControls(-1);
        } else {
            showLiveControls();
        }
    }

    /**
     * Routes the system back press into exitFromBack.
     */
    private class BackPressCallback extends OnBackPressedCallback {

        public BackPressCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public void handleOnBackPressed() {
            exitFromBack();
        }
    }

    /**
     * 从返回键退出
     */
    public final void exitFromBack() {
        // The back press goes through handleExit with both flags false.
        handleExit(false, false);
    }

    public final void onBackClick(View v) {
        // The title back arrow goes through handleExit with fromBack true.
        handleExit(true, false);
    }

    private void handleExit(boolean fromBack, boolean finishDirectly) {
        DisplayFragment doorbell = doorbellFragment;
        // While the doorbell call is shown, the doorbell child alone decides; if it declines,
        // nothing happens.
        if (doorbell != null && currentFragment == doorbell) {
            if (!doorbell.canHandleBack(fromBack)) {
                return;
            }
            // Without an activity or arguments the doorbell case falls through to the general exit
            // below.
            if (getActivity() != null && getArguments() != null) {
                // An open answer on the same device returns to live controls; on another device it
                // opens Home with clear-top and then finishes.
                if (getArguments().getBoolean("is_open", false)) {
                    if (getArguments().getBoolean("is_same_device", false)) {
                        currentFragment.canHandleBack(true);
                        showLiveControls();
                        return;
                    }
                    Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .navigate(getContext());
                }
                // Any doorbell exit that does not return to live ends the activity with the bottom
                // push animation.
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.bottom_push_in, R.anim.bottom_push_out);
                return;
            }
        }
        // Any child can veto the exit unless finishDirectly is set.
        if (!finishDirectly) {
            for (DisplayFragment childFragment : childFragments) {
                if (!childFragment.canHandleBack(fromBack)) {
                    return;
                }
            }
        }
        // Every child is told about the exit before the activity finishes or navigation starts.
        for (DisplayFragment childFragment : childFragments) {
            childFragment.onVisibilityChanged(finishDirectly);
        }
        // A direct exit finishes only in portrait; otherwise Home opens after 300 ms.
        if (finishDirectly) {
            if (isPortrait()) {
                getActivity().finish();
            }
        } else {
            binding.displayView.postDelayed(this::navigateHome, 300);
        }
    }

    private void navigateHome() {
        // Entry types 4 and 10 just finish; the rest open Home with clear-top.
        if (fromType == 4 || fromType == 10) {
            getActivity().finish();
            return;
        }
        Navigation.getPostcard("com.module.device.list.devicelist.activity.HomeActivity")
                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigate(getContext());
    }

    /**
     * 切换云存储录像按钮的图标
     *
     * @param needFlash 是否显示警告图标
     */
    @Override
    public void setCloudWarningIcon(boolean needFlash) {
        Drawable drawable = getResources().getDrawable(needFlash ? R.drawable.replay_selector_rb_cloud_warn_icon : R.drawable.replay_selector_rb_cloud_icon);
        // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are set to
        // its intrinsic size first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        binding.playbackCalreRioRb.setCompoundDrawablesRelative(drawable, null, null, null);
    }

    @Override
    public void setGpsIconVisible(Boolean visible) {
        binding.gpsStatusIv.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * All view work runs in the posted runnable; the toast is optional, while the preview updates
     * only on success.
     */
    @Override
    public void onScreenshotTaken(boolean success, String path, boolean showToast) {
        ThreadUtils2.post(new Runnable() {
            @Override
            public void run() {
                if (showToast) {
                    showShortMessage(success ? R.string.preview_screenshot_success : R.string.preview_screenshot_fail);
                }
                // The preview is hidden before show and shown after, so one already on screen is
                // replaced by the new file.
                if (success) {
                    binding.displayScreenshotSnv.setVisibility(View.GONE);
                    binding.displayScreenshotSnv.show(path, 16, 9, true);
                    binding.displayScreenshotSnv.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void setSettingsIconVisible(boolean visible) {
        // In landscape the settings icon stays hidden whatever is asked.
        if (landscapeUi) {
            binding.titleSettingIv.setVisibility(View.GONE);
        } else {
            binding.titleSettingIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void showRecordingTime(int progressMs) {
        floatDisplay.showRecordingTime(progressMs);
    }

    @Override
    public void setControlsLocked(boolean locked) {
        // The top menu shows only when locked outside playback; the bottom menu shows only when
        // locked in portrait.
        binding.dashDevDisplayTopMenuLayout.setVisibility(locked && !playback ? View.VISIBLE : View.GONE);
        binding.dashDevDisplayMenuLayout.setVisibility(!locked || landscapeUi ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitleText(String label) {
        // In landscape the title change is dropped, not deferred.
        if (landscapeUi) {
            return;
        }
        binding.titleTv.setText(label);
        binding.titleDoorbellCallTv.setText(label);
    }

    /**
     * Live queries answer false unless the previous fragment was a playback control.
     */
    @Override
    public boolean hasControlFragment(boolean isEvent, boolean isLandscape) {
        if (!isEvent) {
            DisplayFragment previous = previousFragment;
            if (previous == null || !previous.isFullscreenSupported()) {
                return false;
            }
        }
        // Playback queries answer whether the playback control for that orientation has been
        // created.
        return (isLandscape ? eventLandFragment : eventFragment) != null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults != null && grantResults.length > 0) {
            // Request 101 with a granted first result (PERMISSION_GRANTED is 0) initialises
            // FileUtil.
            if (requestCode == 101 && grantResults[0] >= 0) {
                FileUtil.init(getContext());
            }
        }
        // Every child gets the result, granted or not.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onCompassClicked(float value) {

    }

    @Override
    public int getCloudRecordType() {
        return cloudRecType;
    }

    @Override
    public void showLoading() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_loading_action", true);
        CallbackRegistry2.dispatch(loadingListener, bundle);
    }

    public String getTitleTextValue() {
        // No controls yet gives null.
        if (currentFragment == null)
            return null;
        return currentFragment.getTitleText();
    }

    @Override
    public void hideLoading() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_loading_action", false);
        CallbackRegistry2.dispatch(loadingListener, bundle);
    }

    @Override
    public void showAddPreviewAfter(int count) {
        binding.addPreviewView.showAddPreviewAfter(count);
    }

    @Override
    public void setLayoutMode(int mode) {
        if (displayStyle == 1) {
            binding.addPreviewView.onSplitModeChanged(mode, 0);
            binding.privateModeTipsView.onSplitModeChanged(mode, 0);
        } else {
            player.setSplitMode(mode);
        }
    }

    @Override
    public DMPGLSurfaceView getSurfaceView() {
        return binding.displayView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved flags are read before super.onCreate so they are in place for the later setup; the
        // map mode follows the restored playback flag.
        if (savedInstanceState != null) {
            restoredFromState = true;
            playback = savedInstanceState.getBoolean("IS_PLAYBACK", false);
            landscapeUi = savedInstanceState.getBoolean("IS_LANDUI", false);
            displayAreaHeight = savedInstanceState.getInt("DISPLAY_AREA_HEIGHT", 0);
            updateMapControlMode(playback);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The GPS view model is set up only for single view.
        if (displayStyle > 0) {
            return;
        }
        initViewModel();
    }

    @Override
    public void onStart() {
        // Runs on every start; the live-map entry skips it.
        super.onStart();
        if (fromType == 9) {
            return;
        }
        // Multi-view style 1 forces 16:9, layout mode 0 for entry type 3 and 1 otherwise, hides
        // the add-preview prompt and resets children to channel 0 as not playing.
        if (displayStyle == 1) {
            onAspectRatioChanged(16f / 9f);
            setLayoutMode(fromType == 3 ? 0 : 1);
            showAddPreviewAfter(0);
            displayManager.setChannel(0);
            for (DisplayFragment childFragment : childFragments) {
                childFragment.onPlayStateChanged(false, -1, 0);
            }
        } else {
            binding.displayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showStreamSpeed(String value) {
        // Dash cams never show the speed; landscape hides it; otherwise the value is shown with a
        // KB/s suffix.
        if (displayManager.hasCameraDash()) {
            return;
        }
        if (landscapeUi) {
            binding.displayFlowTv.setVisibility(View.GONE);
            return;
        }
        binding.displayFlowTv.setText(value + "KB/s");
        if (binding.displayFlowTv.getVisibility() != View.VISIBLE)
            binding.displayFlowTv.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isPlayButtonShown() {
        DisplayView display = floatDisplay;
        if (display != null) {
            return display.isPlayButtonShown();
        }
        return false;
    }

    @Override
    public Size getScreenSize() {
        return screenSize;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("IS_PLAYBACK", playback);
        outState.putBoolean("IS_LANDUI", landscapeUi);
        outState.putInt("DISPLAY_AREA_HEIGHT", displayAreaHeight);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean isSoundOn() {
        return soundOn;
    }

    @Override
    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void setSignalLevel(int level) {
        if (level >= 0 && level <= 8) {
            binding.lteSignalStatusIv.setImageResource(R.mipmap.live_ico_lte_1);
        } else if (level > 8 && level <= 17) {
            binding.lteSignalStatusIv.setImageResource(R.mipmap.live_ico_lte_2);
        } else if (level > 17 && level <= 26) {
            binding.lteSignalStatusIv.setImageResource(R.mipmap.live_ico_lte_3);
        } else if (level > 26 && level <= 31) {
            binding.lteSignalStatusIv.setImageResource(R.mipmap.live_ico_lte_full);
        } else {
            binding.lteSignalStatusIv.setImageResource(R.mipmap.live_ico_lte_no);
        }

    }

    @Override
    @Nullable
    public DeviceTracker getDeviceTracker() {
        return displayManager.getDeviceTracker();
    }

    /**
     * 切换到横屏回放控制
     */
    @Override
    public void showEventLandControls() {
        // switchToEvent hides the container being left and reports whether the user came from
        // live; that flag is passed on when the child is shown again. Privacy tips for channel 0
        // are hidden and the presenter goes to mode 2.
        previousFragment = currentFragment;
        boolean isValid = switchToEvent(true);
        if (eventLandFragment == null) {
            eventLandFragment = findChildFragment(EventControl4LandFragment.class);
            if (eventLandFragment == null) {
                FragmentUtils.addFragment(getChildFragmentManager(), getEventLandFragment(), R.id.play_event_control_float_fl);
            } else {
                addChildFragment(eventLandFragment);
            }
        } else if (eventLandFragment.isAdded()) {
            eventLandFragment.setUserVisibleHintSafely(true, isValid);
        }
        currentFragment = eventLandFragment;
        hidePrivateModeTip(0);
        displayManager.setPlaybackMode(2);
        eventMode = true;
    }

    /**
     * 切换到横屏直播控制
     */
    @Override
    public void showLiveLandControls() {
        // Same flow as the landscape playback switch; setNeedRestore is passed only when the child
        // is first found or created.
        previousFragment = currentFragment;
        final boolean isValid = switchToLive(true);
        if (liveLandFragment == null) {
            liveLandFragment = findChildFragment(LiveControl4LandFragment.class);
            if (liveLandFragment == null) {
                FragmentUtils.addFragment(getChildFragmentManager(), getLiveLandFragment(), R.id.play_live_control_float_fl);
            } else {
                addChildFragment(liveLandFragment);
            }
            ((LiveControl4LandFragment) liveLandFragment).setNeedRestore(isValid);
        } else if (liveLandFragment.isAdded()) {
            liveLandFragment.setUserVisibleHintSafely(true, isValid);
        }
        currentFragment = liveLandFragment;
        displayManager.setPlaybackMode(0);
        eventMode = false;
    }

    /**
     * 直播转回放
     */
    public boolean switchToEvent(boolean landscape) {
        // Zoom goes back to scale 1.0 before the switch.
        if (player != null) {
            player.setScale(1.0F, 100);
        }
        // isValid stays true unless the current controls are already playback; with no current
        // controls it is true.
        boolean isValid = true;
        playback = true;
        updateMapControlMode(true);
        if (currentFragment != null) {
            isValid = !currentFragment.isFullscreenSupported();
        }

        // With a cloud URL the title content shows and the record type tabs hide; without one it
        // is the reverse.
        binding.titleContentLl.setVisibility(displayManager.hasCloudUrl() ? View.VISIBLE : View.GONE);
        binding.playbackRecordTypeRg.setVisibility(displayManager.hasCloudUrl() ? View.GONE : View.VISIBLE);
        binding.playEventControlFl.setVisibility(landscape ? View.GONE : View.VISIBLE);
        binding.playEventControlFloatFl.setVisibility(landscape ? View.VISIBLE : View.GONE);

        // Dash cams hide the recording light and top menu in playback; the map icon shows only in
        // portrait.
        if (displayManager.hasCameraDash()) {
            binding.playbackMapIv.setVisibility(landscape ? View.GONE : View.VISIBLE);
            binding.dashDevDisplayTopMenuLayout.setVisibility(View.GONE);
            binding.dashDevRecordStatusIv.setVisibility(View.GONE);
            binding.dashDevRecordStatusBg.setVisibility(View.GONE);
            blinkAnimator.cancel();
        }

        // Coming from live, the live control of the target orientation is hidden; coming from
        // playback, the playback control of the other orientation is hidden, e.g. portrait to
        // landscape hides the portrait playback control.
        DisplayFragment next;
        if (isValid) {
            if (landscape) {
                binding.playLiveControlFloatFl.setVisibility(View.GONE);
                next = liveLandFragment;
            } else {
                binding.playLiveControlFl.setVisibility(View.GONE);
                next = liveFragment;
            }
        } else {
            if (landscape) {
                next = eventFragment;
            } else {
                next = eventLandFragment;
            }
        }

        if (next != null) {
            next.setUserVisibleHintSafely(false, isValid);
        }
        return isValid;
    }


    /**
     * Lazy log text builder, so the string is built only when the log line is written.
     */
    private static String playbackLog(boolean playback) {
        return "changeMapControlMode isPlayBack " + playback;
    }

    private void updateMapControlMode(boolean isPlayBack) {
        // Before the map is ready this does nothing; otherwise only the live layer shows in live
        // and only the history layer in playback.
        if (mapController != null) {
            JaLog.infoLazy("DashDvr", () -> playbackLog(isPlayBack));
            mapController.setLiveVisible(!isPlayBack);
            mapController.setHistoryVisible(isPlayBack);
        }

    }

    /**
     * 回放转直播
     */
    public boolean switchToLive(boolean landscape) {
        // Mirrors switchToEvent: isInvalid is true when the current controls are playback or
        // absent, and it is the value returned.
        if (player != null) {
            player.setScale(1.0F, 100);
        }
        playback = false;
        updateMapControlMode(false);
        boolean isInvalid = true;
        if (currentFragment != null) {
            isInvalid = currentFragment.isFullscreenSupported();
        }
        //从门铃界面返回时恢复直播界面
        if (doorbellFragment != null && currentFragment == doorbellFragment) {
            // Leaving the doorbell call releases the orientation lock, restores the normal title
            // and background, and shows the live container.
            currentFragment.setUserVisibleHint(false);
            orientationListener.setLockedOrientation(-1);
            binding.playDoorbellCallControlFl.setVisibility(View.GONE);
            binding.titleDoorbellCallTv.setVisibility(View.GONE);
            binding.titleNormalFl.setVisibility(View.VISIBLE);
            binding.rootLayout.setBackgroundColor(getResources().getColor(R.color.src_c40, null));
            binding.playLiveControlFl.setVisibility(View.VISIBLE);
        }
        binding.titleContentLl.setVisibility(View.VISIBLE);
        binding.playbackRecordTypeRg.setVisibility(View.GONE);
        binding.playLiveControlFl.setVisibility(landscape ? View.GONE : View.VISIBLE);
        binding.playLiveControlFloatFl.setVisibility(landscape ? View.VISIBLE : View.GONE);

        // Dash cams hide the map and its icon in live.
        if (displayManager.hasCameraDash()) {
            binding.playbackMapIv.setVisibility(View.GONE);
            hideMapView();
        }

        // Coming from playback, the playback control of the target orientation is hidden; coming
        // from live, the live control of the other orientation.
        DisplayFragment next;
        if (isInvalid) {
            if (landscape) {
                binding.playEventControlFloatFl.setVisibility(View.GONE);
                next = eventLandFragment;
            } else {
                binding.playEventControlFl.setVisibility(View.GONE);
                next = eventFragment;
            }
        } else {
            if (landscape) {
                next = liveFragment;
            } else {
                next = liveLandFragment;
            }
        }

        if (next != null) {
            next.setUserVisibleHintSafely(false, isInvalid);
        }

        return isInvalid;
    }

    /**
     * 切换到竖屏直播控制
     */
    @Override
    public void showLiveControls() {
        // Portrait live counterpart of showEventControls; presenter mode goes back to 0.
        previousFragment = currentFragment;
        final boolean isValid = switchToLive(false);

        if (liveFragment == null) {
            liveFragment = findChildFragment(LiveControlFragment.class);

            if (liveFragment == null) {
                FragmentUtils.addFragment(getChildFragmentManager(), getLiveFragment(), R.id.play_live_control_fl);
            } else {
                addChildFragment(liveFragment);
            }
        } else if (liveFragment.isAdded()) {
            liveFragment.setUserVisibleHintSafely(true, isValid);
        }

        currentFragment = liveFragment;
        displayManager.setPlaybackMode(0);
        eventMode = false;
    }

    @Override
    public void showPositionTypeDialog() {
        // Needs a context; current location opens tracking with true, last parking with false, and
        // either choice closes the dialog.
        if (getContext() == null) {
            return;
        }
        SelectPositionTypeDialog positionDialog = new SelectPositionTypeDialog(getContext());
        positionDialog.setListener(new SelectPositionTypeDialog.PositionTypeListener() {
            @Override
            public void onCurrentLocationSelected(View view) {
                displayManager.openLocationTracking(true);
                positionDialog.dismiss();
            }

            @Override
            public void onLastParkingSelected(View view) {
                displayManager.openLocationTracking(false);
                positionDialog.dismiss();
            }
        });
        positionDialog.show();
    }

    /**
     * 切换到竖屏回放控制
     *
     * @param playbackMode 回放模式，-1 表示不修改
     */
    @Override
    public void showEventControls(int playbackMode) {
        // On the first creation a given playbackMode is written into the shared bundle, and mode 1
        // also sets event_type 2; a restored or existing child does not get those bundle changes.
        previousFragment = currentFragment;
        final boolean isValid = switchToEvent(false);
        if (eventFragment == null) {
            eventFragment = findChildFragment(EventControlFragment.class);

            if (eventFragment == null) {
                if (playbackMode != -1) {
                    fragmentArgs.putInt("tf_card_playback_mode", playbackMode);
                    if (playbackMode == 1) {
                        fragmentArgs.putInt("event_type", 2);
                    }
                }

                FragmentUtils.addFragment(getChildFragmentManager(), getEventFragment(), R.id.play_event_control_fl);
            } else {
                addChildFragment(eventFragment);
            }
        } else if (eventFragment.isAdded()) {
            // An existing child gets playbackMode through onSpeedChanged, even when it is -1.
            eventFragment.onSpeedChanged(playbackMode);
            eventFragment.setUserVisibleHintSafely(true, isValid);
        }

        currentFragment = eventFragment;
        // A new SD card controller is made on each call for a single, non-group device and asked
        // to start formatting if needed.
        final DeviceWrapper device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (getContext() != null && device != null && !device.isGroup()) {
            deviceHelper = new SdCardSettingsController(getContext(), device);
            deviceHelper.startFormatIfNeeded(true);
        }

        // Playback hides the channel 0 privacy tip and sets presenter mode 2.
        hidePrivateModeTip(0);
        displayManager.setPlaybackMode(2);
        eventMode = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player may outlive this fragment, so its listener is detached.
        if (player != null) {
            player.setEventListener(null);
        }
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
        CallbackRegistry2.unregister(loadingListener);
        if (deviceHelper != null) {
            deviceHelper.dismissAllDialogs();
            deviceHelper = null;
        }
        // Only a fragment left in playback resets the presenter to mode 0.
        if (eventMode) {
            displayManager.setPlaybackMode(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The back callback is tied to the activity dispatcher, so it is removed with the view.
        if (backCallback != null) {
            backCallback.remove();
        }
        //解除gps相关监听
        if (configViewModel != null && gpsObserver != null) {
            // observeForever is not bound to a lifecycle, so the GPS observer is removed here by
            // hand.
            configViewModel.getGpsLiveData().latestGps.removeObserver(gpsObserver);
        }
    }

    private boolean isPortrait() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public boolean isEventFragmentShown() {
        // Playback controls are the ones that report fullscreen support.
        return currentFragment != null && currentFragment.isFullscreenSupported();
    }

    public void hideMapView() {
        // Also hides the offline banner and shows the plain location icon.
        binding.mapFragmentContainer.setVisibility(View.GONE);
        binding.mapOfflineCl.setVisibility(View.GONE);
        binding.playbackMapIv.setImageResource(R.mipmap.live_ico_lacation);
    }

    @Override
    public void onBackClicked() {
        hideMapView();
    }

    @Override
    public void onMapOpened() {
        configViewModel.loadGpsSwitch();
    }

    @Override
    public void onMapClosed() {
        configViewModel.onMapClosed();
    }

    @Override
    public void setMapLayout(boolean isLand) {
        // Portrait leaves 62 dp under the map and landscape half the screen height; the content
        // padding follows after layout.
        int bottomHeight = DensityUtils.dpToPx(getContext(), 62);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) binding.mapRootFl.getLayoutParams();
        lp.topMargin = statusBarHeight + toolbarHeight;
        lp.bottomMargin = isLand ? screenSize.getHeight() / 2 : bottomHeight;
        binding.mapRootFl.setLayoutParams(lp);
        binding.rootLayout.post(() -> updateTopMargin(isLand, bottomHeight));
    }

    @Override
    public void onMapReady(@NonNull MapController controller) {
        mapController = controller;
        mapFragment.setCompassButtonVisible(true);
        // The live-map entry hides the map's fullscreen and back buttons.
        mapFragment.setFullscreenButtonVisible(fromType != 9);
        mapFragment.setBackButtonVisible(fromType != 9);
        updateMapControlMode(playback);
        // the map is open: its GPS switch state is loaded (nothing else calls onMapOpened)
        if (configViewModel != null) {
            onMapOpened();
        }
    }

    /**
     * Lazy log text builders for the GPS handler below.
     */
    private static String gpsEnableLog() {
        return "is Gsp enable";
    }

    private static String gpsDisableLog() {
        return "is Gsp disable";
    }

    private static String gpsInfoLog(CarDvrGpsInfo carDvrGpsInfo) {
        return "currentGpsInfo:" + carDvrGpsInfo;
    }

    private static String liveMoveLog(LatLng lastPoint) {
        return "is Live Mode and move camera " + lastPoint;
    }

    private static String liveMoveLogAlt(LatLng latLng) {
        return "is Live Mode and move camera " + latLng;
    }

    private void onGpsInfoChanged(CarDvrGpsInfo currentGpsInfo) {
        // Null updates are ignored.
        if (currentGpsInfo == null) {
            return;
        }
        // Status 0 shows the no-GPS icon and any other status the full icon.
        binding.gpsStatusIv.setImageResource(currentGpsInfo.getStatus() == 0 ? R.mipmap.live_ico_gps_no : R.mipmap.live_ico_gps_full);
        LatLng lastPoint = LatLngUtils.dvrInfoToLatLng(currentGpsInfo);
        List<LatLng> latLngList = new ArrayList<>();
        if (lastPoint != null) {
            latLngList.add(lastPoint);
        }
        JaLog.infoLazy("DashDvr", () -> gpsInfoLog(currentGpsInfo));
        // With the GPS switch off the point is only logged.
        if (configViewModel.getGpsLiveData().isSwitchOn()) {
            JaLog.infoLazy("DashDvr", () -> gpsEnableLog());
            // After the first route is drawn, each point is appended and the camera pans to it
            // while the live layer shows.
            if (initialRouteDrawn) {
                if (mapController != null && !CollectionUtils.isEmpty(latLngList)) {
                    mapController.updateLiveRoute(latLngList);
                    if (mapController.isLiveVisible() && lastPoint != null) {
                        JaLog.infoLazy("DashDvr", () -> liveMoveLog(lastPoint));
                        mapController.panCamera(lastPoint, 0f, 0f, true);
                    }
                }

            } else if (configViewModel.getGpsLiveData().getGpsTrace() != null) {
                // Before that, an existing trace is drawn whole; the flag is set once a trace
                // exists, even when no map controller was there to draw it.
                if (mapController != null && lastPoint != null) {
                    mapController.updateLiveRoute(LatLngUtils.dvrInfoListToLatLngs(configViewModel.getGpsLiveData().getGpsTrace()));
                    if (mapController.isLiveVisible()) {
                        JaLog.infoLazy("DashDvr", () -> liveMoveLogAlt(lastPoint));
                        mapController.panCamera(lastPoint, 0f, 0f, true);
                    }
                }
                initialRouteDrawn = true;
            }
        } else {
            JaLog.infoLazy("DashDvr", () -> gpsDisableLog());
        }
    }

    private void observePlayback() {
        //观察当前播放gps点
        configViewModel.getGpsLiveData().currentLatLng.observe(getViewLifecycleOwner(), latLng -> {
            // A new point moves the car marker; null clears the playback point.
            if (mapController != null) {
                if (latLng != null) {
                    mapController.updateLiveCarMarker(latLng);
                } else {
                    mapController.clearPlaybackPoint();
                }
            }
        });
        //观察回放路线
        configViewModel.getGpsLiveData().traceLiveData.observe(getViewLifecycleOwner(), latLngs -> {
            // An empty trace clears history; otherwise history is drawn and, when visible, the
            // camera jumps to the first point without animation.
            if (mapController != null) {
                if (CollectionUtils.isEmpty(latLngs)) {
                    JaLog.infoLazy("DashDvr", () -> "clearHistoryPoints");
                    mapController.clearHistoryRoute();
                } else {
                    JaLog.infoLazy("DashDvr", () -> "show historyGpsDataSet:" + latLngs.size());

                    mapController.updateHistoryRoute(latLngs, false);
                    if (mapController.isHistoryVisible()) {
                        LatLng latLng = latLngs.get(0);
                        if (latLng != null) {
                            JaLog.infoLazy("DashDvr", () -> "is play Back mode and move camera the latlng is " + latLng.toString());
                            mapController.panCamera(latLngs.get(0), 0f, 0f, false);
                        }
                    }
                }
            }
        });
        // Bus events feed the view model: the chosen record, the playback position for GPS lookup
        // and the GPS chunks.
        LiveDataBus.get().with("playback_change_record_event", RecordItem.class)
                .observe(getViewLifecycleOwner(), item -> configViewModel.setPlayEvent(item));
        LiveDataBus.get().with("playback_change_progress", Long.class)
                .observe(getViewLifecycleOwner(), seek -> {
                    JaLog.infoLazy("DashDvr", () -> "PLAYBACK_CHANGE_PROGRESS:" + seek);
                    configViewModel.showGpsAt(seek);
                });
        LiveDataBus.get().with("playback_change_gps_trace", List.class)
                .observe(getViewLifecycleOwner(), gpsList -> configViewModel.setGpsChucks(gpsList));
    }

    private void initGpsListener() {
        // The observer must exist before bindGpsObservers registers it.
        gpsObserver = v -> onGpsInfoChanged(v);
        observePlayback();
    }

    private void initViewModel() {
        final DeviceWrapper device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (device != null && device.hasCameraDash()) {
            // Scoped to the activity, so it outlives this fragment and is shared within the
            // activity; the factory gives it the device id.
            configViewModel = new ViewModelProvider(getActivity(), new ViewModelProvider.Factory() {
                @Override
                @NonNull
                public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                    return (T) new LiveMapConfigViewModel(deviceId);
                }
            }).get(LiveMapConfigViewModel.class);
            bindGpsObservers();
        }
    }

    private void bindGpsObservers() {
        // Needs a dash cam device with GPS data and a connect state to observe.
        final DeviceWrapper device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);
        if (device == null || !device.hasCameraDash()
                || configViewModel.getGpsLiveData() == null
                || configViewModel.getGpsLiveData().connectState == null) {
            return;
        }

        // The old trace is cleared before the ignition GPS query refills it.
        configViewModel.getGpsLiveData().clearGpsTrace();
        configViewModel.queryIgniteOnGps(new ResultCallback<List<CarDvrGpsInfo>>() {
            @Override
            public void onSuccess(List<CarDvrGpsInfo> dvrGpsInfoList) {
                // The route is drawn only with GPS on, no route yet, a ready map and the live
                // layer showing; the camera goes to the last point.
                if (configViewModel.getGpsLiveData().isSwitchOn() && !initialRouteDrawn
                        && mapController != null && mapController.isLiveVisible()) {
                    List<LatLng> latLngList = LatLngUtils.dvrInfoListToLatLngs(dvrGpsInfoList);
                    if (!CollectionUtils.isEmpty(latLngList)) {
                        mapController.updateLiveRoute(latLngList);
                        mapController.panCamera(latLngList.get(latLngList.size() - 1), 0f, 0f, false);
                        initialRouteDrawn = true;
                    }
                }
            }

            // A failed query leaves the map unchanged.
            @Override
            public void onError(int code, String error) {

            }
        });

        //观察设备的连接状态
        configViewModel.getGpsLiveData().connectState.observe(getViewLifecycleOwner(), deviceConnectState -> {
            // A connection restores the map layers and hides the banner; a failure looks up the
            // last parking spot.
            if (deviceConnectState == DeviceWrapper.DeviceConnectState.CONNECT_SUCCESS) {
                updateMapControlMode(playback);
                binding.mapOfflineCl.setVisibility(View.GONE);
            } else if (deviceConnectState == DeviceWrapper.DeviceConnectState.CONNECT_FAILED) {
                loadLastParkingInfo();
            }
        });

        configViewModel.getGpsLiveData().switchState.observe(getViewLifecycleOwner(),
                bgps -> {
                    // Only Boolean.FALSE shows the GPS-off prompt; true and null both hide the
                    // offline banner and show the layers the prompt hid.
                    if (Boolean.FALSE == bgps) {
                        //清除P点
                        if (mapController != null) {
                            mapController.clearCurrentPoint();
                        }
                        showGpsOffPrompt();
                    } else {
                        binding.mapOfflineCl.setVisibility(View.GONE);
                        updateMapControlMode(playback);
                    }
                });
        // Order matters: gpsObserver is created in initGpsListener before it is registered
        // forever.
        initGpsListener();
        configViewModel.getGpsLiveData().latestGps.observeForever(gpsObserver);
    }

    private void showGpsOffPrompt() {
        // gpsSupported is true when isChannelSupported(8) answers false.
        boolean gpsSupported = !configViewModel.isChannelSupported(8);

        // Shows the GPS-off banner with the car; tapping it opens the popup.
        showOfflineBanner(true, true, v -> showGpsPopup(gpsSupported, v));
    }

    private void showGpsPopup(boolean gpsSupported, View v) {
        // With gpsSupported the buttons turn GPS on or cancel; otherwise there is a single OK with
        // an empty negative text.
        new ConfirmDialog.MaterialTipDialogBuilder(getContext())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(com.module.device.settings.R.mipmap.popup_ic_warning)
                .setMessageRes(R.string.geofence_device_gps_close_cannot_obtained)
                .setPositiveTextRes(gpsSupported ? R.string.geofence_turn_on_gps : R.string.ok)
                .setPositiveListener(v1 -> onPopupConfirm(gpsSupported, v1))
                .setNegativeText(gpsSupported ? getString(R.string.cancel) : "")
                .createAndShow();
    }

    private void onPopupConfirm(boolean gpsSupported, View v) {
        // Only the turn-on case toggles the GPS switch.
        if (gpsSupported) {
            configViewModel.toggleGpsSwitch();
        }
    }

    public void showOfflineBanner(boolean gpsClosed, boolean showCar, View.OnClickListener listener) {
        // Needs a context for strings and sizes.
        if (getContext() == null) {
            return;
        }
        // Red car for GPS off, gray for offline; the car shows only when asked.
        binding.carIv.setImageResource(gpsClosed ? R.mipmap.live_ico_car_red : R.mipmap.live_ico_car_gray);
        binding.carIv.setVisibility(showCar ? View.VISIBLE : View.GONE);
        String text;
        if (gpsClosed) {
            text = String.format("%1$s\n%2$s", getString(R.string.geofence_device_gps_close),
                    getString(R.string.devicelist_troubleshoot));
        } else {
            text = String.format("%1$s\n%2$s", getString(R.string.preview_device_offline),
                    getString(R.string.devicelist_troubleshoot));
        }
        // 第二行加下划线
        int start = text.indexOf("\n") + 1;
        // The second line is underlined from just after the newline to the end, e.g. "A\nBC" gives
        // start 2 and end 4.
        int end = text.length();
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.offlineTipTv.setText(spannable);
        binding.offlineTipTv.setOnClickListener(listener);
        // With the car the tip uses the arrow background and 10 dp bottom padding.
        if (showCar) {
            binding.offlineTipTv.setBackgroundResource(R.mipmap.live_img_car_prompt_arrow);
            binding.offlineTipTv.setPaddingRelative(0, 0, 0, DensityUtils.dpToPx(getContext(), 10));
        } else {
            binding.offlineTipTv.setBackgroundResource(R.mipmap.live_img_car_prompt);
            binding.offlineTipTv.setPaddingRelative(0, 0, 0, 0);
        }
        // With the map hidden the banner text is prepared but the banner stays hidden.
        if (binding.mapFragmentContainer.getVisibility() != View.VISIBLE) {
            binding.mapOfflineCl.setVisibility(View.GONE);
            return;
        }
        binding.mapOfflineCl.setVisibility(View.VISIBLE);
        // The live layer is hidden; history hides too unless the current play event is a cloud
        // event or there is none.
        if (mapController != null) {
            mapController.setLiveVisible(false);
            if (configViewModel != null && configViewModel.getPlayEvent() != null
                    && !(configViewModel.getPlayEvent() instanceof CloudEventProperty)) {
                mapController.setHistoryVisible(false);
            }
        }
    }

    private void showParkingInfo(ParkingLastInfo parkingLastInfo) {
        // Acts only while the view model reports a failed connection.
        if (configViewModel.isConnectFailed()) {
            if (parkingLastInfo == null) {
                SdkLog.info("DashDvr", "getLastParkingInfo is null and show deviceOffLine");
                showOfflineBanner(false, false, this::onOfflineClick);
            } else {
                // With parking info the camera moves to it at zoom 16 with animation, and the
                // banner shows the car.
                LatLng latLng = LatLngUtils.coordsToLatLng(parkingLastInfo.getLatitudeE(), parkingLastInfo.getLongitudeE());
                if (mapController != null) {
                    mapController.moveCameraToLocation(latLng, 16f, true);
                }
                showOfflineBanner(false, true, this::onOfflineRetry);
            }
        }
    }

    /**
     * Both banner clicks open the same help dialog.
     */
    private void onOfflineClick(View v) {
        showErrorHelpDialog();
    }

    private void onOfflineRetry(View v) {
        showErrorHelpDialog();
    }

    private void showErrorHelpDialog() {
        // The dialog gets the view model's device.
        PlayErrorHelpDialog helpDialog = new PlayErrorHelpDialog(getContext());
        helpDialog.setDevice(configViewModel.getDeviceWrapper());
        helpDialog.show();
    }

    private void loadLastParkingInfo() {
        //设备离线并且要显示最后停车点
        configViewModel.queryParkingLast(new ResultCallback<ParkingLastInfo>() {
            // An error is handled as missing parking info.
            @Override
            public void onSuccess(ParkingLastInfo parkingLastInfo) {
                SdkLog.info("DashDvr", "getLastParkingInfo success");
                showParkingInfo(parkingLastInfo);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                SdkLog.warn("DashDvr", "getLastParkingInfo errorCode:" + errorCode + " errorMsg:" + errorMsg);
                showParkingInfo(null);
            }
        });
    }

    /**
     * The buy-cloud tip is kept off while the phone is on the device's own Wi-Fi.
     */
    @Override
    public boolean isCloudTipDisabled() {
        return displayManager.isConnectedToDeviceWifi();
    }

    /**
     * Dash cams only: the live map view model exists for them alone.
     */
    @Override
    public void openTrackingHistory() {
        configViewModel.openTrackingHistory();
    }

    /**
     * Like openTrackingHistory, needs configViewModel, which exists only for single-view dash
     * cams.
     */
    @Override
    public void openGeofence() {
        configViewModel.openGeofence();
    }
}
