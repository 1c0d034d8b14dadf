/*
 * Tests the picker activity that returns either one folder or a list of files to whoever started
 * it. An intent carrying a start path and a show-files flag sets the mode. Without files, the
 * select menu returns the current folder's path. With files, rows toggle a selection, and the
 * select menu returns the chosen items but finishes only once something is chosen. A breadcrumb of
 * tabs above the list moves back up the path, and its first tab leads to the storage volumes,
 * which is why each test here first registers root as the primary volume.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** The folder and file picker: its two modes, breadcrumb, storage roots, new folder, bookmarks, route. */
@RunWith(RobolectricTestRunner.class)
public class FileSelectActivityTest extends ScreenTestBase {

    /**
     * The picker finds its roots through StorageManager, so root is added as a mounted, emulated
     * primary volume; FileOperationsTest calls this on a fresh instance for the same reason.
     */
    @Before
    public void internalStorage() {
        StorageManager storage = (StorageManager) RuntimeEnvironment.getApplication().getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("primary", root, "internal", UserHandle.getUserHandleForUid(0), "mounted")
                .setIsPrimary(true).setIsEmulated(true).build());
    }

    /**
     * key_filepath is the folder to open, and key_showfile chooses between picking folders (false)
     * and picking files (true).
     */
    static FileSelectActivity pick(String path, boolean showFile) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileSelectActivity.class)
                .putExtra("key_filepath", path).putExtra("key_showfile", showFile);
        return Robolectric.buildActivity(FileSelectActivity.class, intent).setup().get();
    }

    /**
     * The tab strip's first child holds the tabs in order, with index 0 being the storage-root
     * tab; the text to click sits inside each tab.
     */
    static TextView tab(FileSelectActivity activity, int index) {
        return ((ViewGroup) activity.mTabView.getChildAt(0)).getChildAt(index).findViewById(R.id.item_tag_name);
    }

    static void select(FileSelectActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_select);
    }

    @Test
    public void picksAFolder() {
        FileSelectActivity activity = pick(root.getPath(), false);
        // Folder mode lists only Music and leaves the files out; the tabs are the root tab and
        // root's path.
        assertEquals(List.of("根目录", root.getPath()), tabs(activity.mTabView));
        assertEquals(List.of("Music"), names(activity.fileAdapter));
        click(activity.recyclerView, activity.fileAdapter, "Music");
        assertEquals(List.of("album"), names(activity.fileAdapter));
        // Selecting after entering Music returns Music's path with RESULT_OK and closes the
        // picker.
        select(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(new File(root, "Music").getPath(), shadowOf(activity).getResultIntent().getStringExtra("key_filepath"));
    }

    @Test
    public void picksFiles() {
        FileSelectActivity activity = pick(root.getPath(), true);
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity.fileAdapter));
        // With no file chosen, the select menu does nothing and the picker stays open.
        select(activity);
        assertFalse(activity.isFinishing());
        // Clicks toggle the selection: a.zip on, b.txt on, a.zip off again, so only b.txt is left
        // in the list returned under key_fileitemlist.
        click(activity.recyclerView, activity.fileAdapter, "a.zip");
        click(activity.recyclerView, activity.fileAdapter, "b.txt");
        click(activity.recyclerView, activity.fileAdapter, "a.zip");
        select(activity);
        List<FileItem> picked = (List<FileItem>) shadowOf(activity).getResultIntent().getSerializableExtra("key_fileitemlist");
        assertEquals(1, picked.size());
        assertEquals(new File(root, "b.txt").getPath(), picked.get(0).getPath());
    }

    @Test
    public void breadcrumbTabsStepBackUpToTheStorageRoots() {
        // Opening at Music/album gives four tabs: the root tab, root's path, Music and album.
        FileSelectActivity activity = pick(new File(root, "Music/album").getPath(), true);
        assertEquals(List.of("根目录", root.getPath(), "Music", "album"), tabs(activity.mTabView));
        // Tab 2 is Music. Clicking it lists Music and drops the album tab, which leaves three
        // tabs.
        tab(activity, 2).performClick();
        assertEquals(List.of("album", "song.mp3"), names(activity.fileAdapter));
        assertEquals(3, tabs(activity.mTabView).size());
        // Tab 0 lists the storage volumes, here only the one registered in internalStorage.
        // Entering that volume shows its label, not its path, as the second tab.
        tab(activity, 0).performClick();
        assertEquals(List.of("内置存储"), names(activity.fileAdapter));
        click(activity.recyclerView, activity.fileAdapter, "内置存储");
        assertEquals(List.of("根目录", "内置存储"), tabs(activity.mTabView));
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity.fileAdapter));
    }

    /**
     * The name checks below share this helper. It returns the dialog so callers can see whether
     * the dialog stayed open.
     */
    AlertDialog newFolder(FileSelectActivity activity, String name) {
        activity.findViewById(R.id.add_folder).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.folder_name)).setText(name);
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void newFolderChecksTheName() {
        FileSelectActivity activity = pick(root.getPath(), false);
        // An empty name keeps the dialog open and puts an error on the input field instead of a
        // toast; the dialog is dismissed by hand before the next try.
        AlertDialog dialog = newFolder(activity, "");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.warn_mkdir_no_name), ((TextInputLayout) dialog.findViewById(R.id.input_layout)).getError());
        dialog.dismiss();
        // Music already exists as a folder and b.txt as a file; each gives its own warning and
        // creates nothing.
        newFolder(activity, "Music");
        assertEquals(activity.getString(R.string.warn_dir_already_exists), ShadowToast.getTextOfLatestToast());
        newFolder(activity, "b.txt");
        assertEquals(activity.getString(R.string.warn_file_name_illegal), ShadowToast.getTextOfLatestToast());
        // A valid name closes the dialog, creates the folder and relists, so New joins Music in
        // folder mode.
        assertFalse(newFolder(activity, "New").isShowing());
        assertEquals(activity.getString(R.string.msg_mkdir_succeeded), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(root, "New").isDirectory());
        assertEquals(List.of("Music", "New"), names(activity.fileAdapter));
    }

    @Test
    public void bookmarkJumpsToItsFolder() {
        // The bookmark settings are written before the picker opens so that its bookmark menu can
        // read them.
        AppSettings.setBookmarkNum(2);
        AppSettings.setBookmarkName(1, new File(root, "Music/album").getPath());
        FileSelectActivity activity = pick(root.getPath(), true);
        shadowOf(activity).clickMenuItem(R.id.action_bookmark);
        // The bookmark list dialog is read only after the main looper has run the queued work that
        // shows it.
        shadowOf(Looper.getMainLooper()).idle();
        // Its first item opens Music/album, which gives the same four tabs as opening there
        // directly.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(List.of("根目录", root.getPath(), "Music", "album"), tabs(activity.mTabView));
        tab(activity, 2).performClick();
        assertEquals(List.of("album", "song.mp3"), names(activity.fileAdapter));
    }

    @Test
    public void theReaderImportsAFontThroughThePicker() throws IOException {
        write(new File(root, "kai.ttf"), 64);
        // A bare activity stands in as the caller that starts the reader, and the reader is built
        // from the intent that caller started.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        HwTxtPlayActivity.start(caller, new File(root, "b.txt").getPath());
        HwTxtPlayActivity reader = Robolectric.buildActivity(HwTxtPlayActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        reader.openFileSelector();
        // The reader opens the picker for a result with request code 10086. The picker is built
        // from that same intent, so it gets the reader's extras.
        ShadowActivity.IntentForResult started = shadowOf(reader).getNextStartedActivityForResult();
        assertEquals(10086, started.requestCode);
        FileSelectActivity picker = Robolectric.buildActivity(FileSelectActivity.class, started.intent).setup().get();
        click(picker.recyclerView, picker.fileAdapter, "kai.ttf");
        select(picker);
        shadowOf(reader).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Delivering the picker's result makes the reader copy the chosen 64-byte font into
        // typeface under its external files folder.
        assertEquals(64, new File(reader.getExternalFilesDir(null), "typeface/kai.ttf").length());
    }
}
