package com.alrovik.stub.backend;

import static com.alrovik.stub.backend.Backend.route;
import static com.alrovik.stub.backend.Store.*;

import com.alrovik.stub.backend.Backend.ApiError;
import com.alrovik.stub.backend.Backend.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/** Restaurant, menu, time slots, offers, vouchers, cart, orders and reviews. */
final class ShopApi {
    private static final Set<String> FINISHED = Set.of("delivered", "completed", "failed", "cancelled", "rejected");
    private static final String[] ORDER_SKIP = {"carts", "restaurant", "restaurant_payment_methods", "surcharges"};

    private static Store st() { return Backend.store(); }

    static void routes() {
        route("GET", "alrovik/restaurants/{restaurantsId}", r -> {
            st().checkRestaurant(r.p("restaurantsId"));
            return st().restaurantView(r.p("postcode"));
        });
        route("GET", "alrovik/categories", r -> {
            st().checkRestaurant(r.p("restaurant_id"));
            JsonArray out = new JsonArray();
            for (JsonElement c : st().seed.getAsJsonArray("categories")) {
                JsonObject cat = obj("id", i(c.getAsJsonObject(), "id"), "category_name", s(c.getAsJsonObject(), "category_name"));
                JsonArray menu = new JsonArray();
                for (JsonObject m : st().menuItems()) if (i(m, "category_id") == i(cat, "id")) menu.add(m);
                cat.add("menu", menu);
                out.add(cat);
            }
            return out;
        });
        route("GET", "alrovik/menu/{id}", r -> {
            JsonObject m = st().menuItem(parseInt(r.p("id"), -1));
            if (m == null) throw new ApiError(404, "Menu item not found.");
            return m;
        });
        route("GET", "alrovik/restaurants/time-slot", r -> timeSlots(r, false));
        route("GET", "alrovik/restaurants/booking-time-slot", r -> timeSlots(r, true));
        route("GET", "alrovik/restaurants/offer-all", r -> {
            st().checkRestaurant(r.need("restaurant_id"));
            return st().seed.getAsJsonObject("offers");
        });
        route("GET", "alrovik/checkout-list", r -> {
            st().checkRestaurant(r.need("restaurant_id"));
            String type = r.need("order_type");
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st().seed.getAsJsonArray("checkout_instructions")) {
                JsonObject o = e.getAsJsonObject();
                String t = s(o, "order_type");
                if ((t.equalsIgnoreCase(type) || t.equals("both")) && (r.p("status") == null || r.p("status").equals(s(o, "status"))))
                    out.add(o);
            }
            return array(out);
        });

