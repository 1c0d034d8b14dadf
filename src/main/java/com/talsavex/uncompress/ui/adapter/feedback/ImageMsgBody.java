/*
 * Extends FileMsgBody with a thumbnail path and URL, a compress flag and a height and width, all
 * stored as given through plain accessors. Objects come from the no-argument constructor plus
 * setters, from the three-argument constructor, or from obtain, which wraps that constructor.
 */
package com.talsavex.uncompress.ui.adapter.feedback;

public class ImageMsgBody extends FileMsgBody {

    private String thumbPath;
    private String thumbUrl;
    private boolean compress;
    private int height;
    private int width;

    /**
     * Leaves the thumbnail fields null, compress false and both sizes 0 until setters run.
     */
    public ImageMsgBody() {
    }

    public static ImageMsgBody obtain(
            String thumbPath,
            String thumbUrl,
            boolean compress
    ) {
        // Calling toString on both strings means a null thumbPath or thumbUrl throws
        // NullPointerException here, while the constructor called directly accepts nulls.
        return new ImageMsgBody(thumbPath.toString(), thumbUrl.toString(), compress);
    }

    public int getHeight() {
        return height;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCompress() {
        return compress;
    }

    public void setCompress(boolean compress) {
        this.compress = compress;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        // Lists only the fields declared in this class; the inherited file fields such as the
        // paths and size do not appear.
        return "ImageMsgBody{" +
                "thumbPath='" + thumbPath + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", compress=" + compress +
                ", height=" + height +
                ", width=" + width +
                '}';
    }

    /**
     * Sets the thumbnail fields and compress only; height and width stay 0 until their setters are
     * called.
     */
    public ImageMsgBody(String thumbPath, String thumbUrl, boolean compress) {
        this.thumbPath = thumbPath;
        this.thumbUrl = thumbUrl;
        this.compress = compress;
    }
}
