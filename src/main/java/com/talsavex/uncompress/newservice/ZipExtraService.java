/*
 * A bound Android service that opens one archive with 7-Zip-JBinding, lists its entries, checks
 * passwords, extracts chosen entries, and rewrites the archive to add or remove entries. A client
 * binds, gets a ServiceBinder, and sets an ExtractMessenger callback first. It then opens a file,
 * which resets state, before it calls loadItems, extract or an edit. These calls share the
 * IInArchive handle, format, password, charset and overwrite/skip flags as fields of the service.
 * Slow work runs on RxJava's io scheduler, and results reach the callback on the main thread. A
 * failed open is retried as RAR5, then with each format from ArchiveFormatResolver.fromIndex in
 * turn.
 */
package com.talsavex.uncompress.newservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.talsavex.library.util.FileUtil;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.ArchiveFormatResolver;
import com.talsavex.uncompress.util.FileTypeUtil;
import com.talsavex.uncompress.util.FileUriUtils;
import com.talsavex.uncompress.util.NotificationHelper;
import com.talsavex.uncompress.util.volume.MultiVolumeInStream;
import com.talsavex.uncompress.util.volume.VolumeInStream;
import com.talsavex.uncompress.utils.archive.AchiveOutCreateCallback;
import com.talsavex.uncompress.utils.archive.ArchiveOpenCallback;
import com.talsavex.uncompress.utils.archive.ArchiveOpenVolumeCallback;
import com.talsavex.uncompress.utils.archive.CompressOutItemStructure;
import com.talsavex.uncompress.utils.archive.DocumentInStream;
import com.talsavex.uncompress.utils.archive.Item;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.IOutStream;
import net.sf.sevenzipjbinding.IOutUpdateArchive7z;
import net.sf.sevenzipjbinding.IOutUpdateArchiveBZip2;
import net.sf.sevenzipjbinding.IOutUpdateArchiveGZip;
import net.sf.sevenzipjbinding.IOutUpdateArchiveTar;
import net.sf.sevenzipjbinding.IOutUpdateArchiveZip;
import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;

public class ZipExtraService extends Service {
    /**
     * Tag for the Log calls made during extraction.
     */
    String logTag = "ZipExtraService";
    /**
     * Handle to the open archive. It is null until openArchive succeeds, and resetState sets it
     * back to null; extractItems reopens the file instead of extracting while it is null.
     */
    private IInArchive archive;
    /**
     * Receives every result. Most paths call it without a null check, so ServiceBinder.setCallback
     * must run before any other binder call.
     */
    ExtractMessenger callback;
    /**
     * Set by the open callback's onNeedPassword hook, or by createFileItem when any listed entry
     * is encrypted.
     */
    private boolean needsPassword = false;
    /**
     * Set by openArchive for .zip.001, .7z.001 and .z01 names. When it is set, addFiles and
     * deleteItems refuse to run.
     */
    private boolean isMultiVolume = false;
    /**
     * Position of the next format to try through ArchiveFormatResolver.fromIndex after an open
     * fails. It only goes up, and only resetState sets it back to 0.
     */
    int formatIndex = 0;
    /**
     * Null means the format is guessed from the file name on the next open. Otherwise this format
     * is reused, which is how the RAR5 and fallback retries take effect.
     */
    private ArchiveFormat archiveFormat;
    private String password = "";
    /**
     * Empty or null makes loadItems detect a charset. The value "ASCII" makes createFileItem read
     * entry paths as-is without re-decoding.
     */
    private String charset;
     private FileItem currentFile;//当前打开的压缩包文件
    private ArrayList<FileItem> items;
    /**
     * Set by loadItems when the raw entry count divided by the distinct path count, in integer
     * division, equals 2. For example, 10 entries with 5 paths gives 2, and so does 11 with 5; 9
     * with 5 gives 1.
     */
    private boolean progressScaled = false; // Progress has to be scaled by factor of 2  进度必须按2的系数缩放
    /**
     * Raised once for each extractItems call and lowered when that extraction completes or fails.
     */
    private int taskCount = 0;
    /**
     * When true, extractItems writes into a temp directory and copies the result to
     * previousOutputDir afterwards.
     */
    private boolean isMoveBack = false;  // Extract to temp dir and copy back 解压到临时目录并复制回去
    private String previousOutputDir = ""; // Last user provided output directory while extracting temp 提取临时后原始输出目录
    /**
     * Destination for extraction, set by ServiceBinder.extract just before extractItems reads it.
     */
    private String outputDir = "";
    /**
     * Passed to the notification helper so it knows whether notification 101 is already on screen.
     */
    private boolean progressShowing = false;
    private boolean isFlatOutput = false;
    /**
     * The same lock is handed to every ArchiveExtractCallback2 and exposed by
     * ServiceBinder.getLock, so a client can coordinate with the running extraction.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Atomic because binder calls may set these while the extraction callback reads them on an io
     * thread.
     */
    AtomicBoolean overwriteFlag = new AtomicBoolean(false);
    AtomicBoolean skipFlag = new AtomicBoolean(false);
    /**
     * Holds the outcome of the last password check or extraction. openArchive also sets it when
     * the archive needs a password.
     */
    private boolean success = false;//操作是否成功
    /**
     * Callback of the most recent extraction. ServiceBinder.cancel only reaches this one.
     */
    private ArchiveExtractCallback2 extractCallback;

