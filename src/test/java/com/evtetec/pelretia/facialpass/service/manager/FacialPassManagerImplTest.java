/*
 * Checks that the manager turns the API client's outcome into an opt-out event. A returned
 * response becomes a successful event carrying that response. A thrown IOException becomes a
 * failed event with no payload that holds the exception.
 */
package com.evtetec.pelretia.facialpass.service.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evtetec.pelretia.facialpass.service.business.FacialPassApiClient;
import com.evtetec.pelretia.facialpass.service.models.BaseResponse;

import org.junit.Test;

import java.io.IOException;
import java.lang.reflect.Proxy;

public class FacialPassManagerImplTest {

    @Test
    public void optOutAnswerOrFailureComesBackOnTheEvent() {
        final BaseResponse answer = new BaseResponse();
        FacialPassManager.OptOutResponseEvent event = manager(answer, null).optOutFacialPass("VID-1");
        assertTrue(event.isSuccess());
        assertSame(answer, event.getPayload());

        IOException offline = new IOException("offline");
        event = manager(null, offline).optOutFacialPass("VID-1");
        assertFalse(event.isSuccess());
        assertNull(event.getPayload());
        assertSame(offline, event.getThrowable());
    }

    /**
     * The proxy client rejects any call other than optOutFacialPass for VID-1 with an
     * AssertionError. Otherwise it throws the given failure if one is set, or returns the given
     * answer. The manager gets null as its second constructor argument.
     */
    private static FacialPassManagerImpl manager(final BaseResponse answer, final IOException failure) {
        FacialPassApiClient client = (FacialPassApiClient) Proxy.newProxyInstance(FacialPassApiClient.class.getClassLoader(),
                new Class<?>[]{FacialPassApiClient.class}, (proxy, method, args) -> {
                    if (!method.getName().equals("optOutFacialPass") || !"VID-1".equals(args[0])) {
                        throw new AssertionError(method.getName());
                    }
                    if (failure != null) {
                        throw failure;
                    }
                    return answer;
                });
        return new FacialPassManagerImpl(client, null);
    }
}
