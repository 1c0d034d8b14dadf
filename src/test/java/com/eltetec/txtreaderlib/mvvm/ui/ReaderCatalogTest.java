/*
 * Drives the reader's chapter catalog and bookmarks through its own views on a phone-sized screen.
 * Each test writes a book with the base class's helpers, opens it, then clicks popup rows,
 * side-menu rows and menu buttons, checking the chapter title label, the count text and the stored
 * bookmarks after each step. The side menu is reached by scrolling the sliding menu to its origin.
 * Its RecyclerView rows are clicked only after a manual measure and layout, because an unlaid list
 * has no view holders to click.
 */
package com.eltetec.txtreaderlib.mvvm.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.txtreaderlib.databinding.LayoutMenuBinding;
import com.eltetec.txtreaderlib.ui.adapter.BookmarkData.Bookmark;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp")
public class ReaderCatalogTest extends ReaderTestBase {

    /**
     * Scrolling the sliding menu to 0,0 brings the side menu into view; the looper is then idled
     * so its content is bound before the binding is returned.
     */
    private LayoutMenuBinding openSideMenu() {
        activity.binding.slidingMenu.scrollTo(0, 0);
        idle();
        return activity.binding.layoutMenuBinding;
    }

    private void clickRow(RecyclerView list, int position) {
        // Measures with unspecified specs and lays the list out at 600 by 2000 pixels so the
        // wanted row has a view holder; without it findViewHolderForAdapterPosition gives null and
        // the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 600, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Opens a four-chapter book, picks the third row of the catalog popup, then the second row of
     * the side menu, checking the title label after each jump.
     */
    @Test
    public void jumpsToAChapterFromThePopupAndFromTheSideMenu() throws Exception {
        open(book("book.txt", chapters(4)));
        activity.binding.linearLayout5.performClick();
        // The popup is not reached through the activity: the application shadow keeps the latest
        // PopupWindow shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = findList(popup.getContentView());
        assertEquals(4, list.getAdapter().getCount());
        // Position 2 is zero-based, so the title expected afterwards is that of chapter 3.
        list.performItemClick(null, 2, 2);
        idle();
        assertEquals("第3章 标题3", activity.binding.linearLayout2.getText().toString());

        LayoutMenuBinding menu = openSideMenu();
        // The side menu's count text must report the four chapters written.
        assertEquals("已完结 共4章", menu.countText.getText().toString());
        // Row 1 is the second chapter, so the title label becomes that of chapter 2.
        clickRow(menu.recyclerView, 1);
        assertEquals("第2章 标题2", activity.binding.linearLayout2.getText().toString());
    }

    /**
     * Depth-first search of the popup's view tree for the first ListView; it returns null when
     * there is none, and the caller then fails on getAdapter.
     */
    private static ListView findList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Adds a bookmark away from the first page, returns to page one, jumps back through the
     * bookmark tab, then deletes the bookmark. Bookmarks are stored under "marks", the file name
     * without its extension.
     */
    @Test
    public void addsListsJumpsToAndDeletesABookmark() throws Exception {
        open(book("marks.txt", chapters(3)));
        // Two right-edge taps move two pages forward so the bookmark is not at 0:0 and the later
        // jump can be seen.
        tap(0.9f, 0.5f);
        tap(0.9f, 0.5f);
        openMenus();
        assertEquals(android.view.View.VISIBLE, activity.binding.menuTopBinding.getRoot().getVisibility());
        // With no bookmark on this page the panel offers to add one, and its back icon carries the
        // action out.
        activity.binding.menuTopBinding.moreIcon.performClick();
        assertEquals("添加书签", activity.binding.menuBottom3Binding.labelStart.getText().toString());
        activity.binding.menuBottom3Binding.backIcon.performClick();
        assertEquals("添加书签成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Bookmark.loadAll(activity, "marks").size());

        // Two left-edge taps return to the first page before the jump.
        tap(0.1f, 0.5f);
        tap(0.1f, 0.5f);
        LayoutMenuBinding menu = openSideMenu();
        menu.bookmarkTab.performClick();
        assertEquals("共1个书签", menu.countText.getText().toString());
        clickRow(menu.recyclerView, 0);
        // The stored position is a paragraph index, so the jump must land on that paragraph's
        // first character.
        int paragraph = Bookmark.loadAll(activity, "marks").get(0).getPosition();
        assertEquals(paragraph + ":0", pageStart());

        openMenus();
        activity.binding.menuTopBinding.moreIcon.performClick();
        // On the bookmarked page the same panel now offers deletion instead.
        assertEquals("删除书签", activity.binding.menuBottom3Binding.labelStart.getText().toString());
        activity.binding.menuBottom3Binding.backIcon.performClick();
        assertEquals("删除书签成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Bookmark.loadAll(activity, "marks").size());
    }
}
