package reader;

/**
 * A chapter (or volume) heading found in the book.
 */
public interface Chapter {

    /**
     * Position of this chapter in the book's chapter list.
     */
    int getIndex();

    String getTitle();

    /**
     * Index of the paragraph that holds the heading.
     */
    int getStartParagraphIndex();

    /**
     * Same as getStartParagraphIndex.
     */
    int getStart();
}
