/*
 * Single-layout RecyclerView adapter that holds its items in a list and a selection keyed by row
 * position. Subclasses supply one item layout and fill each row in convert. onCreateViewHolder
 * attaches the click and long-click handlers once per holder and stores the holder as the view's
 * tag, so the handlers report the row's current position. The selection methods edit
 * selectedPositions and then notify the affected rows. removeItem shifts the stored positions so
 * they keep naming the same items.
 */
package com.talsavex.library.ui;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 弊端  没有考虑 多类型
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {
    protected Context context;
    protected ArrayList<T> data;
    protected com.talsavex.library.ui.OnItemClickListener onItemClickListener;
    protected BaseRecyclerAdapter.OnItemLongClickListener onItemLongClickListener;
    /**
     * Keys are row positions, and the code here only ever stores true, so the presence of a key
     * means the row is selected.
     */
    protected SparseBooleanArray selectedPositions;
    public BaseRecyclerAdapter(Context context){
        this.context = context;
        data = new ArrayList<>();
        selectedPositions = new SparseBooleanArray();
    }
    public void setOnItemClickListener(com.talsavex.library.ui.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * 切换选中状态
     * @param position 选中项索引
     */
    public void toggleSelection(int position) {
        // Check for selected.
        if (selectedPositions.get(position, false)) {
            selectedPositions.delete(position);
        } else {
            selectedPositions.put(position, true);
        }
        // Notify item changed.
        notifyItemChanged(position);
    }
    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public abstract int getItemLayoutId();
    public abstract void convert(ItemViewHolder holder, final T result, int position);
    public interface OnItemClickListener extends com.talsavex.library.ui.OnItemClickListener {}
    public interface OnItemLongClickListener {void onItemLongClick(View view, int postion);}

    /**
     * 添加单条数据
     * @param postAdapterModel 信息
     */
    public void addItem(T postAdapterModel) {
        data.add(postAdapterModel);
        // The new item is last, so its index is size - 1; for example, a list of 4 grows to 5 and
        // row 4 is announced.
        notifyItemInserted(data.size() - 1);//更新列表
    }

    /**
     * 更新单条数据
     * @param postAdapterModel 信息
     * @param index 索引
     */
    public void updateItem(T postAdapterModel,int index) {
        // An index outside 0..size-1 makes remove throw before the list changes.
        data.remove(index);
        data.add(index, postAdapterModel);
        notifyItemChanged(index);//更新列表
    }

    /**
     * 清空所有数据
     * @param isClearL 是否清空选中列表
     */
    public void clearData(boolean isClearL) {
        data.clear();//清除列表
        // With isClearL false the selection keys survive, so they apply to any rows later added at
        // the same positions.
        if(isClearL){
            clearSelection();//初始化选中列表
        }
        notifyDataSetChanged();
    }

    /**
     * 清空选中列表
     */
    public void clearSelection() {
        // The positions are copied before the clear so that each formerly selected row can still
        // be redrawn afterwards.
        ArrayList<Integer> selectedPositionList = getSelectedPositions();
        selectedPositions.clear();
        for (Integer pos:selectedPositionList) {
            notifyItemChanged(pos);
        }
    }

    public ArrayList<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Positions below 0, or at or past the end, give null instead of an exception.
        return (position < 0 || position >= data.size() ||
                data == null || data.isEmpty()) ? null : data.get(position);
    }

    /**
     * 获取选中的item集合
     */
    public ArrayList<T> getSelectedItems() {
        // SparseBooleanArray keeps its keys in ascending order, so the items come back in row
        // order. Every selected position must still lie within data, or data.get throws.
        ArrayList<T> items = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            items.add(data.get(selectedPositions.keyAt(i)));
        }
        return items;
    }
    /**
     * 获取选中的item数量
     */
    public int getSelectedCount() {
        return selectedPositions.size();
    }
    /**
     * 获取选中的item下标集合
     */
    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> items = new ArrayList<>(selectedPositions.size());
        for (int i = 0; i < selectedPositions.size(); i++) {
            items.add(selectedPositions.keyAt(i));
        }
        return items;
    }

    /**
     * 反选
     */
    public void invertSelection() {
        // Only positions 0..size-1 are flipped. For example, with 3 rows and only row 1 selected,
        // rows 0 and 2 become selected and row 1 is cleared.
        for (int i = 0; i < data.size(); i++) {//将所有的状态取反
            // Check for selected.
            if (selectedPositions.get(i, false)) {
                selectedPositions.delete(i);
            } else {
                selectedPositions.put(i, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 获取item是否选中
     * @param position 索引
     */
    public boolean isSelected(int position) {
        // The full position list is rebuilt on every call, so the cost grows with the number of
        // selected rows.
        return getSelectedPositions().contains(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder!=null){
            final int pos = position;
            // Positions at or past the end of data are left unbound.
            if(pos<data.size())
             convert(holder, data.get(pos),pos);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ItemViewHolder vh = ItemViewHolder.create(parent,getItemLayoutId());
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getLayoutPosition gives where the row sits now, not where it was when this
                    // holder was created, because holders are reused.
                    ItemViewHolder holder = (ItemViewHolder) v.getTag();
                    onItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    ItemViewHolder holder = (ItemViewHolder) v.getTag();
                    onItemLongClickListener.onItemLongClick(v, holder.getLayoutPosition());
                }
                // Returning true marks the long press as handled even when no listener is set, so
                // no plain click follows it.
                return true;
            }
        });
        vh.itemView.setTag(vh);
        return vh;
    }

    /**
     * 删除指定下标
     * @param index 索引
     */
    public void removeItem(int index) {
        data.remove(index);
        // The selection is rebuilt instead of edited in place, because every key above index has
        // to drop by one.
        selectedPositions = withoutPosition(selectedPositions, index);
        notifyItemRemoved(index);//更新列表
    }

    /**
     * The selection once the row at index is gone: its key is dropped and later keys move down
     * by one, so they still name the same items.
     */
    public static SparseBooleanArray withoutPosition(SparseBooleanArray selected, int index) {
        SparseBooleanArray shifted = new SparseBooleanArray();
        for (int i = 0; i < selected.size(); i++) {
            int key = selected.keyAt(i);
            // Example: keys {1,3,5} with index 3 become {1,4}. Key 3 is dropped, 1 stays and 5
            // moves to 4.
            if (key != index) shifted.put(key > index ? key - 1 : key, selected.valueAt(i));
        }
        return shifted;
    }

    /**
     * 全选
     */
    public void selectAll() {
        for (int i = 0; i < data.size(); i++) {
            selectedPositions.put(i, true);
        }
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<T> data) {
        // A null list is ignored, and no notification is sent.
        if(data==null)return;
        this.data.addAll(data);
        notifyDataSetChanged();
    }

}
