/*
 * Checks DateDeserializer through a Gson instance that uses it for every Date. Each test turns a
 * JSON string into epoch millis and compares it with an equivalent UTC instant.
 */
package com.evtetec.pelretia.service.deserializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.evtetec.pelretia.commons.Time;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.util.Date;
import java.util.TimeZone;

public class DateDeserializerTest {

  /**
   * Time is fixed to Asia/Shanghai, so values without an offset are read at +08:00 whatever the
   * JVM default zone is.
   */
  private final Gson gson = new GsonBuilder()
      .registerTypeAdapter(Date.class, new DateDeserializer(new Time(TimeZone.getTimeZone("Asia/Shanghai"))))
      .create();

  private long millis(String json) {
    return gson.fromJson(json, Date.class).getTime();
  }

  @Test
  public void timestampsWithoutOffsetAreParkTime() {
    // 09:00 in Shanghai is 01:00 UTC.
    assertEquals(millis("\"2018-05-01T01:00:00Z\""), millis("\"2018-05-01T09:00:00\""));
    // An explicit +08:00 offset with milliseconds gives the same instant as the offset-less form.
    assertEquals(millis("\"2018-05-01T01:00:00Z\""), millis("\"2018-05-01T09:00:00.000+08:00\""));
  }

  @Test
  public void plainDatesAreParkMidnight() {
    // A date alone is midnight in Shanghai, which is 16:00 UTC on the previous day.
    assertEquals(millis("\"2018-04-30T16:00:00Z\""), millis("\"2018-05-01\""));
  }

  @Test
  public void otherTextIsRejected() {
    try {
      // "May 1" matches none of the accepted forms.
      millis("\"May 1\"");
      fail();
    } catch (JsonParseException expected) {
      // The exception message is "Unparseable date: " followed by the raw text.
      assertEquals("Unparseable date: May 1", expected.getMessage());
    }
  }
}
