/*
 * Base Fragment for view-binding screens that act as an MvpView. onCreateView inflates the binding
 * without attaching it to the parent, runs initViews, attaches every registered presenter with
 * getContext(), then runs initData and returns the root. onDestroyView detaches the presenters and
 * dismisses the loading dialog. The presenter list lives as long as the fragment, not the view, so
 * presenters are reattached each time the view is recreated. Toast and loading helpers return
 * early when there is no activity, then do their UI work on the activity's UI thread, checking
 * again that the fragment is still attached.
 */
package com.module.common.mvpbase;

import app.mvp.MvpPresenter;
import app.mvp.MvpView;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.viewbinding.ViewBinding;

import app.toast.CustomToast;

import java.util.ArrayList;
import java.util.List;

import app.loading.LoadingDialog;

public abstract class BaseMVPFragment<VB extends ViewBinding> extends Fragment implements MvpView {

    /**
     * Set each time onCreateView runs, and usable for the current view from initViews onward.
     */
    protected VB binding;

    /**
     * Survives view destruction, so the same presenters are detached in onDestroyView and attached
     * again in the next onCreateView.
     */
    private final List<MvpPresenter> lifecycleComponents = new ArrayList<>();

    /**
     * Always false here, which turns off every lifecycle trace below. Setting it to true logs each
     * callback at error level under the subclass's simple name.
     */
    private boolean logLifecycle = false;

    protected void addLifecycleComponent(MvpPresenter presenter) {
        // Null and already-listed presenters are ignored, so initData can register the same
        // presenter on every view recreation without creating duplicates.
        if (presenter != null && !lifecycleComponents.contains(presenter)) {
            lifecycleComponents.add(presenter);
        }
    }

    private CustomToast toast;
    private LoadingDialog loadingDialog;

    protected void showLongToastRes(int resId, boolean isError) {
        // Nothing is shown once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }

        // Only a thread named "main" builds the toast here; other threads post it to the
        // activity's UI thread.
        if (Thread.currentThread().getName().equals("main")) {
            toast = CustomToast.makeTextWithStyle(getActivity(), getString(resId), Toast.LENGTH_LONG, isError);
            toast.enqueue();
        } else {
            // The cancel above has already run on the calling thread; only building and showing
            // the new toast is posted.
            getActivity().runOnUiThread(() -> showLongToastResNow(resId, isError));
        }
    }

    private void showLongToastResNow(int resId, boolean isError) {
        // Rechecked on the UI thread because the fragment may have lost its activity, or been
        // detached, while the call was queued.
        if (getActivity() == null || isDetached()) {
            return;
        }
        toast = CustomToast.makeTextWithStyle(getActivity(), getString(resId), Toast.LENGTH_LONG, isError);
        toast.enqueue();
    }

    /**
     * Same flow as showLongToastRes, for a ready string.
     */
    protected void showLongToast(String message, boolean isError) {
        if (getActivity() == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            toast = CustomToast.makeTextWithStyle(getActivity(), message, Toast.LENGTH_LONG, isError);
            toast.enqueue();
        } else {
            getActivity().runOnUiThread(() -> showLongToastNow(message, isError));
        }
    }

