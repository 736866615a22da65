/*
 * Base Activity for view-binding screens that act as an MvpView. onCreate inflates the binding and
 * sets it as the content view, then runs init and initData, attaches every presenter registered so
 * far, and finally calls onPostInit. onDestroy undoes this by cancelling the toast, detaching
 * presenters and dismissing the loading dialog. One CustomToast field is shared by all toast
 * helpers, so a new toast cancels the previous one, and the loading methods always move to the UI
 * thread before touching the dialog.
 */
package com.module.common.mvpbase;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.module.common.dialog.LoadingDialog2;

import app.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMVPActivity<VB extends ViewBinding> extends AppCompatActivity implements MvpView {

    protected VB binding;
    /**
     * Set to this in onCreate before init runs, and passed as the context when presenters attach.
     */
    protected AppCompatActivity activity;

    private CustomToast toast;
    private LoadingDialog2 loadingDialog;
    /**
     * Presenters listed here are attached only by the loop in onCreate, so they must be added
     * before initData returns. Duplicates are not filtered, and a presenter added twice gets
     * attachView twice.
     */
    private final List<MvpPresenter> lifecycleComponents = new ArrayList<>();

    /**
     * 将一个 presenter component 添加进 activity 的生命周期当中
     *
     * @param presenter presenter
     */
    protected void addLifecycleComponent(MvpPresenter presenter) {
        lifecycleComponents.add(presenter);
    }

    /**
     * 获得对应的布局 {@link ViewBinding} 实例后，开始执行的逻辑
     */
    protected abstract void init();

    /**
     * 子类在这里进行初始化逻辑
     */
    protected abstract void initData();

    protected abstract VB inflateBinding();

    protected void onPostInit() {
        // 默认什么逻辑也不处理，子类有需要的再实现
    }

    protected void showLongToastRes(int resId, boolean isError) {
        // A destroyed activity shows nothing.
        if (isDestroyed()) {
            return;
        }
        // Cancelling the previous toast first keeps this activity's toasts from stacking.
        if (toast != null) {
            toast.cancel();
        }

        // Threads are told apart by name: only a thread named "main" builds the toast directly,
        // and any other thread posts the work to the UI thread.
        if (Thread.currentThread().getName().equals("main")) {
            toast = CustomToast.makeTextWithStyle(this, getString(resId), Toast.LENGTH_LONG, isError);
            toast.enqueue();
        } else {
            runOnUiThread(() -> postLongToastRes(resId, isError));
        }
    }

    /**
     * Runs on the UI thread and stores the new toast in the shared field, so a later call can
     * cancel it.
     */
    private void postLongToastRes(int resId, boolean isError) {
        toast = CustomToast.makeTextWithStyle(this, getString(resId), Toast.LENGTH_LONG, isError);
        toast.enqueue();
    }

    /**
     * Same flow as showLongToastRes, with a ready string instead of a resource ID.
     */
    protected void showLongToast(String message, boolean isError) {
        if (isDestroyed()) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            toast = CustomToast.makeTextWithStyle(this, message, Toast.LENGTH_LONG, isError);
            toast.enqueue();
        } else {
            runOnUiThread(() -> postLongToast(message, isError));
        }
    }

    private void postLongToast(String message, boolean isError) {
        toast = CustomToast.makeTextWithStyle(this, message, Toast.LENGTH_LONG, isError);
        toast.enqueue();
    }

    /**
     * Short-duration counterpart of showLongToastRes.
     */
    protected void showShortToastRes(int resId, boolean isError) {
        if (isDestroyed()) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            toast = CustomToast.makeTextWithStyle(this, getString(resId), Toast.LENGTH_SHORT, isError);
            toast.enqueue();
        } else {
            runOnUiThread(() -> postShortToastRes(resId, isError));
        }
    }

    private void postShortToastRes(int resId, boolean isError) {
        toast = CustomToast.makeTextWithStyle(this, getString(resId), Toast.LENGTH_SHORT, isError);
        toast.enqueue();
    }

    /**
     * Short-duration counterpart of showLongToast.
     */
    protected void showShortToast(String message, boolean isError) {
        if (isDestroyed()) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            toast = CustomToast.makeTextWithStyle(this, message, Toast.LENGTH_SHORT, isError);
            toast.enqueue();
        } else {
            runOnUiThread(() -> postShortToast(message, isError));
        }
    }

    private void postShortToast(String message, boolean isError) {
        toast = CustomToast.makeTextWithStyle(this, message, Toast.LENGTH_SHORT, isError);
        toast.enqueue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // inflateBinding must return a non-null binding, because its root becomes the whole
        // content view.
        binding = inflateBinding();
        setContentView(binding.getRoot());

        this.activity = this;

        // 执行基础控件初始化逻辑
        init();
        // init runs before initData, and both run before presenters attach, so neither can rely on
        // a presenter already having its view.
        initData();

        // 将实现 {@link MvpPresenter} 的生命周期展示
        for (MvpPresenter presenter : lifecycleComponents) {
            // Only presenters added before this point, typically in init or initData, are
            // attached.
            presenter.attachView(this, activity);
        }
        // onPostInit runs last, after every registered presenter has its view.
        onPostInit();
    }

    @Override
    protected void onDestroy() {
        if (toast != null) {
            toast.cancel();
        }

        // Presenters are detached before super.onDestroy, while the activity is still usable.
        for (MvpPresenter presenter : lifecycleComponents) {
            presenter.detachView();
        }
        // Dismissed if showing, then released together with the activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        super.onDestroy();
    }

    private void showLoadingDialog() {
        // A finishing activity gets no new dialog.
        if (isFinishing()) {
            return;
        }
        // A dialog that is already showing is dismissed, and a new one replaces it, so repeated
        // showLoading calls do not stack dialogs.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        loadingDialog = new LoadingDialog2(this, true, null);
        loadingDialog.show();
    }

    @Override
    public void showLoading() {
        // Always goes through runOnUiThread, so callers may be on any thread; on the UI thread the
        // work runs at once.
        runOnUiThread(()-> showLoadingDialog());
    }

    @Override
    public void hideLoading() {
        runOnUiThread(()-> dismissLoadingDialog());
    }

    private void dismissLoadingDialog() {
        // Skipped while finishing, since onDestroy dismisses the dialog anyway.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void showShortMessage(int msg) {
        // Short, non-error toast from a string resource.
        showToastResByDuration(msg, false);
    }

    @Override
    public void showMessage(String msg, boolean isLong) {
        // Always shown in the non-error style.
        if (isLong) {
            showLongToast(msg, false);
        } else {
            showShortToast(msg, false);
        }
    }

    @Override
    public void showMessage(int msgId, boolean isLong, boolean isError) {
        // As in BaseMVPFragment: isError is passed through to the toast.
        if (isLong) {
            showLongToastRes(msgId, isError);
        } else {
            showShortToastRes(msgId, isError);
        }
    }

    @Override
    public final void showShortMessage(String msg) {
        // The message is shown as a short toast.
        showMessage(msg, false);
    }

    /**
     * Picks long or short by isLong and always uses the non-error style.
     */
    public final void showToastResByDuration(int msgId, boolean isLong) {
        if (isLong) {
            showLongToastRes(msgId, false);
        } else {
            showShortToastRes(msgId, false);
        }
    }
}
