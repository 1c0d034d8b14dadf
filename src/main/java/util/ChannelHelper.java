package util;

import com.talsavex.uncompress.app.BootApplication;

/**
 * The channel the app was published through (the manifest's BaiduMobAd_CHANNEL), sent with
 * feedback as c_number.
 */
public class ChannelHelper {

    public static String getCNumber() {
        String channel = BootApplication.getInstance().getChannel();
        return channel == null ? "" : channel;
    }
}
