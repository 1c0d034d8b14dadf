/*
 * convert binds each goods row and wires the action label to the same item click listener as the
 * row. It reads night mode from the hosting JuanZengActivity, so the adapter only works with that
 * activity as its context. The tid then picks text size, HTML or plain title, and label.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.GoodsInfo;
import com.talsavex.uncompress.ui.activity.JuanZengActivity;

/**
 * Goods rows of JuanZengActivity. Tid 100 and 99 (the free-credit items) show their title as HTML
 * with the claim label; every other tid is a product with the buy label. A tap on the label is a
 * tap on the row.
 */
public class GoodsAdapter extends BaseRecyclerAdapter<GoodsInfo> {

    public GoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(ItemViewHolder holder, GoodsInfo item, final int position) {
        TextView title = holder.findView(R.id.title);
        TextView subtitle = holder.findView(R.id.subtitle);
        TextView action = holder.findView(R.id.action);
        subtitle.setText(item.getSubtitle());
        // A new listener is made on each bind and keeps that bind's position; with no item click
        // listener set, a tap does nothing.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Casting the context means any other context throws ClassCastException here.
        boolean night = ((JuanZengActivity) context).isNightMode();
        holder.itemView.setBackgroundResource(night ? R.drawable.linearlayout_gray_dark_le : R.drawable.linearlayout_gray_light_le);
        title.setTextColor(context.getResources().getColor(night ? R.color.app_text_color_3 : R.color.app_text_color_7));
        subtitle.setTextColor(context.getResources().getColor(night ? R.color.app_text_color_9 : R.color.app_text_color_6));
        // Both branches set size, text and label, so a recycled row never keeps the other kind's
        // settings.
        if (item.getTid() == 100 || item.getTid() == 99) {
            title.setTextSize(14);
            // Only these free-credit titles are parsed as HTML; product titles are shown as
            // literal text.
            title.setText(Html.fromHtml(item.getTitle()));
            action.setText("立即领取");
        } else {
            title.setTextSize(18);
            title.setText(item.getTitle());
            action.setText("购买");
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_simple_text;
    }
}
