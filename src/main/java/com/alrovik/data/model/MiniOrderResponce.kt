package com.alrovik.data.model

class MiniOrderResponce
