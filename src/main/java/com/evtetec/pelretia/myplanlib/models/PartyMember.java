/*
 * Serializable party member identified by an ID, with equality and hashing based on both the ID
 * and a serial number. Because the ID is annotated, JSON handled by Gson uses the key "id" for it.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PartyMember implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Gson maps this field to and from the JSON key "id".
     */
    @SerializedName("id")
    private final String partyMemberId;
    /**
     * Part of equality and hashing; no method of this class assigns it, so objects made by the
     * constructor hold 0.
     */
    private int mepSerialNumber;

    public PartyMember(String partyMemberId) {
        this.partyMemberId = partyMemberId;
    }

    public String getId() {
        return partyMemberId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        PartyMember that = (PartyMember) o;

        if (mepSerialNumber != that.mepSerialNumber)
            return false;
        if (partyMemberId != null ? !partyMemberId.equals(that.partyMemberId) : that.partyMemberId != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: ID "abc" with serial 0 hashes to "abc".hashCode() * 31, and a
        // null ID with serial 0 hashes to 0.
        int result = partyMemberId != null ? partyMemberId.hashCode() : 0;
        result = 31 * result + mepSerialNumber;
        return result;
    }
}
