package com.eltetec.txtreaderlib.mvvm.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import com.eltetec.txtreaderlib.main.TxtReaderView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Opens a book the test wrote with HwTxtPlayActivity.start, on a phone-sized screen, and waits
 * until it is loaded.
 */
public abstract class ReaderTestBase {
    HwTxtPlayActivity activity;
    ActivityController<HwTxtPlayActivity> controller;

    static File book(String name, String text) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file;
    }

    /** A book of chapters "第N章", each of paragraphs long enough to fill a few pages. */
    static String chapters(int count) {
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= count; c++) {
            sb.append("第").append(c).append("章 标题").append(c).append("\n");
            for (int p = 0; p < 30; p++) {
                sb.append("这是第").append(c).append("章的第").append(p).append("段，一段用来排版的正文文字。\n");
            }
        }
        return sb.toString();
    }

    void open(File file) {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        HwTxtPlayActivity.start(caller, file.getPath());
        Intent intent = shadowOf(caller).getNextStartedActivity();
        controller = Robolectric.buildActivity(HwTxtPlayActivity.class, intent);
        activity = controller.setup().get();
        waitFor(() -> activity.binding.accentBackgroundLayout.getVisibility() == View.GONE);
    }

    TxtReaderView reader() {
        return activity.binding.txtReaderView;
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            SystemClock.sleep(5);
        }
    }

    /** The first character of the page shown, as paragraph:char. */
    String pageStart() {
        return reader().getTxtReaderContext().getSearchContext().getCurrentRange().getStart().toString();
    }

    /** Opens the menus with a tap on the middle of the page. */
    void openMenus() {
        tap(0.5f, 0.5f);
    }

    /** A finger dragging the seek bar's thumb from its start to this fraction of its track. */
    void drag(android.widget.SeekBar bar, float fraction) {
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        idle();
    }

    /** A tap on the reader at this fraction of its width and height. */
    void tap(float fx, float fy) {
        View v = reader();
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }
}
