package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.pelretia.commons.Time;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Reads the party service's date strings: a timestamp with or without milliseconds and zone
 * offset, or a plain service date. Text without an offset is read in the park's time zone.
 */
public class DateDeserializer implements JsonDeserializer<Date> {

    private static final String[] TIMESTAMP_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss"};

    private final Time time;

    public DateDeserializer(Time time) {
        this.time = time;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String text = json.getAsString();
        for (String pattern : TIMESTAMP_PATTERNS) {
            Date date = parse(time.createFormatter(pattern), text);
            if (date != null) {
                return date;
            }
        }
        Date date = parse(time.getServiceDateFormatter(), text);
        if (date == null) {
            throw new JsonParseException("Unparseable date: " + text);
        }
        return date;
    }

    private static Date parse(SimpleDateFormat format, String text) {
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
