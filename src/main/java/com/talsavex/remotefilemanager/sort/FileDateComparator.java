package com.talsavex.remotefilemanager.sort;

import com.talsavex.remotefilemanager.bean.FileInfo;

import java.util.Comparator;

/**
 * Folders sort before files; within each group, older entries come first.
 */
public class FileDateComparator implements Comparator<FileInfo> {

    @Override
    public int compare(FileInfo f1, FileInfo f2) {
        if (f1.getIsFolder() != f2.getIsFolder()) {
            return f1.getIsFolder() ? -1 : 1;
        }
        return Long.compare(f1.getLastModified(), f2.getLastModified());
    }
}
