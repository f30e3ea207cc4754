package com.alrovik.data.model

/** The number of unread support-chat messages. */
class ChatCountRespoce {
    var count: Int = 0
}
