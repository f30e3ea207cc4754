package com.alrovik.ui.about_web_view

/** The web view layout binds no clicks; the screen implements it to be the view model's navigator. */
interface AboutWebViewNavigator
