/*
 * Extracts chosen entries of the archive held in the archive field on an io thread, delivers each
 * ExtractInfo on the main thread, and mirrors it in a progress notification and on the listener.
 * An RxManager bus drives the work: an extract event with an index array starts a run, the
 * ask-cover event releases the lock shared with ArchiveExtractCallback, and the stop event flags
 * the current run's callback. With extractToTemp set, entries land in a per-archive cache folder
 * and are then copied into the earlier output folder. Completion and error both cancel the
 * notification, lower activeTasks and end with onFinished.
 */
package com.talsavex.uncompress.service2;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talsavex.library.rx.RxManager;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.NotificationHelper;
import com.talsavex.uncompress.utils.archive.ArchiveExtractCallback;
import com.mengpeng.mphelper.MessageHelper;

import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;

public class ArchiveExtraService extends Service {
    /**
     * Gets each progress item on the main thread, then one onFinished call with the last item
     * seen, which is null if the run ended before any item arrived.
     */
    public interface ExtractListener {
        void onProgress(ExtractInfo extractInfo);

        void onFinished(ExtractInfo info);

    }

    String logTag = "ArchiveService";
    RxManager eventBus;
    ExtractListener listener;
    private IInArchive archive;
    private ArchiveFormat format;
    /**
     * Passed unchanged to each new ArchiveExtractCallback.
     */
    private String password = "";
    private boolean extractToTemp = false;
    private boolean wholeDirectory = false;
    /**
     * Counts runs in flight: raised in extract before subscribing and lowered in either
     * onCompleted or onError.
     */
    private int activeTasks = 0;
    /**
     * The same lock object goes to every ArchiveExtractCallback, and the ask-cover event unlocks
     * it.
     */
    private Lock lock = new ReentrantLock();
    private String outputDir = "";
    /**
     * Holds the real destination while outputDir points at the temp folder during a temp run.
     */
    private String previousOutputDir = "";
    private FileItem currentItem;
    private List<FileItem> fileItems;
    ArchiveExtractCallback extractCallback;
    /**
     * Tells the notification helper whether notification 101 is already posted; cancelNotification
     * resets it.
     */
    private boolean progressShown = false;


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound; it is driven through start commands and
        // bus events.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        eventBus = new RxManager();
        // Routes through extractCopy so the run works on its own copy of the posted array.
        eventBus.subscribe(AppConstants.archiveExtractEvent, (int[] indices) -> extractCopy(indices));
        eventBus.subscribe(AppConstants.archiveAskCoverEvent, event -> lock.unlock());
        // Sets the stop flag on the callback of the latest run; extractCallback is replaced each
        // time a run starts.
        eventBus.subscribe(AppConstants.archiveStopExtractEvent, event -> extractCallback.setStopExctra(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.clear();
        // Any failure while closing, including an archive that was never set, is swallowed so
        // teardown can finish.
        try {
            this.archive.close();
        } catch (Exception e) {
        }
        Log.d("zbx", "Service onDestroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Publishes the service instance itself on the started event each time it is started.
        eventBus.post(AppConstants.archiveServiceStartedEvent, this);
        return super.onStartCommand(intent, flags, startId);
    }

    private void copyItem(String input, String output) {
        FileTransfer transfer = new FileTransfer();
        // The output path must end with a separator because the name is appended directly: input
        // /cache/temp/a/ and output /sdcard/x/ give /sdcard/x/a, since File drops the trailing
        // slash when taking the name.
        String targetPath = output + new File(input).getName();
        File fileInput = new File(input);
        File fileOutput = new File(targetPath);
        // Directories are copied as whole trees and plain files one to one, after source and
        // target both pass through the matching ensure call.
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


    private String getBaseName() {
        String baseName;
        // Strips the last extension, or appends _F when there is none or the only dot is at the
        // start: photos.tar.gz gives photos.tar, README gives README_F, and .hidden gives
        // .hidden_F.
        int index = currentItem.getName().lastIndexOf(".");
        if (index > 0) {
            baseName = currentItem.getName().substring(0, index);
        } else baseName = currentItem.getName() + "_F";
        return baseName;
    }

    private String getTempDir() {
        // Ends with a separator so copyItem can append names directly; for photos.zip it is the
        // external cache path followed by /temp/photos/.
        return getExternalCacheDir().getPath() + File.separator + "temp" + File.separator + getBaseName() + File.separator;
    }

    private void cancelNotification() {
        NotificationHelper.cancelNotification(this, 101);
        progressShown = false;
    }

    private void showProgress(ExtractInfo extractInfo) {
        // Progress is reported out of 100, and progressShown lets the helper tell a first post
        // from an update.
        NotificationHelper.showProgressNotification(this, "正在解压",
                extractInfo.getInfo(), 101, "cjjieya", extractInfo.getProgress(), 100, progressShown);
        progressShown = true;
    }

    /**
     * Copies the index array so changes the poster makes after the event do not reach the
     * background run; null is passed through unchanged.
     */
    public void extractCopy(int[] indices) {
        if (indices == null) {
            extract(null);
        } else {
            int[] copy = new int[indices.length];
            for (int i = 0; i < indices.length; i++) {
                copy[i] = indices[i];
            }
            extract(copy);
        }

    }

    public void extract(int[] indices) {
        // Without an archive the run is refused with a message and activeTasks is left alone.
        if (archive == null) {
            MessageHelper.showMessage("文件打开失败，请检查文件是否损坏！");
            return;
        }

        if (extractToTemp) {
            // Saves the real destination before output is redirected to the temp folder named
            // after currentItem.
            previousOutputDir = outputDir;
            outputDir = getTempDir();
        }
        // Raised on the calling thread before the observable is built, so the count covers the run
        // from its start.
        activeTasks++;
        // Extraction runs on an io thread, backpressure operators bound the queue of progress
        // items, and every subscriber callback below runs on the main thread.
        Observable.create(new Observable.OnSubscribe<ExtractInfo>() {
            @Override
            public void call(Subscriber<? super ExtractInfo> subscriber) {
                try {
                    // A fresh callback per run emits progress through this subscriber; it is kept
                    // in the field so the stop event can reach it.
                    extractCallback = new ArchiveExtractCallback(subscriber, fileItems, format, lock, outputDir, password, eventBus);
                    // Blocks this io thread until the library finishes; false turns off test mode
                    // so entries are actually written.
                    archive.extract(indices, false, extractCallback);

                    // copy extracted archive elements back to original directory
                    // (decoupling from temp dir)
                    if (extractToTemp) {
                        try {
                            // With wholeDirectory the temp folder itself is copied, so the
                            // destination gains one folder named after the archive base name;
                            // otherwise each top-level entry is copied straight into the
                            // destination. Copy errors are swallowed and the run still completes.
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

                        }
                    }
                    // Signalled only after any temp copy, so onFinished comes once the files are
                    // in place.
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
                lastInfo = extractInfo;
                Log.i(logTag, "Extract archive, work completed: " + extractInfo.getProgress() + "%");
                // show progress only while archive is extracting
                if (lastInfo.getExtractOperationResult() == null ||
                        lastInfo.getExtractOperationResult() == ExtractOperationResult.OK) {
                    // Items with a failed result skip the notification but still reach the
                    // listener below.
                    showProgress(extractInfo);
                }
                listener.onProgress(extractInfo);
            }

            @Override
            public void onCompleted() {
                // The notification is removed before the listener is told the run has finished.
                cancelNotification();
                activeTasks--;
                listener.onFinished(lastInfo);

            }

            @Override
            public void onError(Throwable e) {
                // Handled like completion: the count drops, the notification goes and onFinished
                // gets the last item, which may hold a failed result or be null.
                activeTasks--;
                cancelNotification();
                Log.d(logTag, "Extract archive erro" + e);
                listener.onFinished(lastInfo);
            }


        });

    }

}
