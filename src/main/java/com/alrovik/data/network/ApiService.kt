/*
 * Declares the Retrofit contract for the app's backend. Each suspend method stands for one HTTP
 * request, and Retrofit builds the implementation at runtime from the annotations, so the only
 * logic here is how arguments become path segments, query parameters, form fields, multipart parts
 * or headers. Paths are relative and resolve against the base URL the Retrofit instance is built
 * with: most sit under alrovik/, dine-in calls under epos/, and a few under api/. Every method
 * returns Response<T>, so a non-2xx status arrives as a Response with a null body() and an
 * errorBody() instead of an exception, while transport failures are thrown from the suspend call.
 * Several methods share one path and differ only in the fields they send, so which method is
 * called decides which fields go out.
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
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    /**
     * Sends the three credentials as a form body. On a successful status the body is parsed into
     * UserDetails; on any other status body() is null and the server's reply is only in
     * errorBody().
     */
    @FormUrlEncoded
    @POST("alrovik/users/login/")
    suspend fun performUserLogin(@Field("username") email : String, @Field("password") password : String,
                         @Field("device_id") deviceId : String) : Response<UserDetails>

    /**
     * Shares its path with performSocialLogin. Every parameter here is non-null, so all seven
     * fields are always sent, and an empty referred_by goes out as an empty value rather than
     * being left out.
     */
    @FormUrlEncoded
    @POST("alrovik/users/signup/")
    suspend fun performUserSignup(@Field("username") email: String, @Field("password") password : String,
                          @Field("first_name") firstName : String, @Field("last_name") lastName : String,
                          @Field("phone_number") phoneNumber : String, @Field("referred_by") referredBy : String,
                          @Field("device_id") deviceId : String) : Response<UserDetails>

    /**
     * Reuses the signup path with social_id in place of a password. Every argument is nullable,
     * and Retrofit leaves out a form field whose value is null, so a null last_name sends only the
     * other four fields.
     */
    @FormUrlEncoded
    @POST("alrovik/users/signup/")
    suspend fun performSocialLogin(@Field("first_name") firstName : String?, @Field("last_name") lastName : String?,
                           @Field("username") email : String?, @Field("device_id") deviceId : String?,
                           @Field("social_id") socialId : String?) : Response<UserDetails>

    /**
     * The dine-in counterpart is callGetDineinSiteSetting under epos/, which returns a list and
     * needs a business-id header.
     */
    @GET("alrovik/site-settings")
    suspend fun callGetSiteSettings() : Response<SiteSettings>

    /**
     * The declared type is a list, so the body is parsed as an array of FAQCategory entries.
     */
    @GET("alrovik/account-help")
    suspend fun callGetHelpCategories() : Response<ArrayList<FAQCategory>>

    /**
     * The reply is typed as an org.json JSONObject rather than a model class, so callers read its
     * keys themselves.
     */
    @FormUrlEncoded
    @POST("alrovik/app-feedback")
    suspend fun callSendFeedback(@Field("customer_id") customerId : String, @Field("subject") subject : String,
                         @Field("message") message : String) : Response<JSONObject>

    /**
     * Only the email field is sent, and a successful reply is parsed as UserDetails.
     */
    @FormUrlEncoded
    @POST("alrovik/users/forgot-password-direct")
    suspend fun callForgotPassword(@Field("email") email : String) : Response<UserDetails>

    /**
     * Neither this call nor callGetProfile names a user in the path or query string.
     */
    @GET("alrovik/users/send-otp")
    suspend fun callSendOtp() : Response<JSONObject>

    @GET("alrovik/users/me")
    suspend fun callGetProfile() : Response<UserDetails>

    @DELETE("alrovik/users/{id}")
    suspend fun callDeleteAccount(@Path("id") id : String) : Response<JSONObject>

    /**
     * Sends the fields type and otp and returns a raw JSONObject. callVerifyEmailOtp posts to a
     * different path, uses the fields verify_type and email_otp, and parses UserDetails.
     */
    @FormUrlEncoded
    @POST("alrovik/users/{id}/verify-otp")
    suspend fun callVerifyOtp(@Path("id") id : String, @Field("type") type : String, @Field("otp") otp : String) : Response<JSONObject>

    /**
     * The fields here are verify_type and email_otp, not the type and otp that callVerifyOtp
     * sends.
     */
    @FormUrlEncoded
    @POST("alrovik/users/{id}/verify-otp-both")
    suspend fun callVerifyEmailOtp(@Path("id") id : String, @Field("verify_type") verifyType : String,
                           @Field("email_otp") otp : String) : Response<UserDetails>

    /**
     * Posts to the same users/{id} path as callUpdateProfile, callUpdateNotificationSetting and
     * callUpdateFCMToken. Each of these sends only its own fields, and this one sends just
     * phone_verify.
     */
    @FormUrlEncoded
    @POST("alrovik/users/{id}")
    suspend fun callVerifyPhone(@Path("id") id : String, @Field("phone_verify") phoneVerify : String) : Response<UserDetails>

    /**
     * current_password is nullable. When it is null the field is omitted and only the new password
     * is sent.
     */
    @FormUrlEncoded
    @POST("alrovik/users/{userid}/change-password")
    suspend fun callChangePassword(@Path("userid") id : String,  @Field("password") password : String,
                           @Field("current_password") currentPassword : String?) : Response<JSONObject>

