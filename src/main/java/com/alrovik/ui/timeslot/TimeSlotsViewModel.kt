/*
 * A view model with no state or requests, carrying only the TimeSlotsNavigator.
 */
package com.alrovik.ui.timeslot

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TimeSlotsViewModel @Inject constructor() : BaseViewModel<TimeSlotsNavigator>()
