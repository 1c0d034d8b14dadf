/*
 * Binds privilege entries to rows with a name, a description and an image resource. Each row's
 * shape background is tinted with a day color when type is "1" and a night color otherwise.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.PrivilegeInfo;

public class MemberPrivilegeAdapter extends CommonRecyclerViewAdapter<PrivilegeInfo> {
    private String type;
    public MemberPrivilegeAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_member_privilege;
    }

    @Override
    public void convertItem(CommonRecyclerViewHolder holder, PrivilegeInfo item, int position) {
        TextView name = holder.itemView.findViewById(R.id.name);
        TextView desc = holder.itemView.findViewById(R.id.desc);
        ImageView image = holder.itemView.findViewById(R.id.image);

        Drawable background = holder.itemView.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background;
            // The tint is applied only when the row background is a GradientDrawable; type must
            // not be null, since equals is called on it on every bind.
            gradientDrawable.setColor(context.getResources().getColor(type.equals("1") ? R.color.day_price_background2 : R.color.night_select_big_background));
        }
        // 设置item内容
        name.setText(item.getName());
        desc.setText(item.getDesc());
        // getImgSrc is passed as a drawable resource id, so it must name a drawable in this app's
        // resources.
        image.setImageResource(item.getImgSrc());



    }
}
