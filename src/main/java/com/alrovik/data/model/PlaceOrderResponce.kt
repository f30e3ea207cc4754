package com.alrovik.data.model

class PlaceOrderResponce
