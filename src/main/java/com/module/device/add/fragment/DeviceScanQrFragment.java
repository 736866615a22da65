/*
 * Shows the Wi-Fi pairing QR code built from the SSID and password given to newInstance, and
 * reports the user's outcome through a ResultCallback. readArguments builds qrModel from those
 * arguments, initData shows a spinner and observes qrModel.loadGuide, and onStateChanged then
 * binds the QR item and fills a carousel with its drawables. Tapping a carousel page either
 * regenerates the QR code (type 0) or switches between a 285dp view and a near-full-width view
 * (type 1). Five seconds after each loaded state, a "no prompt sound heard" tip appears and
 * pulses, driven by the shared handler that onDestroy clears. Confirming reports the current QR
 * item, and pausing without confirming reports null.
 */
package com.module.device.add.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.module.common.base.BaseDataBindingFragment;
import com.module.common.base.CommonState;
import com.module.device.add.R;
import com.module.device.add.activity.QrPairFailActivity;
import com.module.device.add.databinding.FragmentAddDeviceScanQrCodeBinding;
import com.module.device.add.model.QrBitmapModel;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.vm.BaseAddDeviceVm;

import java.util.List;

import listener.ResultCallback;
import app.devicesetup2.QrSetupHelper;
import app.devicesetup2.ResourceHelper;

import app.util.DensityUtils;

/**
 * 设备配网-wifi-展示二维码 页面
 */
