/*
 * Shows speed labels in rows whose inflated root view is itself the TextView, and provides a
 * spacing decoration for the list that holds them.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;

import java.util.ArrayList;

public class SpeakSpeedListAdapter extends CommonRecyclerViewAdapter<String> {

    public SpeakSpeedListAdapter(Context context, ArrayList<String> list) {
        super(context);
        addAll(list);
    }

    @Override
    public void convert(CommonRecyclerViewHolder holder, String name, int position) {
        // The root of item_speak_speed_choice must be a TextView, or this cast fails.
        TextView nameTv = (TextView) holder.itemView;
        nameTv.setText(name);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_speak_speed_choice;
    }


    /**
     * Adds the given pixel spacing on the left, right and bottom of every item, and on the top
     * only from adapter position 3 on, so items 0, 1 and 2 get no top gap.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example with spacing 8: position 1 gets left 8, top 0, right 8, bottom 8; position 4
            // gets 8 on all four sides.
            outRect.left = spacing;
            outRect.right = spacing;
            outRect.bottom = spacing;
            //位置3及之后的条目才加上边距
            if (parent.getChildAdapterPosition(view) >= 3) {
                outRect.top = spacing;
            }

        }
    }
}
