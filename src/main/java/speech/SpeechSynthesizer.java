package speech;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.talsavex.library.app.BaseApplication;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * The device's text-to-speech engine, writing what it says into wave files.
 */
public class SpeechSynthesizer {

    public interface OnInitListener {
        void onInit();
    }

    private final TextToSpeech tts;
    private final Map<String, CountDownLatch> pending = new ConcurrentHashMap<>();
    private final Map<String, Boolean> written = new ConcurrentHashMap<>();

    /**
     * The listener hears once the engine is ready; an engine that fails to start never calls it.
     */
    public SpeechSynthesizer(final OnInitListener listener) {
        tts = new TextToSpeech(BaseApplication.getAppContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                listener.onInit();
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                finish(utteranceId, true);
            }

            @Override
            public void onError(String utteranceId) {
                finish(utteranceId, false);
            }
        });
    }

    private void finish(String utteranceId, boolean ok) {
        written.put(utteranceId, ok);
        CountDownLatch latch = pending.remove(utteranceId);
        if (latch != null) {
            latch.countDown();
        }
    }

    /**
     * Writes the speech of text into file and returns once the engine has finished it; call it
     * off the main thread. Throws IllegalStateException when the engine fails.
     */
    public void synthesizeToFile(String text, File file) {
        String id = file.getName();
        CountDownLatch latch = new CountDownLatch(1);
        pending.put(id, latch);
        if (tts.synthesizeToFile(text, null, file, id) != TextToSpeech.SUCCESS) {
            pending.remove(id);
            throw new IllegalStateException("speech engine refused the text");
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        if (!Boolean.TRUE.equals(written.remove(id))) {
            throw new IllegalStateException("speech engine failed");
        }
    }
}
