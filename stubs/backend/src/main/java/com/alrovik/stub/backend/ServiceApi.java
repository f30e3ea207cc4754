package com.alrovik.stub.backend;

import static com.alrovik.stub.backend.Backend.route;
import static com.alrovik.stub.backend.Store.*;

import com.alrovik.stub.backend.Backend.ApiError;
import com.alrovik.stub.backend.Backend.Req;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** Cards and payment intents (a plain card-processor stand-in), wallet, bookings, chat and order help. */
final class ServiceApi {
    private static final String[] SECRET = {"card_number", "cvc", "cvv"};
    /** The card number whose payment intents are always declined (saved like any other card). */
    static final String DECLINED = "4000000000000002";

    private static Store st() { return Backend.store(); }

    static void routes() {
        route("GET", "alrovik/cards", r -> array(st().where("cards", "customer_id", r.need("customer_id"))));
        route("POST", "alrovik/cards", r -> {
            st().user(r.need("customer_id"));
            JsonObject c = new JsonObject();
            r.params.forEach((k, v) -> { if (!Arrays.asList(SECRET).contains(k)) c.addProperty(k, v); });
            String number = r.p("card_number", "").replaceAll("\\D", "");
            if (!number.isEmpty() && !luhn(number)) throw new ApiError(422, "Your card number is invalid.");
            if (number.length() >= 4) c.addProperty("last4", number.substring(number.length() - 4));
            if (!number.isEmpty()) c.addProperty("card_brand", brand(number));
            if (number.equals(DECLINED)) c.addProperty("declines", true);
            st().insert("cards", c);
            if (!c.has("stripe_token_id")) c.addProperty("stripe_token_id", "card_stub_" + s(c, "id"));
            return c;
        });
        route("GET", "alrovik/web-payment", r -> {
            st().user(r.need("customer_id"));
            st().checkRestaurant(r.need("res_id"));
            return new Backend.Page("<html><body><h3>Pay " + r.need("amount") + "</h3><form method=\"post\" action=\"web-payment\">"
                    + "<input type=\"hidden\" name=\"customer_id\" value=\"" + r.p("customer_id") + "\">"
                    + "<input type=\"hidden\" name=\"amount\" value=\"" + r.p("amount") + "\">"
                    + "<button type=\"submit\">Pay</button></form><a href=\"web-payment/return?status=cancelled\">Cancel</a></body></html>");
        });
        route("POST", "alrovik/web-payment", r -> {
            JsonObject u = st().user(r.need("customer_id"));
            double amount = r.dbl("amount", 0);
            if (amount <= 0) throw new ApiError(422, "The amount must be greater than 0.");
            String id = "PAYID-" + UUID.randomUUID().toString().replace("-", "").substring(0, 20).toUpperCase();
            String token = "EC-" + UUID.randomUUID().toString().replace("-", "").substring(0, 17).toUpperCase();
            st().insert("webpayments", obj("payment_id", id, "token", token, "customer_id", i(u, "id"), "amount", amount));
            return new Backend.Redirect("web-payment/return?status=approved&paymentId=" + id + "&token=" + token);
        });
        route("GET", "alrovik/web-payment/return", r -> new Backend.Page("<html><body>" + r.p("status", "") + "</body></html>"));
        route("DELETE", "alrovik/cards/{cardId}", r -> {
            st().table("cards").remove(i(st().get("cards", r.p("cardId"), "Card"), "id"));
            return obj("message", "Card deleted.");
        });
        route("POST", "alrovik/cards/payment-intent", ServiceApi::cardIntent);
        route("POST", "alrovik/cards/apple-payment-intent", r -> {
            JsonObject u = st().user(r.need("customer_id"));
            return intent(u, r, null);
        });

        route("GET", "alrovik/wallet-history", r -> {
            st().user(r.need("customer_id"));
            List<JsonObject> out = st().where("wallet", "customer_id", r.p("customer_id"));
            Collections.reverse(out);
            return array(out);
        });
        route("POST", "alrovik/wallet-history", r -> {
            JsonObject u = st().user(r.need("customer_id"));
            double amount = r.dbl("amount", 0);
            if (amount <= 0) throw new ApiError(422, "The amount must be greater than 0.");
            String type = r.p("transation_type", "credit").toLowerCase();
            st().walletEntry(u, r.p("purpose", "Add funds"), type.equals("debit") ? "debit" : "credit", r.p("transation_detail", ""), amount);
            return obj("message", "Wallet updated.", "wallet_amount", d(u, "wallet_amount"));
        });

        route("POST", "alrovik/bookings", r -> {
            JsonObject u = st().user(r.need("customer_id"));
            st().checkRestaurant(r.need("restaurant_id"));
            if (r.num("guest_count") < 1) throw new ApiError(422, "The guest count must be at least 1.");
            LocalDate day = date(r.need("booking_date"));
            LocalTime at = time(r.need("booking_time"));
            if (day == null || at == null) throw new ApiError(422, "The booking date or time is invalid.");
            if (!Arrays.asList(st().slots("booking_hours", day, 0, 30, 60).split(",")).contains(at.format(SLOT)))
                throw new ApiError(422, "No table can be booked at this time.");
            JsonObject b = new JsonObject();
            r.params.forEach(b::addProperty);
            b.addProperty("status", r.p("status", "Pending"));
            b.addProperty("customer_name", r.p("customer_name", s(u, "first_name") + " " + s(u, "last_name")));
            st().insert("bookings", b);
            if (r.p("booking_id", "").isEmpty()) b.addProperty("booking_id", "BK" + (1000 + i(b, "id")));
            return b;
        });
        route("POST", "alrovik/bookings/{id}", r -> {
            JsonObject b = st().get("bookings", r.p("id"), "Booking");
            if (!r.need("customer_id").equals(s(b, "customer_id"))) throw new ApiError(403, "This booking is not yours.");
            if (b.has("cancel_reason")) throw new ApiError(422, "This booking is cancelled already.");
            b.addProperty("status", r.p("status", "Cancelled"));
            b.addProperty("cancel_reason", r.p("cancel_reason", ""));
            if (r.p("booking_insturction") != null) b.addProperty("booking_instruction", r.p("booking_insturction"));
            return b;
        });
        route("GET", "alrovik/bookings/{reservationId}", r -> st().get("bookings", r.p("reservationId"), "Booking"));
        route("GET", "alrovik/bookings", r -> {
            List<JsonObject> out = new ArrayList<>();
            boolean previous = r.p("previous_status") != null;
            for (JsonObject b : st().where("bookings", "customer_id", r.need("customer_id"))) {
                LocalDateTime at = date(s(b, "booking_date")).atTime(time(s(b, "booking_time")));
                boolean past = at.isBefore(LocalDateTime.now()) || b.has("cancel_reason");
                if (past == previous) out.add(0, b);
            }
            return page("data", out, r.p("per_page"), r.p("page"));
        });

        route("GET", "alrovik/order-help", r -> messages("help", r));
        route("POST", "alrovik/order-help", r -> send("help", r, "customer_id", "order_id", "restaurant_id"));
        route("GET", "alrovik/chat", r -> messages("chat", r));
        route("POST", "alrovik/chat", r -> send("chat", r, "user_id"));
        route("GET", "alrovik/chat/chat-all-count", r -> {
            String uid = r.need("customer_id");
            int n = 0;
            for (JsonObject m : st().where("help", "customer_id", uid))
                if (b(m, "admin") && !b(m, "read") && (r.p("resturant_id") == null || r.p("resturant_id").equals(s(m, "restaurant_id")))) n++;
            for (JsonObject m : st().where("chat", "user_id", uid)) if (b(m, "admin") && !b(m, "read")) n++;
            return obj("count", n);
        });
        route("POST", "alrovik/chat/{page}", r -> questions(r.need("id")));
        route("GET", "alrovik/chat/chat-order-question", r -> questions(r.need("id")));
    }

