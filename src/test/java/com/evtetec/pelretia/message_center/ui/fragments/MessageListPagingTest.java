/*
 * Checks PersonalMessagesFragment.canLoadMore(). A fresh fragment may load, and a page index below
 * the total page count still allows loading, while reaching the total stops it.
 * setNeedLoadData(false) blocks loading even when pages remain.
 */
package com.evtetec.pelretia.message_center.ui.fragments;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MessageListPagingTest {

    @Test
    public void firstPageIsAlwaysFetchedAndLaterOnesUntilTheLast() {
        PersonalMessagesFragment fragment = new PersonalMessagesFragment();
        assertTrue(fragment.canLoadMore());

        // With 3 total pages, index 2 allows another load and index 3 does not.
        fragment.setTotalPages(3);
        fragment.setPageIndex(2);
        assertTrue(fragment.canLoadMore());
        fragment.setPageIndex(3);
        assertFalse(fragment.canLoadMore());

        fragment.setPageIndex(1);
        fragment.setNeedLoadData(false);
        assertFalse(fragment.canLoadMore());
    }
}
