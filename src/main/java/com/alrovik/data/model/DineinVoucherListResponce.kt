package com.alrovik.data.model

class DineinVoucherListResponce
