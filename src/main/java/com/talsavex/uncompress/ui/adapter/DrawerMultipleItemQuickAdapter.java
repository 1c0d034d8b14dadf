/*
 * Drives a drawer list with three row kinds: type 1 wraps one DrawerGridItem as a row with
 * optional subtitle and action button, type 2 wraps a list of DrawerGridItems shown as a nested
 * five-column grid through DrawerGridAdapter, and type 3 is a divider. Rows are found by
 * identifier by scanning single rows and the cells of grid rows, and the resulting row index feeds
 * removal, simulated clicks and lookup. A grid click listener reaches only grids bound after it is
 * set.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.preference.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talsavex.uncompress.bean.DividerDrawerItem;
import com.talsavex.uncompress.bean.DrawerItem;
import com.talsavex.uncompress.widget.DrawerActionItem;

import java.util.List;

import menu.DrawerMenuItem;

import drawer.DrawerGridItem;

import util.DrawerSettings;

public class DrawerMultipleItemQuickAdapter extends CommonBaseQuickAdapter<DrawerItem> {

    /**
     * A value of "1" selects white text, anything else black.
     */
    private DrawerSettings settings;
    private OnItemClickListener itemClickListener;
    public DrawerMultipleItemQuickAdapter(Context context, DrawerSettings settings) {
        super(context);
        this.settings=settings;
        addItemType(1, R.layout.item_drawer_row);
        addItemType(2, R.layout.item_drawer_grid);
        addItemType(3, R.layout.item_drawer_divider);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrawerItem item) {
        // Divider rows have no case, so their layout is shown without binding.
        switch (helper.getItemViewType()) {
            case 1:
                // Type-1 rows must wrap a DrawerGridItem or this cast fails.
                final DrawerGridItem drawerGridItem = (DrawerGridItem) item.getObj();
                helper.setImageResource(R.id.drawer_icon, drawerGridItem.getInfo().getValue());

                DrawerMenuItem menuItem = drawerGridItem.getMenuItem();

                setTouchHighlight(helper.itemView);
                if (menuItem.getTitle() != null) {
                    helper.setText(R.id.title, drawerGridItem.getMenuItem().getTitle().toString());
                } else {
                    helper.setText(R.id.title, drawerGridItem.getMenuItem().getTitleResId());
                }
                TextView labelSecondary = helper.getView(R.id.subtitle_text);
                DrawerMenuItem secondaryMenuItem = drawerGridItem.getSecondaryMenuItem();
                if (secondaryMenuItem != null) {
                    if (secondaryMenuItem.getTitle() != null) {
                        labelSecondary.setText(secondaryMenuItem.getTitle().toString());
                    } else {
                        labelSecondary.setText(secondaryMenuItem.getTitleResId());
                    }
                    labelSecondary.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the subtitle matters because a recycled row may still show the
                    // previous item's subtitle.
                    labelSecondary.setVisibility(View.GONE);
                }
                if(settings.getValue().equals("1")){
                    labelSecondary.setTextColor(Color.WHITE);
                    helper.setTextColor(R.id.title, Color.WHITE);
                }else {
                    labelSecondary.setTextColor(Color.BLACK);
                    helper.setTextColor(R.id.title, Color.BLACK);
                }
                // For action items with an icon, the trailing button shows that icon and a click
                // runs the item's action; for other items the button is hidden.
                if (drawerGridItem instanceof DrawerActionItem) {
                    DrawerActionItem drawerActionItem = (DrawerActionItem) drawerGridItem;
                    if (drawerActionItem.getIcon() != null) {
                        helper.setVisible(R.id.drawer_action, true);
                        helper.setImageResource(R.id.drawer_action, drawerActionItem.getIcon());
                        ImageView imageView = helper.getView(R.id.drawer_action);
                        imageView.setOnClickListener(view -> handleImageClick(drawerActionItem, view));
                    }
                }else {
                    helper.setVisible(R.id.drawer_action,false);
                }
                break;

            case 2:

                List<DrawerGridItem> list = (List<DrawerGridItem>) item.getObj();
                // A new layout manager and grid adapter are made on each bind, so the grid
                // reflects the current list and settings.
                GridLayoutManager layoutManager = new GridLayoutManager(context,5);
                RecyclerView recyclerView = helper.getView(R.id.recycler_view);
                recyclerView.setLayoutManager(layoutManager);
                BaseQuickAdapter adapter = new DrawerGridAdapter(R.layout.item_drawer_grid_cell, list, settings);
                recyclerView.setAdapter(adapter);
                // Only a listener set before this bind reaches the nested grid.
                if(itemClickListener!=null){
                    adapter.setOnItemClickListener(itemClickListener);
                }

                break;

        }
    }

    public void setGridItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Resting colour comes from colorSurface; pressed colour is painted on down and removed on up
     * or cancel, and false keeps clicks working.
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
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        v.setBackgroundColor(backgroundColor);
                    }
                } else {
                    v.setBackgroundColor(v.getContext().getResources().getColor(R.color.color_pressed));
                }
                return false;
            }
        });
    }

    /**
     * Executes the action held by the item.
     */
    private static void handleImageClick(DrawerActionItem drawerGridItem, View v) {
        drawerGridItem.getAction().execute();
    }


    /**
     * Returns the index of the first row holding the identifier, skipping dividers and searching
     * inside grid rows; negative identifiers return -1 at once. E.g. rows [item 5, divider, grid
     * of 7 and 8]: 8 gives 2, 3 gives -1.
     */
    private int findPositionByIdentifier(long identifier) {
        if (identifier >= 0) {
            for (int i = 0; i < getItems().size(); i++) {
                if (getItems().get(i) instanceof DividerDrawerItem) {
                    continue;
                }
                if (getItems().get(i).getObj() instanceof List) {
                    List<DrawerGridItem> list = (List<DrawerGridItem>) getItems().get(i).getObj();
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getIdentifier() == identifier) {
                            return i;
                        }
                    }
                }else {
                    // Non-list rows must wrap a DrawerGridItem for this cast to work.
                    if (((DrawerGridItem)getItems().get(i).getObj()).getIdentifier() == identifier) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public void removeItemById(long identifier) {
        final int position = findPositionByIdentifier(identifier);
        if (position != -1) {
            // The position is a row index, so an identifier found inside a grid removes the whole
            // grid row.
            remove(position);
        }
    }

    public void clickItemById(long identifier) {
        final int position = findPositionByIdentifier(identifier);
        if (position != -1) {
            // Passes null adapter and view to the registered item click listener, which must be
            // set and tolerate those nulls.
            getOnItemClickListener().onItemClick(null, null, position);
        }
    }

    public DrawerItem getItemByIdentifier(long identifier) {
        final int index = findPositionByIdentifier(identifier);
        // For an identifier inside a grid, the whole grid row is returned.
        return index == -1 ? null : getItems().get(index);
    }

    public DrawerItem findItemByData(Object data) {
        // Compares the wrapped objects with equals and returns the first match; null data matches
        // nothing.
        if (data != null) {
            for (DrawerItem question : getItems()) {
                if (data.equals(question.getObj())) {
                    return question;
                }
            }
        }
        return null;
    }
}
