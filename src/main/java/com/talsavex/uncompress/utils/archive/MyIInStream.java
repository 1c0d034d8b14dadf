package com.talsavex.uncompress.utils.archive;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZipException;

/**
 * IInStream over an already opened file descriptor, like DocumentInStream. Closing it closes the
 * descriptor as well.
 */
public class MyIInStream implements IInStream {
    private ParcelFileDescriptor pfd;
    private FileChannel fileChannel;

    public MyIInStream(ParcelFileDescriptor pfd) {
        this.pfd = pfd;
        fileChannel = new FileInputStream(pfd.getFileDescriptor()).getChannel();
    }

    @Override
    public void close() throws IOException {
        fileChannel.close();
        pfd.close();
    }

    @Override
    public int read(byte[] b) throws SevenZipException {
        if (b.length == 0) {
            return 0;
        }
        try {
            int doneReadBytes = fileChannel.read(ByteBuffer.wrap(b));
            // End of data is reported as 0 bytes read.
            if (doneReadBytes < 0) {
                return 0;
            }
            return doneReadBytes;
        } catch (IOException e) {
            throw new SevenZipException("Error reading " + b.length + " bytes", e);
        }
    }

    @Override
    public long seek(long offset, int seekOrigin) throws SevenZipException {
        try {
            switch (seekOrigin) {
                case SEEK_SET:
                    fileChannel.position(offset);
                    break;
                case SEEK_CUR:
                    fileChannel.position(fileChannel.position() + offset);
                    break;
                case SEEK_END:
                    fileChannel.position(fileChannel.size() + offset);
                    break;
                default:
                    throw new RuntimeException("Seek: unknown origin: " + seekOrigin);
            }
            return fileChannel.position();
        } catch (IOException e) {
            throw new SevenZipException("Error while seek operation", e);
        }
    }
}
