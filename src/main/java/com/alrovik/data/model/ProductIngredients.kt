package com.alrovik.data.model

class ProductIngredients
