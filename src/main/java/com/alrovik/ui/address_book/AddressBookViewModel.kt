/*
 * Extends the address dialog view model with deletion: setting an id triggers a delete call,
 * exposed alongside the inherited list, postcode, save and update calls.
 */
package com.alrovik.ui.address_book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.network.repo.AddressRepo
import com.alrovik.ui.address_dialog.AddressViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import org.json.JSONObject

/** The address dialogs' calls plus deleting an address. */
@HiltViewModel
class AddressBookViewModel @Inject constructor(private val addressRepo: AddressRepo) : AddressViewModel(addressRepo) {

    private val _deleteId = MutableLiveData<String>()

    fun executeDeleteAddress(id: String) {
        _deleteId.value = id
    }

    /**
     * Each executeDeleteAddress, even with a repeated id, makes switchMap start a new delete call
     * while the LiveData is observed.
     */
    val lvDeleteAddress: LiveData<Resource<JSONObject>> = _deleteId.switchMap { addressRepo.callDeleteAddress(it) }
}
