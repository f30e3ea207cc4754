package com.alrovik.data.model

class DineInHistoryResponce
