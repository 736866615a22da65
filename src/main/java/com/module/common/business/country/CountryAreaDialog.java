/*
 * Shows a dialog for choosing a country or area from cached data, with a search box that narrows
 * the list by name or value. The list shown first is the cache snapshot read in the constructor;
 * show then requests the area list and, on a completed result, hands the adapter the refreshed
 * cache. onCreate binds the views and adapter that the search and list callbacks use, so it must
 * run before they fire. Picking an entry passes it to the caller's listener and closes the dialog.
 */
package com.module.common.business.country;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.R;
import com.module.common.dialog.BaseDialog;
import com.module.common.dialog.LoginLoadingDialog;

import java.util.ArrayList;
import java.util.List;

import app.country.CountryAreaBean;
import app.country.CountryAreaCache;
import app.response.ApiResult;

public class CountryAreaDialog extends BaseDialog {

    private final boolean useChinese;
    private CountryAreaAdapter countryAdapter;
    private final OnAreaSelectListener listener;
    private final List<CountryAreaBean> countries;

    private EditText searchEdit;
    private CheckBox verticalLineCheckBox;
    private RecyclerView recyclerView;

    private Dialog loadingDialog;

    public CountryAreaDialog(Context context, OnAreaSelectListener onAreaSelectListener) {
        super(context);
        this.listener = onAreaSelectListener;
        // Snapshot of the cache at construction; it is the list shown first and the one every
        // search filters.
        this.countries = CountryAreaCache.getAreas();
        this.useChinese = isChineseLocale(context);
    }

    private void dismissLoadingDialog() {
        // Checking isShowing lets both the data callback and detach call this without dismissing
        // twice.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void bindSearch() {
        searchEdit.setOnFocusChangeListener(this::onSearchFocusChanged);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Re-filters on every edit, reading the whole field rather than only the changed
                // range.
                filterCountries(searchEdit.getText().toString());
            }
        });
    }

    private void setupList() {
        countryAdapter = new CountryAreaAdapter(countries, useChinese);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(countryAdapter);
        countryAdapter.setOnItemSelectedListener(this::onAreaSelected);
    }

    private boolean isChineseLocale(Context context) {
        // Any language code ending in zh counts as Chinese, so zh selects Chinese names while en
        // does not.
        return context.getResources()
                .getConfiguration().locale.getLanguage().endsWith("zh");
    }

    private void onSearchFocusChanged(View view, boolean hasFocus) {
        // Ties the checkbox's checked state to whether the search box has focus.
        verticalLineCheckBox.setChecked(hasFocus);
    }

    private void onAreaSelected(CountryAreaBean item) {
        listener.onSelected(item);
        // Notifies before dismissing, so the listener runs while the dialog is still on screen.
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onCountryDataUpdated(ApiResult apiResult) {
        dismissLoadingDialog();
        // The loading dialog closes whatever the outcome; the adapter is null if the result
        // arrives before onCreate has run.
        if (apiResult.isDone() && countryAdapter != null) {
            countryAdapter.setItems(CountryAreaCache.getAreas());
        }
    }

    // Matches the keyword case-insensitively against the name and the value
    private void filterCountries(String keyword) {
        List<CountryAreaBean> filteredList = new ArrayList<>();
        // Searches the constructor snapshot; an empty keyword matches every entry, and keyword cHI
        // matches a name containing Chi because both sides are lowercased.
        for (CountryAreaBean item : countries) {
            if (item.getName(useChinese).toLowerCase().contains(keyword.toLowerCase()) || item.getValue().toLowerCase().contains(keyword.toLowerCase())) {
                filteredList.add(item);
            }
        }
        countryAdapter.setItems(filteredList);
    }

    private void showLoadingDialog() {
        // Replaces any earlier loading dialog so that only one stays on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoginLoadingDialog(getContext(), false);
        loadingDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.dialog_country_area, null, false);
        setContentView(root);
        setWidthRatio(0.9f);

        searchEdit = root.findViewById(R.id.search_edt);
        verticalLineCheckBox = root.findViewById(R.id.input_line_vertical);
        recyclerView = root.findViewById(R.id.recycler_view);

        root.<TextView>findViewById(R.id.cancel_action_tv).setOnClickListener(this::onCancelClick);

        // setupList must run before bindSearch, because every text change filters through
        // countryAdapter.
        setupList();
        bindSearch();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Closes the loading dialog if this dialog leaves the window before the data callback has
        // done so.
        dismissLoadingDialog();
    }

    @Override
    public void show() {
        // Showing first lets onCreate build the views and adapter before the loading dialog and
        // the area request start.
        super.show();
        // Show a loading dialog only while no cached areas exist yet
        if (CountryAreaCache.getAreas().isEmpty()) {
            showLoadingDialog();
        }
        // Requests on every show, even with a non-empty cache, so a completed result can refresh
        // the rows.
        CountryAreaCache.requestAreaList(this::onCountryDataUpdated);
    }

    public interface OnAreaSelectListener {
        void onSelected(CountryAreaBean countryAreaBean);
    }

}
