/*
 * Declares the suspend network operations the data layer calls for sign-in, profiles, restaurants
 * and menus, carts, orders and payments, chat, wallet and rewards, reservations and dine-in
 * service. Every method returns a Retrofit Response, so callers check code() or isSuccessful
 * before trusting body(), which is null when the request fails. Because every method is suspend,
 * calls have to come from a coroutine or another suspend function. Most ids and flags travel as
 * Strings, several calls take a HashMap of named values instead, and every method named for
 * dine-in takes a businessid argument.
 */
package com.alrovik.data.network

import com.alrovik.data.model.Address
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessGallery
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.ChatCountRespoce
import com.alrovik.data.model.ChatMainQuestion
import com.alrovik.data.model.CreatedOrder
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.DineInMenu
import com.alrovik.data.model.DineinCategories
import com.alrovik.data.model.DineinPaymentMethods
import com.alrovik.data.model.DineinSiteSettings
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.model.FAQCategory
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.Menu
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.Message
import com.alrovik.data.model.MiniOrderResponce
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.ProductAddons
import com.alrovik.data.model.ProductIngredients
import com.alrovik.data.model.Referral
import com.alrovik.data.model.ReferredList
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Review
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.SiteSettings
import com.alrovik.data.model.Tables
import com.alrovik.data.model.TablesStatuses
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.UsersList
import com.alrovik.data.model.WalletHistory

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Response

/**
 * The signatures fix only argument order, argument types and the body type each answer is decoded
 * into; the implementation decides the path, HTTP method and encoding of every call.
 */
interface ApiHelper {
    /**
     * Every argument is a non-null String, so a caller without a referrer still has to supply some
     * string for refferedby; the answer decodes as UserDetails, as the other two sign-in calls do.
     */
    suspend fun performUserSignup(
            email: String, password: String,
            firstname: String, lastname: String,
            phonenumber: String, refferedby: String,
            deviceid: String
    ): Response<UserDetails>

    suspend fun performUserLogin(
            email: String,
            password: String,
            deviceid: String
    ): Response<UserDetails>

    /**
     * Unlike the other two sign-in calls every argument is nullable and there is no email or
     * password, so a missing name or id from the sign-in provider can be passed straight through.
     */
    suspend fun performSocialLogin(
            first_name: String?, last_name: String?,
            username: String?, device_id: String?,
            social_id: String?
    ): Response<UserDetails>

    /**
     * Takes the whole request address from the caller instead of building it from an id;
     * callOrderDetails yields the same OrderDetail type from an order id.
     */
    suspend fun callFetchOrders(
            url: String,
    ):Response<OrderDetail>

    /**
     * The body is a raw JSONObject, so the caller reads its fields by name; the same holds for
     * every other method here that returns Response<JSONObject>.
     */
    suspend fun callVerifyOtp(
            id: String, type: String, otp: String
    ):Response<JSONObject>

    suspend fun callVerifyPhone(
            id: String, phone_verify: String
    ):Response<UserDetails>

    suspend fun callSendOtp(
    ):Response<JSONObject>

    /**
     * Paging uses per_page and page as Strings and the answer is a wrapper type;
     * callFetchUpcomingOrder takes the same five arguments in the same order, with the status
     * argument named differently.
     */
    suspend fun callFetchPreviousOrder(
            customer_id: String, restaurant_id: String,
            previous_status: String, per_page: String,
            page: String
    ):Response<OrderHistoryResponce>

    suspend fun callFetchUpcomingOrder(
        customer_id: String, restaurant_id: String,
        upcoming_status: String, per_page: String,
        page: String):
            Response<OrderHistoryResponce>

    suspend fun callForgotPassword(
        email: String,
    ):Response<UserDetails>

    suspend fun callDeleteAccount(
        id: String,
    ):Response<JSONObject>

    suspend fun callChangePassword(
        userId: String,
        password: String, current_Password: String?,
    ):Response<JSONObject>

    suspend fun callUpdateToken(
        id: String, device_id: String
    ):Response<UserDetails>

    /**
     * Eight preference values are separate String parameters in a fixed order; swapping two of
     * them still compiles because they share one type, so named arguments at the call site keep
     * them straight.
     */
    suspend fun callUpdateNotificationSetting(
        id: String, orderPlace: String,
        orderAccept: String, orderReject: String,
        orderDelivered: String, bookTable: String,
        bookStatus: String, importantUpdate: String
    ):Response<UserDetails>

    suspend fun callVerifyEmailOtp(
        id: String, verify_type: String, email_otp: String
    ):Response<UserDetails>

