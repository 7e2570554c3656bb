/*
 * Lets the touch listener store and read its host's last touched adapter row.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.choose_party;

interface DLRFastPassChoosePartyOnItemTouchListenerCallback {
    void setLastTouchedRow(int row);
    int getLastTouchedRow();
}
