package com.talsavex.uncompress.utils.archive;

import com.talsavex.uncompress.bean.FileItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.locks.Lock;

import net.sf.sevenzipjbinding.ISequentialOutStream;
import net.sf.sevenzipjbinding.SevenZipException;

/**
 * Output for one extracted entry into a plain file. The first write replaces the file's content,
 * later ones append; each write holds the lock, so whoever holds it pauses the extraction.
 */
public class SequentialOutStream implements ISequentialOutStream {
    private final FileItem item;
    private final Lock lock;
    private final File file;
    private boolean started = false;

    public SequentialOutStream(FileItem item, Lock lock, File file) {
        this.item = item;
        this.lock = lock;
        this.file = file;
    }

    @Override
    public int write(byte[] data) throws SevenZipException {
        if (item.isDirectory()) {
            return data.length;
        }
        lock.lock();
        try (FileOutputStream out = new FileOutputStream(file, started)) {
            out.write(data);
            started = true;
        } catch (IOException e) {
            throw new SevenZipException("Error writing " + file, e);
        } finally {
            lock.unlock();
        }
        return data.length;
    }
}
