/*
 * Gathers process-wide mutable static strings used across the app. They cover ad slot identifiers
 * for two ad providers, the keys under which values are stored in preferences, and the names of
 * events passed between components.
 */
package com.talsavex.uncompress;

public final class AppConstants {
 
    /**
     * Overwritten during application start-up with the result of JNIUtils.getPublicKey.
     */
    public static String publicKey = "";
    public static String gdtAppId = "YOUR_GDT_APP_ID";
    public static String gdtBannerPosId = "9040399070493218";
    public static String gdtInterstitialPosId = "2051739118443344";
    public static String csjRewardVideoId = "945022339";
    public static String csjFullScreenId = "945180297";
    public static String csjNativeId = "945107779";

    public static String csjBannerId = "945392571";

    public static String csjInterstitialId = "945679407";

    public static long expiryTimestamp = 1645192800;


    /**
     * Preference keys share an sp_ prefix. Renaming one orphans any value already stored under the
     * old key.
     */
    public static String clickAdTimesKey ="sp_userclickad_times";
    public static String clickAdTimes2Key ="sp_userclickad_times2";
    public static String clickAdDateKey ="sp_userclickad_date";
    public static String userCsKey ="sp_user_cs";
    public static String baoliKey ="sp_baoli";
    public static String baopodicPathKey ="sp_baopodicpath";
    public static String baopodicNameKey ="sp_baopodicname";
    public static String baopodicTypeKey ="sp_baopodictype";
    public static String baopodicTypeNameKey ="sp_baopodictypename";
    public static String remoteKeepLightKey ="sp_remote_keep_light";
    public static String remotePasswordKey ="sp_remote_password";
    public static String remoteNeedPasswordKey ="sp_remote_need_password";

    /**
     * Event name strings. Senders and receivers must use the identical value, so refer to them
     * only through these fields.
     */
    public static String refreshCsEvent ="even_refreshcs";
    public static String onRefreshCsEvent ="even_onrefreshcs";
    public static String onVipInfoEvent ="even_onvipinfo";
    public static String onImageLoadedEvent ="even_onimageloaded";
    public static String loadImageEvent ="even_loadimage";
    public static String baopodicPathEvent ="even_baopodicpath";
    public static String archiveServiceStartedEvent ="even_archive_servicestared";
    public static String archiveLoadEvent ="even_archive_loadarchive";
    public static String archiveInitListEvent ="even_archive_initarchivelist";
    public static String archiveExtractEvent ="even_archive_extare";
    public static String archiveShowAskCoverEvent ="even_archive_showaskcover";
    public static String archiveAskCoverEvent ="even_archive_askcover";
    public static String archiveStopExtractEvent ="even_archive_stopextrae";
}
