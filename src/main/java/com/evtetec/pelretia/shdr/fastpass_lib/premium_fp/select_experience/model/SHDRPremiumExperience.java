/*
 * Models one premium experience from the eligibility response: product and store ids, discount
 * groups, policies, descriptions, price grids, tag groups and an up-sell promotion. Its map-typed
 * fields are built by the custom Gson deserializers registered in the experiences decoder. The
 * static getPolicyDescriptions joins a price grid item's policy id strings to the policy map by
 * comparing each string with each PolicyId constant's @SerializedName value.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.facilityui.model.Promotion;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.EnumMap;
import java.util.List;

public class SHDRPremiumExperience implements Serializable {
	private static final long serialVersionUID = 1L;

	private String productTypeId;
	private String storeId;
	private SHDRPremiumDiscountGroupsMap discountGroups;
	private SHDRPremiumPolicyMap policies;
	private SHDRPremiumDescriptionMap descriptions;
	private SHDRPremiumPriceGridMap priceGrids;
	private List<SHDRPremiumTagGroups> tagGroups;
	@SerializedName("upSellInfo")
	private Promotion promotion;

	public List<SHDRPremiumTagGroups> getTagGroups() {
		return tagGroups;
	}

	public String getStoreId() {
		return storeId;
	}

	public String getProductTypeId() {
		return productTypeId;
	}

	public SHDRPremiumDiscountGroupsMap getDiscountGroups() {
		return discountGroups;
	}

	public SHDRPremiumPriceGridMap getPriceGrids() {
		return priceGrids;
	}

	public SHDRPremiumPolicyMap getPolicies() {
		return policies;
	}


    /**
     * Merges the descriptions of every policy the price grid item references into one map keyed by
     * PolicyId. Because putAll is used, a key that appears in two matched policies keeps the entry
     * from the later one. Each id string is tested against every PolicyId constant, so one string
     * can match several constants if their serialized names differ only in case.
     */
    public static EnumMap<PolicyId, SHDRPremiumDescription> getPolicyDescriptions(
            SHDRPremiumPolicyMap premiumPolicyMap, SHDRPremiumPriceGridItem priceGridItem) {
        EnumMap<PolicyId, SHDRPremiumDescription> descMap = Maps.newEnumMap(PolicyId.class);
        for (String policyIdStr : priceGridItem.getPolicyIds()) {
            for (PolicyId policyId : PolicyId.values()) {
                try {
                    // Match the policy id string against the enum constant's serialized name
                    Field field = PolicyId.class.getField(policyId.toString());
                    SerializedName annotation = field.getAnnotation(SerializedName.class);
                    // A constant without @SerializedName can never match, since its key is never
                    // read.
                    if (annotation != null) {
                        String key = annotation.value();
                        // The comparison ignores case, so an id string that differs from the
                        // serialized name only in letter case still matches.
                        if (key.equalsIgnoreCase(policyIdStr)) {
                            EnumMap<PolicyId, SHDRPremiumDescription> descriptions = premiumPolicyMap.get(policyId).getDescriptions();
                            descMap.putAll(descriptions);
                        }
                    }
                } catch (NoSuchFieldException e) {
                    DLog.e(e, "Failed to get serialized annotation for Policy Id");
                }
            }
        }
        return descMap;
    }

	public Promotion getPromotion() {
		return promotion;
	}

	public SHDRPremiumDescriptionMap getDescriptions() {
		return descriptions;
	}

	public SHDRPremiumDescription getDescription(){
		// Returns the entry stored under DESCRIPTION; getOfferDescription below reads
		// SHORT_DESCRIPTION from the same map.
		SHDRPremiumDescription description = descriptions.get(DescriptionId.DESCRIPTION);
		return description;
	}

	public SHDRPremiumDescription getOfferDescription(){
		SHDRPremiumDescription description = descriptions.get(DescriptionId.SHORT_DESCRIPTION);
		return description;
	}
}
