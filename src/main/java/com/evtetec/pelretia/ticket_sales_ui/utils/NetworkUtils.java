package com.evtetec.pelretia.ticket_sales_ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import javax.inject.Inject;

public final class NetworkUtils {

	private final Context appContext;

	@Inject
	public NetworkUtils(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * Returns {@code true} if the active network is connected, otherwise {@code false}. It does not check
	 * whether the back-end can be reached.
	 */
	@Deprecated
	public boolean isAnyNetworkAvailable() {
		ConnectivityManager connectionMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectionMgr.getActiveNetworkInfo();
		// A null active network or a null state gives false. Only CONNECTED counts, so a network
		// that is still CONNECTING also gives false.
		return (netInfo != null && netInfo.getState() != null ? netInfo.getState().equals(
				NetworkInfo.State.CONNECTED) : false);
	}

}
