package com.alrovik.data.model

class CreatedOrder
