/*
 * Tests quick access to a folder under Android/data, which FileListActivity lists through a
 * document tree obtained with ACTION_OPEN_DOCUMENT_TREE. Setup makes a Download folder with two
 * files, registers DataTreeProvider and launches the main screen. It then sets "toPath" on helper,
 * which starts the tree picker that each test answers. A granted Android/data tree lists the
 * folder and is reused on the next visit. A cancel, or a tree elsewhere, leaves only the app's own
 * folder listed and does not ask again. Creating and renaming inside the tree are reported as
 * failures. The Config shadow lets resolver queries reach the provider in Bundle form.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.util.StorageAccessHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

/** Quick access to an app's folder under Android/data asks for the tree and lists through it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DataTreeProvider.BundleQuery.class)
public class DataFolderAccessTest extends ScreenTestBase {
    File download;
    FileListActivity main;
    ShadowActivity.IntentForResult picker;

    @Before
    public void openQuickAccess() throws IOException {
        // The provider maps "primary:" ids onto the external storage directory, so these files are
        // reached through the tree only if root is that directory.
        download = new File(root, "Android/data/com.tencent.mm/MicroMsg/Download");
        download.mkdirs();
        write(new File(download, "report.doc"), 3);
        write(new File(download, "photo.jpg"), 4);
        // Registered before the launch so the documents authority resolves once the activity
        // queries it.
        DataTreeProvider.register();
        main = launch(new Intent(Intent.ACTION_MAIN));
        // Clears activities started during the launch, so the next one read for a result is the
        // picker.
        shadowOf(main).clearNextStartedActivities();
        // The quick-access screen hands the tapped app's folder over so.
        main.helper.setValue("toPath", download.getPath());
        // Runs the work posted by setting toPath; without this idle, no picker would have been
        // started yet.
        shadowOf(Looper.getMainLooper()).idle();
        picker = shadowOf(main).getNextStartedActivityForResult();
        // Checked in setup so every test begins with the tree picker open and unanswered.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.intent.getAction());
    }

    @Test
    public void grantedTreeIsKeptAndTheFolderListed() {
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(StorageAccessHelper.buildStorageUri("primary:Android/data", true)));
        // The granted tree is for primary:Android/data. The folder below it is listed through the
        // provider, with no error toast.
        assertEquals(download.getPath(), main.browser.getCurrentPath());
        assertEquals(Arrays.asList("photo.jpg", "report.doc"), names(main));
        assertNull(ShadowToast.getTextOfLatestToast());
        // The grant is kept: quick access again lists the folder without asking.
        main.openCategory(16);
        main.helper.setValue("toPath", download.getPath());
        // A null result means no second picker was started, because the persisted grant is reused.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("photo.jpg", "report.doc"), names(main));
    }

    /** What the tree's provider does not do is reported, not shown as done. */
    @Test
    public void refusedCreateAndRenameAreReported() throws IOException {
        // A name containing + and = checks that mapping from a document back to a file path keeps
        // such characters intact.
        write(new File(download, "1+1=2.txt"), 5);
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(StorageAccessHelper.buildStorageUri("primary:Android/data", true)));
        assertEquals("1+1=2.txt", new File(item(main, "1+1=2.txt").getPath()).getName());
        // A name already present in the tree is caught before anything reaches the provider.
        CreateAndRenameTest.newItemDialog(main, R.id.fab_new_file, "report.doc");
        assertEquals(main.getString(R.string.already_exists), ShadowToast.getTextOfLatestToast());
        // DataTreeProvider overrides neither createDocument nor renameDocument, whose
        // DocumentsProvider defaults throw UnsupportedOperationException. So the folder create and
        // the rename below both fail, and each must show its failure toast.
        CreateAndRenameTest.newItemDialog(main, R.id.fab_new_folder, "New");
        assertEquals(main.getString(R.string.not_created_folder), ShadowToast.getTextOfLatestToast());
        CreateAndRenameTest.rename(main, "report.doc", "r.doc");
        assertEquals(main.getString(R.string.fm_rename_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedShowsTheAppsOwnFolder() {
        // Cancelling the picker falls back to listing only the app's own folder, with no toast.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList("com.talsavex.uncompress"), names(main));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Another folder picked counts as refused: the picker is not asked again at once.
        main.openCategory(16);
        main.helper.setValue("toPath", download.getPath());
        // This time the user grants a tree for primary:Download, which does not cover
        // Android/data.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(StorageAccessHelper.buildStorageUri("primary:Download", true)));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals(Collections.singletonList("com.talsavex.uncompress"), names(main));
    }
}
