package com.alrovik.ui.address_dialog

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import com.alrovik.data.network.repo.AddressRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The address book calls of the address dialogs: list, postcode lookup, save and update. Each call
 * starts when its execute method has run and its LiveData is observed.
 */
@HiltViewModel
open class AddressViewModel @Inject constructor(private val addressRepo: AddressRepo) :
    BaseViewModel<AddressNavigator>() {

    private val _addressList = MutableLiveData<Triple<String, String, String>>()
    private val _postcode = MutableLiveData<String>()
    private val _saveParams = MutableLiveData<HashMap<String, String?>>()
    private val _update = MutableLiveData<Pair<String, HashMap<String, String?>>>()

    fun executeGetAddressList(customerId: String, restaurantId: String, status: String) {
        _addressList.value = Triple(customerId, restaurantId, status)
    }

    fun executeSearchPostcode(postcode: String) {
        _postcode.value = postcode
    }

    fun executeSaveAddress(params: HashMap<String, String?>) {
        _saveParams.value = params
    }

    fun executeUpdateAddress(addressId: String, params: HashMap<String, String?>) {
        _update.value = Pair(addressId, params)
    }

    val lvGetAddressList: LiveData<Resource<ArrayList<Address>>> =
        _addressList.switchMap { addressRepo.callAddressList(it.first, it.second, it.third) }

    val lvGetPostcode: LiveData<Resource<Postcode>> = _postcode.switchMap { addressRepo.callSearchPostcode(it) }

    val lvSaveAddress: LiveData<Resource<Address>> = _saveParams.switchMap { addressRepo.callSaveAddress(fields(it)) }

    val lvUpdateAddress: LiveData<Resource<Address>> =
        _update.switchMap { addressRepo.callUpdateAddress(it.first, fields(it.second)) }
}

/** The form fields that have a value (a form post cannot carry a null one). */
@Suppress("UNCHECKED_CAST")
internal fun fields(params: HashMap<String, String?>): HashMap<String, String> =
    HashMap(params.filterValues { it != null }) as HashMap<String, String>
