/*
 * Declares a request for a facility's upsell promotion, answered with a DPAUpSellInfoEvent
 * carrying a Promotion.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facilityui.model.Promotion;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public interface FinderDetailDPAUpSellManager {

    @UIEvent
    public DPAUpSellInfoEvent getDPAUpSellInfo(String facilityId);

    class DPAUpSellInfoEvent extends ResponseEvent<Promotion> {
    }
}
