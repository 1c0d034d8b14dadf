/*
 * Drives the archive detail screen against the real extraction service and checks listing,
 * password prompts, adding, deleting and extracting entries. Each test opens the screen through
 * the file list, then polls with waitFor while the service works on its own threads and the main
 * looper is advanced by hand. prompt tells dialogs apart by identity, so an answered prompt is
 * skipped. waitForToast clears toasts after a match, so the same message can be awaited again.
 * extractTo answers the folder picker's result so the extraction starts.
 */
package com.talsavex.uncompress.ui.activity;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.newservice.ExtractServiceManager;
import com.talsavex.uncompress.newservice.ZipExtraService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import rx.android.plugins.RxAndroidPlugins;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;

/**
 * The archive screen through the engine. Fixtures: archive/enc.zip (7z a -tzip -ppw: a.txt
 * "alpha\n", docs/b.txt "bravo\n"), archive/hdr.7z (7z a -ppw -mhe=on: a.txt), archive/solid.7z
 * (7z a -ms=on, one block: one/guide/img/pic.bin, one/guide/intro.txt, one/top.dat "top\n").
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveDetailActivityTest extends ScreenTestBase {

    /**
     * Runs before each test so no scheduler hook, cached main-thread scheduler or service
     * connection from an earlier test carries over; the Rx resets come first so the screen builds
     * its schedulers without hooks.
     */
    @Before
    public void engine() throws ReflectiveOperationException {
        // The engine works on its own threads here: it waits on the screen's prompts.
        RxJavaHooks.reset();
        RxAndroidPlugins.getInstance().reset();
        AndroidSchedulers.reset();
        // The manager's instance is a static field; nulling it by reflection makes the screen
        // create a new manager that binds again to the service registered below, instead of
        // reusing one bound during an earlier test.
        Field instance = ExtractServiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // Makes bindService for ZipExtraService hand back the binder of a service built and
        // created here in the same process, so extraction really runs.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZipExtraService.class),
                Robolectric.buildService(ZipExtraService.class).create().get().onBind(null));
    }

    @After
    public void mainThreadScheduler() {
        // Drops the main-thread scheduler cached during this test so a later test does not reuse
        // it.
        AndroidSchedulers.reset();
    }

    /**
     * Clicks the row named like the archive in a launched file list and builds the detail screen
     * from the intent that click started; setup carries it through create, start and resume, so
     * loading begins before this returns.
     */
    static ArchiveDetailActivity open(File archive) {
        FileListActivity main = launch(new Intent(Intent.ACTION_MAIN));
        click(main, archive.getName());
        return Robolectric.buildActivity(ArchiveDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Up to 500 rounds, each advancing the main looper's clock by 10 ms (running due posts) and
     * sleeping 10 ms of real time so the engine's threads progress; that is at least about 5 s
     * before the final assertion fails.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void waitForToast(ArchiveDetailActivity screen, int message) throws InterruptedException {
        waitFor(() -> screen.getString(message).equals(ShadowToast.getTextOfLatestToast()));
        // Clearing after a match makes a later wait for the same message, such as the second and
        // third extract_success below, need a new toast instead of matching this one.
        ShadowToast.reset();
    }

    /** The next prompt shown after previous (progress dialogs left out). */
    static AlertDialog prompt(ArchiveDetailActivity screen, Dialog previous) throws InterruptedException {
        // Passes only for a showing dialog that is neither previous nor the progress dialog;
        // identity is what tells a second password prompt with the same layout from the one just
        // answered.
        waitFor(() -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != previous && latest != screen.progressDialog && latest.isShowing();
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void password(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.input_text)).setText(text);
        press(dialog, BUTTON_POSITIVE);
    }

    static void extractTo(ArchiveDetailActivity screen, File out) {
        // Answers the picker that the extract menu starts for a result with RESULT_OK and the
        // output folder under key_filepath, which starts extraction into out.
        shadowOf(screen).clickMenuItem(R.id.action_extract);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key_filepath", out.getPath()));
    }

    File copy(String name) throws IOException {
        File file = new File(root, name);
        // Files.copy throws if the target already exists, so a fixture can be copied into root
        // only while no file of that name is there.
        Files.copy(getClass().getResourceAsStream("/archive/" + name), file.toPath());
        return file;
    }

    /** A ZIP whose entries hold their own names. */
    File zip(String name, Charset charset, String... entries) throws IOException {
        File file = new File(root, name);
        // The charset only encodes the entry names in the headers; contents are always the UTF-8
        // bytes of the name, so an extracted a.txt reads "a.txt".
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file), charset)) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void listsTestsThePasswordAndExtracts() throws Exception {
        // Taken before opening so prompt waits for the prompt this archive brings up, not an
        // earlier dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        ArchiveDetailActivity screen = open(copy("enc.zip"));
        AlertDialog ask = prompt(screen, before);
        // The ZIP's names are listed while the password prompt is still open, since a ZIP encrypts
        // contents but not names.
        assertEquals(List.of("a.txt", "docs", "b.txt"), names(screen.adapter));
        password(ask, "nope");
        // A wrong password shows the error toast and a fresh prompt, which must differ from the
        // answered one.
        AlertDialog again = prompt(screen, ask);
        assertEquals(screen.getString(R.string.extract_password_error), ShadowToast.getTextOfLatestToast());
        password(again, "pw");
        waitForToast(screen, R.string.archive_password_ok);

        File out = new File(root, "out");
        out.mkdirs();
        // No further prompt is expected after the accepted password; the folder docs is recreated
        // under out.
        extractTo(screen, out);
        waitForToast(screen, R.string.extract_success);
        assertEquals("alpha\n", read(new File(out, "a.txt")));
        assertEquals("bravo\n", read(new File(out, "docs/b.txt")));
    }

    @Test
    public void addsAndDeletesEntries() throws Exception {
        File archive = zip("plain.zip", StandardCharsets.UTF_8, "a.txt");
        ArchiveDetailActivity screen = open(archive);
        waitFor(() -> names(screen.adapter).equals(List.of("a.txt")));

        shadowOf(screen).clickMenuItem(R.id.action_add);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The add picker is asked to show files, not only folders.
        assertTrue(pick.getBooleanExtra("key_showfile", false));
        ArrayList<FileItem> files = new ArrayList<>(List.of(FileItem.BuildFromPath(new File(root, "b.txt"))));
        // Returns root's b.txt as the picked list; the screen writes it into the archive on disk
        // and relists.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key_fileitemlist", files));
        waitFor(() -> names(screen.adapter).equals(List.of("a.txt", "b.txt")));
        try (ZipFile zip = new ZipFile(archive)) {
            // The new entry must be in the ZIP file itself, with an uncompressed size of 200
            // bytes.
            assertEquals(200, zip.getEntry("b.txt").getSize());
        }

        // Selects the a.txt row; delete asks for confirmation, and OK removes the entry from the
        // file, as the ZipFile check shows.
        click(screen.recyclerView, screen.adapter, "a.txt");
        shadowOf(screen).clickMenuItem(R.id.action_delete);
        press(latestDialog(), BUTTON_POSITIVE);
        waitFor(() -> names(screen.adapter).equals(List.of("b.txt")));
        try (ZipFile zip = new ZipFile(archive)) {
            assertNull(zip.getEntry("a.txt"));
        }
    }

    @Test
    public void lockedListingOpensWithThePassword() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        // hdr.7z encrypts its headers, so nothing can be listed until a password opens it.
        ArchiveDetailActivity screen = open(copy("hdr.7z"));
        AlertDialog ask = prompt(screen, before);
        assertEquals(List.of(), names(screen.adapter));
        password(ask, "nope");
        // After the wrong password the next prompt gets the right one, and only then does a.txt
        // appear.
        password(prompt(screen, ask), "pw");
        waitFor(() -> names(screen.adapter).equals(List.of("a.txt")));
    }

    @Test
    public void misnamedArchiveOpensInAnotherFormatWithItsCharset() throws Exception {
        // A ZIP saved under a .rar name with GBK-encoded names: the screen must still open it as
        // ZIP and decode both names.
        ArchiveDetailActivity screen = open(zip("names.rar", Charset.forName("GBK"), "readme.txt", "新建文本文档.txt"));
        waitFor(() -> names(screen.adapter).equals(List.of("readme.txt", "新建文本文档.txt")));
    }

    @Test
    public void existingFilesAreKeptOrReplacedAsAnswered() throws Exception {
        ArchiveDetailActivity screen = open(zip("plain.zip", StandardCharsets.UTF_8, "a.txt"));
        waitFor(() -> names(screen.adapter).equals(List.of("a.txt")));
        File out = new File(root, "out");
        out.mkdirs();
        // An old a.txt already in out makes the extraction ask what to do with the existing file.
        Files.write(new File(out, "a.txt").toPath(), "old".getBytes());

        Dialog before = ShadowDialog.getLatestDialog();
        extractTo(screen, out);
        AlertDialog ask = prompt(screen, before);
        // NEGATIVE keeps both: the old file stays and the extracted one is written as new_a.txt.
        press(ask, BUTTON_NEGATIVE);
        waitForToast(screen, R.string.extract_success);
        assertEquals("old", read(new File(out, "a.txt")));
        assertEquals("a.txt", read(new File(out, "new_a.txt")));

        extractTo(screen, out);
        // The next prompt must differ from ask; POSITIVE replaces a.txt with the entry's contents.
        AlertDialog replace = prompt(screen, ask);
        press(replace, BUTTON_POSITIVE);
        waitForToast(screen, R.string.extract_success);
        assertEquals("a.txt", read(new File(out, "a.txt")));

        // The screen goes with the prompt unanswered: the engine goes on and keeps both.
        extractTo(screen, out);
        // prompt confirms the question is showing before the screen is destroyed; out then ends
        // with three files, a.txt, new_a.txt and one more.
        prompt(screen, replace);
        screen.onDestroy();
        waitFor(() -> out.list().length == 3);
    }

    /** An entry that can't be written ends the extraction with a message. */
    @Test
    public void failedExtractionSaysSo() throws Exception {
        ArchiveDetailActivity screen = open(zip("plain.zip", StandardCharsets.UTF_8, "docs/b.txt"));
        waitFor(() -> !names(screen.adapter).isEmpty());
        File out = new File(root, "out");
        out.mkdirs();
        // A plain file named docs blocks the folder that docs/b.txt needs, so writing the entry
        // fails.
        Files.write(new File(out, "docs").toPath(), "x".getBytes());
        extractTo(screen, out);
        waitFor(() -> "解压失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The failure path must also leave progressDialog null.
        assertNull(screen.progressDialog);
    }

    @Test
    public void singleEntryOfASolidBlockIsExtractedAlone() throws Exception {
        ArchiveDetailActivity screen = open(copy("solid.7z"));
        waitFor(() -> names(screen.adapter).contains("top.dat"));
        // Only top.dat is selected, although it shares one compressed block with the other
        // entries.
        click(screen.recyclerView, screen.adapter, "top.dat");
        File out = new File(root, "out");
        out.mkdirs();
        extractTo(screen, out);
        waitForToast(screen, R.string.extract_success);
        assertEquals("top\n", read(new File(out, "one/top.dat")));
        // The entry keeps its path one/top.dat, and no other file of the block is written beside
        // it.
        assertEquals(List.of("top.dat"), List.of(new File(out, "one").list()));
    }
}
