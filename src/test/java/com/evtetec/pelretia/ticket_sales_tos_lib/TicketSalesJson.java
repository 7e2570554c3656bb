/*
 * Builds every answer by plain string concatenation from small builders. An amount becomes a CNY
 * object, rows become price grids for a day, and frozen SKUs get numbered entitlement ids. In
 * priceCalendar, each discount-group day points to its grid through the priceGridId keys grid-20
 * and grid-21, and each grid row points to both policies by id. Arguments are inserted without
 * escaping, so they must hold no quotes or backslashes.
 */
package com.evtetec.pelretia.ticket_sales_tos_lib;

import com.google.common.base.Charsets;
import com.google.common.io.BaseEncoding;

/**
 * Answers of the dated ticket services for the ticket sales tests: a price calendar with two
 * sellable days (the 20th offers 1 and 2 day tickets, the 21st only 1 day), and the TOS freeze,
 * order and payment middleware answers.
 */
public final class TicketSalesJson {

    /**
     * The calendar entries and the grids' availDate share these constants, and freezeItem uses
     * DAY_1, so changing one here moves them all together.
     */
    public static final String DAY_1 = "2026-12-20";
    public static final String DAY_2 = "2026-12-21";
    /**
     * The plain text that redirectInfo carries base64-encoded.
     */
    public static final String REDIRECT_TEXT = "pay://order?ORD-1";

    private TicketSalesJson() {
    }

    /**
     * The value is written as a JSON string, so its scale is kept, as in 0.00.
     */
    private static String price(String value) {
        return "{\"currency\":\"CNY\",\"value\":\"" + value + "\"}";
    }

    /**
     * Subtotal and total are both the given amount and tax is 0.00. productInstanceId is the sku
     * with a pi- prefix, so SKU-A1 gives pi-SKU-A1. The names read as 1-Day Ticket for one day.
     */
    private static String grid(int days, String ageGroup, String sku, String total) {
        return "{\"numDays\":" + days + ",\"ageGroup\":\"" + ageGroup + "\",\"sku\":\"" + sku + "\","
                + "\"productInstanceId\":\"pi-" + sku + "\","
                + "\"pricing\":{\"subtotal\":" + price(total) + ",\"tax\":" + price("0.00") + ",\"total\":" + price(total) + "},"
                + "\"names\":{\"pelretiaMobileName\":{\"text\":\"" + days + "-Day Ticket\",\"html\":\"" + days + "-Day <b>Ticket</b>\"}},"
                + "\"policyIds\":[\"guest-policy\",\"govid\"]}";
    }

    /**
     * The rows are joined with commas into priceGrid; with no rows the array is empty.
     */
    private static String gridItem(String day, String... grids) {
        return "{\"productTypeId\":\"shdr-theme-park\",\"productTypeName\":\"Theme Park\",\"type\":\"dated\","
                + "\"storeId\":\"DTI-SHDR\",\"destinationId\":\"shdr;entityType=destination\",\"discountGroupId\":\"std-gst\","
                + "\"availDate\":\"" + day + "\",\"priceGrid\":[" + String.join(",", grids) + "]}";
    }

