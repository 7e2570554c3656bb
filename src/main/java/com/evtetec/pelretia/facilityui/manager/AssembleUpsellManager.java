/*
 * Declares four blocking calls: load upsell detail for a facility, and add, cancel or check a
 * facility favourite for a user. Each call returns a ResponseEvent subtype that carries the typed
 * payload or a failure result.
 */
package com.evtetec.pelretia.facilityui.manager;

import com.evtetec.pelretia.facilityui.model.FacilityAddCollectResult;
import com.evtetec.pelretia.facilityui.model.FacilityCollectStatusResponse;
import com.evtetec.pelretia.facilityui.model.UpsellResult;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public interface AssembleUpsellManager {

  @UIEvent
  AssembleUpSellInfoEvent loadAssembleUpsell(String facilityId, String dummyType);

  @UIEvent
  FacilityCollectCallResponseEvent callAddCollect(String userPid, String facilityId);

  @UIEvent
  FacilityCollectCallResponseEvent callCancelCollect(String userPid, String facilityId);

  @UIEvent
  FacilityCollectStatusEvent callCollectStatus(String userPid, String collectId);

  /**
   * Empty subclasses give each response its own type while reusing ResponseEvent's result and
   * payload handling.
   */
  class AssembleUpSellInfoEvent extends ResponseEvent<UpsellResult> {}

  class FacilityCollectCallResponseEvent extends ResponseEvent<FacilityAddCollectResult> {}

  class FacilityCollectStatusEvent extends ResponseEvent<FacilityCollectStatusResponse> {}
}