    /**
     * Checks the password asynchronously by fully decoding one encrypted file entry into a sink
     * that drops the bytes. Only an OK result counts as a match. The answer arrives through
     * callback.onPasswordChecked and the success field, and the return value is always false.
     */
    private boolean testPassword(final String password) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // We extract the file with smallest uncompressed size to minimize decompression time for password check
                    // 我们提取未压缩大小最小的文件，以最小化密码检查的解压缩时间
                    long minSize = -999;
                    // Falls back to entry 0 if no encrypted, non-empty file entry exists.
                    int index = 0;

                    for (int i = 0; i < archive.getNumberOfItems(); i++) {
                        String str_size = archive.getStringProperty(i, PropID.SIZE);

                        // Item properties come back as strings, and the code treats "+" as true.
                        // Folders, unencrypted entries and entries without a size are skipped.
                        if (!TextUtils.isEmpty(str_size)
                                && !archive.getStringProperty(i, PropID.IS_FOLDER).equals("+")
                                && archive.getStringProperty(i, PropID.ENCRYPTED).equals("+")) {
                            long size = Long.parseLong(str_size);

                            // A negative minSize means no candidate yet. With encrypted sizes 500,
                            // 0 and 120, the 0 is skipped, 500 is taken, and then 120 replaces it.
                            if (size > 0 && (minSize < 0 || size < minSize)) {
                                minSize = size;
                                index = i;
                            }
                        }
                    }

                    ExtractOperationResult result = archive.extractSlow(
                            index,
                            new ISequentialOutStream() {
                                public int write(byte[] data) {
                                    // Reporting every byte as written lets decoding run to the end
                                    // so the result can be checked, while keeping no data.
                                    return data.length; // Just swallow everything
                                }
                            },
                            password
                    );

