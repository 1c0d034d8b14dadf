package typewriter;

/** A piece of text for TextAnimator, typed with the given delay (ms) before each character. */
public class TextChunk {
    final String text;
    final int delay;

    public TextChunk(String text, int delay) {
        this.text = text;
        this.delay = delay;
    }
}
