// Stand-in for MNProgressHUD (not served): the progress-bar dialog type, which the app only declares.
package com.maning.mndialoglibrary;

public class MProgressBarDialog {
}
