/*
 * Shows a book's table of contents in a RecyclerView and picks a row layout for each entry:
 * entries whose type is 0 use the title layout, and the rest use the content layout. setChapters
 * supplies the list and refreshes the view. onCreateViewHolder inflates a layout by view type, and
 * onBindViewHolder fills the matching holder with the entry name. Clicks on title or content text
 * report the position to an optional OnChapterClickListener. Once a selected position is set, that
 * row gets selectedColor and every other title or content row bound afterwards gets normalColor.
 */
package com.eltetec.txtreaderlib.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.widget.expandable.ExpandableListViewAdapter;

import java.util.List;

import catalog.ChapterItem;

public class ChapterListAdapter extends ExpandableListViewAdapter<RecyclerView.ViewHolder> {
    private int normalColor = Color.parseColor("#686868");
    private int selectedColor = Color.parseColor("#e8584d");
    private List<ChapterItem> chapters;
    private OnChapterClickListener listener;
    /**
     * Both fields use -1 for "not set": with -1 there is no background override and no text
     * recoloring, so rows keep the layout's colors. The background is applied to title rows, while
     * content rows keep their layout background.
     */
    int itemBackgroundColor = -1;
    int selectedPosition = -1;

    /**
     * Title clicks and content clicks both pass the bound position unchanged to the same listener,
     * so the callback alone cannot tell them apart; the receiver can look the entry up with
     * getChapter.
     */
    private void onTitleClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    private void onContentClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setChapters is
        // called.
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 becomes view type 1. onCreateViewHolder and onBindViewHolder must
        // agree with this mapping, or the holder cast in onBindViewHolder fails.
        if (chapters.get(position).getType() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This branch must match the holder created for the same view type, because the casts
        // below depend on it.
        if (getItemViewType(position) == 0) {
            ChapterListAdapter.TitleViewHolder viewHolder = (ChapterListAdapter.TitleViewHolder) holder;

            if (itemBackgroundColor != -1) {
                viewHolder.itemView.setBackgroundColor(itemBackgroundColor);
            }

            if (selectedPosition != -1) {
                // Example: with selectedPosition 3, row 3 gets selectedColor and every other title
                // row gets normalColor; with -1 the color is left as it was.
                viewHolder.titleName.setTextColor(selectedPosition == position ? selectedColor : normalColor);
            }

            viewHolder.titleName.setText(chapters.get(position).getName());
            // The listener sits on the text view, not on the whole row, so taps outside the text
            // are not reported. The position is captured at bind time.
            viewHolder.titleName.setOnClickListener((view) -> onTitleClicked(position, view));
        } else if (getItemViewType(position) == 2) {
            ChapterListAdapter.ChapterBookmarkViewHolder viewHolder = (ChapterListAdapter.ChapterBookmarkViewHolder) holder;

            if (itemBackgroundColor != -1) {
                viewHolder.itemView.setBackgroundColor(itemBackgroundColor);
            }

            if (selectedPosition != -1) {
                viewHolder.chapterName.setTextColor(selectedPosition == position ? selectedColor : normalColor);
                viewHolder.name.setTextColor(selectedPosition == position ? selectedColor : normalColor);
            }

            viewHolder.chapterName.setText(chapters.get(position).getName());
        } else {
            ChapterListAdapter.ContentViewHolder viewHolder = (ChapterListAdapter.ContentViewHolder) holder;

            viewHolder.contentName.setText(chapters.get(position).getName());

            if (selectedPosition != -1) {
                viewHolder.contentName.setTextColor(selectedPosition == position ? selectedColor : normalColor);
            }

            // The same capture rule as for titles applies: the position passed is the one from
            // this bind.
            viewHolder.contentName.setOnClickListener((view) -> onContentClicked(position, view));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 gets the title layout, and type 1 ends up in the final branch with the content
        // layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_linear_title, parent, false);
            return new ChapterListAdapter.TitleViewHolder(itemView);
        } else if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_bookmark, parent, false);
            return new ChapterListAdapter.ChapterBookmarkViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_linear_content, parent, false);
            return new ChapterListAdapter.ContentViewHolder(itemView);
        }
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleName;

        TitleViewHolder(View itemView) {
            super(itemView);
            titleName = itemView.findViewById(R.id.text_adapter_title_name);
        }
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentName;

        ContentViewHolder(View itemView) {
            super(itemView);
            contentName = itemView.findViewById(R.id.text_adapter_content_name);
        }
    }

    static class ChapterBookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView chapterName;
        TextView name;
        TextView time;

        ChapterBookmarkViewHolder(View itemView) {
            super(itemView);
            chapterName = itemView.findViewById(R.id.tv_chapter_name);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
        }
    }

    public ChapterItem getChapter(int position) {
        return chapters.get(position);
    }

    /**
     * The whole adapter is refreshed. Changes made to the list elsewhere show only after another
     * notify.
     */
    public void setChapters(List<ChapterItem> chapters) {
        this.chapters = chapters;
        notifyDataSetChanged();
    }

    /**
     * Nothing is refreshed here, so rows pick up the new color when they are next bound.
     */
    public void setItemBackgroundColor(int color) {
        this.itemBackgroundColor = color;
    }

    /**
     * Only the row at the new position is rebound here. The previously selected row keeps its
     * color until it is bound again.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

    public void setOnChapterClickListener(OnChapterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rows of view type 0, which are entries of type 0, are reported as headers.
     */
    @Override
    public boolean isHeader(int position) {
        return getItemViewType(position) == 0;
    }

    public interface OnChapterClickListener {
        void onItemClick(int position);
    }

    /**
     * Nothing is refreshed here, so the color takes effect on the next bind.
     */
    public void setNormalColor(int color) {
        this.normalColor = color;
    }
}
