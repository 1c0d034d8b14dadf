/*
 * Drives the file list screen through its selection menu and checks both the files on disk under
 * root and the names the list then shows. Each test launches the screen, selects rows by name and
 * picks a menu action. Where a confirmation dialog appears, confirm checks its message and presses
 * the positive button. Copy and move come in two routes: pasteIntoDocs uses the clipboard and
 * navigation inside the same screen, while sendToDocs runs the folder picker as a separate
 * activity and feeds its result back. Share, open-with and uninstall are checked on the intents
 * the screen starts.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PathUtils;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.dialog.ProgressDialog2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Delete, copy, move, hide, details, share, open with and uninstall from the selection menu. */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest extends ScreenTestBase {

    /**
     * Docs is made before launching, so the first listing already contains it as a paste or pick
     * target.
     */
    private FileListActivity launchWithDocs() {
        new File(root, "Docs").mkdirs();
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /** Confirms the dialog shown last, checking its message first. */
    private void confirm(FileListActivity activity, int message) {
        // The message is compared before pressing, so a wrong dialog (say, a warning in place of
        // the plain confirmation) fails here instead of running the wrong action.
        AlertDialog dialog = latestDialog();
        assertEquals(activity.getString(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /** Puts the selection on the clipboard, opens Docs and pastes there. */
    private void pasteIntoDocs(FileListActivity activity, int action, int message) {
        // Both a folder and a file are selected, so the paste must carry a folder's contents as
        // well as a single file.
        select(activity, "Music", "b.txt");
        menu(activity, action);
        // Entering Docs between the copy or move and the paste makes Docs the paste target, and
        // the list then shows Docs' contents.
        click(activity, "Docs");
        menu(activity, R.id.action_paste);
        confirm(activity, message);
    }

    /** Copies or moves the selection into Docs, picked in the folder picker. */
    private void sendToDocs(FileListActivity activity, int action, int message) {
        select(activity, "Music");
        menu(activity, action);
        // The copy-to and move-to actions start the picker for a result, and the picker is built
        // from that same intent, so it receives exactly the request the list screen made.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // This class lacks the picker test's @Before, so that storage setup is run by hand on the
        // same root; without a registered volume the picker could not reach root.
        FileSelectActivityTest storage = new FileSelectActivityTest();
        storage.root = root;
        storage.internalStorage();
        FileSelectActivity picker = Robolectric.buildActivity(FileSelectActivity.class, pick).setup().get();
        click(picker.recyclerView, picker.fileAdapter, "Docs");
        shadowOf(picker).clickMenuItem(R.id.action_select);
        // The picker's result code and intent are handed back to the list screen as if the picker
        // had returned, which brings up the confirmation.
        shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        confirm(activity, message);
    }

    @Test
    public void deleteAfterConfirmation() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "Music", "b.txt");
        menu(activity, R.id.action_delete);
        confirm(activity, R.string.delete_confirm);
        assertFalse(new File(root, "Music").exists());
        assertFalse(new File(root, "b.txt").exists());
        // After deleting Music and b.txt, only a.zip is left of the three rows the fixture lists.
        assertEquals(List.of("a.zip"), names(activity));
        assertEquals(activity.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingTheCameraFolderWarnsFirst() {
        // External storage is marked mounted and its public directory pointed at root, so the DCIM
        // path resolves inside root and shows up as a DCIM folder in the list.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        File camera = new File(PathUtils.getExternalDcimPath(), "Camera");
        camera.mkdirs();
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        click(activity, "DCIM");
        select(activity, "Camera");
        menu(activity, R.id.action_delete);
        // Two dialogs come in a row: the warning comes first and leaves the folder in place, and
        // only the ordinary delete confirmation after it removes the folder.
        confirm(activity, R.string.delete_camera_warning);
        assertTrue(camera.exists());
        confirm(activity, R.string.delete_confirm);
        assertFalse(camera.exists());
    }

    @Test
    public void copyAndPasteWithProgress() {
        FileListActivity activity = launchWithDocs();
        pasteIntoDocs(activity, R.id.action_copy, R.string.copy_confirm);
        // 30 and 200 are the fixture's sizes of song.mp3 and b.txt, so matching lengths show full
        // copies.
        assertEquals(30, new File(root, "Docs/Music/song.mp3").length());
        assertEquals(200, new File(root, "Docs/b.txt").length());
        // A copy leaves the source in place.
        assertTrue(new File(root, "b.txt").exists());
        // The list is now inside Docs, so it shows the two pasted entries.
        assertEquals(List.of("Music", "b.txt"), names(activity));
        // The progress dialog must have been shown at some point, since findFirst().get() throws
        // otherwise, and it must be closed once the copy is done.
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog2).findFirst().get();
        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    /** A folder moved in must not become the target of the files moved with it. */
    @Test
    public void moveAndPaste() {
        FileListActivity activity = launchWithDocs();
        pasteIntoDocs(activity, R.id.action_move, R.string.move_confirm);
        assertEquals(30, new File(root, "Docs/Music/song.mp3").length());
        assertEquals(200, new File(root, "Docs/b.txt").length());
        // Unlike the copy, both sources are gone from root after the move.
        assertFalse(new File(root, "Music").exists());
        assertFalse(new File(root, "b.txt").exists());
        assertEquals(List.of("Music", "b.txt"), names(activity));
    }

    /** A folder copied elsewhere lands in the folder picked, with its contents. */
    @Test
    public void copyToAnotherFolder() {
        FileListActivity activity = launchWithDocs();
        sendToDocs(activity, R.id.action_copyto, R.string.copy_confirm);
        assertEquals(30, new File(root, "Docs/Music/song.mp3").length());
        // The album subfolder is carried over as a folder, not only the files.
        assertTrue(new File(root, "Docs/Music/album").isDirectory());
    }

    @Test
    public void moveToAnotherFolder() {
        FileListActivity activity = launchWithDocs();
        sendToDocs(activity, R.id.action_moveto, R.string.move_confirm);
        assertEquals(30, new File(root, "Docs/Music/song.mp3").length());
        assertFalse(new File(root, "Music").exists());
        // The list stays in root after the picker returns, so it shows root without the moved
        // Music folder.
        assertEquals(List.of("Docs", "a.zip", "b.txt"), names(activity));
    }

    @Test
    public void hideAddsALeadingDot() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "b.txt");
        menu(activity, R.id.action_hide);
        // Hiding and unhiding go through the same menu action and the same confirmation.
        confirm(activity, R.string.hide_show_confirm);
        assertEquals(200, new File(root, ".b.txt").length());
        // The renamed file starts with a dot and drops out of the list, since the show-hidden
        // setting is not on in this test.
        assertEquals(List.of("Music", "a.zip"), names(activity));
    }

    /** Unhiding drops only the leading dot, not the extension's. */
    @Test
    public void unhideDropsTheFirstDot() throws Exception {
        write(new File(root, ".notes.txt"), 7);
        // The show-hidden setting is committed synchronously before launch, so the dotted file is
        // listed and can be selected.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_show_hidden", true).commit();
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, ".notes.txt");
        menu(activity, R.id.action_hide);
        confirm(activity, R.string.hide_show_confirm);
        // Example: .notes.txt becomes notes.txt and keeps its 7 bytes, rather than losing the dot
        // before txt.
        assertEquals(7, new File(root, "notes.txt").length());
        assertTrue(names(activity).contains("notes.txt"));
    }

    @Test
    public void detailsShowNameAndSize() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "b.txt");
        menu(activity, R.id.action_details);
        // The details appear as the latest dialog, where the fixture's 200-byte b.txt must read
        // 200 B.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("b.txt", ((TextView) sheet.findViewById(R.id.name_text)).getText().toString());
        assertEquals("200 B", ((TextView) sheet.findViewById(R.id.size_text)).getText().toString());
    }

    @Test
    public void shareAndOpenWithHandOverAContentUri() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "b.txt");
        menu(activity, R.id.action_share);
        // Share starts a chooser. Its wrapped intent under EXTRA_INTENT is the actual send intent,
        // which carries the file as EXTRA_STREAM.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertProvided((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Open with starts the view intent directly, with the file as its data.
        menu(activity, R.id.action_open_with);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertProvided(view.getData());
    }

    /**
     * Both routes must hand over a content URI from the app's file provider rather than a file
     * path; the path only needs to end in the file's name.
     */
    private static void assertProvided(Uri uri) {
        assertEquals("content", uri.getScheme());
        assertEquals("com.talsavex.uncompress.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/b.txt"));
    }

    @Test
    public void uninstallRemovesTheAppsRow() {
        // The fake app is installed before launch so the list can offer it as a row.
        installApp("com.example.notes", "Notes");
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        // After openCategory(22) the list holds the installed app's row, which is selected by its
        // label.
        activity.openCategory(22);
        select(activity, "Notes");
        menu(activity, R.id.action_uninstall);
        ShadowActivity.IntentForResult delete = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_DELETE, delete.intent.getAction());
        assertEquals("package:com.example.notes", delete.intent.getDataString());
        // The uninstall is started for a result with request code 3, and that result is delivered
        // below.
        assertEquals(3, delete.requestCode);
        // The package is removed before the result arrives, so the reload the result triggers no
        // longer finds it; the selection is cleared as well.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage("com.example.notes");
        shadowOf(activity).receiveResult(delete.intent, Activity.RESULT_OK, null);
        assertFalse(names(activity).contains("Notes"));
        assertEquals(0, activity.adapter.getSelectedCount());
    }
}
