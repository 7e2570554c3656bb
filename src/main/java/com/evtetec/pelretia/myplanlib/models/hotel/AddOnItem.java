/*
 * Holds one hotel add-on as a read-only tree: the add-on has a name, an icon and a list of consume
 * entries. Each consume entry has a date and a list of categories, and each category has a list of
 * party-mix name and number pairs. No code in these classes sets a field. Every getter returns the
 * stored reference, so callers share the same lists, and any field never filled reads as null.
 */
package com.evtetec.pelretia.myplanlib.models.hotel;

import java.io.Serializable;
import java.util.List;

/**
 * Class to describe an add on items for the hotel response
 */
public class AddOnItem implements Serializable {

    private String addonName;
    /**
     * Read through getConsumeList rather than a getter named after the field, and null rather than
     * empty when never filled.
     */
    private List<ConsumeItem> clist;
    private String icon;

    public String getAddonName() {
        return addonName;
    }

    public List<ConsumeItem> getConsumeList() {
        return clist;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * helper class for Consume Item
     */
    public class ConsumeItem implements Serializable {
        private String consumeDate;
        private List<CategoryItem> category;

        public String getConsumeDate() {
            return consumeDate;
        }

        public List<CategoryItem> getCategoryList() {
            return category;
        }
    }

    /**
     * helper class for CategoryItem
     */
    public class CategoryItem implements Serializable {

        private String categoryName;
        private List<partyMix> partyMix;

        public String getCategoryName() {
            return categoryName;
        }

        public List<partyMix> getPartyMixList() {
            return partyMix;
        }
    }

    /**
     * helper class for PartyMix
     */
    public class partyMix implements Serializable {

        private String partyMixName;
        private String partyMixNum;

        public String getPartyMixName() {
            return partyMixName;
        }

        public String getPartyMixNum() {
            return partyMixNum;
        }
    }


}
