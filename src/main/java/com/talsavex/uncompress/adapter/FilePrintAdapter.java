/*
 * Prints a file by copying its raw bytes into the print framework's output. The constructor opens
 * one read-only descriptor for the path: directly for ordinary paths, or through the content
 * resolver and a document URI for scoped-storage paths. onLayout then reports a single document of
 * unknown page count. onWrite streams the descriptor's bytes to the destination and reports all
 * pages written. The framework calls onLayout before onWrite, and every write reads from the same
 * descriptor.
 */
package com.talsavex.uncompress.adapter;

import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import androidx.annotation.RequiresApi;

import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.fileops.FileTransfer;
import com.talsavex.uncompress.util.FileUriUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class FilePrintAdapter extends PrintDocumentAdapter {

    /**
     * Opened once in the constructor and read by each onWrite. If opening failed it stays null,
     * and onWrite then fails inside its general catch and reports the error message.
     */
    ParcelFileDescriptor descriptor;

    public FilePrintAdapter(String path) {
        File file = new File(path);
        try {
            // Plain paths open as files. Scoped paths must go through a document file's URI opened
            // with mode "r" on the content resolver.
            if (!FileUriUtils.isScopedPath(file)) {
                descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            } else {
                descriptor = BootApplication.getInstance().getContentResolver().openFileDescriptor(FileTransfer.getDocumentFileForPath(BootApplication.getInstance(),path).getUri(), "r");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // If the job was cancelled before layout, report the cancellation and skip finishing the
        // layout.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The true flag marks the content as changed, so the framework goes on to request a write.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder("name").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);

    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        InputStream in = null;
        OutputStream out = null;
        try {
            FileInputStream fileIn = new FileInputStream(descriptor.getFileDescriptor());
            // The descriptor is shared between onWrite calls, so start each copy from the beginning.
            fileIn.getChannel().position(0);
            in = fileIn;
            out = new FileOutputStream(destination.getFileDescriptor());
            byte[] buf = new byte[1024];
            int bytesRead;

            // Copies 1024 bytes at a time until read returns no more bytes.
            while ((bytesRead = in.read(buf)) > 0) {
                out.write(buf, 0, bytesRead);
            }

            // The whole file is written no matter which pages were requested, so completion is
            // reported as all pages.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});

        } catch (FileNotFoundException ee) {
            ee.printStackTrace();
            callback.onWriteFailed(ee.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onWriteFailed(e.getMessage());
        } finally {
            // Output and input are closed in separate try blocks, so a failure closing one still
            // lets the other close.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
