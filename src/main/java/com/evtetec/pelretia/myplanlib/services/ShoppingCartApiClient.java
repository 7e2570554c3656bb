/*
 * Declares the request for shopping cart quantity data for a swid and origin, with the cache
 * modifiers inherited from CacheContextModifier.
 */
package com.evtetec.pelretia.myplanlib.services;

import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.midichlorian.CacheContextModifier;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ShoppingCartData;

import java.io.IOException;

public interface ShoppingCartApiClient extends CacheContextModifier<ShoppingCartApiClient> {
    Response<ShoppingCartData> fetchShoppingCartNums(String swid, String origin) throws IOException;
}
