/*
 * Keeps the signed-in user's openid, nickname, avatar URL and unionid in the app preferences under
 * wxuser_ keys. get loads a new instance from those keys, and the setters change only the
 * in-memory copy until save writes all four back. isvip is never read or written by get or save.
 */
package com.talsavex.uncompress.bean;

import com.talsavex.uncompress.app.BootApplication;

public class WxUserInfo {
    String openid;
    String nickname;
    String headimgurl;
    String unionid;
    public boolean isvip;

    public static WxUserInfo get() {
        WxUserInfo w = new WxUserInfo();
        w.openid = BootApplication.getInstance().getPreferences().getString("wxuser_openid");
        w.nickname = BootApplication.getInstance().getPreferences().getString("wxuser_nickname");
        w.headimgurl = BootApplication.getInstance().getPreferences().getString("wxuser_headimgurl");
        w.unionid = BootApplication.getInstance().getPreferences().getString("wxuser_unionid");
        return w;
    }

    public void clean() {
        // Blanks each field before save, so the stored values are overwritten with empty strings
        // rather than removed.
        openid = "";
        nickname = "";
        headimgurl = "";
        unionid = "";
        save();
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void save() {
        BootApplication.getInstance().getPreferences().putString("wxuser_openid", openid);
        BootApplication.getInstance().getPreferences().putString("wxuser_nickname", nickname);
        BootApplication.getInstance().getPreferences().putString("wxuser_headimgurl", headimgurl);
        BootApplication.getInstance().getPreferences().putString("wxuser_unionid", unionid);
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
