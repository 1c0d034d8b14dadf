// Stand-in for EasyVideoPlayer (not served): holds the source it is given and renders nothing.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasyVideoPlayer extends FrameLayout {
    private Uri source;
    private EasyVideoPlayerCallback callback;

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(Uri source) {
        this.source = source;
    }

    public Uri getSource() {
        return source;
    }

    public void setCallback(EasyVideoPlayerCallback callback) {
        this.callback = callback;
    }
}
