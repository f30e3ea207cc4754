package com.alrovik.data.model

class DineinPaymentMethods
