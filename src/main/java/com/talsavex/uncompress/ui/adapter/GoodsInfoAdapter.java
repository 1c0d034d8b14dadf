/*
 * Binds GoodsInfo rows into a simple text item: title and subtitle text, colors chosen from the
 * host activity's night-mode flag, and an action view whose clicks pass the row position to the
 * inherited item click listener. Items with tid 100 or 99 have their title parsed as HTML at a
 * smaller size and get one fixed action label. All other items keep the plain title at a larger
 * size with a different label.
 */
package com.talsavex.uncompress.ui.adapter;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.GoodsInfo;
import com.talsavex.uncompress.ui.activity.JuanZeng2Activity;

public class GoodsInfoAdapter extends CommonRecyclerViewAdapter<GoodsInfo> {

    @Override
    public int getItemLayoutId() {
        return R.layout.item_simple_text;
    }

    @Override
    public void convertItem(CommonRecyclerViewHolder holder, final GoodsInfo item, final int position) {
        final TextView title = holder.getView(R.id.title);
        TextView subtitle =holder.getView(R.id.subtitle);
        TextView action = holder.getView(R.id.action);
        title.setText(item.getTitle());
        subtitle.setText(item.getSubtitle());
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so a listener set after binding
                // still gets clicks; position is the value captured when this row was bound.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

        // The cast needs the adapter's context to be a JuanZeng2Activity; any other context throws
        // ClassCastException here.
        if (((JuanZeng2Activity)context).isNightMode()){
            holder.itemView.setBackgroundResource(R.drawable.linearlayout_gray_dark_le);
            title.setTextColor(context.getResources().getColor(R.color.app_text_color_3));
            subtitle.setTextColor(context.getResources().getColor(R.color.app_text_color_9));
        }else {
            holder.itemView.setBackgroundResource(R.drawable.linearlayout_gray_light_le);
            title.setTextColor(context.getResources().getColor(R.color.app_text_color_7));
            subtitle.setTextColor(context.getResources().getColor(R.color.app_text_color_6));
        }
        // For these items the plain title set above is replaced with the parsed HTML. Text size is
        // set in every branch, so a recycled view never keeps the previous row's size.
        if (item.getTid() == 100) {
            Spanned fromHtml=null;
            // Html.fromHtml with a flags argument exists only from API 24 (N); older devices use
            // the deprecated one-argument form, which behaves like FROM_HTML_MODE_LEGACY.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromHtml = Html.fromHtml(item.getTitle(),Html.FROM_HTML_MODE_LEGACY);
            } else {
                fromHtml = Html.fromHtml(item.getTitle());
            }
            title.setTextSize(14);
            title.setText(fromHtml);
            action.setText("立即领取");
        }
        else if (item.getTid() == 99) {
            Spanned fromHtml=null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fromHtml = Html.fromHtml(item.getTitle(),Html.FROM_HTML_MODE_LEGACY);
            } else {
                fromHtml = Html.fromHtml(item.getTitle());
            }
            title.setTextSize(14);
            title.setText(fromHtml);
            action.setText("立即领取");
        }
        else {
            title.setTextSize(18);
            action.setText("购买");
        }

    }

    protected GoodsInfoAdapter() {
        super(null);
    }
}
