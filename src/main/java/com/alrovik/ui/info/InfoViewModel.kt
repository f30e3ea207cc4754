package com.alrovik.ui.info

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The info screens show the stored restaurant and make no calls; the view model only carries the navigator. */
@HiltViewModel
class InfoViewModel @Inject constructor() : BaseViewModel<InfoNavigator>()
