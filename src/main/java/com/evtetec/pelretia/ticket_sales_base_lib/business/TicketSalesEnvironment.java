package com.evtetec.pelretia.ticket_sales_base_lib.business;

/**
 * Supplies ticket sales settings that depend on the host app: the client id, the login page and
 * the locale.
 */
public interface TicketSalesEnvironment {

    /**
     * Return the APP client_id.
     * @return authz_client_id.
     */
    String getAuthzClientId();

    /**
     * Return the hybrid page that the user will navigate when needs to do login.
     * @return hybrid login url,
     */
    String getLoginHybridUrl();

    /**
     * if locale is simplified chinese
     * @return true if locale is simplified chinese, false otherwise
     */
    boolean isSimplifiedChinese();

}
