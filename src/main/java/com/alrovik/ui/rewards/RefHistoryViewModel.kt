/*
 * Loads the user's referral history from ProfileRepo. executeGetReferralsHistory sets a Boolean
 * trigger, and switchMap starts callGetReferralsHistory on each new value once
 * lvGetReferralsHistory is observed. It shares RewardsNavigator with the rewards screens.
 */
package com.alrovik.ui.rewards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.network.repo.ProfileRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class RefHistoryViewModel @Inject constructor(private val profileRepo: ProfileRepo) :
    BaseViewModel<RewardsNavigator>() {

    private val _tagGetReferrals = MutableLiveData<Boolean>()
    val lvGetReferralsHistory = _tagGetReferrals.switchMap { profileRepo.callGetReferralsHistory() }

    fun executeGetReferralsHistory() {
        _tagGetReferrals.value = true
    }
}
