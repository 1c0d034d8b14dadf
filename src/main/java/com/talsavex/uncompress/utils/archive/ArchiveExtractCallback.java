/*
 * Serves 7-Zip-JBinding extraction. For each archive index it finds the matching FileItem and
 * skips entries whose path resolves outside the extract directory. It then prepares the target and
 * returns an output stream for it. Targets under the external root use document-backed streams;
 * the current one is closed when the entry's result arrives. Overwrite conflicts post a question
 * event and block on a shared lock. Progress and per-entry results are pushed to the subscriber
 * through one reused ExtractInfo.
 */
package com.talsavex.uncompress.utils.archive;

import android.util.Log;

import com.talsavex.library.rx.RxManager;
import com.talsavex.library.util.CloseUtil;
import com.talsavex.uncompress.AppConstants;
import com.talsavex.uncompress.bean.ExtractInfo;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.service2.ArchiveService;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.FileUriUtils;

import rx.Subscriber;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.locks.Lock;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.ExtractAskMode;
import net.sf.sevenzipjbinding.ExtractOperationResult;
import net.sf.sevenzipjbinding.IArchiveExtractCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.ISequentialOutStream;

public class ArchiveExtractCallback implements IArchiveExtractCallback, ICryptoGetTextPassword {
    String TAG = "ArchiveExtractCallback";
    /**
     * Once set, getStream returns null, so no further entry gets an output stream.
     */
    private boolean mStopExctra = false;
    /**
     * Joined to entry paths by plain concatenation, so it must end with a separator, e.g.
     * "/sdcard/out/" + "a/b.txt".
     */
    String mCExtractPath = "";
    String mPassword = "";
    Subscriber<? super ExtractInfo> mSubscriber;
    ExtractInfo mExtractInfo;
    IInArchive mInArchive;
    /**
     * Indexed by archive item index. Indices past its end get no stream.
     */
    List<FileItem> mAllFileList;
    RxManager mRxManager;
    /**
     * Calling lock and then unlock here only waits while another thread holds the lock.
     */
    private Lock mLock;
    ArchiveFormat mArchiveFormat;
    /**
     * Fixed at construction from the extract root. It decides which stream type every entry gets.
     */
    boolean isDocumentFile = false;
    /** The document stream of the entry being extracted, closed when that entry is done. */
    private AchiveSequentialOutStream documentStream;

    public ArchiveExtractCallback(Subscriber<? super ExtractInfo> subscriber, List<FileItem> allFileList, ArchiveFormat archiveFormat, Lock lock, String path, String password, RxManager rxManager) {
        mSubscriber = subscriber;
        mExtractInfo = new ExtractInfo();
        mAllFileList = allFileList;
        mLock = lock;
        mCExtractPath = path;
        mPassword = password;
        mArchiveFormat = archiveFormat;
        mRxManager = rxManager;
        isDocumentFile = FileUriUtils.isUnderExternalRoot(new File(path));
    }

    @Override
    public void setOperationResult(ExtractOperationResult result) {
        // Closes the entry's document stream before reporting the result, so the output is
        // released before the next entry starts.
        CloseUtil.closeQuietly(documentStream);
        documentStream = null;
        mExtractInfo.setExtractOperationResult(result);
        mSubscriber.onNext(mExtractInfo);
    }

    @Override
    public ISequentialOutStream getStream(int index, ExtractAskMode extractAskMode) {
        if (mStopExctra) {
            return null;
        }
        Log.i(TAG, "Extract archive, get stream: " + index + " to: " + extractAskMode);
        if (index >= mAllFileList.size()) {
            return null;
        }
        FileItem fileItem = mAllFileList.get(index);
        // Entries that resolve outside the extract directory, such as "../x", are skipped and get
        // no stream.
        if (!isInsideExtractPath(fileItem)) {
            Log.w(TAG, "Skipping entry outside extract path: " + fileItem.getPath());
            return null;
        }
        if (isDocumentFile) {
            AchiveSequentialOutStream sequentialOutStream = new AchiveSequentialOutStream(fileItem, mLock, checkFile(fileItem, true));
            // Kept so setOperationResult can close it. Plain SequentialOutStream instances are not
            // tracked.
            documentStream = sequentialOutStream;
            mExtractInfo.setInfo(fileItem.getName());
            return sequentialOutStream;
        } else {
            SequentialOutStream sequentialOutStream = new SequentialOutStream(fileItem, mLock, checkFile(fileItem, false));
            mExtractInfo.setInfo(fileItem.getName());
            return sequentialOutStream;
        }
    }

