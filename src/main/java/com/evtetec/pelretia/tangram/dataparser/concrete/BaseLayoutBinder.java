/*
 * Returns the card's own LayoutHelper and ignores the type string. A null card yields null.
 */
package com.evtetec.pelretia.tangram.dataparser.concrete;

import com.evtetec.pelretia.tangram.core.protocol.LayoutBinder;
import com.evtetec.pelretia.tangram.vlayout.LayoutHelper;

public class BaseLayoutBinder implements LayoutBinder<Card> {
    @Override
    public LayoutHelper getHelper(String type, Card card) {
        if (card == null) {
            return null;
        }

        return card.getLayoutHelper();
    }
}
