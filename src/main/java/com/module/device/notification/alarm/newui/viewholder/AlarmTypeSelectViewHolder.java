/*
 * Shows one alarm event type whose selected look follows the view model's list of selected types.
 * onCreate observes that list so the icon and label restyle whenever it changes, and a tap asks
 * the view model to flip this type. onBindItemData sets the text and reads the current list
 * directly, so a freshly bound cell is correct before the observer fires.
 */
package com.module.device.notification.alarm.newui.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.device.notification.alarm.model.AlarmEventType;
import com.module.device.notification.alarm.viewmodel.AlarmTypeSelectViewModel;
import com.module.notification.R;
import com.module.notification.databinding.ViewholderItemTypeSelectBinding;

import java.util.List;

public class AlarmTypeSelectViewHolder extends BaseDataBindingViewHolder<ViewholderItemTypeSelectBinding, AlarmEventType> {
    public static final int LAYOUT_ID = R.layout.viewholder_item_type_select;

    private AlarmTypeSelectViewModel mViewModel;

    public AlarmTypeSelectViewHolder(@NonNull View itemView, AlarmTypeSelectViewModel viewModel) {
        super(itemView);
        mViewModel = viewModel;
    }


    @Override
    protected void onCreate(View itemView) {
        super.onCreate(itemView);
        // Registered once per holder; it reads mData when a change arrives, so it follows
        // whichever item is bound at that moment.
        mViewModel.getSelectedTypesLive().observe(metaData.lifecycleOwner, new Observer<List<AlarmEventType>>() {
            @Override
            public void onChanged(List<AlarmEventType> eventTypes) {
                mBinding.icon.setSelected(eventTypes.contains(mData));
                mBinding.label.setSelected(eventTypes.contains(mData));
            }
        });

        mBinding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's selected flag is the current state, so a tap sends its opposite.
                mViewModel.setTypeSelected(mData, !mBinding.label.isSelected());
            }
        });
    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onBindItemData(AlarmEventType data) {
        super.onBindItemData(data);
        mBinding.label.setText(data.getDescStringId());
        boolean isSelected = mViewModel.getSelectedTypes().contains(data);
        mBinding.icon.setSelected(isSelected);
        mBinding.label.setSelected(isSelected);
    }
}
