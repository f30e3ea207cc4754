package com.alrovik.data.model

class OrderDetail