    private void showLongToastNow(String message, boolean isError) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        toast = CustomToast.makeTextWithStyle(getActivity(), message, Toast.LENGTH_LONG, isError);
        toast.enqueue();
    }

    /**
     * Short-duration counterpart of showLongToastRes.
     */
    protected void showShortToastRes(int resId, boolean isError) {
        if (getActivity() == null) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            toast = CustomToast.makeTextWithStyle(getActivity(), getString(resId), Toast.LENGTH_SHORT, isError);
            toast.enqueue();
        } else {
            getActivity().runOnUiThread(() -> showShortToastResNow(resId, isError));
        }
    }

    /**
     * Same recheck as showLongToastResNow.
     */
    private void showShortToastResNow(int resId, boolean isError) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        toast = CustomToast.makeTextWithStyle(getActivity(), getString(resId), Toast.LENGTH_SHORT, isError);
        toast.enqueue();
    }

    /**
     * Short-duration counterpart of showLongToast.
     */
    protected void showShortToast(String message, boolean isError) {
        if (getActivity() == null) {
            return;
        }

        if (toast != null) {
            toast.cancel();
        }

        if (Thread.currentThread().getName().equals("main")) {
            toast = CustomToast.makeTextWithStyle(getActivity(), message, Toast.LENGTH_SHORT, isError);
            toast.enqueue();
        } else {
            getActivity().runOnUiThread(() -> showShortToastNow(message, isError));
        }
    }

    private void showShortToastNow(String message, boolean isError) {
        if (getActivity() == null || isDetached()) {
            return;
        }
        toast = CustomToast.makeTextWithStyle(getActivity(), message, Toast.LENGTH_SHORT, isError);
        toast.enqueue();
    }

    @Override
    public void showLoading() {
        // Without an activity there is no UI thread to post to, so the call is dropped.
        if (getActivity() == null) {
            return;
        }
        // The dialog work always runs on the UI thread, and attachment is checked again when it
        // runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || isDetached()) {
                    return;
                }

                // 已经存在 loading dialog 对象，不需要多次创建，直接接着显示
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(getActivity());
                }

                // Only a dialog that is not already showing is shown, so repeated showLoading
                // calls neither stack nor restart it; showBlackProgress follows each show.
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    loadingDialog.showBlackProgress();
                }
            }
        });
    }

    @Override
    public void showMessage(int msgId, boolean isLong, boolean isError) {
        // Unlike showShortMessage and showMessage(String, boolean), this passes isError through to the toast.
        if (isLong) {
            showLongToastRes(msgId, isError);
        } else {
            showShortToastRes(msgId, isError);
        }
    }

    @Override
    public final void showShortMessage(int msg) {
        // Short, non-error toast from a string resource.
        showToastResByDuration(msg, false);
    }

    @Override
    public void showMessage(String msg, boolean isLong) {
        // Always the non-error style; the int overload with isError is the way to get the error
        // style.
        if (isLong) {
            showLongToast(msg, false);
        } else {
            showShortToast(msg, false);
        }
    }

    @Override
    public final void showShortMessage(String msg) {
        showMessage(msg, false);
    }

    protected final String getResString(int resId) {
        // Goes through getContext(), so it works only while the fragment is attached; otherwise
        // getContext() returns null and this throws a NullPointerException.
        return getContext().getResources().getString(resId);
    }

    /**
     * Called from onCreateView after initViews and after presenters attach.
     */
    protected abstract void initData();

    /**
     * Must return a non-null binding; onCreateView passes false for attachToParent and returns the
     * binding's root.
     */
    protected abstract VB inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToParent);

    /**
     * Called from onCreateView right after the binding is set, before presenters attach.
     */
    protected abstract void initViews();

    protected boolean isVisibleAndResumed() {
        // Both conditions must hold: for example, a resumed fragment whose visible hint is false
        // returns false.
        return getUserVisibleHint() && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED);
    }

    /**
     * Each lifecycle override calls super and logs only when logLifecycle is true. The logged
     * boolean, where present, is true when there is no saved state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onActivityCreated: " + (savedInstanceState == null));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onAttach");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onCreate: " + (savedInstanceState == null));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onCreateView: " + (savedInstanceState == null));

        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = inflateBinding(inflater, parent, false);

        // The binding and its root are ready before initViews, so subclasses may use binding
        // there.
        final View root = binding.getRoot();

        // 初始化 View
        initViews();

        // 将实现 {@link MvpPresenter} 的生命周期展示
        for (MvpPresenter presenter : lifecycleComponents) {
            if (presenter != null) {
                // Attached with the fragment as the view and getContext() as the context.
                presenter.attachView(this, getContext());
            }
        }

        // 执行初始化逻辑
        initData();

        // initData has already run, after the attach loop, so a presenter first registered in
        // initData is attached only on the next onCreateView.
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onDestroy");
    }

    @Override
    public void onDestroyView() {
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onDestroyView");

        // Presenters detach here rather than in onDestroy, mirroring their attachment in
        // onCreateView.
        for (MvpPresenter presenter : lifecycleComponents) {
            presenter.detachView();
        }
        // The dialog is dropped with the view, so the next showLoading builds a new one for the
        // current activity.
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
        // super.onDestroyView runs only after presenters and the dialog are cleaned up.
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onDetach");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onSaveInstanceState");

    }

    @Override
    public void onStart() {
        super.onStart();
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onStart");

    }

    @Override
    public void onStop() {
        super.onStop();
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onStop");

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onViewCreated: " + (savedInstanceState == null));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (logLifecycle)
            Log.e(this.getClass().getSimpleName(), "Fragment lifecycle - onViewStateRestored: " + (savedInstanceState == null));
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

    @Override
    public void hideLoading() {
        // Without an activity there is nothing to dismiss on, so the call is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rechecked on the UI thread. Dismissing keeps the instance, so the next
                // showLoading reuses it.
                if (getActivity() == null || isDetached()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

}
