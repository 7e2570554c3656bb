/*
 * Turns a JSON object keyed by discount-group name into an enum-keyed map of discount lists. The
 * deserializer first reads the whole object as a plain string-keyed map of lists, then copies over
 * only the entries whose key equals the value of a SupportedDiscountGroups constant. Any group
 * name the enum does not list is dropped without error.
 */
package com.evtetec.pelretia.shdr.fastpass_lib.premium_fp.select_experience.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SHDRPremiumDiscountGroupsMap extends EnumMap<SHDRPremiumDiscountGroupsMap.SupportedDiscountGroups, List<SHDRPremiumDiscount>> {
	
	/**
	 * EnumMap needs the enum class at construction to size its storage, so callers pass
	 * SupportedDiscountGroups.class.
	 */
	public SHDRPremiumDiscountGroupsMap(Class<SupportedDiscountGroups> keyType) {
		super(keyType);
	}
	
	public enum SupportedDiscountGroups {
		STD_GST("STD_GST"); // only supported discount group

		/**
		 * Must equal the JSON object key exactly for the deserializer to pick this constant.
		 */
		private String value;

		private SupportedDiscountGroups(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
	
	public static class SHDRPremiumDiscountGroupsMapDeserializer implements
			JsonDeserializer<SHDRPremiumDiscountGroupsMap> {
		@Override
		public SHDRPremiumDiscountGroupsMap deserialize(JsonElement json, Type typeOfT,
				JsonDeserializationContext context) throws JsonParseException {
			SHDRPremiumDiscountGroupsMap map = new SHDRPremiumDiscountGroupsMap(
					SupportedDiscountGroups.class);
			// The context builds each list element as SHDRPremiumDiscount, so the discounts come
			// out fully typed before filtering.
			Map<String, List<SHDRPremiumDiscount>> rawMap = context
					.deserialize(
							json,
							new TypeToken<Map<String, List<SHDRPremiumDiscount>>>() {}
									.getType());
			for (Map.Entry<String, List<SHDRPremiumDiscount>> entry : rawMap
					.entrySet()) {
				String key = entry.getKey();
				// Keys are matched exactly and case-sensitively: for input with keys "STD_GST" and
				// "OTHER", only the STD_GST list is kept and OTHER is skipped.
				for (SupportedDiscountGroups groups : SupportedDiscountGroups
						.values()) {
					if (groups.getValue().equals(key)) {
						map.put(groups, entry.getValue());
					}
				}
			}
			return map;
		}
	}


}
