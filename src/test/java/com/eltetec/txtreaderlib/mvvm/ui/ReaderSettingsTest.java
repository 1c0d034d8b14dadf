/*
 * Drives the reader's bottom settings panel: text size, bold, page-turn styles, color themes with
 * night mode, brightness, automatic page turning and importing a font through FileSelectActivity.
 * The settings helper opens the menus and toggles the bottom panel. Each test then reads back the
 * TxtReaderContext settings, the view model's LiveData or the window attributes. Timed behaviour
 * is driven by idling the main looper for set durations.
 */
package com.eltetec.txtreaderlib.mvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.txtreaderlib.R;
import com.eltetec.txtreaderlib.databinding.ViewMenuBottom2Binding;
import com.eltetec.txtreaderlib.main.TxtReaderContext;
import com.eltetec.txtreaderlib.mvvm.model.HwTxtPlayerViewModel;
import com.talsavex.uncompress.ui.activity.FileSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp")
public class ReaderSettingsTest extends ReaderTestBase {

    /**
     * Opens the menus, then toggles the bottom panel, idling so the panel is bound before the
     * caller clicks inside it.
     */
    private ViewMenuBottom2Binding settings() {
        openMenus();
        ViewMenuBottom2Binding menu = activity.binding.menuBottom2Binding;
        menu.bottomPanelToggle.performClick();
        idle();
        return menu;
    }

    @Test
    public void changesTextSizeBoldAndPageTurnMode() throws Exception {
        open(book("book.txt", chapters(2)));
        // The settings object is fetched once and read after each click, so the clicks must change
        // this same object.
        TxtReaderContext.ReaderSettings s = reader().getTxtReaderContext().getSettings();
        ViewMenuBottom2Binding menu = settings();
        int size = reader().getTextSize();
        tap(0.9f, 0.5f);
        // The start of the second page is taken at the default size, and then the view returns to
        // page one.
        model.TextRange secondPage = reader().getTxtReaderContext().getSearchContext().getCurrentRange().getStart();
        tap(0.1f, 0.5f);
        // This view enlarges the text by 2.
        menu.tvItemAutoScrollTitle.performClick();
        assertEquals(size + 2, reader().getTextSize());
        assertEquals(String.valueOf(size + 2), menu.tvItem3.getText().toString());
        tap(0.9f, 0.5f);
        // At the larger size less text fits on a page, so the second page now starts earlier than
        // the one taken before.
        assertTrue(reader().getTxtReaderContext().getSearchContext().getCurrentRange().getStart().compareTo(secondPage) < 0);
        // Each press of this view shrinks by 2, taking the size from size + 2 to size - 2.
        menu.tvItemBack.performClick();
        menu.tvItemBack.performClick();
        assertEquals(size - 2, reader().getTextSize());

        menu.tvItem2.performClick();
        assertTrue(s.bold);
        // While bold is on, the label offers the regular font instead.
        assertEquals("常规字体", menu.tvItem2.getText().toString());
        menu.tvItem2.performClick();
        assertFalse(s.bold);

        // The style views map to modes out of their order: one gives 2, three gives 3, two gives
        // 1.
        menu.styleOneView.performClick();
        assertEquals(2, s.pageTurnMode);
        menu.styleThreeView.performClick();
        assertEquals(3, s.pageTurnMode);
        menu.styleTwoView.performClick();
        assertEquals(1, s.pageTurnMode);
    }

    @Test
    public void appliesThemesNightModeAndBrightness() throws Exception {
        open(book("book.txt", chapters(2)));
        // The provider returns the same ViewModel the activity holds for this owner, so its
        // LiveData reflects the panel's clicks.
        HwTxtPlayerViewModel viewModel = new ViewModelProvider(activity).get(HwTxtPlayerViewModel.class);
        ViewMenuBottom2Binding menu = settings();
        menu.dotView2.performClick();
        idle();
        assertEquals(Color.parseColor("#F5E9C9"), reader().getBackgroundColor());
        assertFalse(viewModel.isNightMode.getValue());
        // The fourth theme dot turns night mode on and changes the back icon drawable as well as
        // the background.
        menu.dotView4.performClick();
        idle();
        assertEquals(Color.parseColor("#1B1B1B"), reader().getBackgroundColor());
        assertTrue(viewModel.isNightMode.getValue());
        assertEquals(R.drawable.ic_back_w, (int) viewModel.backIcon.getValue());

        // the day/night switch puts the last theme on and back
        menu.imgTool5.performClick();
        idle();
        assertEquals(Color.parseColor("#37474F"), reader().getBackgroundColor());
        assertTrue(viewModel.customTheme.getValue());
        menu.imgTool5.performClick();
        idle();
        assertEquals(Color.parseColor("#1B1B1B"), reader().getBackgroundColor());

        // The wide tolerance allows for the thumb landing off the exact fraction.
        drag(menu.brightnessSeekBar, 0.8f);
        assertEquals(0.8f, activity.getWindow().getAttributes().screenBrightness, 0.06f);
        // This view must turn the night switch on and set the window brightness to 0.2.
        menu.tvItemAutoScrollStop.performClick();
        assertTrue(menu.nightModeSwitch.isChecked());
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
    }

    @Test
    public void turnsPagesByItselfUntilStopped() throws Exception {
        open(book("book.txt", chapters(3)));
        ViewMenuBottom2Binding menu = settings();
        // Starts automatic page turning; 11 seconds of looper time must turn at least one page.
        menu.tvItemShowBtnPageSetting.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        String turned = pageStart();
        assertNotEquals("0:0", turned);
        // Stops it; a further 30 seconds must leave the page where it was.
        menu.tvItemSimulator.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(turned, pageStart());
    }

    /**
     * Importing the same font twice must list it only once after the font list is closed and
     * reopened.
     */
    @Test
    public void importedFontIsListedOnceWhenThePanelReopens() throws Exception {
        open(book("book.txt", chapters(1)));
        ViewMenuBottom2Binding menu = settings();
        menu.fontNameText.performClick();
        com.talsavex.uncompress.bean.FileItem font = new com.talsavex.uncompress.bean.FileItem();
        font.setPath(book("kai.ttf", "font").getPath());
        for (int i = 0; i < 2; i++) {
            menu.tvItem4.performClick();
            // Each press starts FileSelectActivity for a result, and the test answers with a list
            // holding the same font item.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(FileSelectActivity.class.getName(), picker.getComponent().getClassName());
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putExtra("key_fileitemlist", new ArrayList<>(List.of(font))));
        }
        // Two clicks on the font name close and reopen the list so its rows are bound afresh.
        menu.fontNameText.performClick();
        idle();
        menu.fontNameText.performClick();
        idle();
        assertEquals(List.of("系统字体", "kai"), fonts(menu));
    }

    /**
     * Lays the list out at 1000 by 2000 so each row has a view holder, then collects each row's
     * font name in adapter order.
     */
    private static List<String> fonts(ViewMenuBottom2Binding menu) {
        RecyclerView list = menu.typefaceList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.text_font)).getText().toString());
        }
        return names;
    }
}
