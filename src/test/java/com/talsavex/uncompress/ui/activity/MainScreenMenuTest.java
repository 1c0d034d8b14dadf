/*
 * Checks the file list screen's menu actions for ordering, inverse selection, printing and
 * extracting into a named folder, plus the archive screen's charset menu. Printing is intercepted
 * by a shadow of PrintManager that records what would be sent, and the test then drives the
 * captured adapter itself. Archives are built in the test with entry names encoded in GBK, so the
 * charset test can compare how the same name bytes read in another charset.
 */
package com.talsavex.uncompress.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.adapter.FilePrintAdapter;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.util.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import rx.android.schedulers.AndroidSchedulers;

/** The menu places of the main screen (and the archive screen's charset). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenMenuTest extends ScreenTestBase {

    /** The print service: the job handed to it. */
    @Implements(PrintManager.class)
    public static class ShadowPrint {
        /**
         * Static, so the test can read them after the screen has called print; they keep the last
         * job until overwritten.
         */
        static String name;
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String jobName, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            name = jobName;
            adapter = documentAdapter;
            // No print job is returned, since the test only needs the name and the adapter.
            return null;
        }
    }

    @After
    public void mainThreadScheduler() {
        // Puts AndroidSchedulers back to its initial state after each test, so nothing set on it
        // carries into the next test.
        AndroidSchedulers.reset();
    }

    static void zip(File file, String entry) throws Exception {
        // The charset given to ZipOutputStream encodes only the entry names, here as GBK. The
        // content is the name in UTF-8, so an extracted file's text equals its own name.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file), Charset.forName("GBK"))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(entry.getBytes("UTF-8"));
        }
    }

    @Test
    public void orderMenuReversesTheList() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        menu(activity, R.id.action_order_by_ascending);
        // 113 is the stored value for the reversed order, which the next test also relies on.
        // Picking the same item a second time restores the first order.
        assertEquals(113, AppSettings.getOrderType());
        assertEquals(List.of("b.txt", "a.zip", "Music"), names(activity));
        menu(activity, R.id.action_order_by_ascending);
        assertEquals(List.of("Music", "a.zip", "b.txt"), names(activity));
    }

    /** The saved order 113 is the reversed order, as in the folder picker. */
    @Test
    public void reversedOrderIsReadAtStart() {
        // Saved before launch, so the screen reads it when it first lists root.
        AppSettings.setOrderType(113);
        assertEquals(List.of("b.txt", "a.zip", "Music"), names(launch(new Intent(Intent.ACTION_MAIN))));
    }

    @Test
    public void inverseAllSelectsTheOthers() {
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "b.txt");
        menu(activity, R.id.action_inverse_all);
        List<String> selected = new ArrayList<>();
        // With b.txt selected, inverse-all leaves it out and selects the other items, read back in
        // the adapter's order.
        for (FileItem item : activity.adapter.getSelectedItems()) {
            selected.add(item.getName());
        }
        assertEquals(List.of("Android", "Music", "a.zip"), selected);
    }

    @Test
    @Config(shadows = ShadowPrint.class)
    public void printHandsTheFileToThePrintService() throws Exception {
        Files.write(new File(root, "b.txt").toPath(), "to print".getBytes());
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "b.txt");
        menu(activity, R.id.action_print);
        // The job is named after the file.
        assertEquals("b.txt", ShadowPrint.name);
        assertTrue(ShadowPrint.adapter instanceof FilePrintAdapter);
        File printed = new File(root, "printed");
        // The captured adapter is asked to write all pages into a file the test made, and that
        // file's bytes must be the source file's text unchanged.
        ShadowPrint.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES},
                ParcelFileDescriptor.open(printed, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE),
                new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
                });
        assertEquals("to print", new String(Files.readAllBytes(printed.toPath())));
    }

    @Test
    public void extractIntoAFolderNamedAfterTheArchive() throws Exception {
        zip(new File(root, "docs.zip"), "notes.txt");
        FileListActivity activity = launch(new Intent(Intent.ACTION_MAIN));
        select(activity, "docs.zip");
        // uninfilename extracts into a folder named after the archive without its extension, so
        // docs.zip goes into docs/.
        menu(activity, R.id.uninfilename);
        press(latestDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals("notes.txt", new String(Files.readAllBytes(new File(root, "docs/notes.txt").toPath())));
    }

    /** The entry names are listed again in the charset chosen. */
    @Test
    public void charsetRelistsTheArchive() throws Exception {
        // ArchiveDetailActivityTest's engine() runs first on a fresh instance, so that its open
        // helper can list the archive here.
        new ArchiveDetailActivityTest().engine();
        String name = "新建文本文档.txt";
        zip(new File(root, "names.zip"), name);
        ArchiveDetailActivity screen = ArchiveDetailActivityTest.open(new File(root, "names.zip"));
        ArchiveDetailActivityTest.waitFor(() -> names(screen.adapter).equals(List.of(name)));
        shadowOf(screen).clickMenuItem(R.id.action_charset);
        ArchiveDetailActivityTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Item 2 of the charset dialog must relist the names as the GBK bytes decoded in Big5,
        // which is how big5 is built below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        String big5 = new String(name.getBytes("GBK"), "Big5");
        ArchiveDetailActivityTest.waitFor(() -> names(screen.adapter).equals(List.of(big5)));
    }
}
