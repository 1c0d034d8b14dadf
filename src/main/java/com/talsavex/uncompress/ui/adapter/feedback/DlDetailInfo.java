package com.talsavex.uncompress.ui.adapter.feedback;

/**
 * A file row of DlDetailAdapter: its name, path and size as shown.
 */
public class DlDetailInfo {
    private String name;
    private String filePath;
    private String size;

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSize() {
        return size;
    }
}
