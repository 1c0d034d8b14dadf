// Stand-in for TogetherAd's GDT provider (not served, not rebuilt): settings are taken and ignored; no ad is shown.
package com.ifmvo.togetherad.gdt;

import android.content.Context;

import com.qq.e.comm.compliance.DownloadConfirmListener;

import java.util.Map;

public final class TogetherAdGdt {

    public static final TogetherAdGdt INSTANCE = new TogetherAdGdt();

    private TogetherAdGdt() {
    }

    public void init(Context context, String adProviderType, String appId, Map<String, String> idMap) {
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
