/*
 * Part of the backend stand-in (see BackendStandIn): the message center (personal and broadcast messages,
 * paging, read and delete, unread status, device tags), the anniversary lucky draw (party, draw, result,
 * history), the facial-pass services (profile check, passport OCR countries, photo checks, base photo, pass
 * activation, configs) and the push service (alerts and messages to registered devices, scheduled ones,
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
            call.ok(Json.obj("request_id", requestId, "server_time", store.now().toInstant().toEpochMilli(), "result_code", "CONFLICT",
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
        call.ok(Json.obj("request_id", requestId, "server_time", store.now().toInstant().toEpochMilli(), "result_code", "SUCCESS",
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

    private JsonArray prizeResults(JsonObject draw, String language, String host) {
        JsonObject p = prize(Json.str(draw, "prize"));
        JsonArray out = new JsonArray();
        LocalDate date = LocalDate.parse(Json.str(draw, "date"));
        for (String vid : Json.strings(draw, "vids")) {
            String image = host + "/media/harmony/" + Json.str(p, "code").toLowerCase(Locale.US) + ".png";
            out.add(Json.obj("vid", vid, "prizeCategory", Json.str(p, "category"), "prizeType", Json.str(p, "type"),
                    "sku", "HARMONY-" + Json.str(p, "code"), "name", ParkServices.text(p.get("name"), language),
                    "startTime", date.toString(), "endTime", date.plusDays(30).toString(), "iconUrl", image,
                    "largeImageUrl", image, "downloadUrl", "WALLPAPER".equals(Json.str(p, "code")) ? image : null,
                    "date", date.toString(), "recordDate", date.toString(), "status", date.plusDays(30).isBefore(store.today()) ? "EXPIRED" : "ACTIVED",
                    "ticketName", vid));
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
                        "server_time", store.now().toInstant().toEpochMilli(), "result_code", "SUCCESS",
                        "data", Json.obj("recordStatus", "COMPLETED", "prizeCode", Json.str(d, "prize"),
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
            JsonObject entry = Json.obj("requestPartyId", Json.str(d, "requestPartyId"), "prizeCode", Json.str(d, "prize"),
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

    private static JsonObject ok(Object data) {
        return Json.obj("isSuccess", true, "data", data);
    }

    private static Call.Failure facialError(String code, String message) {
        return Call.fail(400, Json.obj("isSuccess", false, "error", Json.obj("code", code, "message", message,
                "errorCode", code, "errorMessage", message)));
    }

    /** The pass the call names, held by the calling guest. */
    private JsonObject heldPass(String swid, String visualId) {
        JsonObject e = TicketServices.entitlement(store, visualId);
        if (e == null || !Store.sameSwid(swid, Json.str(e, "owner")) && !TicketServices.sharedWith(e, swid)) {
            throw facialError("PASS_NOT_FOUND", "No pass " + visualId + " for the guest");
        }
        return e;
    }

    static String ageGroupFromId(String id) {
        if (!SalesServices.validChineseId(id)) {
            return "ADULT";
        }
        LocalDate birth = LocalDate.parse(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
        int age = java.time.Period.between(birth, LocalDate.now(Store.PARK_ZONE)).getYears();
        return age >= 65 ? "SENIOR" : age >= 18 ? "ADULT" : "CHILD";
    }

    private void facialProfileCheck(Call call) throws Exception {
        call.guest();
        JsonObject body = call.jsonObject();
        String type = Json.str(body, "documentType", "");
        String number = Json.str(body, "guestNumber");
        String name = Json.str(body, "name");
        boolean valid = "ID_CARD".equalsIgnoreCase(type) || "GOV_ID".equalsIgnoreCase(type) ? SalesServices.validChineseId(number)
                : SalesServices.validGovernmentId(number);
        if (!valid || name == null || name.trim().isEmpty()) {
            throw facialError("INVALID_DOCUMENT", "The document number or name is not valid");
        }
        String birthday = SalesServices.validChineseId(number)
                ? number.substring(6, 10) + "-" + number.substring(10, 12) + "-" + number.substring(12, 14) : null;
        call.ok(ok(Json.obj("birthday", birthday, "ageGroup", ageGroupFromId(number), "documentType", type, "enabledHukou",
                SalesServices.validChineseId(number), "profile", Json.obj("name", name, "guestNumber", number))));
    }

    private void passportCountries(Call call) throws Exception {
        String language = ParkServices.language(call);
        List<String> allowed = Json.strings(Json.object(store.data, "facialPass"), "passportCountries");
        JsonArray countries = new JsonArray();
        for (JsonObject c : Json.objects(store.data, "countries")) {
            if (allowed.contains(Json.str(c, "isoCountryCode2"))) {
                countries.add(Json.obj("name", ParkServices.text(c.get("name"), language), "phoneCode", Json.str(c, "phoneCode"),
                        "isoCountryCode2", Json.str(c, "isoCountryCode2")));
            }
        }
        call.ok(ok(Json.obj("countries", countries)));
    }

    private byte[] image(JsonObject body, String name) {
        String data = Json.str(body, name);
        try {
            byte[] bytes = data == null ? new byte[0] : Base64.getMimeDecoder().decode(data);
            if (bytes.length < Json.integer(Json.object(store.data, "facialPass"), "minImageBytes", 1000)) {
                throw facialError("IMAGE_TOO_SMALL", "The photo is too small");
            }
            return bytes;
        } catch (IllegalArgumentException e) {
            throw facialError("IMAGE_INVALID", "The photo is not base64");
        }
    }

    /** The stand-in reads nothing from the picture itself: the document photo gives the profile the guest holds. */
    private void ocrProfile(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        image(body, "imageData");
        String country = Json.str(body, "countryCode");
        if (country != null && !Json.strings(Json.object(store.data, "facialPass"), "passportCountries").contains(country)) {
            throw facialError("COUNTRY_NOT_SUPPORTED", "Passports of " + country + " cannot be read");
        }
        JsonObject profile = Json.object(store.account(swid), "profile");
        String governmentId = null;
        for (JsonObject e : TicketServices.entitlementsOf(store, swid)) {
            governmentId = governmentId == null ? Json.str(e, "governmentId") : governmentId;
        }
        call.ok(ok(Json.obj("birthday", Json.str(profile, "dateOfBirth"), "ageGroup", GuestServices.ageBand(profile),
                "documentType", Json.str(body, "documentType"), "enabledHukou", governmentId != null && SalesServices.validChineseId(governmentId),
                "profile", Json.obj("name", Json.str(profile, "lastName", "") + Json.str(profile, "firstName", ""), "guestNumber", governmentId))));
    }

    private JsonObject quality(JsonObject pass, byte[] photo, String visualId) {
        boolean blacklisted = Json.strings(Json.object(store.data, "facialPass"), "blacklist").contains(visualId);
        String hash = ParkServices.sha(Base64.getEncoder().encodeToString(photo));
        pass.addProperty("lastPhotoHash", hash);
        return Json.obj("qualityResult", "PASS", "inBlacklist", blacklisted, "qualityData", hash,
                "imageData", Base64.getEncoder().encodeToString(photo));
    }

    private void selfieCheck(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        JsonObject pass = heldPass(swid, Json.str(body, "visualId"));
        call.ok(ok(quality(pass, image(body, "imageData"), Json.str(body, "visualId"))));
    }

    private void entryPhotoCheck(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        JsonObject pass = heldPass(swid, Json.str(body, "visualId"));
        String dayTicket = Json.str(body, "dayTicketVid");
        if (dayTicket != null && TicketServices.entitlement(store, dayTicket) == null) {
            throw facialError("TICKET_NOT_FOUND", "No ticket " + dayTicket);
        }
        boolean hasPhoto = Json.str(pass, "basePhotoHash") != null;
        call.ok(ok(Json.obj("qualityResult", hasPhoto ? "PASS" : "NO_BASE_PHOTO", "inBlacklist", false,
                "qualityData", Json.str(pass, "basePhotoHash"), "imageData", null)));
    }

    private void oneOneCheck(Call call) throws Exception {
        call.guest();
        JsonObject body = call.jsonObject();
        String base = Json.str(body, "basePhoto");
        String first = Json.str(body, "firstComparePhoto");
        String second = Json.str(body, "secondComparePhoto");
        if (base == null || first == null) {
            throw facialError("MISSING_PHOTO", "Two photos are needed");
        }
        // the stand-in compares the photos' texts: the same picture matches
        boolean match = base.equals(first) && (second == null || base.equals(second));
        call.ok(ok(Json.obj("comparePhoto", base.length() > 64 ? ParkServices.sha(base) : base, "compareResult", match,
                "firstCompareData", ParkServices.sha(first), "secondCompareData", second == null ? null : ParkServices.sha(second))));
    }

    private void uploadBasePhoto(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        JsonObject pass = heldPass(swid, Json.str(body, "visualId"));
        String photo = Json.str(body, "basePhoto");
        if (photo == null || photo.isEmpty()) {
            throw facialError("MISSING_PHOTO", "basePhoto is required");
        }
        pass.addProperty("basePhotoHash", ParkServices.sha(photo));
        call.ok(Json.obj("isSuccess", true));
    }

    private void updatePass(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        JsonObject pass = heldPass(swid, Json.str(body, "visualId"));
        if (!"pass".equals(Json.str(pass, "kind"))) {
            throw facialError("NOT_A_PASS", "Only passes are activated");
        }
        JsonObject profile = Json.object(body, "profile");
        String number = Json.str(profile, "guestNumber");
        if (number != null && !SalesServices.validGovernmentId(number)) {
            throw facialError("INVALID_DOCUMENT", "The document number is not valid");
        }
        if (Json.str(body, "basePhoto") != null) {
            pass.addProperty("basePhotoHash", ParkServices.sha(Json.str(body, "basePhoto")));
        }
        String to = Json.str(body, "updateStatusTo", "ACTIVATED");
        pass.addProperty("passActivated", !"DEACTIVATED".equalsIgnoreCase(to));
        pass.addProperty("facialOptIn", !"OPT_OUT".equalsIgnoreCase(to) && (Json.bool(body, "existedInFR", false) || Json.str(body, "basePhoto") != null
                || Json.bool(pass, "facialOptIn", false)));
        if (number != null) {
            pass.addProperty("governmentId", number);
            pass.addProperty("governmentIdLinked", true);
        }
        call.ok(Json.obj("isSuccess", true));
    }

    private void facialConfigs(Call call) throws Exception {
        String swid = call.guest();
        JsonObject body = call.jsonObject();
        String vid = Json.str(body, "visualId");
        boolean optIn = false;
        if (vid != null) {
            optIn = Json.bool(heldPass(swid, vid), "facialOptIn", false);
        }
        call.ok(ok(Json.obj("registerBy", Json.arr(Json.obj("type", "ID_CARD"), Json.obj("type", "PASSPORT")),
                "scanForGovId", true, "scanForPassport", true, "isBlock", false,
                "compressionRate", Json.obj("quality", 80, "maxWidth", 1080), "facialConsentDisabled", false, "isOptIn", optIn)));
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
