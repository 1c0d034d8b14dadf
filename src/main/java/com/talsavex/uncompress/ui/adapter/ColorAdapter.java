/*
 * Fills a RecyclerView with colour swatches; getItemLayoutId names item_color as each row's
 * layout, and bindItem paints its color_view with the item's colour.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.view.View;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.ColorInfo;

public class ColorAdapter extends CommonRecyclerViewAdapter<ColorInfo> {

    public ColorAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_color;
    }

    @Override
    public void bindItem(CommonRecyclerViewHolder holder, ColorInfo item, int position) {
        View view = holder.getView(R.id.color_view);
        // The int is used as ARGB, so a zero alpha byte gives a transparent swatch.
        view.setBackgroundColor(item.getColorInt());
    }
}
