package com.alrovik.data.model

class ProductAddons
