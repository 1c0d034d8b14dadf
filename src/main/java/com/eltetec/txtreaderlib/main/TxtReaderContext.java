package com.eltetec.txtreaderlib.main;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.util.Collections;
import java.util.List;

import cache.BookPages;
import cache.CachedChapter;
import reader.Chapter;
import reader.SearchRange;

/**
 * Everything the reader knows about the open book: its text and chapters, the settings, the
 * page size, and the previous, current and next pages. The reader view draws from it, and the
 * read-aloud service (through ReaderConfig) turns its pages too.
 */
public class TxtReaderContext {
    private Context context;
    private TxtBook book;
    private BookMeta bookMeta;
    private boolean initDone;
    private final ReaderSettings settings = new ReaderSettings();
    private final PageData pageData = new PageData(this);
    private final Paginator paginator = new Paginator(this);
    private final PageTurn pageTurn = new PageTurn();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private int pageWidth;
    private int pageHeight;

    public TxtReaderContext(Context context) {
        this.context = context;
        settings.textSize = ThemeManager.getTextSize(context);
        settings.bold = ThemeManager.isBold(context);
        settings.pageTurnMode = ThemeManager.getPageTurnMode(context);
        updatePaint();
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Null until a book is loaded.
     */
    public TxtBook getBook() {
        return book;
    }

    /**
     * Name, path and charset of the open file; null for text given directly and before loading.
     */
    public BookMeta getBookMeta() {
        return bookMeta;
    }

    /**
     * The chapters found, empty without a book.
     */
    public List<Chapter> getChapters() {
        return book == null ? Collections.<Chapter>emptyList() : book.getChapters();
    }

    public PageData getSearchContext() {
        return pageData;
    }

    public ReaderSettings getSettings() {
        return settings;
    }

    public Paginator getPaginator() {
        return paginator;
    }

    public PageTurn getPageTurn() {
        return pageTurn;
    }

    /**
     * The open file and its current chapter, or null when the book is not a file.
     */
    public CachedChapter getCachedChapter() {
        if (book == null || bookMeta == null || bookMeta.path == null) {
            return null;
        }
        return new CachedChapter(bookMeta.path, String.valueOf(book.getCurrentIndex()));
    }

    /**
     * True once a book is loaded, until release.
     */
    public boolean isInitDone() {
        return initDone;
    }

    /**
     * Drops the book and its pages.
     */
    public void release() {
        initDone = false;
        book = null;
        bookMeta = null;
        pageTurn.setTarget(null);
        pageData.previousPage = null;
        pageData.currentRange = null;
        pageData.nextPage = null;
    }

    void setBook(TxtBook book, BookMeta bookMeta) {
        this.book = book;
        this.bookMeta = bookMeta;
        initDone = true;
    }

    void setPageSize(int width, int height) {
        pageWidth = width;
        pageHeight = height;
    }

    int getPageWidth() {
        return pageWidth;
    }

    int getPageHeight() {
        return pageHeight;
    }

    TextPaint getPaint() {
        return paint;
    }

    /**
     * Applies text size, bold and typeface to the paint used for layout and drawing.
     */
    void updatePaint() {
        paint.setTextSize(settings.textSize * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTypeface(settings.typeface);
        paint.setFakeBoldText(Boolean.TRUE.equals(settings.bold));
    }

    float getLineHeight() {
        return paint.getTextSize() * 1.6f;
    }

    float getParagraphGap() {
        return paint.getTextSize() * 0.5f;
    }

    /**
     * The saved reading position of this file, if the record was made for the same content
     * (digest from TxtFileLoader.load).
     */
    BookPages findRecord(String path, String digest) {
        if (digest == null) {
            return null;
        }
        ReadingRecordDB db = new ReadingRecordDB(context);
        try {
            db.createTable();
            BookPages record = db.query(path);
            if (record != null && digest.equals(record.content)) {
                return record;
            }
        } catch (RuntimeException ignored) {
        } finally {
            db.closeTable();
        }
        return null;
    }

    /**
     * Stores the first character of the current page as the file's reading position.
     */
    void saveProgress() {
        CachedChapter file = getCachedChapter();
        SearchRange page = pageData.getCurrentRange();
        if (!initDone || file == null || bookMeta.digest == null || page == null || !page.hasData()) {
            return;
        }
        ReadingRecordDB db = new ReadingRecordDB(context);
        try {
            db.createTable();
            BookPages record = new BookPages();
            record.filePath = file.filePath;
            record.chapterIndex = file.chapterIndex;
            record.content = bookMeta.digest;
            record.paragraphIndex = page.getFirstChar().paragraphIndex;
            record.charIndex = page.getFirstChar().charIndex;
            db.insertData(record);
        } catch (RuntimeException ignored) {
        } finally {
            db.closeTable();
        }
    }

    /**
     * Name (file name without extension), path, charset and content digest of an open file.
     */
    public static class BookMeta {
        public final String name;
        public final String path;
        public final String charset;
        final String digest;

        BookMeta(String name, String path, String charset, String digest) {
            this.name = name;
            this.path = path;
            this.charset = charset;
            this.digest = digest;
        }
    }

    /**
     * Reader settings; text size is in sp.
     */
    public static class ReaderSettings {
        public int textSize;
        public Boolean bold = false;
        public int pageTurnMode = 1;
        public int textColor = Color.parseColor("#333333");
        public int backgroundColor = Color.parseColor("#F5F1E8");
        public Typeface typeface = Typeface.DEFAULT;
    }

    /**
     * The previous, current and next pages. Setting the current page lays out its neighbours.
     */
    public static class PageData {
        /**
         * 1 marks a slot (0 previous, 1 current, 2 next) changed outside the reader view; the view
         * clears the marks on its next draw and reports the new position.
         */
        public final int[] refreshTag = new int[3];
        private final TxtReaderContext owner;
        private SearchRange previousPage;
        private SearchRange currentRange;
        private SearchRange nextPage;

        PageData(TxtReaderContext owner) {
            this.owner = owner;
        }

        public SearchRange getPreviousPage() {
            return previousPage;
        }

        public SearchRange getCurrentRange() {
            return currentRange;
        }

        public SearchRange getNextPage() {
            return nextPage;
        }

        public void setPreviousPage(SearchRange page) {
            previousPage = page;
        }

        public void setNextPage(SearchRange page) {
            nextPage = page;
        }

        public void setCurrentRange(SearchRange page) {
            currentRange = page;
            previousPage = owner.paginator.previousOf(page);
            nextPage = owner.paginator.nextOf(page);
        }
    }

    /**
     * A page turn in progress: the page being turned to, the direction and the drag offset in
     * pixels. A null target means no turn.
     */
    public static class PageTurn {
        private SearchRange target;
        public boolean forward;
        public float offset;

        public SearchRange getTarget() {
            return target;
        }

        public void setTarget(SearchRange target) {
            this.target = target;
            offset = 0;
        }
    }
}
