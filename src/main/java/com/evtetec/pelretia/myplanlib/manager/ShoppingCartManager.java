/*
 * Declares the call that fetches shopping cart counts, together with the ResponseEvent subtype,
 * typed to ShoppingCartData, in which its outcome is returned.
 */
package com.evtetec.pelretia.myplanlib.manager;

import com.evtetec.shdr.support_lib.remoteconfig.ResponseEvent;
import com.evtetec.pelretia.midichlorian.annotations.UIEvent;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ShoppingCartData;

public interface ShoppingCartManager {

	@UIEvent
	ShoppingCartNumEvent fetchShoppingCartNums(String entitlementDetails, String accessToken);

	class ShoppingCartNumEvent extends ResponseEvent<ShoppingCartData>  {}
}
