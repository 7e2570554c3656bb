/*
 * Holds a policy's id, group and name, plus a list of descriptions. Only the first description is
 * exposed.
 */
package com.evtetec.pelretia.facility.dto;

import java.util.List;

public class PolicyDTO {

    private String id;
    private String group;
    private String name;
    private List<PolicyDescriptionDTO> descriptions;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getGroup() {
        return group;
    }

    /**
     * Returns null when descriptions is null or empty; otherwise returns the first entry's type.
     */
    public String getType() {
        return descriptions != null && !descriptions.isEmpty() ?
                descriptions.get(0).getType() : null;
    }

    public String getText() {
        return descriptions != null && !descriptions.isEmpty() ?
                descriptions.get(0).getText() : null;
    }

    public static final class PolicyDescriptionDTO {

        private String type;
        private String text;

        public String getType() {
            return type;
        }

        public String getText() {
            return text;
        }

    }

}
