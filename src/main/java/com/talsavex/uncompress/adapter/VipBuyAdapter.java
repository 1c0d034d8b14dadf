/*
 * Lists purchase records, showing each one's content, its price divided by 100 and its purchase
 * time. The row background and text colours follow the dark-theme flag of the hosting
 * VipBuyListActivity.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.BuyInfo;
import com.talsavex.uncompress.ui.activity.VipBuyListActivity;

public class VipBuyAdapter extends BaseRecyclerAdapter<BuyInfo> {

    public VipBuyAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(ItemViewHolder holder, BuyInfo buyInfo, int position) {
        TextView tv3 = holder.findView(R.id.textView);
        TextView tv2 = holder.findView(R.id.tv_price);
        TextView tv1 = holder.findView(R.id.textView1);
        // The price string is parsed as a float and divided by 100, so "1990" shows as "19.9". A
        // non-numeric price throws NumberFormatException.
        tv2.setText("" + Float.parseFloat(buyInfo.getPrice()) / 100f);
        tv3.setText(buyInfo.getContent());
        // The label reads "purchase time".
        tv1.setText("购买时间：" + buyInfo.getCreatetime());
        // The context is cast to VipBuyListActivity, so any other host throws ClassCastException.
        // The price view's colour is left unchanged in both themes.
        if (((VipBuyListActivity) context).isDarkTheme()) {
            holder.itemView.setBackgroundResource(R.drawable.item_selector_d);
            tv3.setTextColor(context.getResources().getColor(R.color.textColorLightB));
            tv1.setTextColor(context.getResources().getColor(R.color.textColorLightB2));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_selector);
            tv3.setTextColor(context.getResources().getColor(R.color.textColorLightB3));
            tv1.setTextColor(context.getResources().getColor(R.color.textColorGray2));
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_vip_buy;
    }


}
