package com.alrovik.ui.order_history_tabs

/** The order history's layouts bind no clicks; the screens implement it to be the view model's navigator. */
interface OrderHistoryNavigator
