/*
 * Part of the backend stand-in (see BackendStandIn): everything the stand-in holds. It starts from the seed
 * data file (seed.json beside this file) and changes with what the app sends: accounts and sign-in tokens,
 * profiles, friends, tickets and passes, orders, plans, messages, carts. All access runs under the store's
 * lock (the server handles one request at a time against it).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Store {

    public static final String SEED_PROPERTY = "standin.backend.seed";
    static final ZoneId PARK_ZONE = ZoneId.of("Asia/Shanghai");
    static final long ACCESS_TOKEN_SECONDS = 3600;
    static final int MAX_FAILED_SIGN_INS = 5;

    private final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private Clock clock = Clock.system(PARK_ZONE);

    /** The working copy of the seed: what the services read and change. */
    JsonObject data;
    /** Accounts by swid ("{…}" form). */
    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    /** Guest access tokens: token → [swid, expiry epoch seconds]. */
    final Map<String, Object[]> guestTokens = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, Long> publicTokens = new HashMap<>();
    /** Clickback (password reset) codes: code → swid. */
    final Map<String, String> clickbacks = new HashMap<>();
    /** PIN codes sent by the stand-in's SMS: "countryCode|mobile|function" → [pin, sent epoch seconds]. */
    final Map<String, Object[]> pins = new HashMap<>();
    /** Ticket sales: freezes, orders and payment sessions by id. */
    final Map<String, JsonObject> freezes = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> paymentSessions = new LinkedHashMap<>();
    /** Shopping carts by owner (swid or device unique id). */
    final Map<String, JsonArray> carts = new HashMap<>();
    /** Devices registered for push: device id → registration. */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Device-information uploads by path. */
    final Map<String, JsonElement> uploads = new LinkedHashMap<>();
    /** FastPass offers being chosen and locked: offer id → offer. */
    final Map<String, JsonObject> offers = new LinkedHashMap<>();
    /** Analytics hits the collection server was sent, in order (variables by name, see AnalyticsCollection). */
    final List<Map<String, String>> analyticsHits = new ArrayList<>();
    private long sequence = 1000;

    private Store(JsonObject seed) {
        this.seed = seed;
        reset();
    }

    static Store seeded() throws IOException {
        return new Store(loadSeed());
    }

    /** Puts every collection back to the seed. */
    public synchronized void reset() {
        data = Json.copy(seed);
        data = (JsonObject) resolveDates(data, LocalDate.now(clock));
        accounts.clear();
        guestTokens.clear();
        refreshTokens.clear();
        publicTokens.clear();
        clickbacks.clear();
        pins.clear();
        freezes.clear();
        orders.clear();
        paymentSessions.clear();
        carts.clear();
        devices.clear();
        uploads.clear();
        offers.clear();
        analyticsHits.clear();
        for (JsonObject account : Json.objects(data, "accounts")) {
            accounts.put(account.get("swid").getAsString(), account);
        }
        for (JsonObject order : Json.objects(data, "orders")) {
            orders.put(order.get("orderId").getAsString(), order);
        }
    }

    // ---- time

    private static final java.util.regex.Pattern TODAY = java.util.regex.Pattern.compile("\\{today([+-]\\d+)?\\}");

    /** Writes the seed's "{today}", "{today+3}", "{today-30}" as dates counted from the stand-in's today. */
    private static JsonElement resolveDates(JsonElement element, LocalDate today) {
        if (element.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
                out.add(e.getKey(), resolveDates(e.getValue(), today));
            }
            return out;
        }
        if (element.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : element.getAsJsonArray()) {
                out.add(resolveDates(e, today));
            }
            return out;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String text = element.getAsString();
            java.util.regex.Matcher m = TODAY.matcher(text);
            if (m.find()) {
                StringBuffer sb = new StringBuffer();
                m.reset();
                while (m.find()) {
                    long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
                    m.appendReplacement(sb, today.plusDays(days).toString());
                }
                m.appendTail(sb);
                return new com.google.gson.JsonPrimitive(sb.toString());
            }
        }
        return element;
    }

    /** Lets a test fix the stand-in's clock (the park's time zone is kept). */
    public synchronized void setClock(Clock clock) {
        this.clock = clock.withZone(PARK_ZONE);
    }

    /**
     * Opens the parks and their experiences from midnight to the day's last second every day, so a test whose app
     * reads the real clock (new Date(), System.currentTimeMillis()) still finds a return window left today at any
     * hour (the day's last window runs to closing).
     */
    public synchronized void openAroundTheClock() {
        for (JsonObject place : Json.objects(data, "places")) {
            JsonObject hours = Json.object(place, "hours");
            if (hours != null && hours.has("weekday")) {
                hours.add("weekday", Json.arr("00:00", "23:59:59"));
                hours.add("weekend", Json.arr("00:00", "23:59:59"));
            }
        }
        for (JsonObject facility : facilities()) {
            if (facility.has("hours") && facility.get("hours").isJsonObject()) {
                facility.addProperty("hours", "park");
            }
        }
    }

    /** Closes the parks on a day, as an announced closure: no tickets are sold and nothing operates that day. */
    public synchronized void closeParks(LocalDate date) {
        for (JsonObject place : Json.objects(data, "places")) {
            JsonObject hours = Json.object(place, "hours");
            if (hours != null && hours.has("weekday")) {
                JsonArray closed = hours.has("closedDates") ? hours.getAsJsonArray("closedDates") : new JsonArray();
                closed.add(date.toString());
                hours.add("closedDates", closed);
            }
        }
    }

    /** Lets a test change one value of the remote configuration the app fetches (e.g. a minimum app version). */
    public synchronized void setRemoteConfigValue(String name, String value) {
        Json.object(seedObject("remoteConfig"), "values").addProperty(name, value);
    }

    /** Fixes the clock and puts the data back to the seed, its relative dates counted from the new today. */
    public synchronized void resetAt(Clock clock) {
        setClock(clock);
        reset();
    }

    ZonedDateTime now() {
        return ZonedDateTime.now(clock);
    }

    LocalDate today() {
        return now().toLocalDate();
    }

    long epochSeconds() {
        return clock.instant().getEpochSecond();
    }

    // ---- ids and tokens

    synchronized String nextId(String prefix) {
        return prefix + (++sequence);
    }

    String token() {
        byte[] bytes = new byte[18];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.US, "%02x", b));
        }
        return sb.toString();
    }

    int randomInt(int bound) {
        return random.nextInt(bound);
    }

    String issuePublicToken() {
        String token = token();
        publicTokens.put(token, epochSeconds() + ACCESS_TOKEN_SECONDS);
        return token;
    }

    /** Issues an access token and a refresh token for the guest; returns {access, refresh}. */
    String[] issueGuestTokens(String swid) {
        String access = token();
        String refresh = token();
        guestTokens.put(access, new Object[]{swid, epochSeconds() + ACCESS_TOKEN_SECONDS});
        refreshTokens.put(refresh, swid);
        return new String[]{access, refresh};
    }

    /** The guest a valid access token belongs to, or null. */
    String guestForToken(String token) {
        if (token == null) {
            return null;
        }
        Object[] entry = guestTokens.get(token);
        if (entry == null) {
            return null;
        }
        if ((Long) entry[1] < epochSeconds()) {
            guestTokens.remove(token);
            return null;
        }
        return accounts.containsKey(entry[0]) ? (String) entry[0] : null;
    }

    /** Ends every token of the guest (sign-out everywhere, deleted account). */
    void revokeTokens(String swid) {
        guestTokens.values().removeIf(entry -> swid.equals(entry[0]));
        refreshTokens.values().removeIf(swid::equals);
    }

    /** Lets a test make a guest's tokens expire at once. */
    public synchronized void expireTokens() {
        for (Object[] entry : guestTokens.values()) {
            entry[1] = 0L;
        }
    }

    // ---- accounts

    /** Swids compare without their braces and case. */
    static boolean sameSwid(String a, String b) {
        return a != null && b != null && bare(a).equalsIgnoreCase(bare(b));
    }

    /** The guest's orders, newest first. */
    List<JsonObject> ordersOf(String swid) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (sameSwid(swid, Json.str(order, "owner"))) {
                mine.add(order);
            }
        }
        mine.sort((a, b) -> Double.compare(Json.dbl(b, "createdAt", 0), Json.dbl(a, "createdAt", 0)));
        return mine;
    }

    static String bare(String swid) {
        return swid.replace("{", "").replace("}", "").replace("%7B", "").replace("%7D", "").trim();
    }

    JsonObject account(String swid) {
        if (swid == null) {
            return null;
        }
        for (Map.Entry<String, JsonObject> e : accounts.entrySet()) {
            if (sameSwid(e.getKey(), swid)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The account whose e-mail, user name or mobile number is the login value. */
    JsonObject accountByLogin(String loginValue) {
        if (loginValue == null) {
            return null;
        }
        String value = loginValue.trim();
        for (JsonObject account : accounts.values()) {
            JsonObject profile = Json.object(account, "profile");
            if (value.equalsIgnoreCase(Json.str(profile, "email", "")) || value.equalsIgnoreCase(Json.str(profile, "username", ""))) {
                return account;
            }
            for (JsonObject phone : Json.objects(profile, "phones")) {
                if (value.equals(Json.str(phone, "number"))) {
                    return account;
                }
            }
        }
        return null;
    }

    static String hashPassword(String swid, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((bare(swid) + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    boolean passwordMatches(JsonObject account, String password) {
        if (password == null) {
            return false;
        }
        String stored = Json.str(account, "passwordHash");
        if (stored == null) {
            // seed accounts carry their password in clear until first use
            String clear = Json.str(account, "password");
            if (clear == null) {
                return false;
            }
            setPassword(account, clear);
            stored = Json.str(account, "passwordHash");
        }
        return stored.equals(hashPassword(Json.str(account, "swid"), password));
    }

    void setPassword(JsonObject account, String password) {
        account.remove("password");
        account.addProperty("passwordHash", hashPassword(Json.str(account, "swid"), password));
    }

    /** The guest's list under the name, created when missing. */
    static JsonArray list(JsonObject owner, String name) {
        JsonElement e = owner.get(name);
        if (e == null || !e.isJsonArray()) {
            JsonArray array = new JsonArray();
            owner.add(name, array);
            return array;
        }
        return e.getAsJsonArray();
    }

    // ---- seed data

    JsonArray seedArray(String name) {
        return Json.array(data, name);
    }

    JsonObject seedObject(String name) {
        JsonObject o = Json.object(data, name);
        return o == null ? new JsonObject() : o;
    }

    List<JsonObject> facilities() {
        return Json.objects(data, "facilities");
    }

    JsonObject facility(String id) {
        if (id == null) {
            return null;
        }
        String bareId = id.split(";")[0];
        for (JsonObject facility : facilities()) {
            String fid = Json.str(facility, "id");
            if (fid.equals(id) || fid.split(";")[0].equals(bareId)) {
                return facility;
            }
        }
        return null;
    }

    // ---- payments (the stand-in's payment channels never pay on their own)

    /** Pays a pending order, named by its order id or payment session id; false when there is none to pay. */
    public synchronized boolean pay(String orderOrSessionId) {
        return SalesServices.pay(this, orderOrSessionId);
    }

    /** An order's current JSON as stored (status, items, tickets once booked), or null. */
    public synchronized String order(String orderId) {
        JsonObject order = orders.get(orderId);
        return order == null ? null : order.toString();
    }

    /** The FastPass and Premier Access entitlements as stored (kind, owner, facilityId, date, start, end, guests, status). */
    public synchronized String fastPasses() {
        return list(data, "fastPasses").toString();
    }

    /** A device's push registration as stored (jpushRegistrationId, platform, language...), or null. */
    public synchronized String device(String deviceId) {
        JsonObject device = devices.get(deviceId);
        return device == null ? null : device.toString();
    }

    /** The analytics hits received so far, in order (copies). */
    public synchronized List<Map<String, String>> analyticsHits() {
        List<Map<String, String>> hits = new ArrayList<>();
        for (Map<String, String> hit : analyticsHits) {
            hits.add(new LinkedHashMap<>(hit));
        }
        return hits;
    }

    // ---- PINs (the stand-in's SMS)

    String sendPin(String key) {
        String pin = String.format(Locale.US, "%06d", random.nextInt(1000000));
        pins.put(key, new Object[]{pin, epochSeconds()});
        String[] to = key.split("\\|");
        System.out.println("[SMS to +" + to[0] + " " + to[1] + "] PIN " + pin);
        return pin;
    }

    /** The last PIN the stand-in "sent" to a mobile number (for tests: the SMS a guest would read). */
    public synchronized String lastPin(String mobile) {
        String found = null;
        long at = -1;
        for (Map.Entry<String, Object[]> e : pins.entrySet()) {
            if (e.getKey().contains("|" + mobile + "|") && (Long) e.getValue()[1] >= at) {
                found = (String) e.getValue()[0];
                at = (Long) e.getValue()[1];
            }
        }
        return found;
    }

    /** Checks and uses up a PIN sent within ten minutes. */
    boolean usePin(String key, String pin) {
        Object[] entry = pins.get(key);
        if (entry == null || pin == null || !pin.equals(entry[0]) || epochSeconds() - (Long) entry[1] > 600) {
            return false;
        }
        pins.remove(key);
        return true;
    }

    // ---- loading

    private static JsonObject loadSeed() throws IOException {
        String configured = System.getProperty(SEED_PROPERTY);
        if (configured != null) {
            return parse(new File(configured));
        }
        InputStream resource = Store.class.getResourceAsStream("seed.json");
        if (resource != null) {
            try (Reader reader = new InputStreamReader(resource, StandardCharsets.UTF_8)) {
                return new JsonParser().parse(reader).getAsJsonObject();
            }
        }
        for (File start : searchRoots()) {
            for (File dir = start; dir != null; dir = dir.getParentFile()) {
                File candidate = new File(dir, "stubs/standin/backend/seed.json");
                if (candidate.isFile()) {
                    return parse(candidate);
                }
            }
        }
        throw new IOException("The backend stand-in's seed.json was not found (set -D" + SEED_PROPERTY + ")");
    }

    /** The port of the local address in the app's shipped settings, when they name one. */
    static Integer shippedPort() {
        for (File dir : searchRoots()) {
            for (File d = dir; d != null; d = d.getParentFile()) {
                File config = new File(d, "src/main/assets/settings/config.json");
                if (config.isFile()) {
                    try {
                        String address = Json.str(parse(config), "localAddress");
                        if (address != null && address.matches(".*:\\d+/?$")) {
                            return Integer.parseInt(address.replaceAll("^.*:(\\d+)/?$", "$1"));
                        }
                    } catch (IOException | RuntimeException e) {
                        // not readable: the default port is used
                    }
                    return null;
                }
            }
        }
        return null;
    }

    private static List<File> searchRoots() {
        List<File> starts = new ArrayList<>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            starts.add(new File(Store.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getAbsoluteFile());
        } catch (URISyntaxException | SecurityException | NullPointerException e) {
            // only the working directory is searched
        }
        return starts;
    }

    private static JsonObject parse(File file) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
