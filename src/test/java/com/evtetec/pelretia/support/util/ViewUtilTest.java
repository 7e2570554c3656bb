/*
 * Checks two ViewUtil helpers. linkifyHtml turns HTML into styled text in which both anchor tags
 * and bare web addresses become URL spans. buildDateTag formats a year, a month and a day into a
 * tag.
 */
package com.evtetec.pelretia.support.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilTest {

    @Test
    public void linkifyHtmlKeepsHtmlLinksAndAddsPlainOnes() {
        Spannable text = ViewUtil.linkifyHtml(
                "See <a href=\"https://example.org/a\">the map</a> or https://example.org/b", Linkify.WEB_URLS);
        Set<String> urls = new HashSet<>();
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            urls.add(span.getURL());
        }
        // The anchor's markup is gone and only its label is left, while the bare address stays as
        // written and gains its own span.
        assertEquals("See the map or https://example.org/b", text.toString());
        assertEquals(2, urls.size());
        assertTrue(urls.contains("https://example.org/a"));
        // A null input yields null rather than an empty text.
        assertNull(ViewUtil.linkifyHtml(null, Linkify.ALL));
    }

    @Test
    public void dateTagsOfDifferentDaysDiffer() {
        // The month is written as passed, not shifted by one, and both month and day are padded to
        // two digits.
        assertEquals("2024-00-05", ViewUtil.buildDateTag(2024, 0, 5));
        // By the padded format checked above, these two calls give 2024-01-11 and 2024-11-01,
        // which differ.
        assertFalse(ViewUtil.buildDateTag(2024, 1, 11).equals(ViewUtil.buildDateTag(2024, 11, 1)));
    }
}
