package com.alrovik.ui.maintenance

import com.alrovik.ui.base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The maintenance screen reads remote config itself; the view model only carries the navigator. */
@HiltViewModel
class MaintenanceViewModel @Inject constructor() : BaseViewModel<MaintenanceNavigator>()
