/*
 * Forwards each ApiHelper call to its ApiService method with the arguments unchanged and in the
 * same order. Every override has a one-expression body, so its return type is taken from the
 * ApiService method and must still satisfy what ApiHelper declares. No call here catches
 * exceptions, retries, adds headers or wraps a result in Resource, so whatever the Retrofit call
 * returns or throws reaches the caller as it is. Where the two names differ, the ApiService name
 * is the one that decides which endpoint is hit.
 */
package com.alrovik.data.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import javax.inject.Inject

/** The ApiHelper that Hilt binds: each call goes straight to the Retrofit [ApiService] (some under another name there). */
class ApiHelperImpl @Inject constructor(private val apiService: ApiService) : ApiHelper {

    /**
     * All seven values are non-null strings, so a caller without a referral code must still pass
     * some string for refferedby.
     */
    override suspend fun performUserSignup(email: String, password: String, firstname: String, lastname: String, phonenumber: String, refferedby: String, deviceid: String) =
        apiService.performUserSignup(email, password, firstname, lastname, phonenumber, refferedby, deviceid)

    override suspend fun performUserLogin(email: String, password: String, deviceid: String) =
        apiService.performUserLogin(email, password, deviceid)

    /**
     * Unlike the email login, every field here is nullable and goes on as null when the caller has
     * none.
     */
    override suspend fun performSocialLogin(first_name: String?, last_name: String?, username: String?, device_id: String?, social_id: String?) =
        apiService.performSocialLogin(first_name, last_name, username, device_id, social_id)

    /**
     * The url comes in whole from the caller and is forwarded untouched.
     */
    override suspend fun callFetchOrders(url: String) =
        apiService.callFetchOrders(url)

    override suspend fun callVerifyOtp(id: String, type: String, otp: String) =
        apiService.callVerifyOtp(id, type, otp)

    override suspend fun callVerifyPhone(id: String, phone_verify: String) =
        apiService.callVerifyPhone(id, phone_verify)

    override suspend fun callSendOtp() =
        apiService.callSendOtp()

    /**
     * Goes to the plural callFetchPreviousOrders; the status string comes before per_page and page
     * here, unlike the reservation calls further down.
     */
    override suspend fun callFetchPreviousOrder(customer_id: String, restaurant_id: String, previous_status: String, per_page: String, page: String) =
        apiService.callFetchPreviousOrders(customer_id, restaurant_id, previous_status, per_page, page)

    /**
     * Same shape as the previous-orders call, forwarded to callFetchUpcomingOrders with
     * upcoming_status in third place.
     */
    override suspend fun callFetchUpcomingOrder(customer_id: String, restaurant_id: String, upcoming_status: String, per_page: String, page: String) =
        apiService.callFetchUpcomingOrders(customer_id, restaurant_id, upcoming_status, per_page, page)

    override suspend fun callForgotPassword(email: String) =
        apiService.callForgotPassword(email)

    override suspend fun callDeleteAccount(id: String) =
        apiService.callDeleteAccount(id)

    /**
     * current_Password is nullable and is forwarded as null when absent; the new password comes
     * second.
     */
    override suspend fun callChangePassword(userId: String, password: String, current_Password: String?) =
        apiService.callChangePassword(userId, password, current_Password)

    /**
     * Forwards to callUpdateFCMToken, sending device_id together with the user id.
     */
    override suspend fun callUpdateToken(id: String, device_id: String) =
        apiService.callUpdateFCMToken(id, device_id)

    /**
     * The seven flag values follow the order of UserDetails' fields from order_place to
     * important_update, after the user id.
     */
    override suspend fun callUpdateNotificationSetting(id: String, orderPlace: String, orderAccept: String, orderReject: String, orderDelivered: String, bookTable: String, bookStatus: String, importantUpdate: String) =
        apiService.callUpdateNotificationSetting(id, orderPlace, orderAccept, orderReject, orderDelivered, bookTable, bookStatus, importantUpdate)

    override suspend fun callVerifyEmailOtp(id: String, verify_type: String, email_otp: String) =
        apiService.callVerifyEmailOtp(id, verify_type, email_otp)

