package com.alrovik.stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The server's state: the seed (read-only data) and the tables the API writes, all in memory. */
final class Store {
    final JsonObject seed;
    final JsonObject restaurant;
    private final Map<String, Map<Integer, JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    private Store(JsonObject seed) {
        this.seed = seed;
        this.restaurant = seed.getAsJsonObject("restaurant");
        for (JsonElement t : seed.getAsJsonObject("dinein").getAsJsonArray("tables"))
            table("tables").put(i(t.getAsJsonObject(), "id"), t.getAsJsonObject().deepCopy());
    }

    static Store load(String seedFile) throws IOException {
        try (InputStream in = seedFile != null ? Files.newInputStream(Path.of(seedFile))
                : Store.class.getResourceAsStream("/seed.json")) {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    // ---- tables ----
    Map<Integer, JsonObject> table(String name) { return tables.computeIfAbsent(name, k -> new LinkedHashMap<>()); }

    int nextId(String name) { return seq.merge(name, 1, Integer::sum); }

    JsonObject insert(String table, JsonObject o) {
        int id = nextId(table);
        o.addProperty("id", id);
        o.addProperty("created", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        table(table).put(id, o);
        return o;
    }

    JsonObject get(String table, String id, String what) {
        JsonObject o = null;
        try { o = table(table).get(Integer.parseInt(id.trim())); } catch (NumberFormatException ignored) { }
        if (o == null) throw new Backend.ApiError(404, what + " not found.");
        return o;
    }

    List<JsonObject> where(String table, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table).values()) if (value == null || value.equals(s(o, key))) out.add(o);
        return out;
    }

    // ---- users ----
    final Map<Integer, JsonObject> users = table("users");

    JsonObject userByToken(String token) { Integer id = tokens.get(token); return id == null ? null : users.get(id); }

    JsonObject user(String id) { return get("users", id, "User"); }

    String issueToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(u, "id"));
        return t;
    }

    /** The user as the app sees it: no password or OTP, plus the session token when one is given. */
    static JsonObject view(JsonObject u, String token) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("otp");
        if (token != null) v.addProperty("token", token);
        return v;
    }

    void walletEntry(JsonObject u, String purpose, String type, String detail, double amount) {
        double now = d(u, "wallet_amount") + ("debit".equals(type) ? -amount : amount);
        if (now < -0.001) throw new Backend.ApiError(422, "Insufficient wallet balance.");
        u.addProperty("wallet_amount", round(now));
        insert("wallet", obj("customer_id", i(u, "id"), "restaurant_id", i(restaurant, "id"), "purpose", purpose,
                "transation_type", type, "transation_detail", detail, "amount", round(amount), "balance", round(now)));
    }

    // ---- restaurant: opening hours, deliverability, slots ----
    void checkRestaurant(String id) {
        if (id != null && !id.isBlank() && !id.trim().equals(s(restaurant, "id")))
            throw new Backend.ApiError(404, "Restaurant not found.");
    }

    /** The delivery-postcode entry for a postcode (spaces and case ignored), or null. */
    JsonObject deliveryArea(String postcode) {
        if (postcode == null) return null;
        String pc = norm(postcode);
        for (JsonElement e : restaurant.getAsJsonArray("delivery_postcodes")) {
            String area = norm(s(e.getAsJsonObject(), "post_code"));
            if (!area.isEmpty() && pc.startsWith(area)) return e.getAsJsonObject();
        }
        return null;
    }

    static String norm(String pc) { return pc == null ? "" : pc.replaceAll("\\s", "").toUpperCase(Locale.ROOT); }

    /** Opening intervals of one day, as [open, close] times. */
    List<LocalTime[]> hours(String key, LocalDate day) {
        JsonObject all = restaurant.getAsJsonObject(restaurant.has(key) ? key : "opening_hours");
        List<LocalTime[]> out = new ArrayList<>();
        JsonArray ranges = all.getAsJsonArray(day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        if (ranges != null) for (JsonElement r : ranges) {
            String[] p = r.getAsString().split("-");
            out.add(new LocalTime[]{LocalTime.parse(p[0].trim()), LocalTime.parse(p[1].trim())});
        }
        return out;
    }

    boolean isOpen(LocalDateTime at) {
        for (LocalTime[] h : hours("opening_hours", at.toLocalDate()))
            if (!at.toLocalTime().isBefore(h[0]) && at.toLocalTime().isBefore(h[1])) return true;
        return false;
    }

    static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    /** Comma-separated "hh:mm a" slots of a day: from opening + lead minutes to closing, every step minutes, none in the past. */
    String slots(String hoursKey, LocalDate day, int lead, int step, int lastBeforeClose) {
        List<String> out = new ArrayList<>();
        LocalDateTime earliest = LocalDateTime.now().plusMinutes(lead);
        for (LocalTime[] h : hours(hoursKey, day)) {
            LocalDateTime t = day.atTime(h[0]).plusMinutes(lead);
            t = t.plusMinutes((step - t.getMinute() % step) % step);
            LocalDateTime end = day.atTime(h[1]).minusMinutes(lastBeforeClose);
            for (; !t.isAfter(end); t = t.plusMinutes(step)) if (!t.isBefore(earliest)) out.add(t.format(SLOT));
        }
        return String.join(",", out);
    }

    /** The restaurant as served: opening hours, open status now, and delivery to the given postcode (when one is given). */
    JsonObject restaurantView(String postcode) {
        JsonObject r = restaurant.deepCopy();
        for (String k : new String[]{"booking_hours", "delivery_postcodes", "qr_code", "slot_minutes",
                "delivery_minutes", "pickup_minutes"}) r.remove(k);
        boolean open = isOpen(LocalDateTime.now());
        r.addProperty("status", open);
        r.addProperty("restaurant_status", open ? "open" : "close");
        List<JsonObject> reviews = where("reviews", "restaurant_id", s(restaurant, "id"));
        double sum = 0;
        for (JsonObject rv : reviews) sum += d(rv, "rating");
        r.addProperty("total_reviews", reviews.size());
        r.addProperty("average_rating", reviews.isEmpty() ? 0 : round(sum / reviews.size()));
        if (postcode != null && !postcode.isBlank()) {
            JsonObject area = deliveryArea(postcode);
            if (area == null) r.addProperty("restaurant_delivery", "no");
            r.addProperty("delivery_charge", area == null ? 0 : d(area, "delivery_charge"));
        }
        r.add("restaurant_menus", new JsonArray());
        return r;
    }

    /** All menu items of the seed, each with its category id. */
    List<JsonObject> menuItems() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : seed.getAsJsonArray("categories"))
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("menu")) {
                JsonObject item = m.getAsJsonObject().deepCopy();
                item.addProperty("category_id", i(c.getAsJsonObject(), "id"));
                item.addProperty("restaurant_id", i(restaurant, "id"));
                out.add(item);
            }
        return out;
    }

    JsonObject menuItem(int id) {
        for (JsonObject m : menuItems()) if (i(m, "id") == id) return m;
        return null;
    }

    // ---- dates ----
    private static final Pattern DATE = Pattern.compile("(\\d{1,4})[-/.](\\d{1,2})[-/.](\\d{1,4})");
    private static final Pattern TIME = Pattern.compile("(\\d{1,2}):(\\d{2})(?::\\d{2})?\\s*([AaPp][Mm])?");

    /** A date as the app writes it (y-M-d, unpadded too, or d-M-y); null when unreadable. */
    static LocalDate date(String s) {
        if (s == null) return null;
        Matcher m = DATE.matcher(s);
        if (!m.find()) return null;
        int a = Integer.parseInt(m.group(1)), b = Integer.parseInt(m.group(2)), c = Integer.parseInt(m.group(3));
        try { return m.group(1).length() == 4 ? LocalDate.of(a, b, c) : LocalDate.of(c, b, a); }
        catch (RuntimeException e) { return null; }
    }

    /** A time "hh:mm a" or "HH:mm"; null when unreadable. */
    static LocalTime time(String s) {
        if (s == null) return null;
        Matcher m = TIME.matcher(s);
        if (!m.find()) return null;
        int h = Integer.parseInt(m.group(1)) % (m.group(3) != null ? 12 : 24);
        if (m.group(3) != null && m.group(3).equalsIgnoreCase("pm")) h += 12;
        return LocalTime.of(h, Integer.parseInt(m.group(2)));
    }

    static boolean isWeekday(String name, LocalDate d) {
        for (DayOfWeek w : DayOfWeek.values())
            if (w.getDisplayName(TextStyle.FULL, Locale.ENGLISH).equalsIgnoreCase(name)) return w == d.getDayOfWeek();
        return false;
    }

    // ---- JSON helpers ----
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) o.add((String) kv[k], Backend.GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try { String v = s(o, k); return v == null || v.isBlank() ? 0 : Double.parseDouble(v); }
        catch (NumberFormatException e) { return 0; }
    }

    static int i(JsonObject o, String k) { return (int) d(o, k); }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v != null && (v.equalsIgnoreCase("true") || v.equals("1") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("y"));
    }

    static double round(double v) { return Math.round(v * 100) / 100.0; }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** A page of a list in the paging shape the server uses: data plus paging keys (the caller names the list key). */
    static JsonObject page(String key, List<JsonObject> all, String perPage, String page) {
        int per = Math.max(1, parseInt(perPage, 20)), p = Math.max(1, parseInt(page, 1));
        int from = Math.min(all.size(), (p - 1) * per), to = Math.min(all.size(), from + per);
        return obj(key, array(all.subList(from, to)), "current_page", p, "per_page", per, "total", all.size(),
                "last_page", Math.max(1, (all.size() + per - 1) / per));
    }

    static int parseInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }
}
