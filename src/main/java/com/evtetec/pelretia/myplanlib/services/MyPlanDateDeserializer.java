package com.evtetec.pelretia.myplanlib.services;

import com.evtetec.pelretia.commons.Time;
import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Gson adapter for the dates of the My Plan services: a timestamp with or without seconds,
 * milliseconds and zone offset, or a plain service date such as "2020-05-01". Text without an
 * offset is read in the park's time zone, through the formatters of {@link Time}. An empty string
 * reads as no date.
 */
public class MyPlanDateDeserializer implements JsonDeserializer<Date> {

    private static final String[] TIMESTAMP_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"};

    private final Time time;

    public MyPlanDateDeserializer(Time time) {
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
            throw new JsonParseException(new ParseException("Unparseable date: " + text, 0));
        }
        return date;
    }

    /**
     * The whole text has to match the pattern; a pattern that reads only a leading part of it does
     * not count.
     */
    private static Date parseWhole(SimpleDateFormat format, String text) {
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return date != null && position.getIndex() == text.length() ? date : null;
    }
}
