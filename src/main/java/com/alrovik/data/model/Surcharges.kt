package com.alrovik.data.model

class Surcharges
