/*
 * Turns JSON strings into MyPlanCardStatus values for Gson. A lookup table is built once, in the
 * constructor, from each constant's name and from its SerializedName value when present, so both
 * spellings resolve to the same constant. Any string not in the table becomes PAST rather than
 * null.
 */
package com.evtetec.pelretia.myplanlib.models;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.myplanlib.card.MyPlanCardStatus;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.Map;

public class MyPlanCardStatusDeserializer implements JsonDeserializer<MyPlanCardStatus> {

    /**
     * Keys are accepted JSON strings and values are statuses; the constructor fills it and
     * deserialize only reads it.
     */
    private Map<String, MyPlanCardStatus> cardStatusMap;

    public MyPlanCardStatusDeserializer() {
        cardStatusMap = Maps.newHashMap();

        for (MyPlanCardStatus currentStatus : MyPlanCardStatus.values()) {
            try {
                String statusString = currentStatus.name();
                // The plain name is stored first, so a constant stays reachable by name even if
                // the annotation lookup below fails.
                cardStatusMap.put(statusString, currentStatus);

                // Enum constants are public static fields, so reflection can fetch the field to
                // read its annotation.
                Field enumElement = MyPlanCardStatus.class.getField(statusString);
                SerializedName sn = enumElement.getAnnotation(SerializedName.class);

                if (sn != null) {
                    // Adds the annotated spelling as a second key; if a constant FOO is annotated
                    // "foo", both "FOO" and "foo" map to FOO, and a later put with an equal key
                    // replaces the earlier value.
                    cardStatusMap.put(sn.value(), currentStatus);
                }

            } catch (NoSuchFieldException e) {
                DLog.e("Not defined field for MyPlanCardStatus", e);
            }
        }
    }

    @Override
    public MyPlanCardStatus deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Expects a JSON primitive; any other element type fails inside getAsString.
        String jsonStatusString = json.getAsString();
        MyPlanCardStatus status = cardStatusMap.get(jsonStatusString);

        if (status == null) {
            // Unknown or new server values fall back to PAST, so an input like "SOMETHING_NEW"
            // becomes PAST instead of null.
            return MyPlanCardStatus.PAST;
        }

        return status;
    }
}
