/*
 * Contract reporting which of two hard-media kinds an object is, through two boolean queries.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

public interface HardMedia {
    boolean isMagicCard();

    boolean isMagicBand();
}
