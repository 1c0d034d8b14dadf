/*
 * Plays one video at a time through ExoPlayer and reports to the base class's listener. init must
 * store a context before prepare, because each prepare builds a new ExoPlayer from it. prepare
 * first releases any older player and then starts playback on its own. The play, pause, seek and
 * speed calls only act while a player exists and do nothing between release and the next prepare.
 */
package com.talsavex.uncompress.ui.widget.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.MimeTypes;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * The one video engine MyGSYVideoPlayer drives: plays the prepared url with ExoPlayer, with the
 * chosen subtitle file side-loaded, and tells the player view when it is ready and when it ends.
 */
public class VideoManager extends GSYVideoBaseManager {

    private static VideoManager instance;

    private Context context;
    private ExoPlayer player;
    /**
     * Makes onPrepared fire only on the first ready state after a prepare, not again when the
     * player is ready after buffering or a seek.
     */
    private boolean prepared;

    public static synchronized VideoManager instance() {
        if (instance == null) {
            instance = new VideoManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void prepare(String url, String subtitle, Player.Listener textListener, Map<String, String> headers,
                        boolean looping, float speed, boolean cache, File cachePath, String overrideExtension) {
        // Releasing first means only one player exists, and the old player's listeners go with it.
        release();
        prepared = false;
        MediaItem.Builder item = new MediaItem.Builder()
                .setUri(url.contains("://") ? Uri.parse(url) : Uri.fromFile(new File(url)));
        if (!TextUtils.isEmpty(subtitle)) {
            String lower = subtitle.toLowerCase();
            // The type comes from the subtitle's extension: ".srt" is read as SubRip and any
            // other, such as ".ass", as SSA. The default flag lets the track be selected without a
            // user choice.
            item.setSubtitleConfigurations(Collections.singletonList(
                    new MediaItem.SubtitleConfiguration.Builder(Uri.fromFile(new File(subtitle)))
                            .setMimeType(lower.endsWith(".srt") ? MimeTypes.APPLICATION_SUBRIP : MimeTypes.TEXT_SSA)
                            .setSelectionFlags(C.SELECTION_FLAG_DEFAULT)
                            .build()));
        }
        player = new ExoPlayer.Builder(context).build();
        player.addListener(textListener);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // With no listener, prepared stays false, so a listener that is set later still
                // gets onPrepared at the next ready state.
                if (listener == null) {
                    return;
                }
                if (state == Player.STATE_READY && !prepared) {
                    prepared = true;
                    listener.onPrepared();
                } else if (state == Player.STATE_ENDED) {
                    listener.onAutoCompletion();
                }
            }
        });
        // Looping repeats the single media item.
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setPlaybackSpeed(speed);
        player.setMediaItem(item.build());
        player.prepare();
        // Playback starts once the player is ready, without a start call.
        player.setPlayWhenReady(true);
    }

    /** Stops and frees the player; the next prepare makes a new one. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void start() {
        if (player != null) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Gives 0 while there is no player.
        return player == null ? 0 : player.getCurrentPosition();
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) {
            player.setPlaybackSpeed(speed);
        }
    }
}
