/*
 * Renders a single-choice list of membership packages. Each row's shape backgrounds are tinted by
 * whether it is the selected row and by type, where "1" picks the day color set and any other
 * value picks the night set. A click first goes to the inherited item click listener, then stores
 * the clicked position and rebinds all rows so both the old and the new choice redraw. The tinted
 * drawables are built once in the constructor from DrawerSettings.selectedColor.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.MemberPackageInfo;

import utils.DrawableHelper;
import utils.DrawerSettings;

public class MemberPackageAdapter extends CommonRecyclerViewAdapter<MemberPackageInfo> {
    /**
     * Starts at 0, so the first package is shown selected before any click.
     */
    private int selectedPosition=0;//默认选中的项
    private String type;
    private Drawable selectedBackground, tip2Background;

    public MemberPackageAdapter(Context context, String type) {
        super(context);
        this.type = type;
        // 创建选中状态背景
        selectedBackground = DrawableHelper.createBackground(this.context,
                R.drawable.radio_rect_bg, ContextCompat.getColor(context, DrawerSettings.selectedColor));
        tip2Background = DrawableHelper.createBackground(this.context,
                R.drawable.tip_bg2, ContextCompat.getColor(context, DrawerSettings.selectedColor));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_member_package;
    }


    /**
     * Lets the host read which package is chosen; the value is a position in data, not an id.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void convertItem(CommonRecyclerViewHolder holder, MemberPackageInfo item, int position) {
        TextView name = holder.itemView.findViewById(R.id.name);
        TextView price = holder.itemView.findViewById(R.id.price);
        TextView price2 = holder.itemView.findViewById(R.id.price2);
        TextView tip = holder.itemView.findViewById(R.id.tip);
        TextView tip2 = holder.itemView.findViewById(R.id.tip2);
        LinearLayout root  = holder.itemView.findViewById(R.id.root);
        LinearLayout priceLy= holder.itemView.findViewById(R.id.price_ly);

        // 设置item内容
        name.setText(item.getName());
        // Html.fromHtml renders the original price wrapped in strike markup, so it shows crossed
        // out next to the current price.
        price.setText("￥"+item.getPrice());
        price2.setText(Html.fromHtml("<strike>￥"+item.getOriginal_price()+"<strike>"));
        // 设置item内容
        tip.setText(item.getTip());
        tip2.setText(item.getTip2());
        // 根据是否选中更新item布局
        if (position == selectedPosition) {
            // type is compared with equals on every bind, so it must not be null.
            if (type.equals("1")) {
                // The background is changed in place, and setColor only runs when the layout's
                // background is a GradientDrawable (a shape); any other drawable is left
                // untouched.
                Drawable background = root.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(ContextCompat.getColor(context, R.color.good_price_color));
                }

            } else {
                Drawable background = root.getBackground();
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    gradientDrawable.setColor(ContextCompat.getColor(context, DrawerSettings.selectedColor));
                }
            }
            Drawable priceBg = priceLy.getBackground();
            if (priceBg instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) priceBg;
                gradientDrawable.setColor(ContextCompat.getColor(context, type.equals("1") ? R.color.day_select_big_background : R.color.night_select_big_background));

            }
            // tip2 is shown only on the selected row. INVISIBLE rather than GONE on other rows
            // keeps every row the same height.
            tip2.setVisibility(View.VISIBLE);
            tip.setTextColor(Color.WHITE);
        } else {
            // 恢复非选中状态下的布局
            Drawable background = root.getBackground();
            if (background instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) background;
                gradientDrawable.setColor(ContextCompat.getColor(context, type.equals("1") ? R.color.day_price_background : R.color.night_price_background));
            }
            Drawable priceBg = priceLy.getBackground();
            if (priceBg instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) priceBg;
                gradientDrawable.setColor(ContextCompat.getColor(context, type.equals("1") ? R.color.day_price_background2 : R.color.night_price_background2));
            }
            tip2.setVisibility(View.INVISIBLE);
            if (!type.equals("1"))
                tip.setTextColor(Color.BLACK);
        }
        // The same tip2Background instance from the constructor is set on every row's tip2 view.
        if (tip2Background != null)
            tip2.setBackground(tip2Background);
        // The last package hides the struck-out original price; with 3 packages only position 2
        // hides it.
        if (position==data.size()-1){
            price2.setVisibility(View.INVISIBLE);
        }else {
            price2.setVisibility(View.VISIBLE);
        }
        // The lambda captures the bind-time position, which onItemClicked stores as the new
        // selection.
        holder.itemView.setOnClickListener(v -> {
            onItemClicked(position,v); // 调用点击事件处理方法
        });
    }

    // 处理item点击事件
    private void onItemClicked(final int position,View view) {
        // 调用外部设置的监听器
        if (onItemClickListener != null) {
            // The listener gets the holder's current layout position, read from the item view's
            // tag. The cast needs that tag to be the CommonRecyclerViewHolder. This position can
            // differ from the captured one if the list changed since binding.
            onItemClickListener.onItemClick(view, ((CommonRecyclerViewHolder)view.getTag()).getLayoutPosition());
        }
        selectedPosition = position; // 更新选中项
        // A full refresh is used because both the previously selected row and the newly selected
        // row must be rebound.
        notifyDataSetChanged(); // 刷新列表显示
    }



}
