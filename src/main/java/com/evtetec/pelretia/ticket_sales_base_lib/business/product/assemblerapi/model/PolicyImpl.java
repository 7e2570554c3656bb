/*
 * Turns one policy object from the assembler JSON into an immutable value, using the Gson
 * deserializer that getDeserializer() returns, since the constructor is private. The deserializer
 * requires an id and maps the group and subgroup names through PolicyGroup lookups. It keeps a
 * description only when its key is recognised and its value carries a text. Identity rests on the
 * id alone, so two policies with the same id but different texts are equal.
 */
package com.evtetec.pelretia.ticket_sales_base_lib.business.product.assemblerapi.model;

import com.evtetec.pelretia.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.Policy;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.Map;

/**
 * A ticket policy of the assembler response. The JSON form is
 * {"id": "...", "group": "guest-policy", "subgroup": "...", "descriptions": {"terms-of-use-description":
 * {"text": "..."}}}; descriptions with an unknown key are left out.
 */
public final class PolicyImpl implements Policy, Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final PolicyGroup group;
    private final PolicyGroup.PolicySubGroup subGroup;
    /**
     * Keyed by enum, so iteration follows the order of the key constants, not the JSON order. The
     * map may be empty, but the deserializer never passes null.
     */
    private final EnumMap<PolicyGroup.PolicyDescriptionKey, String> descriptions;

    private PolicyImpl(String id, PolicyGroup group, PolicyGroup.PolicySubGroup subGroup,
                       EnumMap<PolicyGroup.PolicyDescriptionKey, String> descriptions) {
        this.id = id;
        this.group = group;
        this.subGroup = subGroup;
        this.descriptions = descriptions;
    }

    /**
     * Null when the service sent a group this app does not know.
     */
    @Override
    public PolicyGroup getGroup() {
        return group;
    }

    @Override
    public PolicyGroup.PolicySubGroup getSubGroup() {
        return subGroup;
    }

    @Override
    public Map<PolicyGroup.PolicyDescriptionKey, String> getPolicyDescriptionMap() {
        // Returns a fresh immutable copy on each call, so callers cannot change the stored
        // descriptions.
        return ImmutableMap.copyOf(descriptions);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only the id, which matches hashCode, so a set or a map key treats policies
        // with the same id as one entry.
        return obj instanceof PolicyImpl && Objects.equal(id, ((PolicyImpl) obj).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

    /**
     * Returned as Object, which is the form GsonBuilder.registerTypeAdapter accepts; it is meant
     * to be registered for PolicyImpl.
     */
    public static Object getDeserializer() {
        return new JsonDeserializer<PolicyImpl>() {
            @Override
            public PolicyImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                JsonObject jsonObject = json.getAsJsonObject();
                JsonElement idElement = jsonObject.get("id");
                // A missing id or a JSON null id aborts the whole parse, since equality and
                // hashing depend on the id.
                if (idElement == null || idElement.isJsonNull()) {
                    throw new JsonParseException("Policy without id: " + json);
                }
                // An absent group or subgroup passes null to findByName; the policy is still
                // built, whatever the lookup returns.
                PolicyGroup group = PolicyGroup.findByName(getString(jsonObject, "group"));
                PolicyGroup.PolicySubGroup subGroup = PolicyGroup.PolicySubGroup.findByName(getString(jsonObject, "subgroup"));

                EnumMap<PolicyGroup.PolicyDescriptionKey, String> descriptions = Maps.newEnumMap(PolicyGroup.PolicyDescriptionKey.class);
                JsonElement descriptionsElement = jsonObject.get("descriptions");
                if (descriptionsElement != null && descriptionsElement.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : descriptionsElement.getAsJsonObject().entrySet()) {
                        PolicyGroup.PolicyDescriptionKey key = PolicyGroup.PolicyDescriptionKey.findByName(entry.getKey());
                        // A value that is not an object, or an object without text, gives null and
                        // the entry is skipped. For example, {"terms-of-use-description": "plain"}
                        // adds nothing.
                        String text = entry.getValue().isJsonObject() ? getString(entry.getValue().getAsJsonObject(), "text") : null;
                        if (key != null && text != null) {
                            descriptions.put(key, text);
                        }
                    }
                }
                return new PolicyImpl(idElement.getAsString(), group, subGroup, descriptions);
            }

            private String getString(JsonObject jsonObject, String key) {
                JsonElement element = jsonObject.get(key);
                // Returns null for a missing key or a JSON null; otherwise it returns the
                // element's string form through getAsString.
                return element == null || element.isJsonNull() ? null : element.getAsString();
            }
        };
    }
}
