/*
 * Nests the form in four levels: SpecialRequest holds a SpecialRequestForm, which holds two
 * SpecialRequestOptions groups, each a list of SpecialRequestOption. Only the selected flag can
 * change after filling, so the getters hand out the live objects for callers to tick.
 */
package com.evtetec.pelretia.service.model.dining;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The special-request form of a dining order item: allergy and accessibility options the guest
 * can tick.
 */
public class SpecialRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private SpecialRequestForm form;

    public SpecialRequestForm getForm() {
        return form;
    }

    public static class SpecialRequestForm implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Either group may be null when not filled, unlike the options list inside it, which
         * starts empty.
         */
        private SpecialRequestOptions allergies;
        private SpecialRequestOptions accessibilityRequests;

        public SpecialRequestOptions getAllergies() {
            return allergies;
        }

        public SpecialRequestOptions getAccessibilityRequests() {
            return accessibilityRequests;
        }
    }

    public static class SpecialRequestOptions implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Starts as an empty list so iteration needs no null check, unless filling replaces it.
         */
        private List<SpecialRequestOption> options = new ArrayList<>();

        public List<SpecialRequestOption> getOptions() {
            return options;
        }
    }

    /**
     * One option: the text shown, the value sent when it is selected, and whether it is.
     */
    public static class SpecialRequestOption implements Serializable {

        private static final long serialVersionUID = 1L;

        private String text;
        private String value;
        private boolean selected;

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        /**
         * Changes the option in place, so every holder of the same form sees the new state.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
