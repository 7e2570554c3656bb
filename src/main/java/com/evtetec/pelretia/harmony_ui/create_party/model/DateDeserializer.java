package com.evtetec.pelretia.harmony_ui.create_party.model;

import com.evtetec.pelretia.commons.Time;

/**
 * Reads the party service's date strings:
 * {@link com.evtetec.pelretia.service.deserializer.DateDeserializer} under this package's name.
 */
public class DateDeserializer extends com.evtetec.pelretia.service.deserializer.DateDeserializer {

    public DateDeserializer(Time time) {
        super(time);
    }
}
