/*
 * Implements HarmonyApiClient over HTTP: each method fills an HttpApiClientHolder with the request
 * kind, OAuth client, base URL from HarmonyEnvironment, path, response class and, for three of the
 * calls, a Gson decoder with custom type adapters, then runs it through HttpApiClientImpl.execute.
 * getParty and runLuckyDraw wrap the decoded payload in an event object, while the two lucky-draw
 * lookups return the payload directly. Each call builds its own holder and decoder, so no request
 * state carries over between calls; the only shared state is the three injected collaborators.
 */
package com.evtetec.pelretia.harmony_ui.service.business;

import com.evtetec.shdr.support_lib.model.FastPassParks;
import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.harmony_ui.create_party.model.DateDeserializer;
import com.evtetec.pelretia.harmony_ui.create_party.model.EntitlementStatus;
import com.evtetec.pelretia.harmony_ui.create_party.model.EntitlementStatusDeserializer;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyAllPartyMembers;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyAllPartyMembersEvent;
import com.evtetec.pelretia.harmony_ui.create_party.model.HarmonyParksDeserializer;
import com.evtetec.pelretia.harmony_ui.model.HarmonyEnvironment;
import com.evtetec.pelretia.harmony_ui.service.manager.HarmonyManager;
import com.evtetec.pelretia.harmony_ui.service.model.CustomizeText;
import com.evtetec.pelretia.harmony_ui.service.model.ImportantInformation;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawHistoryResponse;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawResultResponse;
import com.evtetec.pelretia.harmony_ui.service.model.RunLuckyDrawResponse;
import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class HarmonyApiClientImpl implements HarmonyApiClient {

    /**
     * Source of the Harmony service base URL, read on every request by setBaseUrl.
     */
    private HarmonyEnvironment environment;
    private OAuthApiClient oAuthApiClient;
    /**
     * Clock passed to DateDeserializer when decoding party responses.
     */
    private Time time;

    @Inject
    public HarmonyApiClientImpl(HarmonyEnvironment environment, OAuthApiClient oAuthApiClient, Time time) {
        this.environment = environment;
        this.oAuthApiClient = oAuthApiClient;
        this.time = time;
    }

    @Override
    public HarmonyAllPartyMembersEvent getParty(String swid, List<FastPassParks> parks) throws IOException {
        // The event is created before the null check, so a null swid throws NullPointerException
        // before any request is sent and the event is discarded.
        HarmonyAllPartyMembersEvent event = new HarmonyAllPartyMembersEvent();
        Preconditions.checkNotNull(swid, "The swId cannot be null");

        // A fresh GsonDecoder per call keeps the adapters below, including one tied to this call's
        // parks list, scoped to this request only.
        Decoder delegate = new Decoder.GsonDecoder();
        GsonBuilder gsonBuilder = ((Decoder.GsonDecoder)delegate).getBuilder();
        // The FastPassParks deserializer is built from the caller's parks list, so decoding
        // FastPassParks values in this response depends on that list.
        gsonBuilder.registerTypeAdapter(FastPassParks.class, new HarmonyParksDeserializer(parks));
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer(time));
        gsonBuilder.registerTypeAdapter(EntitlementStatus.class, new EntitlementStatusDeserializer());

        // Request type is Void because this GET sends no body.
        HttpApiClientImpl.HttpApiClientHolder<HarmonyAllPartyMembers, Void> holder = new HttpApiClientImpl.HttpApiClientHolder();
        holder.method = HttpApiClientImpl.GET;
        holder.oAuthApiClient = oAuthApiClient;
        // Must run before execute, since HttpApiClientImpl reads baseUrl when it builds the
        // request.
        setBaseUrl(holder);
        // The swid is concatenated as given; for swid "abc" the path is
        // harmony-service/guest/get_party/abc, appended to the base URL via appendEncodedPath.
        holder.path = "harmony-service/guest/get_party/" + swid;
        holder.responseClass = HarmonyAllPartyMembers.class;
        // Setting decoder makes the GET branch of HttpApiClientImpl use this configured Gson
        // instead of a plain one.
        holder.decoder = delegate;

        // The cast is needed because the holder-based constructor is used raw; an IOException from
        // execute propagates and no event is returned.
        HarmonyAllPartyMembers response = (HarmonyAllPartyMembers) new HttpApiClientImpl(holder).execute();
        event.setResult(response);
        return event;
    }

    @Override
    public HarmonyManager.RunLuckyDrawEvent runLuckyDraw(String swid, List vids) throws IOException {
        // Both arguments are checked before anything is built, so a null swid or vids list throws
        // NullPointerException with no request sent.
        Preconditions.checkNotNull(swid, "The swId cannot be null");
        Preconditions.checkNotNull(vids, "The vids cannot be null");
        HarmonyManager.RunLuckyDrawEvent event = new HarmonyManager.RunLuckyDrawEvent();

        // Request body map with two keys; for swid "s1" and vids [v1, v2] it holds swid=s1 and
        // vids=[v1, v2].
        Map<String, Object> request = Maps.newHashMap();
        request.put("swid", swid);
        request.put("vids", vids);

        HttpApiClientImpl.HttpApiClientHolder<RunLuckyDrawResponse, Map<String, Object>> holder = new HttpApiClientImpl.HttpApiClientHolder();
        holder.method = HttpApiClientImpl.POST;
        holder.oAuthApiClient = oAuthApiClient;
        setBaseUrl(holder);
        // No decoder is set, so the response is read by the plain GsonDecoder that
        // HttpApiClientImpl creates for POST.
        holder.path = "harmony-service/guest/draw";
        holder.request = request;
        holder.responseClass = RunLuckyDrawResponse.class;

        RunLuckyDrawResponse response = (RunLuckyDrawResponse) new HttpApiClientImpl(holder).execute();
        event.setResult(response);
        return event;
    }

    @Override
    public LuckyDrawResultResponse getLuckyDrawResult(String swid, String requestPartyId) throws IOException {
        // A null requestPartyId throws NullPointerException before the holder is built.
        Preconditions.checkNotNull(requestPartyId, "The swId cannot be null");
        HttpApiClientImpl.HttpApiClientHolder<LuckyDrawResultResponse, Void> holder = new HttpApiClientImpl.HttpApiClientHolder();
        holder.method = HttpApiClientImpl.GET;
        holder.oAuthApiClient = oAuthApiClient;
        setBaseUrl(holder);
        // The id is appended as a query parameter; for id "p9" the path is
        // harmony-service/guest/magic_surprise/result?requestPartyId=p9.
        holder.path = "harmony-service/guest/magic_surprise/result" + "?requestPartyId=" + requestPartyId;
        holder.responseClass = LuckyDrawResultResponse.class;

        Decoder delegate = new Decoder.GsonDecoder();
        GsonBuilder gsonBuilder = ((Decoder.GsonDecoder)delegate).getBuilder();
        // ImportantInformation and CustomizeText get their own deserializers so those nested parts
        // of the result decode through them rather than default Gson mapping.
        gsonBuilder.registerTypeAdapter(ImportantInformation.class, new ImportantInformation.ImportantInformationDeserializer());
        gsonBuilder.registerTypeAdapter(CustomizeText.class, new CustomizeText.CustomizeTextDeserializer());
        holder.decoder = delegate;
        return new HttpApiClientImpl<LuckyDrawResultResponse>(holder).execute();
    }

    @Override
    public LuckyDrawHistoryResponse getLuckyDrawHistory(String swid) throws IOException {
        Preconditions.checkNotNull(swid, "The swId cannot be null");
        HttpApiClientImpl.HttpApiClientHolder<LuckyDrawHistoryResponse, Void> holder = new HttpApiClientImpl.HttpApiClientHolder();
        holder.method = HttpApiClientImpl.GET;
        holder.oAuthApiClient = oAuthApiClient;
        setBaseUrl(holder);
        // For swid "abc" this gives harmony-service/guest/magic_surprise/abc/history.
        holder.path = "harmony-service/guest/magic_surprise/" + swid + "/history";
        holder.responseClass = LuckyDrawHistoryResponse.class;

        Decoder delegate = new Decoder.GsonDecoder();
        GsonBuilder gsonBuilder = ((Decoder.GsonDecoder)delegate).getBuilder();
        // Same two adapters as getLuckyDrawResult, so both lucky-draw responses decode these types
        // the same way.
        gsonBuilder.registerTypeAdapter(ImportantInformation.class, new ImportantInformation.ImportantInformationDeserializer());
        gsonBuilder.registerTypeAdapter(CustomizeText.class, new CustomizeText.CustomizeTextDeserializer());
        holder.decoder = delegate;
        return new HttpApiClientImpl<LuckyDrawHistoryResponse>(holder).execute();
    }

    /**
     * Shared by every call so all requests target the environment's Harmony service base URL, read
     * fresh each time rather than cached.
     */
    private void setBaseUrl(HttpApiClientImpl.HttpApiClientHolder holder) {
        holder.baseUrl = environment.getHarmonyServiceBaseUrl();
    }
}
