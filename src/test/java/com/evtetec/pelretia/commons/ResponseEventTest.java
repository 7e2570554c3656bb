/*
 * Checks ResponseEvent's success rules through StringEvent, a subclass that only fixes the payload
 * type to String: nothing set, a payload set, a false flag, and an exception set after a payload.
 */
package com.evtetec.pelretia.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

public class ResponseEventTest {

    private static class StringEvent extends ResponseEvent<String> {
    }

    @Test
    public void untouchedEventIsNotASuccess() {
        // A new event with nothing set does not count as a success.
        assertFalse(new StringEvent().isSuccess());
    }

    @Test
    public void resultCarriesThePayload() {
        StringEvent event = new StringEvent();
        event.setResult("payload");
        assertTrue(event.isSuccess());
        assertEquals("payload", event.getPayload());
        assertNull(event.getException());
    }

    @Test
    public void failureFlagAndExceptionMarkTheEventFailed() {
        StringEvent flagged = new StringEvent();
        // The boolean setResult marks failure and leaves the payload null.
        flagged.setResult(false);
        assertFalse(flagged.isSuccess());
        assertNull(flagged.getPayload());

        StringEvent failed = new StringEvent();
        IOException cause = new IOException("offline");
        failed.setResult("stale");
        // Setting an exception after a payload still makes the event a failure; the stale payload
        // doesn't count.
        failed.setException(cause);
        assertFalse(failed.isSuccess());
        assertSame(cause, failed.getException());
    }
}
