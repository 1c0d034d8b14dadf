package com.talsavex.uncompress.bean;

/**
 * A purchase record from buylist.php, read with Gson: price in fen, bnum the DES-encrypted order
 * number.
 */
public class BuyInfo {
    private String price;
    private String content;
    private String createtime;
    private String bnum;

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getBnum() {
        return bnum;
    }
}
