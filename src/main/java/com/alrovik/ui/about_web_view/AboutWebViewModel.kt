package com.alrovik.ui.about_web_view

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The web view screen loads its page itself; the view model only carries the navigator. */
@HiltViewModel
class AboutWebViewModel @Inject constructor() : BaseViewModel<AboutWebViewNavigator>()
