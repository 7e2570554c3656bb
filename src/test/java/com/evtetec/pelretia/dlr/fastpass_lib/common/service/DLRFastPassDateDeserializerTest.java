/*
 * Parses JSON strings into Dates through Gson, with DLRFastPassDateDeserializer bound to a park
 * clock in the Asia/Shanghai zone. It checks which text forms give the same instant and which are
 * rejected.
 */
package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evtetec.pelretia.commons.Time;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

public class DLRFastPassDateDeserializerTest {

    private final Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai"));
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new DLRFastPassDateDeserializer(time))
            .create();

    @Test
    public void offerTimesWithoutAnOffsetAreTheParksClock() throws Exception {
        Date tenThirty = time.createFormatter("yyyy-MM-dd HH:mm").parse("2026-05-01 10:30");

        assertEquals(tenThirty, read("2026-05-01T10:30:00"));
        assertEquals(tenThirty, read("2026-05-01T10:30"));
        assertEquals(tenThirty, read("2026-05-01 10:30:00"));
        assertEquals(tenThirty, read("2026-05-01T10:30:00.000"));
        // Z means UTC: 02:30 plus eight hours is 10:30 on the park clock.
        assertEquals(tenThirty, read("2026-05-01T02:30:00Z"));
        assertEquals(tenThirty, read("2026-05-01T10:30:00.000+08:00"));
        // A date alone becomes the start of that day as the service date formatter parses it.
        assertEquals(time.getServiceDateFormatter().parse("2026-05-01"), read("2026-05-01"));
    }

    @Test
    public void emptyOrNullIsNoDateAndAnythingElseIsRefused() {
        assertNull(read(""));
        assertNull(gson.fromJson("{\"date\":null}", Holder.class).date);
        // Hour-only, time-only, month 13 and free text all throw JsonParseException, so an
        // out-of-range month is not rolled over.
        for (String text : new String[]{"2026-05-01T10", "10:30", "2026-13-01", "soon"}) {
            try {
                read(text);
                fail(text);
            } catch (JsonParseException expected) {
                // refused
            }
        }
    }

    private Date read(String text) {
        // The text is spliced into the JSON unescaped, so it must not contain quotes.
        return gson.fromJson("{\"date\":\"" + text + "\"}", Holder.class).date;
    }

    private static class Holder {
        Date date;
    }
}
