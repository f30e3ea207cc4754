package com.alrovik.ui.restaurant_closed

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The closed dialog makes no calls; the view model only carries the navigator. */
@HiltViewModel
class RestaurantClosedViewModel @Inject constructor() : BaseViewModel<RestaurantClosedNavigator>()
