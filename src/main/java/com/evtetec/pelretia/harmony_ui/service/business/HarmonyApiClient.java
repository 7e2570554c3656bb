/*
 * Declares four Harmony service calls: a party lookup for a swid and park list, running a lucky
 * draw for a swid and list of vids, fetching one draw result by party request id, and fetching
 * draw history by swid. Each declares IOException; the two calls marked @UIEvent return event
 * wrappers holding the response, while the other two return the response models directly.
 */
package com.evtetec.pelretia.harmony_ui.service.business;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyAllPartyMembersEvent;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawHistoryResponse;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawResultResponse;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;

import java.io.IOException;
import java.util.List;

public interface HarmonyApiClient {

    @UIEvent
    HarmonyAllPartyMembersEvent getParty(String swid, List<FastPassParks> parks) throws IOException;

    @UIEvent
    HarmonyManager.RunLuckyDrawEvent runLuckyDraw(String swid, List vids) throws IOException;

    LuckyDrawResultResponse getLuckyDrawResult(String swid, String requestPartyId) throws IOException;

    LuckyDrawHistoryResponse getLuckyDrawHistory(String swid) throws IOException;

}