    /**
     * Lower-case s here, callSendFeedback in ApiService.
     */
    override suspend fun callsendFeedback(customer_id: String, subject: String, message: String) =
        apiService.callSendFeedback(customer_id, subject, message)

    /**
     * Takes only the id, while callRestaurantDetails further down also takes a postcode.
     */
    override suspend fun callRestaurantsDetails(restaurantsId: String) =
        apiService.callRestaurantsDetails(restaurantsId)

    override suspend fun callRestaurantMenuDetails(prefilled: String, restaurantsId: String, nopaginate: String) =
        apiService.callRestaurantMenuDetails(prefilled, restaurantsId, nopaginate)

    /**
     * The id is a string; forwards to callGetMenuItemDetails.
     */
    override suspend fun callMenuItemDetails(menuItemId: String) =
        apiService.callGetMenuItemDetails(menuItemId)

    override suspend fun callRemoveProfileImage(id: String) =
        apiService.callRemoveProfileImage(id)

    /**
     * No arguments; forwards to callGetProfile.
     */
    override suspend fun callGetUserProfile() =
        apiService.callGetProfile()

    /**
     * Text overload, in which only phone_verify is nullable; the image overload below shares its
     * name and the id.
     */
    override suspend fun callUpdateProfile(id: String, first_name: String, last_name: String, username: String, phone_number: String, phone_verify: String?) =
        apiService.callUpdateProfile(id, first_name, last_name, username, phone_number, phone_verify)

    /**
     * Image overload: either part may be null, and both go to ApiService's own callUpdateProfile
     * taking MultipartBody parts.
     */
    override suspend fun callUpdateProfile(id: String, userImageFile: MultipartBody.Part?, coverImageFile: MultipartBody.Part?) =
        apiService.callUpdateProfile(id, userImageFile, coverImageFile)

    override suspend fun callGetSiteSettings() =
        apiService.callGetSiteSettings()

    /**
     * nopaginate leads here, ahead of the restaurant and customer ids.
     */
    override suspend fun callGetLastOrderDetail(nopaginate: String, restaurant_id: String, customer_id: String) =
        apiService.callGetLastOrderDetail(nopaginate, restaurant_id, customer_id)

    /**
     * Paged by per_page and page, both strings, so a caller turns a number such as 2 into "2".
     */
    override suspend fun callGetMiniOrders(customer_id: String, per_page: String, page: String) =
        apiService.callGetMiniOrders(customer_id, per_page, page)

    override suspend fun callSearchPostcode(postcode: String) =
        apiService.callSearchPostcode(postcode)

    /**
     * All six values, amount included, go as strings; turning the amount into text is the caller's
     * job.
     */
    override suspend fun callAddFund(customer_id: String, restaurant_id: String, purpose: String, transation_type: String, transation_detail: String, amount: String) =
        apiService.callAddFund(customer_id, restaurant_id, purpose, transation_type, transation_detail, amount)

    override suspend fun callRestaurantDetails(restaurantsId: String, postcode: String) =
        apiService.callRestaurantDetails(restaurantsId, postcode)

    /**
     * The map goes through whole, and its keys are not checked here.
     */
    override suspend fun callSaveAddress(params: HashMap<String, String>) =
        apiService.callSaveAddress(params)

    override suspend fun callGetAddressList(customer_id: String, restaurant_id: String, status: String) =
        apiService.callGetAddressList(customer_id, restaurant_id, status)

    /**
     * The address id travels apart from the field map.
     */
    override suspend fun callUpdateAddress(addressId: String, params: HashMap<String, String>) =
        apiService.callUpdateAddress(addressId, params)

    override suspend fun callDeleteAddress(id: String) =
        apiService.callDeleteAddress(id)

    override suspend fun callGetAllChat(params: HashMap<String, String>) =
        apiService.callGetAllChat(params)

    /**
     * message and attach are the only nullable parts and are forwarded as null when absent.
     */
    override suspend fun callSendMessage(customer_id: RequestBody, order_id: RequestBody, restaurant_id: RequestBody, admin: RequestBody, message: RequestBody?, is_attach: RequestBody, status: RequestBody, attach: MultipartBody.Part?) =
        apiService.callSendMessage(customer_id, order_id, restaurant_id, admin, message, is_attach, status, attach)

