package com.alrovik.data.model

class DineinCategories
