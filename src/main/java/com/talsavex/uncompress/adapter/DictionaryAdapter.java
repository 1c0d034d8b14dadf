/*
 * Fills each list row with an item's title, size and detail text, labels its button from the
 * item's type, and swaps that button for a progress bar whenever the item's progress is anything
 * other than -1. Button taps are passed, together with the bound item, to the listener given to
 * setListener. Until one is set, taps do nothing.
 */
package com.talsavex.uncompress.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.talsavex.library.ui.BaseRecyclerAdapter;
import com.talsavex.library.ui.ItemViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.PswDicInfo;

public class DictionaryAdapter extends BaseRecyclerAdapter<PswDicInfo> {

    /**
     * Receives button taps. It is null until setListener is called, and it is read at click time,
     * so a listener set after rows are bound still gets their taps.
     */
    ClickListener listener;

    public DictionaryAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(ItemViewHolder holder, final PswDicInfo info, int position) {
        TextView title = holder.itemView.findViewById(R.id.textView);
        TextView size = holder.itemView.findViewById(R.id.textView2);
        TextView detail = holder.itemView.findViewById(R.id.textView3);
        Button button = holder.itemView.findViewById(R.id.button);
        BGAProgressBar progressBar = holder.itemView.findViewById(R.id.progress);
        title.setText(info.getTitle());
        size.setText(info.getSize());
        detail.setText(info.getDetail());
        // Type 0 labels the button "download" and type 1 "update", both clickable, while type 2
        // shows "downloaded" and is not clickable. Any other type leaves whatever label and
        // clickable state the row's button already had.
        if (info.getType() == 0) {
            button.setText("下载");
            button.setClickable(true);
        } else if (info.getType() == 1) {
            button.setText("更新");
            button.setClickable(true);
        } else if (info.getType() == 2) {
            button.setText("已下载");
            button.setClickable(false);
        }
        // A progress of -1 means no transfer is running, so the button shows and the bar hides.
        // Any other value, say 40, hides the button and sets the bar to 40.
        if (info.getProgress() == -1) {
            button.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            progressBar.setProgress(info.getProgress());
        }
        // The item captured here is the one bound to this row, so the listener is told exactly
        // which entry was tapped.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemButtonClick(v, info);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_dictinory;
    }

    public interface ClickListener {
        void onItemButtonClick(View view, PswDicInfo info);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }
}
