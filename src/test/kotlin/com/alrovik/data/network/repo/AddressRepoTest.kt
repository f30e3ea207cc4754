/*
 * Saves an address for a new user through AddressRepo, then moves it to a postcode the Backend
 * does not deliver to, lists it and deletes it. It also checks postcode search for a known code
 * and an unknown code.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.Address
import com.alrovik.data.model.Postcode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Address book and postcode lookup against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AddressRepoTest : BackendRepoTest() {

    @Test
    fun saveUpdateListAndDeleteAnAddress() {
        val uid = signUp().id.toString()
        val repo = AddressRepo(apiHelper)
        val fields = hashMapOf("address" to "The Mall,London", "user_id" to uid, "flat_no" to "1", "title" to "Home",
            "zipcode" to "SW1A 1AA", "latitude" to "51.50", "longitude" to "-0.14", "restaurant_id" to "1")
        // The first postcode is expected to be deliverable with a 2.5 delivery charge. The same
        // map is then changed and reused for the update.
        val home = repo.callSaveAddress(fields).ok<Address>()
        assertTrue(home.deliverable)
        assertEquals(2.5f, home.deliveryCharge)

        // Only zipcode changes; all other fields stay as they were saved.
        fields["zipcode"] = "E1 6AN"
        val moved = repo.callUpdateAddress(home.id.toString(), fields).ok<Address>()
        // Moving to this postcode changes the status string and the deliverable flag together.
        assertEquals("out_of_delivery", moved.delivery_status)
        assertFalse(moved.deliverable)

        // The list holds the updated zipcode only, so the update replaced the record instead of
        // adding a second one.
        val list = repo.callAddressList(uid, "1", "1").ok<ArrayList<Address>>()
        assertEquals(listOf("E1 6AN"), list.map { it.zipcode })
        repo.callDeleteAddress(home.id.toString()).ok<Any>()
        assertEquals(0, repo.callAddressList(uid, "1", "1").ok<ArrayList<Address>>().size)
        // A second delete of the same id is an error, not a silent success.
        assertEquals("Address not found.", repo.callDeleteAddress(home.id.toString()).error())
    }

    @Test
    fun searchKnownAndUnknownPostcodes() {
        val known = AddressRepo(apiHelper).callSearchPostcode("SW1A1AA").ok<Postcode>()
        assertEquals("The Mall", known.street)
        // An unknown postcode still succeeds, giving an empty post_code rather than an error. The
        // search through HomeRepo behaves the same way.
        assertEquals("", HomeRepo(apiHelper).callSearchPostcode("ZZ99ZZ").ok<Postcode>().post_code)
    }
}
