/*
 * Orders file entries with folders before files and leaves folders unordered among themselves.
 * Files are ordered by ascending size.
 */
package com.talsavex.remotefilemanager.sort;

import com.talsavex.remotefilemanager.bean.FileInfo;

import java.util.Comparator;

public class FileSizeComparator implements Comparator<FileInfo> {

    @Override
    public int compare(FileInfo f1, FileInfo f2) {
        // Only the sign of this difference is used, never the value itself, so a large long
        // difference is never narrowed to an int.
        long diff = Long.valueOf(f1.getSize()) - Long.valueOf(f2.getSize());
        if(f1.getIsFolder() && !f2.getIsFolder()) {
            return -1;
        }else if(!f1.getIsFolder() && f2.getIsFolder()) {
            return 1;
        }else if(f1.getIsFolder() && f2.getIsFolder()){
            return 0;
        }else if (diff < 0)
            return -1;
        else if (diff > 0)
            return 1;
        else
            return 0;
    }

}
