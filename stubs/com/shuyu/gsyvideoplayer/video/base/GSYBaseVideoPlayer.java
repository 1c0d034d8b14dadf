// Stand-in for GSYVideoPlayer's player view (not served): holds the player's state and fields, inflates the subclass's layout and passes play, pause and touches on; it decodes and draws nothing itself.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

import java.io.File;
import java.util.Map;

import listener.FrameSaveCallback;

public abstract class GSYBaseVideoPlayer extends FrameLayout implements GSYMediaPlayerListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    /** The surface the video is drawn on; rotation and matrix are set by the subclass. */
    public static class RenderView extends TextureView {
        public RenderView(Context context) {
            super(context);
        }

        public void applyTransform() {
            requestLayout();
        }
    }

    /** Told when preparing starts. */
    public interface VideoAllCallBack {
        void onStartPrepared(String url, Object... objects);
    }

    protected Context mContext;
    protected AudioManager mAudioManager;
    protected AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = focusChange -> { };
    protected VideoAllCallBack mVideoAllCallBack;
    protected RenderView mTextureView;
    protected int mCurrentState = -1;
    protected int mRotate = 0;
    protected int mShrinkImageRes = -1;
    protected int mEnlargeImageRes = -1;
    protected int mPlayPosition = -22;
    protected int mBackUpPlayingBufferState = -1;
    protected boolean mHadPlay = false;
    protected boolean mNeedLockFull = false;
    protected boolean mLooping = false;
    protected boolean mCache = false;
    protected boolean mChangePosition = false;
    protected boolean mChangeVolume = false;
    protected float mSpeed = 1f;
    protected String mOriginUrl = "";
    protected String mUrl = "";
    protected String mTitle = "";
    protected String mPlayTag = "";
    protected String mOverrideExtension;
    protected File mCachePath;
    protected Map<String, String> mMapHeadData;
    private float mDownX, mDownY;

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public abstract GSYVideoBaseManager getGSYVideoManager();

    protected void init(Context context) {
        mContext = context;
        mAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // The library puts its render view into the inflated layout's surface container once
        // playback starts; this stub adds it to the frame itself at construction, under whatever
        // the layout inflates.
        mTextureView = new RenderView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View.inflate(context, getLayoutId(), this);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                onSurfaceAvailable(new Surface(texture));
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
                onSurfaceSizeChanged(new Surface(texture), width, height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        mTextureView.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = event.getX();
                    mDownY = event.getY();
                    touchSurfaceDown(mDownX, mDownY);
                    break;
                case MotionEvent.ACTION_MOVE:
                    touchSurfaceMove(event.getX() - mDownX, event.getY() - mDownY, event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    touchSurfaceUp();
                    break;
            }
            return true;
        });
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        return setUp(url, cacheWithPlay, null, title, true);
    }

    protected boolean setUp(String url, boolean cacheWithPlay, File cachePath, String title, boolean changeState) {
        mOriginUrl = url;
        mUrl = url;
        mCache = cacheWithPlay;
        mCachePath = cachePath;
        mTitle = title;
        if (changeState) {
            setStateAndUi(CURRENT_STATE_NORMAL);
        }
        return true;
    }

    public void startPlayLogic() {
        startPrepare();
    }

    /**
     * The library also calls onStartPrepared and has the manager prepare the URL with its headers,
     * looping, speed and cache; this stub only registers the listener and enters preparing, so the
     * state moves on only when the manager calls onPrepared.
     */
    protected void startPrepare() {
        getGSYVideoManager().setListener(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
    }

    /**
     * In the library each state, such as pause, complete and error, drives its own UI change; here
     * only normal and playing call a hook, and the other states only set the field.
     */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        if (state == CURRENT_STATE_NORMAL) {
            changeUiToNormal();
        } else if (state == CURRENT_STATE_PLAYING) {
            changeUiToPlayingShow();
        }
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            getGSYVideoManager().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            getGSYVideoManager().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState != CURRENT_STATE_PREPAREING) {
            startPlayLogic();
        }
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        getGSYVideoManager().setSpeed(speed);
    }

    /** No frame is ever decoded here, so the save reports failure. */
    public void saveFrame(File file, FrameSaveCallback callback) {
        callback.result(false, file);
    }

    @Override
    public void onPrepared() {
        mHadPlay = true;
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    @Override
    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
    }

    @Override
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onSurfaceAvailable(Surface surface) {
    }

    public void onSurfaceSizeChanged(Surface surface, int width, int height) {
    }

    protected void touchSurfaceDown(float x, float y) {
    }

    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    protected void touchSurfaceUp() {
    }

    protected void changeUiToNormal() {
    }

    protected void changeUiToPlayingShow() {
    }

    protected void hideAllWidget() {
    }

    protected void changeTextureViewShowType() {
        mTextureView.requestLayout();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /** A copy of this player of the same class, laid over the whole activity. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer full;
        try {
            // The library uses actionBar and statusBar to hide those bars; this stub ignores both.
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        cloneParams(this, full);
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return full;
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mOriginUrl = from.mOriginUrl;
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mSpeed = from.mSpeed;
        to.mLooping = from.mLooping;
        to.mMapHeadData = from.mMapHeadData;
        to.mRotate = from.mRotate;
        to.mHadPlay = from.mHadPlay;
        to.mCurrentState = from.mCurrentState;
    }

    /** Takes the fullscreen copy off the screen. */
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The library also hands the manager's listener and the play state back to the small
        // player; here that player is left as it was.
        if (oldF != null && vp != null) {
            vp.removeView(oldF);
        }
    }
}
