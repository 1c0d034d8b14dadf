package cache;

/**
 * Where the open book stands: its file and the index of the chapter being read (as text).
 */
public class CachedChapter {
    public String filePath;
    public String chapterIndex;

    public CachedChapter(String filePath, String chapterIndex) {
        this.filePath = filePath;
        this.chapterIndex = chapterIndex;
    }
}
