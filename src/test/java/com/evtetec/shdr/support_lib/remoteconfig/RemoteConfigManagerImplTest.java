/*
 * Checks that RemoteConfigManagerImpl turns the API client's result into a RemoteConfigEvent. A
 * returned config becomes the payload of a successful event, and an IOException becomes the
 * event's throwable instead of escaping the call.
 */
package com.evtetec.shdr.support_lib.remoteconfig;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.pelretia.vendomatic.model.RemoteConfig;

import org.junit.Test;

import java.io.IOException;

public class RemoteConfigManagerImplTest {

    @Test
    public void fetchedConfigIsTheSuccessfulPayload() {
        final RemoteConfig config = new RemoteConfig();
        RemoteConfigManager.RemoteConfigEvent event = new RemoteConfigManagerImpl(new RemoteConfigApiClient() {
            @Override
            public RemoteConfig fetchConfiguration() {
                return config;
            }
        }).fetchConfiguration();

        assertTrue(event.isSuccess());
        // assertSame checks that the payload is the very object the client returned.
        assertSame(config, event.getPayload());
        assertNull(event.getThrowable());
    }

    @Test
    public void networkFailureIsCarriedByTheEventInsteadOfThrown() {
        final IOException failure = new IOException("offline");
        RemoteConfigManager.RemoteConfigEvent event = new RemoteConfigManagerImpl(new RemoteConfigApiClient() {
            @Override
            public RemoteConfig fetchConfiguration() throws IOException {
                throw failure;
            }
        }).fetchConfiguration();

        // On failure the payload is left null, and the caller reads the cause from getThrowable.
        assertFalse(event.isSuccess());
        assertNull(event.getPayload());
        assertSame(failure, event.getThrowable());
    }
}
