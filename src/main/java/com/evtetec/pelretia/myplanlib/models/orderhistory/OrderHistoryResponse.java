/*
 * Top-level order history result: a single pending order plus completed orders grouped in a map
 * whose String keys each point to a list of CompleteOrder; both fields stay null until filled.
 */
package com.evtetec.pelretia.myplanlib.models.orderhistory;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderHistoryResponse implements Serializable {

    private PendingOrder pendingOrder;
    private Map<String, List<CompleteOrder>> orders;

    public OrderHistoryResponse() {

    }

    public PendingOrder getPendingOrder() {
        return pendingOrder;
    }

    public Map<String, List<CompleteOrder>> getOrders() {
        return orders;
    }
}
