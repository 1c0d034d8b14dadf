package progress;

import com.eltetec.txtreaderlib.main.TxtBook;
import com.eltetec.txtreaderlib.main.TxtReaderContext;

import java.util.List;

import model.ChapterInfo;
import model.TextRange;
import reader.Chapter;

/**
 * Names the chapter at a percentage of the book, for the preview while the progress bar is
 * dragged.
 */
public class PageProgressHelper {
    private TxtReaderContext readerContext;
    private List<Chapter> chapters;

    public PageProgressHelper(TxtReaderContext readerContext, List<Chapter> chapters) {
        this.readerContext = readerContext;
        this.chapters = chapters;
    }

    /**
     * The title of the chapter at the percentage 0..100, or "" without chapters.
     */
    public CharSequence getProgressText(int percent) {
        TxtBook book = readerContext == null ? null : readerContext.getBook();
        if (book == null || chapters == null || chapters.isEmpty()) {
            return "";
        }
        TextRange position = book.positionAt(Math.max(0, Math.min(100, percent)) / 100f);
        ChapterInfo chapter = book.chapterAt(position.paragraphIndex);
        return chapter == null ? "" : chapter.getTitle();
    }

    public void release() {
        readerContext = null;
        chapters = null;
    }
}
