package com.alrovik.ui.order_history_tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.FetchCartItems
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import org.json.JSONObject
import javax.inject.Inject

/**
 * The order history's calls: a page of previous orders, the items of an order to re-order and a
 * review of an order. Each call starts when its execute method has run and its LiveData is observed.
 */
@HiltViewModel
class OrderHistoryTabsViewModel @Inject constructor(private val orderHistoryRepo: OrderHistoryRepo) :
    BaseViewModel<OrderHistoryNavigator>() {

    private val _previousOrders = MutableLiveData<List<String>>()
    private val _cartOrderId = MutableLiveData<String>()
    private val _ratingArgs = MutableLiveData<List<String>>()
    private val _rating = MutableLiveData<Int>()

    fun executeGetPreviousOrders(customerId: String, restaurantId: String, previousStatus: String, perPage: String, page: String) {
        _previousOrders.value = listOf(customerId, restaurantId, previousStatus, perPage, page)
    }

    val lvGetPreviousOrders: LiveData<Event<Resource<OrderHistoryResponce?>>> = _previousOrders.switchMap {
        orderHistoryRepo.callFetchPreviousOrders(it[0], it[1], it[2], it[3], it[4])
    }

    fun executeGetCartItems(orderId: String) {
        _cartOrderId.value = orderId
    }

    /** Each result is handled once, so observers set up again do not fill the cart again. */
    val lvGetCartItems: LiveData<Event<Resource<ArrayList<FetchCartItems>?>>> =
        _cartOrderId.switchMap { orderHistoryRepo.getReOrderCartItems(it).map { Event(it) } }

    /** The rating is stored before the other inputs, which trigger the call and read it at once. */
    fun executeSendRatings(
        orderId: String, restaurantId: String, customerId: String, orderType: String, rating: Int,
        message: String, responce: String
    ) {
        _rating.value = rating
        _ratingArgs.value = listOf(orderId, restaurantId, customerId, orderType, message, responce)
    }

    val lvSendRatings: LiveData<Event<Resource<JSONObject?>>> = _ratingArgs.switchMap { a ->
        orderHistoryRepo.callSendRatings(a[0], a[1], a[2], a[3], _rating.value!!, a[4], a[5])
    }
}
