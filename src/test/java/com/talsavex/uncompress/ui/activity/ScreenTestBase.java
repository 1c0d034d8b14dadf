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

import androidx.appcompat.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.adapter.FileListAdapter;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.browser.FileBrowserPresenter;
import com.talsavex.uncompress.ui.widget.TabView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jonathanfinerty.once.Once;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The main screen under test: background work runs in place, so a listing or a file operation is
 * done when the call that starts it returns; the storage root holds a few files.
 */
public abstract class ScreenTestBase {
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
    public void tearDown() throws ReflectiveOperationException {
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        // FileProvider keeps the folders of the first test that asked it; each test has its own.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    static void write(File file, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Starts the launcher with the given intent, the privacy terms agreed to on an earlier start,
     * and then the screen it hands over to (below the splash ad on a plain start).
     */
    static FileListActivity launch(Intent intent) {
        Once.markDone("ys");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(SplanshFailActivity.class.getName())) {
            next = shadowOf(start).getNextStartedActivity();
        }
        assertEquals(FileListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
        return Robolectric.buildActivity(FileListActivity.class, next).setup().get();
    }

    /** The names listed, leaving out the Android folder that holds the app's own cache. */
    static List<String> names(FileListActivity activity) {
        return names(activity.adapter);
    }

    static List<String> names(FileListAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (FileItem item : adapter.getData()) {
            if (!item.getName().equals("Android")) {
                names.add(item.getName());
            }
        }
        return names;
    }

    static void click(FileListActivity activity, String name) {
        click(activity.recyclerView, activity.adapter, name);
    }

    static void click(RecyclerView list, FileListAdapter adapter, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getName().equals(name)) {
                list.scrollToPosition(i);
                list.layout(0, 0, 1080, 1920);
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    static List<String> tabs(FileListActivity activity) {
        return tabs(activity.tabView);
    }

    static List<String> tabs(TabView tabView) {
        ViewGroup container = (ViewGroup) tabView.getChildAt(0);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            tabs.add(((TextView) container.getChildAt(i).findViewById(R.id.item_tag_name)).getText().toString());
        }
        return tabs;
    }

    static FileItem item(FileListActivity activity, String name) {
        for (FileItem item : activity.adapter.getData()) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /** Clicks a dialog button and runs what its click posts. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last, once its onShow has wired its buttons. */
    static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Long-presses each named row, which selects it. */
    static void select(FileListActivity activity, String... names) {
        for (String name : names) {
            for (int i = 0; i < activity.adapter.getItemCount(); i++) {
                if (activity.adapter.getItem(i).getName().equals(name)) {
                    activity.adapter.toggleSelection(i);
                }
            }
        }
        activity.refreshMenu();
    }

    /** An installed app whose APK is the storage root's a.zip. */
    void installApp(String packageName, String label) {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        app.applicationInfo.sourceDir = new File(root, "a.zip").getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    static void menu(FileListActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
