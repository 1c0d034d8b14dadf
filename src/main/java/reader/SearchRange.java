package reader;

import java.util.Collections;
import java.util.List;

import model.TextLine;
import model.TextRange;

/**
 * One page of text (the reader screen calls the page shown its current range): its lines and the
 * positions of its first and last characters. A page is full when no further line fits on it;
 * the end of the book can leave the last page short.
 */
public class SearchRange {
    private final List<TextLine> lines;
    private final boolean fullPage;

    public SearchRange(List<TextLine> lines, boolean fullPage) {
        this.lines = lines == null ? Collections.<TextLine>emptyList() : lines;
        this.fullPage = fullPage;
    }

    public List<TextLine> getLines() {
        return lines;
    }

    /**
     * The i-th line of the page.
     */
    public TextLine getMatch(int i) {
        return lines.get(i);
    }

    public boolean hasData() {
        return !lines.isEmpty();
    }

    public boolean isFullPage() {
        return fullPage;
    }

    /**
     * The first character; null for an empty page.
     */
    public TextRange getFirstChar() {
        return hasData() ? lines.get(0).getFirstChar() : null;
    }

    /**
     * The last character; null for an empty page.
     */
    public TextRange getLastChar() {
        return hasData() ? lines.get(lines.size() - 1).getEnd() : null;
    }

    /**
     * Same as getFirstChar.
     */
    public TextRange getStart() {
        return getFirstChar();
    }

    /**
     * Same as getLastChar.
     */
    public TextRange getEnd() {
        return getLastChar();
    }
}
