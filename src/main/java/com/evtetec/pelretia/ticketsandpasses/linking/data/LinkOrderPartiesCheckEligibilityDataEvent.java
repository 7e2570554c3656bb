/*
 * Wraps the response of an order-party eligibility check and turns a service error code into an
 * error type that names title and message strings for the UI. A caller looks up the code with
 * getServiceErrorFromStatusMap and stores the result with setCurrentErrorType, which returns this
 * so the calls can be chained.
 */
package com.evtetec.pelretia.ticketsandpasses.linking.data;

import com.evtetec.pelretia.ticketsandpasses.linking.R;
import com.evtetec.pelretia.ticketsandpasses.service.model.earlyaccesscore.OrderPartyEligibilityResponse;
import com.google.common.collect.Maps;

import java.util.Map;

public class LinkOrderPartiesCheckEligibilityDataEvent extends ResponseEvent<OrderPartyEligibilityResponse> {

    /**
     * Shared by every instance and built once when the class loads.
     */
    private static final Map<String, LinkOrderPartiesCheckEligibilityErrorType> serviceErrorStatusMap =
            createServiceErrorStatusMap();

    private LinkOrderPartiesCheckEligibilityErrorType currentErrorType;

    /**
     * Returns null for any code not in the table, for example 1005.
     */
    public LinkOrderPartiesCheckEligibilityErrorType getServiceErrorFromStatusMap(String errorStatusCode) {
        return serviceErrorStatusMap.get(errorStatusCode);
    }

    public LinkOrderPartiesCheckEligibilityDataEvent setCurrentErrorType(LinkOrderPartiesCheckEligibilityErrorType currentErrorType) {
        this.currentErrorType = currentErrorType;
        return this;
    }

    public LinkOrderPartiesCheckEligibilityErrorType getCurrentErrorType() {
        return currentErrorType;
    }

    /**
     * Codes 1001 to 1004 each map to a different type; Maps.newHashMap gives a mutable map that is
     * only read after this.
     */
    private static Map<String, LinkOrderPartiesCheckEligibilityErrorType> createServiceErrorStatusMap() {
        Map<String, LinkOrderPartiesCheckEligibilityErrorType> result = Maps.newHashMap();
        result.put("1001", LinkOrderPartiesCheckEligibilityErrorType.AMOUNT_LIMIT);
        result.put("1002", LinkOrderPartiesCheckEligibilityErrorType.NOT_INTERSECTION_DAY);
        result.put("1003", LinkOrderPartiesCheckEligibilityErrorType.TICKET_ALREADY_PURCHASED_EPEP);
        result.put("1004", LinkOrderPartiesCheckEligibilityErrorType.OUT_OF_INVENTORY);

        return (result);
    }

    /**
     * Only NOT_INTERSECTION_DAY has its own strings; the other three show the same generic title
     * and message.
     */
    public enum LinkOrderPartiesCheckEligibilityErrorType {
        AMOUNT_LIMIT(R.string.shdr_order_link_epep_party_englible_error_other_error_title,
                R.string.shdr_order_link_epep_party_englible_error_other_error_message),
        NOT_INTERSECTION_DAY(R.string.shdr_order_link_epep_party_englible_error_not_intersection_day_title,
                R.string.shdr_order_link_epep_party_englible_error_not_intersection_day_message),
        TICKET_ALREADY_PURCHASED_EPEP(R.string.shdr_order_link_epep_party_englible_error_other_error_title,
                R.string.shdr_order_link_epep_party_englible_error_other_error_message),
        OUT_OF_INVENTORY(R.string.shdr_order_link_epep_party_englible_error_other_error_title,
                R.string.shdr_order_link_epep_party_englible_error_other_error_message);

        int errorMessage;
        int errorTitle;

        /**
         * Takes the title first and the message second, while the fields are assigned in the
         * reverse order; swapping the arguments would swap the texts on screen.
         */
        LinkOrderPartiesCheckEligibilityErrorType(int errorTitle, int errorMessage) {
            this.errorMessage = errorMessage;
            this.errorTitle = errorTitle;
        }

        public int getErrorMessage() {
            return errorMessage;
        }

        public int getErrorTitle() {
            return errorTitle;
        }
    }

}
