/*
 * Sets up every login fragment's view in two steps: onCreateView gets the binding from the
 * subclass and returns its root, and onViewCreated then hands control to the subclass hooks. A
 * main-looper handler and one loading dialog, made lazily, last as long as the fragment.
 * onDestroyView drops queued handler work and dismisses the dialog. The toast and string helpers
 * check for, or require, an attached context before they touch resources.
 */
package com.module.login.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.module.common.dialog.LoadingDialog2;

import app.toast.CustomToast;

/**
 * Base of the login screens' fragments: the view binding, a main-thread handler, the loading
 * dialog and toasts. initViews and initData run once the view exists, in that order.
 */
public abstract class BaseLoginFragment<VB extends ViewBinding> extends Fragment {

    /**
     * Set in onCreateView before initViews and initData run, so both hooks can use it;
     * createBinding must not return null, or getRoot throws.
     */
    protected VB binding;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /** Subclasses may set their own (with a message); otherwise a plain one is made on first use. */
    protected LoadingDialog2 loadingDialog;

    protected abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    protected abstract void initViews();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
    }

    @Override
    public void onDestroyView() {
        // The null token removes every queued callback and message, so delayed work can't reach
        // views of a destroyed hierarchy.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null) {
            // The field keeps its value, so a later setLoadingVisible(true) shows the same dialog
            // instance again.
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    protected void setLoadingVisible(boolean visible) {
        if (visible) {
            // With no attached context a show request is dropped silently; hiding needs no
            // context.
            if (getContext() == null) {
                return;
            }
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(getContext());
            }
            loadingDialog.show();
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showToast(String message) {
        if (getContext() != null) {
            CustomToast.makeTextFromString(getContext(), message).enqueue();
        }
    }

    protected void showToastRes(@StringRes int resId) {
        if (getContext() != null) {
            // Checked here because resolveString calls requireContext, which throws when the
            // fragment is not attached.
            showToast(resolveString(resId));
        }
    }

    protected String resolveString(@StringRes int resId) {
        return requireContext().getString(resId);
    }
}
