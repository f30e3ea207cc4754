package com.alrovik.ui.base

import android.content.Context
import com.alrovik.R
import com.alrovik.data.local.database.AppDatabase
import com.alrovik.data.local.my_preferences.MyPreferences
import com.alrovik.di.AppModule
import dagger.hilt.android.HiltAndroidApp
import java.util.Locale

/**
 * The app; its companion holds what screens reach statically: the context, the Room database,
 * the preferences, the restaurant this app is built for and the money helpers.
 */
@HiltAndroidApp(android.app.Application::class)
class Application : Hilt_Application() {

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        myPreferences = AppModule.providePreferences(this)
        appDatabase = AppModule.provideAppDatabase(this)
        RESTAURANT_ID = getString(R.string.restaurant_id)
    }

    companion object {
        private var context: Context? = null
        private var profileChangeListener: (() -> Unit)? = null

        var appDatabase: AppDatabase? = null
            private set
        var myPreferences: MyPreferences? = null
            private set
        var RESTAURANT_ID: String? = null
        var isDineInOpen: Boolean = false

        /** The site currency's symbol, e.g. "£". */
        val currencySymbol: String
            get() = com.alrovik.utils.getCurrencySymbol(myPreferences)

        fun getContext(): Context? = context

        fun isLoggedIn(): Boolean = myPreferences?.loggedInUserDetails != null

        fun setProfileChangeListener(listener: () -> Unit) {
            profileChangeListener = listener
        }

        /** A money amount with two decimals, e.g. 12.5 -> "12.50". */
        fun format(value: Number): String = String.format(Locale.ENGLISH, "%.2f", value.toDouble())
    }
}
