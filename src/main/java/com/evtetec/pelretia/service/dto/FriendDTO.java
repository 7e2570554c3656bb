/*
 * Holds the access and group classification codes of a friend record, which Gson reads straight
 * into their enum types. Both fields have no start value, so each is null when the JSON leaves it
 * out.
 */
package com.evtetec.pelretia.service.dto;

import com.evtetec.pelretia.service.model.fnf.AccessClassificationType;
import com.evtetec.pelretia.service.model.fnf.GroupClassificationType;

/**
 * This class represents of a friend returned from the server
 */
public class FriendDTO {

    private AccessClassificationType accessClassificationCode;
    private GroupClassificationType groupClassificationCode;

    public AccessClassificationType getAccessClassificationCode() {
        return accessClassificationCode;
    }

    public GroupClassificationType getGroupClassificationCode() {
        return groupClassificationCode;
    }
}
