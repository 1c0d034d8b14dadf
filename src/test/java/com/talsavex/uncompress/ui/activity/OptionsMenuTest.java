/*
 * Drives the main file list screen through its options menu under Robolectric. Each test launches
 * the screen, picks a menu item, fills in and confirms any dialog it opens, then checks the
 * current path, the breadcrumb tabs or the listed names. The fixture folder under root and the
 * helpers for launching, menus, dialogs and listing come from ScreenTestBase. The bookmark test
 * also reads AppSettings to see the saved entry, then launches the screen again to reach the
 * bookmark through the drawer.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The options menu's jobs and the drawer's bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest extends ScreenTestBase {

    @Test
    public void jumpToATypedPath() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        menu(activity, R.id.action_go_to_path);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_path)).setText(new File(root, "Music/album").getPath());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(new File(root, "Music/album").getPath(), activity.browser.getCurrentPath());
        // The tabs start with the full root path, followed by one tab for each folder name below
        // it.
        assertEquals(List.of(root.getPath(), "Music", "album"), tabs(activity));
        // Back goes up one level to the parent folder rather than returning to root, where the
        // screen was before the jump, so the listing shows Music's contents.
        activity.onBackPressed();
        assertEquals(new File(root, "Music").getPath(), activity.browser.getCurrentPath());
        assertEquals(List.of("album", "song.mp3"), names(activity));
    }

    @Test
    public void searchByName() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        menu(activity, R.id.action_search);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("zip");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Only a.zip matches the typed text "zip", so the search narrows the listing to that one
        // name.
        assertEquals(List.of("a.zip"), names(activity));
    }

    @Test
    public void sortOrdersFromTheMenu() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        menu(activity, R.id.action_sort_size);
        // Sorting by size still keeps the folder Music ahead of both files.
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity));
        // The menu choice is saved to AppSettings as well as applied to the list.
        assertEquals(81, AppSettings.getSortType());
        menu(activity, R.id.action_sort_extension);
        // By extension, txt sorts before zip, which swaps the two files while Music stays first.
        assertEquals(List.of("Music", "b.txt", "a.zip"), names(activity));
    }

    @Test
    public void bookmarkAFolderAndJumpBackToIt() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        click(activity, "Music");
        menu(activity, R.id.action_bookmark);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        // Bookmark slot 0 holds the folder's full path as its name.
        assertEquals(new File(root, "Music").getPath(), AppSettings.getBookmarkName(0));

        // A fresh screen is launched, so the bookmark has to come from the saved settings and not
        // from the first screen.
        activity = launch(new Intent(Intent.ACTION_MAIN));
        RecyclerView drawer = activity.findViewById(R.id.recycler_view);
        // The drawer must be measured and laid out before findViewHolderForAdapterPosition can
        // return a holder.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 800, 1920);
        // With one bookmark saved, position 3 is that bookmark's row.
        drawer.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(new File(root, "Music").getPath(), activity.browser.getCurrentPath());
        assertEquals(List.of("album", "song.mp3"), names(activity));
    }
}
