/*
 * Walks the external storage root on an AsyncTask worker thread and collects the absolute paths of
 * files larger than the given kilobyte size, then asks the media scanner to scan them.
 * onPreExecute signals the start and resets the counter. doInBackground gathers the paths, reports
 * how many were found, starts the scan and polls every 500 ms until each path has produced a
 * completion callback. onProgressUpdate and onPostExecute then report progress and the end to the
 * listener on the main thread.
 */
package com.talsavex.uncompress.largefile;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.talsavex.library.app.BaseApplication;
import com.talsavex.library.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LargeFileScanner extends AsyncTask<Void, Integer, Void> {

    private ScanListener listener;
    private List<String> files;
    private int minSizeKb;
    /**
     * Incremented by the media scanner's completion callback and read by the polling loop in
     * doInBackground, so it is volatile so that the loop sees each increment.
     */
    private volatile int scannedCount;

    public LargeFileScanner(ScanListener listener, int minSizeKb){
        this.listener = listener;
        this.minSizeKb = minSizeKb;
        this.files = new ArrayList<>();
    }


    //遍历大文件 存放到list
    private void findLargeFile(File dir, List<String> list, int lengthKb){
        // listFiles gives null for a directory it cannot read, and the null check skips that
        // directory.
        File[] files = dir.listFiles();
        if(files != null){
            for(File f : files){
                if(f.isDirectory()){
                    findLargeFile(f, list, lengthKb);//递归
                }else{
                    long length = FileUtil.getFileSize(f);
                    // A file must be strictly larger than the threshold: with lengthKb 1024 the
                    // limit is 1,048,576 bytes, so a file of exactly 1 MB is not listed.
                    if(length > lengthKb * 1024){
                        list.add(f.getAbsolutePath());
                    }
                }
            }
        }
    }


    @Override
    protected Void doInBackground(Void... voids) {
        // Paths accumulate in the files field, which onProgressUpdate later reads for the total.
        findLargeFile(Environment.getExternalStorageDirectory(), files, minSizeKb);
        if(files != null && files.size() > 0 ){
            // Runs on the worker thread, not the main thread, and is skipped when nothing was
            // found.
            listener.onFilesFound(files.size());
        }
        if(files != null && files.size() > 0){
            //媒体文件扫描
            MediaScannerConnection.scanFile(BaseApplication.getAppContext(),
                    files.toArray(new String[]{}),
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // The value is taken before the increment, so for 3 files progress
                            // reports 0, 1 and 2 while scannedCount ends at 3.
                            publishProgress(scannedCount++);
                        }
                    });
            //等待媒体扫描完成
            while (scannedCount != files.size()){
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {

                }
            }

        }
        return null;
    }



    @Override
    protected void onPostExecute(Void aVoid) {
        listener.onScanFinished();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

        // values[0] is the count published by the scan callback; the total is the size of the
        // collected list.
        listener.onProgress(values[0], files.size());
    }

    @Override
    protected void onPreExecute() {
        listener.onScanStarted();
        // The reset comes after onScanStarted and before doInBackground starts, so each run counts
        // from zero.
        scannedCount = 0;
    }

    public interface ScanListener{
        void onScanStarted();
        void onFilesFound(int count);
        void onProgress(Integer scannedCount, int allCount);
        void onScanFinished();
    }
}
