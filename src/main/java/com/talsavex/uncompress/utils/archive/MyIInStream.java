package com.talsavex.uncompress.utils.archive;

import android.os.ParcelFileDescriptor;

import java.io.IOException;

/**
 * IInStream over an already opened file descriptor: DocumentInStream's reading, and closing it
 * closes the descriptor as well.
 */
public class MyIInStream extends DocumentInStream {
    private final ParcelFileDescriptor pfd;

    public MyIInStream(ParcelFileDescriptor pfd) {
        super(pfd);
        this.pfd = pfd;
    }

    @Override
    public void close() throws IOException {
        super.close();
        pfd.close();
    }
}
