package com.talsavex.uncompress.utils.archive;

import net.sf.sevenzipjbinding.IOutStream;
import net.sf.sevenzipjbinding.ISeekableStream;
import net.sf.sevenzipjbinding.SevenZipException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Locale;

/**
 * Archive output split into volumes path.001, path.002 ... of at most volumeSize bytes each. The
 * position runs over the whole archive; one volume file is open at a time.
 */
public class MutiFileRandomAccessFileOutStream implements IOutStream {
    private final String path;
    private final long volumeSize;
    private RandomAccessFile current;
    private int currentIndex = -1;
    private int volumeCount = 0;
    private long position = 0;
    private long length = 0;

    public MutiFileRandomAccessFileOutStream(String path, long volumeSize) {
        this.path = path;
        this.volumeSize = volumeSize;
    }

    private String volumeName(int index) {
        return path + String.format(Locale.US, ".%03d", index + 1);
    }

    /**
     * A volume opened for the first time by this stream is emptied, so a left-over file of the
     * same name does not add stale bytes.
     */
    private RandomAccessFile openVolume(int index) throws IOException {
        if (index != currentIndex) {
            if (current != null) {
                current.close();
                current = null;
                currentIndex = -1;
            }
            RandomAccessFile volume = new RandomAccessFile(volumeName(index), "rw");
            if (index >= volumeCount) {
                volume.setLength(0);
                volumeCount = index + 1;
            }
            current = volume;
            currentIndex = index;
        }
        return current;
    }

    @Override
    public synchronized long seek(long offset, int seekOrigin) throws SevenZipException {
        switch (seekOrigin) {
            case ISeekableStream.SEEK_SET:
                position = offset;
                break;
            case ISeekableStream.SEEK_CUR:
                position += offset;
                break;
            case ISeekableStream.SEEK_END:
                position = length + offset;
                break;
            default:
                throw new SevenZipException("Seek: unknown origin: " + seekOrigin);
        }
        return position;
    }

    /**
     * Volumes past the new end are deleted; the last one kept is cut or grown to fit.
     */
    @Override
    public synchronized void setSize(long newSize) throws SevenZipException {
        try {
            int lastIndex = newSize == 0 ? 0 : (int) ((newSize - 1) / volumeSize);
            int count = Math.max(volumeCount, lastIndex + 1);
            for (int i = 0; i < count; i++) {
                if (i <= lastIndex) {
                    openVolume(i).setLength(Math.min(volumeSize, newSize - i * volumeSize));
                } else {
                    if (i == currentIndex) {
                        current.close();
                        current = null;
                        currentIndex = -1;
                    }
                    new File(volumeName(i)).delete();
                }
            }
            volumeCount = lastIndex + 1;
            length = newSize;
        } catch (IOException e) {
            throw new SevenZipException("Error while setting the size", e);
        }
    }

    @Override
    public synchronized int write(byte[] data) throws SevenZipException {
        try {
            int offset = 0;
            while (offset < data.length) {
                int index = (int) (position / volumeSize);
                long inVolume = position - index * volumeSize;
                int count = (int) Math.min(data.length - offset, volumeSize - inVolume);
                RandomAccessFile volume = openVolume(index);
                volume.seek(inVolume);
                volume.write(data, offset, count);
                offset += count;
                position += count;
            }
        } catch (IOException e) {
            throw new SevenZipException("Error while writing", e);
        }
        if (position > length) {
            length = position;
        }
        return data.length;
    }
}
