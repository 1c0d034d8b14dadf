/*
 * Gives 7-Zip-JBinding a seekable stream over a document reached through the content resolver, by
 * opening its file descriptor and wrapping it in a FileChannel. Reads fill the caller's buffer
 * from the channel's current position, and seeks move that position relative to the start, the
 * current position or the end.
 */
package com.talsavex.uncompress.utils.archive;

import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.uncompress.app.BootApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZipException;

public class DocumentInStream implements IInStream {
    private boolean isInputChannel;
    private ParcelFileDescriptor pfd;
    private FileChannel fileChannel;
    private long position;
    DocumentFile documentFile;

    public DocumentInStream(DocumentFile documentFile) {
        this.documentFile = documentFile;
        try {
            // Opening errors are only printed; fileChannel then stays null and isInputChannel
            // stays false.
            pfd = BootApplication.getInstance().getContentResolver().openFileDescriptor(documentFile.getUri(), "r");
            fileChannel = new FileInputStream(pfd.getFileDescriptor()).getChannel();
            // Starts reading at byte 0, whatever offset the descriptor had.
            fileChannel.position(0);
            isInputChannel = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads an already opened descriptor, which the caller keeps and closes.
     */
    DocumentInStream(ParcelFileDescriptor pfd) {
        this.pfd = pfd;
        fileChannel = new FileInputStream(pfd.getFileDescriptor()).getChannel();
        isInputChannel = true;
    }

    @Override
    public void close() throws IOException {
        // Closes the channel; pfd is not touched here.
        fileChannel.close();
    }

    @Override
    public int read(byte[] b) throws SevenZipException {
        if (b.length == 0) {
            return 0;
        }
        try {
            ByteBuffer byteBuffer = ByteBuffer.wrap(b);
            // May read fewer than b.length bytes; the count actually read is returned.
            int doneReadBytes = fileChannel.read(byteBuffer);
            // End of data is reported to the library as 0 bytes read instead of -1.
            if (doneReadBytes < 0) {
                return 0;
            }
            return doneReadBytes;
        } catch (IOException e) {
            throw new SevenZipException("Error reading " + b.length + " bytes out of InputStream", e);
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
                    // Offsets here are relative to the channel size: seek(-10, SEEK_END) on a
                    // 100-byte file moves to 90.
                    fileChannel.position(fileChannel.size() + offset);
                    break;
                default:
                    throw new RuntimeException("Seek: unknown origin: " + seekOrigin);
            }
            // The library expects the new absolute position back.
            return fileChannel.position();
        } catch (IOException e) {
            throw new SevenZipException("Error while seek operation", e);
        }
    }

}
