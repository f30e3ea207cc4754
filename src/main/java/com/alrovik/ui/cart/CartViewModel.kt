/*
 * Each request has a Boolean trigger and separate LiveData for its arguments; execute posts the
 * arguments and the trigger, and the switchMap on the trigger reads the arguments' current values
 * when it runs. Results come back as Event-wrapped resources, the delete result wrapped here. Two
 * calls of one execute before the main thread runs merge into one request with the later
 * arguments, since postValue keeps only the last pending value.
 */
package com.alrovik.ui.cart

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.Rewards
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.network.repo.CartRepo
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The cart screen's requests. The screen starts some of them from worker threads, so every execute
 * posts its arguments and then its trigger (applied on the main thread in that order).
 */
@HiltViewModel
class CartViewModel @Inject constructor(private val cartRepo: CartRepo, private val homeRepo: HomeRepo) :
    BaseViewModel<CartNavigator>() {

    /**
     * Its value is always true and only signals; the request data lives in the fields below.
     */
    private val _tagRestaurantDetail = MutableLiveData<Boolean>()
    private val _restaurantId = MutableLiveData<String>()
    private val _postcode = MutableLiveData<String>()

    fun executeRestaurantDetail(restaurantId: String, postcode: String) {
        _restaurantId.postValue(restaurantId)
        _postcode.postValue(postcode)
        // Posted last, so the posted arguments are already set when the switchMap reads them;
        // posted first, the read would find nothing on the first call and throw at !!, or take the
        // previous call's values later.
        _tagRestaurantDetail.postValue(true)
    }

    val lvGetRestaurantDetail: LiveData<Event<Resource<BusinessRestaurant>>> = _tagRestaurantDetail.switchMap {
        // The !! relies on executeRestaurantDetail, the only writer of these two values, having
        // posted both before the trigger.
        cartRepo.callRestaurantDetails(_restaurantId.value!!, _postcode.value!!)
    }

    private val _tagRestaurantMenu = MutableLiveData<Boolean>()
    private val _prefilled = MutableLiveData<String>()
    private val _menuRestaurantId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()

    fun executeRestaurantMenu(prefilled: String, restaurantId: String, nopaginate: String) {
        _prefilled.postValue(prefilled)
        _menuRestaurantId.postValue(restaurantId)
        _nopaginate.postValue(nopaginate)
        _tagRestaurantMenu.postValue(true)
    }

    val lvGetRestaurantMenu: LiveData<Event<Resource<ArrayList<MenuItemNew>>>> = _tagRestaurantMenu.switchMap {
        // Arguments go in the order prefilled, restaurant id, nopaginate, as executeRestaurantMenu
        // receives them.
        cartRepo.callRestaurantMenuDetails(_prefilled.value!!, _menuRestaurantId.value!!, _nopaginate.value!!)
    }

    private val _tagTimeSlots = MutableLiveData<Boolean>()
    private val _slotRestaurantId = MutableLiveData<String>()
    private val _date = MutableLiveData<String>()

    fun executeTimeSlots(restaurantId: String, date: String) {
        _slotRestaurantId.postValue(restaurantId)
        _date.postValue(date)
        _tagTimeSlots.postValue(true)
    }

    val lvGetTimeSlots: LiveData<Event<Resource<TimeSlotResponce>>> = _tagTimeSlots.switchMap {
        // Slots are asked for one restaurant and one date per call.
        cartRepo.callGetTimeSlot(_slotRestaurantId.value!!, _date.value!!)
    }

    private val _tagCheckoutList = MutableLiveData<Boolean>()
    private val _listRestaurantId = MutableLiveData<String>()
    private val _orderType = MutableLiveData<String>()
    private val _status = MutableLiveData<String>()

    fun executeGetCheckoutList(restaurantId: String, orderType: String, status: String) {
        _listRestaurantId.postValue(restaurantId)
        _orderType.postValue(orderType)
        _status.postValue(status)
        _tagCheckoutList.postValue(true)
    }

    val lvGetCheckoutList: LiveData<Event<Resource<ArrayList<DefaultInstructions>>>> = _tagCheckoutList.switchMap {
        cartRepo.callGetCheckoutList(_listRestaurantId.value!!, _orderType.value!!, _status.value!!)
    }

    private val _tagUpdateCart = MutableLiveData<Boolean>()
    private val _customerId = MutableLiveData<String>()
    private val _carts = MutableLiveData<String>()

    fun executeUpdateCartOnline(customerId: String, carts: String) {
        _customerId.postValue(customerId)
        _carts.postValue(carts)
        _tagUpdateCart.postValue(true)
    }

    val lvGetUpdateCartOnline: LiveData<Event<Resource<ArrayList<UploadCartItems>>>> = _tagUpdateCart.switchMap {
        cartRepo.callUpdateCartOnline(_customerId.value!!, _carts.value!!)
    }

    private val _tagOfferCheck = MutableLiveData<Boolean>()
    /**
     * Unlike the other arguments, this one may hold null.
     */
    private val _params = MutableLiveData<HashMap<String, String>?>()

    /** The screen passes null when it could not build the form (e.g. no user yet); nothing is sent then. */
    fun executeOfferCheck(params: HashMap<String, String>?) {
        _params.postValue(params)
        _tagOfferCheck.postValue(true)
    }

    val lvOfferCheck: LiveData<Event<Resource<OfferCheckOrder>>> = _tagOfferCheck.switchMap {
        // With null params no request is made; switchMap then drops any previous source and
        // lvOfferCheck emits nothing new.
        _params.value?.let { cartRepo.callOfferCheck(it) }
    }

    private val _tagRewards = MutableLiveData<Boolean>()

    /**
     * Takes no arguments; each call only posts the trigger.
     */
    fun executeGetRewards() = _tagRewards.postValue(true)

    val lvGetRewards: LiveData<Event<Resource<Rewards>>> = _tagRewards.switchMap { cartRepo.callGetRewards() }

    private val _tagVoucher = MutableLiveData<Boolean>()
    private val _voucherCode = MutableLiveData<String>()
    private val _voucherRestaurantId = MutableLiveData<String>()
    private val _voucherOrderType = MutableLiveData<String>()

    fun executeApplyVoucherCode(voucherCode: String, restaurantId: String, orderType: String) {
        _voucherCode.postValue(voucherCode)
        _voucherRestaurantId.postValue(restaurantId)
        _voucherOrderType.postValue(orderType)
        _tagVoucher.postValue(true)
    }

    val lvApplyVoucherCode: LiveData<Event<Resource<RestaurantVoucher>>> = _tagVoucher.switchMap {
        cartRepo.callApplyVoucherCode(_voucherCode.value!!, _voucherRestaurantId.value!!, _voucherOrderType.value!!)
    }

    private val _tagDeleteCart = MutableLiveData<Boolean>()

    fun executedeleteAllCart() = _tagDeleteCart.postValue(true)

    /**
     * The home repository's delete result is wrapped in Event per emission, matching the Event
     * results the cart repository returns for the other calls.
     */
    val lvdeleteAllCart = _tagDeleteCart.switchMap { homeRepo.callDeleteCartOnline().map { Event(it) } }
}
