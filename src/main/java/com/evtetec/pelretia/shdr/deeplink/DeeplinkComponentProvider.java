/*
 * Implemented by the Application, so the dispatcher can cast getApplication() to it and get its
 * injection component.
 */
package com.evtetec.pelretia.shdr.deeplink;

public interface DeeplinkComponentProvider {

    DeeplinkComponent getDeeplinkComponent();
}
