package com.talsavex.uncompress.utils.archive;

import net.sf.sevenzipjbinding.IOutStream;
import net.sf.sevenzipjbinding.ISeekableStream;
import net.sf.sevenzipjbinding.SevenZipException;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Locale;

/**
 * Archive output split into volumes name.001, name.002 ... of at most volumeSize bytes each. The
 * position runs over the whole archive; the subclasses open and delete the volumes.
 */
abstract class MutiFileOutStream implements IOutStream, Closeable {
    private final long volumeSize;
    private long position = 0;
    private long length = 0;

    MutiFileOutStream(long volumeSize) {
        this.volumeSize = volumeSize;
    }

    static String volumeName(String name, int index) {
        return name + String.format(Locale.US, ".%03d", index + 1);
    }

    /**
     * A channel can only shrink a file, so growing writes one zero byte at the new end.
     */
    static void fitSize(FileChannel channel, long size) throws IOException {
        if (size < channel.size()) {
            channel.truncate(size);
        } else if (size > channel.size()) {
            channel.write(ByteBuffer.wrap(new byte[1]), size - 1);
        }
    }

    /**
     * The channel of volume index, the only one open; a volume opened for the first time by this
     * stream is emptied, so a left-over file of the same name does not add stale bytes.
     */
    abstract FileChannel openVolume(int index) throws IOException;

    /** How many volumes this stream has opened so far. */
    abstract int volumeCount();

    /** Closes the last volume if it is open, and deletes it. */
    abstract void deleteLastVolume() throws IOException;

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
            for (int i = 0; i <= lastIndex; i++) {
                fitSize(openVolume(i), Math.min(volumeSize, newSize - i * volumeSize));
            }
            while (volumeCount() > lastIndex + 1) {
                deleteLastVolume();
            }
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
                FileChannel volume = openVolume(index);
                ByteBuffer buffer = ByteBuffer.wrap(data, offset, count);
                long at = inVolume;
                while (buffer.hasRemaining()) {
                    at += volume.write(buffer, at);
                }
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
