/*
 * Checks PartialCrossPasswordTransformationMethod, which shows a card number with every character
 * except the last four replaced by X and remembers the card type of the last number it
 * transformed.
 */
package com.evtetec.pelretia.profile_ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtetec.pelretia.service.util.CreditCardUtils;

import org.junit.Test;

public class PartialCrossPasswordTransformationMethodTest {

    @Test
    public void onlyTheLastFourCharactersStayReadable() {
        PartialCrossPasswordTransformationMethod method = new PartialCrossPasswordTransformationMethod();
        // Sixteen characters give 12 X plus 1111. Three characters, fewer than four, stay as they
        // are, and five characters give a single X.
        assertEquals("XXXXXXXXXXXX1111", method.getTransformation("4111111111111111", null).toString());
        assertEquals("123", method.getTransformation("123", null).toString());
        assertEquals("X2345", method.getTransformation("12345", null).toString());
    }

    @Test
    public void theMaskFollowsEditsOfTheSourceText() {
        StringBuilder source = new StringBuilder("37828224631");
        // The returned sequence follows its source: after 0005 is appended, the 15 characters show
        // as 11 X followed by 0005.
        CharSequence masked = new PartialCrossPasswordTransformationMethod().getTransformation(source, null);
        source.append("0005");
        assertEquals("XXXXXXXXXXX0005", masked.toString());
    }

    @Test
    public void remembersTheCardTypeOfTheLastNumber() {
        PartialCrossPasswordTransformationMethod method = new PartialCrossPasswordTransformationMethod();
        method.getTransformation("378282246310005", null);
        assertEquals(CreditCardUtils.CreditCardType.AMERICAN_EXPRESS, method.getCreditCardType());
        // A number written with spaces is still typed as VISA, and four digits match no type,
        // which resets the type to null.
        method.getTransformation("4111 1111 1111 1111", null);
        assertEquals(CreditCardUtils.CreditCardType.VISA, method.getCreditCardType());
        method.getTransformation("1234", null);
        assertNull(method.getCreditCardType());
    }
}
