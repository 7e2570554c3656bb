package com.evtetec.pelretia.myplanlib.services;

/**
 * Supplies the base URLs that the clients build requests on. ShoppingCartApiClientImpl reads only
 * getShoppingCartBaseUrl.
 */
public interface MyPlanEnvironment {


    String getMyplanRecommendedUrl();

    String getMyPlanBaseUrl();

    String getShoppingCartBaseUrl();

    String getEarlyAccessQrcodeUrl();

    String getTicketManagementServiceUrl();

    String getOrderHistoryBaseUrl();

    String getDisneyConciergeServiceUrl();

    String getFastPassServiceUrl();

    String getLexVasServiceUrl();

    /**
     * Page that redeems an e-coupon; the coupon's visual id is appended to it.
     */
    String getECouponRedemptionPageUrl();
}
