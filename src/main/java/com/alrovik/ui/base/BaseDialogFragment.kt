/*
 * Does for dialog fragments what the base fragment does: the binding is inflated in onCreateView,
 * and onViewCreated builds the progress dialog, attaches the view model to the layout, then runs
 * setupUI before setupObserver.
 */
package com.alrovik.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.my_preferences.MyPreferences
import javax.inject.Inject

/** A dialog screen, with the same contract as [BaseFragment]. */
abstract class BaseDialogFragment<B : ViewDataBinding, VM : BaseViewModel<*>> : DialogFragment() {

    var viewDataBinding: B? = null
        private set

    /**
     * Filled by Hilt injection; reading it before injection throws, as for any unset lateinit.
     */
    @Inject
    open lateinit var myPreferences: MyPreferences

    lateinit var progressDialog: AlertDialog

    abstract fun getBindingVariable(): Int

    abstract fun getLayoutId(): Int

    abstract fun getViewModel(): VM

    abstract fun setupUI()

    abstract fun setupObserver()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return viewDataBinding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressDialog = CommonFunctions.customProgressDialog(requireActivity())
        // getViewModel is first called here, so subclasses register themselves as navigator inside
        // it.
        viewDataBinding!!.setVariable(getBindingVariable(), getViewModel())
        // Lets LiveData used in the layout update with the view's lifecycle.
        viewDataBinding!!.lifecycleOwner = viewLifecycleOwner
        viewDataBinding!!.executePendingBindings()
        setupUI()
        setupObserver()
    }
}
