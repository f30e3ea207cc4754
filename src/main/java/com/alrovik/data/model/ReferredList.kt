package com.alrovik.data.model

class ReferredList
