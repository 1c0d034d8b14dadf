package com.talsavex.uncompress.bean;

/**
 * An app and the folder it keeps its files in, relative to the storage root (apppath.php, read
 * with Gson).
 */
public class AppPath {
    private String packName;
    private String targPath;

    public String getPackName() {
        return packName;
    }

    public String getTargPath() {
        return targPath;
    }

    public void setTargPath(String targPath) {
        this.targPath = targPath;
    }
}
