/*
 * Waits 10 ms after the order-placed animation ends, then closes the dialog, hides the main
 * toolbar and navigates from the payment fragment to order tracking with `fromPayment` set to
 * true. Only the end callback acts; start, cancel and repeat do nothing.
 */
package com.alrovik.ui.payment

import android.animation.Animator
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.findNavController
import com.alrovik.ui.main.MainActivity

class PaymentOrderPlacedListener(
    private val alertDialog: AlertDialog,
    private val payment: Payment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // The non-null assertion on `myLooper()` requires a thread that has a looper, as the
        // animator's calling thread does.
        Handler(Looper.myLooper()!!).postDelayed({
            alertDialog.dismiss()
            // Any exception here, including a null toolbar or order id, is only logged, so the
            // dialog closes but no navigation happens.
            try {
                MainActivity.rlToolbar!!.visibility = View.GONE
                val orderId = payment.orderId!!
                // The `true` argument tells the tracking screen that it was opened from payment.
                payment.findNavController()
                    .navigate(PaymentDirections.actionPaymentToTrackorder(orderId, true))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 10)
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