    suspend fun callsendFeedback(
        customer_id: String, subject: String, message: String
    ):Response<JSONObject>

    /**
     * Its name differs by one letter from callRestaurantDetails, which also takes a postcode; both
     * decode BusinessRestaurant, so choose by argument list, not by name.
     */
    suspend fun callRestaurantsDetails(
        restaurantsId: String

    ):Response<BusinessRestaurant>

    /**
     * Every method here with a nopaginate argument returns a bare ArrayList, while the ones taking
     * per_page and page return a response wrapper type instead.
     */
    suspend fun callRestaurantMenuDetails(
        prefilled: String, restaurantsId: String,
        nopaginate: String
    ):Response<ArrayList<MenuItemNew>>

    suspend fun callMenuItemDetails(
        menuItemId: String
    ):Response<Menu>

    suspend fun callRemoveProfileImage(
        id: String
    ):Response<JSONObject>

    suspend fun callGetUserProfile() :Response<UserDetails>

    /**
     * Overloaded with the next method: this version carries the text fields and the other the
     * image parts, the compiler picks one by argument types, and both return UserDetails.
     */
    suspend fun callUpdateProfile(
        id: String, first_name: String,
        last_name: String, username: String,
        phone_number: String, phone_verify: String?
    ) :Response<UserDetails>

    suspend fun callUpdateProfile(
        id: String,
        userImageFile: MultipartBody.Part?,
        coverImageFile: MultipartBody.Part?
    ) :Response<UserDetails>

    suspend fun callGetSiteSettings(
    ) :Response<SiteSettings>

    suspend fun callGetLastOrderDetail(
        nopaginate: String, restaurant_id: String, customer_id: String
    ) :Response<ArrayList<OrderHistory>>

    suspend fun callGetMiniOrders(
        customer_id: String, per_page: String, page: String
    ) :Response<MiniOrderResponce>

    suspend fun callSearchPostcode(
        postcode: String
    ) :Response<Postcode>

    /**
     * Every value, amount included, is a String, so the caller converts a number such as 12.5 to
     * text before the call and chooses its format.
     */
    suspend fun callAddFund(
        customer_id: String, restaurant_id: String, purpose: String,
        transation_type: String, transation_detail: String,
        amount: String
    ) :Response<JSONObject>

    suspend fun callRestaurantDetails(
        restaurantsId: String, postcode: String
    ) :Response<BusinessRestaurant>

    /**
     * The HashMap holds named address values whose keys are not checked at compile time, so a
     * misspelled key still compiles; callUpdateAddress takes the same kind of map plus the address
     * id.
     */
    suspend fun callSaveAddress(
        params: HashMap<String, String>
    ) :Response<Address>

    suspend fun callGetAddressList(
        customer_id: String, restaurant_id: String, status: String
    ) :Response<ArrayList<Address>>

    suspend fun callUpdateAddress(
        addressId: String, params: HashMap<String, String>
    ) :Response<Address>

    suspend fun callDeleteAddress(
        id: String,
    ) :Response<JSONObject>

    /**
     * Has the same parameter and result types as callGetAllMessages, so only the method name tells
     * the two apart.
     */
    suspend fun callGetAllChat(
        params: HashMap<String, String>
    ) :Response<ArrayList<Message>>

    /**
     * Every text field is a RequestBody so it can share one multipart request with the attachment.
     * A null message or attach is left out of the request.
     */
    suspend fun callSendMessage(
        customer_id: RequestBody, order_id: RequestBody, restaurant_id: RequestBody,
        admin: RequestBody, message: RequestBody?, is_attach: RequestBody,
        status: RequestBody, attach: MultipartBody.Part?
    ) :Response<Message>

    /**
     * Follows the multipart shape of callSendMessage without the order and restaurant parts, with
     * user_id in place of customer_id; message and attach are again nullable.
     */
    suspend fun callSendMessageToAlrovik(
        user_id: RequestBody, admin: RequestBody, message: RequestBody?,
        is_attach: RequestBody, status: RequestBody, attach: MultipartBody.Part?
    ) :Response<Message>

    suspend fun callGetAllMessages(
        params: HashMap<String, String>
    ) :Response<ArrayList<Message>>

    suspend fun callGetAllChatCount(
        customer_id: String, resturant_id: String
    ) :Response<ChatCountRespoce>

    suspend fun callGetAllOffers(
        restaurant_id: String
    ) :Response<AllOffers>

    suspend fun callSaveCards(
        params: HashMap<String, String>
    ) :Response<SavedCard>

