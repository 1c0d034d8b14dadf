/*
 * Binds each FileItem to a row with its name, a formatted size and a formatted date, colouring the
 * row from one of two palettes picked by the hosting activity's dark-mode flag. The context must
 * be a FileListActivity2 for that flag to be read, and the last row hides its divider.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.ui.activity.FileListActivity2;

import formatting.FileSizeFormatter;

import util.DateFormatter;

public class CompressListAdapter extends CommonRecyclerViewAdapter<FileItem> {
    public CompressListAdapter(Context context) {
        super(context);
    }
    @Override
    public void bindItem(CommonRecyclerViewHolder holder, FileItem fileItem, final int position) {
        TextView title = (TextView) holder.getView(2131363182);
        TextView size = (TextView) holder.getView(2131363203);
        TextView date = (TextView) holder.getView(2131363209);
        View divider = holder.getView(2131363251);
        // The cast fails unless the context is a FileListActivity2; both branches set every colour
        // because recycled rows keep the previous bind's colours.
        if (((FileListActivity2) context).isDarkMode()) {
            holder.itemView.setBackgroundResource(2131231224);
            title.setTextColor(context.getResources().getColor(2131099771));
            size.setTextColor(context.getResources().getColor(2131099777));
            date.setTextColor(context.getResources().getColor(2131099777));
            divider.setBackgroundResource(2131099738);
        }else {
            holder.itemView.setBackgroundResource(2131231225);
            title.setTextColor(context.getResources().getColor(2131099773));
            size.setTextColor(context.getResources().getColor(2131099778));
            date.setTextColor(context.getResources().getColor(2131099778));
            divider.setBackgroundResource(2131099739);
        }
        title.setText(fileItem.getName());
        // The size string is parsed as a long here without a fallback, unlike the date below.
        size.setText(FileSizeFormatter.format(Long.valueOf(fileItem.getSize())));
        // A date that cannot be parsed or formatted is shown as its raw string, e.g. "abc" appears
        // unchanged.
        try {
            date.setText(DateFormatter.format (Long.valueOf(fileItem.getDate())));
        } catch (Exception e) {
           date.setText(fileItem.getDate());
        }
        //最后一条分割线隐藏
        if (position == getItemCount() - 1) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemLayoutId() {
        return 2131558619;
    }
}
