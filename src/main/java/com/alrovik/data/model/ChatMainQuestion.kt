package com.alrovik.data.model

class ChatMainQuestion