//---------------Referral API ------------------//

    @GET("alrovik/referrals/")
    suspend fun callGetReferrals() : Response<Referral>

    /**
     * noPaginate is passed as a plain string, and the reply is parsed as a flat list of
     * ReferredList, not as a paged wrapper.
     */
    @GET("alrovik/referrals/referral-pending")
    suspend fun callGetReferralsHistory(@Query("nopaginate") noPaginate : String) : Response<ArrayList<ReferredList>>

    //---------------Rewards API ------------------//

    @GET("alrovik/rewards/")
    suspend fun callGetRewards() : Response<Rewards>

//---------------Address API----------------

    @GET("alrovik/address-book/")
    suspend fun callGetAddressList(@Query("customer_id") customerId : String,
                           @Query("restaurant_id") restaurantId : String,
                           @Query("status") status : String) : Response<ArrayList<Address>>

    /**
     * Every entry of params becomes a form field. Retrofit rejects a null key or value with
     * IllegalArgumentException, so absent values must be dropped before the map is built.
     */
    @FormUrlEncoded
    @POST("alrovik/address-book/")
    suspend fun callSaveAddress(@FieldMap params : HashMap<String, String>) : Response<Address>

    /**
     * Takes the same kind of field map as callSaveAddress, with the target address id placed in
     * the path.
     */
    @FormUrlEncoded
    @POST("alrovik/address-book/{addressId}")
    suspend fun callUpdateAddress(@Path("addressId") addressId : String,
                          @FieldMap params : HashMap<String, String>) : Response<Address>

    /**
     * Returns a raw JSONObject rather than the deleted Address.
     */
    @DELETE("alrovik/address-book/{id}")
    suspend fun callDeleteAddress(@Path("id") addressId : String) : Response<JSONObject>

    /**
     * Uses the api/ prefix rather than alrovik/, so it resolves under the same base URL but a
     * different path root.
     */
    @GET("api/postcodes/find/{postcode}")
    suspend fun callSearchPostcode(@Path("postcode") postcode : String) : Response<Postcode>

    /**
     * The card details travel as a free-form field map, so the same null rule as callSaveAddress
     * applies to its entries.
     */
    @FormUrlEncoded
    @POST("alrovik/cards/")
    suspend fun callSaveCard(@FieldMap params : HashMap<String, String>) : Response<SavedCard>

