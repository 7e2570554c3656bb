/*
 * Parses one entry from JSON into an immutable holder whose main content is a map from
 * PriceGridKey to PriceGrid. The deserializer reads the header fields into a package-private
 * Builder and parses availDate with the formatter supplied by Time. It then deserializes each
 * element of the "priceGrid" array through the Gson context. Each grid is keyed by the item's
 * product type and discount group plus the grid's own age group, day count and add-ons. Grids that
 * fail with JsonParseException are logged and skipped, but the item is rejected if no grid
 * survives or a required header is null.
 */
package com.evtetec.pelretia.ticket_sales_lib.business.product.lexvasapi;

import com.evtetec.pelretia.commons.Time;
import com.evtetec.pelretia.dlog.DLog;
import com.evtetec.pelretia.ticket_sales_lib.business.DestinationId;
import com.evtetec.pelretia.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.pelretia.ticket_sales_lib.business.product.TicketProductType;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

/**
 * This class represents an item of the {@link PriceGridMap} for a certain {@link TicketProductType} and
 * {@link DestinationId}.
 * 
 */
public final class PriceGridItem implements Serializable {

  private static final long serialVersionUID = 1L;

  private final TicketProductType ticketProductType;
  private final String productTypeName;
  private final ProductCategoryType productCategoryType;
  private final String type;
  private final String storeId;
  private final DestinationId destinationId;
  private final DiscountGroupType discountGroupType;
  /**
   * Holds the parsed instant in a Calendar created by Calendar.getInstance, so it uses the JVM
   * default time zone and locale.
   */
  private final Calendar availDate;

  /**
   * Maps each {@link PriceGridKey} to its {@link PriceGrid}
   */
  private final Map<PriceGridKey, PriceGrid> priceGridMap;

  /**
   * The Builder's map is stored by reference, not copied. Outside code sees it only through the
   * read-only wrapper from getPriceGridMap.
   */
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

  @SuppressWarnings("unused")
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

  public ProductCategoryType getProductCategoryType() {
    return productCategoryType;
  }

  /**
   * Callers cannot change entries through this view, but the view reflects the map this item
   * holds.
   */
  public Map<PriceGridKey, PriceGrid> getPriceGridMap() {
    return Collections.unmodifiableMap(priceGridMap);
  }

  public static Object getDeserializer() {
    return new JsonDeserializer<PriceGridItem>() {

      @Override
      public PriceGridItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
          throws JsonParseException {

        JsonObject rootObject = json.getAsJsonObject(); // PriceGridItem object

        Builder builder = new Builder();
        builder.ticketProductType = new TicketProductType(rootObject.get("productTypeId").getAsString());
        builder.productTypeName = rootObject.get("productTypeName").getAsString();
        // The category is fixed rather than read from JSON, so every item parsed here carries
        // THEME_PARK_DATED_TICKETS.
        builder.productCategoryType = ProductCategoryType.THEME_PARK_DATED_TICKETS;
        builder.type = rootObject.get("type").getAsString();
        builder.storeId = rootObject.get("storeId").getAsString();
        builder.destinationId = new DestinationId(rootObject.get("destinationId").getAsString());
        // If findById yields null, the required-field check at the end rejects the item, but only
        // after every grid has been parsed.
        builder.discountGroupType = DiscountGroupType.findById(rootObject.get("discountGroupId").getAsString());
        String availDateString = rootObject.get("availDate").getAsString();
        Calendar calendar = Calendar.getInstance();
        try {
          Time time = new Time();
          // A new Time supplies the formatter on each call, so the accepted date pattern is
          // whatever that formatter defines. Text that does not match becomes a
          // JsonParseException.
          SimpleDateFormat sdf = time.getServiceDateFormatter();
          Date date = sdf.parse(availDateString);
          calendar.setTime(date);

        } catch (ParseException e) {
          throw new JsonParseException("Could not parse the date");
        }
        builder.availDate = calendar;

        JsonArray priceGridArray = rootObject.get("priceGrid").getAsJsonArray(); // PriceGrid array

        /* Iterate through PriceGrid array and store them in a map. Jump to the next if an exception happens */
        builder.priceGridMap = Maps.newHashMap();
        // Each element goes through the Gson context, so the adapter registered for PriceGrid
        // decides how it is read. Only JsonParseException is caught here; any other exception type
        // ends the whole item parse.
        for (JsonElement priceGridObj : priceGridArray) {
          try {
            PriceGrid priceGrid = context.deserialize(priceGridObj, PriceGrid.class);
            // Grids that share age group, day count and add-on set produce equal keys even if
            // their sku or pricing differ, so the later one in the array replaces the earlier one
            // in the map.
            PriceGridKey priceGridKey = new PriceGridKey(builder.ticketProductType, priceGrid.getAgeGroup(),
                priceGrid.getNumDays(), priceGrid.getAddOnOptions(), builder.discountGroupType);
            builder.priceGridMap.put(priceGridKey, priceGrid);
          } catch (JsonParseException e) {
            DLog.d(e, "Can not parce price grid element");
          }
        }

        // An array that was empty, or whose grids all failed, still rejects the item here, even
        // though individual grid failures were tolerated above.
        if (builder.priceGridMap.isEmpty() || builder.storeId == null || builder.ticketProductType == null
            || builder.productCategoryType == null || builder.destinationId == null || builder.discountGroupType == null) {
          throw new JsonParseException(
              String
                  .format(
                      "Error while parsing PriceGridItem. Required fields priceGridMap[%s], storeId[%s],ticketProductType[%s], productCategoryType[%s], destinationId[%s], discountGroupType[%s]",
                      builder.priceGridMap, builder.storeId, builder.ticketProductType, builder.productCategoryType,
                      builder.destinationId, builder.discountGroupType));
        }

        return new PriceGridItem(builder);
      }
    };
  }

}
