// Stand-in for GSYVideoPlayer's GSYVideoType (not served): keeps the show type (aspect mode) the player is set to.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    private static int showType = 0;

    public static void setShowType(int type) {
        showType = type;
    }
}
