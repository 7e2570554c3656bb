/*
 * Parses one dated-ticket entry for a product type, store, destination, discount group and date,
 * and indexes its price grids by PriceGridKey. Each grid element is deserialized through the
 * context as a PriceGrid. Elements that fail are logged and dropped, and the whole item fails if
 * no grid survives or a required field is missing. getPriceGridMap exposes the result as a
 * read-only view.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib.business.product.lexvasapi;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_base_lib.business.product.TicketProductType;
import com.google.common.collect.Maps;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

public final class PriceGridItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final TicketProductType ticketProductType;
	private final String productTypeName;
	private final ProductCategoryType productCategoryType;
	private final String type;
	private final String storeId;
	private final DestinationId destinationId;
	private final DiscountGroupType discountGroupType;
	private final Calendar availDate;
	private final Map<PriceGridKey, PriceGrid> priceGridMap;

	private PriceGridItem(Builder builder) {
		this.ticketProductType = builder.ticketProductType;
		this.productTypeName = builder.productTypeName;
		this.productCategoryType = builder.productCategoryType;
		this.type = builder.type;
		this.storeId = builder.storeId;
		this.destinationId = builder.destinationId;
		this.discountGroupType = builder.discountGroupType;
		this.availDate = builder.availDate;
		this.priceGridMap = builder.priceGridMap;
	}

	public ProductCategoryType getProductCategoryType() {
		return this.productCategoryType;
	}

	public Map<PriceGridKey, PriceGrid> getPriceGridMap() {
		// Returns an unmodifiable view over the map built during parsing, not a copy.
		return Collections.unmodifiableMap(priceGridMap);
	}

	public static Object getDeserializer() {
		return new JsonDeserializer<PriceGridItem>() {

			@Override
			public PriceGridItem deserialize(JsonElement element, Type type, JsonDeserializationContext context)
					throws JsonParseException {
				JsonObject json = element.getAsJsonObject();
				Builder builder = new Builder();
				builder.ticketProductType = new TicketProductType(json.get("productTypeId").getAsString());
				builder.productTypeName = json.get("productTypeName").getAsString();
				// The category is always THEME_PARK_DATED_TICKETS, whatever the JSON holds.
				builder.productCategoryType = ProductCategoryType.THEME_PARK_DATED_TICKETS;
				builder.type = json.get("type").getAsString();
				builder.storeId = json.get("storeId").getAsString();
				builder.destinationId = new DestinationId(json.get("destinationId").getAsString());
				// A discount group id that yields null is rejected by the required-field check at
				// the end.
				builder.discountGroupType = DiscountGroupType.findById(json.get("discountGroupId").getAsString());
				String availDate = json.get("availDate").getAsString();

				// Calendar.getInstance uses the device's default zone and locale; only the instant
				// parsed by the service date formatter is set on it.
				Calendar cal = Calendar.getInstance();
				try {
					cal.setTime((new Time()).getServiceDateFormatter().parse(availDate));
				} catch (ParseException e) {
					// A date the formatter cannot parse fails the whole item, and the
					// ParseException is not attached.
					throw new JsonParseException("Could not parse the date");
				}
				builder.availDate = cal;

				JsonArray priceGridArray = json.get("priceGrid").getAsJsonArray();
				builder.priceGridMap = Maps.newHashMap();
				// Each key combines the item's product type and discount group with the grid's age
				// group, day count and add-ons. If two grids produce equal keys, put keeps the
				// later one.
				for (JsonElement priceGridObject : priceGridArray) {
					try {
						PriceGrid priceGrid = context.deserialize(priceGridObject, PriceGrid.class);
						PriceGridKey priceGridKey = new PriceGridKey(builder.ticketProductType, priceGrid.getAgeGroup(),
								priceGrid.getNumDays(), priceGrid.getAddOnOptions(), builder.discountGroupType);
						builder.priceGridMap.put(priceGridKey, priceGrid);
					} catch (JsonParseException e) {
						DLog.d(e, "Can not parce price grid element");
					}
				}

				// An empty map means no grid parsed, and that fails the item even when every other
				// field is present.
				if (builder.priceGridMap.isEmpty() || builder.storeId == null || builder.ticketProductType == null
						|| builder.productCategoryType == null || builder.destinationId == null || builder.discountGroupType == null) {
					throw new JsonParseException(
							String.format(
									"Error while parsing PriceGridItem. Required fields priceGridMap[%s], storeId[%s],"
											+ "ticketProductType[%s], productCategoryType[%s], destinationId[%s], discountGroupType[%s]",
									builder.priceGridMap, builder.storeId, builder.ticketProductType,
									builder.productCategoryType, builder.destinationId, builder.discountGroupType));
				}

				return new PriceGridItem(builder);
			}
		};
	}

	static final class Builder {
		private TicketProductType ticketProductType;
		private String productTypeName;
		private ProductCategoryType productCategoryType;
		private String type;
		private String storeId;
		private DestinationId destinationId;
		private DiscountGroupType discountGroupType;
		private Calendar availDate;
		private Map<PriceGridKey, PriceGrid> priceGridMap;

	}

}
