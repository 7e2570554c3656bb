/*
 * Maps each web store to the string resource for its purchase button caption and to the ordered
 * list of messages shown by the purchase spinner. Both maps are built once at class load, and each
 * builder throws IllegalStateException unless every WebStoreId value is mapped. Unlike
 * TicketSalesLayoutProvider, the store is passed to each getter rather than fixed per instance.
 */
package com.evtetec.pelretia.base_sales_ui_lib.ui.providers;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;

import java.util.List;
import java.util.Map;

public class TicketSalesStringProvider {

    private static Map<WebStoreId, Integer> purchaseButtonCaptionMap = createPurchaseButtonCaptionMap();
    private static Map<WebStoreId, List<Integer>> purchaseSpinnerMessageResourceList = createPurchaseSpinnerMessageResourceList();

    private static Map<WebStoreId, Integer> createPurchaseButtonCaptionMap() {
        Map<WebStoreId, Integer> tempMap = Maps.newEnumMap(WebStoreId.class);
        tempMap.put(WebStoreId.DLR_MOBILE, R.string.ticket_sales_purchase);
        tempMap.put(WebStoreId.WDW_MOBILE, R.string.ticket_sales_purchase);
        tempMap.put(WebStoreId.SHDR_MOBILE, R.string.ticket_sales_confirm_and_pay);
        if (WebStoreId.values().length != tempMap.size()) {
            throw new IllegalStateException("Not all webstore ids are mapped for purchase button caption string id");
        }
        return tempMap;
    }

    private static Map<WebStoreId, List<Integer>> createPurchaseSpinnerMessageResourceList() {
        Map<WebStoreId, List<Integer>> tempMap = Maps.newEnumMap(WebStoreId.class);
        // Ints.asList returns a fixed-size list backed by the int array, so entries can't be added
        // or removed.
        tempMap.put(WebStoreId.DLR_MOBILE, Ints.asList(R.string.ticket_sales_purchase_spinner_text_purchasing,
                R.string.ticket_sales_purchase_spinner_text_verifying_order,
                R.string.ticket_sales_purchase_spinner_text_long_wait));
        tempMap.put(WebStoreId.WDW_MOBILE, Ints.asList(R.string.ticket_sales_purchase_spinner_text_purchasing,
                R.string.ticket_sales_purchase_spinner_text_verifying_order,
                R.string.ticket_sales_purchase_spinner_text_long_wait));
        tempMap.put(WebStoreId.SHDR_MOBILE, Ints.asList(R.string.ticket_sales_purchase_spinner_text_connect_pay));
        if (WebStoreId.values().length != tempMap.size()) {
            throw new IllegalStateException("Not all webstore ids are mapped for purchase spinner message resource list id");
        }
        return tempMap;
    }

    /**
     * A null id finds no entry and returns null, while every WebStoreId value is mapped.
     */
    public Integer getPurchaseButtonCaptionStringId(WebStoreId webStoreId) {
        return purchaseButtonCaptionMap.get(webStoreId);
    }

    /**
     * DLR_MOBILE and WDW_MOBILE get three messages (purchasing, verifying order, long wait), while
     * SHDR_MOBILE gets one.
     */
    public List<Integer> getPurchaseSpinnerMessageResourceList(WebStoreId webStoreId) {
        return purchaseSpinnerMessageResourceList.get(webStoreId);
    }
}