    /**
     * The first day lists numDays 1 and 2 and uses grid-20, which holds 1-day and 2-day rows. The
     * second day lists only 1, and grid-21 holds only 1-day rows. displayPriceId picks from
     * displayPrices: regular is 399.00 and peak is 575.00, the same as each day's 1-day adult
     * total. No day uses the value entry.
     */
    public static String priceCalendar() {
        return "{\"destinationId\":\"shdr;entityType=destination\",\"storeId\":\"DTI-SHDR\","
                + "\"discountGroups\":{\"std-gst\":["
                + "{\"startDateTime\":\"" + DAY_1 + "\",\"displayDate\":\"Sun 20 Dec\",\"displayPriceId\":\"regular\",\"priceGridId\":\"grid-20\",\"numDays\":[1,2]},"
                + "{\"startDateTime\":\"" + DAY_2 + "\",\"displayDate\":\"Mon 21 Dec\",\"displayPriceId\":\"peak\",\"priceGridId\":\"grid-21\",\"numDays\":[1]}]},"
                + "\"displayPrices\":{\"peak\":" + price("575.00") + ",\"regular\":" + price("399.00") + ",\"value\":" + price("299.00") + "},"
                + "\"priceGrids\":{"
                + "\"grid-20\":" + gridItem(DAY_1, grid(1, "adult", "SKU-A1", "399.00"), grid(1, "child", "SKU-C1", "299.00"),
                        grid(2, "adult", "SKU-A2", "718.00"), grid(2, "child", "SKU-C2", "538.00")) + ","
                + "\"grid-21\":" + gridItem(DAY_2, grid(1, "adult", "SKU-A1P", "575.00"), grid(1, "child", "SKU-C1P", "431.00")) + "},"
                + "\"policies\":{"
                + "\"guest-policy\":{\"id\":\"guest-policy\",\"group\":\"guest-policy\",\"descriptions\":{\"guest-policy-description\":{\"text\":\"Non-refundable\"}}},"
                + "\"govid\":{\"id\":\"govid\",\"group\":\"govid-pop-up\",\"subgroup\":\"mobile-restriction\",\"descriptions\":{\"pop-up\":{\"text\":\"Bring your ID\"}}}}}";
    }

    /**
     * Entitlement ids become keys numbered from 1 in the order given, so fa1 and fa2 give
     * {"fa1":1,"fa2":2}. Every key after the first gets a comma in front. startDateTime is always
     * DAY_1 at midnight, +0800.
     */
    private static String freezeItem(String sku, int quantity, String... entitlementIds) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < entitlementIds.length; i++) {
            ids.append(i > 0 ? "," : "").append("\"").append(entitlementIds[i]).append("\":").append(i + 1);
        }
        return "{\"sku\":\"" + sku + "\",\"quantity\":" + quantity + ",\"startDateTime\":\"" + DAY_1
                + "T00:00:00.000+0800\",\"entitlementFreezeIds\":{" + ids + "}}";
    }

    /**
     * The freeze of two SKU-A1 and one SKU-C1 tickets.
     */
    public static String freeze() {
        // freezeId is a JSON number, and each frozen ticket has its own entitlement id, so the id
        // count equals the quantity.
        return "{\"storeId\":\"DTI-SHDR\",\"freezeId\":77,\"items\":[" + freezeItem("SKU-A1", 2, "fa1", "fa2") + ","
                + freezeItem("SKU-C1", 1, "fc1") + "]}";
    }

    public static String redirectInfo() {
        // response_text is REDIRECT_TEXT as UTF-8 bytes in standard base64.
        return "{\"params\":{\"response_text\":\"" + BaseEncoding.base64().encode(REDIRECT_TEXT.getBytes(Charsets.UTF_8)) + "\"}}";
    }

    /**
     * Only status varies. The total 1097.00 is two SKU-A1 at 399.00 plus one SKU-C1 at 299.00, the
     * tickets held by freeze, and it equals orderAmount. orderId, paymentSessionId and sessionId
     * match across the nested objects.
     */
    public static String order(String status) {
        return "{\"orderId\":\"ORD-1\",\"status\":\"" + status + "\",\"storeId\":\"DTI-SHDR\",\"language\":\"zh-cn\","
                + "\"contact\":{\"firstName\":\"Mei\",\"lastName\":\"Li\"},\"items\":[],\"paymentSessionId\":\"PS-1\","
                + "\"pricing\":{\"total\":" + price("1097.00") + "},\"confirmationNumber\":\"C-55\","
                + "\"tickets\":[{\"barcodeId\":\"B-1\",\"guestName\":\"Mei Li\"}],"
                + "\"paymentSession\":{\"sessionDetail\":{\"sessionInfo\":{\"sessionId\":\"PS-1\",\"orderNo\":\"ORD-1\","
                + "\"orderAmount\":\"1097.00\",\"currency\":\"CNY\",\"orderSource\":\"APP\",\"state\":\"NEW\"}},"
                + "\"redirectInfo\":" + redirectInfo() + "}}";
    }
}
