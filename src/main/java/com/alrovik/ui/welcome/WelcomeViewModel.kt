/*
 * Holds no state; it only carries the WelcomeNavigator that the fragment sets.
 */
package com.alrovik.ui.welcome

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class WelcomeViewModel @Inject constructor() : BaseViewModel<WelcomeNavigator>()
