/*
 * Keeps the adapter's row list together with a sparse set of selected row positions, and each
 * change to either is followed by the matching RecyclerView notify call so the affected rows
 * rebind. Selection is keyed by adapter position, not by item, so inserting, removing or replacing
 * rows and changing the selection are separate steps. Reads of the selection copy the sparse
 * array's keys, which come back in ascending position order.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talsavex.library.ui.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 多类型通用的基类
 */

public abstract class CommonBaseQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    protected Context context;
    /**
     * Holds only true entries: deselecting deletes the key, so the number of keys is the selected
     * count.
     */
    protected SparseBooleanArray selectedPositions;
    public CommonBaseQuickAdapter(Context context) {
        // Starting from an empty list means the data list exists before any item is added.
        super(new ArrayList<T>());
        this.context =context;
        selectedPositions = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    //添加数据
    public void addItem(T item, int position) {
        mData.add(position, item);
        notifyItemInserted(position);
    }

    //当前位置是否已选择
    public boolean isSelected(int position) {
        // Builds a fresh key list and searches it on every call, e.g. with keys {1, 4}, position 4
        // is selected and 2 is not.
        return getSelectedPositions().contains(position);
    }



    /**
     * Flips every position from 0 to size minus 1, e.g. three rows with only row 1 selected end
     * with rows 0 and 2 selected; many rows change, so the whole list is refreshed.
     */
    public void toggleAllSelections() {
        for (int position = 0; position < mData.size(); position++) {
            if (selectedPositions.get(position, false)) {
                selectedPositions.delete(position);
            } else {
                selectedPositions.put(position, true);
            }
        }
        notifyDataSetChanged();
    }

    //删除数据
    public void removeItem(int position) {
        mData.remove(position);
        // The selection array is replaced with what withoutPosition returns before the removal is
        // announced, so rows that rebind read the new selection.
        selectedPositions = BaseRecyclerAdapter.withoutPosition(selectedPositions, position);
        notifyItemRemoved(position);
    }

    //获取数据
    public List<T> getItems() {
        // Returns the live backing list, so changes made through it trigger no notify call.
        return mData;
    }



    //替换数据
    public void replaceItem(T item, int index) {
        // Removing then inserting at the same index keeps the size, so a single change
        // notification is enough; the selection at that index stays as it was.
        mData.remove(index);
        mData.add(index, item);
        notifyItemChanged(index);

    }


    @Override
    public T getItem(int position) {
        // Out-of-range positions such as -1 or the list size give null instead of an exception.
        if (position < 0 || position >= mData.size() || mData == null || mData.isEmpty()) {
            return null;
        }
        return mData.get(position);
    }

    public void clearSelections() {
        // The positions are copied before clearing so the loop still knows which rows to redraw;
        // the local list shadows the field, hence the explicit this.
        ArrayList<Integer> selectedPositions = getSelectedPositions();
        this.selectedPositions.clear();
        for (Integer position : selectedPositions) {
            notifyItemChanged(position);
        }
    }
    public void toggleSelection(int position) {
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        notifyItemChanged(position);
    }

    public ArrayList<T> getSelectedItems() {
        // Keys come back in ascending order, so selecting positions 2 then 0 yields the items at 0
        // and 2 in that order.
        ArrayList<T> items = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.keyAt(i);
            items.add(mData.get(position));
        }
        return items;
    }




    public void clearItems(boolean clearSelections) {
        mData.clear();
        // Without the flag, the old selected positions stay recorded even though their rows are
        // gone.
        if (clearSelections) {
            clearSelections();
        }

        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < mData.size(); i++) {
            // Marks positions 0 to size minus 1 and leaves any other keys as they are.
            selectedPositions.put(i, true);
        }
        notifyDataSetChanged();
    }


    public void appendItem(T item) {
        mData.add(item);
        // After the add, size minus 1 is the new item's index.
        notifyItemInserted(mData.size() - 1);
    }

    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> positions = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            int position = selectedPositions.keyAt(i);
            positions.add(position);
        }
        return positions;
    }

    public void addItems(ArrayList<T> items) {
        // A null list is ignored, but an empty one still triggers a full refresh.
        if (items == null) return;

        mData.addAll(items);
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }




}
