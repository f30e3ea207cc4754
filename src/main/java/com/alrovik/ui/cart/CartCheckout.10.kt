/*
 * Shows the cart checkout screen: it reloads cart rows from the local database, rebuilds the
 * basket list, uploads the cart for the logged-in user and fills in the delivery address card and
 * map marker. refreshCartItems is the entry point after a cart change: it rebuilds the shared
 * lists, hands the upload or the empty-cart clean-up to the view model, then triggers suggestions,
 * a summary reload and an adapter refresh. Shared state sits in the companion object, so it
 * outlives any single fragment instance, and loggedInUser must be set before a refresh.
 */
package com.alrovik.ui.cart

import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.alrovik.common.CommonFunctions
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.model.Address
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.CartSummary
import com.alrovik.data.model.Postcode
import com.alrovik.data.model.UploadCartItems
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.ui.base.Application
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hilt generates the Hilt_CartCheckout base class that this fragment extends, which is what allows
 * injection into it.
 */
@AndroidEntryPoint
class CartCheckout : Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(), CartNavigator
{
    companion object
    {

        // Written only by fetchCartSummary from its background thread, and shared by every
        // instance of the screen.
        private var cartSubtotal: Float = 0f
        // Read with !! in refreshCartItems and updateAddress, so it must be assigned before either
        // runs.
        var loggedInUser: UserDetails? = null

        // Reloads the cart from the local database, uploads it for the logged-in user
        // and refreshes the basket list.
        fun refreshCartItems(cartCheckout: CartCheckout)
        {
            feed.clear()
            cartCheckout.cartItems.clear()
            // Replaces the list object instead of refilling it, so the clear on the previous line
            // only empties the old list.
            cartCheckout.cartItems =
                Application.appDatabase!!.cartDao()!!.getAll() as ArrayList<CartItem>
            cartItemArrayList.clear()
            try
            {
                // An empty cart shows the empty UI and asks the view model to delete the cart,
                // instead of uploading an empty list.
                if (cartCheckout.cartItems.size == 0)
                {
                    cartCheckout.showEmptyCartUi()
                    cartCheckout.deleteAllCart()
                }
                else
                {
                    feed.addAll(cartCheckout.cartItems)

                    for (data in cartCheckout.cartItems)
                    {
                        // Positional destructuring depends on the order of CartItem's component
                        // functions; the underscores skip fields that are not uploaded.
                        val (_, _, item_id, restaurant_id, menu_name, _, addons, item_price, addonItems, _, item_quantity, total_price) = data

                        val uploadCartItems = UploadCartItems()
                        // The addon names are merged into one string. For example, addons "Cheese"
                        // with addonItems "Extra" gives "Cheese,Extra". Only addonItems gives
                        // "Extra", only addons gives "Cheese", and when neither has a value,
                        // addonItems is copied as it is.
                        if (!Validators.isNullOrEmpty(addonItems))
                        {
                            val set = StringBuilder()
                            // The chained append(",") belongs to the if body, so no leading comma
                            // is added when addons is empty.
                            if (!Validators.isNullOrEmpty(addons)) set.append(addons)
                                .append(",")
                            uploadCartItems.subaddons_name = set.append(addonItems).toString()
                        }else if(!Validators.isNullOrEmpty(addons)){
                            uploadCartItems.subaddons_name = addons

                        }
                        else uploadCartItems.subaddons_name = addonItems
                        uploadCartItems.menu_price = item_price
                        uploadCartItems.menu_id = item_id
                        uploadCartItems.menu_name = menu_name
                        uploadCartItems.quantity = item_quantity
                        uploadCartItems.restaurant_id = restaurant_id
                        uploadCartItems.total_price = total_price
                        // A null loggedInUser throws here, and the catch below absorbs it, so
                        // nothing is uploaded for that refresh.
                        uploadCartItems.customer_id = loggedInUser!!.id
                        cartItemArrayList.add(uploadCartItems)
                    }

                    // The whole list is sent as one JSON array string together with the customer
                    // id.
                    cartCheckout.updateCartOnline(
                        loggedInUser!!.id.toString(),
                        Gson().toJson(cartItemArrayList)
                    )
                }


            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }

            // The flag stops a second suggestion request from starting while one is still running.
            if (!cartCheckout.isSuggestionInProgress)
                cartCheckout.showSuggestions()

            // This runs even when the try block failed, so the summary and adapter refresh still
            // happen.
            cartCheckout.fetchCartSummary()
            // The check skips the UI update when the fragment is detached, because requireActivity
            // would throw in that case.
            if (cartCheckout.activity != null)
                cartCheckout.requireActivity().runOnUiThread {
                    // Clearing the recycled view pool makes the list build new view holders
                    // instead of reusing stale ones.
                    cartCheckout.getViewDataBinding()!!.rvCartItems.recycledViewPool.clear()
                    cartCheckout.cartBasketItemsAdapter!!.notifyDataSetChanged()
                }
        }

        // Rebuilt on every refresh; this is the list that gets serialised to JSON for the upload.
        private var cartItemArrayList = ArrayList<UploadCartItems>()
        // Holds the same cart items as cartItems after each refresh.
        val feed = ArrayList<Any>()
    }

