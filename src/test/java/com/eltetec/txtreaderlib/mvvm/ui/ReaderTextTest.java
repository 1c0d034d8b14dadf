/*
 * Checks text selection and font choice in the reader. The first test builds a long press by hand
 * from timed MotionEvents and compares the selected-character count with the copied clipboard
 * text. The second writes a font file and the saved font list before opening the book, then
 * selects, reverts and deletes that font through the font panel's RecyclerView.
 */
package com.eltetec.txtreaderlib.mvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.txtreaderlib.databinding.ViewMenuBottom2Binding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import model.TypefaceItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp")
public class ReaderTextTest extends ReaderTestBase {

    @Test
    public void selectsAndCopiesText() throws Exception {
        open(book("book.txt", chapters(2)));
        View v = reader();
        float y = v.getHeight() * 0.3f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.2f, y, 0));
        // A full second of looper time between down and move lets the touch count as a long press
        // rather than a tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The move and up events fall after that second and drag the selection from 20 to 60
        // percent of the width along one line.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_MOVE, v.getWidth() * 0.6f, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, v.getWidth() * 0.6f, y, 0));
        idle();
        assertEquals(View.VISIBLE, activity.binding.textViewEight.getVisibility());
        String count = activity.binding.textViewOne.getText().toString();
        // The label must report a positive count of selected characters; the message shows the
        // actual text when it does not match.
        assertTrue(count, count.matches("已选择[1-9]\\d*个字"));

        activity.binding.textViewEight.performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying must put exactly as many characters on the clipboard as the label counted, then
        // hide the copy button.
        assertEquals(count.replaceAll("\\D", ""), String.valueOf(clipboard.getText().length()));
        assertEquals(View.GONE, activity.binding.textViewEight.getVisibility());
    }

    @Test
    public void choosesAndDeletesAFont() throws Exception {
        // The font file and the saved list are written before open, so the panel finds two
        // entries: the selected system font and kai.
        File dir = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "typeface");
        dir.mkdirs();
        File font = new File(dir, "kai.ttf");
        // Only the file's existence is checked later, after deletion.
        java.nio.file.Files.write(font.toPath(), new byte[64]);
        TypefaceItem.save(org.robolectric.RuntimeEnvironment.getApplication(), Arrays.asList(
                new TypefaceItem("系统字体", "", true), new TypefaceItem("kai", font.getPath(), false)));
        open(book("book.txt", chapters(2)));
        openMenus();
        ViewMenuBottom2Binding menu = activity.binding.menuBottom2Binding;
        menu.bottomPanelToggle.performClick();
        menu.fontNameText.performClick();
        idle();
        RecyclerView list = menu.typefaceList;
        list.measure(0, 0);
        // Laid out at 600 by 400 so both rows get view holders.
        list.layout(0, 0, 600, 400);
        assertEquals(2, list.getAdapter().getItemCount());

        // Choosing row 1 shows its name, saves it as selected and sets a typeface other than
        // Typeface.DEFAULT.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertEquals("kai", menu.fontNameText.getText().toString());
        assertTrue(TypefaceItem.loadAll(activity).get(1).isSelected());
        assertNotSame(Typeface.DEFAULT, reader().getTxtReaderContext().getSettings().typeface);

        // Row 0 brings back Typeface.DEFAULT.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertSame(Typeface.DEFAULT, reader().getTxtReaderContext().getSettings().typeface);
        // The long click must show the delete icon; the list is laid out again so the rebound row
        // can be found.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        list.layout(0, 0, 600, 400);
        View delete = list.findViewHolderForAdapterPosition(1).itemView.findViewById(com.eltetec.txtreaderlib.R.id.img_del);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Deleting must remove the file from disk, from the saved list and from the adapter.
        delete.performClick();
        idle();
        assertFalse(font.exists());
        assertEquals(1, TypefaceItem.loadAll(activity).size());
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
