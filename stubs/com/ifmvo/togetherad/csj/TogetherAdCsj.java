// Stand-in for TogetherAd's Pangle provider (not served, not rebuilt): settings are taken and ignored; no ad is shown.
package com.ifmvo.togetherad.csj;

import android.content.Context;

import java.util.Map;

public final class TogetherAdCsj {

    public static final TogetherAdCsj INSTANCE = new TogetherAdCsj();

    private TogetherAdCsj() {
    }

    public void init(Context context, String adProviderType, String appId, String appName, Map<String, String> idMap) {
    }

    public void setDirectDownloadNetworkType(int networkType) {
    }

    public void setDownloadType(int downloadType) {
    }
}
