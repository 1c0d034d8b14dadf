/*
 * Covers how FileListActivity opens and browses. The launcher starts at root, a view intent opens
 * the folder holding its file, and folders, breadcrumb tabs and back navigate the tree. Drawer
 * categories switch the list. For content URIs, StartActivity copies the file into a "tempopen"
 * cache folder and passes the copy's path on as the "AbsolutePath" extra. nextScreen waits for
 * that copy, and the result feeds a FileListActivity. Root holds Music (with album and song.mp3),
 * a.zip and b.txt.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;

import com.talsavex.uncompress.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest extends ScreenTestBase {
    @Test
    public void launcherListsTheStorageRoot() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(root.getAbsolutePath(), activity.browser.getCurrentPath());
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity));
        // At the top level the breadcrumb holds a single tab showing root's absolute path.
        assertEquals(List.of(root.getAbsolutePath()), tabs(activity));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void viewIntentOpensTheFolderOfTheFile() {
        File song = new File(root, "Music/song.mp3");
        // The intent names a file, but the activity opens its parent folder Music rather than the
        // file.
        FileListActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(song)));
        assertEquals(song.getParent(), activity.browser.getCurrentPath());
        assertEquals(List.of("album", "song.mp3"), names(activity));
    }

    @Test
    public void contentUriIsCopiedToTheCacheFirst() throws Exception {
        // The file sits in the app's cache so FileProvider.getUriForFile can give a content URI
        // for it under the app's authority.
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.zip");
        write(shared, 2048);
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.talsavex.uncompress.fileprovider", shared);
        // Marks the Once tag "ys" done beforehand, so StartActivity treats it as already done.
        jonathanfinerty.once.Once.markDone("ys");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Intent next = nextScreen(start);
        File copy = new File(next.getStringExtra("AbsolutePath"));
        assertEquals("tempopen", copy.getParentFile().getName());
        assertEquals(2048, copy.length());
        // The copy tip ends at 100% once the full 2048 bytes are copied.
        assertTrue(start.mTextCopyTip.getText().toString().contains("100%"));
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class, next).setup().get();
        assertEquals(copy.getParent(), activity.browser.getCurrentPath());
        // Another file under the same name is copied afresh.
        write(shared, 100);
        nextScreen(Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get());
        // The copy at the same path now has 100 bytes, so an earlier copy of the same name is not
        // reused.
        assertEquals(100, copy.length());
    }

    /**
     * Polls up to 100 times, sleeping 20 ms each, for about two seconds in all. The sleep lets the
     * background copy progress, and idle runs what it posts to the main thread. It returns null if
     * nothing started in that time.
     */
    private static Intent nextScreen(StartActivity start) throws InterruptedException {
        Intent next = null;
        for (int i = 0; next == null && i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void foldersOpenAndBackAndBreadcrumbReturn() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        click(activity, "Music");
        assertEquals(new File(root, "Music").getPath(), activity.browser.getCurrentPath());
        assertEquals(List.of("album", "song.mp3"), names(activity));
        click(activity, "album");
        assertEquals(List.of(root.getAbsolutePath(), "Music", "album"), tabs(activity));
        // album is empty, so the empty view shows.
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        // the breadcrumb's first tab goes back to the root
        ((ViewGroup) activity.tabView.getChildAt(0)).getChildAt(0).findViewById(R.id.item_tag_name).performClick();
        assertEquals(root.getAbsolutePath(), activity.browser.getCurrentPath());
        assertEquals(List.of(root.getAbsolutePath()), tabs(activity));

        click(activity, "Music");
        // Back from Music goes up to root and keeps the activity. A second back at root finishes
        // it.
        activity.onBackPressed();
        assertEquals(root.getAbsolutePath(), activity.browser.getCurrentPath());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerCategoryListsTheInstalledApps() {
        installApp("com.example.notes", "Notes");
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        // Category 22 lists installed apps. Its first tab reads the label, two spaces and the item
        // count, for example "<label>  5" for five apps.
        activity.openCategory(22);
        assertTrue(names(activity).contains("Notes"));
        assertEquals(activity.getString(R.string.category_apps) + "  " + activity.adapter.getItemCount(), tabs(activity).get(0));
        // Category 16 returns to the storage root listing.
        activity.openCategory(16);
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity));
    }
}
