package com.alrovik.ui.alrovik_chat

/** The chat layout binds no clicks; the screen implements it to be the view model's navigator. */
interface AlrovikChatNavigator