    /**
     * Same message parts as callSendMessage, but keyed by user_id alone, without order or
     * restaurant ids; forwards to callSendMessageToAlrovik.
     */
    override suspend fun callSendMessageToAlrovik(user_id: RequestBody, admin: RequestBody, message: RequestBody?, is_attach: RequestBody, status: RequestBody, attach: MultipartBody.Part?) =
        apiService.callSendMessageToAlrovik(user_id, admin, message, is_attach, status, attach)

    override suspend fun callGetAllMessages(params: HashMap<String, String>) =
        apiService.callGetAllMessages(params)

    override suspend fun callGetAllChatCount(customer_id: String, resturant_id: String) =
        apiService.callGetAllChatCount(customer_id, resturant_id)

    /**
     * Goes to the singular callGetAllOffer.
     */
    override suspend fun callGetAllOffers(restaurant_id: String) =
        apiService.callGetAllOffer(restaurant_id)

    /**
     * Forwards the map to callSaveCard; callDeleteCard further down goes to the plural
     * callDeleteCards.
     */
    override suspend fun callSaveCards(params: HashMap<String, String>) =
        apiService.callSaveCard(params)

    override suspend fun callGetCards(customer_id: String, nopaginate: String) =
        apiService.callGetCards(customer_id, nopaginate)

    /**
     * Takes a full url plus the field map and businessid, forwarded in that order.
     */
    override suspend fun callCreateUpdateOrder(url: String, params: HashMap<String, String>, businessid: String) =
        apiService.callCreateUpdateOrder(url, params, businessid)

    override suspend fun callApplyPromoCode(voucherCode: String, resturant_id: String, order_type: String) =
        apiService.callApplyPromoCode(voucherCode, resturant_id, order_type)

    /**
     * Differs from the first callCreatePaymentIntent overload only by the trailing orderId.
     */
    override suspend fun callCartCreatePaymentIntent(restaurant_id: String, customer_id: String, stripe_token_id: String, stripe_customer_id: String, service_type: String, amount: String, orderId: String) =
        apiService.callCartCreatePaymentIntent(restaurant_id, customer_id, stripe_token_id, stripe_customer_id, service_type, amount, orderId)

    override suspend fun callCreatePaymentIntent(restaurant_id: String, customer_id: String, stripe_token_id: String, stripe_customer_id: String, service_type: String, amount: String) =
        apiService.callCreatePaymentIntent(restaurant_id, customer_id, stripe_token_id, stripe_customer_id, service_type, amount)

    /**
     * Map overload of callCreatePaymentIntent; the caller picks the keys, which go through
     * unchecked.
     */
    override suspend fun callCreatePaymentIntent(params: HashMap<String, String>) =
        apiService.callCreatePaymentIntent(params)

    /**
     * Carries no stripe token or customer fields, unlike the card intents; amount and orderId are
     * strings.
     */
    override suspend fun callGpayPaymentIntent(restaurant_id: String, customer_id: String, amount: String, orderId: String) =
        apiService.callGpayPaymentIntent(restaurant_id, customer_id, amount, orderId)

    /**
     * Forwards the order id to callOnlineGetCartItems.
     */
    override suspend fun callReOrderGetCartItems(orderId: String) =
        apiService.callOnlineGetCartItems(orderId)

    override suspend fun callGetCheckoutList(restaurant_id: String, order_type: String, status: String) =
        apiService.callGetCheckoutList(restaurant_id, order_type, status)

    /**
     * carts is one string, so the caller must turn its cart lines into text first.
     */
    override suspend fun callUpdateCartOnline(customer_id: String, carts: String) =
        apiService.callUpdateCartOnline(customer_id, carts)

    /**
     * No arguments; forwards to callDeleteCart.
     */
    override suspend fun callDeleteCartOnline() =
        apiService.callDeleteCart()

    override suspend fun callGetCartItems(nopaginate: String) =
        apiService.callGetCartItems(nopaginate)

