/*
 * An offer's title and description, both required strings.
 */
package com.alrovik.data.model

class OfferSimplify(var title: String, var description: String)
