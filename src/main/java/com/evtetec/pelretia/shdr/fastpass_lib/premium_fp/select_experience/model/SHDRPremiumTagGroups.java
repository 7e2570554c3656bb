/*
 * Describes one tag group as read from JSON: an id, a colour, a display order and a nested name
 * whose text is reached through two inner classes. `getNameText` flattens that nesting and returns
 * an empty string when any level is missing, so callers don't need their own null checks.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import java.io.Serializable;

public class SHDRPremiumTagGroups implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private Names names;
    private String color;
    /**
     * Stays at this large default unless the data supplies an order, so a tag without an order
     * compares after any tag with a smaller order value.
     */
    private int displayOrder = Integer.MAX_VALUE - 2;

    public String getId() {
        return id;
    }

    /**
     * Returns "" when `names` or `tagName` is absent. When both are present, it returns the text
     * as stored, which can still be null.
     */
    public String getNameText() {
        if (names == null || names.getTagName() == null) {
            return "";
        }
        return names.getTagName().getText();
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public String getColor() {
        return color;
    }

    class Names implements Serializable {
        private static final long serialVersionUID = 1L;
        private TagName tagName;

        public TagName getTagName() {
            return tagName;
        }
    }

    class TagName implements Serializable {
        private static final long serialVersionUID = 1L;
        private String text;

        public String getText() {
            return text;
        }
    }
}
