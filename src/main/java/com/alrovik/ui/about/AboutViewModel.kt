package com.alrovik.ui.about

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The about screen opens the stored site settings' pages and makes no calls. */
@HiltViewModel
class AboutViewModel @Inject constructor() : BaseViewModel<AboutNavigator>()
