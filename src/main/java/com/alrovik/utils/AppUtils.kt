package com.alrovik.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alrovik.data.local.my_preferences.MyPreferences
import java.util.Currency
import java.util.Locale

/** Tells MainActivity that the connection is gone; it opens the no-internet screen. */
fun noInternet(context: Context?) {
    if (context == null) return
    LocalBroadcastManager.getInstance(context)
        .sendBroadcast(Intent("INTERNET_RECEIVER").putExtra("IS_HAS_THE_INTERNET", false))
}

/** Runs [refresh] on each "pushNotification" broadcast (sent for every push) while the fragment's view is resumed. */
fun Fragment.refreshOnPush(refresh: () -> Unit) {
    val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = refresh()
    }
    val broadcasts = LocalBroadcastManager.getInstance(requireContext())
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) = broadcasts.registerReceiver(receiver, IntentFilter("pushNotification"))
        override fun onPause(owner: LifecycleOwner) = broadcasts.unregisterReceiver(receiver)
    })
}

/** The symbol of the site's currency (site settings give a code such as "GBP", or the symbol itself). */
fun getCurrencySymbol(myPreferences: MyPreferences?): String {
    val currency = myPreferences?.siteSettings?.site_currency
    if (Validators.isNullOrEmpty(currency)) return ""
    return try {
        Currency.getInstance(currency!!.trim()).getSymbol(Locale.UK)
    } catch (e: IllegalArgumentException) {
        currency!!
    }
}
