/*
 * Lists the supported ad platforms, each with the short code that getType returns.
 */
package com.talsavex.uncompress.config;

/**
 * 广告平台类型
 */
public enum AdProvider {
    GDT("gdt"),
    CSJ("csj");

    private String type = "";

    AdProvider(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
