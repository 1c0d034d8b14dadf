/*
 * Starts the ad SDK with the app id and the app's display name, and passes on the SDK's ad
 * manager.
 */
package com.talsavex.uncompress.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talsavex.uncompress.R;

/**
 * Starts the Pangle (CSJ) ad SDK and hands out its ad manager.
 */
public class AdSdkHelper {

    public static void init(Context context) {
        // The name is read from string resources, so it follows the language active when init
        // runs.
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId("YOUR_CSJ_APP_ID")
                .appName(context.getString(R.string.app_name))
                .build());
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
