/*
 * Mutable holder for optional admission and package entitlement lists. Both public fields start as
 * absent(), so they are null only if a caller assigns null.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import com.google.common.base.Optional;

import java.util.List;

public class EntitlementDTO {

    public Optional<List<AdmissionEntitlement>> admissionEntitlements = Optional.absent();
    public Optional<List<PackageEntitlementData.PackageTickets>> packageAdmissionEntitlements = Optional.absent();

}
