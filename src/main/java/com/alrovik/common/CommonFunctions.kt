/*
 * Stateless helpers that the screens call through the companion object: a keyboard hide, an online
 * check, a blocking progress dialog, date printing and parsing, reverse geocoding, and a local
 * broadcast that asks for a cart-badge refresh. Every date helper builds a new English-locale
 * SimpleDateFormat on each call, so no formatter is shared between threads. Parse and geocoder
 * failures come back as null, or as the input text, instead of being thrown to the caller.
 */
package com.alrovik.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Address
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CommonFunctions {
    companion object {

        /** Today's date as the time-slot calls send it. */
        val today: String?
            get() = formatMili(System.currentTimeMillis(), "yyyy-MM-dd")

        fun hideKeyboard(activity: Activity, view: View) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 asks for no special hide behaviour; the view only supplies the window token,
            // so any view attached to the focused window will do.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun isConnected(context: Context?): Boolean {
            // A null context and a missing or non-ConnectivityManager service both give false
            // instead of throwing.
            val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
            // With no active network the capabilities are null, and that also counts as offline.
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            // Only the INTERNET capability is tested, so any active network that declares internet
            // access counts as connected.
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        /** A spinner dialog that the screens show while a call runs; it cannot be cancelled by the user. */
        fun customProgressDialog(context: Context): AlertDialog {
            val dialog = AlertDialog.Builder(context).setView(ProgressBar(context)).setCancelable(false).create()
            // The transparent window background leaves only the ProgressBar visible, without the
            // dialog's frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }

        /**
         * Locale.ENGLISH keeps month and AM/PM names in English whatever the device language is;
         * the time zone is the device default.
         */
        fun formatMili(millis: Long, pattern: String): String? =
            SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(millis))

        /** As formatMili, in capitals ("09:30 AM"). */
        fun formatMiliWithCaps(millis: Long, pattern: String): String? =
            formatMili(millis, pattern)?.uppercase(Locale.ENGLISH)

        fun convertStringDateToDate(date: String, pattern: String): Date? =
            try {
                // A ParseException, or any other exception from a bad pattern, becomes null here.
                SimpleDateFormat(pattern, Locale.ENGLISH).parse(date)
            } catch (e: Exception) {
                // Callers treat null as "not a date", as formatDate does just below.
                null
            }

        /** Re-formats [date] from [inPattern] to [outPattern]; text that does not parse is returned as it is. */
        fun formatDate(date: String?, inPattern: String, outPattern: String): String {
            // A null date gives an empty string; text that does not match inPattern comes back
            // unchanged, so formatDate("soon", "yyyy-MM-dd", "dd MMM") returns "soon".
            val parsed = convertStringDateToDate(date ?: return "", inPattern) ?: return date
            return SimpleDateFormat(outPattern, Locale.ENGLISH).format(parsed)
        }

        /** Server dates come as yyyy-MM-dd. */
        fun formatDate(date: String?, outPattern: String): String = formatDate(date, "yyyy-MM-dd", outPattern)

        /**
         * The synchronous getFromLocation is deprecated from API 33; the suppression keeps this
         * blocking call, so it should not run on the main thread.
         */
        @Suppress("DEPRECATION")
        fun getAddressByLocation(context: Context, latitude: Double, longitude: Double): Address? =
            try {
                // Asks for at most one result; a null list and an empty list both end as null.
                Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)?.firstOrNull()
            } catch (e: Exception) {
                // A geocoder I/O error, or an invalid latitude or longitude, is logged and then
                // treated as "no address".
                e.printStackTrace()
                null
            }

        /** Tells MainActivity to re-read the cart's item count for the bottom-bar badge. */
        fun notifyCartCount(context: Context?) {
            // Without a context nothing is sent and no error is raised.
            if (context == null) return
            // LocalBroadcastManager delivers only inside this app's process; receivers filter on
            // CART_UPDATE and can read the boolean extra.
            LocalBroadcastManager.getInstance(context)
                .sendBroadcast(Intent(Constants.CART_UPDATE).putExtra("update_cart_count", true))
        }
    }
}
