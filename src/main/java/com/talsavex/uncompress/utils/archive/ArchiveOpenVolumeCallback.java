/*
 * Supplies 7-Zip-JBinding with input streams for the volumes of a multi-part archive, each found
 * by name inside the directory given at construction. Scoped-storage paths are read through a
 * DocumentFile-backed DocumentInStream, and other paths through a RandomAccessFile. A volume that
 * is missing, empty or cannot be opened yields null instead of an exception.
 */
package com.talsavex.uncompress.utils.archive;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.FileUriUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

import net.sf.sevenzipjbinding.IArchiveOpenVolumeCallback;
import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

public class ArchiveOpenVolumeCallback implements IArchiveOpenVolumeCallback {
    /**
     * Directory holding all volumes; each requested volume name is appended to it with the
     * platform separator.
     */
    String mPath;
    public ArchiveOpenVolumeCallback(String path){
        this.mPath = path;
    }
    @Override
    public Object getProperty(PropID propID) {
        // No volume properties are reported; every PropID gets null.
        return null;
    }

    @Override
    public IInStream getStream(String filename) {

        try {
            String path = mPath+File.separator+filename;
            if (FileUriUtils.isScopedPath(path)) {
                DocumentFile df = FileTransfer.getDocumentFileForPath(BootApplication.getInstance(), path);
                // A zero-length document is treated like a missing volume, so null goes back to
                // the library.
                if (df.length() > 0) {
                    return new DocumentInStream(df);
                } else {
                    return null;
                }
            } else  if (new File(path).exists()) {
                RandomAccessFile randomAccessFile = new RandomAccessFile(path, "r");
                RandomAccessFileInStream randomAccessFileInStream = new RandomAccessFileInStream(randomAccessFile);
                return randomAccessFileInStream;
            } else {
                return null;
            }
        } catch (FileNotFoundException e) {
            // A file removed between the exists check and the open ends up here and, like a
            // missing volume, returns null.
            e.printStackTrace();
            return null;
        }
    }
}
