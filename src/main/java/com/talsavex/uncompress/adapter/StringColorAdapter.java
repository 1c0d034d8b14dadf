/*
 * Shows each string in a row, black when its entry in a caller-supplied map is true and red when
 * it is false. setCheckedStates must be called before rows bind, because convert reads the map
 * directly.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;

import java.util.Map;

public class StringColorAdapter extends BaseRecyclerAdapter<String> {

    /**
     * Keyed by the displayed string itself, so identical strings always share one colour.
     */
    Map<String, Boolean> checkedStates;

    public StringColorAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(ItemViewHolder holder, String item, final int position) {
        TextView textView = holder.findView(R.id.tv_item);
        textView.setText(item);
        // The Boolean is unboxed, so a map that was never set, or a string missing from it, throws
        // NullPointerException here.
        if (checkedStates.get(item)) {
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setTextColor(Color.RED);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_string_color;
    }

    public void setCheckedStates(Map<String, Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }
}
