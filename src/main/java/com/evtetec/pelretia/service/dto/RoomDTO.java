/*
 * Holds a room's description and type code as Gson reads them. Each starts as absent(), so a
 * missing key yields Optional.absent() rather than null.
 */
package com.evtetec.pelretia.service.dto;

import com.google.common.base.Optional;

import java.io.Serializable;

public class RoomDTO implements Serializable {
    private Optional<String> description = Optional.absent();

    private Optional<String> typeCode = Optional.absent();

    public Optional<String> getDescription() {
        return description;
    }

    public Optional<String> getTypeCode() {
        return typeCode;
    }
}
