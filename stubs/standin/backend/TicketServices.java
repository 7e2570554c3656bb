/*
 * Part of the backend stand-in (see BackendStandIn): tickets and passes. The entitlement view, linking a
 * ticket or pass to a guest (as its primary guest or shared) and reassigning it, nicknames and the ticket
 * holder's photo, the pass information of an order, order linking by confirmation number or by mobile and ID
 * digits, the early-entry party of an owner and its eligibility check, and the concierge-services party,
 * validation and product facilities.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Serves ticket and pass requests: register routes each path to a handler that reads or changes
 * the entitlement objects in the shared Store data, so an owner, shared guest, assigned guest or
 * nickname set by one call is seen by later calls. Failures are thrown as Call.Failure values,
 * mostly built by tmsError. An ACTIVE entitlement whose end date is before the store's today is
 * reported as EXPIRED. Early-entry dates run from tomorrow to at most 60 days ahead, within the
 * entitlement's own dates and only on open park days. The party checks keep only the dates common
 * to every listed ticket.
 */
final class TicketServices {

    private final Store store;

    private TicketServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        TicketServices s = new TicketServices(store);
        server.on("GET", "/entitlements/{visualId}", s::entitlementView);
        server.on("POST", "/ticket-management/entitlements/{visualId}/{action}", s::linkEntitlement);
        server.on("POST", "/ticket-management-service/v2/entitlements/{visualId}/nickname", s::nickname);
        server.on("GET", "/ticket-management-service/v2/tickets/{confirmation}", s::passInfo);
        server.on("GET", "/guestImageExternal", s::guestImage);
        server.on("GET", "/{owner}/link-orders/{confirmation}", s::linkOrders);
        server.on("GET", "/{owner}/link-orders", s::linkOrders);
        server.on("GET", "/early-access/eligible/B2C/{owner}/epep-tickets", s::earlyEntryParty);
        server.on("POST", "/early-access/eligible/check-eligibility", s::checkEligibility);
        server.on("POST", "/dcs/ticketsInfo", s::conciergeParty);
        server.on("POST", "/dcs/validation", s::conciergeValidation);
        server.on("GET", "/dcs/facility-info/product-types/{productType}", s::conciergeFacilities);
        server.on("GET", "/dcs/facility-info/v2/product-finder", s::conciergeProductFinder);
    }

    // ---- the entitlements (tickets and passes) the stand-in knows, linked or not

    static List<JsonObject> all(Store store) {
        return Json.objects(Store.list(store.data, "entitlements"));
    }

    static JsonObject entitlement(Store store, String visualId) {
        for (JsonObject e : all(store)) {
            if (Json.str(e, "visualId").equals(visualId)) {
                return e;
            }
        }
        return null;
    }

    /** The entitlements a guest holds: those it owns (its primary guest) and those shared with it. */
    static List<JsonObject> entitlementsOf(Store store, String swid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : all(store)) {
            if (Store.sameSwid(swid, Json.str(e, "owner")) || sharedWith(e, swid)) {
                out.add(e);
            }
        }
        return out;
    }

    /** The entitlements assigned to a guest (by swid) or a managed friend (by xid). */
    static List<JsonObject> assignedTo(Store store, String guestId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : all(store)) {
            JsonObject guest = Json.object(e, "assignedGuest");
            if (guest != null && (Store.sameSwid(guestId, Json.str(guest, "swid")) || guestId != null && guestId.equals(Json.str(guest, "xid")))) {
                out.add(e);
            }
        }
        return out;
    }

    static boolean sharedWith(JsonObject e, String swid) {
        for (String shared : Json.strings(e, "sharedWith")) {
            if (Store.sameSwid(shared, swid)) {
                return true;
            }
        }
        return false;
    }

    /** ACTIVE, EXPIRED (its last day has passed) or REDEEMED. */
    static String status(Store store, JsonObject e) {
        String status = Json.str(e, "status", "ACTIVE");
        if ("ACTIVE".equals(status) && LocalDate.parse(Json.str(e, "endDate")).isBefore(store.today())) {
            return "EXPIRED";
        }
        return status;
    }

    /** The assigned guest as the services describe it (profile id, names, nickname, avatar). */
    JsonObject assignedGuestJson(JsonObject e) {
        JsonObject guest = Json.object(e, "assignedGuest");
        if (guest == null) {
            return null;
        }
        String profileId = Json.str(guest, "swid") != null ? Json.str(guest, "swid") : Json.str(guest, "xid");
        String avatar = null;
        JsonObject account = store.account(Json.str(guest, "swid"));
        if (account != null) {
            avatar = Json.str(Json.object(account, "profile"), "characterVal");
        } else {
            for (JsonObject a : store.accounts.values()) {
                for (JsonObject friend : Json.objects(a, "friends")) {
                    if (Json.str(friend, "xid").equals(Json.str(guest, "xid"))) {
                        avatar = Json.str(friend, "avatarId");
                    }
                }
            }
        }
        return Json.obj("firstName", Json.str(guest, "firstName"), "lastName", Json.str(guest, "lastName"),
                "nickname", Json.str(e, "nickname"), "profileId", profileId,
                "profileIdentifierType", Json.str(guest, "swid") != null ? "swid" : "xid", "avatarId", avatar);
    }

    static Call.Failure tmsError(int status, String code, String text) {
        return Call.fail(status, Json.obj("errorCode", code, "errorDescription", text, "tmsError", Json.obj("errorCode", code),
                "errors", Json.arr(Json.obj("code", code, "developerMessage", text))));
    }

    // ---- entitlement view and linking

    private void entitlementView(Call call) throws Exception {
        String swid = call.guest(call.header("X-Guest-ID"));
        JsonObject e = entitlement(store, call.param(0));
        if (e == null) {
            throw tmsError(404, "TMS_404", "No entitlement " + call.param(0));
        }
        String state = status(store, e);
        if ("EXPIRED".equals(state)) {
            throw tmsError(409, "TMS_409_002", "The entitlement has expired");
        }
        if ("REDEEMED".equals(state) && "ticket".equals(Json.str(e, "kind"))) {
            throw tmsError(409, "TMS_409_003", "The entitlement has been used");
        }
        if (Json.str(e, "owner") != null && !Store.sameSwid(swid, Json.str(e, "owner")) && !sharedWith(e, swid)
                && Json.strings(e, "sharedWith").size() >= Json.integer(store.data, "maxSharedAccounts", 3)) {
            throw tmsError(409, "TMS_010", "The entitlement is linked to too many accounts");
        }
        String language = ParkServices.language(call);
        String name = ParkServices.text(e.get("name"), language);
        JsonObject view = Json.obj("assignedGuest", assignedGuestJson(e), "primaryGuest", Json.str(e, "owner"),
                "productTypeId", Json.str(e, "productTypeId"), "category", Json.obj("id", Json.str(e, "categoryId")),
                "sku", Json.str(e, "sku"), "sharedWith", Json.arrOf(Json.strings(e, "sharedWith")));
        // The entitlement model's Optional fields are null unless the key is there: an unowned one sends nulls.
        for (String key : new String[]{"assignedGuest", "primaryGuest"}) {
            if (!view.has(key)) {
                view.add(key, com.google.gson.JsonNull.INSTANCE);
            }
        }
        call.ok(Json.obj("entitlement", view,
                "productInstance", Json.obj("names", Json.obj("pelretiaMobileName", Json.obj("text", name, "html", name)))));
    }

    /**
     * claim: the calling guest becomes the primary guest (owner) of an entitlement nobody owns yet;
     * guests: the entitlement is assigned to a guest (PRIMARY, the owner reassigning it) or shared with the
     * caller (SHARED).
     */
    private void linkEntitlement(Call call) throws Exception {
        String swid = call.guest();
        String action = call.param(1);
        JsonObject e = entitlement(store, call.param(0));
        if (e == null && "claim".equals(action) && claimOrder(call, swid, call.param(0))) {
            return;
        }
        if (e == null) {
            throw tmsError(404, "TMS_404", "No entitlement " + call.param(0));
        }
        String state = status(store, e);
        if (!"ACTIVE".equals(state)) {
            throw tmsError(409, "EXPIRED".equals(state) ? "TMS_409_002" : "TMS_409_003", "The entitlement is " + state);
        }
        JsonObject body = call.jsonObject();
        String guestType = Json.str(body, "guest_type", "PRIMARY");
        String profileId = Json.str(body, "profileId", swid);
        String nickname = Json.str(body, "nickname");
        if (nickname != null && !nickname.isEmpty()) {
            if (nickname.length() > 20) {
                throw tmsError(400, "TMS_400_NICKNAME", "The nickname is too long");
            }
            e.addProperty("nickname", nickname);
        }
        if ("claim".equals(action)) {
            if (Json.str(e, "owner") != null && !Store.sameSwid(swid, Json.str(e, "owner"))) {
                throw tmsError(409, "TMS_011", "The entitlement already has a primary guest");
            }
            if (Json.str(e, "owner") == null && entitlementsOf(store, swid).size() >= Json.integer(store.data, "maxLinkedEntitlements", 20)) {
                throw tmsError(409, "TMS_012", "Too many entitlements are linked to the guest");
            }
            e.addProperty("owner", swid);
            assign(e, swid, profileId);
        } else if ("guests".equals(action)) {
            if ("SHARED".equals(guestType)) {
                if (Store.sameSwid(swid, Json.str(e, "owner")) || sharedWith(e, swid)) {
                    call.ok(Json.obj("profileId", swid));
                    return;
                }
                if (Json.strings(e, "sharedWith").size() >= Json.integer(store.data, "maxSharedAccounts", 3)) {
                    throw tmsError(409, "TMS_010", "The entitlement is shared with too many accounts");
                }
                if (entitlementsOf(store, swid).size() >= Json.integer(store.data, "maxLinkedEntitlements", 20)) {
                    throw tmsError(409, "TMS_012", "Too many entitlements are linked to the guest");
                }
                Store.list(e, "sharedWith").add(swid);
            } else {
                if (Json.str(e, "owner") == null) {
                    e.addProperty("owner", swid);
                } else if (!Store.sameSwid(swid, Json.str(e, "owner"))) {
                    throw tmsError(403, "TMS_403", "Only the primary guest can reassign the entitlement");
                }
                assign(e, swid, profileId);
            }
        } else {
            throw tmsError(404, "TMS_404", "Unknown action " + action);
        }
        call.ok(Json.obj("profileId", profileId));
    }

    /** Claiming an order (by its confirmation number) makes the guest the primary guest of all its tickets. */
    private boolean claimOrder(Call call, String swid, String confirmation) throws Exception {
        for (JsonObject order : Json.objects(store.data, "linkableOrders")) {
            if (!confirmation.equals(Json.str(order, "confirmationNumber"))) {
                continue;
            }
            if (LocalDate.parse(Json.str(order, "expiresOn")).isBefore(store.today())) {
                throw tmsError(409, "TMS_409_002", "The order has expired");
            }
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject e : all(store)) {
                if (confirmation.equals(Json.str(e, "confirmationNumber")) && !Store.sameSwid(swid, Json.str(e, "owner"))) {
                    if (Json.str(e, "owner") != null) {
                        throw tmsError(409, "TMS_011", "The order is linked to another guest");
                    }
                    members.add(e);
                }
            }
            if (entitlementsOf(store, swid).size() + members.size() > Json.integer(store.data, "maxLinkedEntitlements", 20)) {
                throw tmsError(409, "TMS_012", "Too many entitlements are linked to the guest");
            }
            String profileId = Json.str(call.jsonObject(), "profileId", swid);
            for (JsonObject e : members) {
                e.addProperty("owner", swid);
                assign(e, swid, profileId);
            }
            call.ok(Json.obj("profileId", profileId));
            return true;
        }
        return false;
    }

    /** Assigns the entitlement to the owner or to one of the owner's managed friends (profile id is a swid or an xid). */
    private void assign(JsonObject e, String owner, String profileId) {
        JsonObject account = store.account(owner);
        if (Store.sameSwid(owner, profileId) || profileId == null) {
            JsonObject profile = Json.object(account, "profile");
            e.add("assignedGuest", Json.obj("swid", Json.str(account, "swid"), "firstName", Json.str(profile, "firstName"),
                    "lastName", Json.str(profile, "lastName")));
            return;
        }
        for (JsonObject friend : Json.objects(account, "friends")) {
            if (profileId.equals(Json.str(friend, "xid")) || profileId.equals(Json.str(friend, "guid"))) {
                e.add("assignedGuest", Json.obj("xid", Json.str(friend, "xid"), "firstName", Json.str(friend, "firstName"),
                        "lastName", Json.str(friend, "lastName")));
                return;
            }
        }
        JsonObject other = store.account(profileId);
        if (other != null) {
            JsonObject profile = Json.object(other, "profile");
            e.add("assignedGuest", Json.obj("swid", Json.str(other, "swid"), "firstName", Json.str(profile, "firstName"),
                    "lastName", Json.str(profile, "lastName")));
            return;
        }
        throw tmsError(400, "TMS_400_GUEST", "Unknown guest " + profileId);
    }

    private JsonObject heldBy(Call call, String visualId) {
        String swid = call.guest();
        JsonObject e = entitlement(store, visualId);
        if (e == null || !Store.sameSwid(swid, Json.str(e, "owner")) && !sharedWith(e, swid)) {
            throw tmsError(404, "TMS_404", "No entitlement " + visualId + " for the guest");
        }
        return e;
    }

    private void nickname(Call call) throws Exception {
        JsonObject e = heldBy(call, call.param(0));
        String nickname = Json.str(call.jsonObject(), "nickname");
        if (nickname == null || nickname.trim().isEmpty() || nickname.length() > 20) {
            throw tmsError(400, "TMS_400_NICKNAME", "The nickname must have 1 to 20 characters");
        }
        for (String word : Json.strings(store.data, "dirtyWords")) {
            if (nickname.toLowerCase(Locale.ROOT).contains(word.toLowerCase(Locale.ROOT))) {
                throw tmsError(400, "TMS_400_DIRTY_WORD", "The nickname is not allowed");
            }
        }
        e.addProperty("nickname", nickname.trim());
        call.send(200, "application/json", new byte[0]);
    }

    private void guestImage(Call call) throws Exception {
        JsonObject e = entitlement(store, call.query("visualId"));
        // a ticket not linked yet (the linking's confirm screen asks before the link) is answered as one held
        if (e == null || Json.str(e, "owner") != null) {
            e = heldBy(call, call.query("visualId"));
        }
        if (!"pass".equals(Json.str(e, "kind")) || !Json.bool(e, "passActivated", false)) {
            // no photo is held: a success without an image path
            call.ok(new JsonObject());
            return;
        }
        // a path under the media service: the app puts its mediaServiceUrl in front
        call.ok(Json.obj("imageUrl", "/guest-photos/" + Json.str(e, "visualId") + ".png"));
    }

    private void passInfo(Call call) throws Exception {
        String swid = call.guest();
        String confirmation = call.param(0);
        String language = ParkServices.language(call);
        JsonArray tickets = new JsonArray();
        for (JsonObject e : all(store)) {
            if (!confirmation.equals(Json.str(e, "confirmationNumber")) && !confirmation.equals(Json.str(e, "visualId"))) {
                continue;
            }
            if (Json.str(e, "owner") != null && !Store.sameSwid(swid, Json.str(e, "owner")) && !sharedWith(e, swid)) {
                continue;
            }
            tickets.add(Json.obj("visualId", Json.str(e, "visualId"), "name", ParkServices.text(e.get("name"), language),
                    "assignedGuest", assignedGuestJson(e), "guestAgeGroup", Json.str(e, "ageGroup"),
                    "passActivated", Json.bool(e, "passActivated", false), "sku", Json.str(e, "sku"),
                    "productTypeId", Json.str(e, "productTypeId"), "startDateTime", Json.str(e, "startDate"),
                    "endDateTime", Json.str(e, "endDate"), "cameFrom", "DEFAULT", "status", status(store, e)));
        }
        if (tickets.size() == 0) {
            throw tmsError(404, "TMS_404", "No tickets for " + confirmation);
        }
        call.ok(Json.obj("tickets", tickets));
    }

    // ---- order linking

    private List<String> categories(Call call) {
        String param = call.query("category");
        return param == null || param.isEmpty() ? new ArrayList<>() : Arrays.asList(param.split("[,;]"));
    }

    private JsonObject orderJson(JsonObject order, String language, String owner) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject e : all(store)) {
            if (Json.str(order, "confirmationNumber").equals(Json.str(e, "confirmationNumber"))) {
                members.add(e);
            }
        }
        boolean linked = !members.isEmpty();
        for (JsonObject e : members) {
            linked &= Store.sameSwid(owner, Json.str(e, "owner"));
        }
        return Json.obj("confirmationNumber", Json.str(order, "confirmationNumber"), "name", ParkServices.text(order.get("name"), language),
                "partySize", members.size(), "category", Json.str(order, "category"), "isLinked", linked, "isSelected", false);
    }

    /**
     * The orders a guest can link, found by confirmation number or by the purchaser's mobile number and the last
     * digits of the ID used; linking happens when the guest claims the tickets of the order.
     */
    private void linkOrders(Call call) throws Exception {
        String owner = call.param(0);
        call.guest(owner);
        String confirmation = call.pathParamCount() > 1 ? call.param(1) : null;
        String mobile = call.query("mobile");
        String digits = call.query("id");
        List<String> categories = categories(call);
        String language = ParkServices.language(call);
        JsonArray linked = new JsonArray();
        JsonArray unlinked = new JsonArray();
        boolean found = false;
        for (JsonObject order : Json.objects(store.data, "linkableOrders")) {
            boolean matches = confirmation != null ? confirmation.equals(Json.str(order, "confirmationNumber"))
                    : mobile != null && mobile.equals(Json.str(order, "mobile")) && digits != null
                    && Json.str(order, "idLastDigits", "").equalsIgnoreCase(digits)
                    && call.query("countryNo", "86").equals(Json.str(order, "countryNo", "86"));
            if (!matches) {
                continue;
            }
            found = true;
            if (LocalDate.parse(Json.str(order, "expiresOn")).isBefore(store.today())) {
                if (confirmation != null) {
                    throw tmsError(409, "TMS_409_002", "The order has expired");
                }
                continue;
            }
            if (!categories.isEmpty() && !categories.contains(Json.str(order, "category"))) {
                continue;
            }
            JsonObject json = orderJson(order, language, owner);
            (json.get("isLinked").getAsBoolean() ? linked : unlinked).add(json);
        }
        if (!found) {
            throw tmsError(confirmation != null ? 404 : 409, "TMS_409_001", "No order matches");
        }
        call.ok(Json.obj("linked", linked, "unlinked", unlinked));
    }

    // ---- early entry party and eligibility

    /** The early-entry product is sold for park days from tomorrow on, to guests holding a ticket or pass valid that day. */
    List<String> earlyEntryDates(JsonObject e) {
        List<String> dates = new ArrayList<>();
        LocalDate from = LocalDate.parse(Json.str(e, "startDate"));
        LocalDate to = LocalDate.parse(Json.str(e, "endDate"));
        LocalDate first = store.today().plusDays(1);
        if (from.isBefore(first)) {
            from = first;
        }
        LocalDate last = store.today().plusDays(60);
        for (LocalDate d = from; !d.isAfter(to) && !d.isAfter(last); d = d.plusDays(1)) {
            if (new SalesServices.Probe(store).parkOpen(d)) {
                dates.add(d.toString());
            }
        }
        return dates;
    }

    private JsonObject partyMember(JsonObject e, List<String> dates) {
        return Json.obj("ticketType", "pass".equals(Json.str(e, "kind")) ? "pass" : "datedTicket",
                "category", Json.str(e, "categoryId"), "isSelected", false,
                "startDateTime", Json.str(e, "startDate"), "endDateTime", Json.str(e, "endDate"),
                "availableDateList", Json.arrOf(dates), "visualId", Json.str(e, "visualId"),
                "assignedGuest", assignedGuestJson(e), "orderConfirmationNumber", Json.str(e, "confirmationNumber"));
    }

    private void earlyEntryParty(Call call) throws Exception {
        String owner = call.param(0);
        call.guest(owner);
        List<String> categories = categories(call);
        String language = ParkServices.language(call);
        JsonArray eligible = new JsonArray();
        JsonArray nonEligible = new JsonArray();
        for (JsonObject e : entitlementsOf(store, owner)) {
            if (!categories.isEmpty() && !categories.contains(Json.str(e, "categoryId"))) {
                continue;
            }
            List<String> dates = "ACTIVE".equals(status(store, e)) ? earlyEntryDates(e) : new ArrayList<>();
            (dates.isEmpty() ? nonEligible : eligible).add(partyMember(e, dates));
        }
        call.ok(Json.obj("eligible", eligible, "nonEligible", nonEligible,
                "descriptions", Json.obj("nonEligibleTitle", Json.obj("text", "zh".equals(language)
                        ? "以下门票不可购买早享卡" : "These tickets cannot add early park entry"))));
    }

    private void checkEligibility(Call call) throws Exception {
        String swid = call.guest();
        List<JsonObject> tickets = Json.objects(call.jsonObject(), "tickets");
        if (tickets.isEmpty()) {
            throw Call.fail(400, "MISSING_VALUE", "No tickets");
        }
        Set<String> common = null;
        JsonArray visualIds = new JsonArray();
        for (JsonObject t : tickets) {
            JsonObject e = entitlement(store, Json.str(t, "visualId"));
            if (e == null || !Store.sameSwid(swid, Json.str(e, "owner")) && !sharedWith(e, swid)) {
                throw Call.fail(400, "INVALID_VALUE", "Unknown ticket " + Json.str(t, "visualId"));
            }
            Set<String> dates = new HashSet<>(earlyEntryDates(e));
            common = common == null ? dates : retain(common, dates);
            visualIds.add(Json.str(e, "visualId"));
        }
        List<String> sorted = new ArrayList<>(common);
        java.util.Collections.sort(sorted);
        call.ok(Json.obj("partySize", tickets.size(), "partySizeModifiable", false, "visualIdList", visualIds,
                "availablePurchaseDates", Json.arrOf(sorted),
                "purchaseStartDate", sorted.isEmpty() ? null : sorted.get(0),
                "purchaseEndDate", sorted.isEmpty() ? null : sorted.get(sorted.size() - 1)));
    }

    private static Set<String> retain(Set<String> a, Set<String> b) {
        a.retainAll(b);
        return a;
    }

    // ---- concierge services (DCS)

    private void conciergeParty(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        String swid = call.guest(Json.str(body, "swid"));
        JsonArray eligible = new JsonArray();
        JsonArray nonEligible = new JsonArray();
        for (JsonObject e : entitlementsOf(store, swid)) {
            boolean ok = "ACTIVE".equals(status(store, e)) && !LocalDate.parse(Json.str(e, "endDate")).isBefore(store.today().plusDays(1));
            List<String> dates = ok ? earlyEntryDates(e) : new ArrayList<>();
            (dates.isEmpty() ? nonEligible : eligible).add(partyMember(e, dates));
        }
        call.ok(Json.obj("eligible", eligible, "nonEligible", nonEligible, "descriptions", new JsonObject()));
    }

    private void conciergeValidation(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        String swid = call.guest(Json.str(body, "swid"));
        List<JsonObject> tickets = Json.objects(body, "tickets");
        String error = tickets.isEmpty() ? "EMPTY_PARTY" : tickets.size() > 6 ? "PARTY_TOO_LARGE" : null;
        Set<String> dates = null;
        for (JsonObject t : tickets) {
            JsonObject e = entitlement(store, Json.str(t, "visualId"));
            if (e == null || !Store.sameSwid(swid, Json.str(e, "owner")) && !sharedWith(e, swid)) {
                error = "INVALID_TICKET";
                break;
            }
            Set<String> own = new HashSet<>(earlyEntryDates(e));
            dates = dates == null ? own : retain(dates, own);
        }
        if (error == null && (dates == null || dates.isEmpty())) {
            error = "NO_COMMON_DATE";
        }
        call.ok(Json.obj("status", error == null, "errCode", error));
    }

    private void conciergeFacilities(Call call) throws Exception {
        String language = ParkServices.language(call);
        JsonArray facilities = new JsonArray();
        for (JsonObject f : store.facilities()) {
            if ("Attraction".equals(Json.str(f, "type")) && Json.bool(f, "fastPass", false)) {
                // the app's own id of a facility: this id with its type and destination
                facilities.add(Json.obj("id", ParkServices.bareId(Json.str(f, "id")), "destinationId", "shdr", "type", Json.str(f, "type")));
            }
        }
        call.ok(Json.obj("groupInfo", Json.arr(Json.obj("facilities", facilities,
                "descriptions", Json.obj("groupName", Json.obj("text", "zh".equals(language) ? "礼宾服务项目" : "Concierge attractions"))))));
    }

    private void conciergeProductFinder(Call call) throws Exception {
        String language = ParkServices.language(call);
        String value = call.query("value", "");
        JsonArray facilities = new JsonArray();
        for (JsonObject f : store.facilities()) {
            if (value.isEmpty() || Json.str(f, "id").startsWith(value) || ParkServices.text(f.get("name"), "en").toLowerCase(Locale.ROOT)
                    .contains(value.toLowerCase(Locale.ROOT))) {
                if (Json.bool(f, "fastPass", false)) {
                    facilities.add(Json.obj("id", Json.str(f, "id"), "destinationId", "shdr", "type", Json.str(f, "type")));
                }
            }
        }
        String name = "zh".equals(language) ? "迪士尼礼宾服务" : "Disney Concierge Services";
        call.ok(Json.obj("name", name, "facilities", facilities, "names", Json.obj("pelretiaMobileName", Json.obj("text", name, "html", name))));
    }
}
