/*
 * Checks which screen a tap on each file type starts, and for most types that the started screen
 * opens with the tapped file. tap writes the file into root, launches FileListActivity, clicks the
 * file and returns the intent that the click started. path reads the single FileItem passed in a
 * list extra whose key is a string resource. Images, audio, video, avi, pdf and text go to in-app
 * screens, and an installed app is launched. An apk, or any file while pref_open_mode is false,
 * goes out as ACTION_VIEW.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A tap on a file starts the screen of its type with that file. */
@RunWith(RobolectricTestRunner.class)
public class FileOpenerTest extends ScreenTestBase {

    /** Taps the named file of the storage root and returns the intent the tap started. */
    Intent tap(String name, int size) throws Exception {
        write(new File(root, name), size);
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        click(activity, name);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String path(Intent intent, int key) {
        // The extra key is the value of a string resource, and the cast to List<FileItem> is
        // unchecked. The list must hold exactly the tapped file.
        List<FileItem> items = (List<FileItem>) intent.getSerializableExtra(RuntimeEnvironment.getApplication().getString(key));
        assertEquals(1, items.size());
        return items.get(0).getPath();
    }

    @Test
    public void imageOpensTheImageBrowser() throws Exception {
        Intent intent = tap("p.png", 10);
        // The file holds only 10 bytes and is not a real image; only routing and the passed path
        // are checked.
        assertEquals(ImageBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(root, "p.png").getPath(), path(intent, R.string.KEY_IMAGE_LIST));
        ImageBrowserActivity images = Robolectric.buildActivity(ImageBrowserActivity.class, intent).setup().get();
        // "1/1" is the counter for the first and only image.
        assertEquals("1/1", images.mTvNumber.getText().toString());
        assertEquals(1, images.mViewPager.getAdapter().getCount());
    }

    @Test
    public void audioOpensTheAudioBrowser() throws Exception {
        Intent intent = tap("s.mp3", 10);
        assertEquals(AudioBrowserActivity.class.getName(), intent.getComponent().getClassName());
        // The audio list reaches the screen through the static AudioBrowserActivity.audioList, set
        // by the tap, rather than through an extra.
        assertEquals(new File(root, "s.mp3").getPath(), AudioBrowserActivity.audioList.get(0).getPath());
        AudioBrowserActivity audio = Robolectric.buildActivity(AudioBrowserActivity.class, intent).setup().get();
        // The player starts on the tapped file: its current media item's URI is the file URI.
        assertEquals(Uri.fromFile(new File(root, "s.mp3")), audio.adapter.getPlayer().getCurrentMediaItem().localConfiguration.uri);

        // With two files, the page swiped to plays its own.
        File second = new File(root, "t.mp3");
        write(second, 10);
        // This time two files are passed as the KEY_MEDIA_LIST extra, built from the tapped item
        // plus one from BuildFromPath.
        ArrayList<FileItem> two = new ArrayList<>(List.of(AudioBrowserActivity.audioList.get(0), FileItem.BuildFromPath(second)));
        audio = Robolectric.buildActivity(AudioBrowserActivity.class,
                new Intent().putExtra(audio.getString(R.string.KEY_MEDIA_LIST), two)).setup().get();
        ((ViewPager) audio.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals(Uri.fromFile(second), audio.adapter.getPlayer().getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void videoOpensTheVideoBrowser() throws Exception {
        Intent intent = tap("v.mp4", 10);
        assertEquals(VideoBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(root, "v.mp4").getPath(), path(intent, R.string.KEY_VIDEO_LIST));
        VideoBrowserActivity videos = Robolectric.buildActivity(VideoBrowserActivity.class, intent).setup().get();
        // The first page's view carries the tag "video0", and its EasyVideoPlayer source must be
        // the tapped file.
        EasyVideoPlayer player = videos.mViewPager.findViewWithTag("video0").findViewById(R.id.player);
        assertEquals(Uri.fromFile(new File(root, "v.mp4")), player.getSource());
    }

    @Test
    public void aviOpensThePlayer() throws Exception {
        Intent intent = tap("v.avi", 10);
        // avi is routed to PlayerActivity rather than VideoBrowserActivity, with the FileItem
        // passed under KEY_FILE.
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(new File(root, "v.avi").getPath(), ((FileItem) intent.getSerializableExtra(PlayerActivity.KEY_FILE)).getPath());
    }

    @Test
    public void pdfOpensTheReader() throws Exception {
        Intent intent = tap("d.pdf", 10);
        assertEquals(PdfReaderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("d.pdf", ((FileItem) intent.getSerializableExtra(PdfReaderActivity.KEY_FILE)).getName());
    }

    @Test
    public void textOpensTheTxtReader() throws Exception {
        Intent intent = tap("b.txt", 0);
        // Text files open in the txt reader library's HwTxtPlayActivity.
        assertEquals(com.eltetec.txtreaderlib.mvvm.ui.HwTxtPlayActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void installedAppIsLaunched() {
        installApp("com.example.notes", "Notes");
        // Registering a launcher activity for the package lets a click on its item in the apps
        // category resolve the launch intent to this component.
        ComponentName main = new ComponentName("com.example.notes", "com.example.notes.Main");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        activity.openCategory(22);
        click(activity, "Notes");
        assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void otherFilesAndOpenModeOffGoToAnotherApp() throws Exception {
        // An apk has no in-app screen, so it goes out to another app as ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, tap("x.apk", 10).getAction());
        // commit writes synchronously, so the next tap already reads open mode as off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("pref_open_mode", false).commit();
        Intent intent = tap("q.png", 10);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // With open mode off, even an image leaves the app, as ACTION_VIEW on the tapped file.
        assertEquals("q.png", intent.getData().getLastPathSegment());
    }
}
