/*
 * Shows a list of CarDvrFence geofences in a RecyclerView, one row per fence with its name, radius
 * text, place-type icon and trigger-mode label. setFences swaps the list and redraws every row.
 * onCreateViewHolder inflates GeofenceItemBinding, and onBindViewHolder fills it from the fence at
 * that position. Taps on a row's edit icon go through the holder to the listener registered with
 * setOnItemClickListener, carrying the row position.
 */
package com.module.device.display.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.device.model.cardvr.CarDvrFence;
import com.module.display.R;
import com.module.display.databinding.GeofenceItemBinding;

import java.util.List;
import java.util.Locale;

public class GeofenceAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed to setFences; it is null until then, which getItemCount treats
     * as zero rows.
     */
    private List<CarDvrFence> fences;

    private Context context;

    private OnFenceClickListener clickListener;

    public GeofenceAdapter(Context context) {
        this.context = context;
    }

    public List<CarDvrFence> getFences() {
        return fences;
    }

    /**
     * Replaces the whole list and notifies a full redraw rather than per-item changes.
     */
    public void setFences(List<CarDvrFence> fences) {
        this.fences = fences;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GeofenceItemHolder(GeofenceItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        GeofenceItemHolder itemHolder = (GeofenceItemHolder) holder;
        CarDvrFence fence = fences.get(position);

        itemHolder.name.setText(fence.getName());

        String radius;
        // Radii from 1000 up are shown in kilometres with one decimal, e.g. 1500 gives "1.5 Km"
        // and 1000 gives "1.0 Km"; smaller radii are shown in whole metres, e.g. 999 gives "999
        // m". Locale.US keeps the decimal separator a dot.
        if (fence.getRadius() >= 1000) {
            radius = String.format(Locale.US, "%.1f Km", 1.0 * fence.getRadius() / 1000);
        } else {
            radius = String.format(Locale.US, "%d m", fence.getRadius());
        }
        itemHolder.distance.setText(radius);

        Integer placeType = fence.getPlaceType();
        if (placeType == null) {

            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            itemHolder.icon.setVisibility(View.INVISIBLE);

        } else {

            itemHolder.icon.setVisibility(View.VISIBLE);

            // Values 0, 1 and 2 pick the home, company and school icons; any other value sets no
            // image, so the view keeps whatever it held from its previous bind.
            switch (placeType) {
                case 0:
                    itemHolder.icon.setImageResource(R.mipmap.live_ico_home);
                    break;
                case 1:
                    itemHolder.icon.setImageResource(R.mipmap.live_ico_company);
                    break;
                case 2:
                    itemHolder.icon.setImageResource(R.mipmap.live_ico_school);
                    break;
            }
        }

        // Trigger 0, 1 and 2 map to the entry, exit and entry-and-exit labels; other values leave
        // the text as it was.
        switch (fence.getTrigger()) {
            case 0:
                itemHolder.trigger.setText(R.string.geofence_trigger_mode_entry);
                break;
            case 1:
                itemHolder.trigger.setText(R.string.geofence_trigger_mode_exit);
                break;
            case 2:
                itemHolder.trigger.setText(R.string.geofence_trigger_mode_entry_exit);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return fences == null ? 0 : fences.size();
    }

    public void setOnItemClickListener(OnFenceClickListener listener) {
        clickListener = listener;
    }

    public interface OnFenceClickListener {
        public void onItemClick(int position);
    }

    public class GeofenceItemHolder extends RecyclerView.ViewHolder {

        private TextView name;
        private ImageView icon;
        private TextView distance;
        private TextView trigger;

        public GeofenceItemHolder(GeofenceItemBinding itemBinding) {
            super(itemBinding.getRoot());
            name = itemBinding.nameTv;
            icon = itemBinding.placeTypeIv;
            distance = itemBinding.radiusTv;
            trigger = itemBinding.triggerModeTv;
            // 注意设置点击事件
            itemBinding.editIv.setOnClickListener(this::onItemClicked);
        }

        /**
         * Reports the holder's binding-adapter position at tap time, not the position it was bound
         * at, and does nothing when no listener is set.
         */
        private void onItemClicked(View view) {
            if (clickListener != null) {
                clickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }
}
