/*
 * Injection entry point that fills the @Inject fields of the dispatcher activity.
 */
package com.evtetec.pelretia.shdr.deeplink;

public interface DeeplinkComponent {

    void inject(DeepLinkDispatcherActivity deepLinkDispatcherActivity);
}
