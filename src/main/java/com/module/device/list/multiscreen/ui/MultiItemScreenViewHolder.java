/*
 * A grid cell for picking cameras for a multi-screen view. Tapping add asks the shared view model
 * to add the bound camera and shows a toast when it refuses. Tapping the number badge removes the
 * camera. Two observers are built once in onCreate, attached to the bound item's selection number
 * and thumbnail path in onBindItemData, and detached in onUnBind, so a recycled cell stops
 * following its previous item.
 */
package com.module.device.list.multiscreen.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.module.common.adapter.BaseDataBindingViewHolder;
import com.module.device.list.R;
import com.module.device.list.databinding.ViewholderMultiSelectCameraBinding;
import com.module.device.list.multiscreen.viewmodel.MultiScreenViewModel;

import multiscreen.CameraItem;

public class MultiItemScreenViewHolder extends BaseDataBindingViewHolder<ViewholderMultiSelectCameraBinding, CameraItem> {

    /**
     * The activity inflates this layout when it creates cells of this type.
     */
    public static final int LAYOUT_ID = R.layout.viewholder_multi_select_camera;
    /**
     * Kept in a field so the exact instance attached at bind time can be removed in onUnBind.
     */
    private Observer<Integer> mObserver;
    private Observer<String> thumbObserver;

    private MultiScreenViewModel mViewModel;

    public MultiItemScreenViewHolder(@NonNull View view, MultiScreenViewModel viewModel) {
        super(view);
        mViewModel = viewModel;
    }

    @Override
    protected void onCreate(View view) {
        super.onCreate(view);
        mBinding.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false return from addCamera means the camera was not added; the user sees the
                // devicelist_up_cameras_selected text.
                if (!mViewModel.addCamera(mData)) {
                    showToast(getString(R.string.devicelist_up_cameras_selected));
                }
            }
        });

        mBinding.selectNumberLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewModel.removeCamera(mData);
            }
        });
        mObserver = new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A positive number hides add and shows the badge with that number. Zero or below
                // restores the add button and resets the badge text to 0.
                if (integer > 0) {
                    mBinding.addButton.setVisibility(View.GONE);
                    mBinding.selectNumberLayout.setVisibility(View.VISIBLE);
                    mBinding.selectNumberText.setText("" + integer);
                } else {
                    mBinding.selectNumberLayout.setVisibility(View.GONE);
                    mBinding.addButton.setVisibility(View.VISIBLE);
                    mBinding.selectNumberText.setText("" + 0);
                }
            }
        };

        // Loads the thumbnail path as a bitmap through Glide, with a default placeholder image and
        // the alpha animation as the transition.
        thumbObserver = new Observer<String>() {
            @Override
            public void onChanged(String thumbPath) {
                ((RequestBuilder) Glide.with(metaData.context).asBitmap().load(thumbPath).placeholder(R.mipmap.devicelist_card_img_default))
                        .transition(GenericTransitionOptions.with(R.anim.alpha_anim))
                        .into(mBinding.thumbImage);
            }
        };
    }

    @Override
    public void onViewAttachedToWindow() {
    }

    @Override
    public void onViewDetachedFromWindow() {
    }

    @Override
    public void onUnBind() {
        // These must be the same observer instances passed to observe, or the old item would keep
        // updating this cell.
        mData.getSelectNumber().removeObserver(mObserver);
        mData.getThumbPath().removeObserver(thumbObserver);

    }

    @Override
    public void onBindItemData(CameraItem data) {
        super.onBindItemData(data);
        mBinding.setItem(mData);
        // Both observers use the adapter's lifecycle owner. LiveData delivers the latest value on
        // attach, so the cell shows the current state at once.
        mData.getSelectNumber().observe(metaData.lifecycleOwner, mObserver);
        data.getThumbPath().observe(metaData.lifecycleOwner, thumbObserver);
    }
}
