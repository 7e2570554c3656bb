/*
 * Holds one facility policy, built through the nested Builder and grouped by the nested enum.
 * Callers set any builder fields in any order and then call build, which passes the builder to the
 * private constructor to copy its current values. The class has no setters, and only the group and
 * the text can be read back. The enum turns a group label back into its constant and falls back to
 * its unknown constant when nothing matches.
 */
package com.evtetec.pelretia.facility.model;

import java.io.Serializable;

public final class FacilityPolicy implements Serializable {

    private static final long serialVersionUID = 5179877096405751433L;

    private String name;
    private String id;
    private FacilityPolicyGroup group;
    private String type;
    private String text;

    /**
     * Private, so instances come only from Builder.build; any field not set on the builder stays
     * null here.
     */
    private FacilityPolicy(Builder builder) {
        this.name = builder.name;
        this.id = builder.id;
        this.group = builder.group;
        this.type = builder.type;
        this.text = builder.text;

    }

    public static final class Builder {
        private String name;
        private String id;
        private FacilityPolicyGroup group;
        private String type;
        private String text;

        public Builder() {

        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder id(String id) {
            this.id = id;
            return this;
        }

        public Builder group(FacilityPolicyGroup group) {
            this.group = group;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Each call makes a new policy from the builder's values at that moment, so one builder
         * can produce several policies that differ only in the fields changed between calls.
         */
        public FacilityPolicy build() {
            return new FacilityPolicy(this);
        }

    }

    public FacilityPolicyGroup getGroup() {
        return group;
    }

    public String getText() {
        return text;
    }

    public enum FacilityPolicyGroup {
        GUEST_POLICIES("Guest Policies"),
        DISCOUNT_POLICIES("Discount Policies"),
        UNKNONW("Unknown");

        private String group;

        FacilityPolicyGroup(String group) {
            this.group = group;
        }

        public String getGroup() {
            return group;
        }

        /**
         * Scans the constants in declaration order using case-sensitive equals: "Guest Policies"
         * gives GUEST_POLICIES, but "guest policies", null or any other text gives UNKNONW.
         */
        public static FacilityPolicyGroup findByGroup(String group) {
            for (FacilityPolicyGroup facilityPolicyGroup : values()) {
                if (facilityPolicyGroup.getGroup().equals(group)) {
                    return facilityPolicyGroup;
                }
            }
            return UNKNONW;
        }
    }

}
