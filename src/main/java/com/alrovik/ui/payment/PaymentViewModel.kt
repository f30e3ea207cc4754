/*
 * Runs the payment screen's server calls through LiveData triggers. Each request has a Boolean
 * trigger, some parameter holders and a public LiveData that is built with switchMap over the
 * trigger. An execute method stores its arguments in the holders and then sets the trigger. The
 * switchMap lambda reads the holders back and asks PaymentRepo for a new LiveData, which the
 * screen observes. The repo call only runs while the public LiveData has an active observer, and
 * the holders must be filled before the trigger fires, because most call methods read them with
 * !!.
 */
package com.alrovik.ui.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.PlaceOrderResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.network.repo.PaymentRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PaymentViewModel @Inject constructor(private val paymentRepo: PaymentRepo) :
    BaseViewModel<PaymentNavigator>() {

    private val _tagGetUser = MutableLiveData<Boolean>()
    /**
     * Every value set on the trigger, even a repeated true, makes switchMap drop the previous repo
     * LiveData and call the repo again.
     */
    val lvGetUserDetails = _tagGetUser.switchMap {
        callGetUserProfile()
    }

    fun executeGetUser() {
        _tagGetUser.value = true
    }

    private fun callGetUserProfile(): LiveData<Event<Resource<UserDetails>>> {
        return paymentRepo.getUserProfile()
    }

    private val _tagGetCards = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()
    val lvGetCards = _tagGetCards.switchMap {
        callGetCards()
    }

    /**
     * The holders are set with setValue before the trigger, so this must be called on the main
     * thread, and callGetCards then sees both values.
     */
    fun executeGetCards(customerId: String, nopaginate: String) {
        _customerId.value = customerId
        _nopaginate.value = nopaginate
        _tagGetCards.value = true
    }

    /**
     * Returns null when either holder is still empty; switchMap then has no new source, and
     * lvGetCards emits nothing for that trigger.
     */
    private fun callGetCards(): LiveData<Event<Resource<ArrayList<SavedCard>>>>? {
        _customerId.value?.let { customerId ->
            _nopaginate.value?.let { nopaginate ->
                return paymentRepo.getCards(customerId, nopaginate)
            }
        }

        return null
    }

    private val _tagPlaceOrder = MutableLiveData<Boolean>()
    private val _params = MutableLiveData<HashMap<String, String>>()
    val lvPlaceOrder = _tagPlaceOrder.switchMap {
        callOfferCheck()
    }

    fun executePlaceOrder(gernrateParams: HashMap<String, String>) {
        // Both values are posted, with _params posted first, so on the main thread it is applied
        // before the trigger reaches callOfferCheck, which reads it with !!.
        _params.postValue(gernrateParams)
        _tagPlaceOrder.postValue(true)
    }

    private fun callOfferCheck(): LiveData<Event<Resource<PlaceOrderResponce>>> {
        // Throws NullPointerException if the trigger fires before any params were set.
        return paymentRepo.callPlaceOrder(_params.value!!)
    }

    private val _tagCreateIntent = MutableLiveData<Boolean>()
    private val _restaurant_id = MutableLiveData<String>()
    private val _customer_id = MutableLiveData<String>()
    private val _stripe_token_id = MutableLiveData<String>()
    private val _stripe_customer_id = MutableLiveData<String>()
    private val _service_type = MutableLiveData<String>()
    private val _amount = MutableLiveData<String>()
    private val _orderId = MutableLiveData<String>()
    val lvCreatePaymentIntent = _tagCreateIntent.switchMap {
        callCreatePaymentIntent()
    }

    fun executeCreatePaymentIntent(
        restaurant_id: String,
        customer_id: String,
        stripe_token_id: String,
        stripe_customer_id: String,
        service_type: String,
        amount: String,
        orderId: String
    ) {
        _restaurant_id.value = restaurant_id
        _customer_id.value = customer_id
        _stripe_token_id.value = stripe_token_id
        _stripe_customer_id.value = stripe_customer_id
        _service_type.value = service_type
        _amount.value = amount
        _orderId.value = orderId
        // The seven holders are set at once, but the trigger is posted, so the repo call runs on a
        // later main-thread pass with all values in place.
        _tagCreateIntent.postValue(true)
    }

    private fun callCreatePaymentIntent(): LiveData<Event<Resource<PaymentIntentResponce>>> {
        return paymentRepo.callCreatePaymentIntent(
            _restaurant_id.value!!,
            _customer_id.value!!,
            _stripe_token_id.value!!,
            _stripe_customer_id.value!!,
            _service_type.value!!,
            _amount.value!!,
            _orderId.value!!
        )
    }

    private val _tagUpdateProfile = MutableLiveData<Boolean>()
    private val _id = MutableLiveData<String>()
    private val _first_name = MutableLiveData<String>()
    private val _last_name = MutableLiveData<String>()
    private val _username = MutableLiveData<String>()
    private val _phone_number = MutableLiveData<String>()
    /**
     * This is the only holder that may stay null; callUpdateProfile passes it on without !!.
     */
    private val _phone_verify = MutableLiveData<String>()
    val lvUpdateProfile = _tagUpdateProfile.switchMap {
        callUpdateProfile()
    }

    fun executeUpdateProfile(
        id: String,
        first_name: String,
        last_name: String,
        username: String,
        phone_number: String,
        phone_verify: String?
    ) {
        _id.value = id
        _first_name.value = first_name
        _last_name.value = last_name
        _username.value = username
        _phone_number.value = phone_number
        _phone_verify.value = phone_verify
        _tagUpdateProfile.postValue(true)
    }

    private fun callUpdateProfile(): LiveData<Event<Resource<UserDetails>>> {
        return paymentRepo.callUpdateProfile(
            _id.value!!,
            _first_name.value!!,
            _last_name.value!!,
            _username.value!!,
            _phone_number.value!!,
            _phone_verify.value
        )
    }
}
