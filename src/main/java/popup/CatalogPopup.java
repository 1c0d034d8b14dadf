/*
 * Shows the chapter list in a focusable popup that fills the width at the caller's height and
 * closes on an outside touch. The adapter works on its own copy of the chapters and draws each one
 * as a single-line row: the current index in red, volume headings in bold. scrollToChapter moves
 * that mark, refresh redraws the rows, and release detaches the click listener and empties the
 * copy.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import model.ChapterInfo;
import reader.Chapter;

/**
 * A drop-down list of the book's chapters with the current one marked.
 */
public class CatalogPopup extends PopupWindow {
    private final ListView listView;
    private final ChapterAdapter adapter;

    public CatalogPopup(Context context, int height, List<Chapter> chapters, int currentIndex) {
        super(context);
        adapter = new ChapterAdapter(chapters, currentIndex);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(height);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public ListView getListView() {
        return listView;
    }

    public ChapterAdapter getAdapter() {
        return adapter;
    }

    /**
     * Marks the chapter as current and scrolls the list to it.
     */
    public void scrollToChapter(int index) {
        // The mark moves even for an index outside the list, where no row matches it; only the
        // scroll is skipped, because setSelection needs a real position.
        adapter.currentIndex = index;
        if (index >= 0 && index < adapter.getCount()) {
            listView.setSelection(index);
        }
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void release() {
        listView.setOnItemClickListener(null);
        // Only the adapter's own copy is cleared; the list the caller passed in is left as it was.
        adapter.chapters.clear();
        adapter.notifyDataSetChanged();
    }

    public static class ChapterAdapter extends BaseAdapter {
        private final List<Chapter> chapters;
        private int currentIndex;

        ChapterAdapter(List<Chapter> chapters, int currentIndex) {
            // A null list gives an empty adapter; otherwise the chapters are copied, so later
            // changes to the caller's list do not show here.
            this.chapters = chapters == null ? new ArrayList<Chapter>() : new ArrayList<>(chapters);
            this.currentIndex = currentIndex;
        }

        @Override
        public int getCount() {
            return chapters.size();
        }

        @Override
        public Chapter getItem(int position) {
            return chapters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are always TextViews made below, so the cast holds; the padding, size
            // and single-line setup run only for a new view.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                // Converts 14 dp to pixels for the screen's density; at density 2 this gives 28
                // px.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                        parent.getResources().getDisplayMetrics());
                view.setPadding(padding, padding, padding, padding);
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                view.setSingleLine(true);
            }
            Chapter chapter = chapters.get(position);
            view.setText(chapter.getTitle());
            view.setTextColor(position == currentIndex ? Color.parseColor("#e8584d") : Color.parseColor("#333333"));
            // Only ChapterInfo carries the volume flag, so any other Chapter type is drawn in the
            // normal face.
            boolean volume = chapter instanceof ChapterInfo && ((ChapterInfo) chapter).isVolume();
            view.setTypeface(volume ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            return view;
        }
    }
}
