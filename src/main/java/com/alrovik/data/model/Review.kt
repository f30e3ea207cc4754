package com.alrovik.data.model

class Review
