package com.evtetec.pelretia.service.model.dining;

import com.evtetec.pelretia.service.dto.LinkDTO;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * A dining order created before booking: its item, links ("self", "addPayment"), price and the
 * guest policies to accept.
 */
public class DiningOrder implements Serializable {

    private static final long serialVersionUID = 1L;

    private DiningOrderItem item;
    private Map<String, LinkDTO> links = Maps.newHashMap();
    private Pricing pricing;
    private TermsAndContidions termsAndConditions;

    public DiningOrderItem getItem() {
        return item;
    }

    public Map<String, LinkDTO> getLinks() {
        return links;
    }

    public Pricing getPricing() {
        return pricing;
    }

    public TermsAndContidions getTermsAndConditions() {
        return termsAndConditions;
    }

    /**
     * The amount to pay for the order; kept as the text the service sends.
     */
    public static class Pricing implements Serializable {

        private static final long serialVersionUID = 1L;

        private String currency;
        private String total;

        public String getCurrency() {
            return currency;
        }

        public String getTotal() {
            return total;
        }
    }
}
