package com.alrovik.ui.voucher

/** The voucher list binds no clicks; the screen implements it to be the view model's navigator. */
interface VoucherNavigator
