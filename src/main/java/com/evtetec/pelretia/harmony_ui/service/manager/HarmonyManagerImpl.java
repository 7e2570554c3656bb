/*
 * Implements the lucky-draw calls by handing each one to HarmonyManagerWrapper together with an
 * anonymous executor that calls the injected HarmonyApiClient. As a result, a failing request
 * comes back inside the returned event rather than as a thrown exception.
 */
package com.evtetec.pelretia.harmony_ui.service.manager;

import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyPopulateListener;
import com.evtetec.pelretia.harmony_ui.service.business.HarmonyApiClient;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawHistoryResponse;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawResultResponse;

import javax.inject.Inject;

public class HarmonyManagerImpl implements HarmonyManager {
	private HarmonyApiClient apiClient;

	@Inject
	public HarmonyManagerImpl (
			final HarmonyApiClient apiClient) {

		this.apiClient = apiClient;
	}

	@Override
	public LuckyDrawResultEvent getLuckyDrawResult(final String swid, final String barcode) {
		// The executor captures swid and barcode and sends them only when the wrapper's execute()
		// runs it. That call happens at once, on the calling thread, before the event is returned.
		return new HarmonyManagerWrapper<>(LuckyDrawResultEvent.class,
				new HarmonyManagerWrapper.HttpExecutor<LuckyDrawResultResponse>() {

					@Override
					public LuckyDrawResultResponse execute() throws Exception {
						return apiClient.getLuckyDrawResult(swid, barcode);
					}
				}).execute();
	}

	@Override
	public LuckyDrawHistoryEvent getLuckyDrawHistory(final String swid) {
		return new HarmonyManagerWrapper<>(LuckyDrawHistoryEvent.class,
				new HarmonyManagerWrapper.HttpExecutor<LuckyDrawHistoryResponse>() {

					@Override
					public LuckyDrawHistoryResponse execute() throws Exception {
						return apiClient.getLuckyDrawHistory(swid);
					}
				}).execute();
	}
	
	@Override
	public FastPassNotifyEvent postBackground(final HarmonyPopulateListener listener, final String id) {
		// The listener runs before the event is built, so whatever it populates is done by the
		// time the caller gets the event. A null listener throws a NullPointerException here
		// before any event exists.
		listener.populateValues();
		FastPassNotifyEvent event = new FastPassNotifyEvent();
		event.setId(id);
		return event;
	}

	@Override
	public HarmonyManager noCache() {
		return null;
	}

	@Override
	public HarmonyManager preload() {
		return null;
	}
}
