/*
 * Lists recorded tracking traces, one row per trace with its local start-end time and its length.
 * setTraces swaps the list and redraws all rows, and getTrace lets callers fetch the trace behind
 * a clicked position. Each row's root view forwards taps with its position to the listener set
 * through setOnItemClickListener.
 */
package com.module.device.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.device.model.cardvr.TraceListItemInfo;
import com.module.display.databinding.TrackingHistoryItemBinding;

import util.CollectionUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TrackingHistoryAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<TraceListItemInfo> traces;

    private OnTraceClickListener listener;

    public TrackingHistoryAdapter(Context context) {
        traces = new ArrayList<>();
        this.context = context;
    }

    /**
     * Returns null when the list is empty or the index is at or past its end.
     */
    public TraceListItemInfo getTrace(int index) {
        if (CollectionUtils.isEmpty(traces) || traces.size() <= index) {
            return null;
        }

        return traces.get(index);
    }

    /**
     * Keeps the caller's list by reference and notifies a full redraw. Callers pass a non-null
     * list, since getItemCount reads its size directly.
     */
    public void setTraces(List<TraceListItemInfo> traces) {
        this.traces = traces;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new TrackingHistoryItemHolder(TrackingHistoryItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TrackingHistoryItemHolder itemHolder = (TrackingHistoryItemHolder) holder;
        TraceListItemInfo record = traces.get(position);

        // Start and end seconds are each formatted in local time and joined with a dash.
        itemHolder.timeRange.setText("Time:"
                + DateUtils.formatTimeLocal(record.getTraceStartTimeSecond()) + "-"
                + DateUtils.formatTimeLocal(record.getTraceEndTimeSecond()));
        // The span, end minus start, is formatted in the GMT zone, so it reads as elapsed clock
        // time with no local offset added.
        itemHolder.duration.setText("Hour:"
                + DateUtils.formatTimeWithSecondsInZone(record.getTraceEndTimeSecond() - record.getTraceStartTimeSecond(), TimeZone.getTimeZone("GMT")));
    }

    @Override
    public int getItemCount() {
        return traces.size();
    }

    public interface OnTraceClickListener {
        public void onItemClick(int position);
    }

    public void setOnItemClickListener(OnTraceClickListener listener) {
        this.listener = listener;
    }

    public class TrackingHistoryItemHolder extends RecyclerView.ViewHolder {

        private TextView timeRange;
        private TextView duration;

        public TrackingHistoryItemHolder(TrackingHistoryItemBinding itemBinding) {
            super(itemBinding.getRoot());
            timeRange = itemBinding.timeText;
            duration = itemBinding.hourText;
            itemBinding.getRoot().setOnClickListener(this::onItemClicked);
        }

        /**
         * Passes the current binding-adapter position at tap time; nothing is sent when no
         * listener is set.
         */
        private void onItemClicked(View view) {
            if (listener != null) {
                listener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
