/*
 * Each request is a MutableLiveData of its arguments switchMapped to a repository call; execute
 * methods use setValue, so they must be called on the main thread, and the request starts at once
 * while its result is observed.
 */
package com.alrovik.ui.credit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.alrovik.data.network.repo.CreditRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The balance, history and saved cards are shown again whenever they are delivered; the payment
 * intent and add-fund results are Events, so a screen coming back does not pay twice.
 */
@HiltViewModel
class CreditViewModel @Inject constructor(private val creditRepo: CreditRepo) :
    BaseViewModel<CreditNavigator>() {

    private val _tagGetUser = MutableLiveData<Boolean>()
    val lvGetUser = _tagGetUser.switchMap { creditRepo.getUserProfile() }

    fun executeGetUser() {
        // Each set, even of the same true, makes switchMap request the profile again.
        _tagGetUser.value = true
    }

    private val _restaurantId = MutableLiveData<String>()
    private val _historyCustomerId = MutableLiveData<String>()
    /**
     * The restaurant id is read from its own LiveData when the customer id changes, so
     * executeGetWalletHistory sets it first; the other order would hit !! on the first call or
     * reuse the previous restaurant.
     */
    val lvWalletHistory = _historyCustomerId.switchMap { creditRepo.getWalletHistory(it, _restaurantId.value!!, "1") }

    fun executeGetWalletHistory(customerId: String, restaurantId: String) {
        _restaurantId.value = restaurantId
        _historyCustomerId.value = customerId
    }

    private val _cardsCustomerId = MutableLiveData<String>()
    val lvGetCards = _cardsCustomerId.switchMap { creditRepo.getCards(it, "1") }

    fun executeGetCards(customerId: String) {
        _cardsCustomerId.value = customerId
    }

    private val _intentParams = MutableLiveData<Array<String>>()
    val lvCreatePaymentIntent = _intentParams.switchMap { p ->
        creditRepo.callCreatePaymentIntent(p[0], p[1], p[2], p[3], p[4], p[5]).map { Event(it) }
    }

    fun executeCreatePaymentIntent(
        restaurant_id: String, customer_id: String, stripe_token_id: String,
        stripe_customer_id: String, service_type: String, amount: String
    ) {
        // Index order must match callCreatePaymentIntent: restaurant, customer, token, stripe
        // customer, service type, amount.
        _intentParams.value = arrayOf(restaurant_id, customer_id, stripe_token_id, stripe_customer_id, service_type, amount)
    }

    private val _fundParams = MutableLiveData<Array<String>>()
    val lvAddFund = _fundParams.switchMap { p ->
        creditRepo.callAddFund(p[0], p[1], p[2], p[3], p[4], p[5]).map { Event(it) }
    }

    fun executeAddFund(
        customer_id: String, restaurant_id: String, purpose: String,
        transation_type: String, transation_detail: String, amount: String
    ) {
        // This array starts with the customer, unlike the payment-intent array; the indices follow
        // callAddFund's order.
        _fundParams.value = arrayOf(customer_id, restaurant_id, purpose, transation_type, transation_detail, amount)
    }
}
