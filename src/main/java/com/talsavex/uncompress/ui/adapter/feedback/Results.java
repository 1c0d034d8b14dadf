/*
 * Holds one feedback entry of the kind FeedBacks lists: numeric aid and type, ip, device, img,
 * content, app name, c_name, c_number and creation time. Fields are stored and returned as given
 * through plain accessors, with no parsing or checks.
 */
package com.talsavex.uncompress.ui.adapter.feedback;

import java.util.Date;

public class Results {
    /**
     * aid and type are primitive ints, so an unset value reads 0, while the String and Date fields
     * read null.
     */
    private int aid;
    private int type;
    private String ip;
    private String device;
    private String img;
    private String content;
    private String appName;
    private String c_name;
    private String c_number;
    /**
     * A mutable java.util.Date kept and returned by reference, so a caller changing the object it
     * passed in or got back also changes this entry's time.
     */
    private Date createTime;

    public int getAid() {
        return aid;
    }

    public String getAppName() {
        return appName;
    }

    public String getC_name() {
        return c_name;
    }

    public String getC_number() {
        return c_number;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDevice() {
        return device;
    }

    public String getImg() {
        return img;
    }

    public String getIp() {
        return ip;
    }

    public int getType() {
        return type;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setC_name(String c_name) {
        this.c_name = c_name;
    }

    public void setC_number(String c_number) {
        this.c_number = c_number;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setType(int type) {
        this.type = type;
    }
}
