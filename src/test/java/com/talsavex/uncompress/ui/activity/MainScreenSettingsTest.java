/*
 * Checks that the file list screen follows settings changed on the settings screen it opens: keep
 * screen on, search, apps in the drawer, remembering the last folder, and language. It also checks
 * the list after an extract, a cancelled go-to-path, and bookmarks added or removed. A pause and
 * resume, or a fresh launch, makes the main screen read the settings again. The drawer is checked
 * by the visible texts collected from its laid-out recycler view.
 */
package com.talsavex.uncompress.ui.activity;

import static com.talsavex.uncompress.ui.activity.SettingsActivityTest.openSettings;
import static com.talsavex.uncompress.ui.activity.SettingsActivityTest.settingsList;
import static com.talsavex.uncompress.ui.activity.SettingsActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.R;

import net.sf.sevenzipjbinding.SevenZip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The settings the main screen reads, and the slips of its own code, from its controls. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenSettingsTest extends ScreenTestBase {

    /** The main screen as the launcher hands over to it, held by its controller. */
    static ActivityController<FileListActivity> main() {
        // The base launch helper provides the intent the launcher route produces. A second screen
        // is built from that intent so its controller can be paused and resumed.
        return Robolectric.buildActivity(FileListActivity.class, launch(new Intent(Intent.ACTION_MAIN)).getIntent()).setup();
    }

    /** The texts the drawer shows. */
    static List<String> drawer(FileListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // A tall layout binds all drawer rows at once, so none is missing from the texts.
        list.layout(0, 0, 800, 5000);
        List<String> texts = new ArrayList<>();
        collect(list, texts);
        return texts;
    }

    static void collect(View view, List<String> texts) {
        // Hidden texts are skipped, so a drawer row that is present but hidden does not count.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static boolean keptOn(FileListActivity activity) {
        // Example: when FLAG_KEEP_SCREEN_ON is among the window flags, the bitwise and is nonzero,
        // which gives true.
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    static MenuItem search(FileListActivity activity) {
        // The looper runs first so the toolbar menu has been built or updated before the item is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.toolbar.getMenu().findItem(R.id.action_search);
    }

    @Test
    public void keepScreenOnSearchAndAppsFollowTheirSwitches() {
        ActivityController<FileListActivity> main = main();
        FileListActivity activity = main.get();
        assertFalse(keptOn(activity));
        assertTrue(search(activity).isVisible());
        assertFalse(drawer(activity).contains("应用"));
        RecyclerView settings = settingsList(openSettings(activity).get());
        // Each tap flips one switch, and the three asserts below then read the opposite of the
        // first three.
        tap(settings, "保持屏幕常亮");
        tap(settings, "启用搜索");
        tap(settings, "显示应用");
        // Pausing and resuming makes the same screen reread the settings without a relaunch.
        main.pause().resume();
        assertTrue(keptOn(activity));
        assertFalse(search(activity).isVisible());
        assertTrue(drawer(activity).contains("应用"));
    }

    @Test
    public void theFolderLastShownOpensOnlyWhileRemembered() {
        ActivityController<FileListActivity> main = main();
        click(main.get(), "Music");
        // Music is entered and the screen paused, yet a new launch still opens root, since
        // remembering is off.
        main.pause();
        assertEquals(root.getPath(), launch(new Intent(Intent.ACTION_MAIN)).browser.getCurrentPath());
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // value for the next launch.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_remember_filehistory", true).apply();
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(new File(root, "Music").getPath(), activity.browser.getCurrentPath());
        assertEquals(List.of(root.getPath(), "Music"), tabs(activity));
        assertEquals(List.of("album", "song.mp3"), names(activity));
    }

    /** Picks a language on the settings screen opened from the main screen, then starts the main screen again. */
    static FileListActivity pickLanguage(FileListActivity main, String title, String language) {
        tap(settingsList(openSettings(main).get()), title);
        AlertDialog dialog = latestDialog();
        // The language is chosen by its row text in the dialog's own recycler view, then
        // confirmed.
        tap(dialog.findViewById(R.id.recycler_view), language);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    @Test
    public void englishShowsEnglishAndFollowSystemBringsTheSystemsLanguageBack() {
        // The first pick uses the setting's title in the starting language and the second uses the
        // English one, since by then the settings screen is in English.
        FileListActivity english = pickLanguage(launch(new Intent(Intent.ACTION_MAIN)), "语言", "English");
        assertEquals("Search", search(english).getTitle().toString());
        assertTrue(drawer(english).contains("Internal storage"));
        FileListActivity system = pickLanguage(english, "Language", "Follow system");
        assertEquals("搜索", search(system).getTitle().toString());
    }

    @Test
    public void anExtractEndsWithTheListReloadedAndNothingSelected() throws Exception {
        // The 7-Zip native library is initialized only once per process, from the platform JAR
        // into a temporary folder.
        if (!SevenZip.isInitializedSuccessfully()) {
            SevenZip.initSevenZipFromPlatformJAR(Files.createTempDirectory("sevenzip").toFile());
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(root, "docs.zip")))) {
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write(new byte[20]);
        }
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "docs.zip");
        // uninthis extracts into the current folder, so notes.txt appears beside docs.zip, and the
        // selection is cleared afterwards.
        menu(activity, R.id.uninthis);
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(names(activity).contains("notes.txt"));
        assertEquals(0, activity.adapter.getSelectedCount());
    }

    @Test
    public void goToPathCancelledKeepsTheBreadcrumb() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        click(activity, "Music");
        menu(activity, R.id.action_go_to_path);
        // Cancelling the dialog must leave the breadcrumb as it was: root, then Music.
        press(latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(root.getPath(), "Music"), tabs(activity));
    }

    @Test
    public void aBookmarkAddedOrRemovedShowsInTheDrawerAtOnce() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        click(activity, "Music");
        menu(activity, R.id.action_bookmark);
        // Bookmarking Music adds it to the drawer at once, without a relaunch.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(drawer(activity).contains("Music"));
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The test takes drawer position 3 as the new bookmark's row; that row's action button
        // removes the bookmark.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.drawer_action).performClick();
        assertFalse(drawer(activity).contains("Music"));
    }
}
