/*
 * Shows a bottom-anchored dialog with a spinning loading icon, a list of scanned networks, a list
 * of saved networks and a bottom button. The binding, animator and both adapters are created in
 * onCreate, so the public setters only take effect after the dialog has been shown. Most setters
 * check for a null binding and do nothing before then. Subclasses push string lists into the two
 * WifiListAdapter instances. Row clicks and the bottom button are reported through
 * WifiSelectListener.
 */
package com.module.device.add.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.module.device.add.R;
import com.module.device.add.databinding.DialogDeviceX35WifiListBinding;

import java.util.ArrayList;
import java.util.List;

public class X35ConfigWifiListDialog extends AppCompatDialog implements View.OnClickListener {
    private DialogDeviceX35WifiListBinding binding;
    private WifiSelectListener wifiSelectListener;
    private ObjectAnimator loadingAnimator;
    private WifiListAdapter scanAdapter;
    private WifiListAdapter savedAdapter;


    public X35ConfigWifiListDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Pins the window to the bottom at full screen width with no decor padding; the background
     * colour 0 is fully transparent.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.getDecorView().setPaddingRelative(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ScreenUtils.getScreenWidth();
        params.horizontalMargin = 0.0f;

        window.setAttributes(params);
        window.getDecorView().setBackgroundColor(0);

    }

    /**
     * The animator is paused rather than ended, and it exists whenever the binding does because
     * both are created in onCreate.
     */
    public void showResultState() {
        if (binding != null) {
            binding.loadingView.setVisibility(View.GONE);
            binding.rvList.setVisibility(View.VISIBLE);
            loadingAnimator.pause();
        }

    }

    public void setOnWifiSelectListener(WifiSelectListener listener) {
        this.wifiSelectListener = listener;
    }

    /**
     * Sets the same selection on both lists without notifying them; the highlight shows when rows
     * are next bound.
     */
    public void setSelectedWifi(String wifi) {
        if (binding != null && scanAdapter != null && savedAdapter != null) {
            scanAdapter.selectedSsid = wifi;
            savedAdapter.selectedSsid = wifi;
        }

    }

    public void showLoadingState() {
        if (binding != null) {
            binding.loadingView.setVisibility(View.VISIBLE);
            binding.rvList.setVisibility(View.GONE);
            loadingAnimator.start();
        }

    }

    /**
     * Unlike the other setters there is no null check, so this must run after onCreate.
     */
    public void setHintVisible(boolean visbile) {
        binding.viewDiver.setVisibility(visbile ? View.VISIBLE : View.GONE);

    }

    /**
     * Clears and refills the adapter's own list in place; a null list just leaves it empty.
     */
    public void showSavedWifiList(boolean visible, List<String> wifisaveds) {
        if (binding != null) {
            binding.tvContentHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.rvListHistory.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (savedAdapter != null) {
                if (savedAdapter.items == null) {
                    savedAdapter.items = new ArrayList<>();
                } else {
                    savedAdapter.items.clear();
                }
                if (wifisaveds != null) {
                    savedAdapter.items.addAll(wifisaveds);
                }
                savedAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Same refill pattern as the saved list, but for the scan-result list.
     */
    public void setScanResults(List<String> wifis) {
        if (binding != null && scanAdapter != null) {
            if (scanAdapter.items == null) {
                scanAdapter.items = new ArrayList<>();
            } else {
                scanAdapter.items.clear();
            }
            if (wifis != null) {
                scanAdapter.items.addAll(wifis);
            }
            scanAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Converts the dp value to pixels; it limits only the scan-result list.
     */
    public void setListMaxHeight(int heightDp) {
        binding.rvList.setMaxHeight(ConvertUtils.dp2px(heightDp));
    }

    @Override
    public void onClick(View v) {
        // Only the bottom button is registered with this listener, and a click without a listener
        // is ignored.
        if (v.getId() == R.id.tv_btn_bottom && this.wifiSelectListener != null) {
            this.wifiSelectListener.onBottomButtonClick();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates with a null parent and then sets the root as the content view.
        this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), R.layout.dialog_device_x35_wifi_list, null, false);
        this.setContentView(this.binding.getRoot());
        this.setupWindow();
        if (this.binding != null) {
            this.binding.tvBtnBottom.setOnClickListener(this);
            // Rotates the icon from 0 to 360 degrees.
            this.loadingAnimator = ObjectAnimator.ofFloat(this.binding.loadingIv, "rotation", new float[]{0.0F, 360.0F});
            this.loadingAnimator.setDuration(2000L);
            // The icon turns once every 2 s until it is paused.
            this.loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // Two separate adapters, so each list keeps its own items and its own selected SSID.
            this.scanAdapter = new WifiListAdapter();
            this.savedAdapter = new WifiListAdapter();
            this.binding.rvList.setAdapter(this.scanAdapter);
            this.binding.rvListHistory.setAdapter(this.savedAdapter);
            LinearLayoutManager scanLayoutManager = new LinearLayoutManager(this.getContext());
            LinearLayoutManager savedLayoutManager = new LinearLayoutManager(this.getContext());
            this.binding.rvList.setLayoutManager(scanLayoutManager);
            this.binding.rvListHistory.setLayoutManager(savedLayoutManager);
        }

    }

    /**
     * Holds plain SSID strings; the dialog reads and writes items and selectedSsid directly.
     */
    private class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiItemViewHolder> {
        private List<String> items;
        private String selectedSsid;

        private WifiListAdapter() {
        }

        @Override
        @NonNull
        public WifiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_device_x35_wifi_list, parent, false);
            return new WifiItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull WifiItemViewHolder holder, int position) {
            String item = (String)this.items.get(position);
            holder.titleView.setText(item);
            // The settings entry is found by matching its label text: it always gets the plain
            // colour and the arrow, and is never highlighted.
            if (item.equals(holder.titleView.getResources().getString(R.string.add_Open_system_settings_select_WiFi))) {
                holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.src_text_c40));
                holder.arrowView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setVisibility(View.GONE);
                // Only a row whose text equals selectedSsid gets the highlight colour src_c1.
                if (item.equals(this.selectedSsid)) {
                    holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.src_c1));
                } else {
                    holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.src_text_c40));
                }
            }

        }

        @Override
        public int getItemCount() {
            // A list not yet filled counts as zero rows.
            return this.items == null ? 0 : this.items.size();
        }

        private class WifiItemViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private ImageView arrowView;

            public WifiItemViewHolder(@NonNull View itemView) {
                super(itemView);
                this.titleView = itemView.findViewById(R.id.tv_text);
                this.arrowView = itemView.findViewById(R.id.iv_arrow);
                itemView.setOnClickListener(v -> {
                    this.onItemClick(v);
                });
            }

            private void onItemClick(View v) {
                // A negative position means the row is no longer attached to adapter data, so the
                // click is dropped.
                int pos = this.getAbsoluteAdapterPosition();
                if (pos >= 0) {
                    String wifi = (String)WifiListAdapter.this.items.get(pos);
                    if (X35ConfigWifiListDialog.this.wifiSelectListener != null) {
                        X35ConfigWifiListDialog.this.wifiSelectListener.onWifiSelected(wifi);
                    }

                    // Only this adapter's selection changes, with no refresh, so the other list
                    // keeps its old selection and the colours update on the next bind.
                    WifiListAdapter.this.selectedSsid = wifi;
                }

            }
        }
    }

    /**
     * Receives a chosen SSID, which may be the settings entry's label, and the bottom-button
     * click.
     */
    public interface WifiSelectListener {
        void onWifiSelected(String ssid);

        void onBottomButtonClick();
    }
}
