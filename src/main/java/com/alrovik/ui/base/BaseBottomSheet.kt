package com.alrovik.ui.base

import androidx.databinding.ViewDataBinding

/** The name some bottom sheets extend; the same as [BaseBottomSheetFragment]. */
abstract class BaseBottomSheet<B : ViewDataBinding, VM : BaseViewModel<*>> : BaseBottomSheetFragment<B, VM>()
