/*
 * Collects a Wi-Fi SSID and password for a device being set up, and hands them to a ResultCallback
 * as a WifiCredential. The SSID is prefilled from the phone's current connection when the view
 * starts and on each resume. It can also be picked from an AddNetworkWifiDialog through
 * WifiSelectHandler. Passwords are cached per SSID as a JSON map in preferences under
 * "wifi_cache_map", and the cached one is filled in whenever an SSID is set. On confirm, an empty
 * SSID opens a no-Wi-Fi dialog and an empty password asks for confirmation before an empty
 * password is sent. Dialogs are built lazily, reused, and dismissed in onDestroy.
 */
package com.module.device.add.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import bus.LiveDataBus;
import listener.ResultCallback;
import app.devicesetup2.PermissionHelper;
import app.devicesetup2.ResourceHelper;
import app.json.GsonProvider;
import app.util.PrefsUtils;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.dialog.ConfirmDialog;
import com.module.device.add.R;
import com.module.device.add.databinding.FragmentAddDeviceAddNetworkBinding;
import com.module.device.add.dialog.AddNetworkWifiDialog;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.vm.BaseAddDeviceVm;

import java.util.HashMap;

public class AddNetworkFragment extends BaseDataBindingFragment<BaseAddDeviceVm, FragmentAddDeviceAddNetworkBinding> {
    /**
     * Bundle key shared by newInstance and readArguments for the parcelled item.
     */
    private static String KEY_ITEM = "addByQrItem";
    private AddDeviceByQrItem item;
    private ResultCallback<Object> resultCallback;
    /**
     * SSIDs that contain this text are not put into the field or used for a password lookup.
     */
    private final String defaultSsid = "unknown ssid";
    private int pageFrom;
    /**
     * The item's original image, kept so it can be restored after the soft keyboard hides.
     */
    private Drawable defaultIcon;//选定current wifi的image
    private Utils.Consumer<NetworkUtils.WifiScanResults> wifiScanCallback;
    private ConfirmDialog noWifiDialog;  //no WIFI dialog
    private ConfirmDialog emptyPasswordDialog; //wifi password empty dialog
    /**
     * The dialog and its callback are built only once, so the callback reads this field to submit
     * the latest SSID rather than the first one.
     */
    private String emptyPasswordSsid; //ssid shown in the empty password dialog


    private void setPageFrom(Integer pageFrom) {
        this.pageFrom = pageFrom;
    }

