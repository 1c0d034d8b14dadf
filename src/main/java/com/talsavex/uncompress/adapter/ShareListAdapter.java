/*
 * Lists share records, showing each one's file MD5, a password decrypted from its encrypted field
 * with the shared DesCipher instance, and its creation time. The row background and text colours
 * follow the hosting activity's dark-theme flag.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.ZipInfo;
import com.talsavex.uncompress.ui.activity.UserShareListActivity;
import com.talsavex.uncompress.util.DesCipher;

public class ShareListAdapter extends BaseRecyclerAdapter<ZipInfo> {

    public ShareListAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(ItemViewHolder holder, ZipInfo zipInfo, int position) {
        TextView tv3 = holder.findView(R.id.tv_password);
        TextView tv2 = holder.findView(R.id.tv_md5);
        TextView tv1 = holder.findView(R.id.textView1);
        // The labels read "file md5", "password" and "share time".
        tv2.setText("文件md5:" + zipInfo.getMd5());
        // Decryption runs each time a row is bound. The result is shown but not stored in the
        // record.
        tv3.setText("密码：" + DesCipher.getInstance().decrypt(zipInfo.getEn()));
        tv1.setText("分享时间：" + zipInfo.getCreatetime());
        // The context is cast to UserShareListActivity, so building this adapter with any other
        // context throws ClassCastException on the first bind.
        if (((UserShareListActivity) context).isDarkTheme()) {
            holder.itemView.setBackgroundResource(R.drawable.item_selector_d);
            // The password and time lines share one colour in each theme, and the MD5 line gets
            // its own.
            tv2.setTextColor(context.getResources().getColor(R.color.textColorLightB));
            tv3.setTextColor(context.getResources().getColor(R.color.textColorLightB2));
            tv1.setTextColor(context.getResources().getColor(R.color.textColorLightB2));
        } else {
            holder.itemView.setBackgroundResource(R.drawable.item_selector);
            tv2.setTextColor(context.getResources().getColor(R.color.textColorLightB3));
            tv3.setTextColor(context.getResources().getColor(R.color.textColorGray2));
            tv1.setTextColor(context.getResources().getColor(R.color.textColorGray2));
        }

    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_user_share;
    }


}
