/*
 * Listens to the orientation sensor and rounds each reading to 0, 90, 180 or 270 degrees. When the
 * rounded value changes, it hands orientation back to the system with
 * SCREEN_ORIENTATION_UNSPECIFIED. setLockedOrientation pins the activity to one orientation and
 * suppresses this handling until unlocked, and nothing is requested while the system auto-rotate
 * setting reads 0.
 */
package function.panel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

public class OrientationLock extends OrientationEventListener {

    private boolean ignoreSensor = false;// 忽略sensor感应锁定方式
    private boolean allowSensorRotate;// 允许sensor自动旋转方向

    private int lastOrientation = -1;
    private Activity activity;

    public OrientationLock(Activity activity, boolean rotateSensor) {
        super(activity);
        this.activity = activity;
        this.allowSensorRotate = rotateSensor;
        // Without sensor rotation the listener starts ignoring the sensor and keeps doing so,
        // because unlocking clears the flag only when allowSensorRotate is true.
        if (!rotateSensor)
            ignoreSensor = true;
    }

    /**
     * 设置锁定方向<br>
     * 锁定方向后，感应方向失效；解除锁定后，配置为允许感应的，重新恢复感应方向<br>
     *
     * @param orientation 锁定的方向，{@link ActivityInfo#SCREEN_ORIENTATION_UNSPECIFIED} 表示解锁
     * @see ActivityInfo
     */
    public void setLockedOrientation(int orientation) {
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {// 解锁
            // Unlocking does not change the requested orientation itself; the pinned one stays
            // until the next rounded change reaches onOrientationChanged.
            if (allowSensorRotate)
                ignoreSensor = false;
        } else {// 锁定
            ignoreSensor = true;
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * 方向变化处理
     *
     * @param orientation 方向度数
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (activity == null || activity.isFinishing())
            return;

        // Previous rounded value, compared at the end to decide whether to request anything.
        int temp = lastOrientation;

        if (orientation == ORIENTATION_UNKNOWN) {
            lastOrientation = ORIENTATION_UNKNOWN;
            return;
        } else if (orientation <= 350 && orientation >= 10) {
            if (orientation > 80 && orientation < 100)
                lastOrientation = 90;
            else if (orientation > 170 && orientation < 190)
                lastOrientation = 180;
            else if (orientation > 260 && orientation < 280)
                lastOrientation = 270;
        } else
            lastOrientation = 0;// portrait

        // lastOrientation is updated even while locked, so after unlocking only a fresh change
        // triggers a request.
        if (ignoreSensor)// 当前状态已被锁定，不再触发方向感应
            return;

        // If the auto-rotate setting cannot be read, the request goes ahead as if rotation were
        // allowed.
        try {
            int setting = Settings.System.getInt(activity.getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION);
            if (setting == 0)// sensor 被禁用
                return;
        } catch (Settings.SettingNotFoundException e) {
        }

        if (temp != lastOrientation)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
}
