/*
 * Shows image FileItems as a thumbnail grid, loading each path with Glide and dimming selected
 * items. Selection needs both the inherited position-based selection (getSelectedCount,
 * isSelected) and isItemSelected, which matches by path against selectedItems2 when that list is
 * set. On API 21 and later, each row and image get a per-position transition name for
 * shared-element animations.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.ui.activity.FileListActivity2;

import java.util.ArrayList;

public class ImageAdapter extends CommonRecyclerViewAdapter<FileItem> {
    /**
     * Selected files matched by path. When null, isItemSelected only checks whether the inherited
     * selectedItems list is non-empty.
     */
    public ArrayList<FileItem> selectedItems2;
    public ImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_image;
    }

    /**
     * Matches by path string, so two FileItem objects with the same path count as the same
     * selection; the scan is linear in the size of selectedItems2.
     */
    private boolean isItemSelected(FileItem item){
        if (selectedItems2 == null){
            if (selectedItems != null && selectedItems.size() != 0)
                return true;
            else
                return false;
        }
        for (FileItem selectedItem : selectedItems2) {
            if (item.getPath().equals(selectedItem.getPath())){
                return true;
            }
        }
        return false;
    }
    @Override
    public void convertItem(CommonRecyclerViewHolder holder, FileItem item, int position) {
        ImageView image = (ImageView) holder.getView(R.id.image);
        if (((FileListActivity2)context).isNightMode()){
            holder.itemView.setBackgroundResource(R.drawable.linearlayout_gray_dark_le);
        }else {
            holder.itemView.setBackgroundResource(R.drawable.linearlayout_gray_light_le);
        }
        Glide.with(context)
                .load(item.getPath())
                .into(image);
        // Dimming needs both checks: the position must be selected in the base adapter and the
        // item must match. Every other case resets selection and alpha to 255, so recycled views
        // don't keep an old dimmed look.
        if (getSelectedCount() > 0 && isSelected(position)) {
            if (isItemSelected(item)){
                holder.itemView.setSelected(true);
                // Alpha 50 out of 255 draws the image at roughly a fifth of full opacity.
                image.setImageAlpha(50);
            }else {
                holder.itemView.setSelected(false);
                image.setImageAlpha(255);
            }
        } else {
            holder.itemView.setSelected(false);
            image.setImageAlpha(255);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            // The name is the string resource followed by the position, so for position 3 it ends
            // in "3" and is unique per row.
            holder.itemView.setTransitionName(context.getString(R.string.transition_view) + position);
            image.setTransitionName(context.getString(R.string.transition_view) + position);
            image.setId(position);
        }
    }
}
