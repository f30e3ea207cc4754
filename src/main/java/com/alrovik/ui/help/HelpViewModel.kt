package com.alrovik.ui.help

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The FAQ answer and deep-link screens make no calls; the view model only carries the navigator. */
@HiltViewModel
class HelpViewModel @Inject constructor() : BaseViewModel<HelpNavigator>()
