/*
 * Exercises Page's grouped page links over a 250-row total, plus empty and out-of-range totals,
 * fallback for null or non-numeric constructor text, and which item numbers fall inside a page's
 * view.
 */
package kr.co.valvitec.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class PageTest {

    private static Page page(int current) {
        // Both size arguments are 10, so 250 rows give 25 pages shown in link groups 1–10, 11–20
        // and 21–25.
        Page page = new Page(current, 10, 10);
        page.setTotalCnt(250);
        return page;
    }

    @Test
    public void chaptersOfPages() {
        Page first = page(1);
        assertEquals(10, first.getCurrentPageList().length);
        assertEquals("1", first.getCurrentPageList()[0]);
        assertFalse(first.getHasPrevious());
        assertTrue(first.getHasNext());
        // Next jumps to the first page of the following group, so page 1 leads to 11, not 2.
        assertEquals(11, first.getNextPage());

        Page middle = page(15);
        assertEquals("11", middle.getCurrentPageList()[0]);
        assertTrue(middle.getHasPrevious());
        assertEquals(10, middle.getPreviousPage());
        assertEquals(21, middle.getNextPage());

        Page last = page(25);
        // The last group stops at page 25, so it holds five links instead of ten.
        assertArrayEquals(new String[] {"21", "22", "23", "24", "25"}, last.getCurrentPageList());
        assertEquals(20, last.getPreviousPage());
        assertFalse(last.getHasNext());
    }

    @Test
    public void emptyOrPassedTotalAndMissingTextParameters() {
        Page empty = page(1);
        empty.setTotalCnt(0);
        assertEquals(0, empty.getCurrentPageList().length);
        assertFalse(empty.getHasNext());

        // Page 35 lies past the 25 pages, so no links are listed and no next group is offered.
        Page passed = page(35);
        assertEquals(0, passed.getCurrentPageList().length);
        assertFalse(passed.getHasNext());

        Page text = new Page(null, "x", 10);
        assertEquals(1, text.getPage());
        assertEquals(10, text.getPageCnt());
    }

    @Test
    public void isInThisView() {
        Page page = new Page(2, 10, 10);
        // With page 2 and ten per page the view starts at item 11 and ends before item 21.
        assertTrue(page.isInThisView(11));
        assertFalse(page.isInThisView(10));
        assertFalse(Page.isInThisView(21, page));
        // With no page given, item 21 still counts as in view.
        assertTrue(Page.isInThisView(21, null));
    }
}
