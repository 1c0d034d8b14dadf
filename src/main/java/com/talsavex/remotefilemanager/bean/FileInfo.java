package com.talsavex.remotefilemanager.bean;

import java.io.File;
import java.util.List;

/**
 * A file or folder as the web page lists it (JSON through its getters): a listed folder carries
 * its entries in children and the storage root in rootPath.
 */
public class FileInfo {
    private String name;
    private String path;
    private boolean isFolder;
    private long size;
    private long lastModified;
    private String rootPath;
    private List<FileInfo> children;

    public static FileInfo create(File file, String rootPath) {
        FileInfo info = new FileInfo();
        info.name = file.getName();
        info.path = file.getAbsolutePath();
        info.isFolder = file.isDirectory();
        info.size = file.isDirectory() ? 0 : file.length();
        info.lastModified = file.lastModified();
        info.rootPath = rootPath;
        return info;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean getIsFolder() {
        return isFolder;
    }

    public long getSize() {
        return size;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public List<FileInfo> getChildren() {
        return children;
    }

    public void setChildren(List<FileInfo> children) {
        this.children = children;
    }
}
