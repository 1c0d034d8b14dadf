/*
 * Shows purchase records with the price, content text and purchase time, and styles each card for
 * light or dark mode as the hosting activity reports.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.BuyInfo;
import com.talsavex.uncompress.ui.activity.VipBuyListActivity;

public class VipBuyAdapter extends CommonRecyclerViewAdapter<BuyInfo> {
    public VipBuyAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, BuyInfo buyInfo, int position) {
        TextView tv = (TextView) holder.getView(R.id.tv_hint);
        TextView tvMoney = (TextView) holder.getView(R.id.tv_code);
        TextView tvBuyDate = (TextView) holder.getView(R.id.tv_buydate);
        // The price string is read as hundredths and divided by 100 as a float: "1990" shows 19.9
        // and "500" shows 5.0. A price that is not a number throws NumberFormatException.
        tvMoney.setText("" + (Float.parseFloat(buyInfo.getPrice()) / 100));
        tv.setText(buyInfo.getContent());
        tvBuyDate.setText("购买时间：" + buyInfo.getCreatetime());

        // The context must be a VipBuyListActivity, or this cast fails. Only tv and tvBuyDate are
        // recoloured, so tvMoney keeps its layout colour in both modes.
        if (((VipBuyListActivity) context).isDarkMode()) {
            holder.itemView.setBackgroundResource(R.drawable.card_background);
            tv.setTextColor(context.getResources().getColor(R.color.textTitleColor));
            tvBuyDate.setTextColor(context.getResources().getColor(R.color.textColor));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.card_background_light);
            tv.setTextColor(context.getResources().getColor(R.color.textTitleColor_light));
            tvBuyDate.setTextColor(context.getResources().getColor(R.color.textColor_light));
        }

    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_dialog_buy;
    }
}
