/*
 * Reveals the chunks' text one character at a time on the main thread. start locks and runs step,
 * which appends a character, hands the whole text so far to the setter and, for a chunk with a
 * delay, posts itself again. Characters from zero-delay chunks are all appended within the same
 * call.
 */
package typewriter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Types its chunks out through the setter, one character at a time; locked while typing. */
public class TextAnimator {
    private final List<TextChunk> chunks;
    private final Consumer<CharSequence> setter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final StringBuilder shown = new StringBuilder();
    private int chunk;
    private int index;
    private boolean locked;

    private TextAnimator(List<TextChunk> chunks, Consumer<CharSequence> setter) {
        this.chunks = chunks;
        this.setter = setter;
    }

    public void start() {
        locked = true;
        step();
    }

    private void step() {
        while (true) {
            // Skips finished and empty chunks. With ("ab", 0) and ("c", 100), one call shows "a",
            // "ab", "abc"; 100 ms later the posted step finds nothing left and unlocks.
            while (chunk < chunks.size() && index >= chunks.get(chunk).text.length()) {
                chunk++;
                index = 0;
            }
            if (chunk >= chunks.size()) {
                locked = false;
                return;
            }
            TextChunk c = chunks.get(chunk);
            shown.append(c.text.charAt(index++));
            setter.accept(shown.toString());
            // The wait follows the character just shown, so the lock lasts one delay past the last
            // character.
            if (c.delay > 0) {
                handler.postDelayed(this::step, c.delay);
                return;
            }
        }
    }

    public boolean isLocked() {
        return locked;
    }

    public static class Builder {
        private final List<TextChunk> chunks = new ArrayList<>();
        private Consumer<CharSequence> setter;

        public Builder append(TextChunk chunk) {
            chunks.add(chunk);
            return this;
        }

        public Builder setSetter(Consumer<CharSequence> setter) {
            this.setter = setter;
            return this;
        }

        public TextAnimator build() {
            // The builder's own list is handed over, so chunks appended after build are typed as
            // well.
            return new TextAnimator(chunks, setter);
        }
    }
}
