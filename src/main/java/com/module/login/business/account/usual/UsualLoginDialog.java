/*
 * Builds one row per remembered account of a single login type, from a copy taken of LoginState's
 * list when the dialog is constructed. A tap dismisses the dialog first and then informs the
 * listener. A delete updates the in-memory copy and LoginState at once and removes the database
 * row on a worker thread. It then redraws the list, or closes the dialog if nothing is left.
 */
package com.module.login.business.account.usual;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.module.common.dialog.X35BottomSheetDialog;
import com.module.login.R;
import com.module.login.business.db.LoginAccountDB;

import java.util.ArrayList;
import java.util.List;

import app.account.AccountEntity;
import app.thread.pool.ThreadUtils2;
import login.LoginState;

/**
 * The remembered accounts of one login type (1 phone, 0 email), newest first. Tapping one hands
 * it to the listener; deleting one removes it from the database, and deleting the last hands null.
 */
public class UsualLoginDialog extends X35BottomSheetDialog {

    public interface OnAccountSelectedListener {
        void onAccountSelected(@Nullable AccountEntity accountEntity);
    }

    private final int loginType;
    private final OnAccountSelectedListener listener;
    private final List<AccountEntity> accounts;
    private ViewGroup listLayout;

    public UsualLoginDialog(Context context, int loginType, OnAccountSelectedListener listener) {
        super(context);
        this.loginType = loginType;
        this.listener = listener;
        // A local list, so deletions change this list and are then written back through
        // LoginState.putItems.
        this.accounts = new ArrayList<>(LoginState.getItems(loginType));
    }

    @Override
    protected View createContentView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.dialog_usual_login_user, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listLayout = contentView.findViewById(R.id.usual_account_ll);
        contentView.findViewById(R.id.cancel_action_tv).setOnClickListener(v -> dismiss());
        showAccounts();
    }

    private void showAccounts() {
        // Cleared first so that redrawing after a delete doesn't leave the old rows next to the
        // new ones.
        listLayout.removeAllViews();
        for (AccountEntity entity : accounts) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_usual_login_user, listLayout, false);
            TextView accountTv = item.findViewById(R.id.account_tv);
            // Phone accounts show the area code and account separated by a space, e.g. areaCode
            // "44" and account "7000" give "44 7000"; email accounts show the account alone.
            accountTv.setText(loginType == 1 ? entity.areaCode + " " + entity.account : entity.account);
            item.setOnClickListener(v -> onAccountClick(entity));
            item.findViewById(R.id.delete_iv).setOnClickListener(v -> onDeleteClick(entity));
            listLayout.addView(item);
        }
    }

    private void onAccountClick(AccountEntity entity) {
        // The dialog closes before the listener runs, so the listener may open other UI without
        // this sheet on top.
        dismiss();
        listener.onAccountSelected(entity);
    }

    private void onDeleteClick(AccountEntity entity) {
        accounts.remove(entity);
        LoginState.putItems(loginType, new ArrayList<>(accounts));
        // The application context is captured so the background task doesn't hold on to the
        // dialog's context.
        Context context = getContext().getApplicationContext();
        // Room refuses queries on the main thread by default, so the row is deleted off it; the UI
        // doesn't wait for it to finish.
        ThreadUtils2.execute(() -> LoginAccountDB.getInstance(context).accountDao().delete(entity));
        if (accounts.isEmpty()) {
            dismiss();
            listener.onAccountSelected(null);
        } else {
            showAccounts();
        }
    }
}
