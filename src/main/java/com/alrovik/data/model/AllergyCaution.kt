/*
 * A caution text paired with an int icon, both required.
 */
package com.alrovik.data.model

class AllergyCaution(var text: String, var icon: Int)
