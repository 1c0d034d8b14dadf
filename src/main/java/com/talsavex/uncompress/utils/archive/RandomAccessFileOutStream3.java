/*
 * Gives 7-Zip-JBinding a seekable output over a ParcelFileDescriptor through one FileChannel made
 * at construction. seek sets the channel position, write writes from that position, and setSize
 * resizes through MutiFileOutStream.fitSize. IO errors are rethrown as SevenZipException, and
 * close closes the descriptor.
 */
package com.talsavex.uncompress.utils.archive;

import android.os.ParcelFileDescriptor;

import net.sf.sevenzipjbinding.IOutStream;
import net.sf.sevenzipjbinding.ISeekableStream;
import net.sf.sevenzipjbinding.SevenZipException;

import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Archive output into a document opened read-write as a ParcelFileDescriptor. Seeks map onto the
 * position of a FileChannel over the descriptor.
 */
public class RandomAccessFileOutStream3 implements IOutStream, Closeable {
    // Held so the descriptor is not collected, and its file closed, while the stream is in use.
    private final ParcelFileDescriptor descriptor;
    private final FileChannel channel;

    public RandomAccessFileOutStream3(ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
        // The channel's position is the file position behind the stream, so seek and write move
        // the same offset.
        this.channel = new FileOutputStream(descriptor.getFileDescriptor()).getChannel();
    }

    @Override
    public void close() throws IOException {
        descriptor.close();
    }

    @Override
    public synchronized long seek(long offset, int seekOrigin) throws SevenZipException {
        try {
            switch (seekOrigin) {
                case ISeekableStream.SEEK_SET:
                    channel.position(offset);
                    break;
                case ISeekableStream.SEEK_CUR:
                    channel.position(channel.position() + offset);
                    break;
                case ISeekableStream.SEEK_END:
                    // SEEK_END counts from the channel's current size; with 100 bytes, an offset
                    // of -4 gives position 96.
                    channel.position(channel.size() + offset);
                    break;
                default:
                    throw new SevenZipException("Seek: unknown origin: " + seekOrigin);
            }
            return channel.position();
        } catch (IOException e) {
            throw new SevenZipException("Error while seeking", e);
        }
    }

    @Override
    public synchronized void setSize(long newSize) throws SevenZipException {
        try {
            // Growing writes one zero byte at the new last offset with a positional write, so the
            // channel position does not move.
            MutiFileOutStream.fitSize(channel, newSize);
        } catch (IOException e) {
            throw new SevenZipException("Error while setting the size", e);
        }
    }

    @Override
    public synchronized int write(byte[] data) throws SevenZipException {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            // One channel write may take only part of the buffer, so it loops until all is
            // written, leaving the position right after the data.
            while (buffer.hasRemaining()) {
                channel.write(buffer);
            }
        } catch (IOException e) {
            throw new SevenZipException("Error while writing", e);
        }
        return data.length;
    }
}