                    if (result == ExtractOperationResult.WRONG_PASSWORD) {
                        subscriber.onNext(false);
                    } else if (result == ExtractOperationResult.OK) {
                        subscriber.onNext(true);
                    } else {
                        // CRC, data and other non-OK results are also reported as a failed check.
                        subscriber.onNext(false);
                    }
                    subscriber.onCompleted();
                } catch (final Exception e) {
                    subscriber.onError(e);
                }
            }

        }).subscribeOn(Schedulers.io())
                .onBackpressureBuffer(100L)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted() {


                    }

                    @Override
                    public void onError(Throwable e) {
                        success = false;
                        if (ZipExtraService.this != null && ZipExtraService.this.callback != null)
                            ZipExtraService.this.callback.onPasswordChecked(false);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // The parameter shadows the field, so the field is reached through the
                        // outer instance.
                        ZipExtraService.this.success = success;
                        if (ZipExtraService.this != null && ZipExtraService.this.callback != null)
                            ZipExtraService.this.callback.onPasswordChecked(success);
                    }
                });
        return false;
    }

    /**
     * Drops the last extension, so "backup.tar.gz" gives "backup.tar". A name with no dot, or
     * whose only dot is first as in ".zip", gets "_F" appended instead, giving ".zip_F".
     */
    private String getBaseName() {
        int index = currentFile.getName().lastIndexOf(".");
        if (index > 0) {
            return currentFile.getName().substring(0, index);
        } else {
            return currentFile.getName() + "_F";
        }
    }

    /**
     * Opens the path for read/write, which creates the file if it is absent. Any exception gives
     * null, which callers pass straight to updateItems.
     */
    private IOutStream openOutStream(String filePath) {
        IOutStream outStream = null;
        try {
            RandomAccessFile outputStream = new RandomAccessFile(filePath, "rw");
            outStream = new RandomAccessFileOutStream(outputStream);
        } catch (Exception e) {

        }
        return outStream;
    }

    // Intent定向到本服务
    public static final Intent createIntent(final Context context) {
        return new Intent(context, ZipExtraService.class);
    }

    /**
     * Client-facing handle returned by onBind. Each method forwards to the service, so every bound
     * client works on the same archive state.
     */
    public class ServiceBinder extends Binder {
        public void verifyPassword(String pwd) {
            if (ZipExtraService.this != null)
                testPassword(pwd);
        }

        /**
         * Output path and flat flag are stored before extractItems, because the extraction reads
         * both fields when it builds its callback.
         */
        public void extract(int[] indices, String destPath, boolean isFlat) {
            if (ZipExtraService.this != null) {
                outputDir = destPath;
                isFlatOutput = isFlat;
                extractItems(indices);
            }
        }

        public Lock getLock() {
            if (ZipExtraService.this != null)
                return lock;
            return null;
        }

        public void loadItems() {
            if (ZipExtraService.this != null)
                ZipExtraService.this.loadItems();
        }

        public boolean isMultiVolume() {
            if (ZipExtraService.this != null)
                return isMultiVolume;
            return false;
        }

        public boolean needsPassword() {
            if (ZipExtraService.this != null)
                return needsPassword;
            return false;
        }

        public boolean isSuccess() {
            if (ZipExtraService.this != null)
                return success;
            return false;
        }

        // 调用openFile打开压缩包
        public void openArchive(FileItem fileItem) {
            if (ZipExtraService.this != null)
                ZipExtraService.this.openFile(fileItem);
        }

        /**
         * A null argument is ignored, so an existing callback can't be cleared this way.
         */
        public void setCallback(ExtractMessenger callback) {
            if (callback != null && ZipExtraService.this != null) {
                ZipExtraService.this.callback = callback;
            }
        }

        /**
         * Clears more than resetState: the password and both overwrite/skip flags are reset too.
         */
        public void reset() {
            if (ZipExtraService.this != null)
                ZipExtraService.this.clearPasswordAndReset();
        }

        /**
         * The reopen keeps format, password and flags. The item list is not rebuilt, so loadItems
         * must run again for names to be decoded with the new charset.
         */
        public void setCharset(String charset) {    // 设置字符集
            if (ZipExtraService.this != null) {
                ZipExtraService.this.charset = charset;
                ZipExtraService.this.reload();
            }
        }

        public void setOverwriteFlags(boolean isOver, boolean isSkip) {
            if (ZipExtraService.this != null) {
                ZipExtraService.this.overwriteFlag.set(isOver);
                ZipExtraService.this.skipFlag.set(isSkip);
            }
        }

        /**
         * Only stored. The next open, extraction or addition uses it, and it is not checked here.
         */
        public void setPassword(String password) {
            if (ZipExtraService.this != null)
                ZipExtraService.this.password = password;
        }

        public void deleteItems(int index) {
            if (ZipExtraService.this != null)
                ZipExtraService.this.deleteItems(index);
        }

        public void addFiles(List<FileItem> list, String dir) {
            if (ZipExtraService.this != null)
                ZipExtraService.this.addFiles(list, dir);
        }

        /**
         * No effect before the first extraction. Otherwise only the latest extraction callback is
         * flagged.
         */
        public void cancel() {
            if (ZipExtraService.this != null && ZipExtraService.this.extractCallback != null) {
                ZipExtraService.this.extractCallback.setCancelled(true);
            }
        }
    }

    /**
     * Uses id 101, the same id showProgress posts under, so the extraction notification is
     * removed.
     */
    private void hideProgress() {
        NotificationHelper.cancelNotification(this, 101);
        progressShowing = false;
    }

    /**
     * Posts progress out of a maximum of 100 on the "cjjieya" channel under id 101, then marks the
     * notification as showing.
     */
    private void showProgress(final ExtractInfo info) {
        NotificationHelper.showProgressNotification(
                this,
                "正在解压",
                info.getInfo(),
                101,
                "cjjieya",
                info.getProgress(),
                100,
                progressShowing
        );
        progressShowing = true;
    }

    // 删除文件内容
    private void deleteItems(final int index) {
        if (isMultiVolume) {
            callback.onError("分卷压缩包不支持删除文件功能！");
            return;
        }
        Observable.create(new Observable.OnSubscribe<ExtractInfo>() {
            @Override
            public void call(Subscriber<? super ExtractInfo> subscriber) {
                removeItemsFromArchive(index, subscriber);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .onBackpressureBuffer(100L)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtractInfo>() {

                    @Override
                    public void onStart() {
                        callback.onIdle();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onStopped();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("压缩包更新失败！");
                    }

                    @Override
                    public void onNext(ExtractInfo info) {
                        callback.onExtractProgress(info);

                    }
                });
    }

    // 向压缩文件中添加内容
    private void addFiles(final List<FileItem> fileItems, final String destDir) {
        if (isMultiVolume) {
            callback.onError("分卷压缩包不支持添加文件功能！");
            return;
        }
        Observable.create(new Observable.OnSubscribe<ExtractInfo>() {
            @Override
            public void call(Subscriber<? super ExtractInfo> subscriber) {
                int len = fileItems.size();
                List<File> files = new ArrayList<>();
                for (int i = 0; i < len; i++) {
                    File file = new File(fileItems.get(i).getPath());
                    files.add(file);
                }
                Item[] list = CompressOutItemStructure.create(files.get(0).getParent(), files);
                addItemsToArchive(list, destDir, subscriber);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .onBackpressureBuffer(100L)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtractInfo>() {

                    @Override
                    public void onStart() {
                        callback.onIdle();
                    }

                    @Override
                    public void onCompleted() {
                        callback.onStopped();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError("压缩包更新失败！");
                    }

                    @Override
                    public void onNext(ExtractInfo info) {
                        callback.onExtractProgress(info);

                    }
                });
    }

    // 从压缩包中删除文件内容
    private void removeItemsFromArchive(int index, Subscriber subscriber) {
        try {
            String tempPath = currentFile.getParent() + "/jystemp_" + currentFile.getName();
            if (archive.getArchiveFormat() == ArchiveFormat.SEVEN_ZIP) {
                IOutUpdateArchive7z outArchive7z = archive.getConnectedOutArchive7z();
                outArchive7z.updateItems(openOutStream(tempPath), archive.getNumberOfItems() - 1, new AchiveOutCreateCallback<>(index, subscriber));
            } else if (archive.getArchiveFormat() == ArchiveFormat.ZIP) {
                IOutUpdateArchiveZip outArchiveZip = archive.getConnectedOutArchiveZip();
                outArchiveZip.setTrace(true);
                outArchiveZip.updateItems(openOutStream(tempPath), archive.getNumberOfItems() - 1, new AchiveOutCreateCallback<>(index, subscriber));
            } else if (archive.getArchiveFormat() == ArchiveFormat.GZIP) {
                IOutUpdateArchiveGZip outArchiveGZip = archive.getConnectedOutArchiveGZip();
                outArchiveGZip.updateItems(openOutStream(tempPath), archive.getNumberOfItems() - 1, new AchiveOutCreateCallback<>(index, subscriber));
            } else if (archive.getArchiveFormat() == ArchiveFormat.BZIP2) {
                IOutUpdateArchiveBZip2 outArchiveBZip2 = archive.getConnectedOutArchiveBZip2();
                outArchiveBZip2.updateItems(openOutStream(tempPath), archive.getNumberOfItems() - 1, new AchiveOutCreateCallback<>(index, subscriber));
            } else if (archive.getArchiveFormat() == ArchiveFormat.TAR) {
                IOutUpdateArchiveTar outArchiveTar = archive.getConnectedOutArchiveTar();
                outArchiveTar.updateItems(openOutStream(tempPath), archive.getNumberOfItems() - 1, new AchiveOutCreateCallback<>(index, subscriber));
            }
            // Closed before the original file is deleted and the temp copy is renamed into its
            // place.
            archive.close();
            File file = new File(tempPath);
            // File.length() is 0 for a missing or empty file. In that case the temp file is
            // removed and an error with no cause is sent.
            if (file.length() > 0) {
                new File(currentFile.getPath()).delete();
                FileUtil.renameFile(tempPath, currentFile.getName());
            } else {
                file.delete();
                subscriber.onError(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    // 向压缩包中添加文件
    private void addItemsToArchive(Item[] newItems, String destDir, Subscriber subscriber) {
        try {
            String tempPath = currentFile.getParent() + "/jystemp_" + currentFile.getName();
            if (archive.getArchiveFormat() == ArchiveFormat.SEVEN_ZIP) {
                IOutUpdateArchive7z outArchive7z = archive.getConnectedOutArchive7z();
                outArchive7z.updateItems(openOutStream(tempPath), archive.getNumberOfItems() + newItems.length, new AchiveOutCreateCallback<>(newItems, subscriber, archive.getNumberOfItems(), password, archive.getArchiveFormat(), destDir));
            } else if (archive.getArchiveFormat() == ArchiveFormat.ZIP) {
                IOutUpdateArchiveZip outArchiveZip = archive.getConnectedOutArchiveZip();
                outArchiveZip.setTrace(true);
                outArchiveZip.updateItems(openOutStream(tempPath), archive.getNumberOfItems() + newItems.length, new AchiveOutCreateCallback<>(newItems, subscriber, archive.getNumberOfItems(), password, archive.getArchiveFormat(), destDir));
            } else if (archive.getArchiveFormat() == ArchiveFormat.GZIP) {
                IOutUpdateArchiveGZip outArchiveGZip = archive.getConnectedOutArchiveGZip();
                outArchiveGZip.updateItems(openOutStream(tempPath), archive.getNumberOfItems() + newItems.length, new AchiveOutCreateCallback<>(newItems, subscriber, archive.getNumberOfItems(), password, archive.getArchiveFormat(), destDir));
            } else if (archive.getArchiveFormat() == ArchiveFormat.BZIP2) {
                IOutUpdateArchiveBZip2 outArchiveBZip2 = archive.getConnectedOutArchiveBZip2();
                outArchiveBZip2.updateItems(openOutStream(tempPath), archive.getNumberOfItems() + newItems.length, new AchiveOutCreateCallback<>(newItems, subscriber, archive.getNumberOfItems(), password, archive.getArchiveFormat(), destDir));
            } else if (archive.getArchiveFormat() == ArchiveFormat.TAR) {
                IOutUpdateArchiveTar outArchiveTar = archive.getConnectedOutArchiveTar();
                outArchiveTar.updateItems(openOutStream(tempPath), archive.getNumberOfItems() + newItems.length, new AchiveOutCreateCallback<>(newItems, subscriber, archive.getNumberOfItems(), password, archive.getArchiveFormat(), destDir));
            }
            File file = new File(tempPath);
            if (file.length() > 0) {
                new File(currentFile.getPath()).delete();
                FileUtil.renameFile(tempPath, currentFile.getName());
            } else {
                file.delete();
                subscriber.onError(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }

    /**
     * Extracts the given indices on an io thread. If no archive is open, it only reopens the
     * current file and returns, so the caller must ask again. Progress goes to onExtractStarted
     * and the notification, and the end goes to onExtractFinished or onError.
     */
    public void extractItems(final int[] indices) {
        if (archive == null) {
            openArchive(currentFile);
            return;
        }
        if (isMoveBack) {
            previousOutputDir = outputDir;
            // The user's directory is kept in previousOutputDir and the extraction goes to a temp
            // directory named after the archive's base name.
            outputDir = ArchiveUtils.getTempDir(getBaseName());
        }
        taskCount++;
        Observable.create(new Observable.OnSubscribe<ExtractInfo>() {
            @Override
            public void call(Subscriber<? super ExtractInfo> subscriber) {
                try {
                    // Built on the io thread and kept in the field so ServiceBinder.cancel can
                    // reach it while extraction runs.
                    extractCallback = new ArchiveExtractCallback2(subscriber, items, archiveFormat, lock, outputDir, password, callback, overwriteFlag, skipFlag);
                    // Passing false for test mode makes the entries be written to disk rather than
                    // only verified.
                    archive.extract(indices, false, extractCallback);

                    try {
                        if (isMoveBack) {
                            // Flat output copies the whole temp directory. Otherwise each
                            // top-level entry of the temp directory is copied separately into
                            // previousOutputDir.
                            if (isFlatOutput) {
                                ArchiveUtils.copyPath(outputDir, previousOutputDir);
                            } else {
                                File file = new File(outputDir);
                                for (int i = 0; i < file.listFiles().length; i++) {
                                    ArchiveUtils.copyPath(file.listFiles()[i].getPath(), previousOutputDir);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failed copy-back is only logged, and the extraction is still reported
                        // as finished.
                        e.printStackTrace();
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .onBackpressureBuffer(100L)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ExtractInfo>() {
                    // Keeps the latest progress update so onExtractFinished receives the final
                    // state.
                    ExtractInfo lastInfo;

                    @Override
                    public void onCompleted() {
                        hideProgress();
                        taskCount--;
                        callback.onExtractFinished(lastInfo);
                        // Set only after the callback has been told, so code running inside
                        // onExtractFinished still sees the earlier value.
                        success = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        taskCount--;
                        hideProgress();
                        Log.d(logTag, "Extract archive erro" + e);
                        callback.onError("解压失败！");
                    }

                    @Override
                    public void onNext(ExtractInfo info) {
                        // Doubles the reported percent when loadItems found about twice as many
                        // entries as paths, for example 30 becomes 60.
                        if (progressScaled) {
                            info.setProgress(info.getProgress() * 2);
                        }
                        lastInfo = info;
                        Log.i(logTag, "Extract archive, work completed: " + info.getProgress() + "%");
                        // The notification is updated only for updates with no result or an OK
                        // result. Every update, failed ones included, still goes to
                        // onExtractStarted.
                        if (lastInfo.getExtractOperationResult() == null || lastInfo.getExtractOperationResult() == ExtractOperationResult.OK)
                            showProgress(info);
                        callback.onExtractStarted(info);
                    }
                });
    }

    // 加载压缩包内的文件列表
    public void loadItems() {
        items = new ArrayList<>();
        Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    if (TextUtils.isEmpty(charset)) {
                        charset = ArchiveUtils.detectCharset(archive, archiveFormat);
                    }
                    // Only these formats keep a detected or user charset. Every other format is
                    // forced to "ASCII", which skips re-decoding in createFileItem.
                    if (archiveFormat == ArchiveFormat.ZIP || archiveFormat == ArchiveFormat.LZH || archiveFormat == ArchiveFormat.TAR || archiveFormat == ArchiveFormat.GZIP || archiveFormat == ArchiveFormat.BZIP2) {
                    } else {
                        charset = "ASCII";
                    }
                    progressScaled = false;
                    HashMap map = new HashMap();

                    // Total number of entries in the archive
                    int x = archive.getNumberOfItems();

                    boolean hasFolder = false;

                    for (int i = 0; i < x; i++) {
                        FileItem entry = createFileItem(i);

                        // Skip entries whose path has already been added
                        if (!map.containsKey(entry.getPath())) {
                            map.put(entry.getPath(), entry.getName());
                            items.add(entry);
                        }

                        if (!hasFolder) {
                            hasFolder = archive.getStringProperty(i, PropID.IS_FOLDER).equals("+");
                        }
                    }

                    // Both counts are checked for zero first, so an empty archive never divides by
                    // zero.
                    if (items.size() != 0 && x != 0 && x / items.size() == 2) {
                        progressScaled = true;
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        // A .tar.gz or .gz.tar that lists a single unnamed entry gets the
                        // archive's base name for it, for example "logs.tar.gz" gives "logs.tar".
                        if ((currentFile.getName().toLowerCase().endsWith(".tar.gz") || currentFile.getName().toLowerCase().endsWith(".gz.tar")) && items.size() == 1 && TextUtils.isEmpty(items.get(0).getName())) {
                            items.get(0).setName(getBaseName());
                            items.get(0).setType(64);
                        }
                        callback.onFileListLoaded(items);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the partly filled list is delivered so the client is still
                        // answered.
                        callback.onFileListLoaded(items);
                    }

                    @Override
                    public void onNext(Integer y) {
                    }
                });
    }

    /**
     * Opens the file and stores it in archive, then calls onArchiveLoaded. The format comes from
     * the current archiveFormat, or from the file name when that is null; an unknown name returns
     * with no callback. ZIP split sets and .001 volumes use volume streams, scoped-storage paths
     * go through a DocumentFile stream, and anything else uses a RandomAccessFile.
     */
    public void openArchive(final FileItem fileitem) {
        this.currentFile = fileitem;
        ArchiveFormat ff = null;
        try {
            if (archiveFormat == null) {
                ff = ArchiveFormatResolver.fromFileName(fileitem.getName());
                archiveFormat = ff;
                if (archiveFormat == null) {
                    return;
                }
            } else {
                ff = archiveFormat;
            }

            ArchiveOpenCallback cb = new ArchiveOpenCallback(archiveFormat, password);
            cb.setIsNeedPassword(new ArchiveOpenCallback.IsNeedPassword() {
                @Override
                public void onNeedPassword() {
                    needsPassword = true;
                }
            });
            boolean bZip = false;
            // Sibling check on a lowercased name: "Data.ZIP" looks for "data.z01" in the same
            // folder. If found, the .zip is opened as the last part of a split set.
            if (currentFile.getName().toLowerCase().endsWith(".zip")) {
                File f = new File(currentFile.getParent() + File.separator + currentFile.getName().toLowerCase().substring(0, currentFile.getName().length() - 3) + "z01");
                if (f.exists()) {
                    bZip = true;
                }
            }
            if (currentFile.getName().toLowerCase().endsWith(".zip.001") || currentFile.getName().toLowerCase().endsWith(".7z.001") || currentFile.getName().toLowerCase().endsWith(".z01")) {
                isMultiVolume = true;
                // For "x.z01" the matching "x.zip" is looked up. If it is present, VolumeInStream
                // is used, otherwise MultiVolumeInStream.
                if (currentFile.getName().toLowerCase().endsWith(".z01")) {
                    File f = new File(currentFile.getParent() + File.separator + currentFile.getName().toLowerCase().substring(0, currentFile.getName().length() - 3) + "zip");
                    if (f.exists()) {
                        archive = SevenZip.openInArchive(ff, new VolumeInStream(currentFile.getName(), new ArchiveOpenVolumeCallback(currentFile.getParent())), cb);
                    } else {
                        archive = SevenZip.openInArchive(ff, new MultiVolumeInStream(currentFile.getName(), new ArchiveOpenVolumeCallback(currentFile.getParent())), cb);
                    }
                } else {
                    archive = SevenZip.openInArchive(ff, new MultiVolumeInStream(currentFile.getName(), new ArchiveOpenVolumeCallback(currentFile.getParent())), cb);
                }
            } else if (bZip) {
                archive = SevenZip.openInArchive(ff, new VolumeInStream(currentFile.getName(), new ArchiveOpenVolumeCallback(currentFile.getParent())), cb);
            } else {
                if (FileUriUtils.isScopedPath(new File(currentFile.getPath()))) {
                    archive = SevenZip.openInArchive(ff, new DocumentInStream(FileTransfer.getDocumentFileForPath(ZipExtraService.this, currentFile.getPath())), cb);
                } else {
                    RandomAccessFile stream = new RandomAccessFile(currentFile.getPath(), "r");
                    archive = SevenZip.openInArchive(ff, new RandomAccessFileInStream(stream), cb);
                }
            }
            callback.onArchiveLoaded(archive);
            if (needsPassword) {
                success = true;
            }
        } catch (SevenZipException e) {
            // A RAR attempt that fails without a password prompt is retried once as RAR5. Because
            // archiveFormat is now set, the recursive call uses RAR5 directly.
            if (!needsPassword && ff == ArchiveFormat.RAR) {
                archiveFormat = ArchiveFormat.RAR5;
                openArchive(fileitem);
                return;
            }
            // If a password was asked for, the failure is taken to mean a wrong or missing
            // password, and no other format is tried.
            if (needsPassword) {
                callback.onRunningChanged(false);
            } else {
                // Otherwise the next format by index is tried recursively. The chain ends when the
                // resolver returns null, which reports the open failure through onItemExtracting.
                archiveFormat = ArchiveFormatResolver.fromIndex(formatIndex);
                formatIndex++;
                if (archiveFormat == null) {
                    callback.onItemExtracting(fileitem, "文件打开失败，格式不正确或者文件已损坏！");
                } else {
                    openArchive(fileitem);
                }
            }
        } catch (Exception e) {
            // Other exceptions, such as an unreadable file, report failure at once without trying
            // other formats.
            callback.onItemExtracting(fileitem, "文件打开失败，格式不正确或者文件已损坏！");
        }
    }

    /**
     * Reopens without resetState, so format, password, charset and formatIndex carry over.
     * openFile clears them instead.
     */
    public void reload() {
        if (currentFile != null) {
            openArchive(currentFile);
        }
    }

    /**
     * Clears the password and both flags on top of everything resetState clears.
     */
    public void clearPasswordAndReset() {
        password = "";
        overwriteFlag.set(false);
        skipFlag.set(false);
        resetState();
    }

    // 重置服务状态
    public void resetState() {
        archiveFormat = null;
        needsPassword = false;
        isMultiVolume = false;
        archive = null;
        formatIndex = 0;
        items = new ArrayList<>();
        charset = "";
        progressScaled = false;
        taskCount = 0;
        isMoveBack = false;
        previousOutputDir = "";
        outputDir = "";
        progressShowing = false;
        isFlatOutput = false;
        success = false;
    }

    /**
     * Builds the list entry for archive index i from its 7-Zip properties. Encrypted file entries
     * also set needsPassword as a side effect.
     */
    public FileItem createFileItem(int i) throws SevenZipException {
        FileItem item = new FileItem();
        item.setItemindex(i);

        try {
            // Because this check is inside the try, a null charset also falls back to reading the
            // raw path.
            if (charset.equals("ASCII")) {
                item.setPath(archive.getStringProperty(i, PropID.PATH));
            } else {
                // Turns each char of the path back into one ISO-8859-1 byte and decodes the bytes
                // with the chosen charset, so names stored in a local code page come out right. An
                // unknown charset or a missing property uses the raw string instead.
                item.setPath(new String(archive.getProperty(i, PropID.PATH).toString().getBytes("ISO-8859-1"), charset));
            }
        } catch (Exception e) {
            item.setPath(archive.getStringProperty(i, PropID.PATH));
        }

        item.setName(ArchiveUtils.getFileName(item.getPath()));

        if (archive.getStringProperty(i, PropID.IS_FOLDER).equals("+")) {
            item.setIsDirectory(true);
            item.setSize("0");
        } else {
            item.setIsDirectory(false);
            item.setSize(archive.getStringProperty(i, PropID.SIZE));

            if (archive.getStringProperty(i, PropID.ENCRYPTED).equals("+")) {
                item.setEncrypted(true);
                needsPassword = true;
            } else {
                item.setEncrypted(false);
            }

            item.setCount(0);
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Parses the creation time as "yyyy-MM-dd HH:mm:ss" and stores seconds since the
            // epoch. If the property is missing or has another layout, the current time in seconds
            // is stored.
            item.setDate(sdf.parse(archive.getStringProperty(i, PropID.CREATION_TIME)).getTime() / 1000 + "");
        } catch (Exception e) {
            item.setDate(System.currentTimeMillis() / 1000 + "");
        }

        item.setParent(ArchiveUtils.getParentPath(item.getPath()));
        item.setType(FileTypeUtil.getTypeByExtension(FileUtil.getExtension(item.getName())));
        item.setIsShow(true);
        try {
            if (item.getName().endsWith(".apk")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    // 重置状态并打开压缩包
    public void openFile(final FileItem fileItem) {
        resetState();
        openArchive(fileItem);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Started through startForegroundService, the service has to enter the foreground once.
        if (intent != null && intent.getBooleanExtra("flag_must_to_show_notification", false)) {
            // Posts notification 101 with an empty ExtractInfo and cancels it right away, only to
            // meet the foreground start requirement.
            showProgress(new ExtractInfo());
            hideProgress();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(final Intent intent) {
        return new ServiceBinder();
    }
}
