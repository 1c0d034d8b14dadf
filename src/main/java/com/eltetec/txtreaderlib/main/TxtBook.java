package com.eltetec.txtreaderlib.main;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import catalog.ChapterItem;
import model.ChapterInfo;
import model.TextRange;
import reader.Chapter;

/**
 * The text of a book split into paragraphs, with the chapters found from heading lines and the
 * character offset of every paragraph (for progress).
 */
public class TxtBook {
    private static final String NUMBER = "[0-9０-９零〇一二两三四五六七八九十百千万]+";
    private static final Pattern HEADING = Pattern.compile(
            "^(第" + NUMBER + "[章节回卷集部篇]|chapter\\s+[0-9ivxlc]+\\b|序章|楔子|序言|前言|引子|尾声|后记).*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern VOLUME = Pattern.compile("^第" + NUMBER + "[卷集部]");
    private static final Pattern IMAGE = Pattern.compile(
            "^\\s*<img\\b[^>]*\\bsrc\\s*=\\s*[\"']([^\"']+)[\"'][^>]*>\\s*$", Pattern.CASE_INSENSITIVE);
    private static final int MAX_HEADING_LENGTH = 30;

    private final TxtReaderContext owner;
    private final List<String> paragraphs;
    private final int[] offsets;
    private final List<Chapter> chapters = new ArrayList<>();
    private final List<ChapterItem> chapterList = new ArrayList<>();

    TxtBook(TxtReaderContext owner, String text) {
        this.owner = owner;
        this.paragraphs = splitParagraphs(text);
        offsets = new int[paragraphs.size() + 1];
        for (int i = 0; i < paragraphs.size(); i++) {
            offsets[i + 1] = offsets[i] + paragraphs.get(i).length();
            String line = strip(paragraphs.get(i));
            if (line.length() <= MAX_HEADING_LENGTH && HEADING.matcher(line).matches()) {
                ChapterInfo chapter = new ChapterInfo(chapters.size(), line, i, VOLUME.matcher(line).find());
                chapters.add(chapter);
                chapterList.add(new ChapterItem(chapter));
            }
        }
    }

    /**
     * Picks the charset of a text file: a byte-order mark names UTF-8 or UTF-16; without one,
     * bytes that form valid UTF-8 are UTF-8 and anything else is read as GBK.
     */
    static Charset detectCharset(byte[] data) {
        if (data.length >= 3 && (data[0] & 0xff) == 0xEF && (data[1] & 0xff) == 0xBB && (data[2] & 0xff) == 0xBF) {
            return Charset.forName("UTF-8");
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xFF && (data[1] & 0xff) == 0xFE) {
            return Charset.forName("UTF-16LE");
        }
        if (data.length >= 2 && (data[0] & 0xff) == 0xFE && (data[1] & 0xff) == 0xFF) {
            return Charset.forName("UTF-16BE");
        }
        return isUtf8(data) ? Charset.forName("UTF-8") : Charset.forName("GBK");
    }

    /**
     * Decodes the file's bytes in the detected charset, leaving out the byte-order mark.
     */
    static String decode(byte[] data, Charset charset) {
        int skip = 0;
        if (charset.name().equals("UTF-8") && data.length >= 3 && (data[0] & 0xff) == 0xEF) {
            skip = 3;
        } else if (charset.name().startsWith("UTF-16")) {
            skip = 2;
        }
        return new String(data, skip, data.length - skip, charset);
    }

    private static boolean isUtf8(byte[] data) {
        int i = 0;
        while (i < data.length) {
            int b = data[i] & 0xff;
            int follow;
            if (b < 0x80) {
                follow = 0;
            } else if (b >= 0xC2 && b <= 0xDF) {
                follow = 1;
            } else if (b >= 0xE0 && b <= 0xEF) {
                follow = 2;
            } else if (b >= 0xF0 && b <= 0xF4) {
                follow = 3;
            } else {
                return false;
            }
            for (int k = 1; k <= follow; k++) {
                if (i + k >= data.length || (data[i + k] & 0xC0) != 0x80) {
                    return false;
                }
            }
            i += follow + 1;
        }
        return true;
    }

    private static boolean isBlank(char c) {
        return Character.isWhitespace(c) || c == '\u3000';
    }

    private static String strip(String s) {
        int start = 0;
        int end = s.length();
        while (start < end && isBlank(s.charAt(start))) {
            start++;
        }
        while (end > start && isBlank(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(start, end);
    }

    /**
     * One paragraph per non-blank line, with trailing white space removed.
     */
    private static List<String> splitParagraphs(String text) {
        List<String> result = new ArrayList<>();
        for (String line : text.split("\r\n|\r|\n")) {
            int end = line.length();
            while (end > 0 && isBlank(line.charAt(end - 1))) {
                end--;
            }
            if (end > 0) {
                result.add(line.substring(0, end));
            }
        }
        return result;
    }

    /**
     * The catalog rows, one per chapter, in chapter order.
     */
    public List<ChapterItem> getChapterList() {
        return chapterList;
    }

    /**
     * Index of the chapter the current page is in, or -1 without chapters.
     */
    public int getCurrentIndex() {
        reader.SearchRange page = owner.getSearchContext().getCurrentRange();
        ChapterInfo chapter = page == null || !page.hasData() ? null : chapterAt(page.getFirstChar().paragraphIndex);
        return chapter == null ? -1 : chapter.getIndex();
    }

    public List<Chapter> getChapters() {
        return Collections.unmodifiableList(chapters);
    }

    public int getParagraphCount() {
        return paragraphs.size();
    }

    public String getParagraph(int index) {
        return paragraphs.get(index);
    }

    /**
     * The image path when the paragraph is an image tag (an EPUB turned into text), else null.
     */
    public String getImagePath(int paragraphIndex) {
        Matcher m = IMAGE.matcher(paragraphs.get(paragraphIndex));
        return m.matches() ? m.group(1) : null;
    }

    /**
     * The chapter holding the paragraph: the last one starting at or before it, or the first
     * chapter for text ahead of all headings; null when the book has no chapters.
     */
    public ChapterInfo chapterAt(int paragraphIndex) {
        if (chapters.isEmpty()) {
            return null;
        }
        ChapterInfo found = (ChapterInfo) chapters.get(0);
        for (Chapter c : chapters) {
            if (c.getStartParagraphIndex() > paragraphIndex) {
                break;
            }
            found = (ChapterInfo) c;
        }
        return found;
    }

    /**
     * Share of the book's characters that come before the position, 0..1.
     */
    public float progressOf(TextRange position) {
        int total = offsets[paragraphs.size()];
        if (total == 0 || position == null) {
            return 0f;
        }
        return Math.min(1f, (offsets[position.paragraphIndex] + position.charIndex) / (float) total);
    }

    /**
     * The character at a share 0..1 of the book.
     */
    public TextRange positionAt(float fraction) {
        int total = offsets[paragraphs.size()];
        int target = Math.max(0, Math.min(total - 1, (int) (total * fraction)));
        int low = 0;
        int high = paragraphs.size() - 1;
        while (low < high) {
            int mid = (low + high + 1) / 2;
            if (offsets[mid] <= target) {
                low = mid;
            } else {
                high = mid - 1;
            }
        }
        return new TextRange(low, target - offsets[low]);
    }
}
