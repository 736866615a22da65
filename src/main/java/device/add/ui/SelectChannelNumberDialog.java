/*
 * Shows a fixed list of channel counts and highlights one row as selected. onCreate fills the
 * list, preselects an entry and wires both buttons, and each button dismisses the dialog. The
 * inner adapter records each selection change along with the value before it, and
 * getSelectedChannel reads the current selection. Both button handlers and getSelectedChannel
 * depend on the adapter that onCreate creates.
 */
package device.add.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.dialog.BaseDialog;
import com.module.device.add.R;
import com.module.device.add.databinding.DialogSelectChannelNumberBinding;

import java.util.ArrayList;
import java.util.List;

public class SelectChannelNumberDialog extends BaseDialog {
    private DialogSelectChannelNumberBinding binding;
    private List<String> channelNumbers = new ArrayList<>();
    private ChannelNumberAdapter channelAdapter;

    public SelectChannelNumberDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DialogSelectChannelNumberBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Clearing first keeps a repeated onCreate from appending the eight values a second time.
        channelNumbers.clear();
        channelNumbers.add("1");
        channelNumbers.add("4");
        channelNumbers.add("6");
        channelNumbers.add("8");
        channelNumbers.add("9");
        channelNumbers.add("12");
        channelNumbers.add("16");
        channelNumbers.add("24");
        channelAdapter = new ChannelNumberAdapter(getContext(), channelNumbers);
        // Preselects index 1, which holds "4".
        channelAdapter.setSelectedPosition(1);
        binding.rvChannelNumber.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvChannelNumber.setAdapter(channelAdapter);
        binding.tvNegative.setOnClickListener(this::onConfirmClick);
        binding.tvPositive.setOnClickListener(this::onCancelClick);
    }


    private void onConfirmClick(View v) {
        // Sets the selection back to whatever it was before the latest change. For example, after
        // the preset, selected is 1 and previous is -1. Tapping row 5 makes selected 5 and
        // previous 1. This call then makes selected 1 and previous 5, so getSelectedChannel
        // returns "4".
        channelAdapter.setSelectedPosition(channelAdapter.previousPosition);
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Returns an empty string when no row is selected, and otherwise the label at the selected
     * index.
     */
    public String getSelectedChannel() {
        if (channelAdapter.getSelectedPosition() != -1)
            return channelNumbers.get(channelAdapter.getSelectedPosition());
        return "";
    }

    /**
     * Binds the shared channelNumbers list directly and colours the selected row src_c1 and every
     * other row src_black.
     */
    private class ChannelNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<String> items;
        private int selectedPosition = -1;
        private int previousPosition = -1;

        public ChannelNumberAdapter(Context context, List<String> items) {
            this.context = context;
            this.items = items;
        }

        private void onItemClick(int position, View v) {
            setSelectedPosition(position);
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            // Keeps the old value so that one step can be undone; two calls in a row with the old
            // value just swap the two fields.
            previousPosition = this.selectedPosition;
            this.selectedPosition = selectedPosition;
            // Rebinds every row, so both the old and the new highlight are redrawn.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ChannelViewHolder viewHolder = (ChannelViewHolder) holder;
            viewHolder.label.setText(items.get(position));
            if (selectedPosition == position) {
                viewHolder.label.setTextColor(context.getColor(R.color.src_c1));
            } else {
                viewHolder.label.setTextColor(context.getColor(R.color.src_black));
            }
            // The listener captures the position that was bound, and each rebind replaces it.
            viewHolder.itemView.setOnClickListener(v -> {
                onItemClick(position, v);
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.item_channel_number_layout, parent, false));
        }

        private class ChannelViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public ChannelViewHolder(@NonNull View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.tv_channel_number);
            }
        }
    }
}
