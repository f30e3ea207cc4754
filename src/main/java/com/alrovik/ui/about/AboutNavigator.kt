/*
 * Three click callbacks that the about screen implements, one per page.
 */
package com.alrovik.ui.about

interface AboutNavigator {
    fun aboutUsClick()
    fun termsClick()
    fun privacyClick()
}
