// Stand-in for the GDT ad SDK (not served, not rebuilt): asked to confirm an ad's app download (never called here).
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {

    void onDownloadConfirm(Activity activity, int scenes, String infoUrl, DownloadConfirmCallBack callBack);
}
