/*
 * Both LiveData switchMap on the same trigger, so one executeGetRewards call starts callGetRewards
 * and callGetReferals together. Each request starts only once its LiveData is observed, and
 * Rewards observes both.
 */
package com.alrovik.ui.rewards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.alrovik.data.network.repo.SplashRepo
import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** One trigger loads both the user's points (rewards) and the referral code (referrals). */
@HiltViewModel
class RewardsViewModel @Inject constructor(private val splashRepo: SplashRepo) :
    BaseViewModel<RewardsNavigator>() {

    private val _tagGetRewards = MutableLiveData<Boolean>()
    val lvGetRewards = _tagGetRewards.switchMap { splashRepo.callGetRewards() }
    /**
     * Reads the same trigger as lvGetRewards, so it needs no execute method of its own.
     */
    val lvGetReferrals = _tagGetRewards.switchMap { splashRepo.callGetReferals() }

    fun executeGetRewards() {
        _tagGetRewards.value = true
    }
}
