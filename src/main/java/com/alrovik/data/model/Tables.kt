package com.alrovik.data.model

class Tables