    private var cartSummary: CartSummary? = null
    private var deliverableAddress: Address? = null
    private var defaultAddress: Address? = null
    private var defaultPostcode: Postcode? = null
    private var userMap: GoogleMap? = null
    // The single map marker; it is created once and then only moved, so repeated address updates
    // never stack markers.
    var m: Marker? = null
    var markerOptions: MarkerOptions? = null
    private var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var isSuggestionInProgress = false
    // Reset to false each time the summary is reloaded.
    private var sendToPayment: Boolean? = false
    private var cartItems = ArrayList<CartItem>()

    private fun deleteAllCart()
    {
        getCartViewModel().executedeleteAllCart()
    }

    fun updateCartOnline(customerID: String, cartItemArrayList: String)
    {
        getCartViewModel().executeUpdateCartOnline(customerID, cartItemArrayList)
    }

    // The database read runs on a new background thread. The results go to the instance field and
    // the shared subtotal, then the cart count is notified and getOfferCheck is called from that
    // same thread.
    fun fetchCartSummary()
    {
        Thread {
            cartSummary = Application.appDatabase!!.cartDao()!!.cartSummary
            cartSubtotal = cartSummary!!.total

            CommonFunctions.notifyCartCount(context)

            sendToPayment = false
            getOfferCheck()
        }.start()
    }

    // All view work is posted to the UI thread, and nothing happens while the fragment is
    // detached. The first branch picks a fallback when no deliverable address is set yet. The
    // second branch displays the chosen address and recalculates the cart.
    private fun updateAddress(isFromAddressSelection: Boolean = false)
    {
        if (deliverableAddress == null)
        {
            if (activity != null)
                requireActivity().runOnUiThread {
                    getViewDataBinding()!!.tvAddressUsername.text =
                        loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                    // With a default postcode, a saved default address wins for the text and
                    // becomes the deliverable address, but the marker still goes to the postcode's
                    // coordinates.
                    if (defaultPostcode != null)
                    {
                        if (defaultAddress != null)
                        {
                            deliverableAddress = defaultAddress
                            getViewDataBinding()!!.tvAddress.text =
                                defaultAddress!!.flat_no + ", " + defaultAddress!!.address
                            getViewDataBinding()!!.tvZipcode.text = defaultAddress!!.zipcode
                        }
                        else
                        {
                            getViewDataBinding()!!.tvAddress.text = defaultPostcode!!.street
                            getViewDataBinding()!!.tvZipcode.text = defaultPostcode!!.post_code
                        }
                        getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                        if (userMap != null)
                        {
                            val latLng = LatLng(
                                defaultPostcode!!.latitude!!.toDouble(),
                                defaultPostcode!!.longitude!!.toDouble()
                            )
                            if (m == null)
                            {
                                markerOptions = MarkerOptions().position(latLng)
                                    .title(defaultPostcode!!.street + ", " + defaultPostcode!!.post_code)
                                m = userMap!!.addMarker(markerOptions!!)
                            }
                            else
                            {
                                m!!.position = latLng
                            }
                            // Zoom level 15 centres the camera on the postcode point.
                            userMap!!.moveCamera(
                                CameraUpdateFactory.newLatLngZoom(
                                    latLng,
                                    15f
                                )
                            )
                        }
                    }
                    else if (defaultAddress != null)
                    {
                        getViewDataBinding()!!.tvAddress.text =
                            defaultAddress!!.flat_no + ", " + defaultAddress!!.address
                        getViewDataBinding()!!.tvZipcode.text = defaultAddress!!.zipcode
                        getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                        deliverableAddress = defaultAddress
                    }
                    else
                    {
                        getViewDataBinding()!!.tvAddressUsername.text =
                            loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                        getViewDataBinding()!!.tvAddress.text = ""
                        getViewDataBinding()!!.tvZipcode.text = ""

                        getViewDataBinding()!!.pbAddress.visibility = View.GONE
                        getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                        getViewDataBinding()!!.tvNotDeliverable.visibility = View.GONE
                    }
                }
        }
        else
        {
            if (activity != null)
                requireActivity().runOnUiThread {
                    getViewDataBinding()!!.tvAddressUsername.text =
                        loggedInUser!!.first_name + " " + loggedInUser!!.last_name
                    getViewDataBinding()!!.tvAddress.text =
                        deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address
                    getViewDataBinding()!!.tvZipcode.text = deliverableAddress!!.zipcode
                    if (userMap != null)
                    {
                        val latLng = LatLng(
                            deliverableAddress!!.latitude!!.toDouble(),
                            deliverableAddress!!.longitude!!.toDouble()
                        )
                        if (m == null)
                        {
                            markerOptions = MarkerOptions().position(latLng)
                                .title(deliverableAddress!!.flat_no + ", " + deliverableAddress!!.address)
                            m = userMap!!.addMarker(markerOptions!!)
                        }
                        else m!!.position = latLng
                        userMap!!.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                latLng,
                                15f
                            )
                        )
                    }
                    // This branch is the only one that recalculates the cart. Adopting the default
                    // address in the first branch leaves the totals untouched until a later call.
                    cartCalculations(isFromAddressSelection)
                    getViewDataBinding()!!.pbAddress.visibility = View.GONE
                    getViewDataBinding()!!.llAddress.visibility = View.VISIBLE
                    getViewDataBinding()!!.tvNotDeliverable.visibility = View.GONE
                }
        }
    }

}
