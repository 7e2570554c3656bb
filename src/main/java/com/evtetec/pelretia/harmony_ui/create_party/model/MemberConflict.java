/*
 * Lists each conflict a party member can have, pairing it with a ConflictType, title and
 * description string resources and the resolutions the user may pick. A static map indexes the
 * constants by ConflictType, leaving NONE out, and contains answers whether a given resolution is
 * offered.
 */
package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.pelretia.harmony_ui.R;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

/**
 * The conflicts a party member can have, with their texts and possible resolutions.
 */
public enum MemberConflict {
    /**
     * Every conflict constant offers only REMOVE_MEMBER; SELF_ADMISSION_TICKET, INVALID_TICKET and
     * IN_BLACKLIST share the common title and description.
     */
    SELF_ADMISSION_TICKET(ConflictType.SELF_ADMISSION_TICKET, null, R.string
            .harmony_conflicts_common_title, R.string.harmony_conflicts_common_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    REPEAT_PARTICIPANT(ConflictType.REPEAT_PARTICIPANT, null, R.string
            .harmony_conflicts_repeat_participant_title, R.string.harmony_conflicts_repeat_participant_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    INVALID_TICKET(ConflictType.INVALID_TICKET, null, R.string
            .harmony_conflicts_common_title, R.string.harmony_conflicts_common_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    NOT_ENTERED_PARK(ConflictType.NOT_ENTERED_PARK, null, R.string
            .harmony_conflicts_not_entered_park_title, R.string.harmony_conflicts_not_entered_park_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    IN_BLACKLIST(ConflictType.IN_BLACKLIST, null, R.string
            .harmony_conflicts_common_title, R.string.harmony_conflicts_common_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER).asList()),
    /**
     * NONE has no description resource, marked by -1, and an empty resolution list, so contains
     * returns false for every resolution.
     */
    NONE(ConflictType.NONE, null, R.string.harmony_conflicts_header_ok, -1, ImmutableList.<MemberConflictResolution>builder().build()),;

    private final ConflictType conflictType;

    private final List<MemberConflictResolution> conflictResolutions;
    /**
     * Null for every constant declared here, so hasRelatedMemberConflict returns false for each of
     * them.
     */
    private final MemberConflict relatedMemberConflict;

    private final int titleResourceId;
    private final int descriptionResourceId;
    /**
     * Set to -1 for every constant, since each goes through the five-argument constructor.
     */
    private int conflictNumber;

    MemberConflict(final ConflictType conflictType, MemberConflict relatedMemberConflict,
                   final int titleResourceId, final int descriptionResourceId,
                   final List<MemberConflictResolution> conflictResolutions) {
        this(conflictType, relatedMemberConflict, titleResourceId, descriptionResourceId, conflictResolutions, -1);
    }

    MemberConflict(final ConflictType conflictType, MemberConflict relatedMemberConflict,
                   final int titleResourceId, final int descriptionResourceId,
                   final List<MemberConflictResolution> conflictResolutions, final int conflictNumber) {
        this.conflictType = conflictType;
        this.titleResourceId = titleResourceId;
        this.descriptionResourceId = descriptionResourceId;
        this.conflictResolutions = conflictResolutions;
        this.relatedMemberConflict = relatedMemberConflict;
        this.conflictNumber = conflictNumber;
    }

    public int getTitleResourceId() {
        return titleResourceId;
    }

    public int getDescriptionResourceId() {
        return descriptionResourceId;
    }

    /**
     * Checks membership in this constant's fixed resolution list; for example INVALID_TICKET with
     * REMOVE_MEMBER gives true and with BUY_TICKET gives false.
     */
    public boolean contains(final MemberConflictResolution conflictResolution) {
        return conflictResolutions.contains(conflictResolution);
    }

    /**
     * Keyed by ConflictType; ImmutableMap.Builder.build throws IllegalArgumentException on a
     * duplicate key, so two non-NONE constants with the same ConflictType would make class
     * initialization fail.
     */
    private static final Map<ConflictType, MemberConflict> map;

    static {
        final ImmutableMap.Builder<ConflictType, MemberConflict> builder = ImmutableMap.builder();
        for (final MemberConflict memberConflict : MemberConflict.values()) {
            // NONE is skipped, so looking up ConflictType.NONE in the map yields null.
            if (memberConflict.conflictType != ConflictType.NONE) {
                builder.put(memberConflict.conflictType, memberConflict);
            }
        }
        map = builder.build();
    }

    public boolean hasRelatedMemberConflict() {
        return relatedMemberConflict != null;
    }

    public MemberConflict getRelatedMemberConflict() {
        return relatedMemberConflict;
    }

}
