package cache;

/**
 * A reading record: the book's file, a digest of its content (so a changed file is not resumed
 * at a stale position), the chapter index as text, and the first character of the page read.
 */
public class BookPages {
    public String chapterIndex;
    public String filePath;
    public String content;
    public int paragraphIndex;
    public int charIndex;
}
