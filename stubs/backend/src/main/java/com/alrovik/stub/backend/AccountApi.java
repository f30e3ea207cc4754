package com.alrovik.stub.backend;

import static com.alrovik.stub.backend.Backend.route;
import static com.alrovik.stub.backend.Store.*;

import com.alrovik.stub.backend.Backend.ApiError;
import com.alrovik.stub.backend.Backend.Req;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Users, sign-in, OTP, referrals, rewards, site content, addresses, postcodes, feedback and the stub/ extras. */
final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] NOTIFY = {"order_place", "order_accept", "order_reject", "order_delivered", "book_table",
            "book_status", "important_update"};
    private static final String[] PROFILE = {"first_name", "last_name", "username", "phone_number", "device_id"};

    private static Store st() { return Backend.store(); }

    static void routes() {
        route("POST", "alrovik/users/login", AccountApi::login);
        route("POST", "alrovik/users/signup", AccountApi::signup);
        route("POST", "alrovik/users/forgot-password-direct", r -> {
            JsonObject u = byUsername(r.need("email"));
            if (u == null) throw new ApiError(404, "We can't find a user with that email address.");
            sendOtp(u);
            u.addProperty("reset", "requested");
            return view(u, null);
        });
        route("GET", "alrovik/users/me", r -> view(r.user(), null));
        route("GET", "alrovik/users/send-otp", r -> {
            sendOtp(r.user());
            return obj("message", "OTP sent.");
        });
        route("POST", "alrovik/users/{id}/verify-otp", r -> {
            JsonObject u = checkOtp(r, r.need("otp"));
            u.addProperty("email".equalsIgnoreCase(r.p("type")) ? "email_verify" : "phone_verify", "true");
            return obj("message", "Verified.");
        });
        route("POST", "alrovik/users/{id}/verify-otp-both", r -> {
            JsonObject u = checkOtp(r, r.need("email_otp"));
            String type = r.p("verify_type", "email");
            if (!type.equalsIgnoreCase("phone")) u.addProperty("email_verify", "true");
            if (!type.equalsIgnoreCase("email")) u.addProperty("phone_verify", "true");
            // a forgot-password code, once checked, allows one new password without the current one
            if (u.has("reset")) u.addProperty("reset", "verified");
            return view(u, null);
        });
        route("POST", "alrovik/users/{id}", AccountApi::update);
        route("POST", "alrovik/users/{id}/remove-image", r -> {
            JsonObject u = st().user(r.p("id"));
            u.addProperty("image", "");
            u.addProperty("cover_image", "");
            return obj("message", "Image removed.");
        });
        route("POST", "alrovik/users/{userid}/change-password", r -> {
            JsonObject u = st().user(r.p("userid"));
            String current = r.p("current_password");
            if (current != null && !current.equals(s(u, "password"))) throw new ApiError(422, "The current password is incorrect.");
            if (current == null && !"verified".equals(s(u, "reset"))) throw new ApiError(422, "The current password is required.");
            u.remove("reset");
            u.addProperty("password", password(r));
            return obj("message", "Password changed.");
        });
        route("DELETE", "alrovik/users/{id}", r -> {
            JsonObject u = st().user(r.p("id"));
            st().users.remove(i(u, "id"));
            st().tokens.values().removeIf(id -> id == i(u, "id"));
            return obj("message", "Account deleted.");
        });
        route("GET", "alrovik/referrals", r -> {
            JsonObject ref = st().seed.getAsJsonObject("referral").deepCopy();
            JsonObject u = r.userOrNull();
            if (u != null) {
                ref.addProperty("referral_code", s(u, "referral_code"));
                ref.addProperty("total_referred", st().where("users", "referred_by", s(u, "id")).size());
            }
            return ref;
        });
        route("GET", "alrovik/referrals/referral-pending", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject f : st().where("users", "referred_by", s(r.user(), "id")))
                out.add(obj("id", i(f, "id"), "first_name", s(f, "first_name"), "last_name", s(f, "last_name"),
                        "username", s(f, "username"), "status", b(f, "referral_paid") ? "completed" : "pending",
                        "amount", d(st().seed.getAsJsonObject("referral"), "invite_amount"), "created", s(f, "created")));
            return array(out);
        });
        route("GET", "alrovik/rewards", r -> {
            JsonObject rw = st().seed.getAsJsonObject("rewards").deepCopy();
            JsonObject u = r.userOrNull();
            rw.addProperty("total", u == null ? 0 : d(u, "total_earn_point"));
            return rw;
        });

        route("GET", "alrovik/site-settings", r -> {
            JsonObject s = st().seed.getAsJsonObject("site_settings").deepCopy();
            s.addProperty("today", Instant.now().getEpochSecond());
            return s;
        });
        route("GET", "alrovik/account-help", r -> st().seed.getAsJsonArray("faq_categories"));
        route("GET", "api/restaurants/{id}", r -> {
            st().checkRestaurant(r.p("id"));
            return st().seed.getAsJsonObject("gallery");
        });
        route("POST", "alrovik/app-feedback", r -> {
            st().user(r.need("customer_id"));
            st().insert("feedback", obj("customer_id", r.need("customer_id"), "subject", r.need("subject"), "message", r.need("message")));
            return obj("message", "Thank you for your feedback.");
        });

        route("GET", "alrovik/address-book", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : st().where("addresses", "user_id", r.need("customer_id")))
                if (r.p("status") == null || r.p("status").isEmpty() || b(a, "status") == b(obj("v", r.p("status")), "v"))
                    out.add(address(a));
            return array(out);
        });
        route("POST", "alrovik/address-book", r -> {
            st().user(r.need("user_id"));
            r.need("zipcode");
            JsonObject a = obj("status", "1");
            copy(r, a);
            return address(st().insert("addresses", a));
        });
        route("POST", "alrovik/address-book/{addressId}", r -> address(copy(r, st().get("addresses", r.p("addressId"), "Address"))));
        route("DELETE", "alrovik/address-book/{id}", r -> {
            st().table("addresses").remove(i(st().get("addresses", r.p("id"), "Address"), "id"));
            return obj("message", "Address deleted.");
        });
        route("GET", "api/postcodes/find/{postcode}", r -> {
            for (var e : st().seed.getAsJsonArray("postcodes"))
                if (norm(s(e.getAsJsonObject(), "post_code")).equals(norm(r.p("postcode")))) {
                    // Answered in the form the app compares it with (case aside): as asked, without spaces.
                    JsonObject found = e.getAsJsonObject().deepCopy();
                    found.addProperty("post_code", norm(r.p("postcode")));
                    return found;
                }
            return obj("post_code", "", "street", "", "post_town", "", "dependent_locality", "", "latitude", "", "longitude", "");
        });

        route("GET", "stub/remote-config", r -> st().seed.getAsJsonObject("remote_config"));
        route("GET", "stub/files/{name}", r -> {
            byte[] f = st().files.get(r.p("name"));
            if (f == null) throw new ApiError(404, "File not found.");
            return f;
        });
    }

    private static JsonObject byUsername(String username) {
        for (JsonObject u : st().users.values()) if (username.trim().equalsIgnoreCase(s(u, "username"))) return u;
        return null;
    }

    private static String password(Req r) {
        String p = r.need("password");
        if (p.length() < 6) throw new ApiError(422, "The password must be at least 6 characters.");
        return p;
    }

    private static Object login(Req r) {
        JsonObject u = byUsername(r.need("username"));
        if (u == null || !r.need("password").equals(s(u, "password"))) throw new ApiError(422, "Invalid email or password.");
        if (r.p("device_id") != null) u.addProperty("device_id", r.p("device_id"));
        return view(u, st().issueToken(u));
    }

    /** Sign-up with a password, or social sign-in (social_id and no password): finds or creates the user. */
    private static Object signup(Req r) {
        String username = r.need("username");
        JsonObject u = byUsername(username);
        String social = r.p("social_id");
        if (r.p("password") == null && social != null && !social.isBlank()) {
            if (u == null) u = newUser(r, username, null);
            u.addProperty("social_id", social);
            u.addProperty("email_verify", "true");
            if (r.p("device_id") != null) u.addProperty("device_id", r.p("device_id"));
            return view(u, st().issueToken(u));
        }
        if (u != null) throw new ApiError(422, "The username has already been taken.");
        String referredBy = null;
        if (r.p("referred_by") != null && !r.p("referred_by").isBlank()) {
            for (JsonObject o : st().users.values())
                if (Arrays.asList(s(o, "referral_code").toLowerCase(), s(o, "username").toLowerCase())
                        .contains(r.p("referred_by").trim().toLowerCase())) referredBy = s(o, "id");
            if (referredBy == null) throw new ApiError(422, "The referral code is invalid.");
        }
        u = newUser(r, username, password(r));
        if (referredBy != null) u.addProperty("referred_by", referredBy);
        return view(u, st().issueToken(u));
    }

    private static JsonObject newUser(Req r, String username, String password) {
        JsonObject u = obj("username", username.trim(), "password", password, "first_name", r.p("first_name", ""),
                "last_name", r.p("last_name", ""), "phone_number", r.p("phone_number", ""), "device_id", r.p("device_id", ""),
                "first_user", "yes", "social_id", null, "email_verify", "false", "phone_verify", "false",
                "deleted_status", "N", "total_earn_point", 0, "wallet_amount", 0, "image", "", "cover_image", "");
        for (String k : NOTIFY) u.addProperty(k, "1");
        st().insert("users", u);
        u.addProperty("referral_code", "ALR" + (1000 + i(u, "id")));
        return u;
    }

    private static void sendOtp(JsonObject u) {
        String otp = String.format("%04d", RANDOM.nextInt(10000));
        u.addProperty("otp", otp);
        System.out.println("OTP for user " + s(u, "id") + " (" + s(u, "username") + "): " + otp);
    }

    private static JsonObject checkOtp(Req r, String otp) {
        JsonObject u = st().user(r.p("id"));
        if (s(u, "otp") == null || !s(u, "otp").equals(otp.trim())) throw new ApiError(422, "The OTP is invalid.");
        u.remove("otp");
        return u;
    }

    /** POST users/{id}: only the fields sent change (profile, phone_verify, notification flags, device_id, images). */
    private static Object update(Req r) {
        JsonObject u = st().user(r.p("id"));
        String username = r.p("username");
        if (username != null && !username.isBlank()) {
            JsonObject other = byUsername(username);
            if (other != null && other != u) throw new ApiError(422, "The username has already been taken.");
        }
        for (String k : PROFILE) if (r.p(k) != null && !r.p(k).isBlank()) u.addProperty(k, r.p(k).trim());
        for (String k : NOTIFY) if (r.p(k) != null && !r.p(k).isBlank()) u.addProperty(k, r.p(k));
        String pv = r.p("phone_verify", "");
        if (!pv.isEmpty()) u.addProperty("phone_verify", b(obj("v", pv), "v") ? "true" : "false");
        for (String part : new String[]{"image", "cover_image"}) {
            String url = r.saveFile(part);
            if (url != null) u.addProperty(part, url);
        }
        return view(u, null);
    }

    private static final String[] ADDRESS = {"user_id", "address", "flat_no", "title", "zipcode", "latitude", "longitude",
            "restaurant_id", "status"};

    private static JsonObject copy(Req r, JsonObject a) {
        for (String k : ADDRESS) if (r.p(k) != null) a.addProperty(k, r.p(k));
        return a;
    }

    /** An address as served: its deliverability and charge come from the restaurant's delivery postcodes. */
    private static JsonObject address(JsonObject a) {
        JsonObject v = a.deepCopy();
        JsonObject area = st().deliveryArea(s(a, "zipcode"));
        v.addProperty("customer_id", s(a, "user_id"));
        v.addProperty("deliverable", area != null);
        v.addProperty("delivery_status", area != null ? "in_delivery" : "out_of_delivery");
        v.addProperty("deliveryCharge", area == null ? 0 : d(area, "delivery_charge"));
        return v;
    }
}
