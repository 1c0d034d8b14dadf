/*
 * Backs MutiFileOutStream with documents in a DocumentFile folder, opened through the
 * application's ContentResolver. volumes holds each volume's document in index order; openVolume
 * fills it up to the index asked for and opens only that one, and deleteLastVolume drops and
 * deletes the last entry.
 */
package com.talsavex.uncompress.utils.archive;

import android.os.ParcelFileDescriptor;

import androidx.documentfile.provider.DocumentFile;

import com.talsavex.uncompress.app.BootApplication;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * Archive output split into documents name.001, name.002 ... of at most volumeSize bytes each,
 * created in the folder dir. One volume is open at a time.
 */
public class MutiFileRandomAccessFileOutStream2 extends MutiFileOutStream {
    private final DocumentFile dir;
    private final String name;
    private final List<DocumentFile> volumes = new ArrayList<>();
    private ParcelFileDescriptor currentDescriptor;
    private FileChannel current;
    private int currentIndex = -1;

    public MutiFileRandomAccessFileOutStream2(DocumentFile dir, String name, long volumeSize) {
        super(volumeSize);
        this.dir = dir;
        this.name = name;
    }

    private void closeCurrent() throws IOException {
        if (currentDescriptor != null) {
            currentDescriptor.close();
            currentDescriptor = null;
            current = null;
            currentIndex = -1;
        }
    }

    @Override
    public void close() throws IOException {
        closeCurrent();
    }

    /**
     * A volume opened for the first time is found or created in dir.
     */
    @Override
    FileChannel openVolume(int index) throws IOException {
        if (index != currentIndex) {
            closeCurrent();
            String mode = "rw";
            // Missing volumes up to index are found by name or created with an empty MIME type. If
            // any is added, mode "rwt" truncates the opened document, so a reused old one starts
            // empty. Opening index 2 first adds .001, .002 and .003 but opens only .003.
            while (volumes.size() <= index) {
                String volumeName = volumeName(name, volumes.size());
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
            // The channel comes from a FileOutputStream over the descriptor, and closeCurrent
            // closes only the descriptor.
            currentDescriptor = BootApplication.getInstance().getContentResolver().openFileDescriptor(volumes.get(index).getUri(), mode);
            current = new FileOutputStream(currentDescriptor.getFileDescriptor()).getChannel();
            currentIndex = index;
        }
        return current;
    }

    @Override
    int volumeCount() {
        return volumes.size();
    }

    @Override
    void deleteLastVolume() throws IOException {
        if (currentIndex == volumes.size() - 1) {
            closeCurrent();
        }
        volumes.remove(volumes.size() - 1).delete();
    }
}
