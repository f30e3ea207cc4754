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
import java.util.ArrayList;
import java.util.List;

/** Dine-in (EPOS): every call is scoped by the business-id header. */
final class EposApi {
    private static Store st() { return Backend.store(); }

    private static JsonObject dine() { return st().seed.getAsJsonObject("dinein"); }

    /** Checks the business-id header against the restaurant's business. */
    private static Req biz(Req r) {
        String id = r.header("business-id");
        if (id == null || !id.trim().equals(s(st().restaurant.getAsJsonObject("business"), "id")))
            throw new ApiError(403, "Unknown business.");
        return r;
    }

    private interface H { Object handle(Req r) throws Exception; }

    private static void epos(String method, String path, H h) { route(method, path, r -> h.handle(biz(r))); }

    static void routes() {
        epos("GET", "alrovik/restaurants/fetch", r -> {
            if (!r.need("qr_code").equals(s(st().restaurant, "qr_code"))) throw new ApiError(404, "Unknown QR code.");
            JsonObject v = st().restaurantView(null);
            if (!r.p("table_id", "").isEmpty()) v.add("table", table(r.p("table_id")));
            return v;
        });
        epos("GET", "epos/categories", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement c : st().seed.getAsJsonArray("categories")) {
                JsonObject o = c.getAsJsonObject();
                out.add(obj("id", i(o, "id"), "name", s(o, "category_name"), "category_name", s(o, "category_name"), "disabled", 0));
            }
            return array(out);
        });
        epos("GET", "epos/products", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : st().menuItems())
                if (r.p("category_id", "").isEmpty() || r.p("category_id").equals(s(m, "category_id"))) out.add(product(m));
            return array(out);
        });
        epos("GET", "epos/product-ingredients", r -> productList(r, "ingredients"));
        epos("GET", "epos/product-addons", r -> productList(r, "addons"));
        epos("GET", "epos/site-settings", r -> dine().getAsJsonArray("site_settings"));
        epos("GET", "epos/payment-methods", r -> dine().getAsJsonArray("payment_methods"));
        epos("GET", "epos/users/mini", r -> dine().getAsJsonArray("users"));
        epos("GET", "epos/table-statuses", r -> dine().getAsJsonArray("table_statuses"));
        epos("GET", "epos/tables", r -> array(new ArrayList<>(st().table("tables").values())));
        epos("POST", "epos/tables/{tableId}", r -> {
            setTableStatus(table(r.p("tableId")), r.need("table_status_id"));
            return obj("message", "Table status updated.");
        });
        epos("GET", "epos/orders/{id}", r -> st().get("dineorders", r.p("id"), "Order"));
        epos("POST", "epos/orders", r -> saveOrder(r, new JsonObject()));
        epos("POST", "epos/orders/{id}", r -> saveOrder(r, st().get("dineorders", r.p("id"), "Order")));
        epos("POST", "epos/order-payments", EposApi::pay);
        epos("GET", "alrovik/dinein-orders/order-history", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject o : st().where("dineorders", "customer_id", r.need("customer_id"))) out.add(0, o);
            return obj("data", array(out), "total", out.size());
        });
        epos("GET", "epos/vouchers", r -> {
            LocalDate from = date(r.p("from_date")), to = date(r.p("to_date"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonElement e : st().seed.getAsJsonArray("vouchers")) {
                JsonObject v = e.getAsJsonObject();
                if (!b(v, r.p("order_type", "dinein").toLowerCase() + "_type")) continue;
                if (from != null && date(s(v, "valid_to")).isBefore(from) || to != null && date(s(v, "valid_from")).isAfter(to)) continue;
                out.add(v);
            }
            return obj("data", array(out), "total", out.size());
        });
        epos("POST", "epos/vouchers/find/{voucherCode}", r -> ShopApi.voucher(r, "dinein"));
    }

    private static JsonObject table(String id) { return st().get("tables", id, "Table"); }

    private static void setTableStatus(JsonObject table, String statusId) {
        for (JsonElement e : dine().getAsJsonArray("table_statuses"))
            if (statusId.equals(s(e.getAsJsonObject(), "id"))) { table.addProperty("table_status_id", Integer.parseInt(statusId)); return; }
        throw new ApiError(422, "Unknown table status.");
    }

    private static JsonObject product(JsonObject m) {
        return obj("id", i(m, "id"), "category_id", i(m, "category_id"), "name", s(m, "menu_name"),
                "description", s(m, "menu_description"), "price", d(m, "price"), "image", s(m, "menu_image"), "disabled", 0);
    }

    private static Object productList(Req r, String key) {
        JsonObject m = st().menuItem(parseInt(r.need("product_id"), -1));
        if (m == null) throw new ApiError(404, "Product not found.");
        List<JsonObject> out = new ArrayList<>();
        if (m.has(key)) for (JsonElement e : m.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("product_id", i(m, "id"));
            out.add(o);
        }
        return array(out);
    }

    /**
     * Creates or updates a dine-in order. items (JSON) = [{product_id, quantity, addons: [addon ids]}], priced from the
     * menu; the other fields are kept as sent. A new order marks its table occupied.
     */
    private static Object saveOrder(Req r, JsonObject o) {
        boolean created = !o.has("id");
        if (created) { r.need("table_id"); r.need("items"); }
        r.params.forEach((k, v) -> { if (!k.equals("items") && !k.equals("id")) o.addProperty(k, v); });
        if (r.p("items") != null) {
            JsonArray lines = new JsonArray();
            double total = 0;
            for (JsonElement e : JsonParser.parseString(r.p("items")).getAsJsonArray()) {
                JsonObject in = e.getAsJsonObject();
                JsonObject m = st().menuItem(i(in, "product_id"));
                if (m == null) throw new ApiError(422, "Unknown product " + s(in, "product_id") + ".");
                int qty = Math.max(1, i(in, "quantity"));
                double unit = d(m, "price");
                JsonArray addons = new JsonArray();
                if (in.has("addons")) for (JsonElement a : in.getAsJsonArray("addons"))
                    for (JsonElement known : m.has("addons") ? m.getAsJsonArray("addons") : new JsonArray())
                        if (a.getAsString().equals(s(known.getAsJsonObject(), "id"))) { addons.add(known); unit += d(known.getAsJsonObject(), "price"); }
                lines.add(obj("product_id", i(m, "id"), "name", s(m, "menu_name"), "quantity", qty, "price", round(unit),
                        "addons", addons, "total", round(unit * qty)));
                total += unit * qty;
            }
            o.add("items", lines);
            o.addProperty("total", round(total));
        }
        if (created) {
            JsonObject table = table(r.p("table_id"));
            o.addProperty("status", "open");
            o.addProperty("paid_amount", 0);
            st().insert("dineorders", o);
            setTableStatus(table, s(dine(), "occupied_status_id"));
        }
        return o;
    }

    /** Records a payment against an order; paid in full (less its promo discount) closes the order and frees its table. */
    private static Object pay(Req r) {
        JsonObject o = st().get("dineorders", r.need("order_id"), "Order");
        double amount = r.dbl("amount", 0);
        if (amount <= 0) throw new ApiError(422, "The amount must be greater than 0.");
        if ("paid".equals(s(o, "status"))) throw new ApiError(422, "This order is paid already.");
        JsonObject p = new JsonObject();
        r.params.forEach(p::addProperty);
        st().insert("dinepayments", p);
        o.addProperty("paid_amount", round(d(o, "paid_amount") + amount));
        if (d(o, "paid_amount") + d(o, "discount") + 0.001 >= d(o, "total")) {
            o.addProperty("status", "paid");
            o.addProperty("payment_status", "P");
            setTableStatus(table(s(o, "table_id")), s(dine(), "available_status_id"));
        }
        return obj("message", "Payment recorded.", "status", s(o, "status"), "paid_amount", d(o, "paid_amount"));
    }
}
