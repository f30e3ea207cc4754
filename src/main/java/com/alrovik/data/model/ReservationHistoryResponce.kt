package com.alrovik.data.model

class ReservationHistoryResponce
