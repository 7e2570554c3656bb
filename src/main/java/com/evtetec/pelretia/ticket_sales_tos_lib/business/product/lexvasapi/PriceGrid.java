/*
 * Holds the price of one ticket variant (day count, age group, add-ons) together with its sku,
 * display names, and policy and delivery option ids, parsed from JSON. The deserializer from
 * getDeserializer fills a mutable Builder field by field, and the private constructor copies it
 * into immutable fields and collections. Missing required values or an unknown add-on abort
 * parsing with JsonParseException, which PriceGridItem catches for each grid element.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi;

import com.evtetec.pelretia.ticket_sales_base_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_base_lib.utils.JsonUtils;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public final class PriceGrid implements Serializable {

	private static final long serialVersionUID = 1L;

	private final int numDays;
	private final AgeGroup ageGroup;
	private final ImmutableSet<AddOnOption> addOns;

	private final Pricing pricing;

	private final String productInstanceId;
	private final String sku;
	private final DisplayNameMap names;

	private final ImmutableList<String> policyIds;

	private final ImmutableList<String> deliveryOptionIds;

	private final Optional<Integer> resourceId;
	private final Optional<Integer> eventId;

	/**
	 * The builder's lists are copied into ImmutableSet and ImmutableList, so later changes to them
	 * do not reach the grid. Duplicate add-ons collapse into a single set entry. The deserializer
	 * always assigns fresh lists before this constructor runs, so copyOf never gets null from that
	 * path.
	 */
	private PriceGrid(Builder builder) {
		this.numDays = builder.numDays;
		this.ageGroup = builder.ageGroup;
		this.addOns = ImmutableSet.copyOf(builder.addOns);
		this.pricing = builder.pricing;

		this.productInstanceId = builder.productInstanceId;
		this.sku = builder.sku;
		this.names = builder.names;
		this.policyIds = ImmutableList.copyOf(builder.policyIds);
		this.deliveryOptionIds = ImmutableList.copyOf(builder.deliveryOptionIds);
		this.resourceId = builder.resourceId;
		this.eventId = builder.eventId;
	}

	public int getNumDays() {
		return numDays;
	}

	public AgeGroup getAgeGroup() {
		return ageGroup;
	}

	public ImmutableSet<AddOnOption> getAddOnOptions() {
		return addOns;
	}

	public Pricing getPricing() {
		return pricing;
	}

	public String getProductInstanceId() {
		return productInstanceId;
	}

	public String getSku() {
		return sku;
	}

	public DisplayNameMap getDisplayNames() {
		return names;
	}

	public ImmutableList<String> getPolicyIds() {
		return this.policyIds;
	}

	/**
	 * Returns a Gson JsonDeserializer for PriceGrid, typed as Object.
	 */
	public static Object getDeserializer() {
		return new JsonDeserializer<PriceGrid>() {

			@Override
			public PriceGrid deserialize(JsonElement element, Type type, JsonDeserializationContext context)
					throws JsonParseException {

				JsonObject json = element.getAsJsonObject();
				Builder builder = new Builder();
				builder.numDays = json.get("numDays").getAsInt();
				// The age group is looked up from its category string; a null result is rejected
				// by the check below.
				builder.ageGroup = AgeGroup.findByCategory(json.get("ageGroup").getAsString());
				deserializeAddOns(builder, json);
				deserializePricingData(builder, json.get("pricing").getAsJsonObject(), context);
				builder.productInstanceId = json.get("productInstanceId").getAsString();
				builder.sku = json.get("sku").getAsString();
				// Rejects a grid with no age group or with a null or empty sku. Names, policies,
				// delivery options and the optional ids are read only after this check passes.
				if (builder.numDays == null || builder.ageGroup == null || Strings.isNullOrEmpty(builder.sku)) {
					throw new JsonParseException(String.format(
							"We can not process ticket. Received builder.numDays[%s], builder.ageGroup[%s], builder.sku[%s]",
							builder.numDays, builder.ageGroup, builder.sku));
				}
				builder.names = DisplayNameMap.deserializeNames(json.get("names").getAsJsonObject(), context);

				deserializePolicyIds(builder, json);
				deserializeDeliveryOptionIds(builder, json);

				JsonElement resourceIdJson = json.get("resourceId");
				// resourceId and eventId are optional. A missing key gives Optional.absent(); a
				// present key is read as an int.
				builder.resourceId = resourceIdJson != null ? Optional.fromNullable(resourceIdJson.getAsInt()) : Optional
						.<Integer> absent();
				JsonElement eventIdJson = json.get("eventId");

				builder.eventId = eventIdJson != null ? Optional.fromNullable(eventIdJson.getAsInt()) : Optional.<Integer> absent();
				return new PriceGrid(builder);
			}

			// Every listed id must map to a known AddOnOption, and a single unknown id fails the
			// whole grid. A missing or non-array addOns value leaves the list empty, so that
			// grid's key holds the empty add-on set.
			private void deserializeAddOns(Builder builder, JsonObject json) {
				builder.addOns = Lists.newArrayList();
				if (JsonUtils.existsAndIsAnArray(json, "addOns")) {
					JsonArray arr = json.getAsJsonArray("addOns");
					for (JsonElement element : arr) {
						String addOnId = element.getAsString();
						AddOnOption addOnOption = AddOnOption.findById(addOnId);
						if (addOnOption == null) {
							throw new JsonParseException("Unknown addOn: " + addOnId);
						}
						builder.addOns.add(addOnOption);
					}
				}
			}

			// A missing or non-array value gives an empty list. Ids keep their JSON order, and
			// duplicates are kept.
			private void deserializeDeliveryOptionIds(Builder builder, JsonObject json) {
				builder.deliveryOptionIds = Lists.newArrayList();
				if (JsonUtils.existsAndIsAnArray(json, "deliveryOptionIds")) {
					JsonArray arr = json.getAsJsonArray("deliveryOptionIds");
					for (JsonElement element : arr) {
						String deliveryOptionId = element.getAsString();
						builder.deliveryOptionIds.add(deliveryOptionId);
					}
				}
			}

			// Same rule as delivery options: a missing or non-array value gives an empty list, and
			// order and duplicates are kept.
			private void deserializePolicyIds(Builder builder, JsonObject json) {
				builder.policyIds = Lists.newArrayList();
				if (JsonUtils.existsAndIsAnArray(json, "policyIds")) {
					JsonArray arr = json.getAsJsonArray("policyIds");
					for (JsonElement element : arr) {
						String policyId = element.getAsString();
						builder.policyIds.add(policyId);
					}
				}
			}

			// Pricing is parsed by Pricing's own deserializer with the same context, so its rules
			// and failures apply unchanged.
			private void deserializePricingData(Builder builder, JsonObject pricing, JsonDeserializationContext context) {
				builder.pricing = (new Pricing.PricingDeserializer()).deserialize(pricing, Pricing.class, context);
			}
		};
	}

	/**
	 * Scratch state used only inside the deserializer; numDays is boxed here while the grid stores
	 * a primitive int.
	 */
	private static final class Builder {
		private Integer numDays;
		private AgeGroup ageGroup;
		private List<AddOnOption> addOns;
		private Pricing pricing;
		private String productInstanceId;
		private String sku;
		private DisplayNameMap names;
		private List<String> policyIds;
		private List<String> deliveryOptionIds;
		private Optional<Integer> resourceId;
		private Optional<Integer> eventId;
	}

}
