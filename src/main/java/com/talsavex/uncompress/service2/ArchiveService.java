/*
 * Opens an archive file with 7-Zip-JBinding, lists its entries and extracts chosen ones, reporting
 * each stage to one ArchiveListener. An RxManager bus drives it: the load event resets the format,
 * charset, password flag and attempt counter and opens the item, the init-list event reads every
 * entry on an io thread, and the extract, ask-cover and stop events start a run, release the lock
 * shared with ArchiveExtractCallback and flag the current callback. Opening chooses a split-volume
 * stream, document stream or random access file from the name and path, and on a library error
 * retries as RAR5 or walks the resolver's formats by index until one opens or they run out. A
 * static instance is kept while the service lives, and a raw audio resource loops in the
 * background.
 */
package com.talsavex.uncompress.service2;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talsavex.library.rx.RxManager;
import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.R;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.ArchiveFormatResolver;
import com.talsavex.uncompress.util.FileTypeUtil;
import com.talsavex.uncompress.util.FileUriUtils;
import com.talsavex.uncompress.util.NotificationHelper;
import com.talsavex.uncompress.util.volume.MultiVolumeInStream;
import com.talsavex.uncompress.util.volume.VolumeInStream;
import com.talsavex.uncompress.utils.archive.ArchiveExtractCallback;
import com.talsavex.uncompress.utils.archive.ArchiveOpenCallback;
import com.talsavex.uncompress.utils.archive.ArchiveOpenVolumeCallback;
import com.talsavex.uncompress.utils.archive.DocumentInStream;

import org.mozilla.intl.chardet.nsDetector;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

// extracting in background
public class ArchiveService extends Service {

    /**
     * Set in onCreate and on every start command and cleared in onDestroy; getInstance returns
     * null outside that span.
     */
    static ArchiveService instance;

    public static ArchiveService getInstance() {
        return instance;
    }

    /**
     * openArchive passes false to onPasswordNeeded in every call shown, and onItemsLoaded also
     * fires after a failed listing with whatever entries were read.
     */
    public interface ArchiveListener {
        void onArchiveOpened(IInArchive archive);

        void onOpenFailed(FileItem item, String e);

        void onPasswordNeeded(boolean failed);

        void onItemsLoaded(ArrayList<FileItem> items);

        void onProgress(ExtractInfo extractInfo);

        void onFinished(ExtractInfo info);
    }

    String logTag = "ArchiveService";
    private ArrayList<FileItem> items;
    RxManager eventBus;
    ArchiveListener listener;
    private IInArchive archive;
    private ArchiveFormat format;
    /**
     * Empty means detect on the next listing, ASCII means use the library's path strings, and any
     * other name re-decodes each path in that charset.
     */
    private String charset = "";
    /**
     * Set to 1 when a split-volume name is opened.
     */
    private int volumeCount = 0;
    private boolean reopened;
    /**
     * Raised by the open callback or by readItem when an entry is encrypted; openArchive uses it
     * to choose between a password prompt and a format retry.
     */
    private boolean needPassword = false;
    private String password = "";
    private boolean extractToTemp = false;
    private boolean wholeDirectory = false;
    private int activeTasks = 0;
    /**
     * Index of the next format to try from the resolver after an open fails; the load event resets
     * it to 0.
     */
    int formatAttempts = 0;
    private Lock lock = new ReentrantLock();
    private String outputDir = "";
    /**
     * extracting and keepOriginal are only stored for callers through their getter and setter.
     */
    private boolean extracting = false;
    private boolean keepOriginal = false;
    private String previousOutputDir = "";
    private FileItem currentItem;
    ArchiveExtractCallback extractCallback;
    private boolean progressShown = false;
    /**
     * Set by loadItems when the raw entry count divided by the unique count is exactly 2 in
     * integer division; each progress value is then doubled.
     */
    private boolean progressDoubled = false;
    /**
     * Stays null if creation failed or threw.
     */
    private MediaPlayer player;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        eventBus = new RxManager();
        // A new load clears every per-archive setting so the format is guessed afresh from the
        // name; password and outputDir are kept.
        eventBus.observe(AppConstants.archiveLoadEvent, (FileItem item) -> {
            needPassword = false;
            reopened = false;
            extractToTemp = false;
            wholeDirectory = false;
            format = null;
            charset = "";
            formatAttempts = 0;
            openArchive(item);

        });
        eventBus.observe(AppConstants.archiveInitListEvent, event -> loadItems());
        eventBus.observe(AppConstants.archiveExtractEvent, (int[] indices) -> {
            extractCopy(indices);
        });
        // Unlocks the lock handed to every ArchiveExtractCallback.
        eventBus.observe(AppConstants.archiveAskCoverEvent, event -> lock.unlock());
        eventBus.observe(AppConstants.archiveStopExtractEvent, event -> extractCallback.setStopExctra(true));

