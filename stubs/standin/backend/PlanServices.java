/*
 * Part of the backend stand-in (see BackendStandIn): plans and the paid and free park add-ons. My Plans
 * (cards per day from the guest's tickets and passes, early entry, Premier Access and FastPass, hotel stays and
 * coupons), its tab configuration and recommendations; Premier Access (inventory by facility and day, party,
 * availability, freeze, order, booking and entitlement status); FastPass / standby pass orchestration (party,
 * eligible dates, park times, offers, lock, book, cancel); early entry (QR code, exchangeable dates, date change);
 * and the concierge-services exchangeable dates.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class PlanServices {

    private final Store store;
    private final ParkServices park;

    private PlanServices(Store store) {
        this.store = store;
        this.park = ParkServices.forPlans(store);
    }

    static void register(BackendStandIn server, Store store) {
        PlanServices s = new PlanServices(store);
        server.on("GET", "/my_plan/{swid}/refresh", s::refreshPlan);
        server.on("GET", "/my_plan/{swid}", s::myPlan);
        server.on("GET", "/guests/{swid}/entitlements", s::entitlementList);
        server.on("GET", "/acp/get/tagConfiguration", s::tabs);
        server.on("GET", "/recommend/NATIVE/{code}", s::recommendation);
        server.on("GET", "/entitlements/lexvas/inventories/parks/{park}/dpa", s::premierInventory);
        server.on("GET", "/orchestration/inventory/availability/{sku}", s::premierAvailability);
        server.on("POST", "/entitlements/orders/dpa", s::bookPremierOrder);
        server.on("GET", "/entitlements/orders/{entitlement}", s::premierEntitlement);
        server.on("GET", "/orchestration/guest/{swid}/party", s::party);
        server.on("GET", "/orchestration/{resource}", s::orchestrationResource);
        server.on("POST", "/orchestration/park/{destination}/{date}/{offers}", s::offers);
        server.on("POST", "/orchestration/inventory/{offer}", s::lockOffer);
        server.on("POST", "/orchestration/offer/{offer}", s::bookOffer);
        server.on("DELETE", "/orchestration/{resource}", s::orchestrationDelete);
        server.on("GET", "/scheduling/operation/details", s::operationalDetails);
        server.on("GET", "/early-access/qrcode/{order}", s::earlyEntryQrCode);
        server.on("GET", "/lexvas/exchangeable-dates/{product}/{date}", s::earlyEntryDates);
        server.on("GET", "/dcs/exchangeable-dates/{sku}/{date}", s::conciergeDates);
        server.on("POST", "/ticket-management/tickets/exchange", s::exchange);
    }

    /** the premier offers' window, as the app parses it (yyyy-MM-dd'T'HH:mm:ss.SSSZ) */
    static final DateTimeFormatter PREMIER_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);

    static String premierTime(LocalDate date, LocalTime time) {
        return date.atTime(time).atZone(Store.PARK_ZONE).format(PREMIER_TIME);
    }

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);

    private String iso(LocalDate date, LocalTime time) {
        return date.atTime(time).atZone(Store.PARK_ZONE).format(ISO);
    }

    private static String cardStatus(LocalDate start, LocalDate end, LocalDate today, boolean redeemed) {
        if (redeemed) {
            return "REDEEMED";
        }
        if (end.isBefore(today)) {
            return "EXPIRED";
        }
        return start.isAfter(today) ? "UPCOMING" : "CURRENT";
    }

    // ---- My Plans

    private JsonObject cardFor(Map<String, JsonObject> cards, LocalDate date) {
        return cards.computeIfAbsent(date.toString(), k -> Json.obj("ticketAndPass", new JsonArray(), "earlyEntry", new JsonArray(),
                "fastPass", new JsonArray(), "hotel", new JsonArray(), "magicPass", new JsonArray(), "coupons", new JsonArray()));
    }

    private void myPlan(Call call) throws Exception {
        String swid = call.guest(call.param(0));
        String type = call.query("type", "");
        boolean showFirst = Boolean.parseBoolean(call.query("showFirst", "false"));
        call.ok(plan(swid, type, showFirst, call));
    }

    JsonObject plan(String swid, String type, boolean showFirst, Call call) {
        String language = ParkServices.language(call);
        String host = ParkServices.host(call);
        LocalDate today = store.today();
        Map<String, JsonObject> cards = new TreeMap<>();
        JsonObject productInstances = new JsonObject();
        JsonObject facilities = new JsonObject();
        JsonObject policies = new JsonObject();
        if (type.isEmpty() || "ticketAndPass".equals(type)) {
            for (JsonObject e : TicketServices.entitlementsOf(store, swid)) {
                LocalDate start = LocalDate.parse(Json.str(e, "startDate"));
                LocalDate end = LocalDate.parse(Json.str(e, "endDate"));
                String status = TicketServices.status(store, e);
                if ("EXPIRED".equals(status) || "REDEEMED".equals(status) && end.isBefore(today)) {
                    continue;
                }
                // the card shows the ID number by its last four digits
                String idNumber = Json.str(e, "governmentId", "");
                LocalDate key = "pass".equals(Json.str(e, "kind")) ? today : start;
                String instance = Json.str(e, "sku") + "@" + Json.str(e, "productTypeId");
                productInstances.add(instance, productInstance(e, instance, language));
                JsonArray renewProducts = renewProducts(e, instance, productInstances, policies, language);
                cardFor(cards, key).getAsJsonArray("ticketAndPass").add(Json.obj(
                        "myPlanOrderNumber", Json.str(e, "confirmationNumber"),
                        "myPlanStatus", cardStatus(start, end, today, "REDEEMED".equals(status)),
                        "assignedGuest", new TicketServicesView(store).assignedGuest(e), "primaryGuest", Json.str(e, "owner"),
                        // an activated pass is the guest's own entitlement, no longer an order (the app shows renew/opt-in only then)
                        "visualId", Json.str(e, "visualId"), "orderConfirmationNumber", "pass".equals(Json.str(e, "kind"))
                                && Json.bool(e, "passActivated", false) ? null : Json.str(e, "confirmationNumber"),
                        "category", Json.obj("id", Json.str(e, "categoryId")),
                        "owner", Json.obj("ownerType", "GUEST", "profileId", Json.str(e, "owner")),
                        // the code screen reads yyyy-MM-dd'T'HH:mm, the cards their date part
                        "validStartDate", start.atStartOfDay().toString(), "validEndDate", end.atTime(23, 59).toString(),
                        "startDateTime", iso(start, LocalTime.MIN), "endDateTime", iso(end, LocalTime.of(23, 59, 59)),
                        "sku", Json.str(e, "sku"), "renewable", Json.bool(e, "renewable", false),
                        "governmentIdLinked", Json.bool(e, "governmentIdLinked", false), "upgradeable", Json.bool(e, "upgradeable", false),
                        "qoa", false, "governmentId", idNumber.isEmpty() ? null : idNumber.substring(Math.max(0, idNumber.length() - 4)), "facialOptIn", Json.bool(e, "facialOptIn", false),
                        "passActivated", Json.bool(e, "passActivated", false), "passRenewable", Json.bool(e, "renewable", false),
                        "productInstanceId", instance, "productTypeId", Json.str(e, "productTypeId"),
                        "exchangeStatus", "ticket".equals(Json.str(e, "kind")) && start.isAfter(today) ? "EXCHANGEABLE" : "NOT_EXCHANGEABLE",
                        "partySize", "1", "status", "REDEEMED".equals(status) ? "REDEEMED" : "ACTIVE", "passRenewableProducts", renewProducts));
            }
        }
        if (type.isEmpty() || "earlyEntry".equals(type)) {
            JsonObject product = store.seedObject("earlyEntry");
            for (JsonObject order : Json.objects(store.data, "earlyEntryOrders")) {
                if (!Store.sameSwid(swid, Json.str(order, "owner")) || "CANCELLED".equals(Json.str(order, "status"))) {
                    continue;
                }
                LocalDate visit = LocalDate.parse(Json.str(order, "visitDate"));
                if (visit.isBefore(today)) {
                    continue;
                }
                String instance = Json.str(product, "sku") + "@" + Json.str(product, "productTypeId");
                productInstances.add(instance, Json.obj("id", instance, "name", ParkServices.text(product.get("name"), language),
                        "productTypeId", Json.str(product, "productTypeId"), "productTypeName", ParkServices.text(product.get("name"), language),
                        "names", Json.obj("pelretiaMobileName", Json.obj("text", ParkServices.text(product.get("name"), language)),
                                "qrCodeDisplayName", Json.obj("text", ParkServices.text(product.get("name"), language))), "sku", Json.str(product, "sku")));
                boolean redeemed = Json.bool(order, "redeemed", false);
                // the code screen and its terms read these policies by id, text under "howToUseShortDescription"
                JsonObject howToUse = Json.object(product, "howToUse");
                for (String part : new String[]{"title", "simple", "desc"}) {
                    String id = "mobile-early-entry-qr-code-how-to-use-" + part;
                    policies.add(id, Json.obj("id", id, "group", "guest-policy", "subgroup", "early-entry", "descriptions",
                            Json.obj("howToUseShortDescription", Json.obj("text", ParkServices.text(howToUse == null ? null : howToUse.get(part), language)))));
                }
                JsonObject changeDate = Json.object(product, "changeDate");
                String[][] changeDatePolicies = {{"mobile-early-entry-my-plan-exchangeable-desc", "exchangeable"}, {"mobile-early-entry-my-plan-non-exchangeable-desc", "nonExchangeable"}};
                for (String[] policy : changeDatePolicies) {
                    policies.add(policy[0], Json.obj("id", policy[0], "group", "guest-policy", "subgroup", "early-entry", "descriptions",
                            Json.obj("description", Json.obj("text", ParkServices.text(changeDate == null ? null : changeDate.get(policy[1]), language)))));
                }
                cardFor(cards, visit).getAsJsonArray("earlyEntry").add(Json.obj("myPlanOrderNumber", Json.str(order, "confirmationNumber"),
                        "myPlanStatus", cardStatus(visit, visit, today, redeemed), "confirmationNumber", Json.str(order, "confirmationNumber"),
                        "partySize", Json.integer(order, "partySize", 1), "visitDate", visit.toString(),
                        "exchangeStatus", visit.isAfter(today) ? "VALID" : "NOT_ELIGIBLE", "productInstanceId", instance,
                        "sku", Json.str(product, "sku"), "redemptionStatus", redeemed ? "REDEEMED" : "ACTIVE"));
            }
        }
        if (type.isEmpty() || "fastPass".equals(type) || "magicPass".equals(type)) {
            for (JsonObject fp : Json.objects(Store.list(store.data, "fastPasses"))) {
                if (!Store.sameSwid(swid, Json.str(fp, "owner")) || "Cancelled".equals(Json.str(fp, "status"))) {
                    continue;
                }
                LocalDate date = LocalDate.parse(Json.str(fp, "date"));
                if (date.isBefore(today)) {
                    continue;
                }
                JsonObject f = store.facility(Json.str(fp, "facilityId"));
                if (f != null) {
                    facilities.addProperty(Json.str(f, "id"), ParkServices.text(f.get("name"), language));
                }
                JsonObject card = cardFor(cards, date);
                JsonObject item = fastPassJson(fp, today);
                if ("dpa".equals(Json.str(fp, "kind"))) {
                    card.getAsJsonArray("fastPass").add(Json.obj("entitlements", new JsonArray(), "nonStandards", Json.arr(item)));
                } else {
                    card.getAsJsonArray("fastPass").add(Json.obj("entitlements", Json.arr(item), "nonStandards", new JsonArray()));
                }
            }
        }
        if (type.isEmpty() || "hotel".equals(type)) {
            for (JsonObject h : Json.objects(store.data, "hotelReservations")) {
                LocalDate in = LocalDate.parse(Json.str(h, "checkinDate"));
                LocalDate out = LocalDate.parse(Json.str(h, "checkoutDate"));
                if (!Store.sameSwid(swid, Json.str(h, "owner")) || out.isBefore(today)) {
                    continue;
                }
                JsonObject hotel = store.facility(Json.str(h, "hotel"));
                if (hotel == null) {
                    for (JsonObject p : Json.objects(store.data, "places")) {
                        if (Json.str(p, "id").equals(Json.str(h, "hotel"))) {
                            hotel = p;
                        }
                    }
                }
                cardFor(cards, in).getAsJsonArray("hotel").add(Json.obj("myPlanOrderNumber", Json.str(h, "confirmationNumber"),
                        "myPlanStatus", cardStatus(in, out, today, false), "confirmationNumber", Json.str(h, "confirmationNumber"),
                        "brandCode", Json.str(h, "brandCode"), "brandName", hotel == null ? null : ParkServices.text(hotel.get("name"), language),
                        "roomName", ParkServices.text(h.get("roomName"), language),
                        "imageUrl", ParkServices.imageUrl(host, Json.str(h, "hotel"), "hero"), "checkinDate", in.toString(),
                        "checkoutDate", out.toString(), "checkinTime", Json.str(h, "checkinTime"), "checkOutTime", Json.str(h, "checkOutTime"),
                        "adultNum", Json.str(h, "adultNum"), "childNum", Json.str(h, "childNum"), "breakfast", Json.bool(h, "breakfast", false),
                        "addons", new JsonArray(), "priceDetail", Json.arr(Json.obj("date", in.toString(), "price", Json.str(h, "roomPrice"), "currency", "CNY"))));
            }
        }
        JsonObject productTypes = new JsonObject();
        if (type.isEmpty() || "coupons".equals(type)) {
            for (JsonObject c : Json.objects(store.data, "coupons")) {
                LocalDate start = LocalDate.parse(Json.str(c, "start"));
                LocalDate end = LocalDate.parse(Json.str(c, "end"));
                if (!Store.sameSwid(swid, Json.str(c, "owner")) || end.isBefore(today)) {
                    continue;
                }
                String instance = Json.str(c, "sku") + "@" + Json.str(c, "productTypeId");
                productInstances.add(instance, Json.obj("id", instance, "name", ParkServices.text(c.get("name"), language),
                        "productTypeId", Json.str(c, "productTypeId"), "names", Json.obj("pelretiaMobileName", Json.obj("text", ParkServices.text(c.get("name"), language))),
                        "sku", Json.str(c, "sku")));
                cardFor(cards, start.isBefore(today) ? today : start).getAsJsonArray("coupons").add(Json.obj(
                        "myPlanOrderNumber", Json.str(c, "visualId"), "myPlanStatus", cardStatus(start, end, today, Json.bool(c, "redeemed", false)),
                        "confirmationNumber", Json.str(c, "visualId"), "productInstanceId", instance, "productTypeId", Json.str(c, "productTypeId"),
                        "eventStartTime", iso(start, LocalTime.MIN), "eventEndTime", iso(end, LocalTime.of(23, 59, 59)),
                        "sku", Json.str(c, "sku"), "visualId", Json.str(c, "visualId")));
                // the coupon card's background (CouponCardUtils reads media BGImage of the coupon's product type)
                productTypes.add(Json.str(c, "productTypeId"), Json.obj("media", Json.obj("BGImage", Json.obj("mediaKey", "BGImage",
                        "url", host + "/media/coupons/" + Json.str(c, "productTypeId") + ".png"))));
            }
        }
        JsonObject cardsJson = new JsonObject();
        for (Map.Entry<String, JsonObject> e : cards.entrySet()) {
            cardsJson.add(e.getKey(), e.getValue());
            if (showFirst) {
                break;
            }
        }
        return Json.obj("guestId", swid, "cards", cardsJson, "partyMembers", partyMembers(swid, today, false),
                "productInstances", productInstances, "policies", policies, "facilities", facilities,
                "productTypes", productTypes, "defaultImportantInformations", new JsonObject(), "fastPassImportantInformation", new JsonObject());
    }

    /** The tickets & passes library's list (entitlement view assembly): the plan's ticket and pass items with their products and policies. */
    private void entitlementList(Call call) throws Exception {
        JsonObject plan = plan(call.guest(call.param(0)), "ticketAndPass", false, call);
        JsonArray entitlements = new JsonArray();
        for (Map.Entry<String, JsonElement> card : plan.getAsJsonObject("cards").entrySet()) {
            for (JsonElement item : card.getValue().getAsJsonObject().getAsJsonArray("ticketAndPass")) {
                if (!item.getAsJsonObject().has("passRenewableProducts")) {
                    item.getAsJsonObject().add("passRenewableProducts", new JsonArray());
                }
                entitlements.add(item);
            }
        }
        call.ok(Json.obj("entitlements", entitlements, "productInstances", plan.get("productInstances"),
                "policies", plan.get("policies"), "blockoutDates", new JsonObject()));
    }

    /** A renewable pass: its pass product to renew with, and the instalment policies the pass detail shows (ids on the instance). */
    private JsonArray renewProducts(JsonObject e, String instance, JsonObject productInstances, JsonObject policies, String language) {
        if (!Json.bool(e, "renewable", false)) {
            return null;
        }
        for (JsonObject pass : Json.objects(store.data, "passProducts")) {
            JsonObject installment = Json.object(pass, "renewInstallment");
            if (!Json.str(pass, "productTypeId").equals(Json.str(e, "productTypeId")) || installment == null) {
                continue;
            }
            JsonArray ids = new JsonArray();
            String[][] parts = {{"info", "Annual Pass Renewal Installment Information"}, {"seeMore", "Annual Pass Renewal Installment Information See More"}};
            for (String[] part : parts) {
                String id = "mobile-pass-renew-installment-" + part[0];
                ids.add(id);
                Json.object(productInstances, instance).add("policyIds", ids);
                policies.add(id, Json.obj("id", id, "group", part[1], "descriptions",
                        Json.obj("description", Json.obj("text", ParkServices.text(installment.get(part[0]), language)))));
            }
            return Json.arr(Json.obj("plu", Json.str(pass, "sku"), "productTypeId", Json.str(pass, "productTypeId"), "productInstanceId", instance));
        }
        return null;
    }

    private JsonObject productInstance(JsonObject e, String id, String language) {
        String name = ParkServices.text(e.get("name"), language);
        return Json.obj("id", id, "name", name, "productTypeId", Json.str(e, "productTypeId"), "productTypeName", name,
                "monthlyPaymentEligible", false, "renewal", Json.bool(e, "renewable", false), "specialOffer", false,
                "names", Json.obj("pelretiaMobileName", Json.obj("text", name, "html", name)), "ageGroup", Json.str(e, "ageGroup"),
                "options", Json.arr(Json.obj("optionType", "ageGroup", "optionValue", Json.arr(Json.str(e, "ageGroup")))),
                "sku", Json.str(e, "sku"));
    }

    /** A FastPass or Premier Access entitlement as the plan and orchestration services describe it. */
    private JsonObject fastPassJson(JsonObject fp, LocalDate today) {
        LocalDate date = LocalDate.parse(Json.str(fp, "date"));
        LocalTime start = ParkServices.parseTime(Json.str(fp, "start"));
        LocalTime end = ParkServices.parseTime(Json.str(fp, "end"));
        String status = Json.str(fp, "status", "Booked");
        boolean dpa = "dpa".equals(Json.str(fp, "kind"));
        JsonArray guests = new JsonArray();
        for (String vid : Json.strings(fp, "guests")) {
            JsonObject e = TicketServices.entitlement(store, vid);
            JsonObject g = e == null ? null : Json.object(e, "assignedGuest");
            guests.add(Json.obj("id", vid, "guestId", vid, "firstName", Json.str(g, "firstName"), "lastName", Json.str(g, "lastName"),
                    "entitlementId", Json.str(fp, "entitlementId"), "canRedeem", "Booked".equals(status), "status", status,
                    "canCancel", "Booked".equals(status) && !dpa, "canModify", "Booked".equals(status) && !dpa));
        }
        JsonObject out = Json.obj("myPlanOrderNumber", Json.str(fp, "entitlementId"),
                "myPlanStatus", cardStatus(date, date, today, "Redeemed".equals(status)),
                "startDateTime", iso(date, start), "endDateTime", iso(date, end), "status", status,
                // a FastPass names its facility by the bare id (the app appends entityType and destination itself)
                "operationalDate", date.toString(), "facility", dpa ? Json.str(fp, "facilityId") : ParkServices.bareId(Json.str(fp, "facilityId")),
                "facilityType", ParkServices.entityType(Json.str(fp, "facilityId")), "parkId", Json.str(fp, "parkId"),
                "isBonus", false, "partyGuests", guests);
        if (dpa) {
            out.addProperty("entitlementType", "PREMIER_ACCESS");
            out.addProperty("reason", "DPA");
            out.addProperty("isRedeemable", "Booked".equals(status));
            out.addProperty("returnStartDate", iso(date, start));
            out.addProperty("returnEndDate", iso(date, end));
            out.addProperty("usesAllowed", 1);
            out.add("experiences", Json.arr(Json.obj("id", Json.str(fp, "facilityId"), "type", ParkServices.entityType(Json.str(fp, "facilityId")))));
            out.addProperty("isDPA", true);
            out.addProperty("isDPABundle", false);
            out.addProperty("id", Json.str(fp, "entitlementId"));
        }
        return out;
    }

    private void refreshPlan(Call call) throws Exception {
        String swid = call.guest(call.param(0));
        boolean force = Boolean.parseBoolean(call.query("forceUpdate", "false"));
        // pending Premier Access orders whose payment ended are given up; paid ones were booked already
        for (JsonObject order : store.orders.values()) {
            if ("dpa".equals(Json.str(order, "kind")) && Store.sameSwid(swid, Json.str(order, "owner"))) {
                new SalesServices.Probe(store).currentStatus(order);
            }
        }
        call.ok(Json.obj("refreshed", true, "forceUpdate", force, "availableCategory", call.query("availableCategory")));
    }

    private void tabs(Call call) throws Exception {
        call.guest();
        call.ok(Json.obj("myPlanTabConfiguration", ParkServices.localize(store.seedArray("myPlanTabs"), ParkServices.language(call), ParkServices.host(call))));
    }

    private void recommendation(Call call) throws Exception {
        String code = call.param(0);
        String language = ParkServices.language(call);
        String swid = call.guestOrNull();
        JsonArray components = new JsonArray();
        for (JsonObject r : Json.objects(store.data, "recommendations")) {
            if (!code.equals(Json.str(r, "code"))) {
                continue;
            }
            JsonArray data = new JsonArray();
            for (JsonObject item : Json.objects(r, "items")) {
                String link = Json.str(item, "link");
                // a guest who already holds Premier Access today is not offered it again
                if (swid != null && link.endsWith("dpa") && !premierHeld(swid, store.today()).isEmpty()) {
                    continue;
                }
                data.add(Json.obj("view", Json.obj("bgColor", Json.str(item, "color"), "description", ParkServices.text(item.get("description"), language),
                                "title", ParkServices.text(item.get("title"), language), "price", Json.str(item, "price"), "priceEnable", true,
                                "sketchView", Json.arr(Json.obj("url", ParkServices.host(call) + "/media/recommendations/" + ParkServices.sha(link) + ".png"))),
                        "action", Json.obj("linkUrl", link, "type", "deeplink", "linkText", "zh".equals(language) ? "查看" : "See more")));
            }
            components.add(Json.obj("title", ParkServices.text(r.get("title"), language), "code", code, "platform", "NATIVE",
                    "displayInfo", Json.obj("pricePostfix", "zh".equals(language) ? "起" : "from", "noMore", "zh".equals(language) ? "没有更多了" : "No more"),
                    "maxRecord", data.size(), "data", data));
        }
        call.ok(Json.obj("components", components));
    }

    // ---- party (FastPass and Premier Access)

    /** The guest's party on a day: each ticket or pass valid that day, under its visual id. */
    JsonArray partyMembers(String swid, LocalDate date, boolean withConflicts) {
        JsonArray members = new JsonArray();
        for (JsonObject e : TicketServices.entitlementsOf(store, swid)) {
            LocalDate start = LocalDate.parse(Json.str(e, "startDate"));
            LocalDate end = LocalDate.parse(Json.str(e, "endDate"));
            if (date.isBefore(start) || date.isAfter(end) || "REDEEMED".equals(Json.str(e, "status")) && !"pass".equals(Json.str(e, "kind"))) {
                continue;
            }
            JsonObject g = Json.object(e, "assignedGuest");
            String name = g == null ? Json.str(e, "visualId") : (Json.str(g, "firstName", "") + " " + Json.str(g, "lastName", "")).trim();
            boolean managed = g != null && Json.str(g, "xid") != null;
            members.add(Json.obj("id", Json.str(e, "visualId"), "name", name, "gxpEligible", true,
                    "ticketType", "pass".equals(Json.str(e, "kind")) ? "PASS" : "TICKET",
                    "nextSelectionTime", nextSelection(Json.str(e, "visualId"), date), "isManagedPass", managed, "canRedeem", true));
        }
        return members;
    }

    private String nextSelection(String visualId, LocalDate date) {
        JsonObject rules = store.seedObject("fastPassRules");
        ZonedDateTime latest = null;
        for (JsonObject fp : Json.objects(Store.list(store.data, "fastPasses"))) {
            if ("fastpass".equals(Json.str(fp, "kind")) && Json.strings(fp, "guests").contains(visualId) && date.toString().equals(Json.str(fp, "date"))
                    && !"Cancelled".equals(Json.str(fp, "status"))) {
                ZonedDateTime booked = ZonedDateTime.parse(Json.str(fp, "bookedAt"));
                latest = latest == null || booked.isAfter(latest) ? booked : latest;
            }
        }
        return latest == null ? null : latest.plusHours(Json.integer(rules, "hoursBetweenSelections", 2)).format(ISO);
    }

    private List<JsonObject> premierHeld(String swid, LocalDate date) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject fp : Json.objects(Store.list(store.data, "fastPasses"))) {
            if ("dpa".equals(Json.str(fp, "kind")) && Store.sameSwid(swid, Json.str(fp, "owner")) && date.toString().equals(Json.str(fp, "date"))
                    && !"Cancelled".equals(Json.str(fp, "status"))) {
                out.add(fp);
            }
        }
        return out;
    }

    private void party(Call call) throws Exception {
        String swid = call.guest(call.param(0));
        String orderDate = call.query("order-date-time");
        LocalDate date = orderDate == null ? store.today() : LocalDate.parse(orderDate.substring(0, 10));
        JsonArray members = partyMembers(swid, date, true);
        JsonArray conflicts = new JsonArray();
        JsonArray uncapped = new JsonArray();
        int max = Json.integer(store.seedObject("fastPassRules"), "maxPerDay", 2);
        for (JsonObject m : Json.objects(members)) {
            String vid = Json.str(m, "id");
            int used = 0;
            for (JsonObject fp : Json.objects(Store.list(store.data, "fastPasses"))) {
                if ("fastpass".equals(Json.str(fp, "kind")) && Json.strings(fp, "guests").contains(vid) && date.toString().equals(Json.str(fp, "date"))
                        && !"Cancelled".equals(Json.str(fp, "status"))) {
                    used++;
                }
            }
            if (used >= max && call.query("limit-dpa-purchase") == null) {
                conflicts.add(Json.obj("guestXid", vid, "message", "MAX_SELECTIONS_REACHED", "additionalMsg", used));
            } else {
                uncapped.add(vid);
            }
        }
        call.ok(Json.obj("partyMembers", members, "uncappedEligibleGuestXids", uncapped, "conflicts", conflicts));
    }

    // ---- Premier Access

    private List<JsonObject> premierFacilities() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.facilities()) {
            if (f.has("premierAccess")) {
                out.add(f);
            }
        }
        return out;
    }

    static boolean isPremierSku(String sku) {
        return sku != null && sku.startsWith("DPA-");
    }

    JsonObject premierFacility(String sku) {
        for (JsonObject f : premierFacilities()) {
            if (Json.str(Json.object(f, "premierAccess"), "sku").equals(sku)) {
                return f;
            }
        }
        return null;
    }

    /** Premier Access left for a facility on a day: its capacity less what is booked or waiting for payment. */
    int premierLeft(JsonObject f, LocalDate date) {
        int used = 0;
        for (JsonObject fp : Json.objects(Store.list(store.data, "fastPasses"))) {
            if ("dpa".equals(Json.str(fp, "kind")) && Json.str(f, "id").equals(Json.str(fp, "facilityId"))
                    && date.toString().equals(Json.str(fp, "date")) && !"Cancelled".equals(Json.str(fp, "status"))) {
                used += Json.strings(fp, "guests").size();
            }
        }
        for (JsonObject order : store.orders.values()) {
            if ("dpa".equals(Json.str(order, "kind")) && "PENDING_PAYMENT".equals(new SalesServices.Probe(store).currentStatus(order))) {
                for (JsonObject item : Json.objects(order, "items")) {
                    if (Json.str(Json.object(f, "premierAccess"), "sku").equals(Json.str(item, "sku"))
                            && date.toString().equals(Json.str(item, "startDateTime", "").substring(0, 10))) {
                        used += Json.integer(item, "quantity", 1);
                    }
                }
            }
        }
        int buff = Json.integer(Json.object(store.seedObject("remoteConfig"), "values"), "attractionInventoryBuff", 0);
        return Math.max(0, Json.integer(store.data, "premierAccessCapacity", 40) - buff - used);
    }

    /** The return window of a Premier Access for a day: a show's time, or an hour from the next half hour (from now when
     *  that is past midnight), cut at the facility's closing. */
    LocalTime[] premierWindow(JsonObject f, LocalDate date) {
        LocalTime[] hours = park.facilityHours(f, date);
        if (hours == null) {
            return null;
        }
        if (f.has("shows")) {
            LocalTime[] parkHours = ParkServices.placeHours(park.parkOf(f), date);
            List<String> shows = Json.strings(f, "shows");
            LocalTime show = ParkServices.timeOf(shows.get(shows.size() - 1), parkHours);
            return new LocalTime[]{show.minusMinutes(30), show};
        }
        LocalTime start = hours[0];
        if (date.equals(store.today())) {
            LocalTime now = store.now().toLocalTime().withSecond(0).withNano(0);
            LocalTime next = now.plusMinutes(30 - now.getMinute() % 30);
            start = !now.isAfter(start) ? start : next.isAfter(now) ? next : now;
        }
        LocalTime end = start.plusHours(1);
        if (end.isAfter(hours[1]) || end.isBefore(start)) {
            end = hours[1];
        }
        return start.isBefore(end) ? new LocalTime[]{start, end} : null;
    }

    private void premierInventory(Call call) throws Exception {
        String language = ParkServices.language(call);
        boolean allowEmpty = Boolean.parseBoolean(call.query("allowEmptyInventory", "false"));
        LocalDate date = store.today();
        JsonArray experiences = new JsonArray();
        for (JsonObject f : premierFacilities()) {
            JsonObject pa = Json.object(f, "premierAccess");
            String sku = Json.str(pa, "sku");
            LocalTime[] window = premierWindow(f, date);
            int left = window == null || park.statusOverride(f) != null ? 0 : premierLeft(f, date);
            if (left == 0 && !allowEmpty) {
                continue;
            }
            String name = ParkServices.text(f.get("name"), language);
            String gridId = "pg-" + sku + "-" + date;
            JsonObject item = Json.obj("facilityId", Json.str(f, "id"),
                    "names", Json.obj("pelretiaMobileName", Json.obj("text", name, "html", name),
                            "standardName", Json.obj("text", ("zh".equals(language) ? "尊享卡 " : "Premier Access ") + name)),
                    "pricing", SalesServices.pricing(new BigDecimal(Json.str(pa, "price")).setScale(2)), "sku", sku,
                    "sellable", left > 0, "policyIds", Json.arr("mobile-fastpass-premier-access-single-disclaimer"), "numDays", 1,
                    "dpaType", Json.bool(pa, "entertainment", false) ? "ENTERTAINMENT" : "ATTRACTION", "availableCount", left,
                    "availableStartDateTime", window == null ? null : premierTime(date, window[0]),
                    "availableEndDateTime", window == null ? null : premierTime(date, window[1]),
                    "facilities", Json.arr(Json.obj("id", Json.str(f, "id"), "type", Json.str(f, "type"), "destinationId", "shdr")));
            if (Json.bool(pa, "entertainment", false) && window != null) {
                item.add("entSets", Json.arr(Json.obj("id", sku + "-" + date, "availableCount", left, "entDetails", Json.arr(Json.obj(
                        "id", sku + "-" + date, "showTime", iso(date, window[1]), "endTime", iso(date, window[1].plusMinutes(ParkServices.durationMinutes(f))),
                        "returnWindowStartTime", iso(date, window[0]), "returnWindowEndTime", iso(date, window[1]))))));
            }
            String disclaimer = "zh".equals(language) ? "每位游客每个项目每天限购一次。" : "One per guest per experience per day.";
            experiences.add(Json.obj("productTypeId", "shdr-premier-access-" + ParkServices.bareId(Json.str(f, "id")), "storeId", "shdr_mobile",
                    "discountGroups", Json.obj("STD_GST", Json.arr(Json.obj("startDateTime", date.toString(), "priceGridId", gridId))),
                    "policies", Json.obj("mobile-fastpass-premier-access-single-disclaimer", Json.obj("id", "mobile-fastpass-premier-access-single-disclaimer",
                            "group", "guest-policy", "subgroup", "match-all", "name", "disclaimer", "type", "policy",
                            "descriptions", Json.obj("mobile-fastpass-premier-access-single-disclaimer", Json.obj("id", 1, "key", "disclaimer",
                                    "text", disclaimer, "type", "text", "usageType", "mobile")))),
                    "descriptions", Json.obj("description", Json.obj("id", 2, "key", "description", "text", ParkServices.text(f.get("description"), language),
                            "type", "text", "usageType", "mobile"), "shortDescription", Json.obj("id", 3, "key", "shortDescription", "text", name,
                            "type", "text", "usageType", "mobile")),
                    "priceGrids", Json.obj(gridId, Json.obj("productTypeId", "shdr-premier-access-" + ParkServices.bareId(Json.str(f, "id")),
                            "storeId", "shdr_mobile", "discountGroupId", "STD_GST", "priceGrid", Json.arr(item))),
                    "tagGroups", new JsonArray()));
        }
        call.ok(experiences);
    }

    private void premierAvailability(Call call) throws Exception {
        String swid = call.guest(call.header("X-Guest-ID"));
        String sku = call.param(0);
        JsonObject f = premierFacility(sku);
        if (f == null) {
            throw Call.fail(404, "SKU_NOT_FOUND", "No Premier Access " + sku);
        }
        LocalDate date = store.today();
        List<String> visualIds = new ArrayList<>();
        for (String v : call.query("visualIds", "").split(",")) {
            if (!v.isEmpty()) {
                visualIds.add(v);
            }
        }
        for (String vid : visualIds) {
            JsonObject e = TicketServices.entitlement(store, vid);
            if (e == null || !Store.sameSwid(swid, Json.str(e, "owner")) && !TicketServices.sharedWith(e, swid)) {
                throw Call.fail(400, "INVALID_VISUAL_ID", "Unknown ticket " + vid);
            }
        }
        LocalTime[] window = premierWindow(f, date);
        int left = window == null ? 0 : premierLeft(f, date);
        // the window as the offers give it (the app compares the two as text)
        call.ok(Json.obj("availability", left >= visualIds.size() ? left : 0,
                "startTime", window == null ? null : premierTime(date, window[0]),
                "endTime", window == null ? null : premierTime(date, window[1]), "operationDate", date.toString(),
                "productCode", sku, "type", call.query("type")));
    }

    static JsonObject freezePremier(Store store, String swid, JsonObject body) {
        PlanServices s = new PlanServices(store);
        JsonArray out = new JsonArray();
        JsonArray held = new JsonArray();
        for (JsonObject item : Json.objects(body, "items")) {
            String sku = Json.str(item, "sku");
            JsonObject f = s.premierFacility(sku);
            LocalDate date = LocalDate.parse(Json.str(item, "startDateTime", store.today().toString()).substring(0, 10));
            int quantity = Json.integer(item, "quantity", 1);
            if (f == null || !date.equals(store.today()) || s.premierLeft(f, date) < quantity) {
                throw Call.fail(409, Json.obj("errors", Json.arr(Json.obj("errorCode", 3001, "maximumQuantity", f == null ? 0 : s.premierLeft(f, date)))));
            }
            JsonObject freezeIds = new JsonObject();
            for (int q = 0; q < quantity; q++) {
                freezeIds.addProperty(store.nextId("EF"), 1);
            }
            out.add(Json.obj("sku", sku, "quantity", quantity, "startDateTime", date.atStartOfDay(Store.PARK_ZONE).format(SalesServices.OFFSET_MILLIS),
                    "entitlementFreezeIds", freezeIds));
            held.add(Json.obj("sku", sku, "quantity", quantity, "startDateTime", date.toString()));
        }
        int freezeId = Integer.parseInt(store.nextId(""));
        store.freezes.put(String.valueOf(freezeId), Json.obj("freezeId", freezeId, "owner", swid, "items", held,
                "createdAt", store.epochSeconds(), "kind", "dpa"));
        return Json.obj("storeId", Json.str(body, "storeId", "shdr_mobile"), "freezeId", freezeId, "items", out);
    }

    /** A Premier Access order: one item per guest (the guest's ticket in entitlementAddOnVisualID). */
    static JsonObject createPremierOrder(Store store, SalesServices sales, String swid, JsonObject body, Call call) {
        PlanServices s = new PlanServices(store);
        JsonObject order = s.premierOrder(swid, body, call);
        return premierOrderJson(store, order, new SalesServices.Probe(store).orderJson(order, call, Json.str(order, "payOption")));
    }

    private JsonObject premierOrder(String swid, JsonObject body, Call call) {
        List<JsonObject> items = Json.objects(body, "items");
        if (items.isEmpty()) {
            throw Call.fail(400, Json.obj("errors", Json.arr(Json.obj("errorCode", 3002))));
        }
        BigDecimal total = BigDecimal.ZERO;
        JsonArray orderItems = new JsonArray();
        LocalDate today = store.today();
        for (JsonObject item : items) {
            String sku = Json.str(item, "sku");
            JsonObject f = premierFacility(sku);
            String vid = Json.str(item, "entitlementAddOnVisualID");
            JsonObject e = TicketServices.entitlement(store, vid);
            if (f == null || e == null || !Store.sameSwid(swid, Json.str(e, "owner")) && !TicketServices.sharedWith(e, swid)) {
                throw Call.fail(400, Json.obj("errors", Json.arr(Json.obj("errorCode", 3003))));
            }
            for (JsonObject fp : premierHeld(swid, today)) {
                if (Json.str(f, "id").equals(Json.str(fp, "facilityId")) && Json.strings(fp, "guests").contains(vid)) {
                    throw Call.fail(409, Json.obj("errors", Json.arr(Json.obj("errorCode", 3004, "maximumQuantity", 0))));
                }
            }
            BigDecimal price = new BigDecimal(Json.str(Json.object(f, "premierAccess"), "price"));
            String sent = Json.str(Json.object(Json.object(item, "pricing"), "total"), "value");
            if (sent != null && new BigDecimal(sent).compareTo(price) != 0) {
                throw Call.fail(400, Json.obj("errors", Json.arr(Json.obj("errorCode", 3005))));
            }
            total = total.add(price);
            JsonObject copy = Json.copy(item);
            copy.addProperty("quantity", 1);
            copy.addProperty("startDateTime", today.atStartOfDay(Store.PARK_ZONE).format(SalesServices.OFFSET_MILLIS));
            copy.add("pricing", SalesServices.pricing(price.setScale(2)));
            orderItems.add(copy);
        }
        Map<String, Integer> wanted = new LinkedHashMap<>();
        for (JsonObject item : Json.objects(orderItems)) {
            wanted.merge(Json.str(item, "sku"), 1, Integer::sum);
        }
        for (Map.Entry<String, Integer> w : wanted.entrySet()) {
            int left = premierLeft(premierFacility(w.getKey()), today);
            if (left < w.getValue()) {
                throw Call.fail(409, Json.obj("errors", Json.arr(Json.obj("errorCode", 3001, "maximumQuantity", left))));
            }
        }
        JsonObject payment = Json.object(body, "paymentDetail");
        String payOption = Json.str(payment, "payOption");
        if (new SalesServices.Probe(store).paymentMethod(payOption, "dpa") == null) {
            throw Call.fail(400, Json.obj("errors", Json.arr(Json.obj("errorCode", 3006))));
        }
        JsonObject order = new SalesServices.Probe(store).newOrder("dpa", swid, Json.str(body, "storeId", "shdr_mobile"), orderItems,
                Json.object(body, "contact") == null ? new JsonObject() : Json.object(body, "contact"), total, body.get("legal"), call);
        order.addProperty("payOption", payOption);
        order.addProperty("entitlementId", store.nextId("DPA"));
        return order;
    }

    static JsonObject premierOrderJson(Store store, JsonObject order, JsonObject out) {
        // the order's payment text stays base64: SHDRPremiumPaymentParams decodes it
        String status = Json.str(out, "status");
        out.addProperty("entitlementId", Json.str(order, "entitlementId"));
        out.addProperty("entitlementStatus", "BOOKED".equals(status) ? "SUCCESS" : "PENDING_PAYMENT".equals(status) ? "PENDING" : "FAILED");
        LocalDate date = LocalDate.parse(Json.str(Json.objects(order, "items").get(0), "startDateTime").substring(0, 10));
        // the booked return window, written as the offers write theirs (the app compares the two as text)
        PlanServices s = new PlanServices(store);
        JsonObject f = s.premierFacility(Json.str(Json.objects(order, "items").get(0), "sku"));
        LocalTime[] window = f == null ? null : s.premierWindow(f, date);
        out.addProperty("startDateTime", window == null ? date.toString() : premierTime(date, window[0]));
        out.addProperty("endDateTime", window == null ? date.toString() : premierTime(date, window[1]));
        return out;
    }

    private void bookPremierOrder(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        JsonObject orderBody = Json.object(body, "order");
        JsonObject inventory = Json.object(body, "dpaInventoryFreezeRequest");
        if (orderBody == null || inventory == null) {
            throw Call.fail(400, Json.obj("errors", Json.arr(Json.obj("errorCode", 3002))));
        }
        JsonObject order = premierOrder(swid, orderBody, call);
        order.add("inventory", inventory);
        JsonObject out = premierOrderJson(store, order, new SalesServices.Probe(store).orderJson(order, call, Json.str(order, "payOption")));
        call.ok(Json.obj("entitlementId", Json.str(order, "entitlementId"), "entitlementStatus", Json.str(out, "entitlementStatus"),
                "startDateTime", Json.str(out, "startDateTime"), "endDateTime", Json.str(out, "endDateTime"), "order", out));
    }

    private void premierEntitlement(Call call) throws Exception {
        String swid = call.guest();
        String id = call.param(0);
        for (JsonObject order : store.orders.values()) {
            if (id.equals(Json.str(order, "entitlementId")) && Store.sameSwid(swid, Json.str(order, "owner"))) {
                String status = new SalesServices.Probe(store).currentStatus(order);
                String entitlementStatus = "BOOKED".equals(status) ? "SUCCESS" : "PENDING_PAYMENT".equals(status) ? "PENDING" : "FAILED";
                call.ok(Json.obj("confirmationNumber", Json.str(order, "confirmationNumber"),
                        "createDateTime", java.time.Instant.ofEpochSecond((long) Json.dbl(order, "createdAt", 0)).atZone(Store.PARK_ZONE).format(ISO),
                        "entitlementId", id, "entitlementStatus", entitlementStatus, "fastpassStatus", "BOOKED".equals(status) ? "Booked" : "Pending",
                        "lastSyncTime", store.now().format(ISO), "offerid", 0, "ticketingOrderid", Json.str(order, "orderId"),
                        "ticketingStatus", status));
                return;
            }
        }
        throw Call.fail(404, Json.obj("errors", Json.arr(Json.obj("errorCode", 3007))));
    }

    /** A paid Premier Access order becomes one entitlement per guest. */
    static void bookPremier(Store store, JsonObject order) {
        PlanServices s = new PlanServices(store);
        LocalDate date = LocalDate.parse(Json.str(Json.objects(order, "items").get(0), "startDateTime").substring(0, 10));
        Map<String, List<String>> guestsBySku = new LinkedHashMap<>();
        for (JsonObject item : Json.objects(order, "items")) {
            guestsBySku.computeIfAbsent(Json.str(item, "sku"), k -> new ArrayList<>()).add(Json.str(item, "entitlementAddOnVisualID"));
        }
        for (Map.Entry<String, List<String>> e : guestsBySku.entrySet()) {
            JsonObject f = s.premierFacility(e.getKey());
            LocalTime[] window = s.premierWindow(f, date);
            if (window == null) {
                window = new LocalTime[]{LocalTime.NOON, LocalTime.NOON.plusHours(1)};
            }
            Store.list(store.data, "fastPasses").add(Json.obj("entitlementId", Json.str(order, "entitlementId") + "-" + e.getKey(),
                    "kind", "dpa", "owner", Json.str(order, "owner"), "facilityId", Json.str(f, "id"),
                    "parkId", Json.str(s.park.parkOf(f), "id"), "date", date.toString(),
                    "start", window[0].format(ParkServices.TIME), "end", window[1].format(ParkServices.TIME),
                    "guests", Json.arrOf(e.getValue()), "status", "Booked", "orderId", Json.str(order, "orderId"),
                    "bookedAt", store.now().format(ISO)));
        }
    }

    // ---- FastPass / standby pass orchestration

    /** Matrix parameters of an orchestration resource ("name;key=value;…"). */
    private static Map<String, String> matrix(String resource) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String part : resource.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                out.put(Call.decode(part.substring(0, eq)), Call.decode(part.substring(eq + 1)));
            } else {
                out.put("", Call.decode(part));
            }
        }
        return out;
    }

    private List<String> partyOf(String swid, String xids, LocalDate date) {
        List<String> ids = new ArrayList<>();
        JsonArray members = partyMembers(swid, date, false);
        List<String> valid = new ArrayList<>();
        for (JsonObject m : Json.objects(members)) {
            valid.add(Json.str(m, "id"));
        }
        for (String id : (xids == null ? "" : xids).split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if (!valid.contains(id)) {
                throw Call.fail(400, "INVALID_GUEST", id + " has no admission on " + date);
            }
            ids.add(id);
        }
        if (ids.isEmpty()) {
            throw Call.fail(400, "INVALID_GUEST", "No guests");
        }
        return ids;
    }

    private void orchestrationResource(Call call) throws Exception {
        String swid = call.guest(call.header("X-Guest-ID"));
        Map<String, String> m = matrix(call.param(0));
        String name = m.get("");
        if ("eligible-dates".equals(name)) {
            List<String> dates = new ArrayList<>();
            for (int d = 0; d < 60; d++) {
                LocalDate date = store.today().plusDays(d);
                try {
                    partyOf(swid, m.get("guest-xids"), date);
                    if (new SalesServices.Probe(store).parkOpen(date)) {
                        dates.add(date.toString());
                    }
                } catch (Call.Failure notEligible) {
                    // some guest has no admission that day
                }
            }
            call.ok(Json.obj("eligibleDates", Json.arrOf(dates), "dates", Json.arrOf(dates)));
        } else if ("parks".equals(name)) {
            LocalDate date = ParkServices.parseDate(m.get("filter-date"), store.today());
            partyOf(swid, m.get("guest-xids"), date);
            JsonObject parks = new JsonObject();
            for (JsonObject place : Json.objects(store.data, "places")) {
                LocalTime[] hours = ParkServices.placeHours(place, date);
                if (hours == null || !"theme-park".equals(Json.str(place, "type"))) {
                    continue;
                }
                JsonArray times = new JsonArray();
                int slot = Json.integer(store.seedObject("fastPassRules"), "slotMinutes", 30);
                for (LocalTime t = hours[0]; t.isBefore(hours[1].minusMinutes(60)); t = t.plusMinutes(slot)) {
                    boolean valid = !date.equals(store.today()) || t.isAfter(store.now().toLocalTime());
                    times.add(Json.obj("time", iso(date, t), "valid", valid));
                }
                // keyed by the park's FastPass id: the code of its destination ("shdr"), as the app lists its parks
                // the day's periods as the app names them (service.model.Period): until noon, until five, until closing
                JsonArray periods = new JsonArray();
                LocalTime[] bounds = {hours[0], LocalTime.NOON, LocalTime.of(17, 0), hours[1]};
                String[] names = {"PERIOD_MORNING", "PERIOD_AFTERNOON", "PERIOD_EVENING"};
                for (int p = 0; p < names.length; p++) {
                    if (bounds[p].isBefore(bounds[p + 1])) {
                        periods.add(Json.obj("startTime", iso(date, bounds[p]), "endTime", iso(date, bounds[p + 1]), "period", names[p],
                                "valid", !date.equals(store.today()) || bounds[p + 1].isAfter(store.now().toLocalTime())));
                    }
                }
                parks.add(ParkServices.bareId(Json.strings(place, "ancestors").get(0)), Json.obj("specificTimes", times, "timePeriods", periods,
                        "conflicts", new JsonArray()));
            }
            call.ok(Json.obj("parks", parks));
        } else {
            throw Call.fail(404, "NOT_FOUND", "Unknown orchestration resource " + name);
        }
    }

    /** FastPass offers: for each FastPass attraction operating that day, the return windows left after the start time. */
    private void offers(Call call) throws Exception {
        String swid = call.guest(call.header("X-Guest-ID"));
        LocalDate date = ParkServices.parseDate(call.param(1), store.today());
        Map<String, String> m = matrix(call.param(2));
        if (!"offers".equals(m.get(""))) {
            throw Call.fail(404, "NOT_FOUND", "Unknown resource");
        }
        List<String> guests = partyOf(swid, m.get("guest-xids"), date);
        LocalTime from = m.containsKey("start-time") ? ParkServices.parseTime(m.get("start-time")) : LocalTime.MIN;
        LocalTime to = m.containsKey("end-time") ? ParkServices.parseTime(m.get("end-time")) : LocalTime.MAX;
        String only = call.query("experienceId");
        JsonObject rules = store.seedObject("fastPassRules");
        int windowMinutes = Json.integer(rules, "returnWindowMinutes", 60);
        String requestId = store.nextId("REQ");
        JsonArray experiences = new JsonArray();
        JsonArray unavailable = new JsonArray();
        for (JsonObject f : store.facilities()) {
            if (!Json.bool(f, "fastPass", false) || only != null && !Json.str(f, "id").startsWith(ParkServices.bareId(only))) {
                continue;
            }
            LocalTime[] hours = park.facilityHours(f, date);
            JsonArray offers = new JsonArray();
            if (hours != null && park.statusOverride(f) == null) {
                LocalTime start = hours[0].isAfter(from) ? hours[0] : from;
                LocalTime now = store.now().toLocalTime().withSecond(0).withNano(0);
                boolean today = date.equals(store.today());
                if (today) {
                    Integer wait = park.postedWait(f, store.now());
                    LocalTime earliest = now.plusMinutes(wait == null ? 0 : wait);
                    start = earliest.isAfter(start) || earliest.isBefore(now) ? earliest : start;
                }
                start = start.withSecond(0).withNano(0).plusMinutes((30 - start.getMinute() % 30) % 30);
                if (today && start.isBefore(now)) {
                    // the posted wait runs past midnight (a park open until then): the day's last window starts now
                    start = now;
                }
                // windows of the day only: one that would run past midnight ends at closing
                for (LocalTime t = start; t.isBefore(hours[1]) && !t.isBefore(start) && !t.isAfter(to) && offers.size() < 3; t = t.plusMinutes(30)) {
                    LocalTime end = t.plusMinutes(windowMinutes).isBefore(t) ? hours[1] : t.plusMinutes(windowMinutes);
                    if (end.isAfter(hours[1])) {
                        break;
                    }
                    String offerId = store.nextId("OFR");
                    JsonObject offer = Json.obj("id", offerId, "facilityId", ParkServices.bareId(Json.str(f, "id")), "facilityType", Json.str(f, "type"),
                            "locationId", ParkServices.bareId(Json.str(f, "id")), "locationType", "Entrance",
                            "startDateTime", iso(date, t), "endDateTime", iso(date, end),
                            "date", date.toString(), "requestId", requestId);
                    store.offers.put(offerId, Json.obj("offer", offer, "guests", Json.arrOf(guests), "owner", swid, "date", date.toString(),
                            "start", t.format(ParkServices.TIME), "end", end.format(ParkServices.TIME),
                            "facilityId", Json.str(f, "id"), "parkId", Json.str(park.parkOf(f), "id"), "requestId", requestId));
                    offers.add(offer);
                }
            }
            // Statuses are the app's ExperienceStatus names: no times left today is STANDBY (only the
            // standby queue is open), not operating at all is CLOSED.
            String status = offers.size() > 0 ? "AVAILABLE"
                    : hours != null && park.statusOverride(f) == null ? "STANDBY" : "CLOSED";
            // ids as the app takes them: bare, it adds ";entityType=<type>;destination=shdr" itself
            JsonObject experience = Json.obj("id", ParkServices.bareId(Json.str(f, "id")), "type", Json.str(f, "type"),
                    "status", status, "offers", offers);
            (offers.size() > 0 ? experiences : unavailable).add(experience);
        }
        // Group ids are experience tiers (1 = tier one); the app reads them as numbers and files the
        // unavailable experiences as tier 4 itself.
        call.ok(Json.obj("experienceGroups", Json.arr(Json.obj("id", "1", "experiences", experiences)),
                "requestId", requestId, "unavailableExperiences", unavailable));
    }

    private JsonObject ownOffer(Call call) {
        String swid = call.guest(call.header("X-Guest-ID"));
        JsonObject held = store.offers.get(call.param(0));
        if (held == null || !Store.sameSwid(swid, Json.str(held, "owner"))) {
            throw Call.fail(404, "OFFER_NOT_FOUND", "No offer " + call.param(0));
        }
        return held;
    }

    private void lockOffer(Call call) throws Exception {
        JsonObject held = ownOffer(call);
        boolean expired = store.epochSeconds() - (long) Json.dbl(held, "lockedAt", store.epochSeconds()) > 600;
        held.addProperty("lockedAt", store.epochSeconds());
        call.ok(Json.obj("hasOfferChanged", expired, "offer", held.get("offer")));
    }

    private void bookOffer(Call call) throws Exception {
        JsonObject held = ownOffer(call);
        if (!held.has("lockedAt")) {
            throw Call.fail(409, "OFFER_NOT_LOCKED", "Lock the offer first");
        }
        String swid = Json.str(held, "owner");
        LocalDate date = LocalDate.parse(Json.str(held, "date"));
        int max = Json.integer(store.seedObject("fastPassRules"), "maxPerDay", 2);
        for (String vid : Json.strings(held, "guests")) {
            int used = 0;
            for (JsonObject fp : Json.objects(Store.list(store.data, "fastPasses"))) {
                if ("fastpass".equals(Json.str(fp, "kind")) && Json.strings(fp, "guests").contains(vid)
                        && date.toString().equals(Json.str(fp, "date")) && !"Cancelled".equals(Json.str(fp, "status"))) {
                    used++;
                }
            }
            if (used >= max) {
                throw Call.fail(409, "MAX_SELECTIONS_REACHED", vid + " has no FastPass selection left today");
            }
        }
        JsonObject fp = Json.obj("entitlementId", store.nextId("FP"), "kind", "fastpass", "owner", swid,
                "facilityId", Json.str(held, "facilityId"), "parkId", Json.str(held, "parkId"), "date", date.toString(),
                "start", Json.str(held, "start"), "end", Json.str(held, "end"), "guests", held.get("guests"),
                "status", "Booked", "bookedAt", store.now().format(ISO));
        Store.list(store.data, "fastPasses").add(fp);
        for (Map.Entry<String, JsonObject> e : new ArrayList<>(store.offers.entrySet())) {
            if (Json.str(held, "requestId").equals(Json.str(e.getValue(), "requestId"))) {
                store.offers.remove(e.getKey());
            }
        }
        String next = store.now().plusHours(Json.integer(store.seedObject("fastPassRules"), "hoursBetweenSelections", 2)).format(ISO);
        call.ok(Json.obj("entitlements", Json.arr(fastPassJson(fp, store.today())), "remainingSelections", new JsonArray(),
                "eligibleSelectionTime", Json.obj("partySelectionDateTime", next)));
    }

    /** entitlement;entitlement-ids=a,b cancels the guest's entitlements; offer;request-id=r drops offers not booked. */
    private void orchestrationDelete(Call call) throws Exception {
        String swid = call.guest();
        Map<String, String> m = matrix(call.param(0));
        if ("entitlement".equals(m.get(""))) {
            List<String> ids = Arrays.asList(m.getOrDefault("entitlement-ids", "").split(","));
            int cancelled = 0;
            for (JsonObject fp : Json.objects(Store.list(store.data, "fastPasses"))) {
                if (ids.contains(Json.str(fp, "entitlementId")) && Store.sameSwid(swid, Json.str(fp, "owner"))) {
                    if ("dpa".equals(Json.str(fp, "kind"))) {
                        throw Call.fail(409, "NOT_CANCELLABLE", "Premier Access cannot be cancelled");
                    }
                    fp.addProperty("status", "Cancelled");
                    cancelled++;
                }
            }
            if (cancelled == 0) {
                throw Call.fail(404, "ENTITLEMENT_NOT_FOUND", "No entitlement " + ids);
            }
        } else if ("offer".equals(m.get(""))) {
            String requestId = m.get("request-id");
            store.offers.values().removeIf(o -> requestId != null && requestId.equals(Json.str(o, "requestId")) && Store.sameSwid(swid, Json.str(o, "owner")));
        } else {
            throw Call.fail(404, "NOT_FOUND", "Unknown orchestration resource");
        }
        call.send(200, "application/json", new byte[0]);
    }

    private void operationalDetails(Call call) throws Exception {
        call.guest();
        LocalDate today = store.today();
        JsonArray parks = new JsonArray();
        for (JsonObject place : Json.objects(store.data, "places")) {
            LocalTime[] hours = ParkServices.placeHours(place, today);
            if ("theme-park".equals(Json.str(place, "type"))) {
                parks.add(Json.obj("parkId", Json.str(place, "id"), "operatingDate", today.toString(), "open", hours != null,
                        "openTime", hours == null ? null : iso(today, hours[0]), "closeTime", hours == null ? null : iso(today, hours[1])));
            }
        }
        call.ok(Json.obj("serverTime", store.now().format(ISO), "parks", parks));
    }

    // ---- early entry

    private JsonObject earlyEntryOrder(String swid, String confirmation) {
        for (JsonObject o : Json.objects(store.data, "earlyEntryOrders")) {
            if (confirmation.equals(Json.str(o, "confirmationNumber")) && Store.sameSwid(swid, Json.str(o, "owner"))) {
                return o;
            }
        }
        return null;
    }

    private void earlyEntryQrCode(Call call) throws Exception {
        String swid = call.guest();
        JsonObject order = earlyEntryOrder(swid, call.param(0));
        if (order == null) {
            throw Call.fail(404, "ORDER_NOT_FOUND", "No early entry order " + call.param(0));
        }
        LocalDate visit = LocalDate.parse(Json.str(order, "visitDate"));
        boolean redeemed = Json.bool(order, "redeemed", false);
        // the code is shown on the visit day only and changes every refresh period
        long period = store.epochSeconds() / Math.max(1, Json.integer(Json.object(store.seedObject("remoteConfig"), "values"), "QRCodeRefreshTime", 60));
        String qr = visit.equals(store.today()) && !redeemed ? "EPEP:" + Json.str(order, "confirmationNumber") + ":" + ParkServices.sha(Json.str(order, "confirmationNumber") + period).substring(0, 12) : null;
        JsonObject out = Json.obj("redeemed", redeemed);
        // sent as null on other days: the app reads an absent member as a missing Optional
        out.add("qrCode", qr == null ? com.google.gson.JsonNull.INSTANCE : new com.google.gson.JsonPrimitive(qr));
        call.ok(out);
    }

    private void earlyEntryDates(Call call) throws Exception {
        String swid = call.guest();
        int quantity = Integer.parseInt(call.query("quantity", "1"));
        LocalDate current = ParkServices.parseDate(call.param(1), store.today());
        JsonArray dates = new JsonArray();
        for (int d = 1; d <= 60; d++) {
            LocalDate date = store.today().plusDays(d);
            if (!date.equals(current) && new SalesServices.Probe(store).parkOpen(date) && quantity > 0) {
                dates.add(date.atStartOfDay(Store.PARK_ZONE).format(ISO));
            }
        }
        call.ok(Json.obj("discountGroups", Json.obj(call.query("discountGroup", "std-gst"), Json.arr(Json.obj("availableDates", dates)))));
    }

    private void conciergeDates(Call call) throws Exception {
        String swid = call.guest(call.query("swid"));
        int quantity = Integer.parseInt(call.query("quantity", "1"));
        LocalDate current = ParkServices.parseDate(call.param(1), store.today());
        JsonArray dates = new JsonArray();
        for (int d = 1; d <= 60; d++) {
            LocalDate date = store.today().plusDays(d);
            if (!date.equals(current) && new SalesServices.Probe(store).parkOpen(date)) {
                dates.add(date.atStartOfDay(Store.PARK_ZONE).format(ISO));
            }
        }
        call.ok(Json.obj("destinationId", "shdr", "productTypeId", call.query("productTypes"), "quantity", quantity,
                "sku", call.param(0), "numDays", 1, "ageGroup", "all-ages",
                "discountGroups", Json.obj(call.query("discountGroup", "std-gst"), Json.arr(Json.obj("availableDates", dates)))));
    }

    /** Moves an early-entry order (or the dated tickets of an order) to another open day. */
    private void exchange(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String target = Json.str(body, "targetStartDateTime");
        List<String> confirmations = Json.strings(body, "confirmationNumbers");
        if (target == null || confirmations.isEmpty()) {
            throw Call.fail(400, "MISSING_VALUE", "targetStartDateTime and confirmationNumbers are required");
        }
        LocalDate date = LocalDate.parse(target.substring(0, 10));
        if (!date.isAfter(store.today()) || !new SalesServices.Probe(store).parkOpen(date)) {
            throw Call.fail(409, "DATE_NOT_AVAILABLE", date + " cannot be chosen");
        }
        int changed = 0;
        for (String confirmation : confirmations) {
            JsonObject order = earlyEntryOrder(swid, confirmation);
            if (order != null) {
                if (!LocalDate.parse(Json.str(order, "visitDate")).isAfter(store.today())) {
                    throw Call.fail(409, "NOT_EXCHANGEABLE", confirmation + " can no longer be changed");
                }
                order.addProperty("visitDate", date.toString());
                changed++;
                continue;
            }
            for (JsonObject e : TicketServices.entitlementsOf(store, swid)) {
                if (confirmation.equals(Json.str(e, "confirmationNumber")) && "ticket".equals(Json.str(e, "kind"))) {
                    if (!LocalDate.parse(Json.str(e, "startDate")).isAfter(store.today())) {
                        throw Call.fail(409, "NOT_EXCHANGEABLE", confirmation + " can no longer be changed");
                    }
                    int days = Json.integer(e, "numDays", 1);
                    e.addProperty("startDate", date.toString());
                    e.addProperty("endDate", date.plusDays(days - 1).toString());
                    changed++;
                }
            }
        }
        if (changed == 0) {
            throw Call.fail(404, "ORDER_NOT_FOUND", "No order " + confirmations);
        }
        call.ok(Json.obj("status", "SUCCESS", "confirmationNumbers", Json.arrOf(confirmations), "targetStartDateTime", date.toString()));
    }

    /** The assigned-guest view of TicketServices, for the plan cards. */
    private static final class TicketServicesView {
        private final Store store;

        TicketServicesView(Store store) {
            this.store = store;
        }

        JsonObject assignedGuest(JsonObject e) {
            JsonObject guest = Json.object(e, "assignedGuest");
            if (guest == null) {
                return null;
            }
            return Json.obj("firstName", Json.str(guest, "firstName"), "lastName", Json.str(guest, "lastName"),
                    "nickname", Json.str(e, "nickname"), "profileId", Json.str(guest, "swid") != null ? Json.str(guest, "swid") : Json.str(guest, "xid"),
                    "profileIdentifierType", Json.str(guest, "swid") != null ? "swid" : "xid");
        }
    }
}