//---------------Wallet History----------------

    @GET("alrovik/wallet-history")
    suspend fun callGetWalletHistory(@Query("customer_id") customerId : String,
                             @Query("restaurant_id") restaurantId : String,
                             @Query("nopaginate") noPaginate : String) : Response<ArrayList<WalletHistory>>

    /**
     * amount is a string and is sent exactly as the caller formats it. A value of "12.50", for
     * example, goes out as amount=12.50, with no numeric conversion here.
     */
    @FormUrlEncoded
    @POST("alrovik/wallet-history")
    suspend fun callAddFund(@Field("customer_id") customerId : String,
                    @Field("restaurant_id") restaurantId : String,
                    @Field("purpose") purpose : String,
                    @Field("transation_type") transactionType : String,
                    @Field("transation_detail") transactionDetail : String,
                    @Field("amount") amount : String) : Response<JSONObject>


    //---------------Offers----------------
    @GET("alrovik/restaurants/offer-all")
    suspend fun callGetAllOffer(@Query("restaurant_id") restaurantId : String) : Response<AllOffers>

    //---------------Restaurants----------------

    @GET("alrovik/restaurants/time-slot")
    suspend fun callGetTimeSlot(@Query("restaurant_id") restaurantId : String,
                        @Query("date") date : String) : Response<TimeSlotResponce>

    /**
     * Takes the same arguments and returns the same TimeSlotResponce type as callGetTimeSlot, but
     * it requests the booking-time-slot path.
     */
    @GET("alrovik/restaurants/booking-time-slot")
    suspend fun callGetBookingTimeSlot(@Query("restaurant_id") restaurantId : String,
                               @Query("date") date : String) : Response<TimeSlotResponce>

    //---------------Checkout----------------

    @GET("alrovik/checkout-list")
    suspend fun callGetCheckoutList(
        @Query("restaurant_id") restaurantId: String,
        @Query("order_type") orderType: String,
        @Query("status") status: String
    ) : Response<ArrayList<DefaultInstructions>>

    /**
     * url is inserted with encoded = true, so slashes stay as path separators and the value is
     * taken as already percent-encoded. For example, "alrovik/orders/42" yields a POST to that
     * relative path under the base URL. A value that starts with a slash resolves from the host
     * root instead. The business-id header is sent on every call.
     */
    @FormUrlEncoded
    @POST("{url}")
    suspend fun callCreateUpdateOrder(
        @Path("url", encoded = true) url : String,
        @FieldMap params: HashMap<String, String>,
        @Header("business-id") businessid : String
        ): Response<CreatedOrder>

    //---------------Menu----------------
    @GET("alrovik/categories/")
    suspend fun callRestaurantMenuDetails(@Query("prefilled") prefilled : String,
                                  @Query("restaurant_id") restaurantId : String,
                                  @Query("nopaginate") noPaginate : String) : Response<ArrayList<MenuItemNew>>

    /**
     * The id fills a single encoded path segment, and the reply is parsed as one Menu object.
     */
    @GET("alrovik/menu/{menuitemId}")
    suspend fun callGetMenuItemDetails(@Path("menuitemId") menuitemId : String) : Response<Menu>

    //---------------Orders----------------

    @FormUrlEncoded
    @POST("alrovik/orders/")
    suspend fun callPlaceOrder(@FieldMap params: HashMap<String, String>) : Response<PlaceOrderResponce>

    /**
     * This is one of four GET methods on alrovik/orders/ that differ only in their query keys.
     * This one is paged by per_page and page, and its reply is parsed as MiniOrderResponce.
     */
    @GET("alrovik/orders/")
    suspend fun callGetMiniOrders(@Query("customer_id") customerId : String,
                          @Query("per_page") perPage : String,
                          @Query("page") page : String) : Response<MiniOrderResponce>

    /**
     * Because nopaginate is sent, the reply here is parsed as a plain list of OrderHistory rather
     * than a paged wrapper.
     */
    @GET("alrovik/orders/")
    suspend fun callGetLastOrderDetail(@Query("nopaginate") noPaginate : String,
                               @Query("restaurant_id") restaurantId : String,
                               @Query("customer_id") customerId : String) : Response<ArrayList<OrderHistory>>

    /**
     * The parameter type is Map rather than HashMap, so any map implementation can be passed in.
     * Null keys and values are still rejected.
     */
    @FormUrlEncoded
    @POST("alrovik/orders/offer-check")
    suspend fun callOfferCheck(@FieldMap params: Map<String, String>) : Response<OfferCheckOrder>

    /**
     * The order id is encoded as a single path segment under alrovik/orders/.
     */
    @GET("alrovik/orders/{orderId}")
    suspend fun callFetchOrderDetails(@Path("orderId") orderId : String) : Response<OrderDetail>

    /**
     * Has the same route shape as callFetchOrderDetails. url lacks encoded = true, so a slash
     * inside it is sent as %2F rather than starting a new segment.
     */
    @GET("alrovik/orders/{url}")
    suspend fun callFetchOrders(@Path("url") url : String) : Response<OrderDetail>

    /**
     * completed has a Kotlin default of "1", so Kotlin callers that leave it out still send
     * completed=1 along with upcoming_status and the paging values.
     */
    @GET("alrovik/orders/")
    suspend fun callFetchUpcomingOrders(@Query("customer_id") customerId : String,
                                @Query("restaurant_id") restaurantId : String,
                                @Query("upcoming_status") upcomingStatus : String,
                                @Query("per_page") perPage : String,
                                @Query("page") pageNumber : String,
                                @Query("completed") completed : String = "1") : Response<OrderHistoryResponce>

    /**
     * Mirrors callFetchUpcomingOrders but sends previous_status in place of upcoming_status, with
     * the same completed=1 default.
     */
    @GET("alrovik/orders/")
    suspend fun callFetchPreviousOrders(@Query("customer_id") customerId : String,
                                @Query("restaurant_id") restaurantId : String,
                                @Query("previous_status") previousStatus : String,
                                @Query("per_page") perPage: String,
                                @Query("page") pageNumber : String,
                                @Query("completed") completed : String = "1") : Response<OrderHistoryResponce>

    /**
     * All twelve fields are non-null, so each one is sent on every call. An empty instruction, for
     * example, goes out as an empty value rather than being omitted.
     */
    @FormUrlEncoded
    @POST("alrovik/bookings")
    suspend fun callBookTable(@Field("customer_id") customerId : String,
                      @Field("restaurant_id") restaurantId : String,
                      @Field("booking_id") bookingId : String,
                      @Field("customer_name") customerName : String,
                      @Field("guest_count") guestCount : String,
                      @Field("booking_email") email : String,
                      @Field("booking_phone") booking_phone : String,
                      @Field("booking_instruction") bookingInstruction : String,
                      @Field("booking_date") bookingDate : String,
                      @Field("booking_time") bookingTime : String,
                      @Field("type") type : String,
                      @Field("status") status : String) : Response<Reservation>

    /**
     * The reservation id fills an encoded path segment under alrovik/bookings/.
     */
    @GET("alrovik/bookings/{reservationId}")
    suspend fun callFetchReservation(@Path("reservationId") reservationId : String) : Response<Reservation>

    /**
     * Resends the booking fields to bookings/{id} together with cancel_reason. Only cancel_reason
     * is nullable, and it is omitted from the form when it is null.
     */
    @FormUrlEncoded
    @POST("alrovik/bookings/{id}")
    suspend fun callCancelReservation(@Path("id") reservationId : String,
                                      @Field("customer_id") customerId : String,
                                      @Field("restaurant_id") restaurantId : String,
                                      @Field("booking_id") bookingId : String,
                                      @Field("customer_name") customerName : String,
                                      @Field("guest_count") guestCount : String,
                                      @Field("booking_email") email : String,
                                      @Field("booking_phone") booking_phone : String,
                                      @Field("booking_insturction") bookingInstruction : String,
                                      @Field("booking_date") bookingDate : String,
                                      @Field("booking_time") bookingTime : String,
                                      @Field("type") type : String,
                                      @Field("status") status : String,
                                      @Field("cancel_reason") cancelReason : String?) : Response<Reservation>

    /**
     * upcoming_status defaults to "1", so Kotlin callers only need to supply the customer, the
     * restaurant and the paging values.
     */
    @GET("alrovik/bookings")
    suspend fun callUpcomingReservation(@Query("customer_id") customerId : String,
                                        @Query("restaurant_id") restaurantId : String,
                                        @Query("per_page") perPage : String,
                                        @Query("page") page : String,
                                        @Query("upcoming_status") upcomingStatus : String = "1") : Response<ReservationHistoryResponce>

    /**
     * Unlike callUpcomingReservation, previous_status has no default and must be passed
     * explicitly.
     */
    @GET("alrovik/bookings")
    suspend fun callPreviousReservation(@Query("customer_id") customerId : String,
                                        @Query("restaurant_id") restaurantId : String,
                                        @Query("per_page") perPage : String,
                                        @Query("page") page : String,
                                        @Query("previous_status") previousStatus : String) : Response<ReservationHistoryResponce>

    //---------------Restaurants----------------

    @GET("alrovik/restaurants/{restaurantsId}")
    suspend fun callRestaurantDetails(@Path("restaurantsId") restaurantsId : String, @Query("postcode") postcode : String) : Response<BusinessRestaurant>

    /**
     * qr_code and customer_id are always sent. table_id is nullable and is left out of the query
     * string when it is null. The business-id header goes with the request.
     */
    @GET("alrovik/restaurants/fetch/")
    suspend fun fetchDineinRestaurantsDetails(@Query("customer_id") customerId : String, @Query("qr_code") qrCode : String, @Query("table_id") tableId : String?,
                                              @Header("business-id") businessid : String) : Response<BusinessRestaurant>

    /**
     * Uses the same path as callRestaurantDetails but sends no postcode query.
     */
    @GET("alrovik/restaurants/{restaurantsId}")
    suspend fun callRestaurantsDetails(@Path("restaurantsId") restaurantsId : String) : Response<BusinessRestaurant>

    /**
     * Like callSearchPostcode, this uses the api/ prefix, and its reply is parsed as
     * BusinessGallery rather than BusinessRestaurant.
     */
    @GET("api/restaurants/{restaurantsId}")
    suspend fun callGetGalleryVideo(@Path("restaurantsId") restaurantsId : String) : Response<BusinessGallery>

    //---------------Cards API ------------------//
    @GET("alrovik/cards/")
    suspend fun callGetCards(@Query("customer_id") customerId : String, @Query("nopaginate") noPaginate : String) : Response<ArrayList<SavedCard>>

    /**
     * This form-map variant returns a raw JSONObject. The overload of the same name that takes six
     * named fields parses PaymentIntentResponce from the same path.
     */
    @FormUrlEncoded
    @POST("alrovik/cards/payment-intent")
    suspend fun callCreatePaymentIntent(@FieldMap params: HashMap<String, String>) : Response<JSONObject>

    /**
     * Sends four required fields as a form, and the reply is parsed as PaymentIntentResponce.
     */
    @FormUrlEncoded
    @POST("alrovik/cards/apple-payment-intent/")
    suspend fun callGpayPaymentIntent(
        @Field("restaurant_id") restaurantId: String,
        @Field("customer_id") customerId: String,
        @Field("amount") amount: String,
        @Field("order_id") orderId: String
    ) : Response<PaymentIntentResponce>

    /**
     * The card id is sent as a single encoded path segment.
     */
    @DELETE("alrovik/cards/{cardId}")
    suspend fun callDeleteCards(@Path("cardId") cardId : String) : Response<JSONObject>

    /**
     * phone_verify is nullable and is dropped from the form when it is null. The other four
     * profile fields are always sent.
     */
    @FormUrlEncoded
    @POST("alrovik/users/{id}")
    suspend fun callUpdateProfile(@Path("id") id : String, @Field("first_name") firstName : String,
                          @Field("last_name") lastName : String, @Field("username") username : String,
                          @Field("phone_number") phoneNumber : String, @Field("phone_verify") phoneVerify : String?) : Response<UserDetails>

    /**
     * Overloads the form-based callUpdateProfile on the same path but sends a multipart body. The
     * MultipartBody.Part arguments carry their own part names, so the annotations name none. A null
     * image part is left out, so one image can be sent without the other.
     */
    @Multipart
    @POST("alrovik/users/{id}")
    suspend fun callUpdateProfile(@Path("id") id : String, @Part userImageFile : MultipartBody.Part?,
                          @Part coverImageFile : MultipartBody.Part?) : Response<UserDetails>

    /**
     * The POST has no form fields or parts, so Retrofit sends it with an empty body.
     */
    @POST("alrovik/users/{id}/remove-image")
    suspend fun callRemoveProfileImage(@Path("id") id : String) : Response<JSONObject>

    /**
     * Each of the seven notification flags is a non-null string, so every flag is sent on every
     * call, even if only one of them has changed.
     */
    @FormUrlEncoded
    @POST("alrovik/users/{id}")
    suspend fun callUpdateNotificationSetting(@Path("id") id : String, @Field("order_place") orderPlace : String,
                                      @Field("order_accept") orderAccept : String, @Field("order_reject") orderReject : String,
                                      @Field("order_delivered") orderDelivered : String,
                                      @Field("book_table") bookTable : String,
                                      @Field("book_status") bookStatus : String,
                                      @Field("important_update") importantUpdate : String) : Response<UserDetails>

    /**
     * Sends only device_id, the same field key that login and signup use.
     */
    @FormUrlEncoded
    @POST("alrovik/users/{id}")
    suspend fun callUpdateFCMToken(@Path("id") id : String, @Field("device_id") deviceId : String) : Response<UserDetails>

    //-------------Cart APIs’----------//
    @FormUrlEncoded
    @POST("alrovik/cart/cart-bulk")
    suspend fun callUpdateCartOnline(@Field("customer_id") customerId : String,
                             @Field("carts") carts : String) : Response<ArrayList<UploadCartItems>>

    /**
     * The reply is parsed as a plain list of FetchCartItems.
     */
    @GET("alrovik/cart/")
    suspend fun callGetCartItems(@Query("nopaginate") noPaginate : String) : Response<ArrayList<FetchCartItems>>

    /**
     * The static device-type header is added alongside any others. The voucher code sits in the
     * path as one encoded segment, while restaurant_id and order_type go in the form body.
     */
    @FormUrlEncoded
    @Headers("device-type:Android")
    @POST("alrovik/vouchers/find/{voucher_code}")
    suspend fun callApplyPromoCode(
        @Path("voucher_code") voucherCode : String,
        @Field("restaurant_id") restaurantId : String,
        @Field("order_type") orderType : String
    ) : Response<RestaurantVoucher>

    /**
     * Posts the same six fields as the String overload of callCreatePaymentIntent, plus order_id.
     */
    @FormUrlEncoded
    @POST("alrovik/cards/payment-intent")
    suspend fun callCartCreatePaymentIntent(
        @Field("restaurant_id") restaurantId : String,
        @Field("customer_id") customerId : String,
        @Field("stripe_token_id") stripeTokenId : String,
        @Field("stripe_customer_id") stripeCustomerId : String,
        @Field("service_type") serviceType : String,
        @Field("amount") amount : String,
        @Field("order_id") orderId : String,
    ) : Response<PaymentIntentResponce>

    /**
     * Kotlin picks between this overload and the field-map one by argument types: six Strings
     * select this one, and a HashMap selects the other.
     */
    @FormUrlEncoded
    @POST("alrovik/cards/payment-intent")
    suspend fun callCreatePaymentIntent(
        @Field("restaurant_id") restaurantId : String,
        @Field("customer_id") customerId : String,
        @Field("stripe_token_id") stripeTokenId : String,
        @Field("stripe_customer_id") stripeCustomerId : String,
        @Field("service_type") serviceType : String,
        @Field("amount") amount : String
        ) : Response<PaymentIntentResponce>

    /**
     * This GET under orders/re-order/ returns cart items, parsed into the same type that
     * callGetCartItems uses.
     */
    @GET("alrovik/orders/re-order/{id}")
    suspend fun callOnlineGetCartItems(@Path("id") orderId : String) : Response<ArrayList<FetchCartItems>>

    /**
     * Takes no arguments, so what it deletes rests on the request alone.
     */
    @DELETE("alrovik/cart/delete-all")
    suspend fun callDeleteCart() : Response<JSONObject>

    //---------------Reviews APIs’----------------//

    @GET("alrovik/reviews")
    suspend fun callGetReviews(@Query("restaurant_id") restaurantId: String,
                               @Query("nopaginate") noPaginate: String) : Response<ArrayList<Review>>

    /**
     * rating is an Int, and Retrofit converts it with toString, so 4 is sent as rating=4. All the
     * other fields are non-null strings.
     */
    @FormUrlEncoded
    @POST("alrovik/reviews/")
    suspend fun callSendRatings(@Field("order_id") orderId: String,
                        @Field("restaurant_id") restaurantId: String,
                        @Field("customer_id") customerId: String,
                        @Field("order_type") orderType: String,
                        @Field("rating") rating: Int,
                        @Field("message") message: String,
                        @Field("responce") responce: String) : Response<JSONObject>

    //-------------Chat API section start here--------------//

    @GET("alrovik/order-help/")
    suspend fun callGetAllMessages(@QueryMap params: HashMap<String, String>): Response<ArrayList<Message>>

    /**
     * Each map entry becomes a query parameter. A HashMap has no fixed order, so the order of
     * parameters in the URL can vary, and a null value is rejected.
     */
    @GET("alrovik/chat/")
    suspend fun callGetAllChat(@QueryMap params: HashMap<String, String>): Response<ArrayList<Message>>

    /**
     * Sends the two query values and parses the reply as ChatCountRespoce.
     */
    @GET("alrovik/chat/chat-all-count")
    suspend fun callGetAllChatCount(
        @Query("customer_id") customerId: String,
        @Query("resturant_id") resturant_id: String
    ): Response<ChatCountRespoce>

    /**
     * page fills a path segment under chat/, and id is sent as a form field.
     */
    @FormUrlEncoded
    @POST("alrovik/chat/{page}")
    suspend fun callGetGenralQuestion(@Path("page") page: String,
                                      @Field("id") id: String) : Response<ArrayList<ChatMainQuestion>>

    /**
     * Both values are sent as query parameters, and the reply is parsed as a list of
     * ChatMainQuestion.
     */
    @GET("alrovik/chat/chat-order-question/")
    suspend fun callGetOrderQuestionMessages(
        @Query("id") id: String,
        @Query("nopaginate") noPaginate: String
    ) : Response<ArrayList<ChatMainQuestion>>

    /**
     * A null message or file is left out of the request; is_attach tells the server whether there
     * is a file.
     */
    @Multipart
    @POST("alrovik/order-help/")
    suspend fun callSendMessage(@Part("customer_id") customerId: RequestBody,
                        @Part("order_id") orderId: RequestBody,
                        @Part("restaurant_id") restaurantId: RequestBody,
                        @Part("admin") admin: RequestBody,
                        @Part("message") message: RequestBody?,
                        @Part("is_attach") isAttach: RequestBody,
                        @Part("status") status: RequestBody,
                        @Part file: MultipartBody.Part?) : Response<Message>

    /**
     * Identifies the sender by user_id alone instead of the customer, order and restaurant ids. As
     * in callSendMessage, a null message or file is left out.
     */
    @Multipart
    @POST("alrovik/chat/")
    suspend fun callSendMessageToAlrovik(
        @Part("user_id") userId: RequestBody,
        @Part("admin") admin: RequestBody,
        @Part("message") message: RequestBody?,
        @Part("is_attach") isAttach: RequestBody,
        @Part("status") status: RequestBody,
        @Part file: MultipartBody.Part?
    ) : Response<Message>

    //-------------Chat API section end here--------------//

    //-------------Dinein APIs--------------//

    @GET("epos/categories")
    suspend fun callGetDineInCategory(@Query("prefilled") prefilled : String,
                              @Query("disabled") disabled : String,
                              @Query("nopaginate") noPaginate : String,
                              @Header("business-id") businessid : String) : Response<ArrayList<DineinCategories>>

    /**
     * category_id is nullable. When it is null, only disabled and nopaginate go in the query
     * string.
     */
    @GET("epos/products")
    suspend fun callGetDineInMenu(@Query("category_id") categoryId : String?,
                          @Query("disabled") disabled : String,
                          @Query("nopaginate") noPaginate : String,
                          @Header("business-id") businessid : String) : Response<ArrayList<DineInMenu>>

    /**
     * Fetches one product's ingredients by product_id with the same disabled and nopaginate pair
     * as the other epos reads.
     */
    @GET("epos/product-ingredients")
    suspend fun callGetDineInIngredients(@Query("product_id") productId : String,
                                 @Query("disabled") disabled : String,
                                 @Query("nopaginate") noPaginate : String,
                                 @Header("business-id") businessid : String) : Response<ArrayList<ProductIngredients>>

    /**
     * Mirrors callGetDineInIngredients, but the reply is parsed as ProductAddons.
     */
    @GET("epos/product-addons")
    suspend fun callGetDineInAddon(@Query("product_id") productId : String,
                           @Query("disabled") disabled : String,
                           @Query("nopaginate") noPaginate : String,
                           @Header("business-id") businessid : String) : Response<ArrayList<ProductAddons>>

    /**
     * Returns a list, unlike the single SiteSettings object from callGetSiteSettings.
     */
    @GET("epos/site-settings")
    suspend fun callGetDineinSiteSetting(@Query("nopaginate") noPaginate : String,@Header("business-id") businessid : String) : Response<ArrayList<DineinSiteSettings>>

    /**
     * The reply is parsed as a list of DineinPaymentMethods.
     */
    @GET("epos/payment-methods")
    suspend fun callGetDineinPaymentMethods(@Query("nopaginate") noPaginate : String,@Header("business-id") businessid : String) : Response<ArrayList<DineinPaymentMethods>>

    /**
     * The reply is parsed as a list of UsersList.
     */
    @GET("epos/users/mini")
    suspend fun callGetDineinUserMini(@Query("nopaginate") noPaginate : String,@Header("business-id") businessid : String) : Response<ArrayList<UsersList>>

    /**
     * Sends the same request as callGetDineInCreatedOrder: the same path, the same id and the same
     * header. Only the method name differs.
     */
    @GET("epos/orders/{id}")
    suspend fun callGetDineInOrderView(@Path("id") id : String,@Header("business-id") businessid : String) : Response<CreatedOrder>

    /**
     * Builds a request identical to callGetDineInOrderView.
     */
    @GET("epos/orders/{id}")
    suspend fun callGetDineInCreatedOrder(@Path("id") id : String,@Header("business-id") businessid : String) : Response<CreatedOrder>

    /**
     * Every epos call requires a business-id header, and this one adds only nopaginate.
     */
    @GET("epos/tables")
    suspend fun callGetDineinTable(@Query("nopaginate") noPaginate : String,@Header("business-id") businessid : String) : Response<ArrayList<Tables>>

    /**
     * The reply is parsed as a list of TablesStatuses.
     */
    @GET("epos/table-statuses")
    suspend fun callGetDineinTableStatus(@Query("nopaginate") noPaginate : String,@Header("business-id") businessid : String) : Response<ArrayList<TablesStatuses>>

    /**
     * Sends table_status_id as a string form field to epos/tables/{tableId}, along with
     * business-id.
     */
    @FormUrlEncoded
    @POST("epos/tables/{tableId}")
    suspend fun changeTableStatusForPayOrder(@Path("tableId") tableId: String,
                                 @Field("table_status_id") table_status_id: String,
                                 @Header("business-id") businessid : String) : Response<JSONObject>

    /**
     * Lives under alrovik/ but still sends business-id, unlike most alrovik/ calls.
     */
    @GET("alrovik/dinein-orders/order-history")
    suspend fun callGetDineInHistory(@Query("user_id") userId : String,
                                     @Query("customer_id") customerId : String,
                                     @Header("business-id") businessid : String
    ) : Response<DineInHistoryResponce>

    /**
     * fromDate and toDate are sent exactly as the caller formats them, with no date parsing here.
     */
    @GET("epos/vouchers/")
    suspend fun getDineInVoucherList(@Query("customer_id") customerId : String,
                              @Query("disabled") disabled : String,
                              @Query("order_type") orderType : String,
                              @Query("from_date") fromDate : String,
                              @Query("to_date") toDate : String,
                              @Header("business-id") businessid : String) : Response<DineinVoucherListResponce>

    /**
     * Unlike callApplyPromoCode, restaurant_id and order_type go in the query string, not the form
     * body.
     */
    @POST("epos/vouchers/find/{voucherCode}")
    suspend fun applyDineinPromoCode(
        @Path("voucherCode") promoCode: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("order_type") orderType: String,
        @Header("business-id") businessid : String
    ) : Response<RestaurantVoucher>

    /**
     * Every entry of params becomes a form field, so null values must be removed first. The
     * business-id header is sent as with the other epos calls.
     */
    @FormUrlEncoded
    @POST("epos/order-payments/")
    suspend fun callPayOrder(@FieldMap params: HashMap<String, String>,
                                 @Header("business-id") businessid : String) : Response<JSONObject>

}
