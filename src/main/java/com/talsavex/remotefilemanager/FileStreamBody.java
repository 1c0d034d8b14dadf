/*
 * AndServer response body that streams a file from a byte offset to its end. writeTo copies the
 * file in 4096-byte blocks. contentLength reports only the bytes after the offset, so the
 * Content-Length header matches what is sent.
 */
package com.talsavex.remotefilemanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yanzhenjie.andserver.http.ResponseBody;
import com.yanzhenjie.andserver.util.IOUtils;
import com.yanzhenjie.andserver.util.MediaType;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileStreamBody implements ResponseBody {

    private File file;

    private int offset;

    /**
     * Creates a new file binary.
     *
     * @param file the file to send.
     */
    public FileStreamBody(File file, int offset) {
        if (file == null) throw new IllegalArgumentException("The file cannot be null.");
        this.file = file;
        this.offset = offset;
    }

    @Override
    public void writeTo(@NonNull OutputStream out) throws IOException {
        RandomAccessFile randomAccess = new RandomAccessFile(file, "r");
        randomAccess.seek(offset);
        byte[] bytes = new byte[4096];
        int len;
        while ((len = randomAccess.read(bytes)) != -1) {
            out.write(bytes, 0, len);
            // Each block is flushed as soon as it is written, so the client receives data while
            // the file is still being read.
            out.flush();
        }
        IOUtils.closeQuietly(randomAccess);
    }

    /**
     * Return the length of the part and need to use the Content-Length header.
     */
    @Override public long contentLength() {
        // Example: a 10000-byte file with offset 4000 reports 6000 bytes.
        return file.length() - offset;
    }

    /**
     * Determine the file format.
     */
    @Nullable @Override public MediaType contentType() {
        return MediaType.getFileMediaType(file.getName());
    }

    @Override public boolean isRepeatable() {
        return false;
    }

    /**
     * The body is not chunked, so the length above is sent as Content-Length.
     */
    @Override public boolean isChunked() {
        return false;
    }
}
