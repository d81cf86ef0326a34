/*
 * Checks LiveListHelper's page arithmetic: the page number counts only the loaded items, so the
 * trailing null loading row does not count, items moved into the header do count, and a page size
 * of 0 gives 0. More may load only when loaded plus moved-out items fill whole pages.
 */
package com.bratetix.commonapp.helper.livelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import org.junit.Test;

import java.util.ArrayList;

public class LiveListPagesTest {

    /**
     * Builds n items, followed by a trailing null for the loading row when loadingRow is true.
     */
    private static ArrayList<LiveItem> items(int n, boolean loadingRow) {
        ArrayList<LiveItem> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new LiveItem());
        }
        if (loadingRow) {
            list.add(null);
        }
        return list;
    }

    @Test
    public void nextPageCountsLoadedItemsNotTheLoadingRow() {
        assertEquals(0, LiveListHelper.getPageNo(items(0, false), 20));
        // 40 loaded items with a page size of 20 make 2 pages; the loading row does not count.
        assertEquals(2, LiveListHelper.getPageNo(items(40, true), 20));
        // items moved out of the list into the header still count
        assertEquals(2, LiveListHelper.calcPageNo(items(37, true), 20, 3));
        assertEquals(0, LiveListHelper.getPageNo(items(5, false), 0));
    }

    @Test
    public void moreMayComeOnlyAfterFullPagesCountingTheItemsMovedOut() {
        assertTrue(LiveListHelper.canLoadMore(items(40, true), 20, 0));
        assertFalse(LiveListHelper.canLoadMore(items(35, false), 20, 0));
        // 35 loaded items plus 5 moved out make 40, two full pages, so more may come; without the
        // 5, the 35 leave a partial page.
        assertTrue(LiveListHelper.canLoadMore(items(35, false), 20, 5));
        assertFalse(LiveListHelper.canLoadMore(items(0, false), 20, 0));
    }
}
