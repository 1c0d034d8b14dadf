/*
 * Shows a flat list of bookmarks in a RecyclerView, each row with a chapter title, the trimmed
 * bookmark content and a formatted time. setBookmarks stores the list, rebuilds titleIndexMap and
 * refreshes the view. onBindViewHolder then reads that map so a chapter title shows only on the
 * first bookmark of each chapter and is hidden on later ones. Row clicks go to an optional
 * OnItemClickListener as the adapter position. Text and background colors override the layout's
 * only when they are set to something other than -1.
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

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class BookmarkAdapter extends ExpandableListViewAdapter<RecyclerView.ViewHolder> {
    private int normalColor = Color.parseColor("#686868");
    private int highlightColor = Color.parseColor("#e8584d");
    private List<BookmarkData.Bookmark> bookmarks;
    private OnItemClickListener listener;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Maps each chapter title to the position of its first bookmark. buildTitleIndex fills it and
     * onBindViewHolder reads it, so it must be rebuilt whenever the bookmark list changes.
     */
    private HashMap<String, Integer> titleIndexMap = new HashMap<>();

    /**
     * -1 means no override, so the color from the item layout stays.
     */
    int itemBackgroundColor = -1;
    int highlightTextColor = -1;
    int selectedPosition = -1;

    /**
     * 生成<标题, 标题存在的index>（用来确定<章节>标题的时机）
     */
    private void buildTitleIndex(List<BookmarkData.Bookmark> bookmarkList) {
        // Cleared first so titles from an earlier list cannot point at stale positions.
        titleIndexMap.clear();
        for (int i = 0; i < bookmarkList.size(); i++) {
            BookmarkData.Bookmark bookmark = bookmarkList.get(i);
            // Only the first index of a title is kept. A bookmark with no chapter, or whose title
            // was seen before, writes its index under the fallback key instead, so that key ends
            // up with the last such index. Example: titles A, A, B give A→0, B→2 and fallback→1.
            if (bookmark.getChapter() != null &&
                            !titleIndexMap.containsKey(bookmark.getChapter().getTitle())) {
                titleIndexMap.put(bookmark.getChapter().getTitle(), i);
            } else {
                titleIndexMap.put("章节信息缺失", i);
            }
        }
    }

    private void onBookmarkClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public int getItemCount() {
        return bookmarks == null ? 0 : bookmarks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BookmarkAdapter.BookmarkViewHolder viewHolder = (BookmarkAdapter.BookmarkViewHolder) holder;

        if (itemBackgroundColor != -1) {
            viewHolder.itemView.setBackgroundColor(itemBackgroundColor);
        }

        if (highlightTextColor != -1) {
            viewHolder.chapterName.setTextColor(highlightTextColor);
            viewHolder.name.setTextColor(highlightTextColor);
        }

        BookmarkData.Bookmark bookmark = bookmarks.get(position);

        Integer index = titleIndexMap.get(bookmark.getChapter().getTitle());

        // With the map from A, A, B, rows 0 and 2 show the chapter name and row 1 hides it. A
        // title missing from the map leaves the visibility as it was.
        if (index != null) {
            if (index == position) {
                viewHolder.chapterName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.chapterName.setVisibility(View.GONE);
            }
        }

        // The position is captured at bind time, so the listener gets the position the row had
        // when it was last bound.
        viewHolder.itemView.setOnClickListener((view) -> onBookmarkClicked(position, view));

        viewHolder.chapterName.setText(bookmark.getChapter().getTitle());
        viewHolder.name.setText(bookmark.getContent().trim());
        // dateFormat renders the time as year-month-day hour:minute:second.
        viewHolder.time.setText(dateFormat.format(bookmark.getTime()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bookmark, parent, false);
        return new BookmarkAdapter.BookmarkViewHolder(itemView);
    }

    static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView chapterName;
        TextView name;
        TextView time;

        BookmarkViewHolder(View itemView) {
            super(itemView);
            chapterName = itemView.findViewById(R.id.tv_chapter_name);
            name = itemView.findViewById(R.id.tv_name);
            time = itemView.findViewById(R.id.tv_time);
        }
    }

    public void setHighlightTextColor(int color) {
        this.highlightTextColor = color;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setBookmarks(List<BookmarkData.Bookmark> bookmarks) {
        // The index is built before notifying, so every bind that follows sees a map that matches
        // this list.
        this.bookmarks = bookmarks;
        buildTitleIndex(bookmarks);
        notifyDataSetChanged();
    }

    public BookmarkData.Bookmark getBookmark(int position) {
        return bookmarks.get(position);
    }

    @Override
    public boolean isHeader(int position) {
        return getItemViewType(position) == 0;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
