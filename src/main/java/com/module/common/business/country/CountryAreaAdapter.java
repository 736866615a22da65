/*
 * Displays a list of country or area entries, one row per entry showing a localized name and its
 * value, and reports a tapped row to a selection listener. The owning dialog supplies the list and
 * the language choice at construction, swaps the list through setItems when filtering or
 * refreshing, and registers the listener; until one is registered, taps are ignored.
 */
package com.module.common.business.country;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.R;

import java.util.List;

import app.country.CountryAreaBean;

public class CountryAreaAdapter extends RecyclerView.Adapter<CountryAreaAdapter.CountryAreaViewHolder> {
    private List<CountryAreaBean> items;
    private final boolean useChinese;
    private CountryAreaDialog.OnAreaSelectListener listener;

    public CountryAreaAdapter(List<CountryAreaBean> list, boolean useChinese) {
        this.items = list;
        this.useChinese = useChinese;
    }

    private void onItemClick(CountryAreaBean item, View view) {
        if (listener != null) {
            listener.onSelected(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull CountryAreaViewHolder viewHolder, int i) {
        // Each bind installs a fresh click lambda capturing this position's item, so a recycled
        // holder never reports the entry it showed before.
        CountryAreaBean item = items.get(i);
        viewHolder.nameView.setText(item.getName(useChinese));
        viewHolder.valueView.setText(item.getValue());
        viewHolder.itemView.setOnClickListener(view -> onItemClick(item, view));
    }

    @Override
    public @NonNull CountryAreaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_country_area, viewGroup, false);
        return new CountryAreaViewHolder(itemView);
    }

    public void setOnItemSelectedListener(CountryAreaDialog.OnAreaSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return items != null ? items.size() : 0;
    }

    public void setItems(List<CountryAreaBean> list) {
        this.items = list;
        // Redraws every row, because the new list may share nothing with the old one.
        notifyDataSetChanged();
    }

    static class CountryAreaViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView valueView;

        public CountryAreaViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.country_tv);
            valueView = itemView.findViewById(R.id.country_value_tv);
        }
    }
}
