/*
 * convert fills each row from item_file: an icon, the name and a detail line built from size or
 * count, date and remark. The row is tinted when the base adapter reports its position as
 * selected.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Rows of a folder listing: icon, name and a detail line (child count for a folder, size for a
 * file, then the date and any remark). Selected rows are tinted.
 */
public class FileListAdapter extends BaseRecyclerAdapter<FileItem> {
    /**
     * One formatter shared by all rows, at minute precision in the device's default locale and
     * time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public FileListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_file;
    }

    @Override
    public void convert(ItemViewHolder holder, FileItem item, int position) {
        ImageView img = holder.findView(R.id.img);
        // An icon the item carries wins; otherwise the generic folder or file drawable is chosen
        // by isDirectory.
        if (item.getIcon() != null) {
            img.setImageDrawable(item.getIcon());
        } else {
            img.setImageResource(item.isDirectory() ? R.drawable.ic_folder : R.drawable.ic_file);
        }
        TextView name = holder.findView(R.id.name_text);
        name.setText(item.getName());
        // Folders show their child count as a bare number; for files getSize is a byte count held
        // as text, parsed to long and scaled by ConvertUtils. A size that is not a number throws
        // NumberFormatException.
        String detail = item.isDirectory() ? String.valueOf(item.getCount())
                : ConvertUtils.byte2FitMemorySize(Long.parseLong(item.getSize()));
        // A null or empty date is skipped, leaving only the count or size.
        if (!TextUtils.isEmpty(item.getDate())) {
            // The date is held in seconds and multiplied by 1000 for Date, which takes
            // milliseconds; for example, 1000 becomes 1000000 ms.
            detail += "  " + dateFormat.format(new Date(Long.parseLong(item.getDate()) * 1000L));
        }
        // The remark goes last, after two spaces, so a full line reads count or size, date,
        // remark.
        if (!TextUtils.isEmpty(item.getRemark())) {
            detail += "  " + item.getRemark();
        }
        ((TextView) holder.findView(R.id.detail_text)).setText(detail);
        // Unselected rows get colour 0 (transparent) so a recycled view drops a tint left from an
        // earlier selected row.
        holder.itemView.setBackgroundColor(isSelected(position)
                ? context.getResources().getColor(R.color.selected_item) : 0);
    }
}
