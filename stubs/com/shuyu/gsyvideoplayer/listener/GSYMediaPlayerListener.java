// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (not served): what the video manager tells the player view.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYMediaPlayerListener {
    void onPrepared();

    void onAutoCompletion();

    void onCompletion();
}
