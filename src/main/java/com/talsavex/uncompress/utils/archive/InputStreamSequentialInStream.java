/*
 * Adapts a FileInputStream over one file to the IInStream interface for sequential reading.
 * Seeking is emulated by reopening the file, so any seek puts the stream back at byte 0 and
 * reports position 0, whatever offset or origin is passed.
 */
package com.talsavex.uncompress.utils.archive;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import net.sf.sevenzipjbinding.IInStream;
import net.sf.sevenzipjbinding.SevenZipException;

public class InputStreamSequentialInStream implements IInStream {

    private InputStream inputStream;
    private File file;

    public InputStreamSequentialInStream(File file) {
        this.file = file;
        try {
            // Opening errors are ignored, which leaves inputStream null.
            inputStream = new FileInputStream(file);
        } catch (Exception e) {

        }
    }

    @Override
    public void close() throws IOException {
        inputStream.close();
    }

    public int read(byte[] b) throws SevenZipException {
        if (b.length == 0) {
            return 0;
        }
        try {
            int doneReadBytes = inputStream.read(b);
            // End of file is returned as 0, not -1.
            if (doneReadBytes < 0) {
                return 0;
            }
            return doneReadBytes;
        } catch (IOException e) {
            throw new SevenZipException("Error reading " + b.length + " bytes out of InputStream", e);
        }
    }

    public synchronized long seek(long offset, int seekOrigin) {
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception e) {

        }
        return 0;
    }

    public synchronized boolean isEOF() {
        // Always reports that more data remains.
        return false;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

}
