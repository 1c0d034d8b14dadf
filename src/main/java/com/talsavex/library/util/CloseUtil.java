package com.talsavex.library.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtil {

    /**
     * Closes closeable if it is not null and ignores any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }
}
