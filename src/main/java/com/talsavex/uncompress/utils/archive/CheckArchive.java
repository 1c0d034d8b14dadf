/*
 * Checks on a background thread which archives in a list need a password, by opening each one with
 * 7-Zip-JBinding and scanning its entries for the encrypted flag. checkPassWord drives the loop,
 * and loadArchive opens one archive and retries with other formats when the open fails. The inner
 * open callback marks an archive as password-protected when the library asks for a password while
 * opening it. The per-archive state lives in singleton fields that the loop resets before each
 * item.
 */
package com.talsavex.uncompress.utils.archive;

import com.talsavex.library.util.CloseUtil;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.util.ArchiveFormatResolver;
import com.talsavex.uncompress.util.volume.MultiVolumeInStream;
import com.mengpeng.mphelper.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IArchiveOpenCallback;
import net.sf.sevenzipjbinding.IArchiveOpenVolumeCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

/**
 * Singleton that opens each archive once to find out whether it needs a password. mArchiveFormat
 * is not reset between items, so a format found for one item is the first guess for
 * the next.
 */
public class CheckArchive {

    /**
     * Lazily creates the shared instance on first call.
     */
    public static CheckArchive getInstance() {
        if (mInstance == null) {
            mInstance = new CheckArchive();
        }
        return mInstance;
    }

    static CheckArchive mInstance;
    private IInArchive mInArchive;

    private FileItem mCurentFileItem;
    private ArchiveFormat mArchiveFormat;

    /**
     * Password handed to the library when it asks for one; nothing in this class changes it, so
     * the request mainly acts as a signal.
     */
    private String mPassword = "";

    /**
     * Set by cryptoGetTextPassword during opening and reset before each archive; loadArchive reads
     * it to tell an encrypted archive from a wrong format.
     */
    private boolean isNeedPasw = false;

    OnCheckComplete mOnCheckComplete;

    /**
     * Index of the next fallback format requested from ArchiveFormatResolver.fromIndex; reset to 0
     * for each archive.
     */
    int mTryindex = 0;

