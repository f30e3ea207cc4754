/*
 * Wraps a list of AllergyItem, each a name with an int icon.
 */
package com.alrovik.data.model

class Allergy(var items: ArrayList<AllergyItem>)