    /** The chat questions under a parent question id ("0" = the first level). */
    private static Object questions(String parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : st().seed.getAsJsonArray("chat_questions"))
            if (parent.equals(s(e.getAsJsonObject(), "parent_id"))) out.add(e.getAsJsonObject());
        return array(out);
    }

    /** Messages matching every query key they carry; listing marks the server's replies read. */
    private static Object messages(String table, Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : st().table(table).values()) {
            boolean match = true;
            for (var q : r.params.entrySet()) if (m.has(q.getKey()) && !q.getValue().equals(s(m, q.getKey()))) match = false;
            if (match) out.add(m);
        }
        List<JsonObject> view = new ArrayList<>();
        for (JsonObject m : out) { view.add(m.deepCopy()); m.addProperty("read", true); }
        return array(view);
    }

    /** Stores a message with its attachment; the first message of a thread gets an automatic reply. */
    private static Object send(String table, Req r, String... keys) {
        st().user(r.need(keys[0]));
        String attach = r.saveFile("attach");
        if (r.p("message", "").isBlank() && attach == null) throw new ApiError(422, "The message field is required.");
        JsonObject m = obj("admin", r.p("admin", "0"), "message", r.p("message", ""), "status", r.p("status", ""),
                "is_attach", attach != null ? "1" : "0", "attach", attach == null ? "" : attach, "read", true);
        boolean first = true;
        for (String k : keys) m.addProperty(k, r.p(k, ""));
        for (JsonObject o : st().table(table).values()) if (s(o, keys[0]).equals(s(m, keys[0])) && s(o, keys[keys.length > 1 ? 1 : 0]).equals(s(m, keys[keys.length > 1 ? 1 : 0]))) first = false;
        st().insert(table, m);
        if (first && !b(m, "admin")) {
            JsonObject reply = m.deepCopy();
            reply.addProperty("admin", "1");
            reply.addProperty("message", "Thanks for your message. We will get back to you shortly.");
            reply.addProperty("is_attach", "0");
            reply.addProperty("attach", "");
            reply.addProperty("read", false);
            st().insert(table, reply);
        }
        return m;
    }

    /** Payment intent for a saved card: succeeds only when the card (stripe_token_id or card_id) is one of the user's. */
    private static Object cardIntent(Req r) {
        JsonObject u = st().user(r.need("customer_id"));
        String ref = r.p("stripe_token_id", r.p("card_id", ""));
        JsonObject card = null;
        for (JsonObject c : st().where("cards", "customer_id", s(u, "id")))
            if (ref.equals(s(c, "stripe_token_id")) || ref.equals(s(c, "id")) || ref.equals(s(c, "card_id"))) card = c;
        if (card == null || b(card, "declines")) throw new ApiError(402, "Your card was declined.");
        return intent(u, r, card);
    }

    /** An order paid on the web payment page names an approved payment of its customer (paymentID and paymentToken). */
    static void checkWebPayment(Req r, JsonObject u) {
        for (JsonObject p : st().where("webpayments", "customer_id", s(u, "id")))
            if (s(p, "payment_id").equals(r.p("paymentID")) && s(p, "token").equals(r.p("paymentToken"))) return;
        throw new ApiError(402, "The web payment was not found.");
    }

    private static boolean luhn(String number) {
        int sum = 0;
        for (int k = 0; k < number.length(); k++) {
            int d = number.charAt(number.length() - 1 - k) - '0';
            if (k % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return number.length() >= 13 && number.length() <= 19 && sum % 10 == 0;
    }

    private static String brand(String number) {
        if (number.startsWith("4")) return "visa";
        if (number.matches("5[1-5].*|2[2-7].*")) return "mastercard";
        if (number.matches("3[47].*")) return "amex";
        return "card";
    }

    private static JsonObject intent(JsonObject u, Req r, JsonObject card) {
        double amount = r.dbl("amount", 0);
        if (amount <= 0) throw new ApiError(422, "The amount must be greater than 0.");
        JsonObject order = r.p("order_id", "").isEmpty() ? null : st().get("orders", r.p("order_id"), "Order");
        String id = "pi_" + UUID.randomUUID().toString().replace("-", "").substring(0, 24);
        // In this stub every intent that gets this far comes back with status succeeded, and no
        // card processor is ever contacted. The only refusal is the 402 in cardIntent for the
        // DECLINED number or an unknown card. A real card processor decides each charge itself, so
        // it can decline cards that pass here.
        JsonObject pi = obj("id", id, "client_secret", id + "_secret", "status", "succeeded", "amount", amount,
                "currency", s(st().seed.getAsJsonObject("site_settings"), "site_currency"), "customer_id", i(u, "id"),
                "card_id", card == null ? null : s(card, "id"), "order_id", order == null ? null : i(order, "id"));
        if (order != null) {
            order.addProperty("payment_status", "P");
            order.addProperty("transaction_id", id);
        }
        st().table("intents").put(st().nextId("intent"), pi);
        return pi;
    }
}
