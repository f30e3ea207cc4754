/*
 * NavDirections without arguments for leaving the maintenance destination: one to the update
 * screen and one to splash, each carrying only its action id.
 */
package com.alrovik.ui.maintenance

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.alrovik.R

class MaintenanceDirections private constructor() {
    companion object {
        fun actionMaintenanceToUpdate(): NavDirections = ActionOnlyNavDirections(R.id.action_maintenance_to_update)

        fun actionMaintenanceToSplash(): NavDirections = ActionOnlyNavDirections(R.id.action_maintenance_to_splash)
    }
}
