/*
 * Each row is bound through convert from the item_app_path layout. The dark flag given at
 * construction picks the row background and both text colours, while icon and name come from the
 * package name.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.AppPath;

/**
 * Rows of the quick-access screen: the installed app's icon and name over its folder.
 */
public class AppListAdapter extends BaseRecyclerAdapter<AppPath> {
    /**
     * Fixed for the adapter's lifetime, so a theme change needs a new adapter.
     */
    private final boolean dark;

    public AppListAdapter(Context context, boolean dark) {
        super(context);
        this.dark = dark;
    }

    @Override
    public void convert(ItemViewHolder holder, AppPath appPath, int position) {
        ImageView icon = holder.findView(R.id.icon);
        TextView title = holder.findView(R.id.title);
        TextView path = holder.findView(R.id.subtitle);
        // Icon and label are looked up from the installed package on every bind rather than stored
        // in AppPath.
        icon.setImageDrawable(AppUtils.getAppIcon(appPath.getPackName()));
        title.setText(AppUtils.getAppName(appPath.getPackName()));
        path.setText(appPath.getTargPath());
        // Background and colours are set on every bind, in either branch, because a recycled row
        // view would otherwise keep the look of the row it last showed.
        holder.itemView.setBackgroundResource(dark ? R.drawable.item_selector_d : R.drawable.item_selector);
        title.setTextColor(context.getResources().getColor(dark ? R.color.textColorLightB : R.color.textColorLightB3));
        path.setTextColor(context.getResources().getColor(dark ? R.color.textColorLightB2 : R.color.textColorGray2));
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_app_path;
    }
}
