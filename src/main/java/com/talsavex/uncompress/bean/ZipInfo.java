package com.talsavex.uncompress.bean;

/**
 * A shared archive password as the backend returns it, read with Gson. en is the DES-encrypted
 * password (DesCipher decrypts it), md5 names the archive.
 */
public class ZipInfo {
    private String md5;
    private String en;
    private String createtime;

    public String getMd5() {
        return md5;
    }

    public String getEn() {
        return en;
    }

    public String getCreatetime() {
        return createtime;
    }
}
