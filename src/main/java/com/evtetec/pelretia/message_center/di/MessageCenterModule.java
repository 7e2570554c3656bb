/*
 * Provides the message center manager and the API client by wrapping each concrete implementation
 * in a proxy from ProxyFactory. Callers receive the proxy typed as the interface rather than the
 * implementation. Both methods are marked @Singleton, and the two factory classes below call them.
 */
package com.evtetec.pelretia.message_center.di;

import com.evtetec.pelretia.message_center.service.business.MessageApiClient;
import com.evtetec.pelretia.message_center.service.business.MessageApiClientImpl;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManager;
import com.evtetec.pelretia.message_center.service.manager.MessageCenterManagerImpl;
import com.evtetec.pelretia.midichlorian.ProxyFactory;

import javax.inject.Singleton;

/**
 * MessageCenterModule
 */
public class MessageCenterModule {

    @Singleton
    protected MessageCenterManager provideMessageCenterManager(ProxyFactory proxyFactory, MessageCenterManagerImpl messageCenterManagerImpl) {
        // The proxy that createProxy returns is what the manager interface hands out, not
        // messageCenterManagerImpl itself.
        return proxyFactory.createProxy(messageCenterManagerImpl);
    }

    @Singleton
    protected MessageApiClient provideMessageApiClient(ProxyFactory proxyFactory, MessageApiClientImpl messageApiClientImpl) {
        return proxyFactory.createProxy(messageApiClientImpl);
    }
}
