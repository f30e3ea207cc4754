/*
 * Carries only the navigator; the offline screen's connection check runs in the fragment.
 */
package com.alrovik.ui.no_internet

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class NoInternetViewModel @Inject constructor() : BaseViewModel<NoInternetNavigator>()
