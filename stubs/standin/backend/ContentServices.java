/*
 * Part of the backend stand-in (see BackendStandIn): the message center (personal and broadcast messages,
 * paging, read and delete, unread status, device tags), the anniversary lucky draw (party, draw, result,
 * history), the facial-pass services (profile check, passport OCR countries, photo checks, base photo, pass
 * activation, configs, opt-out) and the push service (alerts and messages to registered devices, scheduled ones,
 * FastPass reminders).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Serves the message, lucky-draw, facial-pass and push routes from one shared Store. register
 * binds each method and path pattern on the server to a handler here. Each handler reads the
 * request through Call, reads and changes the JSON kept in store.data and the entitlements, and
 * then answers with call.ok or call.send, or throws a Call.Failure. Facial-pass refusals are
 * thrown as failures with HTTP status 200, isSuccess false and a numeric code. The facial-pass
 * calls must come in order, because they share a session keyed by guest and pass. The photo checks
 * store photos in that session, and the one-one check sets its matched flag, which the base-photo
 * upload requires. Activation and opt-out then drop the session.
 */
final class ContentServices {

    static final DateTimeFormatter MESSAGE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);

    private final Store store;

    private ContentServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        ContentServices s = new ContentServices(store);
        server.on("GET", "/notification/guest/messages/unreadStatus/{swid}/{broadcast}/{personal}", s::unread);
        server.on("PUT", "/notification/guest/messages/markAsRead/{swid}/{message}", s::markRead);
        server.on("GET", "/notification/guest/messages/{type}/{swid}/{page}", s::messages);
        server.on("DELETE", "/notification/guest/messages/{swid}/{message}", s::deleteMessage);
        server.on("POST", "/notification/tag/device", s::tagDevice);
        server.on("GET", "/harmony-service/guest/get_party/{swid}", s::harmonyParty);
        server.on("POST", "/harmony-service/guest/draw", s::draw);
        server.on("GET", "/harmony-service/guest/magic_surprise/result", s::drawResult);
        server.on("GET", "/harmony-service/guest/magic_surprise/{swid}/history", s::drawHistory);
        server.on("POST", "/facial-pass/guest-profile/check", s::facialProfileCheck);
        server.on("GET", "/facial-pass/ocr/passport/countries", s::passportCountries);
        server.on("POST", "/facial-pass/ocr/guest-profile", s::ocrProfile);
        server.on("POST", "/facial-pass/check/blacklist-and-quality", s::selfieCheck);
        server.on("POST", "/facial-pass/check/quality", s::entryPhotoCheck);
        server.on("POST", "/facial-pass/one-one-check", s::oneOneCheck);
        server.on("POST", "/facial-pass/upload/basePhoto", s::uploadBasePhoto);
        server.on("POST", "/facial-pass/update/pass", s::updatePass);
        server.on("POST", "/facial-pass/configs", s::facialConfigs);
        server.on("POST", "/facial-pass/opt-out", s::optOut);
        server.on("POST", "/jpush/sendAlertPush", s::push);
        server.on("POST", "/jpush/sendMessagePush", s::push);
        server.on("POST", "/jpush/sendAlertOnSchedule", s::push);
        server.on("POST", "/jpush/sendMessageOnSchedule", s::push);
        server.on("POST", "/jpush/syncFastPass", s::syncFastPass);
        server.on("POST", "/jpush/recoverFastPass", s::recoverFastPass);
    }

    // ---- messages

    private List<JsonObject> messagesFor(String swid, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : Json.objects(store.data, "messages")) {
            if (!type.equals(Json.str(m, "type")) || "personal".equals(type) && !Store.sameSwid(swid, Json.str(m, "to"))) {
                continue;
            }
            if (Store.list(m, "deletedBy").contains(Json.of(Store.bare(swid)))) {
                continue;
            }
            out.add(m);
        }
        out.sort(Comparator.comparing((JsonObject m) -> Json.str(m, "time")).reversed());
        return out;
    }

    private static boolean readBy(JsonObject m, String swid) {
        return "personal".equals(Json.str(m, "type")) ? Json.bool(m, "read", false) : Store.list(m, "readBy").contains(Json.of(Store.bare(swid)));
    }

    private static long epochMillis(JsonObject m) {
        return LocalDateTime.parse(Json.str(m, "time"), MESSAGE_TIME).atZone(Store.PARK_ZONE).toInstant().toEpochMilli();
    }

    private void checkType(String type) {
        if (!"personal".equals(type) && !"broadcast".equals(type)) {
            throw Call.fail(400, "INVALID_VALUE", "Unknown message type " + type);
        }
    }

    private void messages(Call call) throws Exception {
        String type = call.param(0);
        checkType(type);
        String swid = call.param(1);
        if ("personal".equals(type) && store.account(swid) == null) {
            throw Call.fail(404, "GUEST_NOT_FOUND", "No guest " + swid);
        }
        int page = Integer.parseInt(call.param(2));
        int size = Json.integer(store.data, "messagePageSize", 10);
        List<JsonObject> all = messagesFor(swid, type);
        int pages = Math.max(1, (all.size() + size - 1) / size);
        String language = ParkServices.language(call);
        String host = ParkServices.host(call);
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page <= 0 ? 0 : page - 1)) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            JsonObject m = all.get(i);
            out.add(Json.obj("id", Json.str(m, "id"), "title", ParkServices.text(m.get("title"), language),
                    "content", ParkServices.text(m.get("content"), language), "time", Json.str(m, "time"),
                    "isRead", readBy(m, swid), "extras", ParkServices.localize(m.get("extras"), language, host)));
        }
        String latest = all.isEmpty() ? "0" : String.valueOf(epochMillis(all.get(0)));
        call.ok(Json.obj("totalPages", pages, "pageIndex", page, "messages", out, "timestamp", latest));
    }

    private JsonObject message(String swid, String id) {
        for (JsonObject m : Json.objects(store.data, "messages")) {
            if (id.equals(Json.str(m, "id")) && ("broadcast".equals(Json.str(m, "type")) || Store.sameSwid(swid, Json.str(m, "to")))) {
                return m;
            }
        }
        throw Call.fail(404, "MESSAGE_NOT_FOUND", "No message " + id);
    }

    private void markRead(Call call) throws Exception {
        String swid = call.param(0);
        JsonObject m = message(swid, call.param(1));
        if ("personal".equals(Json.str(m, "type"))) {
            m.addProperty("read", true);
        } else if (!readBy(m, swid)) {
            Store.list(m, "readBy").add(Store.bare(swid));
        }
        call.send(200, "application/json", new byte[0]);
    }

    private void deleteMessage(Call call) throws Exception {
        String swid = call.param(0);
        JsonObject m = message(swid, call.param(1));
        Store.list(m, "deletedBy").add(Store.bare(swid));
        call.send(200, "application/json", new byte[0]);
    }

    /** A type is unread when one of its messages is unread and newer than the time the app last listed it. */
    private void unread(Call call) throws Exception {
        String swid = call.param(0);
        call.ok(Json.obj("broadcast", unreadSince(swid, "broadcast", call.param(1)), "personal", unreadSince(swid, "personal", call.param(2))));
    }

    private boolean unreadSince(String swid, String type, String since) {
        long seen = 0;
        try {
            seen = Long.parseLong(since);
        } catch (NumberFormatException e) {
            // nothing listed yet
        }
        for (JsonObject m : messagesFor(swid, type)) {
            if (!readBy(m, swid) && epochMillis(m) > seen) {
                return true;
            }
        }
        return false;
    }

    private void tagDevice(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        String deviceId = Json.str(body, "deviceId");
        String tag = Json.str(body, "tag");
        if (deviceId == null || tag == null) {
            throw Call.fail(400, "MISSING_VALUE", "deviceId and tag are required");
        }
        JsonObject device = store.devices.computeIfAbsent(deviceId, k -> Json.obj("deviceId", deviceId));
        JsonArray tags = Store.list(device, "tags");
        if (!tags.contains(Json.of(tag))) {
            tags.add(tag);
        }
        call.send(200, "application/json", new byte[0]);
    }

    // ---- anniversary lucky draw

    private JsonArray drawParty(String swid) {
        JsonArray members = new JsonArray();
        LocalDate today = store.today();
        for (JsonObject e : TicketServices.entitlementsOf(store, swid)) {
            if (!"ACTIVE".equals(TicketServices.status(store, e)) || LocalDate.parse(Json.str(e, "startDate")).isAfter(today)) {
                continue;
            }
            JsonObject g = Json.object(e, "assignedGuest");
            members.add(Json.obj("id", Json.str(e, "visualId"), "name", g == null ? Json.str(e, "visualId")
                            : (Json.str(g, "firstName", "") + " " + Json.str(g, "lastName", "")).trim(),
                    "gxpEligible", true, "ticketType", "pass".equals(Json.str(e, "kind")) ? "PASS" : "TICKET",
                    "managed", g != null && Json.str(g, "xid") != null, "canRedeem", true, "maxPass", false,
                    "annualPass", "pass".equals(Json.str(e, "kind"))));
        }
        return members;
    }

    private List<JsonObject> draws() {
        return Json.objects(Store.list(store.data, "draws"));
    }

    private boolean drawnToday(String vid) {
        for (JsonObject d : draws()) {
            if (store.today().toString().equals(Json.str(d, "date")) && Json.strings(d, "vids").contains(vid)) {
                return true;
            }
        }
        return false;
    }

    private void harmonyParty(Call call) throws Exception {
        String swid = call.guest(call.param(0));
        JsonArray members = drawParty(swid);
        JsonArray conflicts = new JsonArray();
        JsonArray uncapped = new JsonArray();
        for (JsonObject m : Json.objects(members)) {
            if (drawnToday(Json.str(m, "id"))) {
                conflicts.add(Json.obj("guest_xid", Json.str(m, "id"), "message", "ALREADY_DRAWN", "additionalMsg", 1));
            } else {
                uncapped.add(Json.str(m, "id"));
            }
        }
        call.ok(Json.obj("isSuccess", true, "data", Json.obj("party_members", members, "conflicts", conflicts,
                "uncappedEligibleGuestXids", uncapped, "result_code", "SUCCESS")));
    }

    /** Each ticket draws once a day; the prize is picked by weight from a number the ticket and day give. */
    private void draw(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        String swid = call.guest(Json.str(body, "swid"));
        List<String> vids = Json.strings(body, "vids");
        if (vids.isEmpty()) {
            throw Call.fail(400, "MISSING_VALUE", "vids is required");
        }
        List<String> party = new ArrayList<>();
        for (JsonObject m : Json.objects(drawParty(swid))) {
            party.add(Json.str(m, "id"));
        }
        JsonArray conflicts = new JsonArray();
        for (String vid : vids) {
            if (!party.contains(vid)) {
                conflicts.add(Json.obj("guest_xid", vid, "message", "NOT_ELIGIBLE"));
            } else if (drawnToday(vid)) {
                conflicts.add(Json.obj("guest_xid", vid, "message", "ALREADY_DRAWN"));
            }
        }
        String requestId = store.nextId("REQ");
        if (conflicts.size() > 0) {
            call.ok(Json.obj("request_id", requestId, "server_time", store.now().toInstant().toEpochMilli(), "result_code", "success",
                    "data", Json.obj("message", "conflict", "conflicts", conflicts)));
            return;
        }
        List<JsonObject> prizes = Json.objects(Json.object(store.data, "harmony"), "prizes");
        int totalWeight = 0;
        for (JsonObject p : prizes) {
            totalWeight += Json.integer(p, "weight", 1);
        }
        String partyId = store.nextId("PARTY");
        int pick = Math.abs((String.join(",", vids) + store.today()).hashCode()) % totalWeight;
        JsonObject prize = prizes.get(0);
        for (JsonObject p : prizes) {
            pick -= Json.integer(p, "weight", 1);
            if (pick < 0) {
                prize = p;
                break;
            }
        }
        Store.list(store.data, "draws").add(Json.obj("requestPartyId", partyId, "owner", swid, "vids", Json.arrOf(vids),
                "date", store.today().toString(), "prize", Json.str(prize, "code"), "createTime", store.now().format(PlanServices.ISO)));
        call.ok(Json.obj("request_id", requestId, "server_time", store.now().toInstant().toEpochMilli(), "result_code", "success",
                "data", Json.obj("request_party_id", partyId, "message", "success", "conflicts", new JsonArray())));
    }

    private JsonObject prize(String code) {
        for (JsonObject p : Json.objects(Json.object(store.data, "harmony"), "prizes")) {
            if (code.equals(Json.str(p, "code"))) {
                return p;
            }
        }
        return new JsonObject();
    }

    /** The kind the app shows a drawn prize as (its prizeCode): E_STAGE, a magic pass, else GENERAL. */
    private String prizeCode(String code) {
        String type = Json.str(prize(code), "type", "");
        return "E_STAGE".equals(type) || type.endsWith("MAGIC_PASS") ? type : "GENERAL";
    }

    private JsonArray prizeResults(JsonObject draw, String language, String host) {
        JsonObject p = prize(Json.str(draw, "prize"));
        JsonArray out = new JsonArray();
        LocalDate date = LocalDate.parse(Json.str(draw, "date"));
        LocalDate end = date.plusDays(30);
        JsonArray granted = granted(p, draw, date, end);
        for (String vid : Json.strings(draw, "vids")) {
            JsonObject e = TicketServices.entitlement(store, vid);
            String image = host + "/media/harmony/" + Json.str(p, "code").toLowerCase(Locale.US) + ".png";
            out.add(Json.obj("vid", vid, "prizeCategory", Json.str(p, "category"), "prizeType", Json.str(p, "type"),
                    "sku", "HARMONY-" + Json.str(p, "code"), "name", ParkServices.text(p.get("name"), language),
                    "startTime", date.toString(), "endTime", end.toString(), "iconUrl", image,
                    "largeImageUrl", image, "downloadUrl", "WALLPAPER".equals(Json.str(p, "code")) ? image : null,
                    "date", date.toString(), "recordDate", date.toString(), "status", end.isBefore(store.today()) ? "EXPIRED" : "BOOKED",
                    "ticketName", ParkServices.text(e == null ? null : e.get("name"), language), "prizes", granted));
        }
        return out;
    }

    /**
     * What a magic pass or e-stage prize grants (the app lists these, not the prize itself): one entitlement for each
     * experience the prize names, held by every ticket of the draw, usable once from the draw's day to the prize's
     * end. Null for a prize that names no experiences.
     */
    private JsonArray granted(JsonObject p, JsonObject draw, LocalDate date, LocalDate end) {
        if (!p.has("experiences")) {
            return null;
        }
        boolean expired = end.isBefore(store.today());
        JsonArray out = new JsonArray();
        for (String id : Json.strings(p, "experiences")) {
            JsonArray guests = new JsonArray();
            for (String vid : Json.strings(draw, "vids")) {
                JsonObject e = TicketServices.entitlement(store, vid);
                guests.add(Json.obj("guestId", vid, "entitlementId", Json.str(draw, "requestPartyId") + "-" + vid,
                        "status", expired ? "EXPIRED" : "BOOKED", "usesRemaining", 1, "canRedeem", !expired,
                        "nickName", e == null ? "" : Json.str(e, "nickname", "")));
            }
            JsonObject park = ParkServices.forPlans(store).parkOf(store.facility(id));
            out.add(Json.obj("entitlementType", Json.str(p, "type"), "reason", Json.str(p, "code"), "usesAllowed", 1,
                    "startDateTime", date.atStartOfDay(Store.PARK_ZONE).format(PlanServices.ISO),
                    "endDateTime", end.atTime(23, 59, 59).atZone(Store.PARK_ZONE).format(PlanServices.ISO),
                    "partyGuests", guests, "ticketName", "", "experiences", Json.arr(Json.obj("facility", id,
                            "facilityType", ParkServices.entityType(id), "parkId", park == null ? null : Json.str(park, "id")))));
        }
        return out;
    }

    private JsonArray members(JsonObject draw) {
        JsonArray out = new JsonArray();
        for (String vid : Json.strings(draw, "vids")) {
            JsonObject e = TicketServices.entitlement(store, vid);
            JsonObject g = e == null ? null : Json.object(e, "assignedGuest");
            out.add(Json.obj("assignedGuest", Json.obj("firstName", Json.str(g, "firstName"), "lastName", Json.str(g, "lastName"),
                            "nickname", e == null ? null : Json.str(e, "nickname")),
                    "annualPass", e != null && "pass".equals(Json.str(e, "kind")), "id", vid,
                    "ticketType", e != null && "pass".equals(Json.str(e, "kind")) ? "PASS" : "TICKET"));
        }
        return out;
    }

    private void drawResult(Call call) throws Exception {
        String swid = call.guest();
        String partyId = call.query("requestPartyId");
        for (JsonObject d : draws()) {
            if (Json.str(d, "requestPartyId").equals(partyId) && Store.sameSwid(swid, Json.str(d, "owner"))) {
                call.ok(Json.obj("swid", swid, "result", "SUCCESS", "message", "success", "request_id", store.nextId("REQ"),
                        "server_time", store.now().toInstant().toEpochMilli(), "result_code", "success",
                        "data", Json.obj("recordStatus", "COMPLETED", "prizeCode", prizeCode(Json.str(d, "prize")),
                                "prizeResults", prizeResults(d, ParkServices.language(call), ParkServices.host(call)),
                                "partyMembers", members(d), "magicPassImportantInformation", new JsonObject())));
                return;
            }
        }
        throw Call.fail(404, "DRAW_NOT_FOUND", "No draw " + partyId);
    }

    private void drawHistory(Call call) throws Exception {
        String swid = call.guest(call.param(0));
        String language = ParkServices.language(call);
        String host = ParkServices.host(call);
        JsonArray online = new JsonArray();
        JsonArray eStage = new JsonArray();
        JsonObject pastByDate = new JsonObject();
        for (JsonObject d : draws()) {
            if (!Store.sameSwid(swid, Json.str(d, "owner"))) {
                continue;
            }
            JsonObject entry = Json.obj("requestPartyId", Json.str(d, "requestPartyId"), "prizeCode", prizeCode(Json.str(d, "prize")),
                    "prizeResults", prizeResults(d, language, host), "partyMembers", members(d), "createTime", Json.str(d, "createTime"));
            if (store.today().toString().equals(Json.str(d, "date"))) {
                ("ESTAGE".equals(Json.str(d, "prize")) ? eStage : online).add(entry);
            } else {
                entry.addProperty("requestId", Json.str(d, "requestPartyId"));
                entry.addProperty("isTitle", false);
                if (!pastByDate.has(Json.str(d, "date"))) {
                    pastByDate.add(Json.str(d, "date"), new JsonArray());
                }
                pastByDate.getAsJsonArray(Json.str(d, "date")).add(entry);
            }
        }
        JsonArray past = new JsonArray();
        for (String date : pastByDate.keySet()) {
            past.add(Json.obj("recordDate", date, "parties", pastByDate.get(date)));
        }
        call.ok(Json.obj("request_id", store.nextId("REQ"), "server_time", store.now().toInstant().toEpochMilli(), "result_code", true,
                "data", Json.obj("current", Json.obj("e-stage", eStage, "online", online), "past", past,
                        "magicPassImportantInformation", new JsonObject())));
    }

    // ---- facial pass
    //
    // The app reads every facial-pass answer as {"isSuccess", "data", "error": {"code": number}} with HTTP 200:
    // a refusal is isSuccess false and a numeric code. The photo checks keep, for the guest and the pass, the
    // photos of the registration under the type numbers the app names them by ("0" the document photo read by
    // OCR, "1" the entry photo taken at the gate, "2" the selfie: a first registration has no entry photo and
    // compares base "2" with "0"); the one-one check, the base photo upload and
    // the activation refer to them by those numbers.

    static final int FACIAL_INVALID_DOCUMENT = 1003;
    static final int FACIAL_PASS_NOT_FOUND = 1001;
    static final int FACIAL_BLACKLISTED = 2001;
    static final int FACIAL_TOO_MANY_CHECKS = 2002;
    static final int FACIAL_ID_OR_SELFIE_EXPIRED = 2003;
    static final int FACIAL_NOT_RECOGNIZED = 2004;
    static final int FACIAL_ENTRY_PHOTO_EXPIRED = 2005;
    static final int FACIAL_NO_MATCH = 3004;
    static final int FACIAL_PHOTO_UNCLEAR = 3005;
    static final int FACIAL_INVALID_NAME = 3006;
    static final int FACIAL_COUNTRY_NOT_SUPPORTED = 3007;
    static final int FACIAL_NO_ENTRY_PHOTO = 4001;
    static final int FACIAL_PASS_BLOCKED = 6001;
    static final int FACIAL_DEMAND_TOO_HIGH = 585;

    static final String DOCUMENT_PHOTO = "0";
    static final String SELFIE_PHOTO = "2";
    static final String ENTRY_PHOTO = "1";

    private static final String[] REGISTER_KEYS = {"GovId", "Hukou", "Passport"};

    private static JsonObject ok(Object data) {
        return Json.obj("isSuccess", true, "data", data);
    }

    private static Call.Failure facialError(int code, String message) {
        return Call.fail(200, Json.obj("isSuccess", false, "error", Json.obj("code", code, "message", message)));
    }

    private JsonObject facialRules() {
        return store.seedObject("facialPass");
    }

    /** The pass the call names, held by (or shared with) the calling guest. */
    private JsonObject heldPass(String swid, String visualId) {
        JsonObject e = visualId == null ? null : TicketServices.entitlement(store, visualId);
        if (e == null || !Store.sameSwid(swid, Json.str(e, "owner")) && !TicketServices.sharedWith(e, swid)) {
            throw facialError(FACIAL_PASS_NOT_FOUND, "No pass " + visualId + " for the guest");
        }
        return e;
    }

    /** "GovId", "Hukou" or "Passport" from the type the app sends: the key itself or its index ("0", "1", "2"). */
    static String registerKey(String documentType) {
        if (documentType == null) {
            return REGISTER_KEYS[0];
        }
        for (int i = 0; i < REGISTER_KEYS.length; i++) {
            if (REGISTER_KEYS[i].equalsIgnoreCase(documentType) || String.valueOf(i).equals(documentType.trim())) {
                return REGISTER_KEYS[i];
            }
        }
        return documentType.toUpperCase(Locale.US).contains("PASSPORT") ? "Passport" : "GovId";
    }

    private boolean registerTypeEnabled(String key) {
        for (JsonObject type : Json.objects(facialRules(), "registerBy")) {
            if (key.equalsIgnoreCase(Json.str(type, "key"))) {
                return Json.bool(type, "enabled", true);
            }
        }
        return false;
    }

    /** The age group the app compares with the pass's ("adult", "child", "senior"), from a Chinese id's birth date. */
    static String ageGroupFromId(String id, LocalDate today) {
        if (!SalesServices.validChineseId(id)) {
            return "adult";
        }
        int age = java.time.Period.between(birthDateOfId(id), today).getYears();
        return age >= 65 ? "senior" : age >= 18 ? "adult" : "child";
    }

    private static LocalDate birthDateOfId(String id) {
        return LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
    }

    private JsonObject profileData(String key, String name, String number) {
        boolean chineseId = SalesServices.validChineseId(number);
        return Json.obj("birthday", chineseId ? birthDateOfId(number).toString() : null,
                "ageGroup", ageGroupFromId(number, store.today()), "documentType", key,
                "enabledHukou", registerTypeEnabled("Hukou") && chineseId,
                "profile", Json.obj("name", name, "guestNumber", number));
    }

    private static boolean validNumber(String key, String number) {
        return "Passport".equals(key) ? SalesServices.validGovernmentId(number) : SalesServices.validChineseId(number);
    }

    private static boolean validName(String name) {
        return name != null && !name.trim().isEmpty() && name.trim().length() <= 40 && !name.matches(".*[0-9<>].*");
    }

    private void facialProfileCheck(Call call) throws Exception {
        call.guest();
        JsonObject body = call.jsonObject();
        String key = registerKey(Json.str(body, "documentType"));
        String number = Json.str(body, "guestNumber");
        String name = Json.str(body, "name");
        if (!validName(name)) {
            throw facialError(FACIAL_INVALID_NAME, "The name is not valid");
        }
        if (!validNumber(key, number)) {
            throw facialError(FACIAL_INVALID_DOCUMENT, "The document number is not valid");
        }
        call.ok(ok(profileData(key, name.trim(), number.toUpperCase(Locale.US))));
    }

    private void passportCountries(Call call) throws Exception {
        call.guest();
        String language = ParkServices.language(call);
        List<String> allowed = Json.strings(facialRules(), "passportCountries");
        JsonArray countries = new JsonArray();
        for (JsonObject c : Json.objects(store.data, "countries")) {
            if (allowed.contains(Json.str(c, "isoCountryCode2"))) {
                countries.add(Json.obj("name", ParkServices.text(c.get("name"), language), "phoneCode", Json.str(c, "phoneCode"),
                        "isoCountryCode2", Json.str(c, "isoCountryCode2")));
            }
        }
        call.ok(ok(Json.obj("countries", countries)));
    }

    /** A photo the app sent (base64, padding optional); one too small to hold a face is refused as unclear. */
    private byte[] image(JsonObject body, String name) {
        String data = Json.str(body, name);
        byte[] bytes;
        try {
            bytes = data == null ? new byte[0] : Base64.getMimeDecoder().decode(data);
        } catch (IllegalArgumentException e) {
            throw facialError(FACIAL_PHOTO_UNCLEAR, "The photo is not base64");
        }
        if (bytes.length < Json.integer(facialRules(), "minImageBytes", 1000)) {
            throw facialError(FACIAL_PHOTO_UNCLEAR, "The photo is too small");
        }
        return bytes;
    }

    /** "H", or "L" for a photo below the size the rules ask of a clear one. */
    private String qualityOf(byte[] photo) {
        return photo.length < Json.integer(facialRules(), "lowQualityBytes", 8000) ? "L" : "H";
    }

    /** The registration photos of the guest for the pass, by type number. */
    private JsonObject facialSession(String swid, String visualId) {
        JsonObject sessions = Json.object(store.data, "facialSessions");
        if (sessions == null) {
            sessions = new JsonObject();
            store.data.add("facialSessions", sessions);
        }
        String id = Store.bare(swid) + "|" + visualId;
        JsonObject session = Json.object(sessions, id);
        if (session == null) {
            session = Json.obj("photos", new JsonObject(), "checks", 0, "matched", false);
            sessions.add(id, session);
        }
        return session;
    }

    private void dropFacialSession(String swid, String visualId) {
        JsonObject sessions = Json.object(store.data, "facialSessions");
        if (sessions != null) {
            sessions.remove(Store.bare(swid) + "|" + visualId);
        }
    }

    private void keepPhoto(JsonObject session, String type, String hash) {
        Json.object(session, "photos").add(type, Json.obj("hash", hash, "at", store.now().toInstant().toEpochMilli()));
        session.addProperty("matched", false);
    }

    /** A kept photo still within the time the rules allow, else null. */
    private JsonObject keptPhoto(JsonObject session, String type) {
        JsonObject photo = Json.object(Json.object(session, "photos"), type);
        if (photo == null) {
            return null;
        }
        long ageMillis = store.now().toInstant().toEpochMilli() - photo.get("at").getAsLong();
        return ageMillis > Json.integer(facialRules(), "photoMinutes", 30) * 60_000L ? null : photo;
    }

    private JsonObject requirePhoto(JsonObject session, String type) {
        JsonObject photo = keptPhoto(session, type);
        if (photo == null) {
            throw ENTRY_PHOTO.equals(type) ? facialError(FACIAL_ENTRY_PHOTO_EXPIRED, "The entry photo has expired")
                    : facialError(FACIAL_ID_OR_SELFIE_EXPIRED, "The document photo or the selfie has expired");
        }
        return photo;
    }

    /**
     * The stand-in reads nothing from the picture itself: a document photo gives the name and number the park
     * holds for the pass (or the guest's other tickets); with none on record the app lets the guest type them.
     */
    private void ocrProfile(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String key = registerKey(Json.str(body, "documentType"));
        String country = Json.str(body, "countryCode");
        if ("Passport".equals(key) && country != null && !Json.strings(facialRules(), "passportCountries").contains(country)) {
            throw facialError(FACIAL_COUNTRY_NOT_SUPPORTED, "Passports of " + country + " cannot be read");
        }
        byte[] photo = image(body, "imageData");
        if ("L".equals(qualityOf(photo))) {
            throw facialError(FACIAL_PHOTO_UNCLEAR, "The document photo is not clear enough to read");
        }
        String visualId = Json.str(body, "visualId");
        if (visualId != null) {
            keepPhoto(facialSession(swid, visualId), DOCUMENT_PHOTO, ParkServices.sha(Base64.getEncoder().encodeToString(photo)));
        }
        String number = visualId == null ? null : Json.str(heldPass(swid, visualId), "governmentId");
        for (JsonObject e : TicketServices.entitlementsOf(store, swid)) {
            number = number == null ? Json.str(e, "governmentId") : number;
        }
        if (number == null || !validNumber(key, number)) {
            throw facialError(FACIAL_NOT_RECOGNIZED, "Nothing on the document could be read");
        }
        JsonObject profile = Json.object(store.account(swid), "profile");
        String name = Json.str(profile, "lastName", "") + Json.str(profile, "firstName", "");
        call.ok(ok(profileData(key, name, number)));
    }

    private void selfieCheck(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String visualId = Json.str(body, "visualId");
        heldPass(swid, visualId);
        byte[] photo = image(body, "imageData");
        String encoded = Base64.getEncoder().encodeToString(photo);
        String hash = ParkServices.sha(encoded);
        String quality = qualityOf(photo);
        boolean blacklisted = Json.strings(facialRules(), "blacklist").contains(visualId);
        if ("H".equals(quality) && !blacklisted) {
            keepPhoto(facialSession(swid, visualId), SELFIE_PHOTO, hash);
        }
        call.ok(ok(Json.obj("qualityResult", quality, "inBlacklist", blacklisted, "qualityData", hash, "imageData", encoded)));
    }

    /** The photo the gate took of the pass (or of the day ticket the guest entered with), while it is kept. */
    private void entryPhotoCheck(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String visualId = Json.str(body, "visualId");
        JsonObject pass = heldPass(swid, visualId);
        String dayTicket = Json.str(body, "dayTicketVid");
        JsonObject entered = pass;
        if (dayTicket != null && !dayTicket.isEmpty()) {
            entered = TicketServices.entitlement(store, dayTicket);
            if (entered == null) {
                throw facialError(FACIAL_PASS_NOT_FOUND, "No ticket " + dayTicket);
            }
        }
        String takenOn = Json.str(entered, "entryPhotoDate");
        if (takenOn == null || LocalDate.parse(takenOn.substring(0, 10))
                .isBefore(store.today().minusDays(Json.integer(facialRules(), "entryPhotoDays", 30)))) {
            throw facialError(FACIAL_NO_ENTRY_PHOTO, "No entry photo is kept for " + Json.str(entered, "visualId"));
        }
        String encoded = Base64.getEncoder().encodeToString(Images.png("entry-" + Json.str(entered, "visualId"), 120, 160));
        String hash = ParkServices.sha(encoded);
        keepPhoto(facialSession(swid, visualId), ENTRY_PHOTO, hash);
        call.ok(ok(Json.obj("qualityResult", Json.str(entered, "entryPhotoQuality", "H"), "inBlacklist",
                Json.strings(facialRules(), "blacklist").contains(visualId), "qualityData", hash, "imageData", encoded)));
    }

    /**
     * Compares the base photo with one or two others of the registration. The stand-in cannot tell faces apart:
     * the photos match unless the rules list the pass among the mismatching faces.
     */
    private void oneOneCheck(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String visualId = Json.str(body, "visualId");
        heldPass(swid, visualId);
        String base = Json.str(body, "basePhoto");
        String first = Json.str(body, "firstComparePhoto");
        String second = Json.str(body, "secondComparePhoto");
        if (base == null || first == null) {
            throw facialError(FACIAL_ID_OR_SELFIE_EXPIRED, "Two photos are needed");
        }
        JsonObject session = facialSession(swid, visualId);
        int checks = Json.integer(session, "checks", 0) + 1;
        session.addProperty("checks", checks);
        if (checks > Json.integer(facialRules(), "maxOneOneChecks", 5)) {
            throw facialError(FACIAL_TOO_MANY_CHECKS, "Too many comparisons for the pass");
        }
        requirePhoto(session, base);
        JsonObject firstPhoto = requirePhoto(session, first);
        JsonObject secondPhoto = second == null ? null : requirePhoto(session, second);
        boolean match = !Json.strings(facialRules(), "mismatchingFaces").contains(visualId);
        session.addProperty("matched", match);
        call.ok(ok(Json.obj("comparePhoto", base, "compareResult", match, "firstCompareData", Json.str(firstPhoto, "hash"),
                "secondCompareData", secondPhoto == null ? null : Json.str(secondPhoto, "hash"))));
    }

    private boolean blocked(JsonObject pass) {
        return Json.strings(facialRules(), "blockedPasses").contains(Json.str(pass, "visualId"));
    }

    private void uploadBasePhoto(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String visualId = Json.str(body, "visualId");
        JsonObject pass = heldPass(swid, visualId);
        if (blocked(pass)) {
            throw facialError(FACIAL_PASS_BLOCKED, "The pass is blocked until a visit is booked");
        }
        JsonObject session = facialSession(swid, visualId);
        JsonObject photo = requirePhoto(session, Json.str(body, "basePhoto", SELFIE_PHOTO));
        if (!Json.bool(session, "matched", false)) {
            throw facialError(FACIAL_NO_MATCH, "The photos have not been matched");
        }
        pass.addProperty("basePhotoHash", Json.str(photo, "hash"));
        call.ok(Json.obj("isSuccess", true));
    }

    private void updatePass(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String visualId = Json.str(body, "visualId");
        JsonObject pass = heldPass(swid, visualId);
        if (!"pass".equals(Json.str(pass, "kind"))) {
            throw facialError(FACIAL_PASS_NOT_FOUND, "Only passes are activated");
        }
        if (blocked(pass)) {
            throw facialError(FACIAL_PASS_BLOCKED, "The pass is blocked until a visit is booked");
        }
        JsonObject profile = Json.object(body, "profile");
        String number = Json.str(profile, "guestNumber");
        // My Plan's opt-in sends back the linked number's last digits, as its card shows them
        if (number != null && Json.bool(pass, "governmentIdLinked", false)
                && Json.str(pass, "governmentId", "").endsWith(number.toUpperCase(Locale.US))) {
            number = Json.str(pass, "governmentId");
        }
        if (number == null || !SalesServices.validGovernmentId(number) || !validName(Json.str(profile, "name"))) {
            throw facialError(FACIAL_INVALID_DOCUMENT, "The name or document number is not valid");
        }
        JsonObject session = facialSession(swid, visualId);
        if (Json.bool(body, "existedInFR", false) && Json.str(pass, "basePhotoHash") == null) {
            pass.addProperty("basePhotoHash", Json.str(requirePhoto(session, Json.str(body, "basePhoto", SELFIE_PHOTO)), "hash"));
        }
        String today = store.today().toString();
        JsonObject activations = Json.object(facialRules(), "activations");
        if (activations == null || !today.equals(Json.str(activations, "date"))) {
            activations = Json.obj("date", today, "count", 0);
            facialRules().add("activations", activations);
        }
        if (Json.integer(activations, "count", 0) >= Json.integer(facialRules(), "dailyActivations", 10000)) {
            throw facialError(FACIAL_DEMAND_TOO_HIGH, "Too many activations today");
        }
        activations.addProperty("count", Json.integer(activations, "count", 0) + 1);
        boolean activate = "activate".equalsIgnoreCase(Json.str(body, "updateStatusTo", "activate"));
        pass.addProperty("passActivated", activate || Json.bool(pass, "passActivated", false));
        pass.addProperty("facialOptIn", activate && Json.str(pass, "basePhotoHash") != null);
        pass.addProperty("governmentId", number.toUpperCase(Locale.US));
        pass.addProperty("governmentIdLinked", true);
        dropFacialSession(swid, visualId);
        call.ok(Json.obj("isSuccess", true));
    }

    /** Face entry off for the pass: its base photo is dropped. */
    private void optOut(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String visualId = Json.str(body, "visualId");
        JsonObject pass = heldPass(swid, visualId);
        pass.addProperty("facialOptIn", false);
        pass.remove("basePhotoHash");
        dropFacialSession(swid, visualId);
        call.ok(Json.obj("isSuccess", true));
    }

    private void facialConfigs(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String language = ParkServices.language(call);
        JsonObject rules = facialRules();
        String vid = Json.str(body, "visualId");
        JsonObject pass = vid == null ? null : heldPass(swid, vid);
        JsonArray registerBy = new JsonArray();
        int index = 0;
        for (JsonObject type : Json.objects(rules, "registerBy")) {
            registerBy.add(Json.obj("key", Json.str(type, "key"), "name", ParkServices.text(type.get("name"), language),
                    "index", index++, "enabled", Json.bool(type, "enabled", true)));
        }
        JsonObject rates = Json.object(rules, "compressionRate");
        JsonObject failure = (JsonObject) ParkServices.localize(Json.object(rules, "passUpdateFailureContent"), language, ParkServices.host(call));
        call.ok(ok(Json.obj("registerBy", registerBy, "scanForGovId", Json.bool(rules, "scanForGovId", true),
                "scanForPassport", Json.bool(rules, "scanForPassport", true), "isBlock", pass != null && blocked(pass),
                "compressionRate", Json.obj("android", Json.obj("govermentId", Json.integer(rates, "govermentId", 80),
                        "passport", Json.integer(rates, "passport", 80), "selfie", Json.integer(rates, "selfie", 70))),
                "passUpdateFailureContent", failure, "facialConsentDisabled", Json.bool(rules, "facialConsentDisabled", false),
                "isOptIn", pass != null && Json.bool(pass, "facialOptIn", false))));
    }

    // ---- push service

    private void push(Call call) throws Exception {
        JsonElement parsed = call.json();
        JsonObject body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        JsonObject request = Json.object(body, "requestBody") == null ? body : Json.object(body, "requestBody");
        List<String> ids = Json.strings(request, "registerIds");
        if (ids.isEmpty()) {
            throw Call.fail(400, "MISSING_VALUE", "registerIds is required");
        }
        String kind = call.path().substring(call.path().lastIndexOf('/') + 1);
        // The push is only appended to the pushes list in store.data. The answer counts every
        // register id as sent, although nothing is delivered to any device, unlike a real push
        // service, which sends to the registered devices.
        Store.list(store.data, "pushes").add(Json.obj("kind", kind, "registerIds", Json.arrOf(ids), "language", Json.str(request, "language"),
                "time", Json.str(request, "time"), "at", store.now().format(PlanServices.ISO)));
        call.ok(Json.obj("success", true, "sent", ids.size(), "kind", kind));
    }

    private void syncFastPass(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        if (Json.str(body, "registerId") == null || Json.str(body, "attraction") == null) {
            throw Call.fail(400, "MISSING_VALUE", "registerId and attraction are required");
        }
        Store.list(store.data, "fastPassReminders").add(body);
        call.ok(Json.of(true));
    }

    private void recoverFastPass(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        JsonArray reminders = Store.list(store.data, "fastPassReminders");
        boolean removed = false;
        for (int i = reminders.size() - 1; i >= 0; i--) {
            JsonObject r = reminders.get(i).getAsJsonObject();
            if (Json.str(body, "attraction", "").equals(Json.str(r, "attraction"))
                    && Json.integer(body, "start_time", -1) == Json.integer(r, "start_time", -2)) {
                reminders.remove(i);
                removed = true;
            }
        }
        call.ok(Json.of(removed));
    }
}
