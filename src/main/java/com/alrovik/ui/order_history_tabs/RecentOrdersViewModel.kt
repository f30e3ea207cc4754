/*
 * Runs the upcoming-orders and dine-in history calls. Each execute method posts its arguments as a
 * list of strings, and the matching switchMap unpacks them by index into the repository call, so
 * list order and index use must agree. A call starts only while its LiveData is observed.
 */
package com.alrovik.ui.order_history_tabs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.DineInHistoryResponce
import com.alrovik.data.model.OrderHistoryResponce
import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The upcoming orders and the dine-in history; each call starts when its execute method has run. */
@HiltViewModel
class RecentOrdersViewModel @Inject constructor(private val orderHistoryRepo: OrderHistoryRepo) :
    BaseViewModel<OrderHistoryNavigator>() {

    private val _upcomingOrders = MutableLiveData<List<String>>()
    private val _dineInHistory = MutableLiveData<List<String>>()

    fun executeGetUpcomingOrders(customerId: String, restaurantId: String, upcomingStatus: String, perPage: String, page: String) {
        _upcomingOrders.value = listOf(customerId, restaurantId, upcomingStatus, perPage, page)
    }

    /**
     * Every execute, even with the same arguments, runs the call again, which swipe-to-refresh
     * relies on.
     */
    val lvGetUpcomingOrders: LiveData<Event<Resource<OrderHistoryResponce?>>> = _upcomingOrders.switchMap {
        orderHistoryRepo.callFetchUpComingOrders(it[0], it[1], it[2], it[3], it[4])
    }

    fun executeGetDineInHistory(userId: String, customerId: String, businessId: String) {
        _dineInHistory.value = listOf(userId, customerId, businessId)
    }

    /**
     * Indexes 0 to 2 are the user, customer and business id, in the order executeGetDineInHistory
     * builds them.
     */
    val lvGetDineInHistory: LiveData<Event<Resource<DineInHistoryResponce?>>> = _dineInHistory.switchMap {
        orderHistoryRepo.callFetchDineInHistory(it[0], it[1], it[2])
    }
}
