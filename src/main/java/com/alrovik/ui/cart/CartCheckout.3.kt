/*
 * Drives the cart checkout screen: it sets up the cart item, delivery instruction and surcharge
 * lists and the charity option, then handles quantity changes made from the cart rows. A tap on a
 * row goes to a worker thread that reads the item from the local cart store and writes the new
 * quantity or deletes the row. It then switches to the UI thread to update the shared feed, the
 * adapter and the online cart. The companion feed list is the backing list of the cart adapter, so
 * every change to it happens on the UI thread and is followed by an adapter notify call. Otherwise
 * the list and the rows on screen would drift apart.
 */
package com.alrovik.ui.cart

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.model.KeyPath
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.data.adapter.CartBasketItemsAdapter
import com.alrovik.data.adapter.DefaultInstructionsAdapter
import com.alrovik.data.adapter.SurchargesAdapter
import com.alrovik.data.model.CartItem
import com.alrovik.data.model.DefaultInstructions
import com.alrovik.data.model.Menu
import com.alrovik.data.model.OfferCheckOrder
import com.alrovik.data.model.Surcharges
import com.alrovik.data.model.UserDetails
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.Application
import com.alrovik.utils.getCurrencySymbol
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class CartCheckout() :
    Hilt_CartCheckout<FragmentCartCheckoutBinding, CartViewModel>(),
    CartNavigator {

    /**
     * Shared by every instance of this screen, so the logged-in user and cart feed outlive any
     * single fragment.
     */
    companion object {
        var loggedInUser: UserDetails? = null
        /**
         * Holds mixed row types; the click handler below treats CartItem entries as cart lines and
         * Menu entries as items that can be added.
         */
        val feed = ArrayList<Any>()
    }

    var cartBasketItemsAdapter: CartBasketItemsAdapter? = null
    private var defaultInstructionsAdapter: DefaultInstructionsAdapter? = null
    /**
     * The delivery date fields start at today's date in manageViewsAndAdapters, with the month
     * stored one-based.
     */
    private var delivery_date = 0
    private var delivery_month = 0
    private var delivery_year = 0
    private var surchangesAdapter: SurchargesAdapter? = null
    private var today_day = 0
    private var today_month = 0
    private var today_year = 0
    private var calendar: Calendar = Calendar.getInstance()
    private var defaultInstructions = ArrayList<DefaultInstructions>()
    /**
     * Rebuilt from scratch on every instruction tap, so it mirrors the adapter's current
     * isSelected flags.
     */
    private val selectedDeliveryInstructions = ArrayList<DefaultInstructions>()
    private var surchargesItems = ArrayList<Surcharges>()

    /**
     * Must run before any cart update touches cartBasketItemsAdapter, because that adapter is only
     * created here.
     */
    private fun manageViewsAndAdapters() {
        try {
            getViewDataBinding()!!.rb1.text = Application.currencySymbol + "1.00"
            getViewDataBinding()!!.rb2.text = Application.currencySymbol + "2.00"

            // Show the charity option only when a charity amount is configured
            if (getMyPreferences().siteSettings!!.charity_amount > 0.0f) {
                getViewDataBinding()!!.tvCharityAmount.text =
                    getCurrencySymbol(getMyPreferences()) + Application.format(
                        getMyPreferences().siteSettings!!.charity_amount
                    )
                getViewDataBinding()!!.cbCharity.text =
                    getMyPreferences().siteSettings!!.charity_message
                getViewDataBinding()!!.cbCharity.text =
                    getMyPreferences().siteSettings!!.charity_message
                getViewDataBinding()!!.llCharity.visibility = View.VISIBLE
            } else {
                getViewDataBinding()!!.llCharity.visibility = View.GONE
            }


            // KeyPath("**") matches every layer of the animation, and SRC_ATOP tints all drawn
            // pixels with the restaurant primary colour while keeping their shapes.
            getViewDataBinding()!!.loadingAnim.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER
            ) {
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.restaurant_primary
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }

            getViewDataBinding()!!.animationRedeemLoading.addValueCallback(
                KeyPath("**"),
                LottieProperty.COLOR_FILTER
            ) {
                PorterDuffColorFilter(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.restaurant_primary
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
            // The payment method section stays hidden when this setup runs.
            getViewDataBinding()!!.llPaymentMethod.visibility = View.GONE
            getViewDataBinding()!!.rvDeliveryInstructions.layoutManager =
                LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)

            defaultInstructionsAdapter =
                DefaultInstructionsAdapter(defaultInstructions, object : RecyclerViewItemClickListener {
                    // The adapter passes its whole instruction list as data, not the tapped item,
                    // so the selection is rebuilt from every entry's flag.
                    override fun onItemClick(position: Int, data: Any?) {
                        selectedDeliveryInstructions.clear()
                        for (defualtInstructions in (data as ArrayList<DefaultInstructions>)) {
                            if (defualtInstructions.isSelected) {
                                selectedDeliveryInstructions.add(defualtInstructions)
                            } else {
                                selectedDeliveryInstructions.remove(defualtInstructions)
                            }
                        }
                    }
                })
            getViewDataBinding()!!.rvDeliveryInstructions.adapter =
                defaultInstructionsAdapter
            getViewDataBinding()!!.rvCartItems.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            cartBasketItemsAdapter =
                CartBasketItemsAdapter(feed, object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        try {

                            // A CartItem row is already in the cart, so a tap only raises its
                            // quantity.
                            if (data is CartItem) {
                                incrementQuantity(position, data)
                            } else if (data is Menu) {
                                // Items with several price options or add-ons need a choice first,
                                // so they open the menu screen with the item as JSON instead of
                                // being added directly.
                                if (data.price_option.equals("multiple", ignoreCase = true) || data.menu_addon.equals(
                                        "yes",
                                        ignoreCase = true
                                    )
                                ) {
                                    try {
                                        findNavController().navigate(
                                            CartCheckoutDirections.actionCartToMenu(
                                                Gson().toJson(data), false
                                            )
                                        )
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    addItemToCart(data)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }
                }, object : RecyclerViewItemClickListener {
                    override fun onItemClick(position: Int, data: Any?) {
                        val cartItem = data as? CartItem
                        cartItem?.let { decrementQuantity(position, it) }
                    }
                })
            // With no item animator, the removals and full refreshes below redraw at once rather
            // than animating stale rows.
            getViewDataBinding()!!.rvCartItems.itemAnimator = null
            getViewDataBinding()!!.rvCartItems.stopScroll()
            getViewDataBinding()!!.rvCartItems.adapter = cartBasketItemsAdapter
            surchangesAdapter = SurchargesAdapter(requireActivity(), 0, surchargesItems)
            getViewDataBinding()!!.rvSurchages.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            getViewDataBinding()!!.rvSurchages.adapter = surchangesAdapter

            // Calendar.MONTH is zero-based, so March gives 2 here and delivery_month becomes 3.
            today_day = calendar.get(Calendar.DAY_OF_MONTH)
            today_month = calendar.get(Calendar.MONTH)
            today_year = calendar.get(Calendar.YEAR)
            delivery_month = today_month + 1
            delivery_year = today_year
            delivery_date = today_day

        } catch (e: Exception) {

        }
    }

    /**
     * Posts to the UI thread and from there starts an IO coroutine, so the free-item work itself
     * never runs on the main thread.
     */
    private fun addFreeItems(data: OfferCheckOrder, shouldNavigate: Boolean) {
        try {
            requireActivity().runOnUiThread {
                CoroutineScope(Dispatchers.IO).launch {
                    addFreeItemsInBackground(data, this@CartCheckout, shouldNavigate)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the stored item first, so a row that was deleted elsewhere is dropped from the list
     * instead of being updated.
     */
    private fun incrementQuantity(position: Int, cartItem: CartItem) {
        try {
            Thread {
                val current = Application.appDatabase!!.cartDao()!!.getCartItem(cartItem.cartItemId)
                val needsRemove = if (current == null) {
                    requireActivity().runOnUiThread {
                        showToast(
                            "Item already removed",
                            requireActivity()
                        )
                    }
                    true
                } else if (cartItem.quantity < 25) {
                    // The total is recomputed from scratch, for example quantity 3 to 4 with
                    // menu_price 4.50 and addon_price 0.50 gives 4 × 5.00 = 20.00.
                    cartItem.quantity++
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.update(cartItem)
                    false
                } else {
                    if (activity != null) {
                        requireActivity().runOnUiThread {
                            showToast(
                                "You can't add more then 25 item!",
                                requireActivity()
                            )
                        }
                    }
                    false
                }
                // The feed and adapter are only touched while the fragment still has an activity,
                // and always on the UI thread.
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        if (needsRemove) {
                            // Removes by the tapped position, which must still match the feed
                            // index at this point.
                            feed.removeAt(position)
                            cartBasketItemsAdapter!!.notifyItemRemoved(position)
                            if (feed.size == 0) {
                                showToast(
                                    "Cart is empty",
                                    requireActivity()
                                )
                                // Switches to the empty-cart layout once the last row is gone.
                                showEmptyCartUi()
                            }
                        } else {
                            // Sends the updated item to the server only when the quantity actually
                            // changed or was capped, never for a removed row.
                            updateCartOnline(
                                loggedInUser!!.id.toString(),
                                Gson().toJson(cartItem)
                            )
                            // Clearing the pool makes every row bind a fresh view holder on the
                            // following full refresh.
                            getViewDataBinding()!!.rvCartItems.recycledViewPool.clear()
                            cartBasketItemsAdapter!!.notifyDataSetChanged()
                            CoroutineScope(Dispatchers.IO).launch {
                                refreshCartInBackground(this@CartCheckout)
                            }
                        }
                    }
                }
                // The refresh runnable is posted after every branch, whether the item was updated,
                // capped or removed.
                requireActivity().runOnUiThread(cartCheckoutRefreshRunnable(this@CartCheckout))
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Unlike increment, this receives the raw click data and casts it to CartItem.
     */
    private fun decrementQuantity(position: Int, data: Any?) {
        try {
            val cartItem = data as CartItem
            Thread {
                val current = Application.appDatabase!!.cartDao()!!.getCartItem(cartItem.cartItemId)
                val needsRemove = if (current == null) {
                    requireActivity().runOnUiThread {
                        showToast(
                            "Item already removed",
                            requireActivity()
                        )
                    }
                    true
                } else if (cartItem.quantity <= 1) {
                    Application.appDatabase!!.cartDao()!!.delete(cartItem)
                    requireActivity().runOnUiThread {
                        showToast(
                            "Item removed",
                            requireActivity()
                        )
                    }
                    true
                } else {
                    // For example quantity 4 at 5.00 each drops to 3 with a total of 15.00.
                    cartItem.quantity -= 1
                    cartItem.total = cartItem.quantity * (cartItem.menu_price + cartItem.addon_price)
                    Application.appDatabase!!.cartDao()!!.update(cartItem)
                    false
                }
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        // The UI update for both the removal and the reduced-quantity case is
                        // handed to refreshAfterDecrement, with needsRemove choosing between them.
                        refreshAfterDecrement(needsRemove, this@CartCheckout)
                    }
                }
            }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
