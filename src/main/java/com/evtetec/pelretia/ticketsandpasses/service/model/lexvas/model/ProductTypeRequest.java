/*
 * Carries the six string parameters of a product type request: price grid type, special offer,
 * affiliations, destination id, view and store id, all fixed at construction.
 */
package com.evtetec.pelretia.ticketsandpasses.service.model.lexvas.model;

public class ProductTypeRequest {
    private final String priceGridType;
    private final String specialOffer;
    private final String affiliations;
    private final String destinationId;
    private final String view;
    private final String storeId;

    /**
     * All six parameters are strings, even specialOffer, so the compiler cannot catch arguments
     * passed out of order; keep them in the order shown.
     */
    public ProductTypeRequest(final String priceGridType, final String specialOffer, final String affiliations,
            final String destinationId, final String view, final String storeId) {
        this.priceGridType = priceGridType;
        this.specialOffer = specialOffer;
        this.affiliations = affiliations;
        this.destinationId = destinationId;
        this.view = view;
        this.storeId = storeId;
    }

    public String getPriceGridType() {
        return priceGridType;
    }

    public String getSpecialOffer() {
        return specialOffer;
    }

    public String getAffiliations() {
        return affiliations;
    }

    public String getDestinationId() {
        return destinationId;
    }

    public String getView() {
        return view;
    }
    
    public String getStoreId() {
        return storeId;
    }
}
