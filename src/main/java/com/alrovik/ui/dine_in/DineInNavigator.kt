package com.alrovik.ui.dine_in

/** The dine-in screens set their listeners in code; the navigator carries no clicks. */
interface DineInNavigator
