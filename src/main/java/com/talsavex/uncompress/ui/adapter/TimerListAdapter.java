/*
 * Shows the timer option labels given at construction, one per row of item_dialog_timer_choice,
 * and keeps no selection state of its own.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;

import java.util.ArrayList;

public class TimerListAdapter extends CommonRecyclerViewAdapter<String> {

    public TimerListAdapter(Context context, ArrayList<String> list) {
        super(context);
       addAll(list);
    }


    @Override
    public void convert(CommonRecyclerViewHolder holder, String name,int position) {
        // Each bind only writes the label text into item_timer_name.
        TextView nameTv= (TextView) holder.getView(R.id.item_timer_name);
        nameTv.setText(name);
    }


    @Override
    public int getItemLayoutId() {
        return R.layout.item_dialog_timer_choice;
    }
}
