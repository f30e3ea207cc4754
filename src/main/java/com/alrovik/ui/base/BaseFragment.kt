package com.alrovik.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.alrovik.common.CommonFunctions
import com.alrovik.data.local.my_preferences.MyPreferences
import javax.inject.Inject

/**
 * A screen: inflates its data-binding layout, hands the view model to the layout under the
 * screen's binding variable, then runs setupUI and setupObserver once the view exists.
 * Subclasses are Hilt entry points: `@AndroidEntryPoint(BaseFragment::class) class X : Hilt_X<B, VM>()`.
 */
abstract class BaseFragment<B : ViewDataBinding, VM : BaseViewModel<*>> : Fragment() {

    var viewDataBinding: B? = null
        private set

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
        viewDataBinding!!.setVariable(getBindingVariable(), getViewModel())
        viewDataBinding!!.lifecycleOwner = viewLifecycleOwner
        viewDataBinding!!.executePendingBindings()
        setupUI()
        setupObserver()
    }
}
