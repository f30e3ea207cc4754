package com.alrovik.ui.update_app

import com.alrovik.ui.base.BaseViewModel
import com.alrovik.ui.welcome.WelcomeNavigator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Carries the navigator for the layout's update control (the same callback as the welcome screen's). */
@HiltViewModel
class UpdateAppViewModel @Inject constructor() : BaseViewModel<WelcomeNavigator>()
