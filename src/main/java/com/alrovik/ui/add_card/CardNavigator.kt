/*
 * Empty navigator that the add-card screen implements so the view model can hold it.
 */
package com.alrovik.ui.add_card

interface CardNavigator
