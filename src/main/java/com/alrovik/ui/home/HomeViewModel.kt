/*
 * Runs five independent home-screen loads through HomeRepo: restaurant detail, menu, all offers,
 * last order and postcode search. Each load keeps its inputs in private LiveData fields plus a
 * Boolean trigger. Its execute method writes the inputs first and the trigger last. The matching
 * lv property switchMaps the trigger to a new repository call that reads the inputs with !!. The
 * menu and last-order results are wrapped in Event.
 */
package com.alrovik.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.AllOffers
import com.alrovik.data.model.BusinessRestaurant
import com.alrovik.data.model.MenuItemNew
import com.alrovik.data.model.OrderHistory
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.repo.HomeRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(private val homeRepo: HomeRepo) :
    BaseViewModel<HomeNavigator>() {

    private val _tagRestaurantDetail = MutableLiveData<Boolean>()
    private val _restaurantId = MutableLiveData<String>()
    private val _postcode = MutableLiveData<String>()

    /**
     * The inputs must be written before the trigger, because setting the trigger runs the
     * switchMap that reads them.
     */
    fun executeRestaurantDetail(restaurantId: String, postcode: String) {
        _restaurantId.value = restaurantId
        _postcode.value = postcode
        _tagRestaurantDetail.value = true
    }

    /**
     * Runs only while observed; if execute was never called, the trigger has no value and no call
     * is made.
     */
    val lvGetRestaurantDetail: LiveData<Resource<BusinessRestaurant>> = _tagRestaurantDetail.switchMap {
        homeRepo.callRestaurantDetails(_restaurantId.value!!, _postcode.value!!)
    }

    private val _tagRestaurantMenu = MutableLiveData<Boolean>()
    private val _prefilled = MutableLiveData<String>()
    /**
     * This is kept apart from _restaurantId, so a menu load never changes the restaurant id used
     * by the detail load.
     */
    private val _menuRestaurantId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()

    fun executeRestaurantMenu(prefilled: String, restaurantId: String, nopaginate: String) {
        _prefilled.value = prefilled
        _menuRestaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagRestaurantMenu.value = true
    }

    /**
     * Unlike the detail and offer results, this result is wrapped in Event.
     */
    val lvGetRestaurantMenu: LiveData<Event<Resource<ArrayList<MenuItemNew>>>> = _tagRestaurantMenu.switchMap {
        homeRepo.callRestaurantMenuDetails(_prefilled.value!!, _menuRestaurantId.value!!, _nopaginate.value!!)
    }

    private val _tagAllOffer = MutableLiveData<Boolean>()
    private val _offerRestaurantId = MutableLiveData<String>()

    fun executeGetAllOffer(restaurantId: String) {
        _offerRestaurantId.value = restaurantId
        _tagAllOffer.value = true
    }

    val lvGetAllOffer: LiveData<Resource<AllOffers>> = _tagAllOffer.switchMap {
        homeRepo.callGetAllOffer(_offerRestaurantId.value!!)
    }

    private val _tagLastOrder = MutableLiveData<Boolean>()
    private val _lastOrderNopaginate = MutableLiveData<String>()
    /**
     * The last-order load keeps its own restaurant id and nopaginate fields, separate from the
     * menu load's fields.
     */
    private val _lastOrderRestaurantId = MutableLiveData<String>()
    private val _customerId = MutableLiveData<String>()

    fun executeLastOrderDetail(nopaginate: String, restaurantId: String, customerId: String) {
        _lastOrderNopaginate.value = nopaginate
        _lastOrderRestaurantId.value = restaurantId
        _customerId.value = customerId
        _tagLastOrder.value = true
    }

    val lvGetLastOrder: LiveData<Event<Resource<ArrayList<OrderHistory>>>> = _tagLastOrder.switchMap {
        homeRepo.callGetLastOrderDetail(
            _lastOrderNopaginate.value!!, _lastOrderRestaurantId.value!!, _customerId.value!!
        )
    }

    private val _tagPostcode = MutableLiveData<Boolean>()
    private val _searchPostcode = MutableLiveData<String>()

    fun executePostcodeSearch(postcode: String) {
        // Repeating a search with the same postcode still triggers, because MutableLiveData emits
        // on every set, even when the value is true again.
        _searchPostcode.value = postcode
        _tagPostcode.value = true
    }

    val lvGetPostcode: LiveData<Resource<Postcode>> = _tagPostcode.switchMap {
        homeRepo.callSearchPostcode(_searchPostcode.value!!)
    }
}
