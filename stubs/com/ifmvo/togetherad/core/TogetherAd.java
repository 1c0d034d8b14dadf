// Stand-in for TogetherAd (not served, not rebuilt): ad provider settings are taken and ignored; no ad is shown.
package com.ifmvo.togetherad.core;

import java.util.LinkedHashMap;

public final class TogetherAd {

    public static final TogetherAd INSTANCE = new TogetherAd();

    private TogetherAd() {
    }

    public void setPublicProviderRatio(LinkedHashMap<String, Integer> ratio) {
    }
}
