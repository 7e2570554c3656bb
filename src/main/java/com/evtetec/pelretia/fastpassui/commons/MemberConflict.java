/*
 * Maps service-side ConflictType values to UI conflict entries, each with a title string, an
 * optional description string and the resolutions the user may pick. A static lookup is built once
 * from every constant whose conflictType is not NONE. getMemberConflict resolves a service type
 * through that lookup. Constants tagged NONE are reached only by direct reference. Each
 * _WITHOUT_ENTITLEMENTS constant carries the service type and links back to a base constant
 * through relatedMemberConflict. conflictNumber is mutable state on a singleton constant, so a
 * value set by one caller is seen by every other.
 */
package com.evtetec.pelretia.fastpassui.commons;

import com.evtetec.pelretia.fastpassui.R;
import com.evtetec.pelretia.service.model.ConflictType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

public enum MemberConflict {
    /**
     * Offers three resolutions. contains only tests membership, so the order in the list has no
     * effect here.
     */
    NOT_GXP_ELIGIBLE(ConflictType.NOT_ELIGIBLE, null,
            R.string.fp_conflicts_not_gxp_eligible_title,
            R.string.fp_conflicts_not_gxp_eligible_description,
            ImmutableList.of(MemberConflictResolution.BUY_TICKET, MemberConflictResolution.LINK_TICKET,
                    MemberConflictResolution.REMOVE_MEMBER).asList()),
    INVALID_PARK_ADMISSION(ConflictType.INVALID_PARK_ADMISSION, null,
            R.string.fp_conflicts_invalid_park_admission_title,
            R.string.fp_conflicts_invalid_park_admission_description,
            ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    FP_LIMIT_REACHED(ConflictType.FP_LIMIT_REACHED, null,
            R.string.fp_conflicts_limit_dpa_entry_title,
            R.string.fp_conflicts_limit_dpa_entry_description,
            ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    /**
     * Tagged NONE, so it never enters the lookup. It is the base that
     * PARK_HOPPER_WITHOUT_ENTITLEMENTS points back to.
     */
    PARK_HOPPER(ConflictType.NONE, null,
            R.string.fp_conflicts_park_hooper_fp_title,
            R.string.fp_conflicts_park_hooper_fp_description,
            ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)
                    .asList()),
    /**
     * Enum constants are created in declaration order, so a related constant has to be declared
     * above the constant that names it. Otherwise it is not yet available here.
     */
    PARK_HOPPER_WITHOUT_ENTITLEMENTS(ConflictType.PARK_HOPPER, PARK_HOPPER,
            R.string.fp_conflicts_park_hooper_fp_title,
            R.string.fp_conflicts_park_hooper_without_entitlements_fp_description,
            ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    DAILY_LIMIT_REACHED(ConflictType.DAILY_LIMIT_REACHED, null,
            R.string.fp_conflicts_maximum_fp_reached_title,
            R.string.fp_conflicts_maximum_fp_reached_description,
            ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    EXISTING_EXPERIENCE(ConflictType.NONE, null,
            R.string.fp_conflicts_already_choose_title,
            R.string.fp_conflicts_already_choose_description,
            ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)
                    .asList()),
    EXISTING_EXPERIENCE_WITHOUT_ENTITLEMENTS(ConflictType.EXISTING_EXPERIENCE, EXISTING_EXPERIENCE,
            R.string.fp_conflicts_already_choose_title,
            R.string.fp_conflicts_already_choose_without_entitlements_description,
            ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    FP_TIER_MAX_REACHED(ConflictType.NONE, null,
            R.string.fp_conflicts_tier_max_reached_title,
            R.string.fp_conflicts_tier_max_reached_description,
            ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)
                    .asList()),
    FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS(ConflictType.FP_TIER_MAX_REACHED, FP_TIER_MAX_REACHED,
            R.string.fp_conflicts_tier_max_reached_title,
            R.string.fp_conflicts_tier_max_reached_without_entitlements_description,
            ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)
                    .asList()),
    OTHER_FP_AT_THIS_TIME(ConflictType.NONE, null,
            R.string.fp_conflicts_other_fp_at_this_time_title,
            R.string.fp_conflicts_other_fp_at_this_time_description,
            ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)
                    .asList()),
    /**
     * The service type ENTITLEMENT_OVERLAP resolves to this constant and not to the
     * ENTITLEMENT_OVERLAP constant below. That constant is tagged NONE and so is not in the
     * lookup.
     */
    OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS(ConflictType.ENTITLEMENT_OVERLAP, OTHER_FP_AT_THIS_TIME,
            R.string.fp_conflicts_other_fp_at_this_time_title,
            R.string.fp_conflicts_other_fp_at_this_time_without_entitlements_description,
            ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)
                    .asList()),
    ENTITLEMENT_OVERLAP(ConflictType.NONE, null,
            R.string.fp_conflict_entitlement_overlap_title,
            R.string.fp_conflict_entitlement_overlap_title_description,
            ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)
                    .asList()),
    NOT_ENTERED_PARK(ConflictType.NONE, null,
            R.string.fp_conflicts_not_entered_park_title,
            R.string.fp_conflicts_not_entered_park_description,
            ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    BEFORE_SELECTION_TIME(ConflictType.NONE, null,
            R.string.fp_conflicts_before_selection_time_title,
            R.string.fp_conflicts_before_selection_time_description,
            ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    /**
     * Uses the same strings and resolutions as NOT_GXP_ELIGIBLE, but is tagged NONE, so
     * getMemberConflict never returns it.
     */
    NO_PARK_ADMISSION(ConflictType.NONE, null,
            R.string.fp_conflicts_not_gxp_eligible_title,
            R.string.fp_conflicts_not_gxp_eligible_description,
            ImmutableList.of(MemberConflictResolution.BUY_TICKET, MemberConflictResolution.LINK_TICKET,
                    MemberConflictResolution.REMOVE_MEMBER).asList()),
    WRONG_PARK_ENTRY(ConflictType.NONE, null,
            R.string.fp_conflicts_wrong_park_entry_title,
            R.string.fp_conflicts_wrong_park_entry_description,
            ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    /**
     * -1 marks the absence of a description resource. The empty list makes contains return false
     * for every resolution.
     */
    NONE(ConflictType.NONE, null,
            R.string.fp_conflicts_header_ok,
            -1, ImmutableList.<MemberConflictResolution> builder().build());
    /**
     * Holds eight entries, one for each constant whose conflictType is not NONE. Because it is an
     * ImmutableMap, it cannot change after class initialization.
     */
    private static final Map<ConflictType, MemberConflict> map;

    static {
        ImmutableMap.Builder<ConflictType, MemberConflict> builder = ImmutableMap.builder();
        // The static block runs after every constant has been constructed, so values() returns the
        // complete set here.
        for (MemberConflict memberConflict : MemberConflict.values()) {
            // NONE is skipped because several constants share it. Putting a repeated key into the
            // builder would make build() throw.
            if (memberConflict.conflictType != ConflictType.NONE) {
                builder.put(memberConflict.conflictType, memberConflict);
            }
        }
        map = builder.build();
    }

    private final ConflictType conflictType;
    private final int titleResourceId;
    private final int descriptionResourceId;
    private final List<MemberConflictResolution> conflictResolutions;
    /**
     * Null for base constants. Otherwise it is the constant whose non-entitlement variant this is.
     */
    private final MemberConflict relatedMemberConflict;
    /**
     * This field is not final, and enum constants are shared, so the value belongs to the constant
     * and not to any one caller.
     */
    private int conflictNumber;

    private MemberConflict(ConflictType conflictType, MemberConflict relatedMemberConflict, int titleResourceId,
            int descriptionResourceId, List<MemberConflictResolution> conflictResolutions) {
        // Every constant is declared through this constructor, so each one starts with
        // conflictNumber -1.
        this(conflictType, relatedMemberConflict, titleResourceId, descriptionResourceId, conflictResolutions, -1);
    }

    private MemberConflict(ConflictType conflictType, MemberConflict relatedMemberConflict, int titleResourceId,
            int descriptionResourceId, List<MemberConflictResolution> conflictResolutions, int conflictNumber) {
        this.conflictType = conflictType;
        this.titleResourceId = titleResourceId;
        this.descriptionResourceId = descriptionResourceId;
        this.conflictResolutions = conflictResolutions;
        this.relatedMemberConflict = relatedMemberConflict;
        this.conflictNumber = conflictNumber;
    }

    /**
     * Returns null for NONE and for any other type not in the lookup. For example, passing
     * ConflictType.PARK_HOPPER returns PARK_HOPPER_WITHOUT_ENTITLEMENTS.
     */
    public static MemberConflict getMemberConflict(ConflictType conflictType) {
        return map.get(conflictType);
    }

    /**
     * @return the titleResourceId
     */
    public int getTitleResourceId() {
        return titleResourceId;
    }

    /**
     * @return the descriptionResourceId
     */
    public int getDescriptionResourceId() {
        return descriptionResourceId;
    }

    /**
     * @return whether the resolution is offered for this conflict
     */
    public boolean contains(final MemberConflictResolution resolution) {
        return conflictResolutions.contains(resolution);
    }

    public boolean hasRelatedMemberConflict() {
        return relatedMemberConflict != null;
    }

    public MemberConflict getRelatedMemberConflict() {
        return relatedMemberConflict;
    }

    /**
     * @return the conflictNumber
     */
    public int getConflictNumber() {
        return conflictNumber;
    }

    /**
     * @param conflictNumber
     *            the conflictNumber to set
     */
    public void setConflictNumber(final int conflictNumber) {
        // This changes the number for every holder of this constant, not only for the caller.
        this.conflictNumber = conflictNumber;
    }
}
