package com.evtetec.pelretia.hybrid_framework.bridge;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.hybrid_framework.model.response.base.HybridResponse;
import com.google.gson.Gson;

/**
 * Answers the page's calls that no registered handler takes, so the page's callback is not left
 * waiting: result code 1001 with a message saying the call is not supported.
 */
public class DefaultHandler implements BridgeHandler {

	static final int RESULT_CODE_NOT_SUPPORTED = 1001;

	@Override
	public void handler(String data, CallBackFunction function) {
		DLog.d("No bridge handler for call with data %s", data);
		if (function != null) {
			HybridResponse response = new HybridResponse();
			response.setResultCode(RESULT_CODE_NOT_SUPPORTED);
			response.setMessage("not supported");
			function.onCallBack(new Gson().toJson(response));
		}
	}
}
