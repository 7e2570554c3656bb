/*
 * Declares saving an entitlements event under a swid and loading one back from a given file name.
 */
package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.ticketsandpasses.data.EntitlementsDataEvent;

/**
 * Handles the disk read/write of entitlements.
 */
public interface PersistenceManager {

    void writeEntitlementsToDisk(String swid, EntitlementsDataEvent entitlementsDataEvent);

    EntitlementsDataEvent retrieveEntitlementsFromDisk(String fileName);

}
