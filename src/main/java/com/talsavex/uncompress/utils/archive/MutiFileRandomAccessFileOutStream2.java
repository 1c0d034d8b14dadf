package com.talsavex.uncompress.utils.archive;

import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.uncompress.app.BootApplication;

import net.sf.sevenzipjbinding.IOutStream;
import net.sf.sevenzipjbinding.ISeekableStream;
import net.sf.sevenzipjbinding.SevenZipException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Archive output split into documents name.001, name.002 ... of at most volumeSize bytes each,
 * created in the folder dir. The position runs over the whole archive; one volume is open at a
 * time.
 */
public class MutiFileRandomAccessFileOutStream2 implements IOutStream {
    private final DocumentFile dir;
    private final String name;
    private final long volumeSize;
    private final List<DocumentFile> volumes = new ArrayList<>();
    private ParcelFileDescriptor currentDescriptor;
    private FileChannel current;
    private int currentIndex = -1;
    private long position = 0;
    private long length = 0;

    public MutiFileRandomAccessFileOutStream2(DocumentFile dir, String name, long volumeSize) {
        this.dir = dir;
        this.name = name;
        this.volumeSize = volumeSize;
    }

    private void closeCurrent() throws IOException {
        if (currentDescriptor != null) {
            currentDescriptor.close();
            currentDescriptor = null;
            current = null;
            currentIndex = -1;
        }
    }

    /**
     * A volume opened for the first time by this stream is found or created in dir and emptied,
     * so a left-over document of the same name does not add stale bytes.
     */
    private FileChannel openVolume(int index) throws IOException {
        if (index != currentIndex) {
            closeCurrent();
            String mode = "rw";
            while (volumes.size() <= index) {
                String volumeName = name + String.format(Locale.US, ".%03d", volumes.size() + 1);
                DocumentFile volume = dir.findFile(volumeName);
                if (volume == null) {
                    volume = dir.createFile("", volumeName);
                }
                if (volume == null) {
                    throw new IOException("Cannot create " + volumeName);
                }
                volumes.add(volume);
                mode = "rwt";
            }
            currentDescriptor = BootApplication.getInstance().getContentResolver().openFileDescriptor(volumes.get(index).getUri(), mode);
            current = new FileOutputStream(currentDescriptor.getFileDescriptor()).getChannel();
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
     * Volumes past the new end are deleted; the last one kept is cut or grown to fit (a channel
     * only shrinks a file, so growing writes one zero byte at the new end).
     */
    @Override
    public synchronized void setSize(long newSize) throws SevenZipException {
        try {
            int lastIndex = newSize == 0 ? 0 : (int) ((newSize - 1) / volumeSize);
            for (int i = 0; i <= lastIndex; i++) {
                FileChannel volume = openVolume(i);
                long volumeLength = Math.min(volumeSize, newSize - i * volumeSize);
                if (volumeLength < volume.size()) {
                    volume.truncate(volumeLength);
                } else if (volumeLength > volume.size()) {
                    volume.write(ByteBuffer.wrap(new byte[1]), volumeLength - 1);
                }
            }
            while (volumes.size() > lastIndex + 1) {
                if (currentIndex == volumes.size() - 1) {
                    closeCurrent();
                }
                volumes.remove(volumes.size() - 1).delete();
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
