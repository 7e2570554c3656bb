/*
 * Calls the API client to sync and check user info, then builds a UserInfoCookieSetEvent that
 * records success together with the session cookie value parsed from the response headers, or
 * failure together with the exception. run() hands the finished event to a Handler on the main
 * looper, and that Handler posts it to the Otto bus.
 */
package com.evtetec.pelretia.hybrid_framework.ui.sync;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.hybrid_framework.ui.manager.HybridWebViewApiClient;
import com.squareup.otto.Bus;

import java.util.List;

public class SyncAndCheckUserInfoTask implements Runnable {

	private Bus bus;

	private UserInfoCookieSetRequest userInfoCookieSetRequest;
	
	private HybridWebViewApiClient hybridWebViewApiClient;
	
	public SyncAndCheckUserInfoTask(UserInfoCookieSetRequest userInfoCookieSetRequest,
			HybridWebViewApiClient hybridWebViewApiClient, Bus bus) {
		this.userInfoCookieSetRequest = userInfoCookieSetRequest;
		this.bus = bus;
		this.hybridWebViewApiClient = hybridWebViewApiClient;
	}
	
	@Override
	public void run() {
		// The handler is bound to the main looper, so bus.post runs on the main thread whichever
		// thread calls run().
		Handler mainHandler = new Handler(Looper.getMainLooper());
		final UserInfoCookieSetEvent setEvent = new UserInfoCookieSetEvent();

		try {
			Response response = hybridWebViewApiClient.syncAndCheckUserInfo(userInfoCookieSetRequest);
			setEvent.setResult(true);
			setEvent.setCookie(parseServerCookieFromHeader(response));
		} catch (Exception e) {
			// Any exception lands here, including one thrown while parsing after result was set to
			// true, so the result is switched back to false and no cookie is set.
			setEvent.setException(e);
			setEvent.setResult(false);
		}

		postEvent(mainHandler, setEvent, bus);

	}

	private void postEvent(Handler handler, final Object event, final Bus bus) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				bus.post(event);
			}
		});
	}

	/**
	 * Returns the first Set-Cookie header containing PHPSESSID=, cut at its first ';' with the
	 * name removed. For example, "PHPSESSID=abc; path=/" gives "abc". It returns an empty string
	 * when there is no response, no header or no matching cookie.
	 */
	private String parseServerCookieFromHeader(Response response) {
		String serverCookie = "";
		if (response != null && response.getHeader("Set-Cookie") != null) {
			final List<String> cookies = response.getHeader("Set-Cookie");
			if (cookies != null && cookies.size() > 0) {
				for (String cookie : cookies) {
					if (cookie.contains("PHPSESSID=")) {
						int end = cookie.indexOf(";");
						serverCookie = end >= 0 ? cookie.substring(0, end) : cookie;
						serverCookie = serverCookie.replace("PHPSESSID=", "");
						break;
					}
				}
			}
		}
		return serverCookie;
	}
}
