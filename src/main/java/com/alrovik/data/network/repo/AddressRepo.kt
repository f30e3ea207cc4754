/*
 * Exposes address operations (list, postcode search, save, update and delete) as LiveData streams
 * whose network calls run on the IO dispatcher. Each method emits a loading Resource first, then
 * calls its ApiHelper endpoint through getResult and turns the returned status into a loading,
 * success or error Resource. Error results are logged and passed on with their message, any data
 * and the code. Any exception thrown inside a block is printed and nothing more is emitted, so
 * observers are left with the last loading value. The methods share no state apart from the
 * injected apiHelper.
 */
package com.alrovik.data.network.repo

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.ApiHelper
import com.alrovik.utils.toNonNullString
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import javax.inject.Inject

/**
 * The same ApiHelper instance is kept in this class's field and also passed to BaseRepo's
 * constructor.
 */
class AddressRepo @Inject constructor(private val apiHelper: ApiHelper) : BaseRepo(apiHelper) {

    /**
     * Each call builds a new LiveData, and the liveData block starts only when that LiveData gets
     * an active observer, so the request is sent on observation rather than on this call. The
     * three strings go to the endpoint unchanged.
     */
    fun callAddressList(
        customerId: String,
        restaurantId: String,
        status: String
    ): LiveData<Resource<ArrayList<Address>>> =
        liveData(Dispatchers.IO) {
            try {
                // Loading is emitted before the request so observers can show progress while
                // getResult suspends.
                emit(Resource.loading(null))
                val response =
                    getResult {
                        apiHelper.callGetAddressList(
                            customerId,
                            restaurantId,
                            status
                        )
                    }
                when (response.status) {
                    // A LOADING status from getResult is passed on as another loading value and is
                    // not treated as an error.
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }

                    else -> {
                        // toNonNullString is used on the message so that both the log line and the
                        // error Resource get a value when the response message is null.
                        Log.e("callAddressList", "callAddressList ${response.message.toNonNullString()}")
                        // The error Resource keeps response.data and response.code, so observers
                        // can still read any body or status code that came back with the failure.
                        emit(
                            Resource.error(
                                message = response.message.toNonNullString(),
                                data = response.data,
                                code = response.code
                            )
                        )
                    }
                }
            } catch (exception: Exception) {
                // The exception is only printed. No error Resource is emitted, so observers see
                // only the earlier loading value and must not wait for a final state.
                exception.printStackTrace()
            }
        }

    /**
     * Follows the same steps as callAddressList but returns a single Postcode for the given
     * postcode string.
     */
    fun callSearchPostcode(postcode: String): LiveData<Resource<Postcode>> =
        liveData(Dispatchers.IO) {
            try {
                emit(Resource.loading(null))
                val response =
                    getResult {
                        apiHelper.callSearchPostcode(postcode = postcode)
                    }
                when (response.status) {
                    Status.LOADING -> emit(Resource.loading(null))
                    Status.SUCCESS -> {
                        emit(Resource.success(response.data))
                    }

                    else -> {
                        Log.e("callSearchPostcode", "callSearchPostcode ${response.message.toNonNullString()}")
                        emit(
                            Resource.error(
                                message = response.message.toNonNullString(),
                                data = response.data,
                                code = response.code
                            )
                        )
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

    /**
     * The map is sent as the request params without any check here, so empty values or missing
     * keys reach the endpoint as they are.
     */
    fun callSaveAddress(
        value: HashMap<String, String>
    ): LiveData<Resource<Address>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response =
                getResult {
                    apiHelper.callSaveAddress(
                        params = value
                    )
                }
            when (response.status) {
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }

                else -> {
                    Log.e("callSaveAddress", "callSaveAddress ${response.message.toNonNullString()}")
                    emit(
                        Resource.error(
                            message = response.message.toNonNullString(),
                            data = response.data,
                            code = response.code
                        )
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * addressId selects the address to change, and value carries the fields to send, in the same
     * form as for callSaveAddress.
     */
    fun callUpdateAddress(
        addressId: String,
        value: HashMap<String, String>
    ): LiveData<Resource<Address>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response =
                getResult {
                    apiHelper.callUpdateAddress(
                        addressId = addressId,
                        params = value
                    )
                }
            when (response.status) {
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> {
                    emit(Resource.success(response.data))
                }

                else -> {
                    Log.e("callUpdateAddress", "callUpdateAddress ${response.message.toNonNullString()}")
                    emit(
                        Resource.error(
                            message = response.message.toNonNullString(),
                            data = response.data,
                            code = response.code
                        )
                    )
                }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * On success the data is a raw JSONObject rather than a model, so callers read the body
     * themselves.
     */
    fun callDeleteAddress(
        id: String,
    ): LiveData<Resource<JSONObject>> = liveData(Dispatchers.IO) {
        try {
            emit(Resource.loading(null))
            val response = getResult { apiHelper.callDeleteAddress(id) }
            when (response.status) {
                Status.LOADING -> emit(Resource.loading(null))
                Status.SUCCESS -> emit(Resource.success(response.data))
                else -> {
                    Log.e("callDeleteAddress", "callDeleteAddress ${response.message.toNonNullString()}")
                    emit(
                        Resource.error(
                            message = response.message.toNonNullString(),
                            data = response.data,
                            code = response.code
                        )
                    )
                }
            }
        } catch (exception: Exception) {
            // As in the other methods, a thrown exception ends the stream after the loading value.
            exception.printStackTrace()
        }
    }
}
