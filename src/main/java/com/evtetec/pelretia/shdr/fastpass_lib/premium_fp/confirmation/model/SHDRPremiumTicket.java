/*
 * A serializable value for one premium ticket. It pairs a visual id and a sku with a guest and a
 * start and end Date. The constructor fixes all of them, and the class exposes only getters.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.confirmation.model;

import java.io.Serializable;
import java.util.Date;

public class SHDRPremiumTicket implements Serializable{

    private static final long serialVersionUID = 1L;

    private String visualId;
    private SHDRPremiumGuest guest;
    private String sku;
    /**
     * Date is mutable, and the constructor and getters pass the same instance through. A caller
     * that changes a returned Date therefore changes this ticket.
     */
    private Date startDateTime;
    private Date endDateTime;

    public SHDRPremiumTicket(String visualId, SHDRPremiumGuest guest, String sku, Date startDateTime, Date endDateTime) {
        this.visualId = visualId;
        this.guest = guest;
        this.sku = sku;
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
    }

    public String getVisualId() {
        return visualId;
    }

    public SHDRPremiumGuest getGuest() {
        return guest;
    }

    public String getSku() {
        return sku;
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }
}
