package com.alrovik.ui.maintenance

import android.util.Log
import android.view.View

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.alrovik.R
import com.alrovik.databinding.FragmentMaintenanceBinding

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class Maintenance : Hilt_Maintenance<FragmentMaintenanceBinding, MaintenanceViewModel>(),
    MaintenanceNavigator {

    private val maintenanceViewModel: MaintenanceViewModel by viewModels()

    override val bindingVariable: Int
        get() = 25
    override val layoutId: Int
        get() = R.layout.fragment_maintenance
    override val viewModel: MaintenanceViewModel
        get() {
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
     * Settings and fetch both use a zero interval so every refresh goes to the server instead of a
     * cached value.
     */
    private fun readFirebaseConfig() {
        viewDataBinding!!.progressMaintenance.visibility = View.VISIBLE
        val remoteConfig = Firebase.remoteConfig

        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0
        }
        remoteConfig.setConfigSettingsAsync(configSettings)

        // The listener is bound to the activity, so it is removed when the activity stops and a
        // late result does nothing.
        remoteConfig.fetch(0)
            .addOnCompleteListener(requireActivity()) { task ->
                if(task.isSuccessful){
                    viewDataBinding!!.progressMaintenance.visibility = View.GONE
                    Log.e("remoteConfig","remoteConfig "+remoteConfig.getBoolean("is_in_maintenance"))

                    // While is_in_maintenance is true, or app_verion_individual is 0.0, the screen
                    // stays put; with the flag false, a value above 1 opens the update screen and
                    // any other nonzero value opens splash.
                    if(!remoteConfig.getBoolean("is_in_maintenance")){
                        if (remoteConfig.getDouble("app_verion_individual")!=0.0){
                            if (remoteConfig.getDouble("app_verion_individual")>1){
                                findNavController().navigate(MaintenanceDirections.actionMaintenanceToUpdate())
                            }
                            else{
                                findNavController().navigate(MaintenanceDirections.actionMaintenanceToSplash())
                            }
                        }
                    }
                }
            }
    }
}
