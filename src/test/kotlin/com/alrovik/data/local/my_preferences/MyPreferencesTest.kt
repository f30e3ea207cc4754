/*
 * Checks that MyPreferences keeps the logged-in user when a later save carries no token, keeping
 * the earlier token while taking the new fields, and that logout clears both the user and the
 * token.
 */
package com.alrovik.data.local.my_preferences

import androidx.test.core.app.ApplicationProvider
import com.alrovik.data.model.UserDetails
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MyPreferencesTest {

    @Test
    fun keepsTheLoggedInUserAndItsTokenUntilLogout() {
        val preferences = MyPreferences(ApplicationProvider.getApplicationContext())
        preferences.saveLoggedInUserDetails(UserDetails().apply { id = 3; first_name = "Ann"; token = "t1" })
        // users/me answers without the token: the session stays.
        preferences.saveLoggedInUserDetails(UserDetails().apply { id = 3; first_name = "Anna" })

        // A second MyPreferences object must read what the first one saved, so the values cannot
        // come only from fields of the first object.
        val again = MyPreferences(ApplicationProvider.getApplicationContext())
        assertEquals("Anna", again.loggedInUserDetails!!.first_name)
        assertEquals("t1", again.token)

        again.logout()
        // The checks read through the first object, so a logout made through another object must
        // be visible here too.
        assertNull(preferences.loggedInUserDetails)
        assertNull(preferences.token)
    }
}
