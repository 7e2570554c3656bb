/*
 * Contract for building a map from blockout calendar id to blockout dates out of an entitlement
 * list, then reading that map back.
 */
package com.evtetec.pelretia.myplanlib.models.ticketpass.manager;

import com.evtetec.pelretia.myplanlib.models.ticketpass.data.entitlements.features.Entitlement;

import java.util.Date;
import java.util.List;
import java.util.Map;

@Deprecated
public interface BlockoutManager {

    void updateAnnualPassBlockOutMap(final List<Entitlement> entitlements);

    /**
     * @return collection of blockout date collections per calendar id
     */
    Map<String, List<Date>> getAnnualPassBlockOutDateMap();

}
