package com.alrovik.data.model

class WalletHistory
