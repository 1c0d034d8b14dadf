/*
 * Holds one entry for archive creation: its path inside the archive, its absolute source path,
 * whether it is a folder, its size in bytes and, optionally, the DocumentFile it came from. Both
 * constructors force size 0 for folders, while setSize and setFolder change the fields without
 * that rule.
 */
package com.talsavex.uncompress.utils.archive;

import androidx.documentfile.provider.DocumentFile;

import java.io.FileInputStream;

public class Item {
    private DocumentFile mDocumentFile;
    /**
     * Entry name stored in the archive, relative to the chosen parent.
     */
    private String path;
    /**
     * Source location used to open the content at API level 29 and below, and above that when no
     * DocumentFile is set.
     */
    private String filepath;
    /**
     * Neither constructor sets this; it stays null until setInputStream is called.
     */
    private FileInputStream inputStream;
    private boolean isFolder;
    private long size;

    public Item(String path, String absolutePath, boolean isFolder, long size) {
        this.path = path;
        this.filepath = absolutePath;
        this.isFolder = isFolder;
        if (isFolder)
            this.size = 0;
        else
            this.size = size;
    }

    /**
     * Same as the four-argument form but keeps the DocumentFile, which
     * GenericSingleFileCreateArchiveCallback prefers for reading content on newer API levels.
     */
    public Item(String path, String absolutePath, boolean isFolder, long size, DocumentFile documentFile) {
        this.path = path;
        this.filepath = absolutePath;
        this.isFolder = isFolder;
        this.mDocumentFile = documentFile;
        if (isFolder)
            this.size = 0;
        else
            this.size = size;
    }

    public DocumentFile getDocumentFile() {
        return mDocumentFile;
    }

    public void setDocumentFile(DocumentFile documentFile) {
        this.mDocumentFile = documentFile;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public FileInputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(FileInputStream inputStream) {
        this.inputStream = inputStream;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }
}
