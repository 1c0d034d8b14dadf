// Stand-in for TogetherAd (not served, not rebuilt): the ad download confirmation; with no ads there is nothing to confirm, so it shows nothing.
package com.ifmvo.togetherad.gdt.other;

import android.app.Activity;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

public class DownloadApkConfirmDialogWebView {

    public DownloadApkConfirmDialogWebView(Activity activity, String infoUrl, DownloadConfirmCallBack callBack) {
    }

    public void show() {
    }
}
