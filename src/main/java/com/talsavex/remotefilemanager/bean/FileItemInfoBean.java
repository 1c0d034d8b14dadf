package com.talsavex.remotefilemanager.bean;

import java.util.List;

/**
 * The folder structure answer: isDir 1 with the entries in list, or isDir 0 for a file.
 */
public class FileItemInfoBean {
    private int isDir;
    private List<FileItemInfo> list;

    public int getIsDir() {
        return isDir;
    }

    public void setIsDir(int isDir) {
        this.isDir = isDir;
    }

    public List<FileItemInfo> getList() {
        return list;
    }

    public void setList(List<FileItemInfo> list) {
        this.list = list;
    }
}