    /**
     * Like every dine-in call in this class, it takes businessid as its last argument.
     */
    override suspend fun callGetDineInHistory(user_id: String, customer_id: String, businessid: String) =
        apiService.callGetDineInHistory(user_id, customer_id, businessid)

    override suspend fun callGetDineInCategory(prefilled: String, disabled: String, nopaginate: String, businessid: String) =
        apiService.callGetDineInCategory(prefilled, disabled, nopaginate, businessid)

    /**
     * category_id is nullable and is forwarded as null when no category is given.
     */
    override suspend fun callGetDineInMenu(category_id: String?, disabled: String, nopaginate: String, businessid: String) =
        apiService.callGetDineInMenu(category_id, disabled, nopaginate, businessid)

    /**
     * Ingredients here and add-ons in the next call are both looked up by product_id with the same
     * disabled and nopaginate strings.
     */
    override suspend fun callGetDineInIngredients(product_id: String, disabled: String, nopaginate: String, businessid: String) =
        apiService.callGetDineInIngredients(product_id, disabled, nopaginate, businessid)

    override suspend fun callGetDineInAddon(product_id: String, disabled: String, nopaginate: String, businessid: String) =
        apiService.callGetDineInAddon(product_id, disabled, nopaginate, businessid)

    /**
     * This call and callGetDineInOrderView below take the same id and businessid pair.
     */
    override suspend fun callGetDineInCreatedOrder(id: String, businessid: String) =
        apiService.callGetDineInCreatedOrder(id, businessid)

    override suspend fun callGetDineInOrderView(id: String, businessid: String) =
        apiService.callGetDineInOrderView(id, businessid)

    /**
     * Sends a table id with a table_status_id, both as strings.
     */
    override suspend fun changeTableStatusForPayOrder(tableId: String, table_status_id: String, businessid: String) =
        apiService.changeTableStatusForPayOrder(tableId, table_status_id, businessid)

    /**
     * Forwards the order id to callFetchOrderDetails.
     */
    override suspend fun callOrderDetails(orderId: String) =
        apiService.callFetchOrderDetails(orderId)

    /**
     * callOfferCheck and callPlaceOrder each forward one field map; callPayOrder below adds
     * businessid.
     */
    override suspend fun callOfferCheck(params: HashMap<String, String>) =
        apiService.callOfferCheck(params)

    override suspend fun callPlaceOrder(params: HashMap<String, String>) =
        apiService.callPlaceOrder(params)

    override suspend fun callPayOrder(params: HashMap<String, String>, businessid: String) =
        apiService.callPayOrder(params, businessid)

    override suspend fun callDeleteCard(cardId: String) =
        apiService.callDeleteCards(cardId)

    override suspend fun callGetReviews(restaurantId: String, nopaginate: String) =
        apiService.callGetReviews(restaurantId, nopaginate)

    /**
     * rating alone is an Int; every other value goes as a string.
     */
    override suspend fun callSendRatings(order_id: String, restaurant_id: String, customer_id: String, order_type: String, rating: Int, message: String, responce: String) =
        apiService.callSendRatings(order_id, restaurant_id, customer_id, order_type, rating, message, responce)

    override suspend fun callGetGalleryVideo(restaurantsId: String) =
        apiService.callGetGalleryVideo(restaurantsId)

    override suspend fun callGetHelpCategories() =
        apiService.callGetHelpCategories()

    override suspend fun callGetGenralQuestion(path: String, id: String) =
        apiService.callGetGenralQuestion(path, id)

    override suspend fun callGetOrderQuestionMessages(id: String, nopaginate: String) =
        apiService.callGetOrderQuestionMessages(id, nopaginate)

    override suspend fun callGetWalletHistory(customer_id: String, restaurant_id: String, nopaginate: String) =
        apiService.callGetWalletHistory(customer_id, restaurant_id, nopaginate)

    override suspend fun callGetRewards() =
        apiService.callGetRewards()

    override suspend fun callGetReferrals() =
        apiService.callGetReferrals()

    override suspend fun callGetReferralsHistory(nopaginate: String) =
        apiService.callGetReferralsHistory(nopaginate)

