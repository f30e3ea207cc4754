package com.alrovik.ui.free_item

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The free-item screen makes no calls; the view model only carries the navigator. */
@HiltViewModel
class FreeItemViewModel @Inject constructor() : BaseViewModel<FreeItemNavigator>()
