/*
 * Loads a restaurant's reviews through InfoRepo. executeGetReview stores the restaurant id and the
 * nopaginate value, then sets the trigger. lvGetReview switchMaps each trigger to a new call that
 * reads those values.
 */
package com.alrovik.ui.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.local.data_source.Resource
import com.alrovik.data.model.Review
import com.alrovik.data.network.repo.InfoRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ReviewViewModel @Inject constructor(private val infoRepo: InfoRepo) :
    BaseViewModel<InfoNavigator>() {

    private val _tagGetReview = MutableLiveData<Boolean>()
    private val _restaurantId = MutableLiveData<String>()
    private val _nopaginate = MutableLiveData<String>()

    /**
     * The inputs are written before the trigger because the switchMap reads them with !!.
     */
    fun executeGetReview(restaurantId: String, nopaginate: String) {
        _restaurantId.value = restaurantId
        _nopaginate.value = nopaginate
        _tagGetReview.value = true
    }

    val lvGetReview: LiveData<Resource<ArrayList<Review>>> = _tagGetReview.switchMap {
        infoRepo.callGetReviews(_restaurantId.value!!, _nopaginate.value!!)
    }
}
