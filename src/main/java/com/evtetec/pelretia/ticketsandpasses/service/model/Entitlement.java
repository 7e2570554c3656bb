/*
 * Serializable holder for one entitlement: an id, a ticket description and type, a first and last
 * name, and a map of named Link entries that each hold one href. Only getters are declared, with
 * no setters or value-taking constructors, so each field reads as null unless something outside
 * these getters assigns it.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model;

import java.io.Serializable;
import java.util.Map;

public class Entitlement implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private String entitlementId;
    private String ticketDesc;
    private String ticketType;
    private String firstName;
    private String lastName;
    /**
     * Keys name each link and values hold its href; the getter returns this same map object, not a
     * copy.
     */
    private Map<String, Link> links;

    public String getEntitlementId() {
        return entitlementId;
    }

    public String getTicketDesc() {
        return ticketDesc;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public Map<String, Link> getLinks() {
        return links;
    }

    public static class Link implements Serializable {
        private String href;

        public String getHref(){
            return href;
        }
    }
}