public class DeviceScanQrFragment
        extends BaseDataBindingFragment<BaseAddDeviceVm, FragmentAddDeviceScanQrCodeBinding> {


    /**
     * Built in readArguments from the ssid and pwd arguments. initData, onStateChanged and banner
     * clicks all read it, so the arguments have to be present before initData runs.
     */
    QrBitmapModel qrModel;
    /**
     * Created in initData and cleared in onDestroy. The delayed tip and the pulse rounds run
     * through it, and the pulse chain checks it for null, so the chain stops once the fragment is
     * destroyed.
     */
    private Handler handler;

    /**
     * Receives the QR item on confirm, and null on a pause that no confirm came just before.
     * onConfirmClick calls it directly, so it has to be set before the confirm button is tapped.
     */
    private ResultCallback<Object> callback;
    /**
     * onConfirmClick clears it so the pause that follows does not also report null. onPause sets
     * it back to true every time.
     */
    boolean canNotify = true;


    /**
     * Stores the credentials under the keys ssid and pwd, which readArguments reads back to build
     * qrModel.
     */
    public static DeviceScanQrFragment newInstance(String ssid, String password) {
        Bundle args = new Bundle();
        args.putString("ssid", ssid);
        args.putString("pwd", password);

        DeviceScanQrFragment fragment = new DeviceScanQrFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the visibility of deviceScanImage as the current mode. Example: on a 1080px-wide screen
     * where 10dp converts to 30px, the large mode is a 1050px square with the scan image hidden.
     * The small mode is a 285dp square with the image shown.
     */
    private void toggleQrSize() {
        if (getContext() == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.carouselImageLayout.getLayoutParams();

        if (binding.deviceScanImage.getVisibility() == View.VISIBLE) {
            layoutParams.width  = layoutParams.height = (int) (DensityUtils.getDisplayMetrics(getContext()).widthPixels - DensityUtils.dp2px(getContext(), 10f));
            binding.deviceScanImage.setVisibility(View.GONE);
        } else {
            layoutParams.width = DensityUtils.dp2px(getContext(), 285);
            layoutParams.height = DensityUtils.dp2px(getContext(), 285);
            binding.deviceScanImage.setVisibility(View.VISIBLE);
        }
        binding.carouselImageLayout.setLayoutParams(layoutParams);

    }

    /**
     * Hides the carousel and spins the refresh icon in its place. hideLoading reverses both and
     * stops the animation.
     */
    private void showLoading() {
        binding.carouselImage.setVisibility(View.GONE);
        binding.qrCodeLoadingImage.setVisibility(View.VISIBLE);
        binding.qrCodeLoadingImage.setImageDrawable(ResourceHelper.loadDrawableByName("icon_add_battery_refresh"));
        binding.qrCodeLoadingImage.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.connect_loading_anim));
    }

    /**
     * Each round scales the view to 1.3x around its centre over 200ms. With REVERSE and a repeat
     * count of 3, it runs forward, back, forward and back, so it ends at normal size after 800ms.
     * When a round ends, the next one is posted 800ms later with i - 1. startTipPulse's i = 2
     * gives two rounds, and the call with 0 ends the chain.
     */
    private void pulseAnimate(View view, int i) {
        if (view == null) {
            return;
        }
        if (i <= 0) {
            return;
        }

        Animation animation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,  Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(3);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler != null) {
                    // Skipped once onDestroy has set the handler to null, which stops any further
                    // rounds.
                    handler.postDelayed(() -> pulseAgain(i), 800);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // Later rounds always target soundWrongText, whatever view the first round used.
            private void pulseAgain(int i) {
                pulseAnimate(binding.soundWrongText, i - 1);
            }
        });
        view.startAnimation(animation);
    }

    private void hideLoading() {
        binding.carouselImage.setVisibility(View.VISIBLE);
        binding.qrCodeLoadingImage.setVisibility(View.GONE);
        binding.qrCodeLoadingImage.clearAnimation();
    }

    /**
     * Type 0 entries inflate the QR-generation layout. Every other type shows its drawable
     * stretched to fill the page.
     */
    private class QrPagerAdapter extends StaticPagerAdapter {

        List<QrSetupHelper.DrawableItem> items;

        public QrPagerAdapter(List<QrSetupHelper.DrawableItem> items) {
            this.items = items;
        }

        @Override
        @SuppressLint("InflateParams")
        public View getView(ViewGroup container, int position) {
            // Runs before the type check, so an entry without a drawable gets no view even when
            // its type is 0.
            if (items == null || items.isEmpty() || items.get(position) == null || items.get(position).getDrawable() == null) {
                return null;
            }
            if (items.get(position).getType() == 0) {
                return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_adapter_qr_generate, null);
            }
            ImageView imageView = new ImageView(container.getContext());
            imageView.setImageDrawable(items.get(position).getDrawable());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public int getCount() {
            return  items.size();
        }
    }

    /**
     * The carousel advances every 3000ms with no page-change animation. Clicks are resolved
     * against the same drawable list the adapter shows.
     */
    private void setupBanner(AddDeviceByQrItem item) {

        binding.carouselImage.setHintView(new ColorPointHintView(getContext(),0,0));
        binding.carouselImage.setPlayDelay(3000);
        binding.carouselImage.setAnimationDurtion(0);
        binding.carouselImage.setAdapter(new QrPagerAdapter(item.getDrawables()));
        binding.carouselImage.setOnItemClickListener(index -> onBannerItemClick(item, index));
    }

    /**
     * Type 0 shows the spinner and asks qrModel to regenerate the code. Type 1 switches the
     * display size. Any other type does nothing.
     */
    private void onBannerItemClick(AddDeviceByQrItem item, int index) {
        List<QrSetupHelper.DrawableItem> drawables = item.getDrawables();
        if (drawables == null || drawables.isEmpty() || drawables.get(index) == null) {
            return;
        }
        int i = drawables.get(index).getType();

        if (i == 0) {
            showLoading();
            qrModel.refreshQr();
        } else if (i == 1) {
            toggleQrSize();
        }
    }


    /**
     * Makes the tip visible first so the pulse can be seen, then runs two pulse rounds.
     */
    private void startTipPulse() {
        if (binding.soundWrongText.getVisibility() != View.VISIBLE) {
            binding.soundWrongText.setVisibility(View.VISIBLE);
        }
        pulseAnimate(binding.soundWrongText, 2);
    }

    /**
     * Any state other than loading, success or failure alike, ends the spinner and rebinds the
     * current QR item and carousel.
     */
    private void onStateChanged(CommonState state) {

        if (CommonState.STATE.STATE_LOADING.equals(state.getState())) {
            return;
        }

        hideLoading();
        binding.setItem(qrModel.getQrItem());
        setupBanner(qrModel.getQrItem());

        // 延迟展示未听到提示音的提示
        handler.postDelayed(() -> startTipPulse(), 5*1000);

    }


    private void onConfirmClick(View v) {
        // 点击完成按钮
        callback.onResult(qrModel.getQrItem());
        canNotify = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_device_scan_qr_code;
    }

    /**
     * The handler must exist before loadGuide is observed, because onStateChanged posts the tip
     * through it.
     */
    @Override
    protected void initData() {
        handler = new Handler();
        showLoading();
        qrModel.loadGuide(null, null).observe(this, this::onStateChanged);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // Without arguments, qrModel stays null.
        if (arguments != null) {
            qrModel = new QrBitmapModel(arguments.getString("ssid"), arguments.getString("pwd"));
        }
    }
    

    @Override
    protected void initView() {

        binding.completeLayout.setOnClickListener(this::onConfirmClick);
        String tipText = getString(R.string.add_no_voice_prompt);
        String fixText = getString(R.string.click_here);

        SpannableString ss = new SpannableString(tipText);

        ForegroundColorSpan foregroundColorSpan = null;
        foregroundColorSpan = new ForegroundColorSpan(getContext().getColor(R.color.src_c1));

        // Colours from the first occurrence of the click-here text to the end of the prompt. For
        // example, in a 30-character prompt whose click text starts at index 20, characters 20 to
        // 29 are coloured.
        ss.setSpan(foregroundColorSpan,tipText.indexOf(fixText),tipText.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.soundWrongText.setText(new SpannableString(ss));

        // Opens the pairing-failure help screen with an empty extras bundle.
        binding.soundWrongText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QrPairFailActivity.class);
                intent.putExtras(new Bundle());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing every pending message cancels the delayed tip and any queued pulse round.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Reports null unless a confirm came just before, then re-arms the flag so a later pause
        // reports again.
        if (callback != null && canNotify) {
            callback.onResult(null);
        }
        canNotify = true;
    }

    @Override
    protected BaseAddDeviceVm createViewModel() {
        // No view model is used here; state comes from qrModel instead.
        return null;
    }

    public void setResultCallback(ResultCallback<Object> resultCallback) {
        this.callback = resultCallback;
    }
}
