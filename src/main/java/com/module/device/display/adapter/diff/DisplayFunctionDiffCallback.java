package com.module.device.display.adapter.diff;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.module.device.display.pojo.FunctionViewInfo;

import java.util.List;

/**
 * Tells DiffUtil how two FunctionViewInfo lists relate, so only changed rows are redrawn. Item
 * identity is decided by equals, and content equality only by the current image resource ID, so
 * changes to any other field are not reported as content changes. Both lists are held by reference
 * and read position by position during the diff.
 */
public class DisplayFunctionDiffCallback extends DiffUtil.Callback {

    private final List<FunctionViewInfo> oldList;
    private final List<FunctionViewInfo> newList;

    public DisplayFunctionDiffCallback(@NonNull List<FunctionViewInfo> oldList,
                                       @NonNull List<FunctionViewInfo> newList){
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    //是否是同一个item，构造时传入的list
    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {

        FunctionViewInfo o = oldList.get(oldItemPosition);
        FunctionViewInfo n = newList.get(newItemPosition);

        // Relies on FunctionViewInfo.equals; without an override this is reference identity, so a
        // rebuilt object counts as a removal plus an insertion.
        return o.equals(n);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        FunctionViewInfo o = oldList.get(oldItemPosition);
        FunctionViewInfo n = newList.get(newItemPosition);

        // Only the image resource is compared, so two items that differ in other fields are
        // treated as unchanged and not rebound.
        return o.getCurrentImageResId() == n.getCurrentImageResId();
    }


}
