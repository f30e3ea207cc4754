package com.alrovik.ui.address_dialog

import com.alrovik.data.network.repo.AddressRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The new-address page's calls: the same as the address dialog's. */
@HiltViewModel
class NewAddressViewModel @Inject constructor(addressRepo: AddressRepo) : AddressViewModel(addressRepo)
