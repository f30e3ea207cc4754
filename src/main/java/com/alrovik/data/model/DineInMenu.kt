package com.alrovik.data.model

class DineInMenu
