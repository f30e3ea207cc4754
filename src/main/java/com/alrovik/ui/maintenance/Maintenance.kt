/*
 * Shows the maintenance screen, whose refresh button re-reads Firebase Remote Config and decides
 * where to go. A refresh shows a progress bar, fetches and activates the config and hides the bar
 * when the task completes. If maintenance is off and the version value is non-zero, the screen
 * moves to the update screen or to splash. Otherwise it stays put and can be refreshed again.
 */
package com.alrovik.ui.maintenance

import android.util.Log
import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.alrovik.BR
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.alrovik.R
import com.alrovik.databinding.FragmentMaintenanceBinding
import com.alrovik.ui.base.BaseFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class Maintenance : Hilt_Maintenance<FragmentMaintenanceBinding, MaintenanceViewModel>(),
    MaintenanceNavigator {

    private val maintenanceViewModel: MaintenanceViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.maintenanceViewModel
    override fun getLayoutId(): Int = R.layout.fragment_maintenance
    /**
     * Registers this fragment as navigator each time, so the view model's button callbacks reach
     * it.
     */
    override fun getViewModel(): MaintenanceViewModel {
        maintenanceViewModel.setNavigator(this)
        return maintenanceViewModel
    }

    override fun setupUI() {

    }

    override fun setupObserver() {

    }

    override fun btnRefresh() {
        readFirebaseConfig()
    }

    /**
     * Settings use a zero interval so every refresh goes to the server instead of a cached value;
     * the fetched values are activated before they are read.
     */
    private fun readFirebaseConfig() {
        viewDataBinding!!.progressMaintenance.visibility = View.VISIBLE
        val remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(requireActivity()) { task ->
                if(task.isSuccessful){
                    viewDataBinding!!.progressMaintenance.visibility = View.GONE
                    Log.e("remoteConfig","remoteConfig "+remoteConfig.getBoolean("is_in_maintenance"))

                    // While the maintenance flag is true nothing navigates and the user stays on
                    // this screen.
                    if(!remoteConfig.getBoolean("is_in_maintenance")){
                        // A value of 0.0 keeps the screen, 1.0 goes to splash and 1.5 goes to
                        // update.
                        if (remoteConfig.getDouble("app_verion_individual")!=0.0){
                            if (remoteConfig.getDouble("app_verion_individual")>1){
                                findNavController().navigate(MaintenanceDirections.actionMaintenanceToUpdate())
                            }
                            else{
                                findNavController().navigate(MaintenanceDirections.actionMaintenanceToSplash())
                            }
                        }
                    }
                } else {
                    // On a failed fetch only the progress bar is hidden, leaving the refresh
                    // button for a retry.
                    viewDataBinding!!.progressMaintenance.visibility = View.GONE
                }
            }
    }
}
