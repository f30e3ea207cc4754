/*
 * Each setter feeds a switchMap. A customer id loads the cards, with a fixed "1" as the second
 * argument, and a card id deletes one card. Delete results are wrapped in Event so the screen
 * handles each one once.
 */
package com.alrovik.ui.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.alrovik.data.network.repo.WalletRepo
import com.alrovik.ui.base.BaseViewModel
import com.alrovik.utils.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WalletViewModel @Inject constructor(private val walletRepo: WalletRepo) :
    BaseViewModel<WalletNavigator>() {

    private val _customerId = MutableLiveData<String>()
    val lvGetCards = _customerId.switchMap { walletRepo.getCards(it, "1") }

    fun executeGetCards(customerId: String) {
        _customerId.value = customerId
    }

    private val _cardId = MutableLiveData<String>()
    val lvDeleteCard = _cardId.switchMap { walletRepo.deleteCards(it).map { resource -> Event(resource) } }

    fun executeDeleteCard(cardId: String) {
        _cardId.value = cardId
    }
}
