package com.talsavex.remotefilemanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import e.h.a.h.i_2;
import e.h.a.k.e_2;
import e.h.a.k.h_2;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileStreamBody implements i_2 {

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
    public void a(@NonNull OutputStream out) throws IOException {
        RandomAccessFile randomAccess = new RandomAccessFile(file, "r");
        randomAccess.seek(offset);
        byte[] bytes = new byte[4096];
        int len;
        while ((len = randomAccess.read(bytes)) != -1) {
            out.write(bytes, 0, len);
            out.flush();
        }
        e_2.a(randomAccess);
    }

    /**
     * Return the length of the part and need to use the Content-Length header.
     */
    @Override public long b() {
        return file.length();
    }

    /**
     * Determine the file format.
     */
    @Nullable @Override public h_2 h() {
        return h_2.u(file.getName());
    }
}
