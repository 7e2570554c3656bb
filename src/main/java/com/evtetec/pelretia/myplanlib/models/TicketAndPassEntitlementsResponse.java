/*
 * Holds the result of a ticket-and-pass entitlements lookup: a list of cart entitlement items plus
 * three string-keyed maps of product instances, blockout date lists and policies. Each setter
 * stores the passed reference as is, with no copy or null check, and each getter returns that same
 * reference, so a caller that changes a returned collection changes this object's state.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.myplanlib.models.shopping_cart.CardItemTicketAndPass;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Response Object for Ticket And Pass entitlements.
 */
@SuppressWarnings("PMD.ShortVariable")
public class TicketAndPassEntitlementsResponse implements Serializable {
    /**
     * Fixed serialization version; changing it makes instances serialized under the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private List<CardItemTicketAndPass> entitlements;
    private Map<String, ProductInstance> productInstances;
    /**
     * Each key maps to a list of date strings; their format is not checked here.
     */
    private Map<String, List<String>> blockoutDates;
    private Map<String, Policy> policies;

    /**
     * Getters and Setters.
     */

    public void setEntitlements(final List<CardItemTicketAndPass> entitlements) {
        this.entitlements = entitlements;
    }

    public void setProductInstances(final Map<String, ProductInstance> productInstances) {
        this.productInstances = productInstances;
    }

    public void setBlockoutDates(final Map<String, List<String>> blockoutDates) {
        this.blockoutDates = blockoutDates;
    }

    public void setPolicies(final Map<String, Policy> policies) {
        this.policies = policies;
    }

    public List<CardItemTicketAndPass> getEntitlements() {
        return entitlements;
    }

    public Map<String, ProductInstance> getProductInstances() {
        return productInstances;
    }

    public Map<String, Policy> getPolicies() {
        return policies;
    }

}