    override suspend fun callGetDineinPaymentMethods(nopaginate: String, businessid: String) =
        apiService.callGetDineinPaymentMethods(nopaginate, businessid)

    /**
     * The twelve values follow Reservation's fields from customer_id to status, all as strings.
     */
    override suspend fun callBookTable(customer_id: String, restaurant_id: String, booking_id: String, customer_name: String, guest_count: String, booking_email: String, booking_phone: String, booking_instruction: String, booking_date: String, booking_time: String, type: String, status: String) =
        apiService.callBookTable(customer_id, restaurant_id, booking_id, customer_name, guest_count, booking_email, booking_phone, booking_instruction, booking_date, booking_time, type, status)

    /**
     * Shares its signature with callGetBookingTimeSlots; they forward to the singular
     * callGetTimeSlot and callGetBookingTimeSlot.
     */
    override suspend fun callGetTimeSlots(resturant_id: String, date: String) =
        apiService.callGetTimeSlot(resturant_id, date)

    override suspend fun callGetBookingTimeSlots(resturant_id: String, date: String) =
        apiService.callGetBookingTimeSlot(resturant_id, date)

    /**
     * Here the status string comes last, after per_page and page; forwards to
     * callPreviousReservation.
     */
    override suspend fun callFetchPreviousReservation(customer_id: String, restaurant_id: String, per_page: String, page: String, previous_status: String) =
        apiService.callPreviousReservation(customer_id, restaurant_id, per_page, page, previous_status)

    /**
     * Spelled Upcmoing here; forwards to callUpcomingReservation with status last.
     */
    override suspend fun callFetchUpcmoingReservation(customer_id: String, restaurant_id: String, per_page: String, page: String, status: String) =
        apiService.callUpcomingReservation(customer_id, restaurant_id, per_page, page, status)

    override suspend fun callFetchReservation(reservationId: String) =
        apiService.callFetchReservation(reservationId)

    /**
     * The fourteen values follow Reservation's fields from id to cancel_reason, and only
     * cancel_reason may be null.
     */
    override suspend fun callCancelReservation(id: String, customer_id: String, restaurant_id: String, booking_id: String, customer_name: String, guest_count: String, booking_email: String, booking_phone: String, booking_insturction: String, booking_date: String, booking_time: String, type: String, status: String, cancel_reason: String?) =
        apiService.callCancelReservation(id, customer_id, restaurant_id, booking_id, customer_name, guest_count, booking_email, booking_phone, booking_insturction, booking_date, booking_time, type, status, cancel_reason)

    /**
     * Only table_id may be null; the qr_code string is required.
     */
    override suspend fun fetchDineinRestaurantsDetails(customer_id: String, qr_code: String, table_id: String?, businessid: String) =
        apiService.fetchDineinRestaurantsDetails(customer_id, qr_code, table_id, businessid)

    override suspend fun callGetDineinTableStatus(nopaginate: String, businessid: String) =
        apiService.callGetDineinTableStatus(nopaginate, businessid)

    override suspend fun callGetDineinTable(nopaginate: String, businessid: String) =
        apiService.callGetDineinTable(nopaginate, businessid)

    override suspend fun callGetDineinUserMini(nopaginate: String, businessid: String) =
        apiService.callGetDineinUserMini(nopaginate, businessid)

    override suspend fun callGetDineinSiteSetting(nopaginate: String, businessid: String) =
        apiService.callGetDineinSiteSetting(nopaginate, businessid)

    /**
     * Dine-in twin of callApplyPromoCode, with businessid added after the same three values.
     */
    override suspend fun applyDineinPromoCode(voucherCode: String, restaurant_id: String, order_type: String, businessid: String) =
        apiService.applyDineinPromoCode(voucherCode, restaurant_id, order_type, businessid)

    /**
     * Forwards to getDineInVoucherList; from_date and to_date go as strings in whatever form the
     * caller builds.
     */
    override suspend fun getDineInVoucher(customer_id: String, disabled: String, order_type: String, from_date: String, to_date: String, businessid: String) =
        apiService.getDineInVoucherList(customer_id, disabled, order_type, from_date, to_date, businessid)
}
