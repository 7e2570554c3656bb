/*
 * Declares the lucky-draw calls the UI makes and the events they return: a draw result looked up
 * by swid and barcode, the draw history for a swid, and a call that runs a listener and hands back
 * an id in an event. The result and history events carry their payload through their generic
 * ResponseEvent parent. The interface also extends CacheContextModifier, typed to itself.
 */
package com.evtetec.pelretia.harmony_ui.service.manager;

import com.evtetec.pelretia.harmony_ui.create_party.listener.HarmonyPopulateListener;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawHistoryResponse;
import com.evtetec.pelretia.harmony_ui.service.model.LuckyDrawResultResponse;
import com.evtetec.pelretia.harmony_ui.service.model.RunLuckyDrawResponse;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.profile_ui.manager.ResponseEvent;

public interface HarmonyManager extends CacheContextModifier<HarmonyManager> {

	@UIEvent
	public LuckyDrawResultEvent getLuckyDrawResult(String swid, String barcode);

	@UIEvent
	public LuckyDrawHistoryEvent getLuckyDrawHistory(String swid);

	@UIEvent
	public FastPassNotifyEvent postBackground(final HarmonyPopulateListener listener, final String id);

	public static class LuckyDrawResultEvent extends
			com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent<LuckyDrawResultResponse> {
	}

	public static class LuckyDrawHistoryEvent extends
			com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent<LuckyDrawHistoryResponse> {
	}

	public static class FinishActivityEvent extends
			com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent<Void> {

	}

	public static class RunLuckyDrawEvent extends
			com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent<RunLuckyDrawResponse> {
	}

	/**
	 * Unlike the other events it extends the profile_ui ResponseEvent, and postBackground builds
	 * it directly instead of going through HarmonyManagerWrapper; its only data is the id passed
	 * in.
	 */
	public static class FastPassNotifyEvent extends
			ResponseEvent<Void> {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

}
