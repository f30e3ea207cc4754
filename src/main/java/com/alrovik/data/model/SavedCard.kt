package com.alrovik.data.model

class SavedCard
