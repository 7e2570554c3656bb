/*
 * Host hooks that block and later restore touch handling on the party list.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

public interface DLRFastPassChoosePartyRecyclerViewInteractions {

    void lockRecyclerView();

    void unlockRecyclerView();
}