    /**
     * Compares canonical paths. Example: base /sdcard/out with entry "../etc/x" becomes
     * /sdcard/etc/x, which lacks the "/sdcard/out/" prefix, so the result is false. The trailing
     * separator keeps /sdcard/out2/x from matching. If canonicalization fails, the entry counts as
     * outside.
     */
    private boolean isInsideExtractPath(FileItem fileItem) {
        try {
            String base = new File(mCExtractPath).getCanonicalPath();
            String target = new File(mCExtractPath + fileItem.getPath()).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.equals(base) || target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Directories are created and empty files are made up front, since the document stream only
     * opens its target on the first write. Non-empty files get their parent folders and an
     * existing-file check. Any exception ends preparation early, and the file built so far,
     * possibly null, is returned.
     */
    private File checkFile(FileItem fileItem, boolean isSdDocumentFile) {
        File currentFile = null;
        try {
            if (fileItem.isDirectory()) {
                String pathStr = (fileItem.getPath());
                currentFile = new File(mCExtractPath + pathStr);
                if (!currentFile.exists()) {
                    if (isSdDocumentFile) {
                        new FileTransfer().ensureDirectory(currentFile);
                    } else {
                        currentFile.mkdirs();
                    }
                }
            } else {
                if (Long.valueOf(fileItem.getSize()) == 0) {
                    String pathStr = (fileItem.getPath());
                    currentFile = new File(mCExtractPath + pathStr);
                    if (!currentFile.getParentFile().exists()) {
                        if (isSdDocumentFile) {
                            new FileTransfer().ensureDirectory(currentFile);
                        } else {
                            currentFile.getParentFile().mkdirs();
                        }
                    }
                    if (isSdDocumentFile) {
                        new FileTransfer().ensureFile(currentFile);
                    } else {
                        currentFile.createNewFile();
                    }
                } else {
                    String pathStr = (fileItem.getPath());
                    currentFile = new File(mCExtractPath + pathStr);
                    if (!currentFile.getParentFile().exists()) {
                        if (isSdDocumentFile) {
                            new FileTransfer().ensureDirectory(currentFile);
                        } else {
                            currentFile.getParentFile().mkdirs();
                        }
                    }
                    if (currentFile.exists()) {
                        // Unless keep-original is set, posts the file name as an overwrite
                        // question. It then waits one second and blocks until the lock holder
                        // releases it. If no one has taken the lock by then, it passes straight
                        // through.
                        if (!ArchiveService.getInstance().isKeepOriginal()) {
                            mRxManager.post(AppConstants.archiveShowAskCoverEvent, currentFile.getName());
                            Thread.sleep(1000);
                            mLock.lock();
                            mLock.unlock();
                        }
                        // When the service no longer reports extracting, the entry is redirected
                        // to a free "new_"-prefixed name instead of overwriting.
                        if (!ArchiveService.getInstance().isExtracting()) {
                            currentFile = getNewFile(currentFile);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return currentFile;
    }

    @Override
    public void prepareOperation(ExtractAskMode extractAskMode) {

    }

    @Override
    public void setCompleted(long complete) {
        Log.i(TAG, "Extract archive, work complete: " + complete);
        mExtractInfo.setCurent(complete);
        if (mExtractInfo.getTotal() > 0) {
            // Whole-percent progress, emitted only on change. Example: total 400, complete 100
            // gives 25. With no total, progress becomes 100 silently.
            int procent = (int) (mExtractInfo.getCurent() * 100 / mExtractInfo.getTotal());
            if (procent != mExtractInfo.getProgress()) {
                mExtractInfo.setProgress(procent);
                mSubscriber.onNext(mExtractInfo);

            }
        } else {
            mExtractInfo.setProgress(100);
        }
    }


    @Override
    public void setTotal(long total) {
        // Emits at once so the subscriber has the total before progress arrives.
        mExtractInfo.setTotal(total);
        mSubscriber.onNext(mExtractInfo);
        Log.i(TAG, "Extract archive, work planned: " + total);
    }

    /**
     * Prepends "new_" until the name is free: a.txt, then new_a.txt, then new_new_a.txt.
     */
    private File getNewFile(File file) {
        if (file.exists()) {
            return getNewFile(new File(file.getParent(), "new_" + file.getName()));
        } else {
            return file;
        }
    }


    /**
     * For ZIP the password's GBK bytes are read as ISO-8859-1 chars. Other formats, and encoding
     * failures including a null password, return it as stored.
     */
    @Override
    public String cryptoGetTextPassword() {
        String tempPass = mPassword;
        try {
            if (mArchiveFormat == ArchiveFormat.ZIP)
                tempPass = new String(mPassword.getBytes("gbk"), "ISO-8859-1");
        } catch (Exception ex) {
            tempPass = mPassword;
        }
        return tempPass;
    }

    /**
     * Changes what the next cryptoGetTextPassword call returns.
     */
    public void setPassword(String mPassword) {
        this.mPassword = mPassword;
    }

    public void setStopExctra(boolean stopExctra) {
        this.mStopExctra = stopExctra;
    }


}
