/*
 * Mutable state of one dictionary row: callers move type and progress through the setters as a
 * download goes on. Title, size and detail are plain text, size included.
 */
package com.talsavex.uncompress.bean;

/** A password dictionary row: type 0 download, 1 update, 2 downloaded; progress -1 when idle. */
public class PswDicInfo {
    private String title;
    private String size;
    private String detail;
    private int type;
    /**
     * Starts at -1 so a newly made row counts as idle until a download sets a value.
     */
    private int progress = -1;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
