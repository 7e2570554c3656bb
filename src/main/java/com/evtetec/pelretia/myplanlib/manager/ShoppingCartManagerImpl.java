/*
 * Fetches shopping cart counts through ShoppingCartApiClient and returns the outcome inside a
 * ShoppingCartNumEvent, so I/O errors reach the caller as a failed event rather than as a thrown
 * exception.
 */
package com.evtetec.pelretia.myplanlib.manager;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ShoppingCartData;
import com.evtetec.pelretia.myplanlib.services.ShoppingCartApiClient;

import java.io.IOException;

import javax.inject.Inject;

public class ShoppingCartManagerImpl implements ShoppingCartManager{

	private ShoppingCartApiClient apiClient;

	@Inject
	ShoppingCartManagerImpl(ShoppingCartApiClient apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public ShoppingCartManager.ShoppingCartNumEvent fetchShoppingCartNums(String entitlementDetails, String accessToken) {

		ShoppingCartManager.ShoppingCartNumEvent event = new ShoppingCartManager.ShoppingCartNumEvent();
		// Only IOException is caught here; any other exception, including a failed cast of the
		// payload, propagates to the caller.
		try {
			Response response = apiClient.fetchShoppingCartNums(entitlementDetails, accessToken);
			event.setResult(true);
			event.setResult((ShoppingCartData) response.getPayload());
		} catch (IOException e) {
			DLog.e(e, "Error getting shopping cart num");
			event.setResult(false);
			event.setException(e);
		}
		return event;
	}
}
