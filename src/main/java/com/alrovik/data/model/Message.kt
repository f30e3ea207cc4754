package com.alrovik.data.model

class Message
