/*
 * Static helpers shared by the device-add screens. showExitDialog asks for confirmation and moves
 * to the home screen on confirm. setupStatusBar styles the status bar, sets the title and turns
 * the back icon into a sized button that calls the activity's back handling.
 */
package app.devicesetup2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.dialog.ConfirmDialog.MaterialTipDialogBuilder;
import com.module.device.add.R;

import app.route.Navigation;

//公共的代码，用于添加设备标题栏相关的ui信息

public class ActivityUiHelper {

    //提示退出本次操作
    public static void showExitDialog(Context context) {
        // setDismissOnClick(true) closes the dialog on either button; the negative button does
        // nothing more.
        new MaterialTipDialogBuilder(context)
                .setDismissOnClick(true)
                .setMessage(context.getString(R.string.add_Network_configura_exit_process))
                .setNegativeText(context.getString(R.string.cancel))
                .setPositiveText(context.getString(R.string.confirm))
                .setTipCallback(new ConfirmDialog.TipButtonCallback() {
                    @Override
                    public void onNegativeClick(View v) {
                        super.onNegativeClick(v);
                    }

                    @Override
                    public void onPositiveClick(View v) {
                        // The base handling runs first, and navigation happens after it.
                        super.onPositiveClick(v);
                        //点击确认按钮后，页面跳转到HomeActivity
                        Navigation.navigate("com.module.device.list.devicelist.activity.HomeActivity");
                    }
                }).create().show();
    }

    //设置状态栏的颜色和light模式、标题文字，以及返回键的点击返回和尺寸边距
    @SuppressLint("UseCompatLoadingForDrawables")
    public static void setupStatusBar(Activity activity,
                                      boolean isLightMode,
                                      ImageView back,
                                      int colorId,
                                      TextView titleView,
                                      String text) {
        // Returns early when the activity is null or finishing, so a closing screen is left
        // untouched.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        BarUtils.setStatusBarLightMode(activity, isLightMode);
        // colorId must be a color resource id, because it is resolved through the activity's
        // resources rather than used as a color value.
        BarUtils.setStatusBarColor(activity, activity.getResources().getColor(colorId));
        if (titleView != null) {
            titleView.setText(text);
        }
        if (back != null) {
            back.setOnClickListener(v -> goBack(activity, v));
            // The cast assumes back sits directly in a Toolbar; any other parent's layout params
            // throw ClassCastException here.
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) back.getLayoutParams();
            // Sizes are given in dp and converted to pixels so the icon keeps its physical size;
            // at density 2.0, 12.05 dp becomes about 24 px.
            layoutParams.width = ConvertUtils.dp2px(12.05f);
            layoutParams.height = ConvertUtils.dp2px(21.49f);
            layoutParams.setMarginStart(ConvertUtils.dp2px(15.46f));
            back.setLayoutParams(layoutParams);
            // Clearing the padding lets the image fill exactly the width and height set above.
            back.setPaddingRelative(0, 0, 0, 0);
        }
    }



    /**
     * Delegates to the activity's own onBackPressed, so any back handling the activity overrides
     * still applies.
     */
    private static void goBack(Activity activity, View v) {
        activity.onBackPressed();
    }

}
