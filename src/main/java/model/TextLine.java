package model;

/**
 * One laid-out line of a page: its text and the positions of its first and last characters
 * (both inclusive). An image paragraph is a line of its own with an image path and no text.
 */
public class TextLine {
    private final String lineText;
    private final TextRange firstChar;
    private final TextRange lastChar;
    private final boolean paragraphEnd;
    private final String imagePath;

    public TextLine(String lineText, TextRange firstChar, TextRange lastChar, boolean paragraphEnd, String imagePath) {
        this.lineText = lineText;
        this.firstChar = firstChar;
        this.lastChar = lastChar;
        this.paragraphEnd = paragraphEnd;
        this.imagePath = imagePath;
    }

    public String getLineText() {
        return lineText;
    }

    /**
     * The line's text, as the reader screen names it (a bookmark's content).
     */
    public String getStart() {
        return lineText;
    }

    public TextRange getFirstChar() {
        return firstChar;
    }

    /**
     * The last character.
     */
    public TextRange getEnd() {
        return lastChar;
    }

    /**
     * True for the last line of a paragraph, which is followed by the paragraph gap.
     */
    public boolean isParagraphEnd() {
        return paragraphEnd;
    }

    /**
     * The image path for an image line, or null for a text line.
     */
    public String getImagePath() {
        return imagePath;
    }
}
