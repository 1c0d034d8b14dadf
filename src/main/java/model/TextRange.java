package model;

/**
 * A character position in the book: the paragraph and the character inside it. The reader screen
 * reads the paragraph as start, the read-aloud service as paragraphIndex.
 */
public class TextRange {
    public final int paragraphIndex;
    public final int charIndex;
    public final int start;

    public TextRange(int paragraphIndex, int charIndex) {
        this.paragraphIndex = paragraphIndex;
        this.charIndex = charIndex;
        this.start = paragraphIndex;
    }

    /**
     * Negative, zero or positive as this position lies before, at or after the other.
     */
    public int compareTo(TextRange other) {
        if (paragraphIndex != other.paragraphIndex) {
            return paragraphIndex < other.paragraphIndex ? -1 : 1;
        }
        return Integer.compare(charIndex, other.charIndex);
    }

    @Override
    public String toString() {
        return paragraphIndex + ":" + charIndex;
    }
}
