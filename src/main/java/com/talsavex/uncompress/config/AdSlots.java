/*
 * Holds the slot keys for splash, banner, interstitial and rewarded-video ads as public static
 * strings that any code can reassign.
 */
package com.talsavex.uncompress.config;

public class AdSlots {
    /**
     * 开屏广告id
     */
    public static String splashSlot = "ad_splash";
     /**
     * banner广告id
     */
    public static String bannerSlot = "ad_banner";
    /**
     * 插屏广告id
     */
    public static String interSlot = "ad_inter";
    /**
     * 激励视频广告id
     */
    public static String rewardSlot = "ad_reward";
}
