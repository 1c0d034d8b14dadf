/*
 * Backs MutiFileOutStream with RandomAccessFile volumes. openVolume keeps one file open and swaps
 * it when another index is asked for. volumeCount is the highest index opened plus one, and
 * deleteLastVolume lowers it before removing that file.
 */
package com.talsavex.uncompress.utils.archive;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * Archive output split into volume files path.001, path.002 ... of at most volumeSize bytes each.
 * One volume file is open at a time.
 */
public class MutiFileRandomAccessFileOutStream extends MutiFileOutStream {
    private final String path;
    private RandomAccessFile current;
    private int currentIndex = -1;
    private int volumeCount = 0;

    public MutiFileRandomAccessFileOutStream(String path, long volumeSize) {
        super(volumeSize);
        this.path = path;
    }

    private void closeCurrent() throws IOException {
        if (current != null) {
            current.close();
            current = null;
            currentIndex = -1;
        }
    }

    @Override
    public void close() throws IOException {
        closeCurrent();
    }

    @Override
    FileChannel openVolume(int index) throws IOException {
        // An index not opened before is emptied with setLength(0), and the count jumps to cover
        // it; index 0 of "out.7z" is "out.7z.001".
        if (index != currentIndex) {
            closeCurrent();
            current = new RandomAccessFile(volumeName(path, index), "rw");
            if (index >= volumeCount) {
                current.setLength(0);
                volumeCount = index + 1;
            }
            currentIndex = index;
        }
        return current.getChannel();
    }

    @Override
    int volumeCount() {
        return volumeCount;
    }

    @Override
    void deleteLastVolume() throws IOException {
        volumeCount--;
        // The last volume is closed before its file is deleted, when it is the open one.
        if (currentIndex == volumeCount) {
            closeCurrent();
        }
        new File(volumeName(path, volumeCount)).delete();
    }
}
