/*
 * Extends the service-model product instance with blockout dates. The dates are held as a Guava
 * Optional that starts absent, and this class has no setter for them.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.google.common.base.Optional;

import java.util.List;

public class ProductInstance extends com.evtetec.pelretia.ticketsandpasses.service.model.evas.ProductInstance {
    private Optional<List<String>> blockoutDates = Optional.absent();

    public Optional<List<String>> getBlockoutDates() {
        return blockoutDates;
    }
}
