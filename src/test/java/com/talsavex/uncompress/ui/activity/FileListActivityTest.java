package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.browser.FileBrowserPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {
    File root;

    @Before
    public void setUp() throws IOException {
        // Background work runs in place, so a listing is on screen when the call returns.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public rx.Scheduler getMainThreadScheduler() {
                return Schedulers.immediate();
            }
        });
        root = Environment.getExternalStorageDirectory();
        new File(root, "Music").mkdirs();
        new File(root, "Music/album").mkdirs();
        write(new File(root, "Music/song.mp3"), 30);
        write(new File(root, "b.txt"), 200);
        write(new File(root, "a.zip"), 10);
        write(new File(root, ".secret"), 5);
    }

    @After
    public void tearDown() {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
    }

    static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /** Starts the launcher with the given intent and then the screen it hands over to. */
    static FileListActivity launch(Intent intent) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(FileListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        return Robolectric.buildActivity(FileListActivity.class, next).setup().get();
    }

    /** The names listed, leaving out the app's own cache folder that the runtime keeps there. */
    static List<String> names(FileListActivity activity) {
        List<String> names = new ArrayList<>();
        for (FileItem item : activity.adapter.getData()) {
            if (!item.getName().equals(activity.getExternalCacheDir().getName())) {
                names.add(item.getName());
            }
        }
        return names;
    }

    static void click(FileListActivity activity, String name) {
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        for (int i = 0; i < activity.adapter.getItemCount(); i++) {
            if (activity.adapter.getItem(i).getName().equals(name)) {
                activity.recyclerView.scrollToPosition(i);
                activity.recyclerView.layout(0, 0, 1080, 1920);
                activity.recyclerView.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    static List<String> tabs(FileListActivity activity) {
        ViewGroup container = (ViewGroup) activity.tabView.getChildAt(0);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            tabs.add(((TextView) container.getChildAt(i).findViewById(R.id.item_tag_name)).getText().toString());
        }
        return tabs;
    }

    @Test
    public void launcherListsTheStorageRoot() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(root.getAbsolutePath(), activity.browser.getCurrentPath());
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity));
        assertEquals(List.of(root.getAbsolutePath()), tabs(activity));
        assertEquals(View.GONE, activity.emptyView.getVisibility());
    }

    @Test
    public void viewIntentOpensTheFolderOfTheFile() {
        File song = new File(root, "Music/song.mp3");
        FileListActivity activity = launch(new Intent(Intent.ACTION_VIEW, Uri.fromFile(song)));
        assertEquals(song.getParent(), activity.browser.getCurrentPath());
        assertEquals(List.of("album", "song.mp3"), names(activity));
    }

    @Test
    public void contentUriIsCopiedToTheCacheFirst() throws Exception {
        File shared = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.zip");
        write(shared, 2048);
        Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.talsavex.uncompress.fileprovider", shared);
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        Intent next = null;
        for (int i = 0; next == null && i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        File copy = new File(next.getStringExtra("AbsolutePath"));
        assertEquals("tempopen", copy.getParentFile().getName());
        assertEquals(2048, copy.length());
        assertTrue(start.mTextCopyTip.getText().toString().contains("100%"));
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class, next).setup().get();
        assertEquals(copy.getParent(), activity.browser.getCurrentPath());
    }

    @Test
    public void foldersOpenAndBackAndBreadcrumbReturn() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        click(activity, "Music");
        assertEquals(new File(root, "Music").getPath(), activity.browser.getCurrentPath());
        assertEquals(List.of("album", "song.mp3"), names(activity));
        click(activity, "album");
        assertEquals(List.of(root.getAbsolutePath(), "Music", "album"), tabs(activity));
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());

        // the breadcrumb's first tab goes back to the root
        ((ViewGroup) activity.tabView.getChildAt(0)).getChildAt(0).findViewById(R.id.item_tag_name).performClick();
        assertEquals(root.getAbsolutePath(), activity.browser.getCurrentPath());
        assertEquals(List.of(root.getAbsolutePath()), tabs(activity));

        click(activity, "Music");
        activity.onBackPressed();
        assertEquals(root.getAbsolutePath(), activity.browser.getCurrentPath());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sortOrders() throws IOException {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        FileBrowserPresenter browser = activity.browser;
        browser.sortMode = 81;
        browser.loadListing("", false, 0);
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity));
        browser.sortMode = 84;
        write(new File(root, "c.apk"), 1);
        browser.loadListing("", false, 0);
        assertEquals(List.of("Music", "c.apk", "b.txt", "a.zip"), names(activity));
    }

    @Test
    public void hiddenFilesFollowTheSettings() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_show_hidden", true).commit();
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        assertEquals(List.of("Music", ".secret", "a.zip", "b.txt"), names(activity));
        activity.browser.filterMode = 113;
        activity.browser.loadListing("", false, 0);
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity));
    }

    @Test
    public void drawerCategoryListsTheInstalledApps() {
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        notes.applicationInfo.sourceDir = new File(root, "a.zip").getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        activity.openCategory(22);
        assertTrue(names(activity).contains("Notes"));
        assertEquals(activity.getString(R.string.category_apps) + "  " + activity.adapter.getItemCount(), tabs(activity).get(0));
        activity.openCategory(16);
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity));
    }
}
