/*
 * Orders file entries with folders before files, and orders each group by name ignoring case. For
 * example, folder "b" sorts before file "A", and file "a" before file "B".
 */
package com.talsavex.remotefilemanager.sort;

import com.talsavex.remotefilemanager.bean.FileInfo;

import java.util.Comparator;

public class FileNameComparator implements Comparator<FileInfo> {

    @Override
    public int compare(FileInfo f1, FileInfo f2) {
        if(f1.getIsFolder() && !f2.getIsFolder()) {
            return -1;
        }else if(f1.getIsFolder() && f2.getIsFolder()) {
            //都是文件夹
            return f1.getName().compareToIgnoreCase(f2.getName());
        }else if(!f1.getIsFolder() && !f2.getIsFolder()) {
            //都是文件
            return f1.getName().compareToIgnoreCase(f2.getName());
        }else if(!f1.getIsFolder() && f2.getIsFolder()) {
            return 1;
        }else {
            // Never reached, because the four branches above cover every folder and file
            // combination.
            return 0;
        }
    }

}
