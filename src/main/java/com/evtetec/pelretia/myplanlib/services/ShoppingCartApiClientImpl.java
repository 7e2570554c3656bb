/*
 * Fetches shopping cart item quantity data with one GET request built on the OAuth client. The URL
 * is the environment's shopping cart base URL with cart/item/quantity appended. The swid picks the
 * authentication mode, origin goes into the unique-id header, the source type is fixed, and the
 * JSON body is decoded into ShoppingCartData.
 */
package com.evtetec.pelretia.myplanlib.services;

import android.text.TextUtils;

import com.evtetec.pelretia.httpclient.Decoder;
import com.evtetec.pelretia.httpclient.OAuthApiClient;
import com.evtetec.pelretia.httpclient.Response;
import com.evtetec.pelretia.myplanlib.models.shopping_cart.ShoppingCartData;

import java.io.IOException;

import javax.inject.Inject;

public class ShoppingCartApiClientImpl implements ShoppingCartApiClient {

    private MyPlanEnvironment environment;

    private OAuthApiClient oAuthApiClient;

    @Inject
    ShoppingCartApiClientImpl(OAuthApiClient oAuthApiClient, MyPlanEnvironment environment) {
        this.environment = environment;
        this.oAuthApiClient = oAuthApiClient;
    }

    @Override
    public Response<ShoppingCartData> fetchShoppingCartNums(String swid, String origin) throws IOException {
        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();

        // guest authentication with the swid header when a swid is given, public authentication otherwise
        return (!TextUtils.isEmpty(swid) ?
            oAuthApiClient.get(environment.getShoppingCartBaseUrl(), ShoppingCartData.class)
                .withGuestAuthentication()
                .withHeader("X-Sw-Id", swid) :
            oAuthApiClient.get(environment.getShoppingCartBaseUrl(), ShoppingCartData.class)
                .withPublicAuthentication())
            .withHeader("X-Unique-Id", origin)
            .withHeader("X-Source-Type", "main_cart")
            .appendPath("cart")
            .appendPath("item")
            .appendPath("quantity")
            .withResponseDecoder(decoder)
            .acceptsJson()
            .setJsonContentType()
            .execute();
    }

    @Override
    public ShoppingCartApiClient noCache() {
        return null;
    }

    @Override
    public ShoppingCartApiClient preload() {
        return null;
    }
}
