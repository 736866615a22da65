/*
 * Shows found BLE devices in a single-choice list inside a confirm dialog. onCreate builds the
 * adapter and its click handling, and setItems fills it afterwards. The dialog tracks the chosen
 * row in selectedIndex and keeps each item's checked flag in step with it, so the view holder can
 * draw the choice.
 */
package device.add.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.common.adapter.DmpMultiItemOneAdapter;
import com.module.common.adapter.MetaData;
import com.module.common.adapter.OnItemClickListener;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.widget.JARecyclerView;
import com.module.device.add.R;
import com.module.device.add.pojo.SearchBleDeviceItem;
import com.module.device.add.vh.SearchBleDeviceViewHolder;

import app.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchBleDeviceDialog extends ConfirmDialog {

    private JARecyclerView recyclerView;

    private DmpMultiItemOneAdapter adapter;

    private List<SearchBleDeviceItem> items = new ArrayList<>();
    /**
     * -1 means nothing is selected yet; otherwise it is an index into items.
     */
    private int selectedIndex = -1;
    private Context context;

    public SearchBleDeviceDialog(Context context, MaterialTipDialogBuilder builder) {
        super(builder);
        this.context = context;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_search_ble_device;
    }

    /**
     * positiveView comes from ConfirmDialog; a disabled button is drawn at half opacity.
     */
    public void setConfirmEnabled(boolean enabled) {
        positiveView.setEnabled(enabled);
        if (enabled)
            positiveView.setAlpha(1);
        else
            positiveView.setAlpha(0.5f);
    }

    /**
     * Needs onCreate to have run first, because adapter is created there. A null or empty list
     * leaves the dialog's list empty without refreshing the adapter.
     */
    public void setItems(List<SearchBleDeviceItem> items) {
        if (this.items == null)
            this.items = new ArrayList<>();
        else
            this.items.clear();
        if (items == null || items.isEmpty())
            return;
        // An out-of-range selection falls back to the first item. For example, with selectedIndex
        // 3 and a new list of 2 items, the index becomes 0 and item 0 is checked. An index still
        // in range is kept, but no flag is set on the new items.
        if (selectedIndex == -1 || selectedIndex >= items.size()) {
            selectedIndex = 0;
            items.get(0).setChecked(true);
        }
        this.items.addAll(items);
        adapter.setData(this.items);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.rv_device_list);
        // The casts require the constructor's context to be both a LifecycleOwner and a
        // ViewModelStoreOwner, such as an activity.
        adapter = new DmpMultiItemOneAdapter(recyclerView, new MetaData(context, (LifecycleOwner) context, (ViewModelStoreOwner) context));
        adapter.registerViewHolder(0, SearchBleDeviceViewHolder.class, SearchBleDeviceViewHolder.LAYOUT_ID);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull DmpMultiItemOneAdapter adapter, @NonNull DmpItemViewHolder viewHolder, int position) {
                selectedIndex = position;
                // Clears every other item's checked flag, so only the clicked row stays checked,
                // then redraws all rows.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setChecked(i == position);
                }
                SearchBleDeviceDialog.this.adapter.notifyDataSetChanged();
            }
        });
        // Caps the list at 200dp, converted to pixels for the current screen density.
        int offset = DensityUtils.dp2px(getContext(), 200f);
        recyclerView.setMaxHeight(offset);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        setConfirmEnabled(true);
    }
}
