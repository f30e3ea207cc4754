/*
 * Declares the refresh action the maintenance screen handles as its navigator.
 */
package com.alrovik.ui.maintenance

interface MaintenanceNavigator {
    fun btnRefresh()
}