        try {
            // MediaPlayer.create returns null when it fails, so setup is wrapped and any error is
            // swallowed to let the service start anyway.
            player = MediaPlayer.create(getApplicationContext(),
                    R.raw.ido);
            player.setLooping(true);
            // Playback starts on a separate thread; looping keeps it going until onDestroy stops
            // it.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    startMusic();
                }
            });
            thread.start();
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        Log.d("zbx:onDestroy", "结束" + this.hashCode());
        super.onDestroy();
        // Cleared first so getInstance stops returning a service that is shutting down.
        instance = null;
        eventBus.clear();
        try {
            // Errors while closing, including an archive that was never opened, are swallowed.
            this.archive.close();
        } catch (Exception e) {
        }
        stopMusic();

        Log.d("zbx", "Service onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        Log.d("zbx:startCommand", "调用加载" + this.hashCode());
        // Publishes the service itself on the started event.
        eventBus.post(AppConstants.archiveServiceStartedEvent, this);
        return super.onStartCommand(intent, flags, startId);
    }

    private String getBaseName() {
        String baseName;
        // Drops the last extension, or adds _F when there is none or only a leading dot: notes.rar
        // gives notes, data gives data_F.
        int index = currentItem.getName().lastIndexOf(".");
        if (index > 0) {
            baseName = currentItem.getName().substring(0, index);
        } else baseName = currentItem.getName() + "_F";
        return baseName;
    }

    private String getTempDir() {
        // Per-archive folder under the external cache, ending in a separator so copyItem can
        // append names.
        return getExternalCacheDir().getPath() + File.separator + "temp" + File.separator + getBaseName() + File.separator;
    }

    private void cancelNotification() {
        NotificationHelper.cancelNotification(this, 101);
        progressShown = false;
    }

    private void showProgress(ExtractInfo extractInfo) {
        NotificationHelper.showProgressNotification(this, "正在解压",
                extractInfo.getInfo(), 101, "cjjieya", extractInfo.getProgress(), 100, progressShown);
        progressShown = true;
    }

    private void startMusic() {
        // Guarded because the player stays null when its creation failed.
        if (player!=null){
            player.start();
        }
    }

    private void stopMusic() {
        if (player!=null){
            player.stop();
        }
    }

    public void extractCopy(int[] indices) {
        // Copies the posted array so the background run does not see later changes; null passes
        // through as null.
        if (indices == null) {
            extractIndices(null);
        } else {
            int[] copy = new int[indices.length];
            for (int i = 0; i < indices.length; i++) {
                copy[i] = indices[i];
            }
            extractIndices(copy);
        }

    }

    private String getFileName(String path) {
        // Splits on / only: a/b/c.txt gives c.txt, while c.txt and /c come back unchanged because
        // the slash must lie past position 0.
        int i = path.lastIndexOf("/");
        if (i > 0) {
            return path.substring(i + 1);
        }
        return path;
    }


    private void copyItem(String input, String output) {
        FileTransfer transfer = new FileTransfer();
        // output must end with a separator since the name is appended directly.
        String targetPath = output + new File(input).getName();
        File fileInput = new File(input);
        File fileOutput = new File(targetPath);
        if (fileInput.isDirectory()) {
            transfer.ensureDirectory(fileInput);
            transfer.ensureDirectory(fileOutput);
            transfer.copyDirectory(fileInput, fileOutput);
        } else {
            transfer.ensureFile(fileInput);
            transfer.ensureFile(fileOutput);
            transfer.copyFile(fileInput, fileOutput);
        }
    }

    private String getParentPath(String path) {
        // a/b/c.txt gives a/b; a path without a slash past position 0 gives an empty string.
        int i = path.lastIndexOf("/");
        if (i > 0) {
            return path.substring(0, i);
        }
        return "";
    }

    private String detectCharset() {
        try {
            // Only ZIP names are inspected; every other format is treated as ASCII.
            if (format != ArchiveFormat.ZIP) return "ASCII";
            nsDetector charsetDetector = new nsDetector();
            boolean charsetFounded = false;
            int itemCount = archive.getNumberOfItems();
            for (int i = 0; i < itemCount; i++) {
                // Each path is turned back into bytes through ISO-8859-1, one byte per character,
                // before it is fed to the detector.
                byte[] stringBytes = archive.getProperty(i, PropID.PATH).toString().getBytes("ISO-8859-1");
                // The loop ends at the first path that is all ASCII, and the result is then ASCII
                // regardless of later paths.
                charsetFounded = charsetDetector.isAscii(stringBytes, stringBytes.length);
                if (charsetFounded) break;
                charsetDetector.DoIt(stringBytes, stringBytes.length, false);
            }
            charsetDetector.DataEnd();
            if (charsetFounded) return "ASCII";

            // With one candidate it is returned; with several the first wins unless it is
            // UTF-16LE, when the second is used. With no candidates the method returns null, and
            // any exception yields ASCII.
            String[] possibleCharsets = charsetDetector.getProbableCharsets();
            if (possibleCharsets.length == 1) return possibleCharsets[0];
            else if (possibleCharsets.length > 1) {
                if (possibleCharsets[0].equals("UTF-16LE"))
                    return possibleCharsets[1];
                return possibleCharsets[0];
            }
        } catch (Exception e) {
            return "ASCII";
        }
        return null;
    }

    public void extractIndices(int[] indices) {
        // try to open archive
        if (archive == null) {
            // Without an archive this only reopens currentItem and returns; the requested indices
            // are not extracted in this call.
            openArchive(currentItem);
            return;
        }

        if (extractToTemp) {
            // Keeps the real destination while output is redirected to the temp folder.
            previousOutputDir = outputDir;
            outputDir = getTempDir();
        }
        // Counted before the run is built; onCompleted or onError lowers it again.
        activeTasks++;
        // Extraction runs on an io thread with bounded buffering of progress items, and every
        // subscriber callback below runs on the main thread.
        Observable.create(new Observable.OnSubscribe<ExtractInfo>() {
            @Override
            public void call(Subscriber<? super ExtractInfo> subscriber) {
                try {
                    // A new callback per run gets the current items, format, lock, output folder
                    // and password; it stays in the field so stop events and password changes
                    // reach it.
                    extractCallback = new ArchiveExtractCallback(subscriber, items, format, lock, outputDir, password, eventBus);
                    // Blocks the io thread until the library finishes; false turns off test mode
                    // so entries are written.
                    archive.extract(indices, false, extractCallback);

                    // copy extracted archive elements back to original directory
                    // (decoupling from temp dir)
                    if (extractToTemp) {
                        try {
                            // wholeDirectory copies the temp folder as one folder named after the
                            // archive base name; otherwise each top-level entry is copied into the
                            // destination. Copy errors are printed and the run still completes.
                            if (wholeDirectory) {
                                copyItem(outputDir, previousOutputDir);
                            } else {
                                File dir = new File(outputDir);
                                for (int i = 0; i < dir.listFiles().length; i++) {
                                    // copy the item to output directory

                                    copyItem(dir.listFiles()[i].getPath(), previousOutputDir);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // report extraction errors to the subscriber
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).onBackpressureBuffer(100L).onBackpressureDrop().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<ExtractInfo>() {
            ExtractInfo lastInfo;

            @Override
            public void onNext(ExtractInfo extractInfo) {
                // Applies when each unique entry appears twice in the raw count: a reported 30
                // becomes 60.
                if (progressDoubled) {
                    extractInfo.setProgress(extractInfo.getProgress() * 2);
                }
                lastInfo = extractInfo;
                Log.i(logTag, "Extract archive, work completed: " + extractInfo.getProgress() + "%");
                // show progress only while archive is extracting
                if (lastInfo.getExtractOperationResult() == null ||
                        lastInfo.getExtractOperationResult() == ExtractOperationResult.OK) {
                    showProgress(extractInfo);
                }
                listener.onProgress(extractInfo);
            }

            @Override
            public void onCompleted() {
                // The notification is removed before the listener hears the run has finished.
                cancelNotification();
                activeTasks--;
                listener.onFinished(lastInfo);

            }

            @Override
            public void onError(Throwable e) {
                // Same cleanup as completion; lastInfo may carry a failed result or be null.
                activeTasks--;
                cancelNotification();
                Log.d(logTag, "Extract archive erro" + e);
                listener.onFinished(lastInfo);
            }


        });

    }

    public boolean isExtracting() {
        return extracting;
    }

    public boolean isKeepOriginal() {
        return keepOriginal;
    }

    public int getActiveTasks() {
        return activeTasks;
    }

    public int getVolumeCount() {
        return volumeCount;
    }

    /**
     * Exposes the lock shared with every extract callback.
     */
    public Lock getLock() {
        return lock;
    }

    public boolean isNeedPassword() {
        return needPassword;
    }


    public void loadItems() {

        // Replaced at once, so the listener receives a new list even when reading fails part way.
        items = new ArrayList<>();

        Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // Detection runs only when no charset is set, so a value from setCharset or an
                    // earlier listing skips it.
                    if (TextUtils.isEmpty(charset)) {
                        charset = detectCharset();
                    }
                    // Formats outside this list use the library's own path strings, overriding any
                    // detected charset.
                    if (format != ArchiveFormat.ZIP && format != ArchiveFormat.LZH && format != ArchiveFormat.TAR && format != ArchiveFormat.GZIP && format != ArchiveFormat.BZIP2) {
                        charset = "ASCII";
                    }
                    progressDoubled = false;
                    HashMap<String, String> currentPaths = new HashMap<>();

                    int itemCount = archive.getNumberOfItems();
                    boolean hasFolders = false;
                    for (int i = 0; i < itemCount; i++) {
                        FileItem item = readItem(i);
                        // filter duplicates
                        if (!currentPaths.containsKey(item.getPath())) {
                            currentPaths.put(item.getPath(), item.getName());
                            items.add(item);
                        }

                        if (!hasFolders) {
                            hasFolders = archive.getStringProperty(i, PropID.IS_FOLDER).equals("+");
                        }
                    }

                    if (items.size() != 0 && itemCount != 0) {
                        // Integer division: 20 raw entries over 10 unique gives 2 and turns on
                        // doubling, 30 over 10 gives 3 and leaves it off, and 25 over 10 also
                        // gives 2.
                        int multipler = itemCount / items.size();
                        if (multipler == 2) {
                            progressDoubled = true;
                        }
                    }

                    // exit onCompleted
                    subscriber.onCompleted();

                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
            @Override
            public void onCompleted() {

                // Both outcomes report the list; after an error it holds the entries read before
                // the failure.
                listener.onItemsLoaded(items);
            }

            @Override
            public void onError(Throwable e) {
                listener.onItemsLoaded(items);
            }

            @Override
            public void onNext(Integer i) {
            }
        });


    }

    public void openArchive(FileItem item) {
        // Stored first so extractIndices and getTempDir can use it and a retry reopens the same
        // item.
        currentItem = item;
        try {
            // A null format means a fresh load: the guess comes from the file name, and an unknown
            // name returns without telling the listener.
            if (format == null) {
                format = ArchiveFormatResolver.fromFileName(item.getName());
                if (format == null) return;
            }
            ArchiveOpenCallback callback = new ArchiveOpenCallback(format, password);
            callback.setIsNeedPassword(new ArchiveOpenCallback.IsNeedPassword() {

                @Override
                public void onNeedPassword() {
                    needPassword = true;

                }
            });
            boolean flag = false;

            // A .zip with a sibling .z01 is opened as a split set from the .zip: Data.zip looks
            // for data.z01 in the same folder, using the lowercased name.
            if (currentItem.getName().toLowerCase().endsWith(".zip")) {
                File file = new File(currentItem.getParent() + File.separator + currentItem.getName().toLowerCase().substring(0, currentItem.getName().length() - 3) + "z01");
                if (file.exists()) {
                    flag = true;
                }

            }

            // First parts of split sets are read through volume streams, and volumeCount is set to
            // 1.
            if (currentItem.getName().toLowerCase().endsWith(".zip.001") ||
                    currentItem.getName().toLowerCase().endsWith(".7z.001") ||
                    currentItem.getName().toLowerCase().endsWith(".z01")) {
                volumeCount = 1;
                if (currentItem.getName().toLowerCase().endsWith(".z01")) {

                    // part.z01 looks for part.zip beside it; if that exists a VolumeInStream is
                    // used, otherwise a MultiVolumeInStream.
                    File file = new File(currentItem.getParent() + File.separator + currentItem.getName().toLowerCase().substring(0, currentItem.getName().length() - 3) + "zip");
                    if (file.exists()) {
                        archive = SevenZip.openInArchive(format, new VolumeInStream(currentItem.getName(), new ArchiveOpenVolumeCallback(currentItem.getParent())), callback);
                    } else {
                        MultiVolumeInStream volume = new MultiVolumeInStream(currentItem.getName(), new ArchiveOpenVolumeCallback(currentItem.getParent()));
                        archive = SevenZip.openInArchive(format, volume, callback);
                    }

                } else {
                    MultiVolumeInStream volume = new MultiVolumeInStream(currentItem.getName(), new ArchiveOpenVolumeCallback(currentItem.getParent()));
                    archive = SevenZip.openInArchive(format, volume, callback);
                }
            } else if (flag) {
                archive = SevenZip.openInArchive(format, new VolumeInStream(currentItem.getName(), new ArchiveOpenVolumeCallback(currentItem.getParent())), callback);
            } else {

                // Single files under scoped storage are read through a DocumentFile stream; others
                // through a read-only RandomAccessFile.
                if (FileUriUtils.isScopedPath(new File(currentItem.getPath()))) {
                    DocumentInStream documentInStream = new DocumentInStream(FileTransfer.getDocumentFileForPath(this, currentItem.getPath()));
                    archive = SevenZip.openInArchive(format, documentInStream, callback);
                } else {
                    RandomAccessFile randomAccessFile = new RandomAccessFile(currentItem.getPath(), "r");
                    archive = SevenZip.openInArchive(format, new RandomAccessFileInStream(randomAccessFile), callback);
                }
            }


            listener.onArchiveOpened(archive);
        } catch (SevenZipException e) {
            // a RAR archive that fails to open is retried as RAR5
            if (!needPassword && format == ArchiveFormat.RAR) {
                // The retry uses RAR5, so a second library error skips this branch and goes on to
                // the format walk.
                format = ArchiveFormat.RAR5;
                openArchive(item);
                return;
            }

            if (needPassword) {
                // A password request takes precedence over trying other formats.
                listener.onPasswordNeeded(false);
            } else {
                // try the next known format
                format = ArchiveFormatResolver.fromIndex(formatAttempts);
                formatAttempts++;
                if (format != null) openArchive(item);
                else listener.onOpenFailed(item, "文件打开失败，格式不正确或者文件已损坏！");
            }
        }catch (Exception e){
            // Errors other than the library's own, such as a missing file, end the attempt with
            // onOpenFailed when a listener is set.
            if (listener != null) listener.onOpenFailed(item, "文件打开失败，格式不正确或者文件已损坏！");
        }

    }

    public void setListener(ArchiveListener listener) {
        this.listener = listener;
    }

    public void setOutputDir(String outputDir) {
        this.outputDir = outputDir;
    }

    public void setExtracting(boolean extracting) {
        this.extracting = extracting;
    }

    public void setKeepOriginal(boolean keepOriginal) {
        this.keepOriginal = keepOriginal;
    }

    public void setWholeDirectory(boolean wholeDirectory) {
        this.wholeDirectory = wholeDirectory;
    }

    public void setPassword(String password) {
        this.password = password;
        // Also hands the password to the callback of the latest run, if one was created.
        if (extractCallback != null) extractCallback.setPassword(password);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void stopIfCurrent(FileItem file) {
        // With either item missing the service stops; otherwise it stops only when the paths
        // match.
        if (file == null || currentItem == null) {
            stopSelf();
        } else {
            if (file.getPath().equals(currentItem.getPath())) stopSelf();
        }
    }

    public FileItem readItem(int index) throws SevenZipException {

        FileItem item = new FileItem();
        item.setItemindex(index);
        try {
            // ASCII takes the library's string as is, while another charset re-decodes the
            // ISO-8859-1 bytes of the path in that charset. A null or unknown charset throws here
            // and falls back to the library's string.
            if (charset.equals("ASCII")) {
                item.setPath(archive.getStringProperty(index, PropID.PATH));
            } else {
                item.setPath(new String(archive.getProperty(index, PropID.PATH).toString().getBytes("ISO-8859-1"), charset));
            }
        } catch (Exception e) {
            item.setPath(archive.getStringProperty(index, PropID.PATH));
        }

        item.setName(getFileName(item.getPath()));
        // The library reports flags as the string +; folders get size 0 and skip the encryption
        // check.
        if (archive.getStringProperty(index, PropID.IS_FOLDER).equals("+")) {
            item.setIsDirectory(true);
            item.setSize("0");
        } else {
            item.setIsDirectory(false);
            item.setSize(archive.getStringProperty(index, PropID.SIZE));
            if (archive.getStringProperty(index, PropID.ENCRYPTED).equals("+")) {
                item.setEncrypted(true);
                // One encrypted entry is enough to mark the whole archive as needing a password.
                needPassword = true;
            } else {
                item.setEncrypted(false);
            }
            item.setCount(0);
        }
        try {
            // Creation time is parsed with this pattern and stored as Unix seconds in a string; a
            // missing or unparsable value uses the current time instead.
            item.setDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(archive.getStringProperty(index, PropID.CREATION_TIME)).getTime() / 1000 + "");
        } catch (Exception e) {
            item.setDate(System.currentTimeMillis() / 1000 + "");
        }
        item.setParent(getParentPath(item.getPath()));
        // The type comes from the extension of the name alone.
        item.setType(FileTypeUtil.getType(FileUtil.getExtension(item.getName())));
        item.setIsShow(true);

        try {
            if (item.getName().endsWith(".apk")){

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

}
