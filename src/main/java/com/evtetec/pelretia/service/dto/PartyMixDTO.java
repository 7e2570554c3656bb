/*
 * Counts the people in a party from JSON that may use plural or singular keys. Each count getter
 * adds the pair of fields, so whichever key the response used is reported: adults 2 with adult
 * missing gives 2. A response carrying both adults 2 and adult 2 gives 4.
 */
package com.evtetec.pelretia.service.dto;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;

public class PartyMixDTO implements Serializable {
    private int adults;
    private int children;
    private int infants;
    private int adult;
    private int child;
    private int infant;
    /**
     * Junior and senior counts start as absent(), while the other counts are primitives that
     * default to 0 when their key is missing.
     */
    private Optional<Integer> junior = Optional.absent();
    private Optional<Integer> senior = Optional.absent();
    private Optional<List<GuestDTO>> guests = Optional.absent();
    private Optional<GuestDTO> primaryGuest = Optional.absent();

    public int getAdults() {
        return adults + adult;
    }
    public int getChildren() {
        return children + child;
    }
    public int getInfants() {
        return infants + infant;
    }
    public Optional<Integer> getJunior() {
        return junior;
    }
    public Optional<Integer> getSenior() {
        return senior;
    }
}
