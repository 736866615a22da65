package app.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.module.common.databinding.CustomToastBinding;

/**
 * The app's toast: a message in the custom_toast layout, with a coloured mark for success or
 * error, or an icon. Built by the static make* methods or the constructor on any thread; the
 * system toast is made on the main thread when it is shown, and {@link #enqueue()} posts there.
 */
public class CustomToast {

    private static final int COLOR_ERROR = Color.parseColor("#E53935");
    private static final int COLOR_SUCCESS = Color.parseColor("#43A047");

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private CharSequence message;
    private int duration = Toast.LENGTH_SHORT;
    private Boolean isError;
    private int iconRes;
    private View customView;
    private WindowManager.LayoutParams customParams;
    private Toast toast;

    /** A centred toast; set its message, icon and duration, then show it. */
    public CustomToast(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static CustomToast build(Context context, CharSequence message, int duration, Boolean isError, int iconRes) {
        CustomToast customToast = new CustomToast(context);
        customToast.message = message;
        customToast.duration = duration;
        customToast.isError = isError;
        customToast.iconRes = iconRes;
        return customToast;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setIcon(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** A short plain toast. */
    public static CustomToast makeTextFromString(Context context, CharSequence message) {
        return build(context, message, Toast.LENGTH_SHORT, null, 0);
    }

    public static CustomToast makeTextFromResource(Context context, int resId) {
        return makeTextFromString(context, context.getString(resId));
    }

    public static CustomToast makeTextWithDuration(Context context, CharSequence message, int duration) {
        return build(context, message, duration, null, 0);
    }

    /** A short toast marked as an error or a success. */
    public static CustomToast makeTextWithFlag(Context context, CharSequence message, boolean isError) {
        return build(context, message, Toast.LENGTH_SHORT, isError, 0);
    }

    public static CustomToast makeTextWithStyle(Context context, CharSequence message, int duration, boolean isError) {
        return build(context, message, duration, isError, 0);
    }

    public static CustomToast makeIconToast(Context context, int iconRes, CharSequence message, int duration) {
        return build(context, message, duration, null, iconRes);
    }

    /** A toast showing the given view, as wide and placed as the layout params say. */
    public static CustomToast makeViewToast(Activity activity, View view, WindowManager.LayoutParams params, int duration) {
        CustomToast customToast = new CustomToast(activity);
        customToast.customView = view;
        customToast.customParams = params;
        customToast.duration = duration;
        return customToast;
    }

    /** Makes the system toast; on the main thread only. */
    private Toast makeToast() {
        Toast t = new Toast(context);
        if (customView != null) {
            if (customParams.width > 0) {
                customView.setMinimumWidth(customParams.width);
            }
            t.setView(customView);
            t.setGravity(customParams.gravity, customParams.x, customParams.y);
        } else {
            CustomToastBinding binding = CustomToastBinding.inflate(LayoutInflater.from(context));
            binding.messageTv.setText(message);
            binding.tipBorder.setVisibility(isError == null ? View.GONE : View.VISIBLE);
            if (isError != null) {
                binding.tipBorder.setBackgroundColor(isError ? COLOR_ERROR : COLOR_SUCCESS);
            }
            if (iconRes != 0) {
                binding.tipIcon.setImageResource(iconRes);
                binding.tipIcon.setVisibility(View.VISIBLE);
            }
            t.setView(binding.getRoot());
            t.setGravity(Gravity.CENTER, 0, 0);
        }
        t.setDuration(duration);
        return t;
    }

    private void showNow() {
        toast = makeToast();
        toast.show();
    }

    /** Shows the toast; call on the main thread. */
    public void show() {
        showNow();
    }

    /** Shows the toast on the main thread, posting there when called from another thread. */
    public void enqueue() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            MAIN.post(this::showNow);
        }
    }

    public void cancel() {
        MAIN.post(() -> {
            if (toast != null) {
                toast.cancel();
            }
        });
    }
}
