package com.alrovik.data.model

class ChatCountRespoce
