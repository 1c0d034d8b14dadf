/*
 * Runs compress and extract jobs from the file list's menus and checks the files they leave by
 * reading them back with 7-Zip-JBinding, whose native library is unpacked once per JVM into a
 * temporary folder. Setup writes a 30000-byte Music/song.mp3 and a 200-byte b.txt, sends Rx io
 * work to the single daemon thread io and main-thread work to the main looper. After each action
 * the test calls settle, which alternates draining io and idling the looper until neither has
 * work, so assertions see finished jobs and their toasts. pack builds input archives, unpack
 * returns path-to-contents maps, and MediaRows answers the category list's media queries.
 */
package com.talsavex.uncompress.ui.activity;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.PswItem;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.IOutCreateArchive;
import net.sf.sevenzipjbinding.IOutCreateCallback;
import net.sf.sevenzipjbinding.IOutItemAllFormats;
import net.sf.sevenzipjbinding.ISequentialInStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.impl.OutItemFactory;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;
import net.sf.sevenzipjbinding.simple.ISimpleInArchiveItem;
import net.sf.sevenzipjbinding.util.ByteArrayStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rx.Scheduler;
import rx.android.plugins.RxAndroidPlugins;
import rx.android.plugins.RxAndroidSchedulersHook;
import rx.android.schedulers.AndroidSchedulers;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Compress and extract from the main screen's selection menu; archives are read back with 7-Zip.
 * Background work runs on a thread of its own and results reach the main thread as on a device.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveJobsTest extends ScreenTestBase {
    /**
     * Order matches the compress dialog's format spinner, so a name's index is the position to
     * select; everyOtherFormatOpensAgain pairs FORMATS[1..4] with the extensions 7z, tar, bz2 and
     * gz.
     */
    static final String[] FORMATS = {"ZIP", "7Z", "TAR", "BZIP2", "GZIP"};
    /**
     * One thread and an unbounded queue run io jobs one at a time in submission order, which
     * settle relies on; daemon threads keep a stuck job from holding the JVM open. Being static,
     * the pool serves every test.
     */
    static final ThreadPoolExecutor io = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Seeded random lowercase letters give the same bytes on every run; 30000 and 200 are the
     * sizes compared after unpacking.
     */
    byte[] song = letters(30000, 1);
    byte[] text = letters(200, 2);

    @Before
    public void content() throws Exception {
        if (!SevenZip.isInitializedSuccessfully()) {
            // The default copy of the native library is one file for every JVM on the machine,
            // and each start rewrites it under the others' feet.
            SevenZip.initSevenZipFromPlatformJAR(Files.createTempDirectory("sevenzip").toFile());
        }
        Files.write(new File(root, "Music/song.mp3").toPath(), song);
        Files.write(new File(root, "b.txt").toPath(), text);
        // Schedulers.io() now returns a scheduler over the single io thread instead of RxJava's
        // own pool.
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.from(io));
        // Registering a schedulers hook while one is registered throws IllegalStateException, so
        // the plugins are reset first.
        RxAndroidPlugins.getInstance().reset();
        RxAndroidPlugins.getInstance().registerSchedulersHook(new RxAndroidSchedulersHook() {
            @Override
            public Scheduler getMainThreadScheduler() {
                // Main-thread work is posted to the main looper and runs only when the test idles
                // it.
                return AndroidSchedulers.from(Looper.getMainLooper());
            }
        });
        // AndroidSchedulers caches its main scheduler; resetting after registering makes the next
        // mainThread() build it through the hook above.
        AndroidSchedulers.reset();
    }

    @After
    public void stop() {
        // Drops the looper scheduler cached here so a later test does not reuse it.
        AndroidSchedulers.reset();
    }

    /** Waits until a round in which the background thread ran nothing else and the main thread is idle. */
    void settle() throws Exception {
        long done;
        do {
            // A round ends the loop only if the empty task is the one task finished since done was
            // read and the looper is idle; with done = 5 and a job queued ahead of the empty task
            // the count reaches 7, not 6, so another round runs to catch what that job posted.
            done = io.getCompletedTaskCount();
            // With one thread, get returns only after everything queued before the empty task has
            // run.
            io.submit(() -> { }).get();
            shadowOf(Looper.getMainLooper()).idle();
        } while (io.getCompletedTaskCount() != done + 1 || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    /**
     * Settling after launch lets the first listing finish before the test selects rows.
     */
    FileListActivity start(Intent intent) throws Exception {
        FileListActivity activity = launch(intent);
        settle();
        return activity;
    }

    void pressOk(AlertDialog dialog) throws Exception {
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        settle();
    }

    static byte[] letters(int size, long seed) {
        byte[] bytes = new byte[size];
        Random random = new Random(seed);
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) ('a' + random.nextInt(26));
        }
        return bytes;
    }

    /**
     * ISO-8859-1 maps each byte to one char and back, so byte arrays compare by content as
     * strings, also inside Map.equals where byte[] would compare by identity.
     */
    static String latin(byte[] bytes) {
        return new String(bytes, ISO_8859_1);
    }

    /** The compress dialog for the named rows, filled in; the caller sets the rest and presses OK. */
    static AlertDialog compressDialog(FileListActivity activity, String name, String format, String... rows) {
        // The spinner position is the FORMATS index of format, so format must be one of those
        // names.
        select(activity, rows);
        menu(activity, R.id.action_compress);
        AlertDialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_compress_et_name)).setText(name);
        ((Spinner) dialog.findViewById(R.id.dialog_compress_sp_format)).setSelection(List.of(FORMATS).indexOf(format));
        return dialog;
    }

    static void text(AlertDialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    static void check(AlertDialog dialog, int... ids) {
        for (int id : ids) {
            ((CheckBox) dialog.findViewById(id)).setChecked(true);
        }
    }

    /** Files in the archive by path, bytes as Latin-1 text, read with 7-Zip. */
    static Map<String, String> unpack(File file, String password) throws Exception {
        // Insertion order keeps the archive's item order, which everyOtherFormatOpensAgain reads
        // through values().
        Map<String, String> entries = new LinkedHashMap<>();
        // A null format lets 7-Zip detect it from the data; the password given here is what opens
        // archives whose headers are encrypted.
        try (RandomAccessFile raf = new RandomAccessFile(file, "r");
             IInArchive archive = SevenZip.openInArchive(null, new RandomAccessFileInStream(raf), password)) {
            for (ISimpleInArchiveItem item : archive.getSimpleInterface().getArchiveItems()) {
                // Folders are skipped, so the map holds file paths only.
                if (!item.isFolder()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // The stream takes each chunk whole by returning its length; any result other
                    // than OK, such as one from a wrong password, fails the assertion.
                    assertEquals(ExtractOperationResult.OK, item.extractSlow(data -> {
                        out.write(data, 0, data.length);
                        return data.length;
                    }, password));
                    entries.put(item.getPath(), latin(out.toByteArray()));
                }
            }
        }
        return entries;
    }

    /** Makes an archive with 7-Zip, encrypted when a password is given. */
    static void pack(File file, ArchiveFormat format, String password, Map<String, byte[]> entries) throws Exception {
        // Fixes an index order: 7-Zip asks for items by index from 0 to names.size() - 1, and both
        // callbacks look entries up through this list.
        List<String> names = new ArrayList<>(entries.keySet());
        class Callback implements IOutCreateCallback<IOutItemAllFormats>, ICryptoGetTextPassword {
            /**
             * Progress and result callbacks are ignored; a failed write shows up when unpack reads
             * the archive.
             */
            public void setOperationResult(boolean ok) {
            }

            public void setTotal(long total) {
            }

            public void setCompleted(long complete) {
            }

            public IOutItemAllFormats getItemInformation(int index, OutItemFactory<IOutItemAllFormats> factory) {
                IOutItemAllFormats item = factory.createOutItem();
                item.setPropertyPath(names.get(index));
                // Declares the entry's size as the length of the bytes getStream hands over for
                // the same index.
                item.setDataSize((long) entries.get(names.get(index)).length);
                return item;
            }

            public ISequentialInStream getStream(int index) {
                return new ByteArrayStream(entries.get(names.get(index)), false);
            }

            /**
             * Returns the password given to pack whenever 7-Zip asks for one while writing.
             */
            public String cryptoGetTextPassword() {
                return password;
            }
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
             IOutCreateArchive<IOutItemAllFormats> out = SevenZip.openOutArchive(format)) {
            // createArchive pulls items and streams through the callback; try-with-resources
            // closes the archive before the file.
            out.createArchive(new RandomAccessFileOutStream(raf), names.size(), new Callback());
        }
    }

    @Test
    public void compressSelectionIntoOneZip() throws Exception {
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // Music is a folder, so its file enters pack.zip under Music/.
        pressOk(compressDialog(activity, "pack", "ZIP", "Music", "b.txt"));
        assertEquals(Map.of("Music/song.mp3", latin(song), "b.txt", latin(text)), unpack(new File(root, "pack.zip"), null));
        assertEquals("压缩成功", ShadowToast.getTextOfLatestToast());
        // Only the success toast is shown, no second message.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void everyOtherFormatOpensAgain() throws Exception {
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        String[] extensions = {"7z", "tar", "bz2", "gz"};
        for (int i = 0; i < extensions.length; i++) {
            // i + 1 skips ZIP; each archive is made from b.txt alone with level spinner position
            // 5.
            AlertDialog dialog = compressDialog(activity, "b", FORMATS[i + 1], "b.txt");
            ((Spinner) dialog.findViewById(R.id.dialog_compress_sp_leve)).setSelection(5);
            pressOk(dialog);
            // Each archive must hold exactly the text of b.txt.
            assertEquals(List.of(latin(text)), new ArrayList<>(unpack(new File(root, "b." + extensions[i]), null).values()));
        }
    }

    @Test
    public void passwordAndEncryptedNamesIn7z() throws Exception {
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        AlertDialog dialog = compressDialog(activity, "secret", "7Z", "b.txt");
        text(dialog, R.id.dialog_compress_et_psw, "pw");
        // Encrypting names too means the headers can't be read without the password.
        check(dialog, R.id.dialog_compress_checkbox_encryptedfilename);
        pressOk(dialog);
        File archive = new File(root, "secret.7z");
        assertEquals(Map.of("b.txt", latin(text)), unpack(archive, "pw"));
        // The AssertionError is an Error, not an Exception, so the catch lets it through; only a
        // failure inside unpack passes.
        try {
            unpack(archive, null);
            throw new AssertionError("names readable without the password");
        } catch (Exception expected) {
        }
    }

    @Test
    public void oneArchivePerItemNumberedThenSourcesDeleted() throws Exception {
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        AlertDialog dialog = compressDialog(activity, "part", "TAR", "Music", "b.txt");
        // One archive per selected item, named by its position in the selection, with the sources
        // deleted afterwards.
        check(dialog, R.id.dialog_compress_checkbox_onefileonpack, R.id.dialog_compress_checkbox_benamebyindex,
                R.id.dialog_compress_checkbox_delete);
        pressOk(dialog);
        // part_1 holds the folder Music and part_2 holds b.txt, following the selection order.
        assertEquals(Map.of("Music/song.mp3", latin(song)), unpack(new File(root, "part_1.tar"), null));
        assertEquals(Map.of("b.txt", latin(text)), unpack(new File(root, "part_2.tar"), null));
        assertFalse(new File(root, "Music").exists());
        assertFalse(new File(root, "b.txt").exists());
    }

    @Test
    public void splitIntoVolumesOfOneMegabyte() throws Exception {
        // Random bytes hardly compress, so 2,500,000 bytes need three volumes of at most 1,048,576
        // bytes, since 2,500,000 / 1,048,576 is about 2.4.
        byte[] big = new byte[2_500_000];
        new Random(3).nextBytes(big);
        Files.write(new File(root, "big.bin").toPath(), big);
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        AlertDialog dialog = compressDialog(activity, "big", "7Z", "big.bin");
        // The volume field is read in megabytes: 1 gives parts of at most 1024 * 1024 bytes.
        text(dialog, R.id.edit_sipnner_edit, "1");
        pressOk(dialog);
        // Split output is named big.7z.001 and up, with no unsplit big.7z.
        assertFalse(new File(root, "big.7z").exists());
        File joined = new File(root, "joined.7z");
        // Concatenating the volumes in order must give back one readable 7z.
        try (FileOutputStream out = new FileOutputStream(joined)) {
            for (String part : new String[]{"001", "002", "003"}) {
                File volume = new File(root, "big.7z." + part);
                assertTrue(volume.length() <= 1024 * 1024);
                out.write(Files.readAllBytes(volume.toPath()));
            }
        }
        assertFalse(new File(root, "big.7z.004").exists());
        assertEquals(Map.of("big.bin", latin(big)), unpack(joined, null));
    }

    @Test
    public void noSplitEntryAndVolumesPastTwoGigabytes() throws Exception {
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        AlertDialog dialog = compressDialog(activity, "whole", "ZIP", "b.txt");
        // Entering the no-split text writes one plain whole.zip.
        text(dialog, R.id.edit_sipnner_edit, activity.getString(R.string.volume_no_split));
        pressOk(dialog);
        assertEquals(Map.of("b.txt", latin(text)), unpack(new File(root, "whole.zip"), null));

        dialog = compressDialog(activity, "large", "ZIP", "b.txt");
        // 4096 megabytes is past two gigabytes in bytes; the 200-byte file still comes out as one
        // volume, large.zip.001.
        text(dialog, R.id.edit_sipnner_edit, "4096");
        pressOk(dialog);
        assertEquals(Map.of("b.txt", latin(text)), unpack(new File(root, "large.zip.001"), null));
    }

    @Test
    public void extractZipIntoTheCurrentFolder() throws Exception {
        // The entry docs/song.mp3 makes extraction create the folder docs.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(root, "docs.zip")))) {
            out.putNextEntry(new ZipEntry("docs/song.mp3"));
            out.write(song);
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write(text);
        }
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        select(activity, "docs.zip");
        // uninthis extracts into the folder the archive is listed in; OK confirms its dialog.
        menu(activity, R.id.uninthis);
        pressOk(latestDialog());
        assertEquals(latin(song), latin(Files.readAllBytes(new File(root, "docs/song.mp3").toPath())));
        assertEquals(latin(text), latin(Files.readAllBytes(new File(root, "notes.txt").toPath())));
        assertEquals(activity.getString(R.string.extract_success), ShadowToast.getTextOfLatestToast());
    }

    /** The media store as far as the category lists ask it: each query gets the one row it holds. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static so the test can set the row before the provider is queried.
         */
        static String path;

        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores uri, projection, selection and order, so every query returns the one DATA row
         * holding path.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A category list is no folder: extract and compress write beside the item, and paste waits. */
    @Test
    public void categoryListJobsWriteBesideTheItem() throws Exception {
        File archive = new File(root, "Download/docs.zip");
        // The archive sits in Download so output beside it is told apart from files in root.
        archive.getParentFile().mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(archive))) {
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write(text);
        }
        MediaRows.path = archive.getPath();
        // Registering under MediaStore.AUTHORITY routes the app's media queries to MediaRows.
        Robolectric.buildContentProvider(MediaRows.class).create(MediaStore.AUTHORITY);
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        select(activity, "b.txt");
        // b.txt is copied first, so the check below shows the category list hides paste even with
        // a copy pending.
        menu(activity, R.id.action_copy);
        // The category list is built from MediaRows and must show only docs.zip.
        activity.openCategory(23);
        settle();
        assertEquals(List.of("docs.zip"), names(activity));
        assertFalse(activity.toolbar.getMenu().findItem(R.id.action_paste).isVisible());
        select(activity, "docs.zip");
        menu(activity, R.id.uninthis);
        pressOk(latestDialog());
        // notes.txt lands beside docs.zip in Download, not in root.
        assertEquals(latin(text), latin(Files.readAllBytes(new File(archive.getParent(), "notes.txt").toPath())));
        pressOk(compressDialog(activity, "pack", "ZIP", "docs.zip"));
        // The compressed archive also goes to the item's folder.
        assertTrue(new File(archive.getParent(), "pack.zip").exists());
    }

    @Test
    public void sevenZipHandedInByTheLauncherIsExtracted() throws Exception {
        File archive = new File(root, "Music/set.7z");
        pack(archive, ArchiveFormat.SEVEN_ZIP, null, Map.of("in/b.txt", text));
        // An ACTION_VIEW intent with a file uri starts the list with an extract dialog for that
        // archive; output goes to its folder Music.
        start(new Intent(Intent.ACTION_VIEW, Uri.fromFile(archive)));
        pressOk(latestDialog());
        assertEquals(latin(text), latin(Files.readAllBytes(new File(root, "Music/in/b.txt").toPath())));
    }

    /** The password dialog shown last, with the password typed in. */
    static AlertDialog typePassword(String password) {
        AlertDialog dialog = latestDialog();
        text(dialog, R.id.input_text, password);
        return dialog;
    }

    @Test
    public void encryptedZipAsksForItsPasswordUntilItIsRight() throws Exception {
        pack(new File(root, "locked.zip"), ArchiveFormat.ZIP, "secret", Map.of("a/notes.txt", text));
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        select(activity, "locked.zip");
        menu(activity, R.id.uninthis);
        pressOk(latestDialog());
        // The wrong password ends the job with a failure toast and writes nothing.
        pressOk(typePassword("wrong"));
        assertEquals(activity.getString(R.string.extract_failure_password), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "a/notes.txt").exists());

        // No new prompt follows the failure, so the selection and menu are repeated for the second
        // try.
        select(activity, "locked.zip");
        menu(activity, R.id.uninthis);
        pressOk(latestDialog());
        pressOk(typePassword("secret"));
        assertEquals(activity.getString(R.string.extract_success), ShadowToast.getTextOfLatestToast());
        assertEquals(latin(text), latin(Files.readAllBytes(new File(root, "a/notes.txt").toPath())));
        // A password that worked is saved, first in the stored list.
        assertEquals("secret", PswItem.GetAllList().get(0).getPsw());
    }

    @Test
    public void encrypted7zIntoASubfolderAfterAWrongPassword() throws Exception {
        pack(new File(root, "locked.7z"), ArchiveFormat.SEVEN_ZIP, "secret", Map.of("notes.txt", text));
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        for (String password : new String[]{"wrong", "secret"}) {
            select(activity, "locked.7z");
            // a subfolder is named by the caller
            activity.browser.showExtractDialog(activity.adapter.getSelectedItems(), "out");
            // The first round must end with the password error toast, the second with success;
            // this differs from the toast the ZIP test above expects for a wrong password.
            pressOk(latestDialog());
            pressOk(typePassword(password));
            assertEquals(activity.getString(password.equals("secret") ? R.string.extract_success : R.string.extract_password_error),
                    ShadowToast.getTextOfLatestToast());
        }
        // Output goes into the subfolder out under root.
        assertEquals(latin(text), latin(Files.readAllBytes(new File(root, "out/notes.txt").toPath())));
        assertEquals("secret", PswItem.GetAllList().get(0).getPsw());
    }

    /** Opens the list of saved passwords from the password dialog; its first row. */
    static View firstSavedPassword(AlertDialog passwordDialog) {
        // The key icon opens the saved passwords in a dialog of its own.
        passwordDialog.findViewById(R.id.img_pswpack).performClick();
        RecyclerView list = latestDialog().findViewById(R.id.rv_psw_list);
        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind its rows; without a
        // layout pass there is no view holder for position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void savedPasswordIsOfferedAndCanBeDeleted() throws Exception {
        // Stored before the job so the list has a row to offer.
        PswItem.addPsw("secret");
        pack(new File(root, "locked.zip"), ArchiveFormat.ZIP, "secret", Map.of("notes.txt", text));
        FileListActivity activity = start(new Intent(Intent.ACTION_MAIN));
        select(activity, "locked.zip");
        menu(activity, R.id.uninthis);
        pressOk(latestDialog());
        AlertDialog passwordDialog = latestDialog();
        // Clicking the row copies its password into the input field.
        firstSavedPassword(passwordDialog).performClick();
        assertEquals("secret", ((EditText) passwordDialog.findViewById(R.id.input_text)).getText().toString());

        // The row's image deletes that password from the store; the input keeps its text, so OK
        // still extracts.
        firstSavedPassword(passwordDialog).findViewById(R.id.imageView).performClick();
        assertTrue(PswItem.GetAllList().isEmpty());
        pressOk(passwordDialog);
        assertEquals(latin(text), latin(Files.readAllBytes(new File(root, "notes.txt").toPath())));
    }
}
