/*
 * Holds one priced entry of a premium price grid: the facility it belongs to, its SKU, pricing,
 * sale and availability window, policy ids, show times and the child facilities when the entry is
 * a bundle. The fields are filled from JSON. The `entSets` key is mapped onto `entShowTimes` by
 * its Gson annotation. The getters only return the stored values, except for `isBundle`, which
 * derives bundle status from the SKU text.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.evtetec.pelretia.facilityui.model.Description;
import com.evtetec.pelretia.shdr.fastpass_lib.common.model.Pricing;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SHDRPremiumPriceGridItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String facilityId;

    private PremiumDisplayNameMap names;

    private Pricing pricing;

    private String sku;

    private boolean sellable;

    private List<String> policyIds;

    /**
     * Primitive fields such as this one and `availableCount` stay at 0 (and `sellable` at false)
     * when the JSON omits them.
     */
    private int numDays;

    private String dpaType;

    private int availableCount;

    private String availableStartDateTime;

    private String availableEndDateTime;

    /**
     * The JSON key is `entSets`, so renaming this field without keeping the annotation would stop
     * the show times from being read.
     */
    @SerializedName("entSets")
    private List<SHDRPremiumShowTime> entShowTimes;

    private List<BundleBindingFacility> facilities;

    private Description descriptions;

    public Pricing getPricing() {
        return pricing;
    }

    public String getSku() {
        return sku;
    }

    public boolean isSellable() {
        return sellable;
    }

    public String getFacilityId() {
        return facilityId;
    }

    public List<String> getPolicyIds() {
        return policyIds;
    }

    public int getNumDays() {
        return numDays;
    }

    public PremiumDisplayNameMap getNames() {
        return names;
    }

    public int getAvailableCount() {
        return availableCount;
    }

    /**
     * A case-sensitive substring test on the SKU. For example, "X-BUND-2" gives true, "x-bund-2"
     * gives false, and a null SKU gives false.
     */
    public boolean isBundle() {
        return sku != null && sku.contains("BUND");
    }

    /**
     * Returns the `facilities` field, which lists the child facilities of a bundle entry.
     */
    public List<BundleBindingFacility> getBundleBindingFacilities() {
        return facilities;
    }

    public String getDpaType() {
        return dpaType;
    }

    public String getAvailableStartDateTime() {
        return availableStartDateTime;
    }

    public String getAvailableEndDateTime() {
        return availableEndDateTime;
    }

    public List<SHDRPremiumShowTime> getEntShowTimes() {
        return entShowTimes;
    }

    public Description getDescriptions() {
        return descriptions;
    }
}
