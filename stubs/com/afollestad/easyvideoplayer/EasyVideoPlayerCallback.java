// Stand-in for EasyVideoPlayer's callback: the stand-in player reports no events.
package com.afollestad.easyvideoplayer;

public interface EasyVideoPlayerCallback {
}
