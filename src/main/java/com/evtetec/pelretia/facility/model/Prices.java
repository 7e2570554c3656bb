package com.evtetec.pelretia.facility.model;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * The prices of a menu item per serving, glass or bottle; each starts absent.
 */
public class Prices implements Serializable {

    private static final long serialVersionUID = 1L;

    private Optional<PriceDetails> perServing = Optional.absent();
    private Optional<PriceDetails> perGlass = Optional.absent();
    private Optional<PriceDetails> perBottle = Optional.absent();

    public Optional<PriceDetails> getPerServing() {
        return perServing;
    }

    public Optional<PriceDetails> getPerGlass() {
        return perGlass;
    }

    public Optional<PriceDetails> getPerBottle() {
        return perBottle;
    }
}
