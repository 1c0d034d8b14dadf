package com.talsavex.uncompress.util;

import net.sf.sevenzipjbinding.IArchiveOpenCallback;
import net.sf.sevenzipjbinding.ICryptoGetTextPassword;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.PropID;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;

import java.io.RandomAccessFile;

/**
 * Password check for archives and the progress callback type used by ExtractModel.
 */
public class ArchiveExtractor {

    /**
     * Progress of one extraction: onStart gets the number of archive items, then onProgress is
     * called once per item.
     */
    public interface ProgressListener {
        void onStart(int total);

        void onProgress();
    }

    /**
     * True when the archive asks for a password while opening (encrypted headers) or has at least
     * one encrypted item. An archive that cannot be read gives false.
     */
    public static boolean isEncrypted(String path) {
        OpenCallback callback = new OpenCallback();
        RandomAccessFile randomAccessFile = null;
        IInArchive archive = null;
        try {
            randomAccessFile = new RandomAccessFile(path, "r");
            archive = SevenZip.openInArchive(null, new RandomAccessFileInStream(randomAccessFile), callback);
            int count = archive.getNumberOfItems();
            for (int i = 0; i < count; i++) {
                if (Boolean.TRUE.equals(archive.getProperty(i, PropID.ENCRYPTED))) {
                    return true;
                }
            }
            return callback.passwordAsked;
        } catch (Exception e) {
            return callback.passwordAsked;
        } finally {
            try {
                if (archive != null) {
                    archive.close();
                }
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (Exception e) {
            }
        }
    }

    private static class OpenCallback implements IArchiveOpenCallback, ICryptoGetTextPassword {
        boolean passwordAsked = false;

        @Override
        public void setTotal(Long files, Long bytes) {
        }

        @Override
        public void setCompleted(Long files, Long bytes) {
        }

        @Override
        public String cryptoGetTextPassword() {
            passwordAsked = true;
            return "";
        }
    }
}
