/*
 * An allergy name paired with an int icon, both required.
 */
package com.alrovik.data.model

class AllergyItem(var name: String, var icon: Int)
