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
 * error, or an icon. Built by the static make* methods or the constructor; {@link #enqueue()}
 * shows it from any thread.
 */
public class CustomToast {

    private static final int COLOR_ERROR = Color.parseColor("#E53935");
    private static final int COLOR_SUCCESS = Color.parseColor("#43A047");

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Toast toast;
    private CustomToastBinding binding;

    /** A centred toast in the custom_toast layout; set its message, icon and duration, then show it. */
    public CustomToast(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        binding = CustomToastBinding.inflate(LayoutInflater.from(context));
        binding.tipBorder.setVisibility(View.GONE);
        toast = new Toast(app);
        toast.setView(binding.getRoot());
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    private static CustomToast build(Context context, CharSequence message, int duration, Boolean isError, int iconRes) {
        CustomToast customToast = new CustomToast(context);
        customToast.setMessage(message);
        customToast.setDuration(duration);
        if (isError != null) {
            customToast.binding.tipBorder.setVisibility(View.VISIBLE);
            customToast.binding.tipBorder.setBackgroundColor(isError ? COLOR_ERROR : COLOR_SUCCESS);
        }
        if (iconRes != 0) {
            customToast.setIcon(iconRes);
        }
        return customToast;
    }

    public void setMessage(CharSequence message) {
        binding.messageTv.setText(message);
    }

    public void setIcon(int iconRes) {
        binding.tipIcon.setImageResource(iconRes);
        binding.tipIcon.setVisibility(View.VISIBLE);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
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
        if (params.width > 0) {
            view.setMinimumWidth(params.width);
        }
        Toast toast = new Toast(activity.getApplicationContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(params.gravity, params.x, params.y);
        return new CustomToast(toast);
    }

    public void show() {
        toast.show();
    }

    /** Shows the toast on the main thread, posting there when called from another thread. */
    public void enqueue() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.show();
        } else {
            MAIN.post(toast::show);
        }
    }

    public void cancel() {
        toast.cancel();
    }
}
