/*
 * Binds UpdateAppViewModel into its layout through the base fragment's hooks and registers itself
 * as the view model's navigator. When the view model reports a text click, the fragment opens a
 * store listing in whichever app handles the link.
 */
package com.alrovik.ui.update_app

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.viewModels
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.databinding.FragmentUpdateAppBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.ui.welcome.WelcomeNavigator
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class UpdateApp : Hilt_UpdateApp<FragmentUpdateAppBinding, UpdateAppViewModel>(),
    WelcomeNavigator {

    private val updateAppViewModel: UpdateAppViewModel by viewModels()

    // Data-binding variable id for the view model
    override fun getBindingVariable(): Int {
        return BR.updateAppViewModel

    }

    override fun getViewModel(): UpdateAppViewModel {
        // The navigator is set each time the view model is requested, so callbacks reach this
        // fragment only once getViewModel has run.
        updateAppViewModel.navigator = this
        return updateAppViewModel

    }

    override fun getLayoutId(): Int = R.layout.fragment_update_app

    override fun setupObserver() {

    }

    override fun setupUI() {

    }

    override fun onTextClicked(){
        // ACTION_VIEW with a web URI lets the system choose the handling app; startActivity throws
        // ActivityNotFoundException if none exists.
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://play.google.com/store/apps/details?id=com.gogrubz.shapla")
        startActivity(intent)
    }
}
