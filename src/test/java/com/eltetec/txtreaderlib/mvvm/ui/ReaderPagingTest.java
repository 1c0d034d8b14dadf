/*
 * Checks paging in HwTxtPlayActivity. Taps on the right and left tenths of the reader step forward
 * and back, and a text handed over in the intent opens without a file. The progress seek bar jumps
 * into the book, and the reading position survives closing and reopening the same file. Positions
 * are compared as the paragraph:char strings from pageStart.
 */
package com.eltetec.txtreaderlib.mvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp")
public class ReaderPagingTest extends ReaderTestBase {

    @Test
    public void opensOnTheFirstPageAndTurnsPagesByTaps() throws Exception {
        open(book("book.txt", chapters(3)));
        // The top bar shows the file name without its extension.
        assertEquals("book", activity.binding.menuTopBinding.labelEnd.getText().toString());
        assertEquals("0:0", pageStart());
        assertEquals("第1章 标题1", activity.binding.linearLayout2.getText().toString());
        tap(0.9f, 0.5f);
        String second = pageStart();
        // Each right tap must change the start; the two left taps must then retrace the same
        // positions back to 0:0.
        assertNotEquals("0:0", second);
        tap(0.9f, 0.5f);
        assertNotEquals(second, pageStart());
        tap(0.1f, 0.5f);
        assertEquals(second, pageStart());
        tap(0.1f, 0.5f);
        assertEquals("0:0", pageStart());
    }

    @Test
    public void opensATextHandedOver() {
        // Built directly rather than through open, since no file exists; the loading cover turning
        // GONE marks the text as ready.
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), HwTxtPlayActivity.class);
        intent.putExtra("ContentStr", chapters(1));
        activity = org.robolectric.Robolectric.buildActivity(HwTxtPlayActivity.class, intent).setup().get();
        waitFor(() -> activity.binding.accentBackgroundLayout.getVisibility() == android.view.View.GONE);
        assertEquals("第1章 标题1", activity.binding.linearLayout2.getText().toString());
    }

    @Test
    public void seeksByTheProgressBar() throws Exception {
        open(book("book.txt", chapters(3)));
        openMenus();
        activity.binding.menuBottom2Binding.navigationToggle.performClick();
        idle();
        // Half of a three-chapter book lands in chapter 2. The progress text may begin with 4 or
        // 5, depending on where page boundaries fall.
        drag(activity.binding.menuBottom2Binding.progressSeekBar, 0.5f);
        assertEquals("第2章 标题2", activity.binding.linearLayout2.getText().toString());
        assertTrue(activity.binding.textViewFive.getText().toString().startsWith("4")
                || activity.binding.textViewFive.getText().toString().startsWith("5"));
    }

    @Test
    public void keepsTheReadingPositionBetweenOpens() throws Exception {
        File file = book("kept.txt", chapters(3));
        open(file);
        tap(0.9f, 0.5f);
        tap(0.9f, 0.5f);
        String page = pageStart();
        // The activity is torn down completely, so the second open runs a new instance, which must
        // show the same page.
        controller.pause().stop().destroy();
        open(file);
        assertEquals(page, pageStart());
    }
}
