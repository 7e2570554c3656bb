/*
 * Builds immutable price entries from JSON. A Gson deserializer from getDeserializer reads one
 * object field by field into a private Builder, checks the mandatory fields and passes the Builder
 * to the private constructor. That constructor copies the add-on, policy and delivery-option lists
 * into Guava immutable collections. Helper methods fill those lists, each starting from an empty
 * list. Pricing parsing is delegated to Pricing.PricingDeserializer and display names to
 * DisplayNameMap.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi;

import com.evtetec.pelretia.ticket_sales_lib.business.Pricing;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AddOnOption;
import com.evtetec.pelretia.ticket_sales_lib.business.product.AgeGroup;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DisplayNameMap;
import com.evtetec.pelretia.ticket_sales_lib.utils.JsonUtils;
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

/**
 * This class represents the price for a combination of {@link AgeGroup}, number of consecutive days and
 * {@link AddOnOption}s.
 * 
 */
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
   * Only the deserializer creates instances, and it must already have set addOns, policyIds and
   * deliveryOptionIds to lists, because Guava's copyOf rejects a null collection or null elements.
   * Copying add-ons into a set collapses repeats, so an id listed twice ends up as one entry.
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
    return policyIds;
  }

  /**
   * Mutable holder that the deserializer fills in place. numDays is a boxed Integer; the
   * constructor unboxes it, so it must be set before construction.
   */
  @SuppressWarnings("unused")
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

  /**
   * Returned as Object, which Gson's registerTypeAdapter accepts. Each call creates a fresh
   * deserializer with no shared state.
   */
  public static Object getDeserializer() {
    return new JsonDeserializer<PriceGrid>() {

      @Override
      public PriceGrid deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {
        JsonObject rootObject = json.getAsJsonObject(); // PriceGrid object
        Builder builder = new Builder();
        // Keys read as get(...).getAs... must be present, because get returns null for a missing
        // key and the call then throws NullPointerException.
        builder.numDays = rootObject.get("numDays").getAsInt();
        // If findByCategory yields null, the mandatory-field check below rejects the grid with
        // JsonParseException.
        builder.ageGroup = AgeGroup.findByCategory(rootObject.get("ageGroup").getAsString());
        // Add-ons are resolved before the mandatory check, so one unknown add-on id rejects the
        // grid even when every other field is valid.
        deserializeAddOns(builder, rootObject);
        deserializePricingData(builder, rootObject.get("pricing").getAsJsonObject(), context);
        builder.productInstanceId = rootObject.get("productInstanceId").getAsString();
        builder.sku = rootObject.get("sku").getAsString();
        // An empty sku string fails here just as a null one does.
        if (builder.numDays == null || builder.ageGroup == null
            || Strings.isNullOrEmpty(builder.sku)) { /* only mandatory fields, rest may be empty */
          throw new JsonParseException(String.format(
              "We can not process ticket. Received builder.numDays[%s], builder.ageGroup[%s], builder.sku[%s]",
              builder.numDays, builder.ageGroup, builder.sku));
        }
        // Unlike the id lists, "names" is required here: a missing key throws
        // NullPointerException, and a non-object value makes getAsJsonObject throw
        // IllegalStateException.
        builder.names = DisplayNameMap.deserializeNames(rootObject.get("names").getAsJsonObject(), context);
        deserializePolicyIds(builder, rootObject);
        deserializeDeliveryOptionIds(builder, rootObject);

        JsonElement resourceIdElement = rootObject.get("resourceId");
        // Only a missing key gives absent, because getAsInt returns a primitive and fromNullable
        // then always wraps a value. A JSON null is a JsonNull element, not a Java null, so
        // getAsInt is called on it and throws.
        builder.resourceId = resourceIdElement != null ? Optional.fromNullable(resourceIdElement.getAsInt()) : Optional
            .<Integer> absent();
        JsonElement eventIdElement = rootObject.get("eventId");
        builder.eventId = eventIdElement != null ? Optional.fromNullable(eventIdElement.getAsInt()) : Optional
            .<Integer> absent();
        return new PriceGrid(builder);
      }

      // Each id string must resolve through AddOnOption.findById. A single unresolvable id aborts
      // the whole grid, with that id in the exception message, whereas policy and delivery ids are
      // copied unchecked.
      private void deserializeAddOns(Builder builder, JsonObject rootObject) {
        builder.addOns = Lists.newArrayList();
        // When this check fails, the list stays empty rather than null, which the constructor's
        // copy relies on.
        if (JsonUtils.existsAndIsAnArray(rootObject, "addOns")) {
          JsonArray idArray = rootObject.getAsJsonArray("addOns");
          for (JsonElement id : idArray) {
            String addOnsOptionsId = id.getAsString();
            AddOnOption addOn = AddOnOption.findById(addOnsOptionsId);
            if (addOn == null) {
              throw new JsonParseException("Unknown addOn: " + addOnsOptionsId);
            }
            builder.addOns.add(addOn);
          }
        }
      }

      // Ids are kept as plain strings in array order, repeats included. An element that
      // getAsString cannot convert makes the parse throw.
      private void deserializeDeliveryOptionIds(Builder builder, JsonObject rootObject) {
        builder.deliveryOptionIds = Lists.newArrayList();
        if (JsonUtils.existsAndIsAnArray(rootObject, "deliveryOptionIds")) {
          JsonArray idArray = rootObject.getAsJsonArray("deliveryOptionIds");
          for (JsonElement id : idArray) {
            String deliveryOptionId = id.getAsString();
            builder.deliveryOptionIds.add(deliveryOptionId);
          }
        }
      }

      // Same pattern as the delivery option ids: array order and repeats are kept, and no lookup
      // is done.
      private void deserializePolicyIds(Builder builder, JsonObject rootObject) {
        builder.policyIds = Lists.newArrayList();
        if (JsonUtils.existsAndIsAnArray(rootObject, "policyIds")) {
          JsonArray idArray = rootObject.getAsJsonArray("policyIds");
          for (JsonElement id : idArray) {
            String policyId = id.getAsString();
            builder.policyIds.add(policyId);
          }
        }
      }

      // Calling a new Pricing.PricingDeserializer directly, instead of context.deserialize, means
      // the result does not depend on which adapter is registered with Gson for Pricing.
      private void deserializePricingData(Builder builder, JsonObject rootObject, JsonDeserializationContext context) {
        Pricing.PricingDeserializer pricingDes = new Pricing.PricingDeserializer();
        builder.pricing = pricingDes.deserialize(rootObject, Pricing.class, context);
      }
    };
  }

}