    /**
     * Returns true as soon as any entry's ENCRYPTED property is "+". Any exception, including one
     * from calling equals on a null property value, ends the scan with false.
     */
    private boolean initFileList() {
        try {
            int count = mInArchive.getNumberOfItems();
            for (int i = 0; i < count; ++i) {
                if (mInArchive.getStringProperty(i, PropID.ENCRYPTED).equals("+")) {
                    return true;
                }

            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Closes and drops the open archive so the next item starts with none; close errors are
     * ignored.
     */
    private void closeArchive() {
        if (mInArchive != null) {
            try {
                mInArchive.close();
            } catch (SevenZipException e) {
            }
            mInArchive = null;
        }
    }
    /**
     * 0 是未加密
     * 1 是加密
     * -1 是加载失败
     */
    private int loadArchive(FileItem fileItem) {
        // Stored so the inner volume callback can find sibling volume files in this item's parent
        // directory.
        mCurentFileItem = fileItem;
        ArchiveFormat archiveFormat = null;
        RandomAccessFile randomAccessFile = null;
        try {

            // A first attempt with no known format guesses from the file name; after a failure, or
            // when carried over from a previous item, mArchiveFormat holds the format to try
            // instead.
            if (mArchiveFormat == null) {
                archiveFormat = ArchiveFormatResolver.fromFileName(fileItem.getName());
                mArchiveFormat = archiveFormat;
                if (archiveFormat == null) {
                    return -1;
                }
            } else {
                archiveFormat = mArchiveFormat;
            }
            // Names ending in .zip.001 or .7z.001 (in any case) are the first part of a split
            // archive and are read through MultiVolumeInStream, which pulls the further parts from
            // the inner ArchiveOpenVolumeCallback; every other name is opened as a single
            // RandomAccessFile.
            if (!fileItem.getName().toLowerCase().endsWith(".zip.001") &&
                    !fileItem.getName().toLowerCase().endsWith(".7z.001")) {
                randomAccessFile = new RandomAccessFile(fileItem.getPath(), "r");
                mInArchive = SevenZip.openInArchive(archiveFormat, new RandomAccessFileInStream(randomAccessFile), new ArchiveOpenCallback());
            } else {
                mInArchive = SevenZip.openInArchive(archiveFormat, new MultiVolumeInStream(fileItem.getName(), new ArchiveOpenVolumeCallback()), new ArchiveOpenCallback());
            }

            // Returns 1 if any entry is encrypted, else 0; the archive is closed before returning.
            int result = initFileList() ? 1 : 0;
            closeArchive();
            return result;

        } catch (SevenZipException e) {
            // A failed RAR open is retried once as RAR5, unless a password was already requested;
            // a second failure as RAR5 does not match this branch again.
            if (!isNeedPasw && archiveFormat == ArchiveFormat.RAR) {
                mArchiveFormat = ArchiveFormat.RAR5;
                return loadArchive(fileItem);
            }
            // The library asked for a password before failing, so the archive is reported as
            // encrypted.
            if (isNeedPasw) {
                return 1;
            }
            // Otherwise the resolver's format list is walked by index. After two failed fallbacks
            // mTryindex is 2, so fromIndex(2) is tried next. A null result ends the search with a
            // toast and -1, and it also leaves mArchiveFormat null, so the next item guesses its
            // format from its name again.
            mArchiveFormat = ArchiveFormatResolver.fromIndex(mTryindex);
            mTryindex++;
            if (mArchiveFormat == null) {
                ToastUtil.e("文件打开失败，格式不正确或者文件已损坏！");
                return -1;
            } else {
                return loadArchive(fileItem);
            }

        } catch (Exception el) {
            // Any other error, such as a missing file, gives -1 without trying more formats.
            return -1;
        } finally {
            // Runs when this attempt returns; for a retry, that is after the nested attempt has
            // finished and closed its own file.
            CloseUtil.closeQuietly(randomAccessFile);
        }
    }

    /**
     * 打开文件回调，记录压缩包是否需要密码
     */
    private class ArchiveOpenCallback implements IArchiveOpenCallback, ICryptoGetTextPassword {
        @Override
        public void setTotal(Long files, Long bytes) {
        }

        @Override
        public void setCompleted(Long files, Long bytes) {
        }

        @Override
        public String cryptoGetTextPassword() {
            // The library calls this only when opening needs a password; setting the flag is what
            // marks the archive as encrypted.
            isNeedPasw = true;
            String Str = mPassword;
            try {

                // For ZIP the password's GBK bytes are re-read as ISO-8859-1, so each byte becomes
                // one char; if the encoding fails, the plain password is used.
                if (mArchiveFormat == ArchiveFormat.ZIP) {
                    Str = new String(mPassword.getBytes("gbk"), "ISO-8859-1");
                }
            } catch (Exception e) {
                Str = mPassword;
            }

            return Str;
        }
    }


    private class ArchiveOpenVolumeCallback implements IArchiveOpenVolumeCallback {
        @Override
        public Object getProperty(PropID propID) {
            return null;
        }

        @Override
        public IInStream getStream(String filename) {
            try {
                // Resolves volume names against the current archive's parent directory; a missing
                // volume yields null.
                RandomAccessFile randomAccessFile = new RandomAccessFile(mCurentFileItem.getParent() + File.separator + filename, "r");
                RandomAccessFileInStream randomAccessFileInStream = new RandomAccessFileInStream(randomAccessFile);
                return randomAccessFileInStream;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Runs the whole check on a new thread, so both callbacks are invoked off the caller's thread.
     * fileItems is changed in place: items that fail to open (-1) are removed and get no entry, so
     * the list passed to onComplete lines up index by index with the items that remain.
     */
    public void checkPassWord(List<FileItem> fileItems, OnCheckComplete onCheckComplete) {
        List<String> passwds = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                onCheckComplete.onStart();
                int i = 0;
                while (i < fileItems.size()) {
                    isNeedPasw = false;
                    mTryindex = 0;
                    int code = loadArchive(fileItems.get(i));
                    if (code == 1) {
                        // Marker value for an archive that needs a password; archives without one
                        // get an empty string.
                        passwds.add("[$cjjneedpasword$]");
                    } else if (code == -1) {
                        // i is not advanced after removal because the next item has shifted into
                        // index i.
                        fileItems.remove(i);
                        continue;
                    } else {
                        passwds.add("");
                    }
                    i++;
                }
                onCheckComplete.onComplete(passwds);
            }
        }).start();

    }

    /**
     * Callbacks for checkPassWord, both called on its worker thread.
     */
    public interface OnCheckComplete {
        void onStart();

        void onComplete(List<String> passwords);
    }

}
