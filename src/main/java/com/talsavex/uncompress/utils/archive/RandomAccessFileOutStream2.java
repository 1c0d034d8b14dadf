/*
 * Wraps a RandomAccessFile as 7-Zip-JBinding's seekable output. seek moves the file pointer and
 * returns where it lands, write writes the whole array at the pointer and moves it on, and setSize
 * sets the file length. IO errors are rethrown as SevenZipException, and close closes the file, so
 * the stream owns it after construction.
 */
package com.talsavex.uncompress.utils.archive;

import net.sf.sevenzipjbinding.IOutStream;
import net.sf.sevenzipjbinding.ISeekableStream;
import net.sf.sevenzipjbinding.SevenZipException;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Archive output into a RandomAccessFile opened for writing.
 */
public class RandomAccessFileOutStream2 implements IOutStream, Closeable {
    private final RandomAccessFile randomAccessFile;

    public RandomAccessFileOutStream2(RandomAccessFile randomAccessFile) {
        this.randomAccessFile = randomAccessFile;
    }

    @Override
    public void close() throws IOException {
        randomAccessFile.close();
    }

    @Override
    public synchronized long seek(long offset, int seekOrigin) throws SevenZipException {
        try {
            switch (seekOrigin) {
                case ISeekableStream.SEEK_SET:
                    randomAccessFile.seek(offset);
                    break;
                case ISeekableStream.SEEK_CUR:
                    // Relative and end seeks are computed from the current pointer or length; with
                    // a 100-byte file, SEEK_END with -10 puts the pointer at 90.
                    randomAccessFile.seek(randomAccessFile.getFilePointer() + offset);
                    break;
                case ISeekableStream.SEEK_END:
                    randomAccessFile.seek(randomAccessFile.length() + offset);
                    break;
                default:
                    throw new SevenZipException("Seek: unknown origin: " + seekOrigin);
            }
            return randomAccessFile.getFilePointer();
        } catch (IOException e) {
            throw new SevenZipException("Error while seeking", e);
        }
    }

    @Override
    public synchronized void setSize(long newSize) throws SevenZipException {
        try {
            // When the file shrinks below the pointer, the pointer moves back to the new length.
            randomAccessFile.setLength(newSize);
        } catch (IOException e) {
            throw new SevenZipException("Error while setting the size", e);
        }
    }

    @Override
    public synchronized int write(byte[] data) throws SevenZipException {
        try {
            randomAccessFile.write(data);
        } catch (IOException e) {
            throw new SevenZipException("Error while writing", e);
        }
        return data.length;
    }
}
