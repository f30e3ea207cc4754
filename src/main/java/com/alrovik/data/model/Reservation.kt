package com.alrovik.data.model

class Reservation
