package com.talsavex.uncompress.bean;

/**
 * A row of the goods list: a product of the backend (viplist.php, read with Gson), or one of the
 * free-credit items the screen adds (tid 100, 99).
 */
public class GoodsInfo {
    private int tid;
    private String title;
    private String subtitle;

    public int getTid() {
        return tid;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
