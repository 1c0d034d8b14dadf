/*
 * Shows strings as a single-choice list with one radio button per row and tracks one selected
 * position. A tap on the row or on its radio button moves the selection and rebinds only the old
 * and new rows. Callers read the choice through getSelectedPosition.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.R;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;

import java.util.ArrayList;

public class SimpleListAdapter extends CommonRecyclerViewAdapter<String> {

    public SimpleListAdapter(Context context,ArrayList<String> list) {
        super(context);
       addAll(list);
    }

    /**
     * -1 means nothing is selected yet; no row has that position, so every radio button starts
     * unchecked.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }


    @Override
    public void convert(CommonRecyclerViewHolder holder, String name,int position) {
        TextView nameTv=holder.itemView.findViewById(R.id.text);
        nameTv.setText(name);
        RadioButton radioButton=holder.itemView.findViewById(androidx.appcompat.R.id.radio);
        // Set on every bind because row views are recycled; without it a reused row would keep the
        // previous row's checked state.
        radioButton.setChecked(position==selectedPosition);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected does nothing. Example: the selection
                // is 2 and row 5 is tapped, so old becomes 2, the selection becomes 5, and rows 2
                // and 5 are rebound.
                if (selectedPosition != position) {
                    int oldSelected = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldSelected);
                    notifyItemChanged(selectedPosition);
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
        radioButton.setOnClickListener(listener);
    }

    /**
     * Only the newly selected row is rebound here; the row that was selected before is not redrawn
     * by this call.
     */
    public void setSelectedPosition(int pos){
        selectedPosition=pos;
        notifyItemChanged(selectedPosition);
    }

    @Override
    public int getItemLayoutId() {
        return com.talsavex.uncompress.R.layout.item_dialog_single_choice;
    }
}
