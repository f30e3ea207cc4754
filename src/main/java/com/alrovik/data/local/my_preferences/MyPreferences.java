/*
 * Stores app state in one private SharedPreferences file. Objects go through the private put and
 * get helpers as Gson JSON under fixed keys, while the tokens, the last order id and the flags are
 * plain strings and booleans. Each write opens its own editor and commits with apply(). A getter
 * returns null, false or true for a key that was never written, depending on its type.
 */
package com.alrovik.data.local.my_preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.alrovik.data.model.Address;
import com.alrovik.data.model.BusinessRestaurant;
import com.alrovik.data.model.Postcode;
import com.alrovik.data.model.Referral;
import com.alrovik.data.model.RestaurantGallery;
import com.alrovik.data.model.Rewards;
import com.alrovik.data.model.SiteSettings;
import com.alrovik.data.model.UserDetails;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * What the app keeps between runs, in SharedPreferences; objects are stored as Gson JSON. The
 * session token (the login response's {@code token}) is kept apart from the user, so a later
 * user update without it keeps the session.
 */
public class MyPreferences {

    /**
     * Each constant names one stored entry; changing a key's string leaves values saved under the
     * old one unreadable here.
     */
    private static final String USER = "logged_in_user", TOKEN = "token", RESTAURANT = "current_restaurant",
            ORDER_RESTAURANT = "order_restaurant", POSTCODE = "current_postcode", ADDRESS = "current_address",
            SITE_SETTINGS = "site_settings", REFERRAL = "referral", REWARDS = "rewards", FCM_TOKEN = "fcm_token",
            LAST_ORDER_ID = "last_order_id", LOGIN_SKIPPED = "login_skipped", POSTCODE_SKIPPED = "postcode_skipped",
            GALLERY = "gallery", FIRST_RUN = "first_run";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public MyPreferences(Context context) {
        // All reads and writes go straight to this one app-private file; the class keeps no copies
        // of its own beyond the Gson instance.
        preferences = context.getSharedPreferences("alrovik_preferences", Context.MODE_PRIVATE);
    }

    private void put(String key, Object value) {
        // A null value goes to putString as null, which SharedPreferences treats as removing the
        // key; apply() updates memory at once and writes to disk in the background.
        preferences.edit().putString(key, value == null ? null : gson.toJson(value)).apply();
    }

    private <T> T get(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        // A missing key gives null; otherwise Gson builds a new object of the given class on every
        // call, so changes to it stay unsaved until passed back to a save method.
        return json == null ? null : gson.fromJson(json, type);
    }

    public UserDetails getLoggedInUserDetails() { return get(USER, UserDetails.class); }

    public void saveLoggedInUserDetails(UserDetails user) {
        put(USER, user);
        // The user is written first; a null user removes the stored user but leaves the token key
        // as it was.
        if (user != null && user.getToken() != null) preferences.edit().putString(TOKEN, user.getToken()).apply();
    }

    /** The logged-in user's session token, or null. */
    public String getToken() { return preferences.getString(TOKEN, null); }

    public BusinessRestaurant getCurrentRestaurantDetail() { return get(RESTAURANT, BusinessRestaurant.class); }

    public void saveCurrentRestaurant(BusinessRestaurant restaurant) { put(RESTAURANT, restaurant); }

    public void saveOrderRestaurantDetail(BusinessRestaurant restaurant) { put(ORDER_RESTAURANT, restaurant); }

    /**
     * Removes only the order restaurant; the one saved by saveCurrentRestaurant stays.
     */
    public void deleteOrderRestaurant() { preferences.edit().remove(ORDER_RESTAURANT).apply(); }

    public Postcode getCurrentPostcode() { return get(POSTCODE, Postcode.class); }

    public void saveCurrentPostcode(Postcode postcode) { put(POSTCODE, postcode); }

    public Address getCurrentAddress() { return get(ADDRESS, Address.class); }

    public void saveCurrentAddress(Address address) { put(ADDRESS, address); }

    public SiteSettings getSiteSettings() { return get(SITE_SETTINGS, SiteSettings.class); }

    public void saveSiteSettings(SiteSettings siteSettings) { put(SITE_SETTINGS, siteSettings); }

    public Referral getReferral() { return get(REFERRAL, Referral.class); }

    public void saveReferral(Referral referral) { put(REFERRAL, referral); }

    public Rewards getRewardPoint() { return get(REWARDS, Rewards.class); }

    public void setRewardsPoint(Rewards rewards) { put(REWARDS, rewards); }

    /** Null until the messaging service has stored one. */
    @androidx.annotation.Nullable
    public String getUserFCMToken() { return preferences.getString(FCM_TOKEN, null); }

    public void setUserFCMToken(String token) { preferences.edit().putString(FCM_TOKEN, token).apply(); }

    public String getLastOrderId() { return preferences.getString(LAST_ORDER_ID, null); }

    public void clearLastOrderID() { preferences.edit().remove(LAST_ORDER_ID).apply(); }

    public void login_skipped(boolean skipped) { preferences.edit().putBoolean(LOGIN_SKIPPED, skipped).apply(); }

    /**
     * False until login_skipped(true) has been stored.
     */
    public boolean isLoginSkipped() { return preferences.getBoolean(LOGIN_SKIPPED, false); }

    public void postcodeSkipped(boolean skipped) { preferences.edit().putBoolean(POSTCODE_SKIPPED, skipped).apply(); }

    public boolean isPostcodeSkipped() { return preferences.getBoolean(POSTCODE_SKIPPED, false); }

    public void saveGallery(ArrayList<RestaurantGallery> gallery) { put(GALLERY, gallery); }

    /**
     * Defaults to true, so a fresh install reads true until setFirstRun(false) is stored.
     */
    public boolean isFirstRun() { return preferences.getBoolean(FIRST_RUN, true); }

    public void setFirstRun(boolean firstRun) { preferences.edit().putBoolean(FIRST_RUN, firstRun).apply(); }

    /** Forgets the signed-in user: the user, the session token and what belongs to that user. */
    public void logout() {
        // Leaves the restaurants, postcode, site settings, referral, rewards, FCM token, gallery
        // and the skip and first-run flags in place.
        preferences.edit().remove(USER).remove(TOKEN).remove(ADDRESS).remove(LAST_ORDER_ID).apply();
    }
}
