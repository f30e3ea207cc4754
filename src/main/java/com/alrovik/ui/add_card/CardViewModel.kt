/*
 * Turns each set of card fields into a save-card call; the result LiveData follows the latest
 * call.
 */
package com.alrovik.ui.add_card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.network.repo.CardRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class CardViewModel @Inject constructor(private val cardRepo: CardRepo) : BaseViewModel<CardNavigator>() {

    private val _tagSaveCard = MutableLiveData<HashMap<String, String>>()
    /**
     * switchMap starts a new callSaveCards for every params value while lvSaveCard is observed.
     */
    val lvSaveCard = _tagSaveCard.switchMap { cardRepo.callSaveCards(it) }

    fun executeSaveCard(params: HashMap<String, String>) {
        _tagSaveCard.value = params
    }
}
