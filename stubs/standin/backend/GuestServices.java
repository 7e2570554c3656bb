/*
 * Part of the backend stand-in (see BackendStandIn): the authorization and profile services. Public tokens,
 * guest sign-in and token refresh (refusing a wrong password, a missing field, a locked account and the rest
 * the way the app's LoginResponse reads them), profiles (read and update with etags, compact profile, ids,
 * affiliations, preferences and avatar), registration, PIN codes by SMS (the stand-in's SMS is readable
 * through Store.lastPin), password recovery and change, security questions, the client configuration, the
 * country list, the dirty-words check, account deletion, device registration for push, and friends & family.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GuestServices {

    private final Store store;

    private GuestServices(Store store) {
        this.store = store;
    }

    static void register(BackendStandIn server, Store store) {
        GuestServices s = new GuestServices(store);
        server.on("POST", "/token", s::publicToken);
        server.on("POST", "/v2/client/{client}/guest/login", s::login);
        server.on("POST", "/v2/client/{client}/guest/refresh-auth", s::refresh);
        server.on("GET", "/v4/clients/{client}/guests/{swid}/profile", s::profile);
        server.on("POST", "/v4/clients/{client}/guests/{swid}/profile", s::updateProfile);
        server.on("GET", "/v7/clients/{client}/guests/{swid}/profile", s::profileV7);
        server.on("POST", "/v7/guests/{swid}/preference", s::pushPreference);
        server.on("POST", "/v4/guests/{swid}/preference", s::avatarPreference);
        server.on("GET", "/v4/guests/{swid}/compact-profile", s::compactProfile);
        server.on("GET", "/guest/{guest}/profile", s::guestIdentifiers);
        server.on("GET", "/v4/guests/{swid}/affiliations", s::affiliations);
        server.on("GET", "/v4/guests/{swid}/managed-guests/affiliations", s::managedGuestAffiliations);
        server.on("POST", "/v4/guests/{swid}/security-questions", s::securityAnswers);
        server.on("GET", "/v4/approved-security-questions", s::securityQuestions);
        server.on("POST", "/v4/clients/{client}/guests/register", s::registerGuest);
        server.on("POST", "/v4/clients/{client}/validate", s::validate);
        server.on("POST", "/v4/clients/{client}/notification/pin/send", s::sendPin);
        server.on("POST", "/v4/clients/{client}/notification/recover-password", s::recoverPassword);
        server.on("POST", "/v4/clients/{client}/notification/recover-password/verify", s::verifyRecoverPin);
        server.on("POST", "/v4/clients/{client}/clickback/change-password", s::clickbackChangePassword);
        server.on("POST", "/v4/clients/{client}/clickback/redeem", s::redeemClickback);
        server.on("POST", "/v4/clients/{client}/clickback-token/change-password", s::clickbackTokenChangePassword);
        server.on("PUT", "/v4/clients/{client}/guests/{swid}/change-password", s::changePassword);
        server.on("PUT", "/v4/clients/{client}/guests/change-password-security-answers", s::changePasswordWithAnswers);
        server.on("GET", "/v4/clients/{client}/configuration/site", s::clientConfiguration);
        server.on("GET", "/v4/clients/{client}/guests/countryList", s::countryList);
        server.on("GET", "/v4/clients/{client}/dirty-words/default/check", s::dirtyWordCheck);
        server.on("POST", "/v4/clients/{client}/guests/profile/{swid}", s::deleteAccount);
        server.on("POST", "/guest/device/launch", s::deviceLaunch);
        server.on("POST", "/guest/device/{device}", s::bindDevice);
        server.on("GET", "/expand", s::expand);
        server.on("GET", "/validated-postal-address", s::validateAddress);
    }

    // ---- tokens and sign-in

    private void checkClient(String clientId) {
        if (clientId == null || !Json.strings(store.data, "clients").contains(clientId)) {
            throw Call.fail(400, Json.obj("error", "invalid_client", "error_description", "Unknown client " + clientId));
        }
    }

    private void publicToken(Call call) throws Exception {
        Map<String, List<String>> form = call.form();
        String grant = first(form, "grant_type");
        String assertionType = first(form, "assertion_type");
        if (!"assertion".equals(grant) || !"public".equals(assertionType)) {
            throw Call.fail(400, Json.obj("error", "unsupported_grant_type", "error_description", "Only the public assertion grant is served"));
        }
        checkClient(first(form, "client_id"));
        call.ok(Json.obj("access_token", store.issuePublicToken(), "token_type", "BEARER",
                "expires_in", Store.ACCESS_TOKEN_SECONDS, "scope", "public"));
    }

    private static String first(Map<String, List<String>> form, String name) {
        List<String> values = form.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    private void login(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject body = call.jsonObject();
        String loginValue = Json.str(body, "loginValue");
        String password = Json.str(body, "password");
        List<Object> missing = new ArrayList<>();
        if (loginValue == null || loginValue.trim().isEmpty()) {
            missing.add("MISSING_VALUE");
            missing.add("loginValue");
        }
        if (password == null || password.isEmpty()) {
            missing.add("MISSING_VALUE");
            missing.add("password");
        }
        if (!missing.isEmpty()) {
            throw Call.fail(400, Json.guestError(missing.toArray()));
        }
        JsonObject account = store.accountByLogin(loginValue);
        String countryCode = Json.str(body, "countryCode");
        if (account != null && countryCode != null && !phoneMatches(account, loginValue, countryCode)) {
            account = null;
        }
        if (account == null) {
            throw Call.fail(400, Json.guestError("AUTHORIZATION_CREDENTIALS", null));
        }
        if ("LOCKED".equals(Json.str(account, "status"))) {
            throw Call.fail(400, Json.guestError("AUTHORIZATION_ACCOUNT_LOCKED", null));
        }
        if (!store.passwordMatches(account, password)) {
            int failures = Json.integer(account, "failedSignIns", 0) + 1;
            account.addProperty("failedSignIns", failures);
            if (failures >= Store.MAX_FAILED_SIGN_INS) {
                account.addProperty("status", "LOCKED");
                throw Call.fail(400, Json.guestError("AUTHORIZATION_ACCOUNT_LOCKED", null));
            }
            throw Call.fail(400, Json.guestError("AUTHORIZATION_CREDENTIALS", null));
        }
        account.addProperty("failedSignIns", 0);
        if (Json.bool(account, "passwordUpgradeRequired", false)) {
            throw Call.fail(400, Json.guestError("PASSWORD_UPGRADE_REQUIRED", "password"));
        }
        JsonObject profile = Json.object(account, "profile");
        Integer age = age(profile);
        int threshold = Json.integer(Json.object(store.seedObject("remoteConfig"), "values"), "registrationAgeThreshold", 14);
        if (age != null && age < threshold) {
            throw Call.fail(400, Json.guestError("AUTHORIZATION_GATED_AGE_BAND", "profile.dateOfBirth"));
        }
        if (Json.bool(account, "legalAcceptanceMissing", false)) {
            throw Call.fail(400, Json.guestError("LEGAL_ACCEPTANCE_MISSING", "legalAssertions"));
        }
        profile.addProperty("lastLoginTimestamp", Json.str(profile, "loginTimestamp", ""));
        profile.addProperty("loginTimestamp", store.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        call.ok(loginResponse(account));
    }

    /** A signed-in answer: tokens, the swid, the verify status, and the profile fields still missing. */
    JsonObject loginResponse(JsonObject account) {
        String swid = Json.str(account, "swid");
        String[] tokens = store.issueGuestTokens(swid);
        JsonObject profile = Json.object(account, "profile");
        JsonObject response = Json.obj("data", Json.obj(
                "token", Json.obj("access_token", tokens[0], "refresh_token", tokens[1], "swid", swid,
                        "token_type", "BEARER", "expires_in", Store.ACCESS_TOKEN_SECONDS),
                "profile", Json.obj("swid", swid, "verifyStatus", Json.bool(profile, "verifyStatus", true))));
        List<Object> missing = new ArrayList<>();
        for (String field : new String[]{"firstName", "lastName", "dateOfBirth"}) {
            if (Json.str(profile, field) == null || Json.str(profile, field).isEmpty()) {
                missing.add("MISSING_VALUE");
                missing.add("profile." + field);
            }
        }
        response.add("error", missing.isEmpty() ? JsonNull.INSTANCE : Json.object(Json.guestError(missing.toArray()), "error"));
        return response;
    }

    private static boolean phoneMatches(JsonObject account, String number, String countryCode) {
        String dial = countryCode.split("-")[0].replace("+", "");
        for (JsonObject phone : Json.objects(Json.object(account, "profile"), "phones")) {
            if (number.equals(Json.str(phone, "number"))) {
                return dial.equals(Json.str(phone, "internationalPrefix", "86"));
            }
        }
        return true;
    }

    private void refresh(Call call) throws Exception {
        checkClient(call.param(0));
        String refreshToken = Json.str(call.jsonObject(), "refreshToken");
        if (refreshToken == null) {
            throw Call.fail(400, Json.guestError("MISSING_VALUE", "refreshToken"));
        }
        String swid = store.refreshTokens.remove(refreshToken);
        JsonObject account = store.account(swid);
        if (account == null || "LOCKED".equals(Json.str(account, "status"))) {
            throw Call.fail(400, Json.guestError("AUTHORIZATION_INVALID_REFRESH_TOKEN", "refreshToken"));
        }
        call.ok(loginResponse(account));
    }

    // ---- profile

    static Integer age(JsonObject profile) {
        String dob = Json.str(profile, "dateOfBirth");
        if (dob == null || dob.isEmpty()) {
            return null;
        }
        try {
            return Period.between(LocalDate.parse(dob.substring(0, 10)), LocalDate.now(Store.PARK_ZONE)).getYears();
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String ageBand(JsonObject profile) {
        Integer age = age(profile);
        if (age == null || age >= 18) {
            return "ADULT";
        }
        return age >= 13 ? "TEEN" : "CHILD";
    }

    /** The guest's account, after checking the call's token belongs to the swid of the path. */
    private JsonObject ownAccount(Call call, String swid) {
        String guest = call.guest(swid);
        JsonObject account = store.account(guest);
        if (account == null) {
            throw Call.fail(404, Json.guestError("GUEST_NOT_FOUND", "swid"));
        }
        return account;
    }

    /** The version of what the guest keeps in the profile (the mobile's verification is the service's own). */
    private String etag(JsonObject account) {
        JsonObject profile = Json.copy(Json.object(account, "profile"));
        profile.remove("verifyStatus");
        return ParkServices.sha(profile.toString() + Json.array(account, "marketing"));
    }

    JsonObject profileData(JsonObject account) {
        JsonObject profile = Json.copy(Json.object(account, "profile"));
        profile.addProperty("swid", Json.str(account, "swid"));
        profile.addProperty("status", Json.str(account, "status", "ACTIVE"));
        profile.addProperty("ageBand", ageBand(profile));
        profile.addProperty("hasFirstName", Json.str(profile, "firstName") != null && !Json.str(profile, "firstName").isEmpty());
        profile.addProperty("hasLastName", Json.str(profile, "lastName") != null && !Json.str(profile, "lastName").isEmpty());
        if (!profile.has("verifyStatus")) {
            profile.addProperty("verifyStatus", true);
        }
        return profile;
    }

    JsonObject profileResponse(JsonObject account) {
        return Json.obj("data", Json.obj("etag", etag(account), "profile", profileData(account),
                "marketing", Store.list(account, "marketing")), "error", JsonNull.INSTANCE);
    }

    private void profile(Call call) throws Exception {
        checkClient(call.param(0));
        call.ok(profileResponse(ownAccount(call, call.param(1))));
    }

    private void updateProfile(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject account = ownAccount(call, call.param(1));
        JsonObject body = call.jsonObject();
        String etag = Json.str(body, "etag");
        if (etag != null && !etag.equals(etag(account))) {
            throw Call.fail(412, Json.guestError("ETAG_MISMATCH", "etag"));
        }
        JsonObject patch = Json.object(body, "profile");
        List<Object> errors = new ArrayList<>();
        if (patch != null) {
            JsonObject profile = Json.object(account, "profile");
            for (String field : new String[]{"firstName", "lastName", "middleName"}) {
                if (patch.has(field) && isFilthy(Json.str(patch, field))) {
                    errors.add("INVALID_VALUE_FILTHY");
                    errors.add("profile." + field);
                }
            }
            String email = Json.str(patch, "email");
            if (email != null && !email.equalsIgnoreCase(Json.str(profile, "email", ""))) {
                JsonObject other = store.accountByLogin(email);
                if (other != null && other != account) {
                    errors.add("INUSE_VALUE");
                    errors.add("email");
                }
            }
            JsonArray phones = patch.has("phones") && patch.get("phones").isJsonArray() ? patch.getAsJsonArray("phones") : null;
            String newMobile = null;
            if (phones != null) {
                for (JsonObject phone : Json.objects(phones)) {
                    String number = Json.str(phone, "number");
                    if (number == null || !"MOBILE".equalsIgnoreCase(Json.str(phone, "type", "MOBILE"))) {
                        continue;
                    }
                    boolean changed = true;
                    for (JsonObject old : Json.objects(profile, "phones")) {
                        changed &= !number.equals(Json.str(old, "number"));
                    }
                    if (changed || Json.str(body, "pinCode") != null) {
                        JsonObject other = store.accountByLogin(number);
                        if (other != null && other != account) {
                            errors.add("INUSE_VALUE");
                            errors.add("mobile");
                        } else {
                            newMobile = number;
                        }
                    }
                }
            }
            if (newMobile != null && errors.isEmpty()) {
                String pin = Json.str(body, "pinCode");
                if (pin == null) {
                    errors.add("INFORMATION_IS_ERROR");
                    errors.add("pinCode");
                } else if (!usePinForMobile(newMobile, pin)) {
                    errors.add("PINCODE_EXPIRE");
                    errors.add("pinCode");
                }
            }
            if ("true".equals(call.query("validateAddress"))) {
                addressErrors(patch, errors);
            }
            if (!errors.isEmpty()) {
                throw Call.fail(400, Json.guestError(errors.toArray()));
            }
            if (phones != null) {
                JsonArray merged = new JsonArray();
                for (JsonObject phone : Json.objects(phones)) {
                    // a stored number sent again keeps its entry; what the app leaves out (null) keeps its value
                    JsonObject copy = new JsonObject();
                    for (JsonObject old : Json.objects(profile, "phones")) {
                        if (Json.str(phone, "number", "").equals(Json.str(old, "number"))) {
                            copy = Json.copy(old);
                        }
                    }
                    phone.entrySet().removeIf(e -> e.getValue().isJsonNull());
                    Json.merge(copy, phone);
                    if (Json.str(copy, "id") == null) {
                        copy.addProperty("id", store.nextId("phone"));
                    }
                    merged.add(copy);
                }
                patch.add("phones", merged);
            }
            if (patch.has("addresses") && patch.get("addresses").isJsonArray()) {
                JsonArray merged = new JsonArray();
                for (JsonObject address : Json.objects(patch.getAsJsonArray("addresses"))) {
                    JsonObject copy = Json.copy(address);
                    if (Json.str(copy, "addressGuid") == null) {
                        copy.addProperty("addressGuid", store.nextId("addr"));
                    }
                    merged.add(copy);
                }
                patch.add("addresses", merged);
            }
            // the service's own fields, and what the app leaves out (null), keep their stored values
            for (String own : new String[]{"swid", "verifyStatus", "hasFirstName", "hasLastName"}) {
                patch.remove(own);
            }
            patch.entrySet().removeIf(e -> e.getValue().isJsonNull());
            Json.merge(profile, patch);
            if (newMobile != null) {
                profile.addProperty("verifyStatus", true);
            }
            String lang = call.query("langPref");
            if (lang != null && !profile.has("languagePreference")) {
                profile.addProperty("languagePreference", lang);
            }
        }
        JsonElement marketing = body.get("marketing");
        if (marketing != null && marketing.isJsonArray()) {
            mergeMarketing(account, marketing.getAsJsonArray());
        }
        call.ok(profileResponse(account));
    }

    private void mergeMarketing(JsonObject account, JsonArray changes) {
        JsonArray marketing = Store.list(account, "marketing");
        for (JsonObject change : Json.objects(changes)) {
            String code = Json.str(change, "code");
            JsonObject existing = null;
            for (JsonObject m : Json.objects(marketing)) {
                if (code != null && code.equals(Json.str(m, "code"))) {
                    existing = m;
                }
            }
            boolean subscribed = Json.bool(change, "subscribed", false);
            JsonObject entry = Json.obj("code", code, "subscribed", subscribed, "status", subscribed ? "accepted" : "declined");
            if (existing != null) {
                Json.merge(existing, entry);
            } else {
                marketing.add(entry);
            }
        }
    }

    private void addressErrors(JsonObject profile, List<Object> errors) {
        for (JsonObject address : Json.objects(profile, "addresses")) {
            String country = Json.str(address, "country", "CN");
            String postal = Json.str(address, "postalCode", "");
            boolean valid = Json.str(address, "line1") != null && Json.str(address, "city") != null
                    && (!"CN".equalsIgnoreCase(country) || postal.matches("\\d{6}"));
            if (!valid) {
                errors.add("INVALID_VALUE");
                errors.add("profile.addresses.type." + Json.str(address, "type", "BILLING").toUpperCase(Locale.US));
            }
        }
    }

    private boolean isFilthy(String text) {
        if (text == null) {
            return false;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : Json.strings(store.data, "dirtyWords")) {
            if (lower.contains(word.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private void profileV7(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject account = ownAccount(call, call.param(1));
        JsonObject profile = profileData(account);
        JsonObject mobile = null;
        for (JsonObject phone : Json.objects(profile, "phones")) {
            if ("MOBILE".equalsIgnoreCase(Json.str(phone, "type"))) {
                mobile = phone;
            }
        }
        JsonObject prefs = Json.object(account, "preferences");
        JsonObject out = Json.obj("ageBand", Json.str(profile, "ageBand"), "characterVal", Json.str(profile, "characterVal"),
                "communicationPreference", Json.str(profile, "communicationPreference"), "email", Json.str(profile, "email"),
                "firstName", Json.str(profile, "firstName"), "lastName", Json.str(profile, "lastName"),
                "hasFirstName", profile.get("hasFirstName"), "hasLastName", profile.get("hasLastName"),
                "lastLoginTimestamp", Json.str(profile, "lastLoginTimestamp"), "loginTimestamp", Json.str(profile, "loginTimestamp"),
                "mobile", mobile == null ? null : Json.str(mobile, "number"),
                "mobileAreaNum", mobile == null ? null : Json.str(mobile, "internationalPrefix"),
                "mobileCountryISO2", mobile == null ? null : Json.str(mobile, "regPhoneCountryCodeISO2"),
                "province", Json.str(profile, "province"), "psnPass", TicketServices.entitlementsOf(store, Json.str(account, "swid")).size(),
                "registrationDate", Json.str(profile, "registrationDate"), "residenceCountryISO2", Json.str(profile, "region"),
                "shdrMktFamilyOptIn", Json.integer(prefs, "shdrMktFamilyOptIn", 0), "shdrMktOptIn", Json.integer(prefs, "shdrMktOptIn", 0),
                "status", Json.str(profile, "status"), "swid", Json.str(account, "swid"), "swidType", "GUEST",
                "touStatus", !Json.bool(account, "legalAcceptanceMissing", false), "verifyStatus", profile.get("verifyStatus"));
        call.ok(Json.obj("data", Json.obj("profile", out)));
    }

    private void pushPreference(Call call) throws Exception {
        JsonObject account = ownAccount(call, call.param(0));
        JsonObject body = call.jsonObject();
        JsonObject prefs = Json.object(account, "preferences");
        if (prefs == null) {
            prefs = new JsonObject();
            account.add("preferences", prefs);
        }
        for (String key : new String[]{"shdrMktOptIn", "shdrMktFamilyOptIn"}) {
            if (body.has(key)) {
                int value = Json.integer(body, key, 0);
                if (value != 0 && value != 1) {
                    throw Call.fail(400, Json.guestError("INVALID_VALUE", key));
                }
                prefs.addProperty(key, value);
            }
        }
        call.ok(Json.obj("data", Json.obj("msg", "success")));
    }

    private void avatarPreference(Call call) throws Exception {
        JsonObject account = ownAccount(call, call.param(0));
        JsonObject body = call.jsonObject();
        String avatarId = Json.str(body, "avatarId");
        boolean known = false;
        for (JsonObject avatar : Json.objects(store.data, "avatars")) {
            known |= Json.str(avatar, "id").equals(avatarId);
        }
        if (!known) {
            throw Call.fail(400, Json.guestError("INVALID_VALUE", "avatarId"));
        }
        Json.object(account, "profile").addProperty("characterVal", avatarId);
        call.send(200, "application/json", new byte[0]);
    }

    private void compactProfile(Call call) throws Exception {
        JsonObject account = ownAccount(call, call.param(0));
        String host = ParkServices.host(call);
        String avatarId = Json.str(Json.object(account, "profile"), "characterVal");
        JsonObject out = Json.obj("xid", Json.str(account, "xid"),
                "securityQuestions", ParkServices.localize(securityQuestionsOf(account), ParkServices.language(call), host),
                "favorites", new JsonArray());
        if (avatarId != null) {
            String url = host + "/media/avatars/" + avatarId + ".png";
            out.add("avatar", Json.obj("id", avatarId, "name", avatarId,
                    "media", Json.obj("characterTransparent", url, "avatarMobileSquare", url)));
        }
        call.ok(out);
    }

    private JsonArray securityQuestionsOf(JsonObject account) {
        JsonArray out = new JsonArray();
        JsonObject answers = Json.object(account, "securityAnswers");
        if (answers != null) {
            for (JsonObject q : Json.objects(store.data, "securityQuestions")) {
                if (answers.has(Json.str(q, "questionCode"))) {
                    out.add(q);
                }
            }
        }
        return out;
    }

    private void guestIdentifiers(Call call) throws Exception {
        String swid = call.matrix(0, "swid");
        if (swid == null) {
            throw Call.fail(400, "INVALID_ID", "Only swid identifiers are served");
        }
        JsonObject account = ownAccount(call, swid);
        call.ok(Json.obj("guestIdentifiers", Json.arr(
                Json.obj("type", "swid", "value", Json.str(account, "swid")),
                Json.obj("type", "xid", "value", Json.str(account, "xid")),
                Json.obj("type", "guid", "value", Store.bare(Json.str(account, "swid"))))));
    }

    private JsonArray affiliationsOf(List<JsonObject> entitlements, String site) {
        JsonArray out = new JsonArray();
        for (JsonObject e : entitlements) {
            if (!"pass".equals(Json.str(e, "kind"))) {
                continue;
            }
            LocalDate end = LocalDate.parse(Json.str(e, "endDate"));
            boolean expired = end.isBefore(store.today());
            out.add(Json.obj("level", Json.str(e, "productTypeId"), "affiliationType", "PASSHOLDER", "charter", false,
                    "claimed", true, "validated", true, "renewable", !expired && end.minusDays(60).isBefore(store.today()),
                    "expired", expired, "barCode", Json.str(e, "visualId"), "entitlementId", Json.str(e, "visualId"),
                    "origin", "TMS", "validityEndDate", Json.str(e, "endDate"), "passType", Json.str(e, "productTypeId"),
                    "passName", ParkServices.text(e.get("name"), "en"), "personal", true, "sites", Json.arr(site == null ? "shdr" : site)));
        }
        return out;
    }

    private void affiliations(Call call) throws Exception {
        JsonObject account = ownAccount(call, call.param(0));
        call.ok(Json.obj("entries", affiliationsOf(TicketServices.assignedTo(store, Json.str(account, "swid")), call.query("site"))));
    }

    private void managedGuestAffiliations(Call call) throws Exception {
        JsonObject account = ownAccount(call, call.param(0));
        JsonArray entries = new JsonArray();
        for (JsonObject friend : Json.objects(account, "friends")) {
            if (!Json.bool(friend, "managed", true)) {
                continue;
            }
            entries.add(Json.obj("profile", Json.obj("xid", Json.str(friend, "xid"), "guid", Json.str(friend, "guid"),
                    "name", Json.obj("title", Json.str(friend, "title"), "firstName", Json.str(friend, "firstName"),
                            "lastName", Json.str(friend, "lastName")),
                    "fullName", Json.str(friend, "firstName") + " " + Json.str(friend, "lastName"),
                    "age", age(friend), "status", "ACTIVE", "avatarId", Json.str(friend, "avatarId")),
                    "affiliations", affiliationsOf(TicketServices.assignedTo(store, Json.str(friend, "xid")), call.query("site"))));
        }
        call.ok(Json.obj("entries", entries));
    }

    private void securityQuestions(Call call) throws Exception {
        call.ok(Json.obj("entries", ParkServices.localize(store.seedArray("securityQuestions"), ParkServices.language(call), ParkServices.host(call))));
    }

    private void securityAnswers(Call call) throws Exception {
        JsonObject account = ownAccount(call, call.param(0));
        JsonElement body = call.json();
        JsonArray answers = body.isJsonArray() ? body.getAsJsonArray() : Json.array(body.getAsJsonObject(), "securityQuestionAnswers");
        JsonObject stored = new JsonObject();
        List<String> seen = new ArrayList<>();
        for (JsonObject answer : Json.objects(answers)) {
            String text = Json.str(answer, "answer", "").trim().toLowerCase(Locale.ROOT);
            if (seen.contains(text)) {
                throw Call.fail(400, Json.obj("errors", Json.arr(Json.obj("typeId", "INVALID_VALUE",
                        "systemErrorCode", "SAME_ANSWER_FOR_MULTIPLE_QUES", "message", "The same answer was given twice"))));
            }
            seen.add(text);
            stored.addProperty(Json.str(answer, "questionCode"), text);
        }
        account.add("securityAnswers", stored);
        call.send(200, "application/json", new byte[0]);
    }

    // ---- registration

    static String passwordProblem(String password, JsonObject profile, List<String> common) {
        if (password == null || password.isEmpty()) {
            return "MISSING_VALUE";
        }
        if (common.contains(password.toLowerCase(Locale.ROOT))) {
            return "INVALID_VALUE_PASSWORD_TOO_COMMON";
        }
        for (JsonObject phone : Json.objects(profile, "phones")) {
            String number = Json.str(phone, "number");
            if (number != null && password.contains(number)) {
                return "INVALID_VALUE_PASSWORD_LIKE_PHONE_NUMBER";
            }
        }
        if (password.length() < 6 || password.length() > 24 || !password.matches(".*[A-Za-z].*") || !password.matches(".*[0-9].*")) {
            return "INVALID_VALUE_PASSWORD_MISSING_EXPECTED_CHARS";
        }
        return null;
    }

    static boolean mobileFormatOk(String number, String dial) {
        if (number == null) {
            return false;
        }
        String d = dial == null ? "86" : dial.split("-")[0].replace("+", "");
        return "86".equals(d) ? number.matches("1\\d{10}") : number.matches("\\d{5,15}");
    }

    private void registerGuest(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject body = call.jsonObject();
        JsonObject profile = Json.object(body, "profile");
        if (profile == null) {
            throw Call.fail(400, Json.guestError("MISSING_VALUE", "profile"));
        }
        List<Object> errors = new ArrayList<>();
        for (String field : new String[]{"firstName", "lastName"}) {
            String value = Json.str(profile, field);
            if (value == null || value.trim().isEmpty()) {
                errors.add("MISSING_VALUE");
                errors.add("profile." + field);
            } else if (isFilthy(value)) {
                errors.add("INVALID_VALUE_FILTHY");
                errors.add("profile." + field);
            }
        }
        String email = Json.str(profile, "email");
        String mobile = null;
        String dial = null;
        for (JsonObject phone : Json.objects(profile, "phones")) {
            if ("MOBILE".equalsIgnoreCase(Json.str(phone, "type", "MOBILE"))) {
                mobile = Json.str(phone, "number");
                dial = Json.str(phone, "internationalPrefix");
            }
        }
        boolean byMobile = "mobile".equalsIgnoreCase(Json.str(profile, "loginType")) || mobile != null && (email == null || !email.contains("@"));
        if (byMobile) {
            if (!mobileFormatOk(mobile, dial)) {
                errors.add("FORMAT_ERROR");
                errors.add("mobile");
            } else if (store.accountByLogin(mobile) != null) {
                errors.add("INUSE_VALUE");
                errors.add("mobile");
            }
        }
        if (email != null && email.contains("@") && store.accountByLogin(email) != null) {
            errors.add("INUSE_VALUE");
            errors.add("email");
        }
        String problem = passwordProblem(Json.str(body, "password"), profile, Json.strings(store.data, "commonPasswords"));
        if (problem != null) {
            errors.add(problem);
            errors.add("password");
        }
        String dob = Json.str(profile, "dateOfBirth");
        if (dob != null && !dob.isEmpty()) {
            try {
                LocalDate.parse(dob);
            } catch (RuntimeException e) {
                errors.add("FORMAT_ERROR");
                errors.add("profile.dateOfBirth");
            }
        }
        if ("true".equals(call.query("validateAddress"))) {
            addressErrors(profile, errors);
        }
        if (errors.isEmpty() && byMobile) {
            String pin = Json.str(body, "pinCode");
            if (pin == null) {
                // the first submit sends the PIN and answers the count-down; the form comes back with it
                call.ok(sendPinTo(dial == null ? "86" : dial, mobile, "REGISTER"));
                return;
            } else if (!usePinForMobile(mobile, pin)) {
                errors.add("PINCODE_EXPIRE");
                errors.add("pinCode");
            }
        }
        if (!errors.isEmpty()) {
            throw Call.fail(400, Json.guestError(errors.toArray()));
        }
        String swid = "{" + java.util.UUID.randomUUID().toString().toUpperCase(Locale.US) + "}";
        JsonObject stored = Json.copy(profile);
        stored.remove("swid");
        if (Json.str(stored, "username") == null && "true".equals(call.query("autogenerateUsername"))) {
            stored.addProperty("username", "guest" + Store.bare(swid).substring(0, 8).toLowerCase(Locale.US));
        }
        if (byMobile && !stored.has("email")) {
            stored.addProperty("email", (String) null);
        }
        JsonArray phones = new JsonArray();
        for (JsonObject phone : Json.objects(profile, "phones")) {
            JsonObject copy = Json.copy(phone);
            copy.addProperty("id", store.nextId("phone"));
            phones.add(copy);
        }
        stored.add("phones", phones);
        stored.addProperty("registrationDate", store.today().toString());
        stored.addProperty("verifyStatus", true);
        String lang = call.query("langPref");
        if (lang != null && !stored.has("languagePreference")) {
            stored.addProperty("languagePreference", lang);
        }
        JsonObject account = Json.obj("swid", swid, "xid", "XID" + Store.bare(swid).replace("-", "").substring(0, 20),
                "status", "ACTIVE", "profile", stored, "marketing", new JsonArray(),
                "legalAssertions", body.get("legalAssertions"), "friends", new JsonArray(), "entitlements", new JsonArray());
        store.setPassword(account, Json.str(body, "password"));
        JsonElement marketing = body.get("marketing");
        if (marketing != null && marketing.isJsonArray()) {
            mergeMarketing(account, marketing.getAsJsonArray());
        }
        store.accounts.put(swid, account);
        call.ok(loginResponse(account));
    }

    private void validate(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject body = call.jsonObject();
        String username = Json.str(body, "username");
        String email = Json.str(body, "email");
        List<Object> errors = new ArrayList<>();
        if (username != null) {
            if (!mobileFormatOk(username, Json.str(body, "countryCode"))) {
                errors.add("FORMAT_ERROR");
                errors.add("mobile");
            } else if (store.accountByLogin(username) != null) {
                errors.add("INUSE_VALUE");
                errors.add("mobile");
            }
        }
        if (email != null && !email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                errors.add("FORMAT_ERROR");
                errors.add("email");
            } else if (store.accountByLogin(email) != null) {
                errors.add("INUSE_VALUE");
                errors.add("email");
            }
        }
        if (!errors.isEmpty()) {
            throw Call.fail(400, Json.guestError(errors.toArray()));
        }
        call.send(200, "application/json", new byte[0]);
    }

    // ---- PIN codes, the stand-in's SMS

    static final int PIN_RESEND_SECONDS = 60;

    private JsonObject pinAnswer(String key) {
        Object[] entry = store.pins.get(key);
        long sent = entry == null ? store.epochSeconds() : (Long) entry[1];
        long wait = Math.max(0, sent + PIN_RESEND_SECONDS - store.epochSeconds());
        JsonObject answer = Json.obj("data", Json.obj("countDownSeconds", wait,
                "nextAvailableTime", store.now().plusSeconds(wait).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)));
        answer.add("error", JsonNull.INSTANCE);
        return answer;
    }

    /** Sends a PIN unless one went to the number less than a minute ago; answers the count-down. */
    private JsonObject sendPinTo(String countryCode, String mobile, String function) {
        String key = countryCode + "|" + mobile + "|" + function;
        Object[] entry = store.pins.get(key);
        if (entry == null || store.epochSeconds() - (Long) entry[1] >= PIN_RESEND_SECONDS) {
            store.sendPin(key);
        }
        return pinAnswer(key);
    }

    /** Uses up a PIN sent to the mobile number for any purpose. */
    private boolean usePinForMobile(String mobile, String pin) {
        for (String key : new ArrayList<>(store.pins.keySet())) {
            if (key.contains("|" + mobile + "|") && store.usePin(key, pin)) {
                return true;
            }
        }
        return false;
    }

    private boolean pinValid(String mobile, String pin) {
        for (Map.Entry<String, Object[]> e : store.pins.entrySet()) {
            if (e.getKey().contains("|" + mobile + "|") && e.getValue()[0].equals(pin)
                    && store.epochSeconds() - (Long) e.getValue()[1] <= 600) {
                return true;
            }
        }
        return false;
    }

    private void sendPin(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject body = call.jsonObject();
        String mobile = Json.str(body, "mobile");
        String countryCode = Json.str(body, "countryCode");
        String function = Json.str(body, "functionType");
        if (function == null) {
            call.ok(Json.obj("error", Json.obj("errors", Json.arr(Json.obj("category", "FAILURE_BY_DESIGN", "code", "MISSING_VALUE")))));
            return;
        }
        if (!mobileFormatOk(mobile, countryCode)) {
            call.ok(Json.obj("error", Json.obj("errors", Json.arr(Json.obj("category", "FAILURE_BY_DESIGN", "code", "FORMAT_ERROR")))));
            return;
        }
        call.ok(sendPinTo(countryCode, mobile, function));
    }

    private void recoverPassword(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject body = call.jsonObject();
        String lookup = Json.str(body, "lookupValue");
        JsonObject account = store.accountByLogin(lookup);
        String dob = Json.str(body, "dateOfBirth");
        if (account == null || dob != null && !dob.isEmpty()
                && !dob.equals(Json.str(Json.object(account, "profile"), "dateOfBirth"))) {
            throw Call.fail(400, Json.guestError("INFORMATION_IS_ERROR", "lookupValue"));
        }
        if (lookup.contains("@")) {
            String code = store.token();
            store.clickbacks.put(code, Json.str(account, "swid"));
            account.addProperty("lastClickback", code);
            call.ok(Json.obj("data", Json.obj("countDownSeconds", 0)));
        } else {
            call.ok(sendPinTo(Json.str(body, "countryCode", "86"), lookup, "RESET_PASSWORD"));
        }
    }

    private void verifyRecoverPin(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject body = call.jsonObject();
        String mobile = Json.str(body, "mobile");
        JsonObject account = store.accountByLogin(mobile);
        String dob = Json.str(body, "dateOfBirth");
        if (account == null || dob != null && !dob.isEmpty() && !dob.equals(Json.str(Json.object(account, "profile"), "dateOfBirth"))) {
            throw Call.fail(400, Json.guestError("INFORMATION_IS_ERROR", "mobile"));
        }
        if (!pinValid(mobile, Json.str(body, "pin"))) {
            throw Call.fail(400, Json.guestError("PINCODE_EXPIRE", "pin"));
        }
        call.ok(Json.obj("data", Json.obj("profile", Json.obj("swid", Json.str(account, "swid")))));
    }

    private String newPasswordProblem(JsonObject account, String password) {
        String problem = passwordProblem(password, Json.object(account, "profile"), Json.strings(store.data, "commonPasswords"));
        if (problem == null && store.passwordMatches(account, password)) {
            return "SAME_AS_OTHER_FIELDS";
        }
        return problem;
    }

    private void clickbackChangePassword(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject body = call.jsonObject();
        JsonObject account = store.account(Json.str(body, "swid"));
        String code = Json.str(body, "clickbackCode");
        boolean codeOk = false;
        if (account != null && code != null) {
            for (JsonObject phone : Json.objects(Json.object(account, "profile"), "phones")) {
                codeOk |= pinValid(Json.str(phone, "number"), code);
            }
            codeOk |= Store.sameSwid(store.clickbacks.get(code), Json.str(account, "swid"));
        }
        if (!codeOk) {
            throw Call.fail(400, Json.guestError("CHANG_PASSWORD_CODE_FAILURE", "clickbackCode"));
        }
        String newPassword = Json.str(body, "newPassword");
        if (isFilthy(newPassword)) {
            throw Call.fail(400, Json.guestError("INVALID_VALUE_FILTHY", "newPassword"));
        }
        String problem = newPasswordProblem(account, newPassword);
        if (problem != null) {
            throw Call.fail(400, Json.guestError(problem, "newPassword"));
        }
        for (JsonObject phone : Json.objects(Json.object(account, "profile"), "phones")) {
            usePinForMobile(Json.str(phone, "number"), code);
        }
        store.clickbacks.remove(code);
        store.setPassword(account, newPassword);
        account.addProperty("status", "ACTIVE");
        account.addProperty("failedSignIns", 0);
        store.revokeTokens(Json.str(account, "swid"));
        call.send(200, "application/json", new byte[0]);
    }

    private void redeemClickback(Call call) throws Exception {
        checkClient(call.param(0));
        String code = Json.str(call.jsonObject(), "clickbackCode");
        String swid = code == null ? null : store.clickbacks.remove(code);
        JsonObject account = store.account(swid);
        if (account == null) {
            throw Call.fail(400, Json.guestError("AUTHORIZATION_INVALID_OR_USED_CLICKBACK_TOKEN", "clickbackCode"));
        }
        String token = store.token();
        store.clickbacks.put("token:" + token, swid);
        call.ok(Json.obj("accessToken", token, "loginValue", Json.str(Json.object(account, "profile"), "email")));
    }

    private void clickbackTokenChangePassword(Call call) throws Exception {
        checkClient(call.param(0));
        String token = call.bearer();
        String swid = token == null ? null : store.clickbacks.get("token:" + token);
        JsonObject account = store.account(swid);
        JsonObject body = call.jsonObject();
        if (account == null) {
            throw Call.fail(401, Json.guestError("AUTHORIZATION_INVALID_OR_USED_CLICKBACK_TOKEN", null));
        }
        String login = Json.str(body, "loginValue");
        if (store.accountByLogin(login) != account) {
            throw Call.fail(400, Json.guestError("INVALID_VALUE", "loginValue"));
        }
        String problem = newPasswordProblem(account, Json.str(body, "newPassword"));
        if (problem != null) {
            throw Call.fail(400, Json.guestError(problem, "newPassword"));
        }
        store.clickbacks.remove("token:" + token);
        store.setPassword(account, Json.str(body, "newPassword"));
        account.addProperty("status", "ACTIVE");
        account.addProperty("failedSignIns", 0);
        store.revokeTokens(swid);
        call.send(200, "application/json", new byte[0]);
    }

    private void changePassword(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject account = ownAccount(call, call.param(1));
        JsonObject body = call.jsonObject();
        if (!store.passwordMatches(account, Json.str(body, "password"))) {
            throw Call.fail(400, Json.guestError("INVALID_VALUE", "password"));
        }
        String newPassword = Json.str(body, "newPassword");
        if (isFilthy(newPassword)) {
            throw Call.fail(400, Json.guestError("INVALID_VALUE_FILTHY", "newPassword"));
        }
        String problem = newPasswordProblem(account, newPassword);
        if (problem != null) {
            throw Call.fail(400, Json.guestError(problem, "newPassword"));
        }
        store.setPassword(account, newPassword);
        call.send(200, "application/json", new byte[0]);
    }

    private void changePasswordWithAnswers(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject body = call.jsonObject();
        JsonObject account = store.accountByLogin(Json.str(body, "lookupValue"));
        JsonObject given = Json.object(body, "securityAnswers");
        JsonObject stored = account == null ? null : Json.object(account, "securityAnswers");
        boolean ok = stored != null && given != null && given.size() > 0;
        if (ok) {
            for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                ok &= e.getValue().getAsString().trim().toLowerCase(Locale.ROOT).equals(Json.str(stored, e.getKey()));
            }
        }
        if (!ok) {
            throw Call.fail(400, Json.guestError("INVALID_VALUE", "securityAnswers"));
        }
        String problem = newPasswordProblem(account, Json.str(body, "newPassword"));
        if (problem != null) {
            throw Call.fail(400, Json.guestError(problem, "newPassword"));
        }
        store.setPassword(account, Json.str(body, "newPassword"));
        call.send(200, "application/json", new byte[0]);
    }

    // ---- configuration and reference data

    private void clientConfiguration(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject config = Json.copy(store.seedObject("clientConfiguration"));
        String country = call.query("countryCode");
        JsonObject compliance = Json.object(config, "compliance");
        if (country != null && compliance != null) {
            boolean known = false;
            for (JsonObject c : Json.objects(store.data, "countries")) {
                known |= country.equalsIgnoreCase(Json.str(c, "isoCountryCode2"));
            }
            if (!known) {
                throw Call.fail(400, Json.guestError("INVALID_VALUE", "countryCode"));
            }
            compliance.addProperty("defaultCountryCode", country.toUpperCase(Locale.US));
        }
        call.ok(Json.obj("data", ParkServices.localize(config, ParkServices.language(call), ParkServices.host(call))));
    }

    private void countryList(Call call) throws Exception {
        checkClient(call.param(0));
        String language = ParkServices.language(call);
        JsonArray countries = new JsonArray();
        for (JsonObject c : Json.objects(store.data, "countries")) {
            countries.add(Json.obj("name", ParkServices.text(c.get("name"), language), "phoneCode", Json.str(c, "phoneCode"),
                    "isoCountryCode2", Json.str(c, "isoCountryCode2")));
        }
        call.ok(Json.obj("countries", countries));
    }

    private void dirtyWordCheck(Call call) throws Exception {
        checkClient(call.param(0));
        call.guest();
        String text = call.query("text");
        if (text == null) {
            throw Call.fail(400, Json.guestError("MISSING_VALUE", "text"));
        }
        boolean dirty = isFilthy(text);
        call.ok(Json.obj("dirtyWordFound", dirty, "data", Json.obj("result", dirty, "isDirty", dirty, "text", text)));
    }

    private void deleteAccount(Call call) throws Exception {
        checkClient(call.param(0));
        JsonObject account = ownAccount(call, call.param(1));
        JsonObject body = call.jsonObject();
        if (!Json.bool(body, "isGuestConfirmed", false)) {
            throw Call.fail(400, Json.guestError("MISSING_VALUE", "isGuestConfirmed"));
        }
        if (Json.str(body, "password") != null && !store.passwordMatches(account, Json.str(body, "password"))) {
            throw Call.fail(400, Json.guestError("INFORMATION_IS_ERROR", "password"));
        }
        String swid = Json.str(account, "swid");
        store.revokeTokens(swid);
        store.accounts.remove(swid);
        call.send(200, "application/json", new byte[0]);
    }

    // ---- devices (push)

    private void deviceLaunch(Call call) throws Exception {
        JsonObject body = call.jsonObject();
        String deviceId = Json.str(body, "deviceId");
        if (deviceId == null) {
            throw Call.fail(400, "MISSING_VALUE", "deviceId is required");
        }
        JsonObject device = store.devices.computeIfAbsent(deviceId, k -> new JsonObject());
        Json.merge(device, body);
        device.addProperty("language", call.header("Accept-Language"));
        device.addProperty("lastLaunch", store.now().toString());
        call.send(200, "application/json", new byte[0]);
    }

    private void bindDevice(Call call) throws Exception {
        String deviceId = call.param(0);
        JsonObject body = call.jsonObject();
        JsonObject device = store.devices.computeIfAbsent(deviceId, k -> new JsonObject());
        Json.merge(device, body);
        device.addProperty("deviceId", deviceId);
        device.addProperty("language", call.header("Accept-Language"));
        String swid = Json.str(body, "swid");
        if (swid != null && store.account(swid) == null) {
            throw Call.fail(400, "INVALID_VALUE", "Unknown guest " + swid);
        }
        call.send(200, "application/json", new byte[0]);
    }

    // ---- friends & family (through the expand service)

    private void expand(Call call) throws Exception {
        String url = call.query("url");
        if (url == null || !url.contains("/friends")) {
            throw Call.fail(400, "INVALID_URL", "Only the friends list is expanded");
        }
        Map<String, List<String>> query = new java.util.LinkedHashMap<>();
        Call.parseForm(url.contains("?") ? url.substring(url.indexOf('?') + 1) : "", query);
        String type = first(query, "guest-id-type");
        String value = first(query, "guest-id-value");
        JsonObject account = null;
        for (JsonObject a : store.accounts.values()) {
            if ("swid".equalsIgnoreCase(type) && Store.sameSwid(Json.str(a, "swid"), value)
                    || "xid".equalsIgnoreCase(type) && value != null && value.equals(Json.str(a, "xid"))) {
                account = a;
            }
        }
        if (account == null) {
            throw Call.fail(404, "GUEST_NOT_FOUND", "No guest " + value);
        }
        call.guest(Json.str(account, "swid"));
        String group = first(query, "group-classification-code");
        String host = ParkServices.host(call);
        JsonArray friends = new JsonArray();
        for (JsonObject friend : Json.objects(account, "friends")) {
            if (group != null && !group.equals(Json.str(friend, "groupClassification", "TRAVELLING_PARTY"))) {
                continue;
            }
            friends.add(friendJson(account, friend, host));
        }
        call.ok(Json.obj("friends", friends));
    }

    static JsonObject friendJson(JsonObject owner, JsonObject friend, String host) {
        Integer age = age(friend);
        String avatarId = Json.str(friend, "avatarId");
        JsonObject parent = Json.object(owner, "profile");
        return Json.obj("title", Json.str(friend, "title"), "firstName", Json.str(friend, "firstName"),
                "middleName", Json.str(friend, "middleName"), "lastName", Json.str(friend, "lastName"),
                "suffix", Json.str(friend, "suffix"), "gender", Json.str(friend, "gender"),
                "age", age == null ? null : String.valueOf(age), "dateOfBirth", Json.str(friend, "dateOfBirth"),
                "guestType", Json.bool(friend, "managed", true) ? "MANAGED" : "REGISTERED",
                "guestIdentifiers", Json.arr(Json.obj("type", "xid", "value", Json.str(friend, "xid")),
                        Json.obj("type", "guid", "value", Json.str(friend, "guid"))),
                "accessClassificationCode", Json.str(friend, "accessClassification", "PLAN_VIEW_ALL"),
                "groupClassificationCode", Json.str(friend, "groupClassification", "TRAVELLING_PARTY"),
                "parentGuestProfile", Json.obj("firstName", Json.str(parent, "firstName"), "lastName", Json.str(parent, "lastName"),
                        "guestType", "REGISTERED", "guestIdentifiers", Json.arr(Json.obj("type", "swid", "value", Json.str(owner, "swid")))),
                "links", avatarId == null ? null : Json.obj("pelretiaAvatar", Json.obj("href", host + "/facility-service/avatars/" + avatarId)),
                "pelretiaAvatar", avatarId == null ? null : Json.obj("id", avatarId));
    }

    private void validateAddress(Call call) throws Exception {
        String country = call.query("country-code", "CN");
        String postal = call.query("postal-code", "");
        boolean valid = call.query("line1") != null && call.query("city") != null
                && (!"CN".equalsIgnoreCase(country) || postal.matches("\\d{6}"));
        JsonObject address = Json.obj("line1", call.query("line1"), "line2", call.query("line2"), "city", call.query("city"),
                "stateProvince", call.query("state-province"), "postalCode", postal, "country", country);
        call.ok(Json.obj("status", valid ? "VALID" : "INVALID", "validated", valid,
                "addresses", valid ? Json.arr(address) : new JsonArray(), "address", valid ? address : null));
    }
}
