package com.alrovik.ui.cart

import com.alrovik.ui.base.BaseViewModel

class CartViewModel : BaseViewModel<CartNavigator>()
