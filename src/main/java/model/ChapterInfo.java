package model;

import reader.Chapter;

/**
 * A chapter found from a heading line. Volume headings ("第一卷") are chapters too, marked as
 * volumes so catalogs can show them as group titles.
 */
public class ChapterInfo implements Chapter {
    private final int index;
    private final String title;
    private final int startParagraphIndex;
    private final boolean volume;

    public ChapterInfo(int index, String title, int startParagraphIndex, boolean volume) {
        this.index = index;
        this.title = title;
        this.startParagraphIndex = startParagraphIndex;
        this.volume = volume;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getStartParagraphIndex() {
        return startParagraphIndex;
    }

    @Override
    public int getStart() {
        return startParagraphIndex;
    }

    public boolean isVolume() {
        return volume;
    }

    @Override
    public String toString() {
        return title;
    }
}
