/*
 * Base fragment for the share screens: it holds the view binding, a loading dialog and toast
 * helpers. onCreateView inflates through createBinding. onViewCreated builds the dialog and then
 * calls initData before initView, so fields a subclass sets in initData are ready when its views
 * are wired. binding is null after onDestroyView, so callbacks that arrive later must check it.
 */
package com.module.personal.share.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.module.common.dialog.LoadingDialog2;

import app.toast.CustomToast;

/**
 * 分享页面basic fragment
 * @param <VB> 需要使用的viewbinding
 */
public abstract class ShareBaseFragment<VB extends ViewBinding> extends Fragment {
    protected VB binding;

    /**
     * Null until onViewCreated; showLoading does nothing before then.
     */
    protected LoadingDialog2 loadingDialog;
    protected Handler handler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding(inflater, container);
        return binding.getRoot();
    }

    /**
     * 创建相应viewbinding
     * @return 需要使用的viewbinding
     */
    protected abstract VB createBinding(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        // The dialog closes together with the view, so it is not left on screen after the view
        // goes away.
        showLoading(false);
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        loadingDialog = new LoadingDialog2(contentView.getContext());

        initData();
        initView();
    }

    /**
     * Reads through getResources, which requires the fragment to be attached.
     */
    protected String getString2(int res){
        return getResources().getString(res);
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * isShowing is checked first, so repeated show or hide calls do no harm.
     */
    protected void showLoading(boolean show) {
        if (loadingDialog == null) return;
        if (show) {
            if (!loadingDialog.isShowing()) {
                 loadingDialog.show();
            }
        } else {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    protected void showToastRes(int res) {
        showToast(getString2(res));
    }

    /**
     * Does nothing when the fragment has no context, which covers callbacks that arrive after
     * detach.
     */
    protected void showToast(String content) {
        Context context = getContext();
        if (context == null) return;

        CustomToast.makeTextWithStyle(context, content, Toast.LENGTH_SHORT, true).enqueue();
    }
}
