package com.talsavex.remotefilemanager.bean;

/**
 * An entry of the folder structure answer; file type 5 is a folder. Folders sort first, then by
 * name.
 */
public class FileItemInfo implements Comparable<FileItemInfo> {
    private String name;
    private String absPath;
    private int fileType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbsPath() {
        return absPath;
    }

    public void setAbsPath(String absPath) {
        this.absPath = absPath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    @Override
    public int compareTo(FileItemInfo other) {
        if ((fileType == 5) != (other.fileType == 5)) {
            return fileType == 5 ? -1 : 1;
        }
        return name.compareToIgnoreCase(other.name);
    }
}
