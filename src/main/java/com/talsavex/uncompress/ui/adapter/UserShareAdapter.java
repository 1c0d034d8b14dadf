/*
 * Shows shared archive records, each with its MD5, a password decoded from the stored value, and
 * the share time. The card is styled for light or dark mode as the hosting activity reports.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.ZipInfo;
import com.talsavex.uncompress.ui.activity.UserShareListActivity;

import utils.DecodeHelper;

public class UserShareAdapter extends CommonRecyclerViewAdapter<ZipInfo> {

    public UserShareAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, ZipInfo zipInfo, int position) {
        TextView tvCode= (TextView) holder.getView(R.id.tv_code);
        TextView tvMd5= (TextView) holder.getView(R.id.tv_md5);
        TextView tvTime= (TextView) holder.getView(R.id.tv_time);
        tvMd5.setText("文件md5:"+zipInfo.getMd5());
        // The password is kept encoded in the record and is decoded only for display, through the
        // shared DecodeHelper instance.
        tvCode.setText("密码："+DecodeHelper.getHelper().decode(zipInfo.getEn()));
        tvTime.setText("分享时间："+zipInfo.getCreatetime());

        // The adapter must be built with a UserShareListActivity as its context, or this cast
        // fails. Both branches set the background and all three text colours, so a recycled row
        // never keeps the look of the other mode.
        if (((UserShareListActivity)context).isDarkMode()){
            holder.itemView.setBackgroundResource(R.drawable.card_background);
            tvMd5.setTextColor(context.getResources().getColor(R.color.textTitleColor));
            tvCode.setTextColor(context.getResources().getColor(R.color.textColor));
            tvTime.setTextColor(context.getResources().getColor(R.color.textColor));
        }else{
            holder.itemView.setBackgroundResource(R.drawable.card_background_light);
            tvMd5.setTextColor(context.getResources().getColor(R.color.textTitleColor_light));
            tvCode.setTextColor(context.getResources().getColor(R.color.textColor_light));
            tvTime.setTextColor(context.getResources().getColor(R.color.textColor_light));
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dialog_user_share_list;
    }
}