        route("POST", "alrovik/cart/cart-bulk", ShopApi::saveCart);
        route("GET", "alrovik/cart", r -> array(st().where("cart", "customer_id", s(r.user(), "id"))));
        route("DELETE", "alrovik/cart/delete-all", r -> {
            st().table("cart").values().removeIf(c -> s(c, "customer_id").equals(s(r.user(), "id")));
            return obj("message", "Cart emptied.");
        });
        route("GET", "alrovik/orders/re-order/{id}", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st().get("orders", r.p("id"), "Order").getAsJsonArray("cart_view")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject m = st().menuItem(i(line, "menu_id"));
                if (m == null) continue;            // items no longer on the menu (and free offer lines) are left out
                out.add(obj("id", out.size() + 1, "menu_id", i(m, "id"), "restaurant_id", i(m, "restaurant_id"),
                        "menu_name", s(line, "menu_name"), "quantity", i(line, "quantity"), "menu_price", d(line, "menu_price"),
                        "subaddons_name", s(line, "subaddons_name")));
            }
            return array(out);
        });

        route("POST", "alrovik/vouchers/find/{voucher_code}", r -> voucher(r, r.need("order_type")));
        route("POST", "alrovik/orders/offer-check", ShopApi::offerCheck);
        route("POST", "alrovik/orders", ShopApi::placeOrder);
        route("GET", "alrovik/orders", ShopApi::listOrders);
        route("GET", "alrovik/orders/{orderId}", r -> orderView(st().get("orders", r.p("orderId"), "Order")));

        route("GET", "alrovik/reviews", r -> {
            st().checkRestaurant(r.need("restaurant_id"));
            List<JsonObject> out = st().where("reviews", "restaurant_id", r.p("restaurant_id"));
            Collections.reverse(out);
            return array(out);
        });
        route("POST", "alrovik/reviews", r -> {
            // a dine-in order (order_type "dinein") is one of the table orders
            JsonObject order = st().get("dinein".equals(r.p("order_type")) ? "dineorders" : "orders", r.need("order_id"), "Order");
            JsonObject u = st().user(r.need("customer_id"));
            if (!s(order, "customer_id").equals(s(u, "id"))) throw new ApiError(403, "This order is not yours.");
            if (order.has("reviews") && !order.get("reviews").isJsonNull()) throw new ApiError(422, "This order has been reviewed already.");
            int rating = r.num("rating");
            if (rating < 1 || rating > 5) throw new ApiError(422, "The rating must be between 1 and 5.");
            JsonObject rv = st().insert("reviews", obj("order_id", i(order, "id"), "restaurant_id", s(order, "restaurant_id"),
                    "customer_id", i(u, "id"), "customer_name", s(u, "first_name") + " " + s(u, "last_name"),
                    "order_type", r.p("order_type", ""), "rating", rating, "message", r.p("message", ""), "responce", r.p("responce", "")));
            order.add("reviews", rv);
            return obj("message", "Review submitted.");
        });
    }

    /** Delivery and pickup (or booking) slots for the given day and the two days after it. */
    private static Object timeSlots(Req r, boolean booking) {
        st().checkRestaurant(r.need("restaurant_id"));
        LocalDate day = date(r.p("date"));
        if (day == null) day = LocalDate.now();
        JsonObject res = st().restaurant;
        int step = i(res, "slot_minutes");
        String[] keys = {"today", "tomorrow", "dayaftertomorrow"};
        JsonObject delivery = new JsonObject(), pickup = new JsonObject();
        for (int k = 0; k < 3; k++) {
            LocalDate d = day.plusDays(k);
            if (booking) {
                delivery.addProperty(keys[k], st().slots("booking_hours", d, 0, 30, 60));
                pickup.addProperty(keys[k], st().slots("booking_hours", d, 0, 30, 60));
            } else {
                delivery.addProperty(keys[k], b(res, "restaurant_delivery") ? st().slots("opening_hours", d, i(res, "delivery_minutes"), step, 0) : "");
                pickup.addProperty(keys[k], b(res, "restaurant_pickup") ? st().slots("opening_hours", d, i(res, "pickup_minutes"), step, 0) : "");
            }
        }
        return obj("delivery", delivery, "pickup", pickup);
    }

    /** A voucher by code, when it is active today and allowed for the order type (delivery, pickup or dinein). */
    static JsonObject voucher(Req r, String orderType) {
        st().checkRestaurant(r.p("restaurant_id"));
        for (JsonElement e : st().seed.getAsJsonArray("vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if (!s(v, "voucher_code").equalsIgnoreCase(r.p("voucher_code", r.p("voucherCode", "")).trim())) continue;
            LocalDate today = LocalDate.now();
            if (today.isBefore(date(s(v, "valid_from"))) || today.isAfter(date(s(v, "valid_to"))))
                throw new ApiError(422, "This voucher has expired.");
            if (!b(v, orderType.toLowerCase() + "_type")) throw new ApiError(422, "This voucher is not valid for " + orderType + " orders.");
            return v;
        }
        throw new ApiError(404, "Invalid voucher code.");
    }

    private static JsonArray jsonArray(String json, String field) {
        try {
            JsonElement e = JsonParser.parseString(json);
            if (e.isJsonObject()) { JsonArray a = new JsonArray(); a.add(e); return a; }
            return e.getAsJsonArray();
        } catch (RuntimeException ex) { throw new ApiError(422, "The " + field + " field must be JSON."); }
    }

    /** cart-bulk: an array replaces the user's cart; a single cart item (CartItem keys) is added or updated. */
    private static Object saveCart(Req r) {
        JsonObject u = st().user(r.need("customer_id"));
        String uid = s(u, "id");
        JsonArray items = jsonArray(r.need("carts"), "carts");
        boolean single = r.p("carts").trim().startsWith("{");
        if (!single) st().table("cart").values().removeIf(c -> s(c, "customer_id").equals(uid));
        for (JsonElement e : items) {
            JsonObject in = e.getAsJsonObject();
            String subs = in.has("subaddons_name") ? s(in, "subaddons_name") : s(in, "addon_name");
            String menuId = s(in, "menu_id"), resId = in.has("restaurant_id") ? s(in, "restaurant_id") : s(in, "res_id");
            int qty = i(in, "quantity");
            JsonObject line = null;
            if (single) for (JsonObject c : st().where("cart", "customer_id", uid))
                if (s(c, "menu_id").equals(menuId) && Objects.toString(s(c, "subaddons_name"), "").equals(Objects.toString(subs, ""))) line = c;
            if (qty <= 0) { if (line != null) st().table("cart").remove(i(line, "id")); continue; }
            double price = d(in, "menu_price");
            JsonObject fields = obj("customer_id", Integer.parseInt(uid), "menu_id", parseInt(menuId, 0), "restaurant_id", parseInt(resId, 0),
                    "menu_name", s(in, "menu_name"), "quantity", qty, "menu_price", price, "subaddons_name", subs,
                    "total_price", in.has("total_price") ? d(in, "total_price") : in.has("total") ? d(in, "total") : round(price * qty));
            if (line == null) st().insert("cart", fields);
            else for (var f : fields.entrySet()) line.add(f.getKey(), f.getValue());
        }
        return array(st().where("cart", "customer_id", uid));
    }

    // ---- offers ----
    private static double subtotal(JsonArray carts) {
        double t = 0;
        for (JsonElement e : carts) t += d(e.getAsJsonObject(), "total_price");
        return round(t);
    }

    private static boolean forType(JsonObject offer, String orderType) { return b(offer, orderType.toLowerCase() + "_type"); }

    private static boolean inRange(JsonObject o, LocalDate d) {
        LocalDate from = date(s(o, "offer_from")), to = date(s(o, "offer_to"));
        return (from == null || !d.isBefore(from)) && (to == null || !d.isAfter(to));
    }

    /** Best money discount, free products (applied, or eligible to pick) and reward points for a cart. */
    private static Object offerCheck(Req r) {
        JsonObject u = st().user(r.need("customer_id"));
        String type = r.need("order_type");
        JsonArray carts = jsonArray(r.need("carts"), "carts");
        double sub = carts.size() > 0 ? subtotal(carts) : r.dbl("order_sub_total", 0);
        LocalDate today = LocalDate.now();
        JsonObject offers = st().seed.getAsJsonObject("offers");
        double bestAmount = 0, bestPct = 0;
        for (JsonElement e : offers.getAsJsonArray("day_offers")) {
            JsonObject o = e.getAsJsonObject();
            if (!b(o, "status") || !forType(o, type) || !isWeekday(s(o, "day"), today) || sub < d(o, "purchase_price")) continue;
            boolean pct = "1".equals(s(o, "day_offer_type"));
            double amount = pct ? sub * d(o, "offer_amount") / 100 : d(o, "offer_amount");
            if (amount > bestAmount) { bestAmount = amount; bestPct = pct ? d(o, "offer_amount") : 0; }
        }
        for (JsonElement e : offers.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject();
            if (!forType(o, type) || !inRange(o, today)) continue;
            for (String kind : new String[]{"free", "normal"}) {
                boolean applies = kind.equals("free") ? b(o, "first_user") && b(u, "first_user") : b(o, "normal");
                if (!applies) continue;
                double pct = d(o, kind + "_percentage");
                double amount = pct > 0 ? sub * pct / 100 : d(o, kind + "_price");
                if (amount > bestAmount) { bestAmount = amount; bestPct = pct; }
            }
        }
        JsonArray applied = new JsonArray(), eligible = new JsonArray(), products = new JsonArray();
        int toPick = 0;                             // free products the customer may pick from the eligible offers
        for (String list : new String[]{"product_offers", "day_product_offers"})
            for (JsonElement e : offers.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                boolean when = list.equals("product_offers") ? inRange(o, today) : isWeekday(s(o, "day_product"), today);
                if (!b(o, "status") || !forType(o, type) || !when) continue;
                int bought = 0;
                for (JsonElement c : carts) if (i(c.getAsJsonObject(), "menu_id") == i(o, "menu_id")) bought += i(c.getAsJsonObject(), "quantity");
                int times = i(o, "product_qty") > 0 ? bought / i(o, "product_qty") : 0;
                JsonObject free = st().menuItem(i(o, "offer_id"));
                if (times == 0 || free == null) continue;
                applied.add(obj("id", i(o, "id"), "offer_id", i(o, "id"), "prod_id", i(free, "id"), "offer_type", list,
                        "trigger", s(free, "menu_name"), "trigger_id", i(o, "menu_id"), "trigger_qty", i(o, "product_qty"),
                        "offer_qty", i(o, "offer_qty"), "offer_value", 0, "status", "applied", "quantity", times * i(o, "offer_qty")));
            }
        for (String list : new String[]{"price_offers", "day_price_offers"})
            for (JsonElement e : offers.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                boolean when = list.equals("price_offers") ? inRange(o, today) : isWeekday(s(o, "day"), today);
                JsonObject free = st().menuItem(i(o, "offer_id"));
                if (!b(o, "status") || !forType(o, type) || !when || sub < d(o, "purchase_price") || free == null) continue;
                JsonObject p = obj("id", i(free, "id"), "offer_id", i(o, "id"), "name", s(free, "menu_name"),
                        "quantity", i(o, "offer_qty"), "checked", false);
                eligible.add(p);
                products.add(p);
                toPick += i(o, "offer_qty");
            }
        JsonObject rewards = st().seed.getAsJsonObject("rewards");
        double redeem = i(rewards, "value_type") == 1 ? sub * d(rewards, "reward_percentage") / 100 : d(rewards, "reward_point");
        return obj("order_type", type, "restaurant_id", s(st().restaurant, "id"), "order_sub_total", sub,
                "offer_amount", round(bestAmount), "offer_percentage", bestPct,
                "offerQuantity", toPick, "applied_offers", applied, "eligible_offers", eligible,
                "products", products, "order_point", round(sub * d(rewards, "earn_percentage") / 100),
                "rewardPoint", round(redeem), "rewardPercentage", d(rewards, "reward_percentage"));
    }

    // ---- orders ----
    /** POST orders/: the posted fields, the carts as cart_view; wallet, points and referral bonus are settled. */
    private static Object placeOrder(Req r) {
        JsonObject u = st().user(r.need("customer_id"));
        st().checkRestaurant(r.need("restaurant_id"));
        String type = r.need("order_type");
        JsonArray carts = jsonArray(r.need("carts"), "carts");
        if (carts.size() == 0) throw new ApiError(422, "The cart is empty.");
        if (type.equalsIgnoreCase("delivery") && !r.p("address", "").isEmpty()) {
            String addr = r.p("address");
            if (st().deliveryArea(addr.substring(addr.lastIndexOf(',') + 1)) == null)
                throw new ApiError(422, "The restaurant does not deliver to this address.");
        }
        if (!r.p("voucher_code", "").isEmpty()) voucher(r, type);
        if (!r.p("paymentID", "").isEmpty()) ServiceApi.checkWebPayment(r, u);
        JsonArray view = new JsonArray();
        for (JsonElement e : carts) {
            JsonObject c = e.getAsJsonObject();
            JsonObject m = st().menuItem(i(c, "menu_id"));
            if (m == null && i(c, "menu_id") != 0) throw new ApiError(422, s(c, "menu_name") + " is no longer available.");
            view.add(obj("menu_id", i(c, "menu_id"), "menu_name", s(c, "menu_name"), "menu_price", d(c, "menu_price"),
                    "quantity", i(c, "quantity"), "total_price", d(c, "total_price"), "subaddons_name", s(c, "subaddons_name"),
                    "menu_description", s(c, "menu_description"), "restaurant_id", i(st().restaurant, "id"),
                    "restaurant_menu", obj("menu_type", m == null ? "" : s(m, "menu_type"))));
        }
        JsonObject o = new JsonObject();
        r.params.forEach((k, v) -> { if (!List.of(ORDER_SKIP).contains(k)) o.addProperty(k, v); });
        o.add("cart_view", view);
        o.addProperty("order_sub_total", subtotal(carts));
        o.addProperty("status", r.p("status", "Pending"));
        o.add("reviews", null);
        double redeemed = "Y".equals(r.p("reward_used")) ? r.dbl("reward_offer", 0) : 0;
        if (redeemed > d(u, "total_earn_point") + 0.001) throw new ApiError(422, "Not enough reward points.");
        if (b(obj("v", r.p("payment_wallet")), "v") && r.dbl("wallet_amount", 0) > 0)
            st().walletEntry(u, "Order payment", "debit", "Order payment", r.dbl("wallet_amount", 0));
        u.addProperty("total_earn_point", round(d(u, "total_earn_point") - redeemed));
        st().insert("orders", o);
        o.addProperty("order_id", i(o, "id"));
        u.addProperty("total_earn_point", round(d(u, "total_earn_point") + r.dbl("order_point", 0)));
        if (b(u, "first_user") && u.has("referred_by") && !b(u, "referral_paid")) {
            JsonObject referrer = st().users.get(i(u, "referred_by"));
            if (referrer != null) st().walletEntry(referrer, "Referral", "credit", "Friend's first order: " + s(u, "username"),
                    d(st().seed.getAsJsonObject("referral"), "invite_amount"));
            u.addProperty("referral_paid", true);
        }
        u.addProperty("first_user", "no");
        st().table("cart").values().removeIf(c -> s(c, "customer_id").equals(s(u, "id")));
        return orderView(o);
    }

    /** The time the order is due: its delivery date and time (plus lead time when "as soon as"). */
    private static LocalDateTime due(JsonObject o) {
        LocalDate d = date(s(o, "delivery_date"));
        LocalTime t = time(s(o, "delivery_time"));
        LocalDateTime at = d == null || t == null ? LocalDateTime.parse(s(o, "created").replace(' ', 'T')) : d.atTime(t);
        return "later".equals(s(o, "assoonas")) ? at : at.plusMinutes(i(st().restaurant, "delivery_minutes"));
    }

    /** An order as served: status moves from Pending/Accepted to delivered once its due time has passed. */
    static JsonObject orderView(JsonObject o) {
        JsonObject v = o.deepCopy();
        if (!FINISHED.contains(s(o, "status").toLowerCase()) && due(o).isBefore(LocalDateTime.now())) v.addProperty("status", "delivered");
        v.add("restaurant", obj("id", i(st().restaurant, "id"), "restaurant_name", s(st().restaurant, "restaurant_name")));
        return v;
    }

    /** GET orders/: a bare list (nopaginate), previous or upcoming orders (paged), or a mini list (paged). */
    private static Object listOrders(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : st().where("orders", "customer_id", r.need("customer_id")))
            if (r.p("restaurant_id") == null || r.p("restaurant_id").equals(s(o, "restaurant_id"))) mine.add(0, orderView(o));
        if (r.p("nopaginate") != null) return array(mine);
        boolean previous = r.p("previous_status") != null, upcoming = r.p("upcoming_status") != null;
        if (!previous && !upcoming) {
            List<JsonObject> mini = new ArrayList<>();
            for (JsonObject o : mine) mini.add(obj("id", i(o, "id"), "order_type", s(o, "order_type"), "status", s(o, "status"),
                    "order_grand_total", d(o, "order_grand_total"), "created", s(o, "created")));
            return page("data", mini, r.p("per_page"), r.p("page"));
        }
        mine.removeIf(o -> FINISHED.contains(s(o, "status").toLowerCase()) != previous);
        return page("orderhistory", mine, r.p("per_page"), r.p("page"));
    }
}
