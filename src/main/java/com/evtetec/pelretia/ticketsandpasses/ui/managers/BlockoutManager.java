package com.evtetec.pelretia.ticketsandpasses.ui.managers;

import com.evtetec.pelretia.ticketsandpasses.data.entitlements.features.Entitlement;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Interface for keeping annual pass blockout dates by calendar id.
 */
@Deprecated
public interface BlockoutManager {
    /**
     * Takes an entitlement list as input and determines if the entitlement's key is
     * to be cached or not, where it will be stored if the former is true.
     * @param entitlements Entitlement list to query.
     */
    public void updateAnnualPassBlockOutMap(List<Entitlement> entitlements);

    /**
     * Return the annual pass blockout dates map.
     * Must be updated first when needed using.
     * {@link #updateAnnualPassBlockOutMap(List)}
     * @return blockout date map articulated calendar id as keys.
     */
    public Map<String, List<Date>> getAnnualPassBlockOutDateMap();
}
