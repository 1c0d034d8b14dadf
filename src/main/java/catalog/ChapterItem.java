package catalog;

import model.ChapterInfo;

/**
 * A row of the side-menu catalog: type 0 is a volume title, 1 a chapter. The index points into
 * the reader's chapter list.
 */
public class ChapterItem {
    private final int type;
    private final String name;
    private final int index;

    public ChapterItem(ChapterInfo chapter) {
        this.type = chapter.isVolume() ? 0 : 1;
        this.name = chapter.getTitle();
        this.index = chapter.getIndex();
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
