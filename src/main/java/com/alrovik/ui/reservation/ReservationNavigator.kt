package com.alrovik.ui.reservation

/** The reservation layouts bind no clicks; the screens implement it to be their view model's navigator. */
interface ReservationNavigator
