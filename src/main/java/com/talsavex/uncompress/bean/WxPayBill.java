/*
 * Fields have getters but no setters, so they only get values when Gson parses the answer.
 */
package com.talsavex.uncompress.bean;

/**
 * A WeChat Pay bill from wxpaybill.php, read with Gson.
 */
public class WxPayBill {
    private String noncestr;
    private String partnerid;
    private String packagevalue;
    private String prepayid;
    private String sign;
    /**
     * Kept as the String the answer gives, not parsed into a number.
     */
    private String timestamp;

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPackagevalue() {
        return packagevalue;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
