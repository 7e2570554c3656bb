package com.evtetec.pelretia.service.model.dining;

import com.evtetec.pelretia.service.dto.LinkDTO;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.Map;

/**
 * The table-service item of a dining order, with its links ("self",
 * "updateSpecialRequestsForm"), special-request form and special features.
 */
public class DiningOrderItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private Map<String, LinkDTO> links = Maps.newHashMap();
    private SpecialRequest specialRequestForm;
    private SpecialFeature specialFeatures;

    public Map<String, LinkDTO> getLinks() {
        return links;
    }

    public SpecialRequest getSpecialRequestForm() {
        return specialRequestForm;
    }

    public SpecialFeature getSpecialFeatures() {
        return specialFeatures;
    }

    /**
     * Park events on the reservation date that the guest is warned about.
     */
    public static class SpecialFeature implements Serializable {

        private static final long serialVersionUID = 1L;

        private boolean extraMagicHours;
        private boolean hardTicketEvent;

        public boolean isExtraMagicHours() {
            return extraMagicHours;
        }

        public boolean isHardTicketEvent() {
            return hardTicketEvent;
        }
    }
}
