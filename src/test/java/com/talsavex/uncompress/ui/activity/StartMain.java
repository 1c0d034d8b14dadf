package com.talsavex.uncompress.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.talsavex.uncompress.bean.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The README's start command: starts the launcher as the system would (with -Dstart.path, as a
 * VIEW intent for that file) and prints what the main screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() throws InterruptedException {
        String path = System.getProperty("start.path", "");
        Intent intent = path.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path)));
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        for (int i = 0; next == null && i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(start).getNextStartedActivity();
        }
        FileListActivity main = Robolectric.buildActivity(FileListActivity.class, next).setup().get();
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + main.getClass().getSimpleName() + ": " + main.browser.getCurrentPath());
        for (int i = 0; i < main.adapter.getData().size(); i++) {
            FileItem item = main.adapter.getData().get(i);
            System.out.println((item.isDirectory() ? "<dir>  " : "       ") + item.getName());
        }
    }
}
