package com.eltetec.txtreaderlib.main;

import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import model.TextLine;
import model.TextRange;
import reader.SearchRange;

/**
 * Lays out paragraphs into lines of the page width and fills pages of the page height. Each line
 * takes one line height; a paragraph's last line is followed by the paragraph gap.
 */
public class Paginator {
    private final TxtReaderContext owner;

    Paginator(TxtReaderContext owner) {
        this.owner = owner;
    }

    /**
     * The page that starts at the given character. A char index past the paragraph's end starts
     * at the next paragraph; past the end of the book the page is empty.
     */
    public SearchRange pageFrom(int paragraphIndex, int charIndex) {
        TxtBook book = owner.getBook();
        List<TextLine> lines = new ArrayList<>();
        if (book == null) {
            return new SearchRange(lines, false);
        }
        int p = Math.max(0, paragraphIndex);
        int c = Math.max(0, charIndex);
        if (p < book.getParagraphCount() && c >= book.getParagraph(p).length()) {
            p++;
            c = 0;
        }
        float height = owner.getPageHeight();
        float lineHeight = owner.getLineHeight();
        float y = 0;
        for (; p < book.getParagraphCount(); p++, c = 0) {
            for (TextLine line : layout(p, c, book.getParagraph(p).length())) {
                if (!lines.isEmpty() && y + lineHeight > height) {
                    return new SearchRange(lines, true);
                }
                lines.add(line);
                y += lineHeight + (line.isParagraphEnd() ? owner.getParagraphGap() : 0);
            }
        }
        return new SearchRange(lines, false);
    }

    /**
     * The page that ends just before the given character; near the start of the book this is the
     * first page. Null when the character is the book's first.
     */
    public SearchRange pageBefore(int paragraphIndex, int charIndex) {
        TxtBook book = owner.getBook();
        if (book == null || (paragraphIndex <= 0 && charIndex <= 0)) {
            return null;
        }
        float height = owner.getPageHeight();
        float lineHeight = owner.getLineHeight();
        List<TextLine> lines = new ArrayList<>();
        float used = 0;
        int p = Math.min(paragraphIndex, book.getParagraphCount());
        int end = charIndex;
        if (p == book.getParagraphCount() || end <= 0) {
            p--;
            end = Integer.MAX_VALUE;
        }
        while (p >= 0) {
            List<TextLine> paragraphLines = layout(p, 0, Math.min(end, book.getParagraph(p).length()));
            for (int i = paragraphLines.size() - 1; i >= 0; i--) {
                TextLine line = paragraphLines.get(i);
                float need = lineHeight + (line.isParagraphEnd() && !lines.isEmpty() ? owner.getParagraphGap() : 0);
                if (!lines.isEmpty() && used + need > height) {
                    return new SearchRange(lines, true);
                }
                lines.add(0, line);
                used += need;
            }
            p--;
            end = Integer.MAX_VALUE;
        }
        return pageFrom(0, 0);
    }

    /**
     * The page after this one, or null at the end of the book.
     */
    public SearchRange nextOf(SearchRange page) {
        if (page == null || !page.hasData()) {
            return null;
        }
        TextRange last = page.getLastChar();
        SearchRange next = pageFrom(last.paragraphIndex, last.charIndex + 1);
        return next.hasData() ? next : null;
    }

    /**
     * The page before this one, or null at the start of the book.
     */
    public SearchRange previousOf(SearchRange page) {
        if (page == null || !page.hasData()) {
            return null;
        }
        TextRange first = page.getFirstChar();
        return pageBefore(first.paragraphIndex, first.charIndex);
    }

    /**
     * Breaks the characters [from, to) of a paragraph into lines. Latin words are kept whole
     * where a space allows it. An image paragraph is one line.
     */
    private List<TextLine> layout(int paragraphIndex, int from, int to) {
        TxtBook book = owner.getBook();
        String text = book.getParagraph(paragraphIndex);
        int length = text.length();
        List<TextLine> lines = new ArrayList<>();
        String imagePath = book.getImagePath(paragraphIndex);
        if (imagePath != null) {
            if (from == 0) {
                lines.add(new TextLine("", new TextRange(paragraphIndex, 0),
                        new TextRange(paragraphIndex, length - 1), to == length, imagePath));
            }
            return lines;
        }
        TextPaint paint = owner.getPaint();
        float width = owner.getPageWidth();
        int start = from;
        while (start < to) {
            int count = paint.breakText(text, start, to, true, width, null);
            int end = start + Math.max(1, Math.min(count, to - start));
            if (end < to && isWordChar(text.charAt(end - 1)) && isWordChar(text.charAt(end))) {
                int space = text.lastIndexOf(' ', end - 1);
                if (space > start) {
                    end = space + 1;
                }
            }
            lines.add(new TextLine(text.substring(start, end), new TextRange(paragraphIndex, start),
                    new TextRange(paragraphIndex, end - 1), end == length, null));
            start = end;
        }
        return lines;
    }

    private static boolean isWordChar(char c) {
        return c < 128 && Character.isLetterOrDigit(c);
    }
}