    suspend fun callGetCards(
        customer_id: String, nopaginate: String
    ) :Response<ArrayList<SavedCard>>

    /**
     * Like callFetchOrders it takes the full address from the caller, here with a map of order
     * values and a businessid; callGetDineInCreatedOrder and callGetDineInOrderView decode the
     * same CreatedOrder type.
     */
    suspend fun callCreateUpdateOrder(
        url: String, params: HashMap<String, String>, businessid: String
    ) :Response<CreatedOrder>

    suspend fun callApplyPromoCode(
        voucherCode: String, resturant_id: String, order_type: String
    ) :Response<RestaurantVoucher>

    /**
     * Takes the same six arguments as the six-argument callCreatePaymentIntent, in the same order,
     * plus orderId last; the amount is a String here too.
     */
    suspend fun callCartCreatePaymentIntent(
        restaurant_id: String, customer_id: String, stripe_token_id: String,
        stripe_customer_id: String, service_type: String, amount: String,
        orderId: String
    ) :Response<PaymentIntentResponce>

    suspend fun callCreatePaymentIntent(
        restaurant_id: String, customer_id: String, stripe_token_id: String,
        stripe_customer_id: String, service_type: String, amount: String
    ) :Response<PaymentIntentResponce>

    /**
     * This overload takes a map and returns a raw JSONObject, not PaymentIntentResponce, so code
     * written against the six-argument version cannot read its result the same way.
     */
    suspend fun callCreatePaymentIntent(
        params: HashMap<String, String>
    ) :Response<JSONObject>

    /**
     * Needs no Stripe token or customer id, only restaurant, customer, amount and order id, and
     * decodes the same PaymentIntentResponce as the card-based calls.
     */
    suspend fun callGpayPaymentIntent(
        restaurant_id: String, customer_id: String, amount: String,
        orderId: String
    ) :Response<PaymentIntentResponce>

    suspend fun callReOrderGetCartItems(
        orderId: String
    ) :Response<ArrayList<FetchCartItems>>

    suspend fun callGetCheckoutList(
        restaurant_id: String, order_type: String, status: String
    ) :Response<ArrayList<DefaultInstructions>>

    /**
     * The whole cart travels as one String, so the caller has to build that text first; the answer
     * is a list of UploadCartItems.
     */
    suspend fun callUpdateCartOnline(
        customer_id: String, carts: String
    ) :Response<ArrayList<UploadCartItems>>

    suspend fun callDeleteCartOnline(
    ) :Response<JSONObject>

    suspend fun callGetCartItems(
        nopaginate: String
    ) :Response<ArrayList<FetchCartItems>>

    suspend fun callGetDineInHistory(
        user_id: String, customer_id: String, businessid: String
    ) :Response<DineInHistoryResponce>

    suspend fun callGetDineInCategory(
        prefilled: String, disabled: String,
        nopaginate: String, businessid: String
    ) :Response<ArrayList<DineinCategories>>

    suspend fun callGetDineInMenu(
        category_id: String?, disabled: String,
        nopaginate: String, businessid: String
    ) :Response<ArrayList<DineInMenu>>

    suspend fun callGetDineInIngredients(
        product_id: String, disabled: String,
        nopaginate: String, businessid: String
    ) :Response<ArrayList<ProductIngredients>>

    suspend fun callGetDineInAddon(
        product_id: String, disabled: String,
        nopaginate: String, businessid: String
    ) :Response<ArrayList<ProductAddons>>

    suspend fun callGetDineInCreatedOrder(
        id: String, businessid: String
    ) :Response<CreatedOrder>

    suspend fun callGetDineInOrderView(
        id: String, businessid: String
    ) :Response<CreatedOrder>

    suspend fun changeTableStatusForPayOrder(
        tableId: String, table_status_id: String, businessid: String
    ) :Response<JSONObject>

    suspend fun callOrderDetails(
        orderId: String
    ) :Response<OrderDetail>

    suspend fun callOfferCheck(
        params: HashMap<String, String>
    ) :Response<OfferCheckOrder>
    suspend fun callPlaceOrder(
        params: HashMap<String, String>
    ) :Response<PlaceOrderResponce>

    /**
     * Unlike callPlaceOrder, this map-based call also takes businessid and returns a raw
     * JSONObject.
     */
    suspend fun callPayOrder(
        params: HashMap<String, String>, businessid: String
    ) :Response<JSONObject>

    suspend fun callDeleteCard(
       cardId: String
    ) :Response<JSONObject>

    suspend fun callGetReviews(
        restaurantId: String, nopaginate: String
    ) :Response<ArrayList<Review>>

