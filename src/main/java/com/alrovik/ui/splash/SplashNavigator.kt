package com.alrovik.ui.splash

/** The splash screen has no controls; its layout calls nothing. */
interface SplashNavigator
