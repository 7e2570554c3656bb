/*
 * Holds display names keyed by string, each with an HTML and a plain-text form. deserializeNames
 * builds the map from a JSON object's members, and callers fetch a name by key and pick a form
 * with DisplayName.getString.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product;

import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DisplayNameMap implements Serializable {

    public static class DisplayName implements Serializable {
        private static final long serialVersionUID = 1L;
        private String html;
        private String text;

        /**
         * Null text reads as empty and surrounding whitespace is trimmed, so " Park " gives
         * "Park".
         */
        public String getPlainText() {
            return Strings.nullToEmpty(text).trim();
        }

        public String getHtmlText() {
            return Strings.nullToEmpty(html).trim();
        }

        /**
         * A null name, which getName returns for an unknown key, yields ""; any type other than
         * HTML, null included, gives plain text.
         */
        public static String getString(DisplayName displayName, Type type) {
            if (displayName != null) {
                return type == Type.HTML ? displayName.getHtmlText() : displayName.getPlainText();
            }
            return "";
        }
    }

    public enum Type {
        PLAIN_TEXT, HTML
    }

    private static final long serialVersionUID = 1L;
    private final HashMap<String, DisplayName> map;

    /**
     * Keeps the caller's map itself, so later changes to that map show through getName.
     */
    public DisplayNameMap(HashMap<String, DisplayName> map) {
        this.map = map;
    }

    public DisplayName getName(String displayNameKey) {
        return map.get(displayNameKey);
    }

    public static DisplayNameMap deserializeNames(JsonObject namesObject, JsonDeserializationContext context) {
        HashMap<String, DisplayName> names = Maps.newHashMap();
        Set<Map.Entry<String, JsonElement>> entries = namesObject.entrySet();
        for (Map.Entry<String, JsonElement> entry : entries) {
            // Each JSON member name becomes the key for its deserialized DisplayName.
            DisplayName name = context.deserialize(entry.getValue(), DisplayName.class);
            names.put(entry.getKey(), name);
        }
        return new DisplayNameMap(names);
    }

}
