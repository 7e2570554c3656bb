package com.evtetec.pelretia.support.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BadgeTextViewTest {

    @Test
    public void countsAboveTheMaximumAreCappedAndNoneShowsNothing() {
        assertEquals("", BadgeTextView.badgeText(0));
        assertEquals("", BadgeTextView.badgeText(-3));
        assertEquals("7", BadgeTextView.badgeText(7));
        assertEquals("99", BadgeTextView.badgeText(99));
        assertEquals("99+", BadgeTextView.badgeText(100));
    }
}
