/*
 * Answers per-store layout questions for one web store: which brick list item layout to use,
 * whether the back of a brick is clickable, and the ticket limit. Three static enum maps are built
 * once when the class loads. Each builder checks that every WebStoreId value has an entry, so
 * adding a store without mapping it makes class loading fail. An instance fixes the store in its
 * constructor, and each getter is a plain lookup into the shared maps.
 */
package com.evtetec.pelretia.base_sales_ui_lib.ui.providers;

import com.evtetec.pelretia.base_sales_ui_lib.R;
import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.Map;

public class TicketSalesLayoutProvider {

    private static Map<WebStoreId, Integer> brickLayoutIdMap = createBrickLayoutIdMap();
    private static Map<WebStoreId, Boolean> brickBackClickMap = createBackBrickClickableMap();
    private final WebStoreId webStoreId;
    private static Map<WebStoreId, Integer> maxTicketSupportedContainerMap = createMaxTicketSupportedContainerMap();

    private static Map<WebStoreId, Integer> createMaxTicketSupportedContainerMap() {
        Map<WebStoreId, Integer> maxTicketSupportedTempMap = Maps.newEnumMap(WebStoreId.class);
        maxTicketSupportedTempMap.put(WebStoreId.DLR_MOBILE, 15);
        maxTicketSupportedTempMap.put(WebStoreId.WDW_MOBILE, 20);
        maxTicketSupportedTempMap.put(WebStoreId.SHDR_MOBILE, 5);
        // This size check is what guarantees every getter below finds an entry; a missing store
        // raises IllegalStateException during class initialization.
        if (WebStoreId.values().length != maxTicketSupportedTempMap.size()) {
            throw new IllegalStateException("Not all webstores are mapped for max ticket supported.");
        }
        return maxTicketSupportedTempMap;
    }

    /**
     * Rejecting null here matters because the getters unbox the looked-up values, and a null key
     * would find no entry.
     */
    public TicketSalesLayoutProvider (WebStoreId webStoreId) {
        this.webStoreId = Preconditions.checkNotNull(webStoreId, "webStoreId == null");
    }

    private static Map<WebStoreId, Integer> createBrickLayoutIdMap() {
        Map<WebStoreId, Integer> tempMap = Maps.newEnumMap(WebStoreId.class);
        tempMap.put(WebStoreId.DLR_MOBILE, R.layout.ticket_sales_option_list_item);
        tempMap.put(WebStoreId.WDW_MOBILE, R.layout.ticket_sales_option_list_item);
        tempMap.put(WebStoreId.SHDR_MOBILE, R.layout.ticket_sales_option_list_item);
        if (WebStoreId.values().length != tempMap.size()) {
            throw new IllegalStateException("Not all web stores are mapped for brick layout id");
        }
        return tempMap;
    }

    public Integer getBrickListItemLayoutID() {
        return brickLayoutIdMap.get(webStoreId);
    }

    private static Map<WebStoreId, Boolean> createBackBrickClickableMap() {
        Map<WebStoreId, Boolean> tempMap = Maps.newEnumMap(WebStoreId.class);
        tempMap.put(WebStoreId.DLR_MOBILE, true);
        tempMap.put(WebStoreId.WDW_MOBILE, true);
        tempMap.put(WebStoreId.SHDR_MOBILE, false);
        if (WebStoreId.values().length != tempMap.size()) {
            throw new IllegalStateException("Not all webstores are mapped for back brick clickable");
        }
        return tempMap;
    }

    public boolean isBackBrickClickable() {
        return brickBackClickMap.get(webStoreId);
    }

    /**
     * For example SHDR_MOBILE gives 5, DLR_MOBILE 15 and WDW_MOBILE 20.
     */
    public int getMaxNumberOfTicketsSupported () {
        return maxTicketSupportedContainerMap.get(webStoreId);
    }
}
