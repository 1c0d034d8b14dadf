// Stand-in for the GDT ad SDK (not served, not rebuilt): the answer to a download confirmation.
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
}
