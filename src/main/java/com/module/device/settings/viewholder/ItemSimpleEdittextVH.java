/*
 * Binds a DevSettingItem to a row with an editable text field and writes every edit back into that
 * item. One TextWatcher per bind is attached to the EditText. The watcher from the previous bind
 * is removed first, because recycled rows keep their EditText.
 */
package com.module.device.settings.viewholder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.module.common.adapter.DmpItemViewHolder;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.databinding.DevSettingItemSimpleEdittextBinding;

public class ItemSimpleEdittextVH extends DmpItemViewHolder<DevSettingItem> {

    public final static int LAYOUT_ID = R.layout.dev_setting_item_simple_edittext;

    private DevSettingItemSimpleEdittextBinding mBinding;

    /**
     * Holds the watcher for the item currently bound, so the next bind can detach it.
     */
    private TextWatcher mTextWatcher;

    public ItemSimpleEdittextVH(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    protected void onCreate(View itemView) {
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {

    }

    @Override
    public void onUnBind() {

    }

    @Override
    public void onBindItemData(DevSettingItem item) {
        // The EditText outlives each binding. Without this removal, the old watcher would keep
        // writing into the previous item, and the binding's own text update would trigger it.
        if (mTextWatcher != null) {
            mBinding.contentEdt.removeTextChangedListener(mTextWatcher);
        }
        // The text is set while no watcher is attached, so the bound value is not copied back into
        // the item as if the user had typed it.
        mBinding.setItem(item);
        mBinding.executePendingBindings();

        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the full current text from the field and overwrites editContent on every
                // keystroke.
                item.setEditContent(mBinding.contentEdt.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mBinding.contentEdt.addTextChangedListener(mTextWatcher);
    }
}
