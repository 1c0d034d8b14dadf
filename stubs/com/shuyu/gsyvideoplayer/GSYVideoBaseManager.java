// Stand-in for GSYVideoPlayer's GSYVideoBaseManager (not served): the shared engine a player view drives; holds its listener and tag.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public abstract class GSYVideoBaseManager {

    protected GSYMediaPlayerListener listener;
    protected String playTag = "";
    protected int playPosition = -22;

    public GSYMediaPlayerListener listener() {
        return listener;
    }

    public void setListener(GSYMediaPlayerListener listener) {
        this.listener = listener;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public abstract void start();

    public abstract void pause();

    public abstract void seekTo(long position);

    public abstract long getCurrentPosition();

    public abstract void setSpeed(float speed);
}
