/*
 * Extends MsgBody with the details of a file attachment: display name, extension, extra text,
 * local path, md5 string, remote URL and size. Every field is set and read as given through plain
 * accessors, with no checks and no link kept between the local path and the remote URL.
 */
package com.talsavex.uncompress.ui.adapter.feedback;

public class FileMsgBody extends MsgBody {
    private String displayName;
    private String ext;
    private String extra;
    private String localPath;
    private String md5;
    private String remoteUrl;
    /**
     * A primitive long, so it reads 0 until setSize is called; its unit is not fixed here.
     */
    private long size;

    public String getDisplayName() {
        return displayName;
    }

    public String getExt() {
        return ext;
    }

    public String getExtra() {
        return extra;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getMd5() {
        return md5;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public long getSize() {
        return size;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
