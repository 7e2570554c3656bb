/*
 * Checks SpecialCharacterInputFilter through the InputFilter.filter contract: a null return
 * accepts the source as typed, and otherwise the return is the given range with special characters
 * removed.
 */
package com.evtetec.pelretia.support.input.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SpecialCharacterInputFilterTest {

    private final SpecialCharacterInputFilter filter = new SpecialCharacterInputFilter();

    @Test
    public void keepsInputMadeOnlyOfAllowedCharacters() {
        // Letters, digits and the space all pass, so null comes back.
        assertNull(filter.filter("Apt 12", 0, 6, null, 0, 0));
    }

    @Test
    public void dropsSpecialCharactersFromTheGivenRange() {
        // Only source positions 2 to 9 count, so the leading x# is ignored, and - and ! are
        // dropped, leaving Apt12.
        assertEquals("Apt12", filter.filter("x#Apt-12!", 2, 9, null, 0, 0).toString());
    }
}
