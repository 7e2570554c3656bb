/*
 * Maps each SupportedPaymentType to string resource ids for the purchase flow: one caption for the
 * purchase button, and an ordered list of messages for the purchase progress spinner. Both maps
 * are built once during class initialization. Their builders throw IllegalStateException when a
 * payment type has no entry, so a new type must be added to both maps. The getters are plain
 * lookups.
 */
package com.evtetec.pelretia.ticket_sales_ui.ui.providers;

import com.evtetec.pelretia.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class TicketSalesStringProvider {

    private static Map<SupportedPaymentType, Integer> purchaseButtonCaptionMap = createPurchaseButtonCaptionMap();

    private static Map<SupportedPaymentType, Integer> createPurchaseButtonCaptionMap() {
        final EnumMap<SupportedPaymentType, Integer> purchaseButtonCaptionMap = Maps.newEnumMap(SupportedPaymentType.class);
        purchaseButtonCaptionMap.put(SupportedPaymentType.CREDIT_CARD, R.string.ticket_sales_purchase);
        purchaseButtonCaptionMap.put(SupportedPaymentType.ALIPAY, R.string.ticket_sales_purchase_alipay);

        if (SupportedPaymentType.values().length != purchaseButtonCaptionMap.size()) {
            throw new IllegalStateException("Not all supported payment types are mapped for purchase button caption string id");
        }

        return purchaseButtonCaptionMap;
    }

    private static Map<SupportedPaymentType, List<Integer>> purchaseSpinnerMessageResourceList = createPurchaseSpinnerMessageResourceList();

    private static Map<SupportedPaymentType, List<Integer>> createPurchaseSpinnerMessageResourceList() {
        final EnumMap<SupportedPaymentType, List<Integer>> purchaseSpinnerMessageMap = Maps.newEnumMap(SupportedPaymentType.class);
        // Ints.asList gives a fixed-size List view backed by an int array, so callers cannot add
        // or remove entries; credit card has three messages and Alipay has two.
        purchaseSpinnerMessageMap.put(SupportedPaymentType.CREDIT_CARD, Ints.asList(R.string.ticket_sales_purchase_spinner_text_purchasing, R.string.ticket_sales_purchase_spinner_text_verifying_order, R.string.ticket_sales_purchase_spinner_text_long_wait));
        purchaseSpinnerMessageMap.put(SupportedPaymentType.ALIPAY, Ints.asList(R.string.ticket_sales_purchase_spinner_text_connect_pay, R.string.ticket_sales_purchase_spinner_text_purchasing_tickets));

        if (SupportedPaymentType.values().length != purchaseSpinnerMessageMap.size()) {
            throw new IllegalStateException("Not all supported payment types are mapped for purchase spinner message resource list id");
        }

        return purchaseSpinnerMessageMap;
    }

    /**
     * Returns the boxed id, or null for a key with no entry, such as null.
     */
    public Integer getPurchaseButtonCaptionStringId(SupportedPaymentType supportedPaymentType) {
        return purchaseButtonCaptionMap.get(supportedPaymentType);
    }

    /**
     * The returned list is the one held in the map, so every caller shares it.
     */
    public List<Integer> getPurchaseSpinnerMessageResourceList(SupportedPaymentType supportedPaymentType) {
        return purchaseSpinnerMessageResourceList.get(supportedPaymentType);
    }
}
