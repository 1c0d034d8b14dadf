/*
 * Lists names as rows of item_rename and colours each title from a name-to-flag map that the
 * caller supplies through setCheckedStates.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;

import java.util.Map;

import utils.DrawerSettings;

public class RenameAdapter extends CommonRecyclerViewAdapter<String> {

    Map<String, Boolean> checkedStates;
    public RenameAdapter(Context context) {
        super(context);
    }

    /**
     * Must be called before the first bind, because convert looks up every shown name in this map;
     * the map is stored as given and is read at each bind.
     */
    public void setCheckedStates(Map<String, Boolean> checkedStates) {
        this.checkedStates = checkedStates;

    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, String name, int position) {
        TextView tv= (TextView) holder.getView(R.id.tv_title);
        tv.setText(name);
        // A true flag gives the normal text colour for the theme (white when the dark theme colour
        // is active, black otherwise); a false flag marks the row red.
        if (checkedStates.get(name)){
            if (DrawerSettings.themeMode == R.color.dark_color){
                tv.setTextColor(Color.WHITE);
            }else {
                tv.setTextColor(Color.BLACK);
            }
        }else{
            tv.setTextColor(Color.RED);
        }
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_rename;
    }
}
