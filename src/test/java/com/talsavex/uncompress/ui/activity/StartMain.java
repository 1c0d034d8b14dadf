package com.talsavex.uncompress.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * The README's start command: starts the launcher as the system would (with -Dstart.path, as a
 * VIEW intent for that file) and prints the privacy terms it asks for and, once they are agreed
 * to, what the main screen shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() throws InterruptedException {
        String path = System.getProperty("start.path", "");
        Intent intent = path.isEmpty() ? new Intent(Intent.ACTION_MAIN)
                : new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(path)));
        StartActivity start = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // The first start asks for the privacy terms; -Dstart.agree=true agrees to them.
        Dialog terms = ShadowDialog.getLatestDialog();
        System.out.println("== " + ((TextView) terms.findViewById(R.id.ys_title_text)).getText());
        if (!Boolean.getBoolean("start.agree")) {
            return;
        }
        terms.findViewById(R.id.ys_agree_btn).performClick();
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next != null && next.getComponent().getClassName().equals(SplanshFailActivity.class.getName())) {
            System.out.println("== " + SplanshFailActivity.class.getSimpleName() + " over the main screen");
            next = shadowOf(start).getNextStartedActivity();
        }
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