    suspend fun callSendRatings(
        order_id: String, restaurant_id: String, customer_id: String,
        order_type: String, rating: Int, message: String, responce: String
    ) :Response<JSONObject>

    suspend fun callGetGalleryVideo(
        restaurantsId: String
    ) :Response<BusinessGallery>

    suspend fun callGetHelpCategories(
    ) :Response<ArrayList<FAQCategory>>

    /**
     * path comes from the caller together with id, and the result has the same ChatMainQuestion
     * list type as callGetOrderQuestionMessages.
     */
    suspend fun callGetGenralQuestion(
        path: String, id: String
    ) :Response<ArrayList<ChatMainQuestion>>

    suspend fun callGetOrderQuestionMessages(
        id: String, nopaginate: String
    ) :Response<ArrayList<ChatMainQuestion>>

    suspend fun callGetWalletHistory(
        customer_id: String, restaurant_id: String, nopaginate: String
    ) :Response<ArrayList<WalletHistory>>

    suspend fun callGetRewards(
    ) :Response<Rewards>

    suspend fun callGetReferrals(
    ) :Response<Referral>

    suspend fun callGetReferralsHistory(
        nopaginate: String
    ) :Response<ArrayList<ReferredList>>

    suspend fun callGetDineinPaymentMethods(
        nopaginate: String, businessid: String
    ) :Response<ArrayList<DineinPaymentMethods>>

    /**
     * Twelve String arguments in a fixed order; date and time go in as text, so their format is
     * set by the caller.
     */
    suspend fun callBookTable(
        customer_id: String, restaurant_id: String, booking_id: String,
        customer_name: String, guest_count: String, booking_email: String,
        booking_phone: String, booking_instruction: String,
        booking_date: String, booking_time: String, type: String,
        status: String
    ) :Response<Reservation>

    suspend fun callGetTimeSlots(
        resturant_id: String, date: String
    ) :Response<TimeSlotResponce>

    suspend fun callGetBookingTimeSlots(
        resturant_id: String, date: String
    ) :Response<TimeSlotResponce>

    /**
     * Here per_page and page come before the status argument, whereas the order-history calls put
     * status first; all are Strings, so mixing up the two orders still compiles.
     */
    suspend fun callFetchPreviousReservation(
        customer_id: String, restaurant_id: String, per_page: String,
        page: String, previous_status: String
    ) :Response<ReservationHistoryResponce>
    suspend fun callFetchUpcmoingReservation(
        customer_id: String, restaurant_id: String, per_page: String,
        page: String, status: String
    ) :Response<ReservationHistoryResponce>

    suspend fun callFetchReservation(
        reservationId: String
    ) :Response<Reservation>
    /**
     * Repeats every callBookTable field, plus id first and a nullable cancel_reason last, so the
     * caller resends the whole booking rather than only its id.
     */
    suspend fun callCancelReservation(
        id: String, customer_id: String, restaurant_id: String,
        booking_id: String, customer_name: String, guest_count: String,
        booking_email: String, booking_phone: String, booking_insturction: String,
        booking_date: String, booking_time: String, type: String,
        status: String, cancel_reason: String?
    ) :Response<Reservation>

    /**
     * table_id is nullable, so the call can be made with a qr_code alone; the answer decodes as
     * BusinessRestaurant like the delivery restaurant calls.
     */
    suspend fun fetchDineinRestaurantsDetails(
        customer_id: String, qr_code: String,
        table_id: String?, businessid: String
    ) :  Response<BusinessRestaurant>

    suspend fun callGetDineinTableStatus(
        nopaginate: String,
        businessid: String
    ):  Response<ArrayList<TablesStatuses>>

    suspend fun callGetDineinTable(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<Tables>>

    suspend fun callGetDineinUserMini(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<UsersList>>

    /**
     * Returns a list of DineinSiteSettings, not the single SiteSettings that callGetSiteSettings
     * decodes.
     */
    suspend fun callGetDineinSiteSetting(
        nopaginate: String,
        businessid: String
    ): Response<ArrayList<DineinSiteSettings>>

    suspend fun applyDineinPromoCode(
        voucherCode: String,
        restaurant_id: String,
        order_type: String,
        businessid: String
    ): Response<RestaurantVoucher>

    /**
     * The date range goes in as two Strings, from_date then to_date, and the answer is a wrapper
     * type rather than a bare list.
     */
    suspend fun getDineInVoucher(
        customer_id: String,
        disabled: String,
        order_type: String,
        from_date: String,
        to_date: String,
        businessid: String
    ): Response<DineinVoucherListResponce>

}
