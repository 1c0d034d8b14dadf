/*
 * Builds request URLs for the app's server endpoints by appending fixed parameters to a base
 * address, then the caller's map turned into a query by buildQuery. Map values are URL-encoded,
 * while values passed as separate arguments are inserted as given, except the password in
 * addYunErrorUrl. Helpers that take a WxUserInfo read its openid and unionid directly, so it must
 * be non-null.
 */
package com.talsavex.uncompress.util;

import com.talsavex.uncompress.app.BootApplication;
import com.talsavex.uncompress.bean.WxUserInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UrlBuilder {

    /**
     * Endpoints with no fixed parameters put the query straight after the ?, so an empty map
     * leaves the URL ending in ?.
     */
    public static String appPathUrl(Map<String, String> map) {
        String url = "https://api.example/apppath.php?";
        return url + buildQuery(map);
    }

    /**
     * Returns the map as key=value pairs joined by &, in the map's own iteration order, with no
     * leading ? or &.
     */
    private static String buildQuery(Map<String, String> map) {

        StringBuffer tempStr = new StringBuffer();
        // A null or empty map gives an empty string, so callers that add "&" before it end up with
        // a trailing "&", as in "code=abc&".
        if (map == null || map.isEmpty()) {
            return tempStr.toString();
        } else {
            Set<Map.Entry<String, String>> entries = map.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                try {
                    // A null value drops the whole pair, so {a:null, b:"x y"} gives "b=x+y".
                    if (entry.getValue() != null) {
                        // Keys are written without encoding; only values pass through URLEncoder.
                        tempStr.append(entry.getKey());
                        tempStr.append("=");
                        // URLEncoder turns spaces into + and escapes reserved characters such as &
                        // and =, so a value cannot split the query.
                        tempStr.append(URLEncoder.encode(entry.getValue(),"utf8"));
                        tempStr.append("&");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        if (tempStr.length() > 0) {
            // Every kept pair ends with "&", so the last character is cut: "a=1&b=2&" becomes
            // "a=1&b=2".
            return tempStr.subSequence(0, tempStr.length() -1).toString();
        }

        return tempStr.toString();
    }

    public static String pswdListUrl(WxUserInfo userInfo, Map<String, String> map, int systems) {
        String url = "https://api.example/pswdiclist.php?";
        // The page parameter carries the systems argument, and openid and unionid are read from
        // userInfo.
        url = url + "page=" + systems + "&openid=" + userInfo.getOpenid() + "&unionid=" + userInfo.getUnionid();
        return url + "&" + buildQuery(map);
    }

    public static String recoverUrl(String openid, String unionid, Map<String, String> map) {
        String url = "https://api.example/recover.php?";
        url = url + "openid=" + openid + "&unionid=" + unionid;
        return url + "&" + buildQuery(map);
    }

    public static String signUrl(String tm) {
        String url = "https://files.example/compressnew/sign.php?";
        // tm is appended as given with no further query, so no map parameters are sent.
        url = url + "tm=" + tm;
        return url;
    }

    public static String updateUrl() {
        String url = "https://files.example/compressnew/update.php?";
        // The version name, version code and channel are read from the BootApplication instance on
        // every call.
        url = url + "&ver=" + BootApplication.getInstance().getVersionName()
                + "&vercode=" + BootApplication.getInstance().getVersionCode() + "&chanel=" + BootApplication.getInstance().getChannel() + "&tag=uncompress";
        return url;
    }

    public static String userCsUrl(WxUserInfo userInfo, Map<String, String> map) {
        String url = "https://files.example/compressnew/usercs/getusercs.php?";
        url = url + "openid=" + userInfo.getOpenid() + "&unionid=" + userInfo.getUnionid();
        return url + "&" + buildQuery(map);
    }

    public static String userInfoUrl(String code, Map<String, String> map) {
        String url = "https://api.example/getuserinfo.php?";
        url = url + "code=" + code;
        return url + "&" + buildQuery(map);
    }

    public static String erLoginUrl(String code, Map<String, String> map) {
        String url = "https://api.example/erlogin.php?";
        url = url + "code=" + code;
        return url + "&" + buildQuery(map);
    }

    public static String shareListUrl(Map<String, String> map) {
        String url = "https://files.example/compressnew/getusersharelist.php?";
        return url + buildQuery(map);
    }

    public static String buyListUrl(WxUserInfo userInfo, Map<String, String> map) {
        String url = "http://api.example/buylist.php?";
        url = url + "openid=" + userInfo.getOpenid() + "&unionid=" + userInfo.getUnionid();
        return url + "&" + buildQuery(map);
    }

    public static String vipListUrl(Map<String, String> map) {
        String url = "https://api.example/viplist.php?";
        return url + buildQuery(map);
    }

    public static String checkVipUrl(String openid, String unionid, Map<String, String> map) {
        String url = "https://api.example/checkvip.php?";
        url = url + "openid=" + openid + "&unionid=" + unionid;
        return url + "&" + buildQuery(map);
    }

    public static String wxPayBillUrl(int isLogin, HashMap<String, String> map) {
        String url = "https://api.example/wxpaybill.php?";
        url = url + "islogin=" + isLogin;
        return url + "&" + buildQuery(map);
    }

    public static String yunUrl(String md5, int code, boolean result, WxUserInfo userInfo, HashMap<String, String> map) {
        String url = "https://files.example/compressnew/yun.php?";
        // isvip is always sent as false, ycs carries the code argument, and md5 is inserted as
        // given.
        url = url + "md5=" + md5 + "&ycs=" + code + "&isvip=false&openid=" + userInfo.getOpenid() + "&unionid=" + userInfo.getUnionid();
        return url + "&" + buildQuery(map);
    }

    public static String removeShareUrl(String md5, Map<String, String> map) {
        String url = "https://files.example/compressnew/removeshare.php?";
        url = url + "md5=" + md5;
        return url + "&" + buildQuery(map);
    }

    public static String requestCseUrl(WxUserInfo userInfo, Map<String, String> map) {
        String url = "https://files.example/compressnew/usercs/requestcse.php?";
        url = url + "openid=" + userInfo.getOpenid() + "&unionid=" + userInfo.getUnionid();
        return url + "&" + buildQuery(map);
    }

    public static String requestCssUrl(WxUserInfo userInfo, Map<String, String> map) {
        String url = "https://files.example/compressnew/usercs/requestcss.php?";
        url = url + "openid=" + userInfo.getOpenid() + "&unionid=" + userInfo.getUnionid();
        return url + "&" + buildQuery(map);
    }

    public static String spUrl(String md5, Map<String, String> map) {
        String url = "https://files.example/compressnew/sp.php?";
        url = url + "md5=" + md5;
        return url + "&" + buildQuery(map);
    }

    public static String addYunErrorUrl(String md5, String psw, int guiZe, Map<String, String> map) {
        String url = "https://files.example/compressnew/addyunerro.php?";
        // the password is free text and must not break the query string
        String encodedPsw = psw;
        try {
            if (psw != null) {
                encodedPsw = URLEncoder.encode(psw, "utf8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // mutifile carries the guiZe argument. A null password stays null and is appended as the
        // text "null", as happens with any null argument concatenated here.
        url = url + "md5=" + md5 + "&psw=" + encodedPsw + "&mutifile=" + guiZe;
        return url + "&" + buildQuery(map);
    }

    public static String logoutUrl(WxUserInfo userInfo, Map<String, String> map) {
        String url = "https://files.example/compressnew/zhuxiao.php?";
        url = url + "openid=" + userInfo.getOpenid() + "&unionid=" + userInfo.getUnionid();
        return url + "&" + buildQuery(map);
    }

}
