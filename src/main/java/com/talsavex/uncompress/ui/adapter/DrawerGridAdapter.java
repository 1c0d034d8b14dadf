/*
 * Binds drawer grid cells, each showing a DrawerGridItem's icon and title, with title colour
 * chosen once from the drawer settings. Every bound cell also gets a press highlight that paints a
 * pressed colour while a finger is down and restores the theme's surface colour on release or
 * cancel.
 */
package com.talsavex.uncompress.ui.adapter;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talsavex.uncompress.R;

import java.util.List;

import drawer.DrawerGridItem;

import util.DrawerSettings;

public class DrawerGridAdapter extends BaseQuickAdapter<DrawerGridItem, BaseViewHolder> {
    private boolean isDarkTheme;

    public DrawerGridAdapter(@LayoutRes int layoutResId, @Nullable List<DrawerGridItem> data, DrawerSettings settings) {
        super(layoutResId, data);
        // Read once at construction, so a later settings change shows only in a newly built
        // adapter.
        this.isDarkTheme = settings.getValue().equals("1");
    }

    /**
     * The resting colour is the theme's colorSurface; action 0 is down, 1 is up and 3 is cancel.
     */
    public void setTouchHighlight(View view) {
        TypedValue typedValue = new TypedValue();
        view.getContext().getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        final int backgroundColor = typedValue.data;
        view.setBackgroundColor(backgroundColor);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        v.setBackgroundColor(backgroundColor);
                    }
                } else {
                    v.setBackgroundColor(v.getContext().getResources().getColor(R.color.color_pressed));
                }
                // Returning false leaves the event unconsumed, so the cell's click handling still
                // runs.
                return false;
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DrawerGridItem item) {
        // The listener is set on every bind, replacing the one a recycled view carried.
        setTouchHighlight(baseViewHolder.itemView);
        baseViewHolder.setImageResource(R.id.grid_icon, item.getInfo().getValue());
        // A text title takes precedence over the title resource id.
        if (item.getMenuItem().getTitle() != null) {
            baseViewHolder.setText(R.id.title, item.getMenuItem().getTitle().toString());
        } else {
            baseViewHolder.setText(R.id.title, item.getMenuItem().getTitleResId());
        }
        if (this.isDarkTheme) {
            // -1 is opaque white and MEASURED_STATE_MASK is opaque black as an ARGB colour.
            baseViewHolder.setTextColor(R.id.title, -1);
        } else {
            baseViewHolder.setTextColor(R.id.title, ViewCompat.MEASURED_STATE_MASK);
        }
    }
}
