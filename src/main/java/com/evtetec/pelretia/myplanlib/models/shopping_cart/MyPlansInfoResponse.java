/*
 * Holds the plan data for one guest: product instances, cards, policies, product types, facilities
 * and important-information maps, plus the party member list. It declares no constructor or
 * setters, so its private fields are filled by something outside this class. Each getter returns
 * the stored reference as it is, so changes made through a returned map or list act on this
 * object.
 */
package com.evtetec.pelretia.myplanlib.models.shopping_cart;

import com.evtetec.pelretia.myplanlib.models.DLRFastPassPartyMember;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.Policy;
import com.evtetec.pelretia.myplanlib.models.ticketpass.serviceresponsedata.ProductInstance;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPlansInfoResponse implements Serializable {

    private Map<String, ProductInstance> productInstances;
    private String guestId;
    private Map<String, Card> cards;
    private List<DLRFastPassPartyMember> partyMembers;
    private Map<String, Policy> policies;
    private Map<String, String> facilities;
    private Map<String, ProductTypes> productTypes;
    private HashMap<String, ImportantInformationData> defaultImportantInformations;
    private Map<String, FastPassImportantInformationData> fastPassImportantInformation;

    public String getGuestId() {
        return guestId;
    }

    /**
     * Returns the cards map despite the singular name.
     */
    public Map<String, Card> getCard() {
        return cards;
    }

    public Map<String, ProductInstance> getProductInstances() {
        return productInstances;
    }

    public List<DLRFastPassPartyMember> getPartyMembers() {
        return partyMembers;
    }

    public Map<String, Policy> getPolicies() {
        return policies;
    }

    public HashMap<String, ImportantInformationData> getDefaultImportantInformations() {
        return defaultImportantInformations;
    }

    public Map<String, FastPassImportantInformationData> getFastPassImportantInformation() {
        return fastPassImportantInformation;
    }

    public Map<String, String> getFacilities() {
        return facilities;
    }

    public Map<String, ProductTypes> getProductTypes() {
        return productTypes;
    }
}
