package speech;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.PowerManager;

import java.io.File;
import java.io.IOException;

/**
 * Plays one wave file at the chosen speed.
 */
public class AudioPlayer {

    public interface OnCompletionListener {
        void onCompletion();
    }

    private final MediaPlayer player = new MediaPlayer();
    private float speed = 1f;

    public AudioPlayer(Context context) {
        player.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
    }

    /**
     * Opens and prepares the file; throws IllegalStateException when it can't be read.
     */
    public void setDataSource(File file) {
        try {
            player.setDataSource(file.getPath());
            player.prepare();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public void start() {
        player.start();
        applySpeed();
    }

    public void resume() {
        start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void release() {
        player.release();
    }

    /**
     * Kept for the next start; applied at once while playing (setting it on a player that is not
     * playing would start it).
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }
}