    /**
     * Clears the item image while the keyboard is up and restores it when the keyboard goes down.
     * With no original image, it loads "add_img_wifi_unknown" instead. The height argument is not
     * used.
     */
    private void onSoftInputChanged(Activity activity, int height) {
        if (item == null) return;
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            item.setSrc(null);
        } else {
            item.setSrc(defaultIcon == null ? ResourceHelper.loadDrawableByName("add_img_wifi_unknown") : defaultIcon);
        }
    }

    private void onToggleChecked(View view) {
        item.setChecked(!item.isChecked());
    }

    /**
     * Both fields are trimmed, so a password made only of spaces counts as empty.
     */
    private void onConfirmClick(View view) {
        String ssid = binding.selectWifiEdit.getText().toString().trim(); //ssid
        String psw = binding.passwordEdit.getText().toString().trim();  //pswd

        if (TextUtils.isEmpty(ssid)) {      //no WIFI connected
            showNoWifiDialog(true);
            return;
        }
        if (TextUtils.isEmpty(psw)) {      //WIFI Password empty
            showEmptyPasswordDialog(ssid);
            return;
        }
        // The password is cached even when no callback is set.
        if (resultCallback != null) {
            resultCallback.onResult(new WifiCredential(ssid, psw));
        }
        cacheWifiPassword(ssid, psw);
    }

    /**
     * One dialog is created and reused. The isShowing check keeps a second tap from starting
     * another scan while the list is open.
     */
    private void onSelectWifiClick(View view) {
        if (wifiDialog == null) {
            wifiDialog = new AddNetworkWifiDialog(getContext());
        }
        if (!wifiDialog.isShowing()) {
            wifiDialog.showAndScan(binding.selectWifiEdit.getText().toString(), new WifiSelectHandler(this));
        }
    }

    /**
     * Package-private so WifiSelectHandler can dismiss it.
     */
    AddNetworkWifiDialog wifiDialog;

    public static AddNetworkFragment newInstance(AddDeviceByQrItem item) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, item);
        AddNetworkFragment fragment = new AddNetworkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestLocationPermission() {
        PermissionHelper.requestWifiPermissions(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted(int source) {      //agree
                refreshCurrentSsid();
            }

            @Override
            public void onDenied() {
            }
        });
    }


    /**
     * A true argument always shows the dialog. A false one shows it only when Wi-Fi is turned off.
     * For example, onResume passes false, so a connected phone with Wi-Fi on sees nothing.
     */
    private void showNoWifiDialog(boolean needCheckWifi) {
        boolean show = !NetworkUtils.getWifiEnabled() || needCheckWifi;
        if (!show) {
            return;
        }
        if (noWifiDialog == null) {
            noWifiDialog = new ConfirmDialog.MaterialTipDialogBuilder(requireContext())
                    .setCancelable(true)
                    .setIconRes(R.mipmap.popup_ic_wifi)
                    .setTitle(getString(R.string.add_No_WiFi_connected))
                    .setMessage(getString(R.string.add_not_connected_WiFi))
                    .setNegativeText(getString(R.string.addDevice_enter_manually))
                    .setPositiveText(getString(R.string.connetion_WIFI))
                    .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                        @Override
                        public void onNegativeClick(View v) {
                            super.onNegativeClick(v);
                        }

                        @Override       ///去指定Wi-Fi
                        public void onPositiveClick(View v) {
                            super.onPositiveClick(v);
                            // Asks for the Wi-Fi permissions first if they are missing. Otherwise
                            // it opens the system Wi-Fi settings. The permission path only
                            // refreshes the SSID and does not open settings.
                            if (!PermissionHelper.hasWifiPermissions()) {
                                requestLocationPermission();
                            } else {
                                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivity(intent);
                            }
                        }
                    })
                    .create();
        }
        if (!noWifiDialog.isShowing()) {
            noWifiDialog.show();
        }
    }


    public void setResultCallback(ResultCallback<Object> resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_add_network;
    }

    @Override
    protected void initData() {
        binding.setItem(item);
        // The page-origin value comes from the bus rather than the arguments, and it updates
        // pageFrom whenever a value is posted.
        LiveDataBus.get().with("live_key_page_from", Integer.class).observe(this, this::setPageFrom);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        // A missing bundle or item leaves defaultIcon null, so the keyboard handler falls back to
        // the unknown-Wi-Fi image.
        if (bundle != null) {
            item = bundle.getParcelable(KEY_ITEM);
            if (item != null) {
                defaultIcon = item.getSrc();
            }
        }
    }

    @Override
    protected void initView() {
        binding.setCheckedDrawable(ResourceHelper.loadDrawableByName("add_device_input_ic_visible"));
        binding.setDefaultDrawable(ResourceHelper.loadDrawableByName("add_device_input_ic_invisible"));
        // Prefilling happens before the listeners are bound. If the activity is missing or
        // finishing, setupListeners returns and no click or keyboard listener is attached.
        refreshCurrentSsid();
        setupListeners();
    }

    private void setupListeners() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Activity activity = getActivity();
        KeyboardUtils.registerSoftInputChangedListener(activity, height -> onSoftInputChanged(activity, height));
        binding.iconView.setOnClickListener(this::onToggleChecked);
        binding.completeSl.setOnClickListener(this::onConfirmClick);
        binding.scanWifiLayout.setOnClickListener(this::onSelectWifiClick);
    }

    @Override
    protected BaseAddDeviceVm createViewModel() {
        // No view model is built for this fragment; its code never reads viewModel.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // The keyboard listener is unregistered by the activity window that it was registered
            // against.
            KeyboardUtils.unregisterSoftInputChangedListener(getActivity().getWindow());
        }
        if (noWifiDialog != null && noWifiDialog.isShowing()) {
            noWifiDialog.dismiss();
        }
        if (emptyPasswordDialog != null && emptyPasswordDialog.isShowing()) {
            emptyPasswordDialog.dismiss();
        }
        if (wifiDialog != null) {
            if (wifiDialog.isShowing()) {
                wifiDialog.dismiss();
            }
            wifiDialog = null;
        }
        resultCallback = null;
        item = null;
        wifiScanCallback = null;
    }

    /**
     * The value passed to ResultCallback, holding the trimmed SSID and the password, which may be
     * empty.
     */
    public class WifiCredential {
        String ssid;
        String password;

        public WifiCredential(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        public String getPassword() {
            return password;
        }

        public String getSsid() {
            return ssid;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passes false, so returning with Wi-Fi switched off shows the dialog, and otherwise
        // nothing is shown.
        showNoWifiDialog(false);
        refreshCurrentSsid();           //check wifi status, after connecting to WIFI, return page
    }

    //refresh  Current Ssid
    private void refreshCurrentSsid() {
        String ssid = NetworkUtils.getSSID();
        if (!TextUtils.isEmpty(ssid)) {
            if (!ssid.contains(defaultSsid)) {
                // The password is filled before the SSID text is set, because fillPasswordForSsid
                // compares against the old field value. For example, if the field shows "HomeNet"
                // and nothing is cached, the typed password is kept for "HomeNet" but cleared for
                // "Office".
                fillPasswordForSsid(ssid);
                binding.selectWifiEdit.setText(ssid);
            }
        }
    }

    //show empty password Dialog
    private void showEmptyPasswordDialog(String ssid) {
        emptyPasswordSsid = ssid;
        if (emptyPasswordDialog == null) {
            // The positive button sends an empty password for emptyPasswordSsid and caches that
            // empty value. The negative button only closes the dialog.
            emptyPasswordDialog = new ConfirmDialog.MaterialTipDialogBuilder(requireContext()).setCancelable(true).setIconRes(R.mipmap.popup_ic_wifi).setTitle(getString(R.string.add_WiFi_password_empty)).setMessage(getString(R.string.add_WiFi_password_empty_describe)).setNegativeText(getString(R.string.cancel)).setPositiveText(getString(R.string.confirm)).setTipCallback(new ConfirmDialog.TipButtonCallback() {
                @Override
                public void onNegativeClick(View v) {
                    super.onNegativeClick(v);
                }

                @Override
                public void onPositiveClick(View v) {
                    if (resultCallback != null) {
                        resultCallback.onResult(new WifiCredential(emptyPasswordSsid, ""));
                    }
                    cacheWifiPassword(emptyPasswordSsid, "");
                }
            }).create();
        }
        if (!emptyPasswordDialog.isShowing()) {
            emptyPasswordDialog.show();
        }
    }

    //update wifiCache
    private void cacheWifiPassword(String ssid, String psw) {
        // Starts from an empty JSON map when nothing is stored yet. put replaces any earlier
        // password for the same SSID before the whole map is written back.
        String json = PrefsUtils.getString("wifi_cache_map", "{}");
        HashMap<String, String> map = GsonProvider.getGson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        map.put(ssid, psw);
        PrefsUtils.putString("wifi_cache_map", GsonProvider.getGson().toJson(map));
    }

    //fill cached Password of WIFI
    final void fillPasswordForSsid(String ssid) {
        String json = PrefsUtils.getString("wifi_cache_map", "{}");
        HashMap<String, String> map = GsonProvider.getGson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map != null && map.containsKey(ssid)) {
            binding.passwordEdit.setText(map.get(ssid));
        } else if (!ssid.equals(binding.selectWifiEdit.getText().toString())) {
            binding.passwordEdit.setText("");
        }
    }
}
