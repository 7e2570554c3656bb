package com.evtetec.pelretia.dlr.fastpass_lib.common.service;

import com.evtetec.pelretia.commons.Time;
import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson adapter for the dates of the offer and booking services. Offer times come as timestamps,
 * with or without seconds, milliseconds and zone offset, and with a 'T' or a space between date and
 * time; a plain service date such as "2019-05-01" is read as that day's midnight. Text without an
 * offset is the park's wall clock, read in the park's time zone through {@link Time}. An empty
 * string or JSON null reads as no date.
 */
public class DLRFastPassDateDeserializer implements JsonDeserializer<Date> {

    private static final String[] TIMESTAMP_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm"};

    private final Time time;

    public DLRFastPassDateDeserializer(Time time) {
        this.time = time;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        String text = json.getAsString().trim();
        if (Strings.isNullOrEmpty(text)) {
            return null;
        }
        for (String pattern : TIMESTAMP_PATTERNS) {
            Date date = parseWhole(time.createFormatter(pattern), text);
            if (date != null) {
                return date;
            }
        }
        Date date = parseWhole(time.getServiceDateFormatter(), text);
        if (date == null) {
            throw new JsonParseException("Unparseable offer date: " + text);
        }
        return date;
    }

    /**
     * Only a pattern that reads the whole text counts, so "2019-05-01T10:30" is not taken as the
     * bare date "2019-05-01".
     */
    private static Date parseWhole(SimpleDateFormat format, String text) {
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return date != null && position.getIndex() == text.length() ? date : null;
    }
}
