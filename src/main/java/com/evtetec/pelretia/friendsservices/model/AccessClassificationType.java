/*
 * Access levels for plans, plus explicit no-access and unknown values.
 */
package com.evtetec.pelretia.friendsservices.model;

public enum AccessClassificationType {
    NO_ACCESS,
    PLAN_VIEW_ALL,
    PLAN_VIEW_SHARED,
    PLAN_MANAGE_VIEW_ALL,
    UNKNOWN,
}
