/*
 * Typed as a ResponseEvent of TicketProductServiceResponse, this event adds a long id that is
 * fixed at construction and a RemoteConfig that can be attached or replaced afterwards.
 */
package com.evtetec.pelretia.ticket_sales_base_lib;

import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

public class TicketSalesFragmentDataEvent extends ResponseEvent<TicketProductServiceResponse> {

    private final long id;
    private RemoteConfig remoteConfig;

    public TicketSalesFragmentDataEvent(final long id) {
        this.id = id;
    }

    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    public void setRemoteConfig(RemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    public long getId() {
        return id;
    }
}
