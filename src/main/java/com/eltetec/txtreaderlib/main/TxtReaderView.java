/*
 * Shows a plain-text book one page at a time, loading and decoding it on a worker thread and
 * posting the result back to the main thread. Pages live in the TxtReaderContext the view owns:
 * showPage sets the current page, and PageData lays out its neighbours through the Paginator. A
 * position to show waits in pendingStart until the view has both a size and a book, and relayout
 * then turns it into a page. Taps, drags and the auto-scroll timer all turn pages through
 * PageTurn, which onDraw reads to paint two offset pages. Long press and handle drags keep an
 * inclusive character selection in selectionStart and selectionEnd, always in order.
 */
package com.eltetec.txtreaderlib.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import cache.BookPages;
import fileloader.TxtFileLoader;
import model.LoadError;
import model.TextLine;
import model.TextRange;
import reader.CenterAreaClickListener;
import reader.Chapter;
import reader.LoadCallback;
import reader.SearchRange;
import reader.SliderListener;
import reader.TextSelectListener;

/**
 * Shows a TXT book one page at a time. A tap on the left or right third turns the page back or
 * forward, a horizontal drag turns it by hand, a tap in the middle goes to the center-area
 * listener, and a long press starts a text selection whose ends can then be dragged.
 */
public class TxtReaderView extends View {
    /**
     * Milliseconds, as handler.postDelayed takes them, so auto-scroll turns a page every ten
     * seconds.
     */
    private static final long AUTO_SCROLL_INTERVAL = 10000;

    private final TxtReaderContext readerContext;
    /**
     * Bound to the main looper: loaders post their results through it from worker threads, and it
     * also times the long press and auto-scroll.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Inset of the page text on each side, in pixels; onSizeChanged subtracts each one twice, and
     * marginX is also the width of the turn shadow.
     */
    private final float marginX;
    private final float marginY;
    private final float handleRadius;
    /**
     * How far a finger must travel before a touch counts as a move, which cancels the long press
     * and any tap.
     */
    private final int touchSlop;

    private TextSelectListener textSelectListener;
    private SliderListener sliderListener;
    private CenterAreaClickListener centerAreaClickListener;
    private PageChangeListener pageChangeListener;
    private PageImageClickListener pageImageClickListener;

    /**
     * Position to show at the next relayout; it survives until the view has a size and a book,
     * then relayout clears it.
     */
    private TextRange pendingStart;
    /**
     * Path of the typeface last applied; applyThemeColor compares against it so the font is loaded
     * and the book laid out again only when the path changes.
     */
    private String typefacePath = "";
    /**
     * The running turn animation, or null; its end listener sets it back to null.
     */
    private ValueAnimator turnAnimator;
    private boolean autoScroll;

    /**
     * Inclusive first and last selected characters, both null when nothing is selected;
     * moveSelection keeps start at or before end.
     */
    private TextRange selectionStart;
    private TextRange selectionEnd;
    /**
     * Point of the last ACTION_DOWN, used for the slop test, the drag direction and offset, and
     * the long-press position.
     */
    private float downX;
    private float downY;
    private boolean moved;
    /**
     * True while a finger drags a page turn, from startDrag until up or cancel.
     */
    private boolean pageDrag;
    /**
     * The selection end being dragged: 0 none, 1 start, 2 end.
     */
    private int draggingHandle;

