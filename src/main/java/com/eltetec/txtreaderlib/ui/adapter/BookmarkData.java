/*
 * Each book's bookmarks are kept as one Gson-serialised list under its file name in a private
 * preferences file. Every save or delete reads the whole list, changes it and writes it all back.
 * A Bookmark copies three plain values out of its ChapterInfo, so the JSON holds only flat fields,
 * and getChapter builds a ChapterInfo again from them.
 */
package com.eltetec.txtreaderlib.ui.adapter;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import model.ChapterInfo;

/**
 * The reader's bookmarks, one list per book (keyed by its file name), kept as JSON in the
 * reader's preferences in the order they were added.
 */
public class BookmarkData {
    /**
     * One preferences file serves all books; each book's file name is a separate key inside it.
     */
    private static final String PREFS = "reader_bookmark";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static class Bookmark {
        private final String content;
        private final int position;
        private final int chapterIndex;
        private final String chapterTitle;
        private final int chapterStart;
        /**
         * When a bookmark is loaded, Gson fills this from the JSON, so it keeps the moment the
         * bookmark was first made.
         */
        private final long time;

        /**
         * @param content  the text of the page's first line
         * @param position the paragraph the bookmark points at
         */
        public Bookmark(String content, int position, ChapterInfo chapter) {
            this.content = content;
            this.position = position;
            // The chapter must not be null, since its index, title and start paragraph are read
            // here.
            this.chapterIndex = chapter.getIndex();
            this.chapterTitle = chapter.getTitle();
            this.chapterStart = chapter.getStartParagraphIndex();
            this.time = System.currentTimeMillis();
        }

        public static List<Bookmark> loadAll(Context context, String fileName) {
            String json = prefs(context).getString(fileName, null);
            // A missing key, or JSON that parses to null, both end in a new empty list, so callers
            // never receive null.
            List<Bookmark> list = json == null ? null
                    : new Gson().<List<Bookmark>>fromJson(json, new TypeToken<List<Bookmark>>() {}.getType());
            return list == null ? new ArrayList<>() : list;
        }

        public static void save(Context context, String fileName, Bookmark bookmark) {
            List<Bookmark> list = loadAll(context, fileName);
            // New bookmarks go on the end, so the stored list stays in the order they were added.
            list.add(bookmark);
            store(context, fileName, list);
        }

        public static void delete(Context context, String fileName, int index) {
            List<Bookmark> list = loadAll(context, fileName);
            // An index outside the list is ignored and nothing is written back.
            if (index >= 0 && index < list.size()) {
                list.remove(index);
                store(context, fileName, list);
            }
        }

        private static void store(Context context, String fileName, List<Bookmark> list) {
            // apply() changes the in-memory preferences at once and writes to disk later, so the
            // next loadAll already sees this list.
            prefs(context).edit().putString(fileName, new Gson().toJson(list)).apply();
        }

        public int getPosition() {
            return position;
        }

        public ChapterInfo getChapter() {
            // Each call returns a fresh ChapterInfo built from the saved fields, with false always
            // passed as the last argument.
            return new ChapterInfo(chapterIndex, chapterTitle, chapterStart, false);
        }

        public String getContent() {
            return content;
        }

        public long getTime() {
            return time;
        }
    }
}
