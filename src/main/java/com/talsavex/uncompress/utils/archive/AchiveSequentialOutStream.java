/*
 * Receives the decompressed bytes of one archive entry and writes them through a content-resolver
 * output stream for the target file. A stop flag makes writes report every byte as consumed while
 * storing nothing. close and finalize both release the stream, and repeated calls are harmless.
 */
package com.talsavex.uncompress.utils.archive;

import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.library.app.BaseApplication;
import com.talsavex.uncompress.bean.FileItem;
import com.talsavex.uncompress.util.FileUriUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;

import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.SevenZipException;

/**
 * Output for one extracted entry. The content-resolver stream is opened lazily on the first write
 * and closed by the extract callback once the entry is done.
 */
public class AchiveSequentialOutStream implements ISequentialOutStream, Closeable {
    OutputStream fos = null;
    private Lock mLock;
    /**
     * When set, write accepts data without storing it.
     */
    boolean mStopExctra = false;
    /**
     * Target of this entry, turned into a DocumentFile on the first write.
     */
    File mCurentFile = null;
    FileItem mFileItem;

    public AchiveSequentialOutStream(FileItem item, Lock lock, File file) {
        mFileItem = item;
        mLock = lock;
        // Field initializers run before the constructor body, so isCover is already false here and
        // isCoverAll becomes false.
        isCoverAll = isCover;
        mCurentFile = file;
    }

    /**
     * isCoverAll starts null and isCover starts false.
     */
    private Boolean isCoverAll, isCover = false;

    @Override
    protected void finalize() throws Throwable {
        // Closes the stream if the object is collected without an explicit close.
        super.finalize();
        Log.d("ArchiveWriteFinal", "finish");
        try {
            close();
        } catch (IOException e) {
            Log.d("7z", "Could not close FileOutputStream", e);
        }
    }

    @Override
    public void close() throws IOException {
        if (fos != null) {
            fos.close();
            // Clearing the reference makes a second close, e.g. from finalize after the extract
            // callback, a no-op.
            fos = null;
        }
    }

    public void setStopCompress(boolean stopCompress) {
        mStopExctra = stopCompress;
    }

    @Override
    public int write(byte[] data) throws SevenZipException {
        // Returning the full length tells the native side the data was consumed, so it is dropped
        // without an error.
        if (mStopExctra) {
            return data.length;
        }
        if (data == null) {
            throw new SevenZipException("null data");
        }
        try {
            // The stream is opened only for file entries, and only once, on the first write to
            // that entry.
            if (!mFileItem.isDirectory() && fos == null) {
                DocumentFile df = FileUriUtils.getDocumentFile(mCurentFile, false);
                fos = BaseApplication.getApp().getApplicationContext().getApplicationContext().getContentResolver().openOutputStream(df.getUri());
            }
            fos.write(data);
        } catch (IOException e) {
            Log.d("7z", "IOException while extracting " + e);
            // I/O failures reach the native extractor as a SevenZipException carrying the cause.
            throw new SevenZipException("IOException while extracting", e);
        }
        return data.length;
    }
}