    /**
     * Posted on ACTION_DOWN and removed by a move past the slop, up or cancel, so it only runs
     * when the finger stays still for the long-press timeout.
     */
    private final Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            TextRange position = charAt(downX, downY);
            if (position == null) {
                return;
            }
            selectionStart = position;
            selectionEnd = position;
            // Grabbing the end handle routes the following moves to moveSelection, so the same
            // finger stretches the new one-character selection.
            draggingHandle = 2;
            // Keeps a scrolling parent from taking over the moves that now extend the selection.
            disallowIntercept();
            notifySelectionChanging(position);
            invalidate();
        }
    };

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // turnPage returns false once there is no next page, which ends auto-scroll on the
            // last page; the next run is queued ten seconds after this turn starts.
            if (autoScroll && turnPage(true)) {
                handler.postDelayed(this, AUTO_SCROLL_INTERVAL);
            } else {
                autoScroll = false;
            }
        }
    };

    public interface PageChangeListener {
        /**
         * The page shown changed; progress is the share of the book before it, 0..1 (1 on the
         * last page).
         */
        void onPageChanged(float progress);
    }

    public interface PageImageClickListener {
        void onImageClick(String path);
    }

    public TxtReaderView(Context context) {
        this(context, null);
    }

    public TxtReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TxtReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readerContext = new TxtReaderContext(context);
        // Converts dp to pixels; with a density of 2, marginX is 32 px, marginY 48 px and
        // handleRadius 12 px.
        float density = getResources().getDisplayMetrics().density;
        marginX = 16 * density;
        marginY = 24 * density;
        handleRadius = 6 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        highlightPaint.setColor(Color.argb(0x55, 0xE8, 0x58, 0x4D));
        handlePaint.setColor(Color.parseColor("#e8584d"));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(density);
    }

    public TxtReaderContext getTxtReaderContext() {
        return readerContext;
    }

    /**
     * Reads the file on a worker thread in its charset (UTF-8, UTF-16 with a byte-order mark, or
     * GBK), then shows it from the saved reading position or from the start.
     */
    public void loadFile(final String path, final LoadCallback callback) {
        // Reading, charset detection, decoding, digest and record lookup all run off the main
        // thread; every outcome reaches the callback through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null path becomes an empty name, which isFile rejects, so it ends as
                // FILE_NOT_FOUND.
                final File file = new File(path == null ? "" : path);
                if (!file.isFile()) {
                    fail(callback, LoadError.FILE_NOT_FOUND);
                    return;
                }
                try {
                    byte[] data = readAll(file);
                    // The same bytes are used to detect the charset and to decode, so the whole
                    // file is in memory at once.
                    final Charset charset = TxtBook.detectCharset(data);
                    final TxtBook book = new TxtBook(readerContext, TxtBook.decode(data, charset));
                    String digest = null;
                    // If the digest cannot be computed it stays null, and findRecord then finds no
                    // record and saveProgress later stores nothing.
                    try {
                        digest = TxtFileLoader.load(file.getPath());
                    } catch (Exception ignored) {
                    }
                    final BookPages record = readerContext.findRecord(file.getPath(), digest);
                    String name = file.getName();
                    // Strips the extension only when a dot follows the first character: "book.txt"
                    // gives "book", "a.b.txt" gives "a.b", and ".txt" stays whole.
                    if (name.lastIndexOf('.') > 0) {
                        name = name.substring(0, name.lastIndexOf('.'));
                    }
                    final TxtReaderContext.BookMeta meta = new TxtReaderContext.BookMeta(name, file.getPath(), charset.name(), digest);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The callback hears the detected charset name before the book is
                            // opened.
                            callback.onMessage(charset.name());
                            open(book, meta, record == null ? null : new TextRange(record.paragraphIndex, record.charIndex), callback);
                        }
                    });
                } catch (IOException e) {
                    // Only IOException is turned into READ_FAILED here.
                    fail(callback, LoadError.READ_FAILED);
                }
            }
        }).start();
    }

    /**
     * Shows the given text as a book.
     */
    public void loadText(final String text, final LoadCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Text given directly gets no BookMeta, so it has no saved position and
                // saveProgress skips it.
                final TxtBook book = new TxtBook(readerContext, text == null ? "" : text);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        open(book, null, null, callback);
                    }
                });
            }
        }).start();
    }

    /**
     * Posts so the callback runs on the main thread like the success path.
     */
    private void fail(final LoadCallback callback, final LoadError error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(error);
            }
        });
    }

    /**
     * Sizes the array from the file length and loops because one read may return fewer bytes than
     * asked; it stops when full or at end of stream.
     */
    private static byte[] readAll(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int offset = 0;
            int read;
            while (offset < data.length && (read = in.read(data, offset, data.length - offset)) != -1) {
                offset += read;
            }
        } finally {
            in.close();
        }
        return data;
    }

    /**
     * Runs on the main thread. An empty book fails before the context is touched, so whatever was
     * shown before stays.
     */
    private void open(TxtBook book, TxtReaderContext.BookMeta meta, TextRange start, LoadCallback callback) {
        if (book.getParagraphCount() == 0) {
            callback.onFail(LoadError.NO_CONTENT);
            return;
        }
        readerContext.setBook(book, meta);
        // Clears the previous book's pages so relayout cannot start from a character of the old
        // book.
        readerContext.getSearchContext().setCurrentRange(null);
        // A saved start is trusted only if its paragraph exists: a record at paragraph 120 in a
        // 100-paragraph book opens at (0, 0); the character index is not checked.
        pendingStart = start != null && start.paragraphIndex < book.getParagraphCount() ? start : new TextRange(0, 0);
        // Shows the page now if the view is sized, otherwise onSizeChanged shows it later;
        // onSuccess is reported either way.
        relayout();
        callback.onSuccess();
    }

    public List<Chapter> getChapters() {
        return readerContext.getChapters();
    }

    /**
     * The chapter of the page shown, or null without chapters or pages.
     */
    public Chapter getCurrentChapter() {
        SearchRange page = readerContext.getSearchContext().getCurrentRange();
        if (readerContext.getBook() == null || page == null || !page.hasData()) {
            return null;
        }
        // The chapter is looked up from the paragraph of the page's first character.
        return readerContext.getBook().chapterAt(page.getFirstChar().paragraphIndex);
    }

    /**
     * Shows the page that starts at the character.
     */
    public void jumpToPosition(int paragraphIndex, int charIndex) {
        // Goes through pendingStart so a jump made before the view has a size or book is kept and
        // applied by the next relayout.
        pendingStart = new TextRange(paragraphIndex, charIndex);
        relayout();
    }

    /**
     * Shows the page at a percentage 0..100 of the book; 100 shows the last page.
     */
    public void seekToProgress(int percent) {
        TxtBook book = readerContext.getBook();
        if (book == null) {
            return;
        }
        // The last page is laid out backwards from the end of the book and is shown only once the
        // view has a width.
        if (percent >= 100) {
            SearchRange last = readerContext.getPaginator().pageBefore(book.getParagraphCount(), 0);
            if (last != null && readerContext.getPageWidth() > 0) {
                showPage(last);
            }
            return;
        }
        // Negative percentages clamp to 0; 50 asks the book for the position at 0.5.
        TextRange position = book.positionAt(Math.max(0, percent) / 100f);
        jumpToPosition(position.paragraphIndex, position.charIndex);
    }

    public int getTextSize() {
        return readerContext.getSettings().textSize;
    }

    /**
     * Text size in sp; the page is laid out again from its first character.
     */
    public void setTextSize(int textSize) {
        readerContext.getSettings().textSize = textSize;
        // The size is saved as a preference, then the paint is rescaled and relayout keeps the
        // reader on the same first character.
        ThemeManager.saveTextSize(getContext(), textSize);
        readerContext.updatePaint();
        relayout();
    }

    public void setTextBold(boolean bold) {
        readerContext.getSettings().bold = bold;
        ThemeManager.saveBold(getContext(), bold);
        readerContext.updatePaint();
        relayout();
    }

    public int getBackgroundColor() {
        return readerContext.getSettings().backgroundColor;
    }

    /**
     * Page-turn mode 1: the turning page covers or uncovers the other.
     */
    public void setThemeOne() {
        // Only the setting changes; onDraw reads the mode at the next turn, so nothing is laid out
        // again.
        setPageTurnMode(1);
    }

    /**
     * Page-turn mode 2: both pages slide together.
     */
    public void setThemeTwo() {
        setPageTurnMode(2);
    }

    /**
     * Page-turn mode 3: drawn as mode 1.
     */
    public void setThemeThree() {
        setPageTurnMode(3);
    }

    /**
     * Saved as a preference so the constructor of a later context reads it back.
     */
    private void setPageTurnMode(int mode) {
        readerContext.getSettings().pageTurnMode = mode;
        ThemeManager.savePageTurnMode(getContext(), mode);
    }

    /**
     * Sets the page colors and applies the typeface chosen in the reader screen
     * (HwTxtPlayActivity.currentTypeface; an empty path is the system font).
     */
    public void applyThemeColor(int backgroundColor, int textColor) {
        readerContext.getSettings().backgroundColor = backgroundColor;
        readerContext.getSettings().textColor = textColor;
        // A null typeface or a null path both count as "", the system font.
        String path = HwTxtPlayActivity.currentTypeface == null ? "" : HwTxtPlayActivity.currentTypeface.getPath();
        path = path == null ? "" : path;
        if (!path.equals(typefacePath)) {
            typefacePath = path;
            Typeface typeface = Typeface.DEFAULT;
            // A missing file or a failure in createFromFile falls back to the default typeface,
            // while typefacePath still records the path so the same path is not tried again.
            if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
                try {
                    typeface = Typeface.createFromFile(path);
                } catch (RuntimeException ignored) {
                }
            }
            readerContext.getSettings().typeface = typeface;
            readerContext.updatePaint();
            // A new typeface changes glyph widths and so the line breaks, hence the relayout;
            // colors only need the redraw below.
            relayout();
        }
        invalidate();
    }

    /**
     * Ends the selection and tells the slider listener, so the screen can hide its copy bar.
     */
    public void clearSelection() {
        // Tells the slider listener only when a selection actually existed.
        boolean had = selectionStart != null;
        cancelSelection();
        if (had && sliderListener != null) {
            sliderListener.onSliderStart();
        }
    }

    /**
     * Ends the selection without telling anyone.
     */
    public void cancelSelection() {
        selectionStart = null;
        selectionEnd = null;
        draggingHandle = 0;
        invalidate();
    }

    /**
     * Turns to the next page every ten seconds until the last page or stopAutoScroll.
     */
    public void startAutoScroll() {
        autoScroll = true;
        // Removing first means repeated calls never queue two timers; the first turn comes a full
        // interval after the call.
        handler.removeCallbacks(autoScrollRunnable);
        handler.postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(autoScrollRunnable);
    }

    /**
     * Stops auto-scroll, a pending long press and a running page turn.
     */
    public void stop() {
        stopAutoScroll();
        handler.removeCallbacks(longPressRunnable);
        if (turnAnimator != null) {
            // end() jumps the animation to its final value and runs its end listener, so a turn in
            // progress is finished, not abandoned.
            turnAnimator.end();
        }
    }

    /**
     * Saves the reading position of a file book and stops.
     */
    public void close() {
        // Saves the page current at this moment, before stop() finishes any running turn.
        readerContext.saveProgress();
        stop();
    }

    public void setOnTextSelectListener(TextSelectListener listener) {
        textSelectListener = listener;
    }

    public void setOnSliderListener(SliderListener listener) {
        sliderListener = listener;
    }

    public void setOnCenterAreaClickListener(CenterAreaClickListener listener) {
        centerAreaClickListener = listener;
    }

    public void setPageChangeListener(PageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnPageImageClickListener(PageImageClickListener listener) {
        pageImageClickListener = listener;
    }

    // ---- pages ----

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Page area is the view minus padding and both margins; a 1080 px wide view without
        // padding and marginX 48 gives 984, truncated to int.
        readerContext.setPageSize((int) (w - getPaddingLeft() - getPaddingRight() - 2 * marginX),
                (int) (h - getPaddingTop() - getPaddingBottom() - 2 * marginY));
        relayout();
    }

    /**
     * Lays out the page again from the pending start or the current page's first character.
     * Waits for a size and a book.
     */
    private void relayout() {
        // Returns without touching pendingStart, so a pending position waits for both a book and a
        // size.
        if (readerContext.getBook() == null || readerContext.getPageWidth() <= 0 || readerContext.getPageHeight() <= 0) {
            return;
        }
        SearchRange current = readerContext.getSearchContext().getCurrentRange();
        // A pending start wins; otherwise the current page's first character is kept, so resizing
        // or a font change keeps the same text in view; with neither, the book starts at (0, 0).
        TextRange start = pendingStart;
        if (start == null) {
            start = current != null && current.hasData() ? current.getFirstChar() : new TextRange(0, 0);
        }
        pendingStart = null;
        showPage(readerContext.getPaginator().pageFrom(start.paragraphIndex, start.charIndex));
    }

    private void showPage(SearchRange page) {
        // Any selection is dropped, and its listener told, before the page changes.
        if (selectionStart != null) {
            clearSelection();
        }
        // Setting the current page also lays out its previous and next pages, which turnPage and
        // startDrag read later.
        readerContext.getSearchContext().setCurrentRange(page);
        invalidate();
        notifyPageChanged();
    }

    private void notifyPageChanged() {
        TxtReaderContext.PageData data = readerContext.getSearchContext();
        SearchRange page = data.getCurrentRange();
        if (pageChangeListener == null || readerContext.getBook() == null || page == null || !page.hasData()) {
            return;
        }
        // Without a next page the reader is on the last page, so progress reports 1 rather than
        // the share before its first character.
        pageChangeListener.onPageChanged(data.getNextPage() == null ? 1f : readerContext.getBook().progressOf(page.getFirstChar()));
    }

    /**
     * Starts an animated turn to the next or previous page; false when there is none.
     */
    private boolean turnPage(boolean forward) {
        if (turnAnimator != null) {
            // Ending a running turn may already show its target, so the neighbours read below
            // belong to the page that turn reached.
            turnAnimator.end();
        }
        TxtReaderContext.PageData data = readerContext.getSearchContext();
        SearchRange target = forward ? data.getNextPage() : data.getPreviousPage();
        if (target == null || !target.hasData()) {
            return false;
        }
        TxtReaderContext.PageTurn turn = readerContext.getPageTurn();
        // setTarget also resets the offset to 0, so the animation starts with the page flat.
        turn.setTarget(target);
        turn.forward = forward;
        animateTurn(true);
        return true;
    }

    /**
     * Slides the turn from its offset to the end (complete) or back to the start.
     */
    private void animateTurn(final boolean complete) {
        final TxtReaderContext.PageTurn turn = readerContext.getPageTurn();
        // Forward turns slide the current page out to -width, backward turns slide the target in
        // until offset reaches +width; a cancelled turn returns to 0.
        float end = complete ? (turn.forward ? -getWidth() : getWidth()) : 0;
        // Duration scales with the distance left: with a switch duration of 300 and a width of
        // 1000, completing a forward turn from offset -400 covers 600 px and takes 180 ms; a zero
        // width gives 0.
        long duration = getWidth() == 0 ? 0
                : (long) (ThemeManager.getPageSwitchDuration(getContext()) * Math.abs(end - turn.offset) / getWidth());
        turnAnimator = ValueAnimator.ofFloat(turn.offset, end);
        turnAnimator.setDuration(duration);
        turnAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                turn.offset = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        turnAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                turnAnimator = null;
                // The target is cleared before showPage so the next draw paints only the new page
                // at rest; a cancelled turn just redraws the current page flat.
                SearchRange target = turn.getTarget();
                turn.setTarget(null);
                if (complete && target != null) {
                    showPage(target);
                } else {
                    invalidate();
                }
            }
        });
        turnAnimator.start();
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        TxtReaderContext.PageData data = readerContext.getSearchContext();
        // Any marked slot means the pages were changed from outside the view; the marks are
        // cleared and the listener runs after this draw through the handler.
        if (data.refreshTag[0] + data.refreshTag[1] + data.refreshTag[2] != 0) {
            data.refreshTag[0] = data.refreshTag[1] = data.refreshTag[2] = 0;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyPageChanged();
                }
            });
        }
        SearchRange current = data.getCurrentRange();
        TxtReaderContext.PageTurn turn = readerContext.getPageTurn();
        SearchRange target = turn.getTarget();
        if (target == null) {
            // With no turn, the current page is drawn flat and is the only place the selection
            // appears.
            drawPage(canvas, current, 0, true);
            return;
        }
        float offset = turn.offset;
        int width = getWidth();
        // In mode 2 both pages move together; in every other mode the page underneath stays still.
        boolean slide = readerContext.getSettings().pageTurnMode == 2;
        // Forward: the target lies underneath and the current page is drawn on top, shifted left
        // by the negative offset, with the shadow at its right edge. With width 1000 and offset
        // -300 the current page spans -300 to 700 and the shadow starts at 700.
        if (turn.forward) {
            drawPage(canvas, target, slide ? offset + width : 0, false);
            drawPage(canvas, current, offset, false);
            drawShadow(canvas, offset + width);
        } else {
            // Backward: the target is drawn on top, entering from the left with its right edge at
            // offset; with offset 300 it spans -700 to 300 and the shadow falls at 300.
            drawPage(canvas, current, slide ? offset : 0, false);
            drawPage(canvas, target, offset - width, false);
            drawShadow(canvas, offset);
        }
    }

    /**
     * A strip marginX wide starting at x whose gradient fades toward its right side.
     */
    private void drawShadow(Canvas canvas, float x) {
        float size = marginX;
        shadowPaint.setShader(new LinearGradient(x, 0, x + size, 0, 0x40000000, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(x, 0, x + size, getHeight(), shadowPaint);
    }

    private void drawPage(Canvas canvas, SearchRange page, float dx, boolean withSelection) {
        TxtReaderContext.ReaderSettings settings = readerContext.getSettings();
        canvas.save();
        canvas.translate(dx, 0);
        // The clip is in translated coordinates, so each page paints only its own width and its
        // background fully covers the page beneath.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        canvas.drawColor(settings.backgroundColor);
        if (page != null && page.hasData()) {
            TextPaint paint = readerContext.getPaint();
            paint.setColor(settings.textColor);
            framePaint.setColor(settings.textColor);
            float lineHeight = readerContext.getLineHeight();
            // Places the baseline inside each line box: at a 40 px text size the line height is 64
            // and the baseline sits 32 + 14 = 46 px below the line top.
            float baseline = lineHeight / 2 + paint.getTextSize() * 0.35f;
            float[] tops = lineTops(page);
            float left = contentLeft();
            for (int i = 0; i < tops.length; i++) {
                TextLine line = page.getMatch(i);
                // An image line is drawn as a framed box one line tall holding the image file's
                // name, centred, and is never highlighted.
                if (line.getImagePath() != null) {
                    String label = new File(line.getImagePath()).getName();
                    canvas.drawRect(left, tops[i], left + readerContext.getPageWidth(), tops[i] + lineHeight, framePaint);
                    canvas.drawText(label, left + (readerContext.getPageWidth() - paint.measureText(label)) / 2, tops[i] + baseline, paint);
                    continue;
                }
                if (withSelection) {
                    // The highlight is drawn before the text so the glyphs stay on top of it.
                    drawHighlight(canvas, line, tops[i], lineHeight);
                }
                canvas.drawText(line.getLineText(), left, tops[i] + baseline, paint);
            }
            if (withSelection && selectionStart != null) {
                // Handles come after all lines so no later line paints over them.
                drawHandle(canvas, page, tops, selectionStart, false);
                drawHandle(canvas, page, tops, selectionEnd, true);
            }
        }
        canvas.restore();
    }

    private void drawHighlight(Canvas canvas, TextLine line, float top, float lineHeight) {
        if (selectionStart == null) {
            return;
        }
        // selectionEnd is always set together with selectionStart, so it is not null here. Lines
        // outside the selected paragraphs are skipped; the first and last paragraphs clamp the
        // range.
        int p = line.getFirstChar().paragraphIndex;
        if (p < selectionStart.paragraphIndex || p > selectionEnd.paragraphIndex) {
            return;
        }
        int from = line.getFirstChar().charIndex;
        int to = line.getEnd().charIndex;
        if (p == selectionStart.paragraphIndex) {
            from = Math.max(from, selectionStart.charIndex);
        }
        if (p == selectionEnd.paragraphIndex) {
            to = Math.min(to, selectionEnd.charIndex);
        }
        if (from > to) {
            return;
        }
        // Both ends are inclusive, hence to + 1: for a line holding characters 10 to 29 of
        // paragraph 5 and a selection from (5, 15) to (7, 2), the rectangle runs from the left
        // edge of character 15 to the right edge of character 29.
        canvas.drawRect(charX(line, from), top, charX(line, to + 1), top + lineHeight, highlightPaint);
    }

    private void drawHandle(Canvas canvas, SearchRange page, float[] tops, TextRange position, boolean end) {
        float[] center = handleCenter(page, tops, position, end);
        if (center != null) {
            canvas.drawCircle(center[0], center[1], handleRadius, handlePaint);
        }
    }

    /**
     * Where a selection handle hangs: under the left edge of the first selected character or
     * the right edge of the last. Null when the character is not on the page.
     */
    private float[] handleCenter(SearchRange page, float[] tops, TextRange position, boolean end) {
        for (int i = 0; i < tops.length; i++) {
            TextLine line = page.getMatch(i);
            if (line.getFirstChar().paragraphIndex == position.paragraphIndex
                    && line.getFirstChar().charIndex <= position.charIndex
                    && line.getEnd().charIndex >= position.charIndex) {
                // The end handle sits at the right edge of its character, hence + 1; on an image
                // line both sit at the content's left edge. Vertically the circle hangs one radius
                // below the line's bottom.
                float x = line.getImagePath() != null ? contentLeft() : charX(line, position.charIndex + (end ? 1 : 0));
                return new float[]{x, tops[i] + readerContext.getLineHeight() + handleRadius};
            }
        }
        return null;
    }

    private float contentLeft() {
        return getPaddingLeft() + marginX;
    }

    /**
     * The top of each line of the page in view coordinates.
     */
    private float[] lineTops(SearchRange page) {
        float[] tops = new float[page.getLines().size()];
        float y = getPaddingTop() + marginY;
        for (int i = 0; i < tops.length; i++) {
            tops[i] = y;
            // Each line adds one line height, plus the paragraph gap after a line that ends a
            // paragraph: with marginY 48, no padding, line height 64 and gap 20, where the second
            // line ends a paragraph, the tops are 48, 112 and 196.
            y += readerContext.getLineHeight() + (page.getMatch(i).isParagraphEnd() ? readerContext.getParagraphGap() : 0);
        }
        return tops;
    }

    /**
     * The x of the left edge of a character of the line (the line's end for one past it).
     */
    private float charX(TextLine line, int charIndex) {
        String text = line.getLineText();
        // The count is clamped to the line, so an index before the line gives its left edge and
        // one past its last character gives its right edge.
        int count = Math.max(0, Math.min(text.length(), charIndex - line.getFirstChar().charIndex));
        return contentLeft() + readerContext.getPaint().measureText(text, 0, count);
    }

    /**
     * The character under a point of the current page, taking the nearest line above or below.
     */
    private TextRange charAt(float x, float y) {
        SearchRange page = readerContext.getSearchContext().getCurrentRange();
        if (page == null || !page.hasData()) {
            return null;
        }
        TextLine line = page.getMatch(lineAt(page, y));
        String text = line.getLineText();
        // An empty line has no character to measure, so its first position is returned.
        if (text.isEmpty()) {
            return line.getFirstChar();
        }
        // breakText counts the characters that fit between the content's left edge and x, which is
        // the index of the character under x; the clamp maps points past the line's end to its
        // last character.
        int count = readerContext.getPaint().breakText(text, true, Math.max(0, x - contentLeft()), null);
        return new TextRange(line.getFirstChar().paragraphIndex, line.getFirstChar().charIndex + Math.min(count, text.length() - 1));
    }

    private int lineAt(SearchRange page, float y) {
        float[] tops = lineTops(page);
        for (int i = tops.length - 1; i > 0; i--) {
            if (y >= tops[i]) {
                return i;
            }
        }
        return 0;
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (turnAnimator != null) {
                    // A new touch first settles any running turn, so the gesture starts from a
                    // page at rest.
                    turnAnimator.end();
                }
                downX = x;
                downY = y;
                moved = false;
                pageDrag = false;
                // Handles are hit-tested only when a selection exists; grabbing one replaces the
                // long-press timer.
                draggingHandle = selectionStart != null ? handleAt(x, y) : 0;
                if (draggingHandle != 0) {
                    disallowIntercept();
                    if (sliderListener != null) {
                        sliderListener.onSliderStart();
                    }
                } else {
                    handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingHandle != 0) {
                    moveSelection(x, y);
                    return true;
                }
                // The slop test runs once per gesture. With no selection, a mostly horizontal move
                // starts a page drag, forward when the finger goes left; with a selection, moves
                // never turn pages.
                if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
                    moved = true;
                    handler.removeCallbacks(longPressRunnable);
                    if (selectionStart == null && Math.abs(x - downX) > Math.abs(y - downY)) {
                        startDrag(x < downX);
                    }
                }
                if (pageDrag) {
                    TxtReaderContext.PageTurn turn = readerContext.getPageTurn();
                    // If startDrag found no page in that direction, no turn is set and the drag
                    // stops here.
                    if (turn.getTarget() == null) {
                        pageDrag = false;
                    } else {
                        // The offset is held to the turn's direction: a forward drag only goes
                        // left of the down point and holds flat at 0 if the finger comes back past
                        // it, instead of switching to a backward turn.
                        turn.offset = turn.forward ? Math.min(0, x - downX) : Math.max(0, x - downX);
                        invalidate();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                handler.removeCallbacks(longPressRunnable);
                // A selection made by long press arrives here with the end handle grabbed, so
                // releasing reports the selected text.
                if (draggingHandle != 0) {
                    draggingHandle = 0;
                    settleSelection();
                } else if (pageDrag) {
                    pageDrag = false;
                    // The turn completes when dragged more than a fifth of the width (216 px on a
                    // 1080 px view), otherwise it slides back.
                    animateTurn(Math.abs(readerContext.getPageTurn().offset) > getWidth() / 5f);
                } else if (!moved) {
                    onTap(x, y);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture never taps and never completes a drag.
                handler.removeCallbacks(longPressRunnable);
                if (draggingHandle != 0) {
                    draggingHandle = 0;
                    settleSelection();
                } else if (pageDrag) {
                    pageDrag = false;
                    animateTurn(false);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * With no neighbour in that direction no drag starts; moved is already true, so the release
     * does nothing.
     */
    private void startDrag(boolean forward) {
        TxtReaderContext.PageData data = readerContext.getSearchContext();
        SearchRange target = forward ? data.getNextPage() : data.getPreviousPage();
        if (target == null || !target.hasData()) {
            return;
        }
        TxtReaderContext.PageTurn turn = readerContext.getPageTurn();
        turn.setTarget(target);
        turn.forward = forward;
        pageDrag = true;
        disallowIntercept();
    }

    private void disallowIntercept() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onTap(float x, float y) {
        // While a selection is shown, any tap only clears it.
        if (selectionStart != null) {
            clearSelection();
            return;
        }
        SearchRange page = readerContext.getSearchContext().getCurrentRange();
        if (page != null && page.hasData() && pageImageClickListener != null) {
            int index = lineAt(page, y);
            TextLine line = page.getMatch(index);
            float top = lineTops(page)[index];
            // lineAt maps points below the text to the last line, so the y range check makes only
            // a tap on the image box itself open the image.
            if (line.getImagePath() != null && y >= top && y <= top + readerContext.getLineHeight()) {
                pageImageClickListener.onImageClick(line.getImagePath());
                return;
            }
        }
        // The width is split in thirds: on a 1080 px view x 300 gives 0.28 and turns back, x 800
        // gives 0.74 and turns forward; a zero width counts as the middle.
        float fraction = getWidth() == 0 ? 0.5f : x / getWidth();
        if (fraction < 1 / 3f) {
            turnPage(false);
        } else if (fraction > 2 / 3f) {
            turnPage(true);
        } else if (centerAreaClickListener != null && !centerAreaClickListener.onCenterClick(fraction)) {
            centerAreaClickListener.onCenterPress(fraction);
        }
    }

    /**
     * 1 or 2 when the point is on the start or end handle, else 0.
     */
    private int handleAt(float x, float y) {
        SearchRange page = readerContext.getSearchContext().getCurrentRange();
        if (page == null || !page.hasData()) {
            return 0;
        }
        float[] tops = lineTops(page);
        // Handles accept touches within three radii of their centre, wider than the drawn circle.
        float reach = handleRadius * 3;
        float[] start = handleCenter(page, tops, selectionStart, false);
        float[] end = handleCenter(page, tops, selectionEnd, true);
        // The end handle is tested first, so when both overlap, as on a one-character selection,
        // the end is picked.
        if (end != null && Math.hypot(x - end[0], y - end[1]) <= reach) {
            return 2;
        }
        if (start != null && Math.hypot(x - start[0], y - start[1]) <= reach) {
            return 1;
        }
        return 0;
    }

    private void moveSelection(float x, float y) {
        TextRange position = charAt(x, y);
        if (position == null || selectionStart == null) {
            return;
        }
        if (draggingHandle == 1) {
            selectionStart = position;
        } else {
            selectionEnd = position;
        }
        // Dragging one end past the other swaps them to keep start before end, and 3 -
        // draggingHandle switches the grab between 1 and 2 so the finger keeps the end it now
        // holds.
        if (selectionStart.compareTo(selectionEnd) > 0) {
            TextRange swap = selectionStart;
            selectionStart = selectionEnd;
            selectionEnd = swap;
            draggingHandle = 3 - draggingHandle;
        }
        notifySelectionChanging(position);
        invalidate();
    }

    private void notifySelectionChanging(TextRange position) {
        if (sliderListener != null) {
            // The slider listener gets the finger's character, the selection listener the whole
            // range and its text, on every move.
            sliderListener.onSliderSelected(position);
        }
        if (textSelectListener != null) {
            textSelectListener.onRangeChanged(selectionStart, selectionEnd);
            textSelectListener.onTextChanged(getSelectedText());
        }
    }

    private void settleSelection() {
        if (selectionStart == null) {
            return;
        }
        // Called when a handle is released, with the final text for both listeners.
        String text = getSelectedText();
        if (textSelectListener != null) {
            textSelectListener.onTextSelected(text);
        }
        if (sliderListener != null) {
            sliderListener.onSliderChanged(text);
        }
    }

    /**
     * The selected text, paragraphs joined by line breaks; image paragraphs are left out.
     */
    private String getSelectedText() {
        TxtBook book = readerContext.getBook();
        if (book == null || selectionStart == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // Stops at the book's last paragraph even if the selection names a later one.
        for (int p = selectionStart.paragraphIndex; p <= selectionEnd.paragraphIndex && p < book.getParagraphCount(); p++) {
            if (book.getImagePath(p) != null) {
                continue;
            }
            String paragraph = book.getParagraph(p);
            int from = p == selectionStart.paragraphIndex ? selectionStart.charIndex : 0;
            // The end character is inclusive, so its index gets + 1: a selection from (3, 5) to
            // (4, 2) yields paragraph 3 from character 5 on, a line break, then characters 0 to 2
            // of paragraph 4.
            int to = p == selectionEnd.paragraphIndex ? selectionEnd.charIndex + 1 : paragraph.length();
            if (text.length() > 0) {
                text.append('\n');
            }
            // Both bounds are clamped to the paragraph's length, so positions past its end add
            // nothing.
            text.append(paragraph, Math.min(from, paragraph.length()), Math.min(to, paragraph.length()));
        }
        return text.toString();
    }
}
