/*
 * Shows the cart checkout screen as a data-bound fragment whose binding and view model types are
 * given to its generated Hilt base. Its two local broadcast receivers, when set, hear
 * "cart_address" and "free_item_data" intents only between onResume and onPause, which pair each
 * register with an unregister.
 */
package com.alrovik.ui.cart

import android.content.BroadcastReceiver
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.R
import com.alrovik.databinding.FragmentCartCheckoutBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(),CartNavigator {
    companion object

    /**
     * Hears "cart_address" broadcasts; while null, onResume registers nothing for it.
     */
    private var broadcastReceiver: BroadcastReceiver?=null
    private var freeItembroadcastReceiver: BroadcastReceiver? = null

    override fun getBindingVariable(): Int {
        return 8
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cart_checkout
    }

    override fun onResume() {
        super.onResume()
        if (viewDataBinding != null) {
            // Re-enabled on every resume; the null check skips this when no binding exists yet.
            viewDataBinding!!.tvChangeLocation.isEnabled = true
        }
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                it,
                IntentFilter("cart_address")
            )
        }
        freeItembroadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(
                it,
                IntentFilter("free_item_data")
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here stops the receiver while the fragment is paused and avoids a second
        // registration on the next onResume.
        if (freeItembroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                freeItembroadcastReceiver!!
            )
        }
        broadcastReceiver?.let {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(
                it
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }


}
