package com.alrovik.ui.base

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application()
