/*
 * Shows password dictionary entries with a title, size and detail, and either an action button or
 * a progress bar. getType picks the button: 0 and 1 give clickable buttons with different labels,
 * and 2 gives a downloaded label with the button not clickable. A progress of -1 shows the button;
 * any other value hides it and shows the progress bar at that value. Button clicks pass the view
 * and the item to the DownloadListener.
 */
package com.talsavex.uncompress.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bingoogolapple.progressbar.BGAProgressBar;

import com.talsavex.library.ui.CommonRecyclerViewAdapter;
import com.talsavex.library.ui.CommonRecyclerViewHolder;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.PswDicInfo;

public class PswDicAdapter extends CommonRecyclerViewAdapter<PswDicInfo> {
    DownloadListener listener;

    public PswDicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.item_nothing;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void convertItem(CommonRecyclerViewHolder holder, PswDicInfo item, int position) {
        TextView title = holder.itemView.findViewById(R.id.title);
        TextView size = holder.itemView.findViewById(R.id.size);
        TextView detail = holder.itemView.findViewById(R.id.detail);
        Button button = holder.itemView.findViewById(R.id.button);
        BGAProgressBar progressBar = holder.itemView.findViewById(R.id.progressbar);

        title.setText(item.getTitle());
        size.setText(item.getSize());
        detail.setText(item.getDetail());
        // Types outside 0 to 2 leave the button text and clickability from whatever row this view
        // showed last.
        if (item.getType() == 0) {
            button.setText("下载");
            button.setClickable(true);
        } else if (item.getType() == 1) {
            button.setText("更新");
            button.setClickable(true);
        } else if (item.getType() == 2) {
            button.setText("已下载");
            button.setClickable(false);
        }

        // -1 means no download is in progress for this entry.
        if (item.getProgress() == -1) {
            button.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
            progressBar.setProgress(item.getProgress());
        }

        // The listener is read when the click happens and receives this row's item object.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadClick(v, item);
                }
            }
        });
    }

    /**
     * Hook for button clicks; the item tells the host which dictionary entry, and in which state,
     * was tapped.
     */
    public interface DownloadListener {
        void onDownloadClick(View v, PswDicInfo item);


    }
}
