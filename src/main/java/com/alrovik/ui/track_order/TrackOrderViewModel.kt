/*
 * Keeps the order id in a MutableLiveData. Each executeOrderDetails call sets it again, even with
 * the same id, and switchMap then replaces the previous request with a new callFetchOrderDetails.
 * TrackOrder's push refresh relies on this to reload the same order.
 */
package com.alrovik.ui.track_order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.OrderDetail
import com.alrovik.data.network.repo.OrderHistoryRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.ui.order_history_tabs.OrderHistoryNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The tracked order; every executeOrderDetails fetches it again. */
@HiltViewModel
class TrackOrderViewModel @Inject constructor(private val orderHistoryRepo: OrderHistoryRepo) :
    BaseViewModel<OrderHistoryNavigator>() {

    private val _orderId = MutableLiveData<String>()

    fun executeOrderDetails(orderId: String) {
        _orderId.value = orderId
    }

    val lvOrderDetails: LiveData<Resource<OrderDetail?>> = _orderId.switchMap { orderHistoryRepo.callFetchOrderDetails(it) }
}
