/*
 * Answers per-web-store layout questions: which list item layout to inflate, whether the back
 * brick is clickable, and how many tickets the store supports. Each answer comes from a static
 * EnumMap built once during class initialization. Each builder throws IllegalStateException if any
 * WebStoreId constant lacks an entry, so adding a store without mapping it makes class
 * initialization fail. An instance only holds the store id and looks it up in those maps.
 */
package com.evtetec.pelretia.ticket_sales_ui.ui.providers;

import com.evtetec.pelretia.ticket_sales_lib.business.WebStoreId;
import com.evtetec.pelretia.ticket_sales_ui.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumMap;
import java.util.Map;

public class TicketSalesLayoutProvider {

    private static Map<WebStoreId, Integer> maxTicketSupportedContainerMap = createMaxTicketSupportedContainerMap();

    private final WebStoreId webStoreId;

    private static Map<WebStoreId, Integer> createMaxTicketSupportedContainerMap() {
        final EnumMap<WebStoreId, Integer> maxTicketSupportedContainerMap = Maps.newEnumMap(WebStoreId.class);
        maxTicketSupportedContainerMap.put(WebStoreId.DLR_MOBILE, 15);
        maxTicketSupportedContainerMap.put(WebStoreId.WDW_MOBILE, 20);
        maxTicketSupportedContainerMap.put(WebStoreId.SHDR_MOBILE, 5);
        // A size equal to values().length means every constant has a key, because an EnumMap can
        // hold each constant only once.
        if (WebStoreId.values().length != maxTicketSupportedContainerMap.size()) {
            throw new IllegalStateException("Not all webstores are mapped for max ticket supported.");
        }
        return maxTicketSupportedContainerMap;
    }

    public TicketSalesLayoutProvider(WebStoreId webStoreId) {
        // Null is rejected here, so the getters always have a store to look up.
        this.webStoreId = Preconditions.checkNotNull(webStoreId, "webStoreId == null");
    }

    private static Map<WebStoreId, Integer> brickLayoutIdMap = createBrickLayoutIdMap();

    private static Map<WebStoreId, Integer> createBrickLayoutIdMap() {
        final Map<WebStoreId, Integer> brickLayoutIdMap = Maps.newEnumMap(WebStoreId.class);

        brickLayoutIdMap.put(WebStoreId.DLR_MOBILE, R.layout.ticket_sales_option_list_item);
        brickLayoutIdMap.put(WebStoreId.WDW_MOBILE, R.layout.ticket_sales_option_list_item);
        brickLayoutIdMap.put(WebStoreId.SHDR_MOBILE, R.layout.ticket_sales_option_list_item);

        if (WebStoreId.values().length != brickLayoutIdMap.size()) {
            throw new IllegalStateException("Not all web stores are mapped for brick layout id");
        }

        return brickLayoutIdMap;
    }

    public Integer getBrickListItemLayoutID() {
        return brickLayoutIdMap.get(webStoreId);
    }

    private static Map<WebStoreId, Boolean> brickBackClickMap = createBackBrickClickableMap();

    private static Map<WebStoreId, Boolean> createBackBrickClickableMap() {
        final Map<WebStoreId, Boolean> brickBackClickMap = Maps.newEnumMap(WebStoreId.class);

        brickBackClickMap.put(WebStoreId.DLR_MOBILE, true);
        brickBackClickMap.put(WebStoreId.WDW_MOBILE, true);
        // For example, SHDR_MOBILE maps to false, so isBackBrickClickable returns false for a
        // provider built with that store.
        brickBackClickMap.put(WebStoreId.SHDR_MOBILE, false);

        if (WebStoreId.values().length != brickBackClickMap.size()) {
            throw new IllegalStateException("Not all webstores are mapped for back brick clickable");
        }

        return brickBackClickMap;
    }

    public boolean isBackBrickClickable() {
        return brickBackClickMap.get(webStoreId);
    }


    /**
     * Unboxes the mapped Integer; for WDW_MOBILE this returns 20.
     */
    public int getMaxNumberOfTicketsSupported() {
        return maxTicketSupportedContainerMap.get(webStoreId);
    }
}
