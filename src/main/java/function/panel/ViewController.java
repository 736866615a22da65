/*
 * Holds a view with its activity and offers helpers for visibility, enabled state and selection.
 * Subclasses react to the changed result of setSelected and to onImageResChanged.
 */
package function.panel;

import android.app.Activity;
import android.view.View;

public class ViewController {
    private Activity activity;

    private View view;
    /**
     * Read directly by subclasses such as ImageViewControl.
     */
    protected boolean selected;// 选中

    public ViewController(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public boolean isSelected() {
        return selected;
    }

    public void show() {
        setViewVisibility(View.VISIBLE, false);
    }

    public void showNow() {
        setViewVisibility(View.VISIBLE, true);
    }

    public void setGone() {
        setViewVisibility(View.GONE, false);
    }

    public void setInvisible() {
        // Unlike setGone, this applies at once without the thread check.
        setViewVisibility(View.INVISIBLE, true);
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void setEnabledState(boolean enabled) {
        // A disabled view is also made non-clickable and dimmed to alpha 0.3; an enabled one
        // returns to full opacity.
        applyEnabled(enabled, enabled ? 1.0f : 0.3f);
    }

    public void applyEnabled(boolean enabled, float alphaValue) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        view.setAlpha(alphaValue);
    }

    /**
     * Empty here; ImageViewControl overrides it.
     */
    public void onImageResChanged(int normalImageRes, int pressedImageRes) {

    }

    public boolean setSelected(boolean selected) {
        // Returns true only when the state flipped, which lets subclasses skip redundant redraws.
        if (this.selected != selected) {
            this.selected = selected;
            return true;
        }

        return false;
    }

    /**
     * 设置View的visibility，若出现在非主线程调用，则利用runOnUiThread
     * @param nowImmediately {@code true} 立即修改View的状态
     */
    public void setViewVisibility(final int visible, boolean nowImmediately) {
        // The main thread is recognised by its thread name "main"; calls from other threads are
        // posted with runOnUiThread and take effect later, unless nowImmediately forces the change
        // on the calling thread.
        if (nowImmediately || Thread.currentThread().getName().equals("main")) {
            view.setVisibility(visible);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visible);
                }
            });
        }
    }
}
