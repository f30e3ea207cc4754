/*
 * Wraps reservation and user-profile network calls into LiveData streams whose work runs on the IO
 * dispatcher. Each method first emits a loading Resource, then runs its API call through getResult
 * from BaseRepo and turns the returned status into a success or error Resource, logging the
 * message on error. The two reservation-history methods wrap every Resource in an Event, while the
 * others emit bare Resources. If anything in a try block throws, the stack trace is printed and
 * nothing more is emitted, so observers keep whatever they last received. The liveData builder
 * starts its block once the returned LiveData gets an active observer.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Reservation
import com.alrovik.data.model.ReservationHistoryResponce
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.Event
import com.alrovik.utils.toNonNullString
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers

/**
 * The same apiHelper goes to BaseRepo, which supplies getResult, and is also kept here for the
 * direct API calls inside each builder.
 */
class ReservationRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Restaurant id and date are forwarded as plain strings with no parsing or checking, so their
     * format is whatever the API expects.
     */
    fun callGetBookingTimeSlot(
        restaurantId: String,
        date: String
    ): LiveData<Resource<TimeSlotResponce>> = liveData(Dispatchers.IO) {
        try {
            // Emitted before the request so observers can show progress; data is null here, so
            // observers must not read it while loading.
            emit(Resource.loading(data = null))
            // getResult runs the suspend API call and returns a Resource whose status, data,
            // message and code drive the branches below.
            val responce = getResult { apiHelper.callGetBookingTimeSlots(restaurantId, date) }
            // LOADING is re-emitted as is, SUCCESS passes the body through, and the else branch
            // handles every other status as an error.
            when (responce.status) {
                Status.LOADING -> emit(Resource.loading(data = null))
                Status.SUCCESS -> emit(Resource.success(data = responce.data))
                else -> {
                    // Logged under a tag equal to the method name, so failures can be filtered per
                    // call in logcat.
                    Log.e(
                        "callGetBookingTimeSlot",
                        "callGetBookingTimeSlot " + responce.message.toNonNullString()
                    )
                    // The error Resource still carries responce.data and the code, so an observer
                    // can read a partial body or an HTTP-style code alongside the message.
                    emit(
                        Resource.error(
                            data = responce.data,
                            message = responce.message.toNonNullString(),
                            code = responce.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Only the stack trace is printed and no error Resource is emitted, so an observer
            // that last saw loading stays in that state.
            e.printStackTrace()
        }
    }

    /**
     * Takes no arguments; the API call alone decides which profile comes back.
     */
    fun getUserProfile(): LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(data = null))
            // Apart from the API call, the steps and branches match callGetBookingTimeSlot,
            // including the else branch that reports any status other than LOADING and SUCCESS as
            // an error.
            val responce = getResult { apiHelper.callGetUserProfile() }
            when (responce.status) {
                Status.LOADING -> emit(Resource.loading(data = null))
                Status.SUCCESS -> emit(Resource.success(data = responce.data))
                else -> {
                    Log.e(
                        "getUserProfile",
                        "getUserProfile " + responce.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            data = responce.data,
                            message = responce.message.toNonNullString(),
                            code = responce.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the edited profile fields and returns the updated UserDetails; phone_verify may be
     * null and is passed on unchanged.
     */
    fun callUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ): LiveData<Resource<UserDetails>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(data = null))
            val responce = getResult {
                // The arguments are positional and all strings, so their order must match
                // apiHelper.callUpdateProfile exactly, or values land in the wrong fields without
                // any compile error.
                apiHelper.callUpdateProfile(
                    id,
                    first_name,
                    last_name,
                    username,
                    phone_number,
                    phone_verify
                )
            }
            when (responce.status) {
                Status.LOADING -> emit(Resource.loading(data = null))
                Status.SUCCESS -> emit(Resource.success(data = responce.data))
                else -> {
                    Log.e(
                        "callUpdateProfile",
                        "callUpdateProfile " + responce.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            data = responce.data,
                            message = responce.message.toNonNullString(),
                            code = responce.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a booking from twelve string fields, including guest_count, date and time, and
     * returns the Reservation the API sends back.
     */
    fun callBookTable(
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_instruction: String,
        booking_date: String,
        booking_time: String,
        type: String,
        status: String
    ): LiveData<Resource<Reservation>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(data = null))
            val responce = getResult {
                // The order of these twelve positional strings must match apiHelper.callBookTable;
                // swapping two, for example booking_date and booking_time, still compiles.
                apiHelper.callBookTable(
                    customer_id,
                    restaurant_id,
                    booking_id,
                    customer_name,
                    guest_count,
                    booking_email,
                    booking_phone,
                    booking_instruction,
                    booking_date,
                    booking_time,
                    type,
                    status
                )
            }
            when (responce.status) {
                Status.LOADING -> emit(Resource.loading(data = null))
                Status.SUCCESS -> emit(Resource.success(data = responce.data))
                else -> {
                    Log.e(
                        "callBookTable",
                        "callBookTable " + responce.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            data = responce.data,
                            message = responce.message.toNonNullString(),
                            code = responce.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fetches one page of upcoming reservations; per_page and page are strings passed straight
     * through, so paging is computed by the caller.
     */
    fun callGetUpcomingReservation(
        customer_name: String,
        restaurantId: String,
        per_page: String,
        page: String,
        status: String
    ): LiveData<Event<Resource<ReservationHistoryResponce>>> = liveData(Dispatchers.IO) {
        try {
            // Unlike the single-record methods, every emission here, loading included, is wrapped
            // in an Event, so observers unwrap the Event before reading the Resource.
            emit(Event(Resource.loading(data = null)))
            val responce = getResult {
                apiHelper.callFetchUpcmoingReservation(
                    customer_name,
                    restaurantId,
                    per_page,
                    page,
                    status
                )
            }
            when (responce.status) {
                Status.LOADING -> emit(Event(Resource.loading(data = null)))
                Status.SUCCESS -> emit(Event(Resource.success(data = responce.data)))
                else -> {
                    // The log tag here is callUpcomingReservation, not the method name, so logcat
                    // filters must use this tag.
                    Log.e(
                        "callUpcomingReservation",
                        "callGetUpcomingReservation " + responce.message.toNonNullString()
                    )
                    emit(
                        Event(
                            Resource.error(
                                data = responce.data,
                                message = responce.message.toNonNullString(),
                                code = responce.code
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as callGetUpcomingReservation, but the filter value is previous_status and the
     * call goes to the previous-reservation endpoint.
     */
    fun callGetPreviousReservation(
        customer_name: String,
        restaurantId: String,
        per_page: String,
        page: String,
        previous_status: String
    ): LiveData<Event<Resource<ReservationHistoryResponce>>> = liveData(Dispatchers.IO) {
        try {
            emit(Event(Resource.loading(data = null)))
            val responce = getResult {
                apiHelper.callFetchPreviousReservation(
                    customer_name,
                    restaurantId,
                    per_page,
                    page,
                    previous_status
                )
            }
            when (responce.status) {
                Status.LOADING -> emit(Event(Resource.loading(data = null)))
                Status.SUCCESS -> emit(Event(Resource.success(data = responce.data)))
                else -> {
                    // As with the upcoming list, the log tag differs from the method name.
                    Log.e(
                        "callPreviousReservation",
                        "callGetPreviousReservation " + responce.message.toNonNullString()
                    )
                    emit(
                        Event(
                            Resource.error(
                                data = responce.data,
                                message = responce.message.toNonNullString(),
                                code = responce.code
                            )
                        )
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the full reservation record plus its id and an optional cancel_reason; the status
     * argument carries whatever value the caller chooses for the cancelled booking.
     */
    fun callCancelReservation(
        id: String,
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_insturction: String,
        booking_date: String,
        booking_time: String,
        type: String,
        status: String,
        cancel_reason: String?
    ): LiveData<Resource<Reservation>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(data = null))
            val responce = getResult {
                // Fourteen positional arguments, all strings except the nullable cancel_reason,
                // must keep the order of apiHelper.callCancelReservation, because a swapped pair
                // of strings still compiles.
                apiHelper.callCancelReservation(
                    id,
                    customer_id,
                    restaurant_id,
                    booking_id,
                    customer_name,
                    guest_count,
                    booking_email,
                    booking_phone,
                    booking_insturction,
                    booking_date,
                    booking_time,
                    type,
                    status,
                    cancel_reason
                )
            }
            // The result maps to the same three outcomes as the other calls, with the returned
            // Reservation on success.
            when (responce.status) {
                Status.LOADING -> emit(Resource.loading(data = null))
                Status.SUCCESS -> emit(Resource.success(data = responce.data))
                else -> {
                    Log.e(
                        "callCancelReservation",
                        "callCancelReservation " + responce.message.toNonNullString()
                    )
                    emit(
                        Resource.error(
                            data = responce.data,
                            message = responce.message.toNonNullString(),
                            code = responce.code
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // As in every method here, a thrown exception ends the stream with no error emitted,
            // so a cancel screen that last saw loading gets no further result.
            e.printStackTrace()
        }
    }
}
