/*
 * Drives item creation, single and batch rename, and remarks through FileListActivity's floating
 * buttons, menu and dialogs. Each test checks both the files under root and the listed items.
 * Going by the assertions, root starts with Music, a.zip and a 200-byte b.txt. newItemDialog and
 * rename are static so that DataFolderAccessTest can run the same steps inside a document-tree
 * folder.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** New items, rename, batch rename and remark, from the main screen's controls. */
@RunWith(RobolectricTestRunner.class)
public class CreateAndRenameTest extends ScreenTestBase {

    /**
     * Clicks the given floating button, types the name and confirms. It returns the dialog so
     * callers can check whether it stayed open and what error it shows.
     */
    static AlertDialog newItemDialog(FileListActivity activity, int fab, String name) {
        activity.findViewById(fab).performClick();
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void newFolderIsCreatedAndOpened() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        newItemDialog(activity, R.id.fab_new_folder, "Docs");
        assertTrue(new File(root, "Docs").isDirectory());
        // Creating a folder also navigates into it, so the current path becomes the new folder.
        assertEquals(new File(root, "Docs").getPath(), activity.browser.getCurrentPath());
    }

    @Test
    public void newFileIsCreated() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        newItemDialog(activity, R.id.fab_new_file, "todo.txt");
        assertTrue(new File(root, "todo.txt").isFile());
        assertTrue(names(activity).contains("todo.txt"));
    }

    @Test
    public void namesAreChecked() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        // An empty name is rejected inside the dialog: it stays showing and the error appears on
        // the input layout rather than as a toast.
        AlertDialog dialog = newItemDialog(activity, R.id.fab_new_folder, "");
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.enter_name), ((TextInputLayout) dialog.findViewById(R.id.input_layout)).getError());

        // Music already exists as a folder in root, so a folder of that name gives the
        // already_exists toast.
        newItemDialog(activity, R.id.fab_new_folder, "Music");
        assertEquals(activity.getString(R.string.already_exists), ShadowToast.getTextOfLatestToast());

        // b.txt exists as a file, yet the expected toast is invalid_name. The unchanged length of
        // 200 shows the existing file was not overwritten.
        newItemDialog(activity, R.id.fab_new_file, "b.txt");
        assertEquals(activity.getString(R.string.invalid_name), ShadowToast.getTextOfLatestToast());
        assertEquals(200, new File(root, "b.txt").length());
    }

    /**
     * Selects one item and opens action_rename. With a single item selected this gives the plain
     * name dialog; with two selected, as in the batch tests, it gives the rule dialog.
     */
    static void rename(FileListActivity activity, String from, String to) {
        select(activity, from);
        menu(activity, R.id.action_rename);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText(to);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void renameOneItem() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        rename(activity, "b.txt", "c.txt");
        assertFalse(new File(root, "b.txt").exists());
        assertEquals(200, new File(root, "c.txt").length());
        assertTrue(names(activity).contains("c.txt"));
    }

    @Test
    public void renameOntoATakenNameFailsAndSaysSo() throws Exception {
        // Distinct sizes of 7 and 3 bytes let the asserts tell which content ended up under which
        // name.
        write(new File(root, "zeta.log"), 7);
        write(new File(root, "alpha.csv"), 3);
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        rename(activity, "zeta.log", "alpha.csv");
        // Both files keep their own sizes, so the failed rename neither overwrote alpha.csv nor
        // moved zeta.log.
        assertEquals(3, new File(root, "alpha.csv").length());
        assertEquals(7, new File(root, "zeta.log").length());
        assertEquals(activity.getString(R.string.fm_rename_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchRenameNumbersThroughAPreview() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "a.zip", "b.txt");
        menu(activity, R.id.action_rename);
        AlertDialog rule = latestDialog();
        ((EditText) rule.findViewById(R.id.et_rule)).setText("{P}_{1}{S}");
        press(rule, DialogInterface.BUTTON_POSITIVE);
        AlertDialog preview = latestDialog();
        RecyclerView list = preview.findViewById(R.id.recyclerview);
        // The preview lists one row per selected item, two here.
        assertEquals(2, list.getAdapter().getItemCount());
        press(preview, DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(root, "a_1.zip").exists());
        assertTrue(new File(root, "b_2.txt").exists());
    }

    @Test
    public void batchRenamePreviewBlocksDuplicates() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "a.zip", "b.txt");
        menu(activity, R.id.action_rename);
        AlertDialog rule = latestDialog();
        ((EditText) rule.findViewById(R.id.et_rule)).setText("same");
        press(rule, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.GONE, latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
    }

    @Test
    public void remarkIsSavedAndShown() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "b.txt");
        menu(activity, R.id.action_remark);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.input_text)).setText("notes");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // The remark is stored in AppSettings under the file's full path, and the listed item
        // shows it too.
        assertEquals("notes", AppSettings.getStringValue(new File(root, "b.txt").getPath()));
        assertEquals("notes", item(activity, "b.txt").getRemark());
    }
}
