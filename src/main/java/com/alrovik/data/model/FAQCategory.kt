package com.alrovik.data.model

class FAQCategory
