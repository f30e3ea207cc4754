/*
 * Fetches one menu item's details. executeMenuItemDetails stores the id and then sets the trigger,
 * whose switchMap reads that id at once, so the id must be set first. The call runs only while
 * lvMenuItemDetails is observed, and every trigger set starts it again.
 */
package com.alrovik.ui.menu_detail_bottomsheet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Menu
import com.alrovik.data.network.repo.MenuDetailRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MenuitemViewModel @Inject constructor(private val menuDetailRepo: MenuDetailRepo) :
    BaseViewModel<MenuitemNavigator>() {

    private val _tagMenuItemDetails = MutableLiveData<Boolean>()
    private val _menuId = MutableLiveData<String>()

    fun executeMenuItemDetails(menuId: String) {
        _menuId.value = menuId
        _tagMenuItemDetails.value = true
    }

    val lvMenuItemDetails: LiveData<Resource<Menu>> = _tagMenuItemDetails.switchMap {
        menuDetailRepo.callGetMenuItemDetails(_menuId.value!!)
    }
}
