/*
 * The four query values are packed into one list, so a single assignment triggers the switchMap.
 * The list is read back by index, so the order customerId, orderType, date, businessId must match
 * in both places.
 */
package com.alrovik.ui.voucher

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.DineinVoucherListResponce
import com.alrovik.data.network.repo.CartRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class VoucherViewModel @Inject constructor(private val cartRepo: CartRepo) : BaseViewModel<VoucherNavigator>() {

    private val _params = MutableLiveData<List<String>>()

    fun executeGetVouchers(customerId: String, orderType: String, date: String, businessId: String) {
        _params.value = listOf(customerId, orderType, date, businessId)
    }

    val lvGetVouchers: LiveData<Event<Resource<DineinVoucherListResponce>>> = _params.switchMap {
        cartRepo.callGetVouchers(it[0], it[1], it[2], it[3])
    }
}
