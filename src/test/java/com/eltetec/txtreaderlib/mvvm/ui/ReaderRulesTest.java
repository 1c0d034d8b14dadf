/*
 * Checks chapter detection and the ends of the book. A short line before chapter 1, a volume
 * heading and the chapter headings are listed, while an overlong line that starts like a heading
 * is not. Paging stops at the first and last pages.
 */
package com.eltetec.txtreaderlib.mvvm.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import catalog.ChapterItem;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp")
public class ReaderRulesTest extends ReaderTestBase {

    @Test
    public void findsShortHeadingsAndVolumesAndKeepsPagingWithinTheBook() throws Exception {
        String body = chapters(2).replace("第2章 标题2", "第一卷 下部\n第2章 标题2");
        open(book("rules.txt", "序章\n" + body + "第3章这一行太长了不是标题而是正文中的一句话，它写得比标题长很多很多。\n"));
        List<?> items = reader().getTxtReaderContext().getBook().getChapterList();
        // Four items: the prologue, chapter 1, the volume and chapter 2; the long line is left
        // out.
        assertEquals(4, items.size());
        assertEquals("序章", ((ChapterItem) items.get(0)).getName());
        // Item 2 is the volume and item 3 a chapter, so type 0 marks the volume and type 1 the
        // chapter.
        assertEquals(0, ((ChapterItem) items.get(2)).getType());
        assertEquals(1, ((ChapterItem) items.get(3)).getType());

        assertEquals("0.0%", activity.binding.textViewFive.getText().toString());
        // A left tap on the first page must leave it at 0:0.
        tap(0.1f, 0.5f);
        assertEquals("0:0", pageStart());
        reader().seekToProgress(100);
        idle();
        assertEquals("100.0%", activity.binding.textViewFive.getText().toString());
        String last = pageStart();
        // At 100 percent a right tap likewise stays on the last page.
        tap(0.9f, 0.5f);
        assertEquals(last, pageStart());
    }
}
