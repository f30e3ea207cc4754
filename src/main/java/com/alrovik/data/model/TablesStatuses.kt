package com.alrovik.data.model

class TablesStatuses
