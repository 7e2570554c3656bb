/*
 * Contract the cancel fragment implements to block and restore touches on its list.
 */
package com.evtetec.pelretia.myplanlib.fragments.fastpass;

public interface MyPlanFastPassChoosePartyRecyclerViewInteractions {

    void lockRecyclerView();

    void unlockRecyclerView();

}
