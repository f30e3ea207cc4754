package com.alrovik.ui.restaurant_chat

/** The chat layout binds no clicks; the screen implements it to be the view model's navigator. */
interface RestaurantChatNavigator
