/*
 * Checks the date deserializer against a Shanghai (UTC+8) clock by wrapping each value in a
 * one-field JSON object, so Gson routes the Date field through it. Offset timestamps, UTC
 * timestamps and offset-free local times must all land on the same instant. Bare dates, blank or
 * null text and malformed text are covered too.
 */
package com.evtetec.pelretia.myplanlib.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.evtetec.pelretia.commons.Time;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyPlanDateDeserializerTest {

    private static class Holder {
        Date date;
    }

    /**
     * The zone matters here: text without an offset is read as Shanghai time.
     */
    private final Time time = new Time(TimeZone.getTimeZone("Asia/Shanghai"), Locale.US);
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Date.class, new MyPlanDateDeserializer(time)).create();

    private Date parse(String value) {
        return gson.fromJson("{\"date\":" + value + "}", Holder.class).date;
    }

    @Test
    public void readsOffsetTimestampsAndParkLocalTimesAndServiceDates() {
        // 2020-05-01T02:00:00Z is 10:00 in Shanghai.
        long tenOClockShanghai = 1588298400000L;
        assertEquals(tenOClockShanghai, parse("\"2020-05-01T10:00:00.000+08:00\"").getTime());
        assertEquals(tenOClockShanghai, parse("\"2020-05-01T02:00:00Z\"").getTime());
        assertEquals(tenOClockShanghai, parse("\"2020-05-01T10:00\"").getTime());
        // A bare date gives local midnight: 10:00 minus 10 hours is 2020-05-01 00:00 in Shanghai,
        // which is 2020-04-30T16:00Z.
        assertEquals(tenOClockShanghai - 10 * 3600_000L, parse("\"2020-05-01\"").getTime());
    }

    @Test
    public void emptyOrNullTextIsNoDate() {
        assertNull(parse("\"\""));
        assertNull(parse("null"));
    }

    @Test
    public void textWithTrailingGarbageOrNoDateAtAllIsRejected() {
        // A valid timestamp with trailing text, free text and an impossible month and day must
        // each raise JsonParseException.
        for (String bad : new String[]{"\"2020-05-01T10:00:00Zjunk\"", "\"tomorrow\"", "\"2020-13-45\""}) {
            try {
                parse(bad);
                fail("parsed " + bad);
            } catch (JsonParseException expected) {
                // expected
            }
        }
    }
}
