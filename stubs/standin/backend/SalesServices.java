/*
 * Part of the backend stand-in (see BackendStandIn): ticket sales and payment. The dated-ticket price
 * calendar (tiers by date, daily capacity), the order service (freeze, create order, get order), the payment
 * middleware (payment methods, a new transaction on a payment session), saved payment cards, the shopping
 * cart and order history, and the stand-in web payment page. Nothing is ever paid by the stand-in: an order
 * stays PENDING_PAYMENT until its payment window ends, unless a test pays it with Store.pay(order or session id).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class SalesServices {

    static final DateTimeFormatter OFFSET_MILLIS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

    private final Store store;

    private SalesServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        SalesServices s = new SalesServices(store);
        server.on("GET", "/dated-products/product-types/{productType}/price-calendar", s::priceCalendar);
        server.on("POST", "/tos/orders/freeze", s::freeze);
        server.on("POST", "/tos/freeze-order", s::freeze);
        server.on("POST", "/tos/orders", s::createOrder);
        server.on("POST", "/tos/create-order", s::createOrder);
        server.on("GET", "/tos/orders/{orderId}", s::getOrder);
        server.on("POST", "/payment-middleware/sessions/{session}/transactions", s::newTransaction);
        server.on("POST", "/payment-middleware/transactions", s::newTransaction);
        server.on("GET", "/payment-middleware/payment-methods", s::paymentMethods);
        server.on("GET", "/payment/web/{session}", s::webPaymentPage);
        server.on("POST", "/payment/web/{session}", s::webPaymentPage);
        server.on("POST", "/payment-service/payment-reference", s::paymentReference);
        server.on("POST", "/charge-accounts", s::createChargeAccount);
        server.on("POST", "/charge-account/payment-methods/{account}", s::addPaymentMethod);
        server.on("DELETE", "/charge-account/{method}", s::deletePaymentMethod);
        server.on("GET", "/charge-account/{account}", s::chargeAccount);
        server.on("GET", "/guest/{guest}/payment-accounts", s::paymentAccounts);
        server.on("GET", "/shopping-cart/cart/item/quantity", s::cartQuantity);
        server.on("PUT", "/shopping-cart/cart/item", s::mergeCart);
        server.on("GET", "/order-history/orders", s::orderHistory);
        server.on("POST", "/order-history/order/discard", s::discardOrder);
    }

    // ---- products and prices

    JsonObject products() {
        return store.seedObject("ticketProducts");
    }

    String tierOf(LocalDate date) {
        JsonObject p = products();
        if (Json.strings(p, "specialPeakDates").contains(date.toString())) {
            return "special-peak";
        }
        return date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY ? "peak" : "regular";
    }

    BigDecimal dayPrice(LocalDate date, String ageGroup) {
        JsonObject tier = Json.object(Json.object(products(), "tiers"), tierOf(date));
        return new BigDecimal(Json.str(tier, ageGroup, "0"));
    }

    /** The price of a ticket of numDays days from the date (a two-day ticket is discounted). */
    BigDecimal ticketPrice(LocalDate date, int numDays, String ageGroup) {
        BigDecimal sum = BigDecimal.ZERO;
        for (int d = 0; d < numDays; d++) {
            sum = sum.add(dayPrice(date.plusDays(d), ageGroup));
        }
        if (numDays > 1) {
            sum = sum.multiply(new BigDecimal(Json.str(products(), "twoDayDiscount", "1"))).setScale(0, RoundingMode.HALF_UP);
        }
        return sum.setScale(2, RoundingMode.HALF_UP);
    }

    static String sku(int numDays, String ageGroup, LocalDate date, SalesServices s) {
        StringBuilder sb = new StringBuilder("SHDR-").append(numDays).append("D-").append(ageGroup.toUpperCase(Locale.US));
        for (int d = 0; d < numDays; d++) {
            sb.append('-').append(s.tierOf(date.plusDays(d)).toUpperCase(Locale.US));
        }
        return sb.toString();
    }

    /** {numDays, ageGroup} of a ticket sku, or null when it is not one. */
    static Object[] parseSku(String sku) {
        if (sku == null || !sku.startsWith("SHDR-")) {
            return null;
        }
        String[] parts = sku.split("-");
        if (parts.length < 4 || !parts[1].endsWith("D")) {
            return null;
        }
        try {
            return new Object[]{Integer.parseInt(parts[1].substring(0, parts[1].length() - 1)), parts[2].toLowerCase(Locale.US)};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    boolean parkOpen(LocalDate date) {
        ParkServices park = null;
        JsonObject place = null;
        for (JsonObject p : Json.objects(store.data, "places")) {
            if (Json.str(p, "id").equals(Json.str(products(), "park"))) {
                place = p;
            }
        }
        return place != null && ParkServices.placeHours(place, date) != null;
    }

    /** Tickets of the date already ordered (not expired) or held by a live freeze. */
    int sold(LocalDate date) {
        int count = 0;
        for (JsonObject order : store.orders.values()) {
            if ("tickets".equals(Json.str(order, "kind")) && !"PAYMENT_TIME_EXPIRED".equals(currentStatus(order))
                    && !"CANCELLED".equals(Json.str(order, "status"))) {
                count += ticketsOn(Json.array(order, "items"), date);
            }
        }
        for (JsonObject freeze : store.freezes.values()) {
            if (!freezeExpired(freeze) && !Json.bool(freeze, "used", false)) {
                count += ticketsOn(Json.array(freeze, "items"), date);
            }
        }
        return count;
    }

    private static int ticketsOn(JsonArray items, LocalDate date) {
        int count = 0;
        for (JsonObject item : Json.objects(items)) {
            Object[] parsed = parseSku(Json.str(item, "sku"));
            if (parsed == null) {
                continue;
            }
            LocalDate start = LocalDate.parse(Json.str(item, "startDateTime").substring(0, 10));
            int days = (Integer) parsed[0];
            if (!date.isBefore(start) && date.isBefore(start.plusDays(days))) {
                count += Json.integer(item, "quantity", 0);
            }
        }
        return count;
    }

    int available(LocalDate date) {
        return Json.integer(products(), "dailyCapacity", 0) - sold(date);
    }

    boolean sellable(LocalDate date, int numDays) {
        LocalDate today = store.today();
        if (date.isBefore(today) || date.isAfter(today.plusDays(Json.integer(products(), "salesWindowDays", 180)))) {
            return false;
        }
        for (int d = 0; d < numDays; d++) {
            if (!parkOpen(date.plusDays(d)) || available(date.plusDays(d)) <= 0) {
                return false;
            }
        }
        return true;
    }

    private static JsonObject money(BigDecimal value) {
        return Json.obj("currency", "CNY", "value", value.setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    static JsonObject pricing(BigDecimal total) {
        return Json.obj("subtotal", money(total), "tax", money(BigDecimal.ZERO), "total", money(total));
    }

    private static Call.Failure ticketError(int status, int code, String text) {
        return Call.fail(status, Json.obj("errorCode", code, "errorText", text, "category", "FAILURE_BY_DESIGN",
                "timestamp", ZonedDateTime.now(Store.PARK_ZONE).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                "errors", Json.arr(Json.obj("errorCode", code, "errorText", text))));
    }

    private void priceCalendar(Call call) throws Exception {
        JsonObject p = products();
        String productType = call.param(0);
        if (!productType.equals(Json.str(p, "productTypeId"))) {
            throw ticketError(404, 1101, "Unknown product type " + productType);
        }
        if (!Json.str(p, "storeId").equals(call.query("storeId"))) {
            throw ticketError(400, 1102, "Unknown store " + call.query("storeId"));
        }
        String affiliations = call.query("affiliations", "STD_GST");
        if (!affiliations.equalsIgnoreCase("STD_GST")) {
            throw ticketError(400, 1103, "Only STD_GST is sold");
        }
        String language = ParkServices.language(call);
        LocalDate start = ParkServices.parseDate(call.query("availStartDate"), store.today());
        int range = Math.min(Integer.parseInt(call.query("availRange", "30")), 366);
        JsonArray calendar = new JsonArray();
        JsonObject displayPrices = new JsonObject();
        JsonObject priceGrids = new JsonObject();
        JsonObject names = Json.object(p, "ageGroups");
        for (int i = 0; i < range; i++) {
            LocalDate date = start.plusDays(i);
            if (!sellable(date, 1)) {
                continue;
            }
            String tier = tierOf(date);
            String displayId = "adult-" + tier;
            displayPrices.add(displayId, money(dayPrice(date, "adult")));
            JsonArray numDays = new JsonArray();
            JsonArray grid = new JsonArray();
            for (int days = 1; days <= 2; days++) {
                if (!sellable(date, days)) {
                    continue;
                }
                numDays.add(days);
                for (String age : names.keySet()) {
                    String sku = sku(days, age, date, this);
                    String ticketName = ParkServices.text(p.get("name"), language) + " · " + days + ("zh".equals(language) ? "日票 · " : "-day · ")
                            + ParkServices.text(names.get(age), language);
                    grid.add(Json.obj("numDays", days, "ageGroup", age, "sku", sku,
                            "productInstanceId", sku + "@" + date,
                            "pricing", pricing(ticketPrice(date, days, age)),
                            "names", Json.obj("pelretiaMobileName", Json.obj("text", ticketName, "html", ticketName),
                                    "pelretiaMobileCaption", Json.obj("text", ParkServices.text(Json.object(Json.object(p, "tiers"), tier).get("name"), language))),
                            "policyIds", Json.arr("shdr-ticket-terms", "shdr-gov-id")));
                }
            }
            String gridId = productType + "-" + date;
            priceGrids.add(gridId, Json.obj("productTypeId", productType, "productTypeName", ParkServices.text(p.get("name"), language),
                    "type", "dated-ticket", "storeId", Json.str(p, "storeId"), "destinationId", Json.str(p, "destinationId"),
                    "discountGroupId", Json.str(p, "discountGroup"), "availDate", date.toString(), "priceGrid", grid));
            calendar.add(Json.obj("startDateTime", date.toString(), "displayDate", date.toString(),
                    "displayPriceId", displayId, "priceGridId", gridId, "numDays", numDays));
        }
        JsonObject policies = new JsonObject();
        for (Map.Entry<String, JsonElement> e : Json.object(p, "policies").entrySet()) {
            JsonObject policy = e.getValue().getAsJsonObject();
            JsonObject descriptions = new JsonObject();
            for (Map.Entry<String, JsonElement> d : Json.object(policy, "descriptions").entrySet()) {
                descriptions.add(d.getKey(), Json.obj("text", ParkServices.text(d.getValue(), language)));
            }
            policies.add(e.getKey(), Json.obj("id", e.getKey(), "group", Json.str(policy, "group"),
                    "subgroup", Json.str(policy, "subgroup"), "descriptions", descriptions));
        }
        call.header("X-Conversation-Id", call.header("X-Conversation-Id") == null ? store.token() : call.header("X-Conversation-Id"));
        call.ok(Json.obj("destinationId", Json.str(p, "destinationId"), "storeId", Json.str(p, "storeId"),
                "discountGroups", Json.obj(Json.str(p, "discountGroup"), calendar),
                "displayPrices", displayPrices, "priceGrids", priceGrids, "policies", policies));
    }

    /** The sales rules for the web store's pages. */
    static SalesServices forWeb(Store store) {
        return new SalesServices(store);
    }

    /** Read-only access to the sales rules for the other services. */
    static final class Probe {
        private final SalesServices sales;

        Probe(Store store) {
            this.sales = new SalesServices(store);
        }

        boolean parkOpen(LocalDate date) {
            return sales.parkOpen(date);
        }

        String currentStatus(JsonObject order) {
            return sales.currentStatus(order);
        }

        JsonObject orderJson(JsonObject order, Call call, String payOption) {
            return sales.orderJson(order, call, payOption);
        }

        JsonObject newOrder(String kind, String swid, String storeId, JsonArray items, JsonObject contact, BigDecimal total,
                JsonElement legal, Call call) {
            return sales.newOrder(kind, swid, storeId, items, contact, total, legal, call);
        }

        JsonObject paymentMethod(String type, String category) {
            return sales.paymentMethod(type, category);
        }
    }

    // ---- freeze and orders

    boolean freezeExpired(JsonObject freeze) {
        long created = (long) Json.dbl(freeze, "createdAt", 0);
        return store.epochSeconds() - created > 60L * Json.integer(products(), "freezeMinutes", 30);
    }

    private void freeze(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String storeId = Json.str(body, "storeId");
        List<JsonObject> items = Json.objects(body, "items");
        if (items.isEmpty()) {
            throw ticketError(400, 1201, "No items to freeze");
        }
        if (PlanServices.isPremierSku(Json.str(items.get(0), "sku"))) {
            call.ok(PlanServices.freezePremier(store, swid, body));
            return;
        }
        if (!Json.str(products(), "storeId").equals(storeId)) {
            throw ticketError(400, 1102, "Unknown store " + storeId);
        }
        Map<LocalDate, Integer> wanted = new LinkedHashMap<>();
        JsonArray out = new JsonArray();
        JsonArray held = new JsonArray();
        for (JsonObject item : items) {
            String sku = Json.str(item, "sku");
            Object[] parsed = parseSku(sku);
            String start = Json.str(item, "startDateTime");
            int quantity = Json.integer(item, "quantity", 0);
            if (parsed == null || start == null || quantity <= 0) {
                throw ticketError(400, 1202, "Bad item " + item);
            }
            LocalDate date = LocalDate.parse(start.substring(0, 10));
            int days = (Integer) parsed[0];
            if (!sku.equals(sku(days, (String) parsed[1], date, this))) {
                throw ticketError(400, 1203, sku + " is not sold on " + date);
            }
            if (!sellable(date, days)) {
                throw ticketError(409, 1204, "No tickets left on " + date);
            }
            for (int d = 0; d < days; d++) {
                wanted.merge(date.plusDays(d), quantity, Integer::sum);
            }
            JsonObject freezeIds = new JsonObject();
            for (int q = 0; q < quantity; q++) {
                freezeIds.addProperty(store.nextId("EF"), 1);
            }
            String startDateTime = date.atStartOfDay(Store.PARK_ZONE).format(OFFSET_MILLIS);
            out.add(Json.obj("sku", sku, "quantity", quantity, "startDateTime", startDateTime, "entitlementFreezeIds", freezeIds));
            held.add(Json.obj("sku", sku, "quantity", quantity, "startDateTime", date.toString(), "entitlementFreezeIds", freezeIds));
        }
        for (Map.Entry<LocalDate, Integer> e : wanted.entrySet()) {
            if (available(e.getKey()) < e.getValue()) {
                throw ticketError(409, 1204, "Only " + available(e.getKey()) + " tickets left on " + e.getKey());
            }
        }
        int freezeId = Integer.parseInt(store.nextId(""));
        JsonObject freeze = Json.obj("freezeId", freezeId, "owner", swid, "storeId", storeId, "items", held,
                "createdAt", store.epochSeconds(), "kind", "tickets");
        store.freezes.put(String.valueOf(freezeId), freeze);
        call.ok(Json.obj("storeId", storeId, "freezeId", freezeId, "items", out));
    }

    static boolean validChineseId(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checks = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return Character.toUpperCase(id.charAt(17)) == checks[sum % 11];
    }

    static boolean validGovernmentId(String id) {
        return validChineseId(id) || id != null && id.matches("[A-Za-z0-9]{6,20}") && id.matches(".*[A-Za-z].*");
    }

    private void createOrder(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        List<JsonObject> items = Json.objects(body, "items");
        if (!items.isEmpty() && PlanServices.isPremierSku(Json.str(items.get(0), "sku"))) {
            call.ok(PlanServices.createPremierOrder(store, this, swid, body, call));
            return;
        }
        String freezeId = Json.str(body, "freezeId");
        JsonObject freeze = freezeId == null ? null : store.freezes.get(freezeId.replace(".0", ""));
        if (freeze == null || !swid.equals(Json.str(freeze, "owner")) || Json.bool(freeze, "used", false)) {
            throw ticketError(404, 1301, "No freeze " + freezeId);
        }
        if (freezeExpired(freeze)) {
            throw ticketError(400, 1004, "The session has expired");
        }
        Map<String, Integer> frozen = new LinkedHashMap<>();
        for (JsonObject item : Json.objects(freeze, "items")) {
            frozen.put(Json.str(item, "sku") + "@" + Json.str(item, "startDateTime"), Json.integer(item, "quantity", 0));
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray orderItems = new JsonArray();
        for (JsonObject item : items) {
            String sku = Json.str(item, "sku");
            Object[] parsed = parseSku(sku);
            LocalDate date = LocalDate.parse(Json.str(item, "startDateTime", "").substring(0, 10));
            int quantity = Json.integer(item, "quantity", 0);
            Integer held = frozen.remove(sku + "@" + date);
            if (parsed == null || held == null || held != quantity) {
                throw ticketError(400, 1302, "The items do not match the freeze");
            }
            BigDecimal unit = ticketPrice(date, (Integer) parsed[0], (String) parsed[1]);
            String sent = Json.str(Json.object(Json.object(item, "pricing"), "total"), "value");
            if (sent == null || new BigDecimal(sent).compareTo(unit) != 0) {
                throw ticketError(400, 1303, "The price of " + sku + " is " + unit);
            }
            total = total.add(unit.multiply(BigDecimal.valueOf(quantity)));
            JsonObject orderItem = Json.copy(item);
            orderItem.addProperty("startDateTime", date.atStartOfDay(Store.PARK_ZONE).format(OFFSET_MILLIS));
            orderItem.add("pricing", pricing(unit));
            orderItems.add(orderItem);
        }
        if (!frozen.isEmpty()) {
            throw ticketError(400, 1302, "The items do not match the freeze");
        }
        JsonObject contact = Json.object(body, "contact");
        if (contact == null || Json.str(contact, "firstName") == null || Json.str(contact, "lastName") == null
                || Json.str(contact, "phone") == null && Json.str(contact, "email") == null) {
            throw ticketError(400, 1304, "The contact is incomplete");
        }
        if (!validGovernmentId(Json.str(contact, "governmentId"))) {
            throw ticketError(400, 1305, "A valid government id is required");
        }
        String payOption = Json.str(Json.object(body, "paymentDetail"), "payOption");
        if (paymentMethod(payOption, "ticket") == null) {
            throw ticketError(400, 1306, "Payment option " + payOption + " is not offered");
        }
        freeze.addProperty("used", true);
        JsonObject order = newOrder("tickets", swid, Json.str(body, "storeId"), orderItems, contact, total, body.get("legal"), call);
        call.ok(orderJson(order, call, payOption));
    }

    /** Stores a new order waiting for payment. */
    JsonObject newOrder(String kind, String swid, String storeId, JsonArray items, JsonObject contact, BigDecimal total,
            JsonElement legal, Call call) {
        String orderId = store.nextId("SO");
        JsonObject order = Json.obj("orderId", orderId, "kind", kind, "owner", swid, "storeId", storeId,
                "language", ParkServices.language(call).equals("zh") ? "zh-cn" : "en", "items", items, "contact", contact,
                "total", total.toPlainString(), "status", "PENDING_PAYMENT", "createdAt", store.epochSeconds(),
                "paymentSessionId", "PS" + store.token().substring(0, 20), "legal", legal == null ? new JsonArray() : legal);
        store.orders.put(orderId, order);
        return order;
    }

    /** The order's status now: a pending order whose payment window has passed has expired. */
    String currentStatus(JsonObject order) {
        String status = Json.str(order, "status");
        if ("PENDING_PAYMENT".equals(status)) {
            long created = (long) Json.dbl(order, "createdAt", 0);
            if (store.epochSeconds() - created > 60L * Json.integer(products(), "paymentMinutes", 30)) {
                order.addProperty("status", "PAYMENT_TIME_EXPIRED");
                return "PAYMENT_TIME_EXPIRED";
            }
        }
        return status;
    }

    JsonObject orderJson(JsonObject order, Call call, String payOption) {
        String status = currentStatus(order);
        BigDecimal total = new BigDecimal(Json.str(order, "total"));
        String sessionId = Json.str(order, "paymentSessionId");
        JsonObject sessionInfo = Json.obj("sessionId", sessionId, "orderNo", Json.str(order, "orderId"),
                "orderAmount", total.setScale(2, RoundingMode.HALF_UP).toPlainString(), "currency", "CNY", "orderSource", "APP",
                "state", "BOOKED".equals(status) ? "PAID" : "PAYMENT_TIME_EXPIRED".equals(status) ? "EXPIRED" : "PENDING");
        JsonObject out = Json.obj("orderId", Json.str(order, "orderId"), "status", status, "storeId", Json.str(order, "storeId"),
                "language", Json.str(order, "language"), "contact", order.get("contact"), "items", order.get("items"),
                "paymentSessionId", sessionId, "pricing", pricing(total), "commission", "0",
                "paymentSession", Json.obj("sessionDetail", Json.obj("sessionInfo", sessionInfo),
                        "redirectInfo", redirectInfo(order, payOption == null ? Json.str(order, "payOption", "ALIPAY") : payOption, call)),
                "legal", order.get("legal"));
        if (payOption != null) {
            order.addProperty("payOption", payOption);
        }
        if ("BOOKED".equals(status)) {
            out.addProperty("confirmationNumber", Json.str(order, "confirmationNumber"));
            out.addProperty("secureToken", ParkServices.sha(Json.str(order, "orderId") + Json.str(order, "confirmationNumber")));
            JsonArray tickets = new JsonArray();
            for (JsonObject ticket : Json.objects(order, "tickets")) {
                tickets.add(Json.obj("barcodeId", Json.str(ticket, "visualId"), "guestName", Json.str(ticket, "guestName"),
                        "names", Json.obj("pelretiaMobileName", Json.obj("text", Json.str(ticket, "name"), "html", Json.str(ticket, "name")))));
            }
            out.add("tickets", tickets);
        }
        return out;
    }

    /** What the payment channel of the option needs, as the middleware would hand it back. */
    JsonObject redirectInfo(JsonObject order, String payOption, Call call) {
        String sessionId = Json.str(order, "paymentSessionId");
        String amount = new BigDecimal(Json.str(order, "total")).setScale(2, RoundingMode.HALF_UP).toPlainString();
        String host = ParkServices.host(call);
        String timestamp = store.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US));
        JsonObject biz = Json.obj("out_trade_no", Json.str(order, "orderId"), "total_amount", amount, "subject", "SHDR order " + Json.str(order, "orderId"));
        String text;
        switch (payOption == null ? "" : payOption) {
            case "WECHATPAY": {
                String nonce = store.token().substring(0, 16);
                text = Json.obj("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + sessionId,
                        "package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(store.epochSeconds()),
                        "sign", ParkServices.sha(sessionId + nonce).toUpperCase(Locale.US)).toString();
                break;
            }
            case "CUP_QUICKPASS":
            case "DOMESTIC_CARD":
                text = String.valueOf(Math.abs((long) sessionId.hashCode()) % 100000000000L + 100000000000L);
                break;
            case "BRINETEC_INSTALLMENT":
                text = Json.obj("orderNo", Json.str(order, "orderId"), "amount", amount, "sessionId", sessionId).toString();
                break;
            case "ALIPAY":
            case "ALIPAY_HUABEI": {
                String content = "app_id=2021000000000000&biz_content=" + biz + "&charset=utf-8&method=alipay.trade.app.pay"
                        + "&sign_type=RSA2&timestamp=" + timestamp + "&version=1.0";
                // The sign is ParkServices.sha of the content, although sign_type says RSA2;
                // Alipay's RSA2 sign is an RSA signature over SHA-256, made with the merchant's
                // private key, so a real Alipay client could not verify this one.
                text = content + "&sign=" + ParkServices.sha(content);
                break;
            }
            default:
                text = host + "/payment/web/" + sessionId + "?option=" + payOption;
        }
        return Json.obj("href", host + "/payment/web/" + sessionId,
                "params", Json.obj("response_text", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)),
                        "charset", "utf-8", "biz_content", biz.toString(), "format", "JSON",
                        "sign", ParkServices.sha(biz.toString()), "msg_id", store.nextId("MSG"), "sign_type", "RSA2",
                        "app_id", "2021000000000000", "timestamp", timestamp));
    }

    private JsonObject ownOrder(Call call, String orderId) {
        String swid = call.guest();
        JsonObject order = store.orders.get(orderId);
        if (order == null || !Store.sameSwid(swid, Json.str(order, "owner"))) {
            throw ticketError(404, 1401, "No order " + orderId);
        }
        return order;
    }

    private void getOrder(Call call) throws Exception {
        JsonObject order = ownOrder(call, call.param(0));
        JsonObject out = orderJson(order, call, null);
        if ("dpa".equals(Json.str(order, "kind"))) {
            out = PlanServices.premierOrderJson(store, order, out);
        }
        call.ok(out);
    }

    /** Without a session id in the address, the guest's newest order waiting for payment. */
    private JsonObject latestPending(String swid) {
        JsonObject latest = null;
        for (JsonObject order : store.orders.values()) {
            if (Store.sameSwid(swid, Json.str(order, "owner")) && "PENDING_PAYMENT".equals(currentStatus(order))
                    && (latest == null || Json.dbl(order, "createdAt", 0) >= Json.dbl(latest, "createdAt", 0))) {
                latest = order;
            }
        }
        if (latest == null) {
            throw ticketError(404, 2010, "No order waiting for payment");
        }
        return latest;
    }

    JsonObject orderBySession(String sessionId) {
        for (JsonObject order : store.orders.values()) {
            if (sessionId.equals(Json.str(order, "paymentSessionId")) || sessionId.equals(Json.str(order, "orderId"))) {
                return order;
            }
        }
        return null;
    }

    private void newTransaction(Call call) throws Exception {
        String swid = call.guest();
        JsonObject order = call.pathParamCount() > 0 ? orderBySession(call.param(0)) : latestPending(swid);
        if (order == null || !Store.sameSwid(swid, Json.str(order, "owner"))) {
            throw ticketError(404, 2010, "No payment session " + call.param(0));
        }
        String status = currentStatus(order);
        if ("BOOKED".equals(status)) {
            throw ticketError(409, 2014, "The order is already paid");
        }
        if ("PAYMENT_TIME_EXPIRED".equals(status)) {
            throw ticketError(409, 2015, "The payment time has expired");
        }
        JsonObject body = call.jsonObject();
        String payOption = Json.str(body, "payOption");
        String category = categoryOfKind(Json.str(order, "kind"));
        JsonObject method = paymentMethod(payOption, category);
        if (method == null) {
            throw ticketError(400, 2011, "Payment option " + payOption + " is not offered");
        }
        String period = Json.str(body, "installmentPeriod");
        if (period != null) {
            boolean known = false;
            for (JsonObject p : Json.objects(method, "installmentPeriods")) {
                known |= period.equals(Json.str(p, "period"));
            }
            if (!known) {
                throw ticketError(400, 2012, "No installment period " + period + " for " + payOption);
            }
        }
        order.addProperty("payOption", payOption);
        Store.list(order, "transactions").add(Json.obj("payOption", payOption, "installmentPeriod", period, "at", store.epochSeconds()));
        // Premier Access too reads the payment text as base64 (SHDRPremiumPaymentParams decodes it)
        JsonObject info = redirectInfo(order, payOption, call);
        call.ok(info);
    }

    static String categoryOfKind(String kind) {
        switch (kind == null ? "" : kind) {
            case "dpa":
            case "epep":
            case "dcs":
                return kind;
            case "pass":
            case "upgrade":
            case "renew":
                return "pass";
            default:
                return "ticket";
        }
    }

    JsonObject paymentMethod(String type, String category) {
        for (JsonObject m : Json.objects(store.data, "paymentMethods")) {
            if (type != null && type.equals(Json.str(m, "paymentType")) && Json.bool(m, "enabled", true)
                    && (category == null || Json.strings(m, "categories").contains(category))) {
                return m;
            }
        }
        return null;
    }

    private void paymentMethods(Call call) throws Exception {
        if (!"APP".equals(call.query("channel"))) {
            throw ticketError(400, 2001, "Only the APP channel is served");
        }
        boolean installments = Boolean.parseBoolean(call.query("installmentSupported", "true"));
        String category = categoryOf(call.query("productCategory"), call.query("productType"));
        JsonArray out = new JsonArray();
        for (JsonObject m : Json.objects(store.data, "paymentMethods")) {
            boolean hasInstallments = Json.array(m, "installmentPeriods").size() > 0;
            if (hasInstallments && !installments || category != null && !Json.strings(m, "categories").contains(category)) {
                continue;
            }
            out.add(Json.obj("paymentType", Json.str(m, "paymentType"), "displayOrder", Json.integer(m, "displayOrder", 0),
                    "enabled", Json.bool(m, "enabled", true),
                    "promotionContent", ParkServices.text(m.get("promotionContent"), ParkServices.language(call)),
                    "installmentPeriods", hasInstallments ? Json.array(m, "installmentPeriods") : null));
        }
        call.ok(Json.obj("paymentMethods", out));
    }

    private static String categoryOf(String productCategory, String productType) {
        String text = ((productCategory == null ? "" : productCategory) + " " + (productType == null ? "" : productType)).toLowerCase(Locale.US);
        if (text.trim().isEmpty()) {
            return null;
        }
        if (text.contains("pass") && !text.contains("early")) {
            return "pass";
        }
        if (text.contains("early") || text.contains("epep")) {
            return "epep";
        }
        if (text.contains("premier") || text.contains("dpa")) {
            return "dpa";
        }
        if (text.contains("hotel")) {
            return "hotel";
        }
        if (text.contains("concierge") || text.contains("dcs")) {
            return "dcs";
        }
        return "ticket";
    }

    private void webPaymentPage(Call call) throws Exception {
        JsonObject order = orderBySession(call.param(0));
        String amount = order == null ? "-" : new BigDecimal(Json.str(order, "total")).setScale(2, RoundingMode.HALF_UP).toPlainString();
        String status = order == null ? "UNKNOWN" : currentStatus(order);
        String done = "BOOKED".equals(status) ? "https://www.payment-host.example/appreturnurl" : "https://www.payment-host.example/appfailedurl";
        call.text(200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>Payment</title></head><body>"
                + "<h1>Payment</h1><p id=\"order\">Order " + (order == null ? "?" : Json.str(order, "orderId")) + "</p>"
                + "<p id=\"amount\">CNY " + amount + "</p><p id=\"status\">" + status + "</p>"
                + "<p>No payment is taken here.</p><a id=\"done\" href=\"" + done + "?orderId="
                + (order == null ? "" : Json.str(order, "orderId")) + "\">Back to the app</a></body></html>");
    }

    /** A test's payment of an order (by order id or payment session id); false when there is no such pending order. */
    static boolean pay(Store store, String orderOrSessionId) {
        SalesServices sales = new SalesServices(store);
        JsonObject order = sales.orderBySession(orderOrSessionId);
        if (order == null || !"PENDING_PAYMENT".equals(sales.currentStatus(order))) {
            return false;
        }
        sales.book(order);
        return true;
    }

    /** Marks the order paid: it is booked, gets a confirmation number, and its tickets join the owner's. */
    void book(JsonObject order) {
        if ("BOOKED".equals(Json.str(order, "status"))) {
            return;
        }
        order.addProperty("status", "BOOKED");
        order.addProperty("confirmationNumber", String.valueOf(Math.abs(Json.str(order, "orderId").hashCode()) % 90000000 + 10000000));
        order.addProperty("bookedAt", store.epochSeconds());
        if ("dpa".equals(Json.str(order, "kind"))) {
            PlanServices.bookPremier(store, order);
            return;
        }
        if (!"tickets".equals(Json.str(order, "kind"))) {
            HybridPages.bookWebOrder(store, order);
            return;
        }
        JsonObject contact = Json.object(order, "contact");
        JsonArray tickets = new JsonArray();
        for (JsonObject item : Json.objects(order, "items")) {
            Object[] parsed = parseSku(Json.str(item, "sku"));
            LocalDate start = LocalDate.parse(Json.str(item, "startDateTime").substring(0, 10));
            int days = (Integer) parsed[0];
            for (int q = 0; q < Json.integer(item, "quantity", 0); q++) {
                String visualId = String.format(Locale.US, "%018d", Math.abs((long) (Json.str(order, "orderId") + item + q).hashCode()) * 1000L + q);
                String guestName = Json.str(contact, "firstName") + " " + Json.str(contact, "lastName");
                JsonObject ticket = Json.obj("kind", "ticket", "visualId", visualId, "productTypeId", Json.str(products(), "productTypeId"),
                        "sku", Json.str(item, "sku"), "ageGroup", parsed[1], "numDays", days,
                        "name", ParkServices.text(products().get("name"), "en") + " (" + days + "-day " + parsed[1] + ")",
                        "startDate", start.toString(), "endDate", start.plusDays(days - 1).toString(),
                        "guestName", guestName, "orderId", Json.str(order, "orderId"),
                        "confirmationNumber", Json.str(order, "confirmationNumber"), "status", "ACTIVE", "owner", Json.str(order, "owner"));
                tickets.add(ticket);
                JsonObject entitlement = Json.copy(ticket);
                entitlement.addProperty("categoryId", "ThemePark");
                entitlement.add("sharedWith", new JsonArray());
                entitlement.add("assignedGuest", Json.obj("swid", Json.str(order, "owner"), "firstName", Json.str(contact, "firstName"),
                        "lastName", Json.str(contact, "lastName")));
                Store.list(store.data, "entitlements").add(entitlement);
            }
        }
        order.add("tickets", tickets);
    }

    // ---- saved payment cards

    static boolean luhn(String number) {
        if (number == null || !number.matches("\\d{12,19}")) {
            return false;
        }
        int sum = 0;
        boolean dbl = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    private void paymentReference(Call call) throws Exception {
        String swid = call.guest();
        JsonObject card = call.jsonObject();
        String number = Json.str(card, "cardNumber");
        if (!luhn(number)) {
            throw Call.fail(400, "INVALID_CARD_NUMBER", "The card number is not valid");
        }
        int month = Json.integer(card, "expirationMonth", 0);
        int year = Json.integer(card, "expirationYear", 0);
        if (year < 100) {
            year += 2000;
        }
        LocalDate today = store.today();
        if (month < 1 || month > 12 || year < today.getYear() || year == today.getYear() && month < today.getMonthValue()) {
            throw Call.fail(400, "CARD_EXPIRED", "The card has expired");
        }
        String masked = "xxxxxxxxxxxx" + number.substring(number.length() - 4);
        String referenceId = store.nextId("PR");
        String key = ParkServices.sha(swid + number);
        JsonObject reference = Json.obj("id", referenceId, "key", key, "cardholderName", Json.str(card, "cardholderName"),
                "cardType", Json.str(card, "cardType"), "cardSubType", Json.str(card, "cardSubType"),
                "expirationMonth", month, "expirationYear", year, "maskedCardNumber", masked, "billingAddress", card.get("billingAddress"));
        Store.list(store.account(swid), "paymentReferences").add(reference);
        JsonObject address = Json.object(card, "billingAddress");
        call.ok(Json.obj("paymentReference", Json.obj("id", referenceId, "key", key),
                "paymentCard", Json.obj("cardholderName", Json.str(card, "cardholderName"), "cardType", Json.str(card, "cardType"),
                        "cardSubType", Json.str(card, "cardSubType"), "expirationMonth", month, "expirationYear", year,
                        "maskedCardNumber", masked, "billingAddress", address == null ? null : Json.obj(
                                "line1", Json.str(address, "line1"), "line2", Json.str(address, "addressLine2"),
                                "stateOrProvince", Json.str(address, "stateOrProvince"), "city", Json.str(address, "city"),
                                "country", Json.str(address, "country"), "postalCode", Json.str(address, "postalCode")))));
    }

    private JsonObject referenceFor(JsonObject account, String referenceId) {
        for (JsonObject r : Json.objects(account, "paymentReferences")) {
            if (Json.str(r, "id").equals(referenceId)) {
                return r;
            }
        }
        return null;
    }

    /** Adds the card a payment method info names (its retrieval reference must be one the guest made). */
    private JsonObject addCardFrom(JsonObject account, JsonObject info) {
        JsonObject cardTo = Json.object(info, "cardTO");
        JsonObject auth = Json.object(cardTo, "cardAuthorizationInfo");
        String referenceId = Json.str(auth, "retrievalReferenceNumber", Json.str(cardTo, "retrievalRefNumber"));
        JsonObject reference = referenceFor(account, referenceId);
        if (reference == null) {
            throw Call.fail(400, "INVALID_PAYMENT_REFERENCE", "Unknown payment reference " + referenceId);
        }
        JsonObject card = Json.obj("paymentMethodId", store.nextId(""), "referenceId", referenceId,
                "key", Json.str(reference, "key"), "cardholderName", Json.str(cardTo, "name", Json.str(reference, "cardholderName")),
                "cardType", Json.str(info, "paymentMethodName", Json.str(reference, "cardType")),
                "cardNumberMasked", Json.str(reference, "maskedCardNumber"),
                "expirationMonth", Json.str(reference, "expirationMonth"), "expirationYear", Json.str(reference, "expirationYear"),
                "address", cardTo == null ? null : cardTo.get("address"));
        Store.list(account, "cards").add(card);
        return card;
    }

    private void createChargeAccount(Call call) throws Exception {
        String swid = call.guest();
        JsonObject account = store.account(swid);
        JsonObject body = call.jsonObject();
        JsonObject common = Json.object(Json.object(body, "rootChargeAccountRequest"), "chargeAccountCommonRequest");
        JsonObject info = Json.object(common, "chargeAccountPaymentMethodInfo");
        if (info == null) {
            throw Call.fail(400, "MISSING_VALUE", "chargeAccountPaymentMethodInfo is required");
        }
        if (Json.str(account, "chargeAccountId") == null) {
            account.addProperty("chargeAccountId", store.nextId("CA"));
        }
        addCardFrom(account, info);
        call.ok(Json.obj("chargeAccountId", Json.str(account, "chargeAccountId")));
    }

    private JsonObject accountOfChargeAccount(Call call, String chargeAccountId) {
        String swid = call.guest();
        JsonObject account = store.account(swid);
        if (chargeAccountId != null && !chargeAccountId.equals(Json.str(account, "chargeAccountId"))
                && !Store.sameSwid(chargeAccountId, swid)) {
            throw Call.fail(404, "CHARGE_ACCOUNT_NOT_FOUND", "No charge account " + chargeAccountId);
        }
        return account;
    }

    private void addPaymentMethod(Call call) throws Exception {
        JsonObject account = accountOfChargeAccount(call, call.matrix(0, "charge-account-id"));
        JsonObject body = call.jsonObject();
        JsonObject info = Json.object(body, "paymentMethodInfo");
        if (info == null) {
            throw Call.fail(400, "MISSING_VALUE", "paymentMethodInfo is required");
        }
        if (Json.str(account, "chargeAccountId") == null) {
            account.addProperty("chargeAccountId", store.nextId("CA"));
        }
        addCardFrom(account, info);
        call.send(200, "application/json", new byte[0]);
    }

    private void deletePaymentMethod(Call call) throws Exception {
        String methodId = call.matrix(0, "payment-method-id");
        JsonObject account = accountOfChargeAccount(call, call.query("charge-account-Id"));
        JsonArray cards = Store.list(account, "cards");
        for (int i = 0; i < cards.size(); i++) {
            if (Json.str(cards.get(i).getAsJsonObject(), "paymentMethodId").equals(methodId)) {
                cards.remove(i);
                call.send(200, "application/json", new byte[0]);
                return;
            }
        }
        throw Call.fail(404, "PAYMENT_METHOD_NOT_FOUND", "No payment method " + methodId);
    }

    private static JsonObject cardMethod(JsonObject card) {
        JsonObject address = Json.object(card, "address");
        return Json.obj("name", Json.str(card, "cardholderName"), "paymentMethod", Json.str(card, "cardType"),
                "paymentMethodType", "CREDIT_CARD", "retrievalReferenceNumber", Json.str(card, "referenceId"),
                "retrievalReferenceKey", Json.str(card, "key"), "creditCardNumber", Json.str(card, "cardNumberMasked"),
                "paymentMethodId", Json.str(card, "paymentMethodId"), "cardStatus", "ACTIVE", "active", "true",
                "expirationMonth", Json.str(card, "expirationMonth", Json.str(card, "expiration", "").split("/")[0]),
                "expirationYear", Json.str(card, "expirationYear"),
                "address", address == null ? null : Json.obj("state", Json.str(address, "state"), "postalCode", Json.str(address, "postalCode"),
                        "addressLine1", Json.str(address, "addressLineOne"), "addressLine2", Json.str(address, "addressLineTwo"),
                        "city", Json.str(address, "city"), "country", Json.str(address, "country")));
    }

    private void paymentAccounts(Call call) throws Exception {
        String swid = call.matrix(0, "swid");
        JsonObject account = store.account(call.guest(swid));
        JsonArray cards = new JsonArray();
        for (JsonObject card : Json.objects(account, "cards")) {
            cards.add(cardMethod(card));
        }
        JsonArray accounts = new JsonArray();
        if (Json.str(account, "chargeAccountId") != null || cards.size() > 0) {
            accounts.add(Json.obj("pinNumber", false, "chargeAccountId", Json.str(account, "chargeAccountId"),
                    "chargeMethods", Json.obj("cards", cards)));
        }
        call.ok(Json.obj("payment-accounts", accounts));
    }

    private void chargeAccount(Call call) throws Exception {
        JsonObject account = accountOfChargeAccount(call, call.paramId(0));
        JsonArray methods = new JsonArray();
        for (JsonObject card : Json.objects(account, "cards")) {
            JsonObject address = Json.object(card, "address");
            methods.add(Json.obj("paymentMethodtypeName", "CREDIT_CARD", "paymentMethodName", Json.str(card, "cardType"),
                    "paymentMethodId", Json.integer(card, "paymentMethodId", 0), "isSubAccountPaymentMethod", false, "active", true,
                    "chargingPriviligesIndicator", true,
                    "cardTO", Json.obj("name", Json.str(card, "cardholderName"), "creditCardType", Json.str(card, "cardType"),
                            "creditCardNumber", Json.str(card, "cardNumberMasked"), "cardStatus", "ACTIVE",
                            "cardAuthorizationInfo", Json.obj("expirationYear", Json.integer(card, "expirationYear", 0),
                                    "expirationMonth", Json.integer(card, "expirationMonth", 0),
                                    "retrievalReferenceNumber", Json.str(card, "referenceId"), "retrievalReferenceNumberKey", Json.str(card, "key")),
                            "address", address)));
        }
        call.ok(Json.obj("paymentmethodInfo", methods));
    }

    // ---- shopping cart and order history

    private String cartOwner(Call call) {
        String swid = call.header("X-Sw-Id");
        if (swid != null) {
            return call.guest(swid);
        }
        String unique = call.header("X-Unique-Id");
        if (unique == null) {
            throw Call.fail(400, "MISSING_VALUE", "X-Unique-Id or X-Sw-Id is required");
        }
        return "device:" + unique;
    }

    private void cartQuantity(Call call) throws Exception {
        if (!"main_cart".equals(call.header("X-Source-Type"))) {
            throw Call.fail(400, "INVALID_VALUE", "Unknown cart " + call.header("X-Source-Type"));
        }
        JsonArray items = store.carts.getOrDefault(cartOwner(call), new JsonArray());
        int quantity = 0;
        for (JsonObject item : Json.objects(items)) {
            quantity += Json.integer(item, "quantity", 1);
        }
        call.ok(Json.obj("code", "SUCCESS", "quantity", quantity, "message", "ok"));
    }

    /** Moves the device's cart into the signed-in guest's. */
    private void mergeCart(Call call) throws Exception {
        String swid = call.guest(call.header("X-Sw-Id"));
        String unique = call.header("X-Unique-Id");
        JsonArray device = unique == null ? null : store.carts.remove("device:" + unique);
        JsonArray mine = store.carts.computeIfAbsent(swid, k -> new JsonArray());
        if (device != null) {
            mine.addAll(device);
        }
        call.send(200, "application/json", new byte[0]);
    }

    private void orderHistory(Call call) throws Exception {
        String swid = call.guest(call.header("X-Sw-Id"));
        List<JsonObject> mine = store.ordersOf(swid);
        JsonObject pending = null;
        JsonObject byDate = new JsonObject();
        String language = ParkServices.language(call);
        for (JsonObject order : mine) {
            String status = currentStatus(order);
            BigDecimal total = new BigDecimal(Json.str(order, "total"));
            if ("PENDING_PAYMENT".equals(status) && !Json.bool(order, "discarded", false)) {
                if (pending == null) {
                    JsonArray tickets = new JsonArray();
                    JsonArray detail = new JsonArray();
                    String displayDate = null;
                    for (JsonObject item : Json.objects(order, "items")) {
                        displayDate = Json.str(item, "startDateTime", "").substring(0, 10);
                        detail.add(Json.obj("sku", Json.str(item, "sku"), "quantity", Json.integer(item, "quantity", 1),
                                "unitPrice", new BigDecimal(Json.str(Json.object(Json.object(item, "pricing"), "total"), "value", "0")),
                                "groupItemLabel", Json.str(item, "sku"), "currency", "CNY"));
                    }
                    tickets.add(Json.obj("orderNumber", Json.str(order, "orderId"), "displayDate", displayDate,
                            "groupName", "zh".equals(language) ? "门票" : "Tickets", "productCategoryId", "dpa".equals(Json.str(order, "kind"))
                                    ? "shdr-premier-access" : Json.str(products(), "productTypeId"),
                            "totalPaymentAmount", total, "detail", detail, "productUnitLabel", "zh".equals(language) ? "张" : "ticket(s)",
                            "sort", (long) Json.dbl(order, "createdAt", 0),
                            "icons", Json.obj("native", "0xf176", "hybrid", ParkServices.host(call) + "/media/icons/ticket.png")));
                    pending = Json.obj("orderNumber", Json.str(order, "orderId"), "totalPaymentAmount", total,
                            "tickets", tickets, "hotels", new JsonArray());
                }
                continue;
            }
            String date = java.time.Instant.ofEpochSecond((long) Json.dbl(order, "createdAt", 0)).atZone(Store.PARK_ZONE)
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US));
            if (!byDate.has(date)) {
                byDate.add(date, new JsonArray());
            }
            byDate.getAsJsonArray(date).add(Json.obj("orderNumber", Json.str(order, "orderId"), "currency", "CNY",
                    "paymentAmount", total, "orderState", "BOOKED".equals(status) ? "COMPLETED" : "CLOSED"));
        }
        call.ok(Json.obj("pendingOrder", pending, "orders", byDate));
    }

    private void discardOrder(Call call) throws Exception {
        String swid = call.guest(call.header("X-Sw-Id"));
        String orderId = Json.str(call.jsonObject(), "orderNumber");
        JsonObject order = orderId == null ? null : store.orders.get(orderId);
        if (order == null || !Store.sameSwid(swid, Json.str(order, "owner"))) {
            throw Call.fail(404, "ORDER_NOT_FOUND", "No order " + orderId);
        }
        if (!"PENDING_PAYMENT".equals(currentStatus(order))) {
            throw Call.fail(409, "ORDER_NOT_PENDING", "Only a pending order can be discarded");
        }
        order.addProperty("status", "CANCELLED");
        order.addProperty("discarded", true);
        call.ok(Json.obj("orderNumber", orderId, "status", "CANCELLED"));
    }
}
