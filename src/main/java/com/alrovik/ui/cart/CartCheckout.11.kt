/*
 * Drives the collection-or-delivery toggle on the cart checkout screen and turns the chosen
 * time-slot label into a target date and time. Tapping a mode calls pickupType or deliveryType to
 * restyle both toggles, and picking collection also sets the shared orderType and refetches the
 * checkout list. The handler then fills tvDeliveryDate from the remembered slot for that mode or
 * from getFirstSlot. After totals are redone, by revalidating the voucher or by cartCalculations,
 * getSelectedDateAndTime parses that label back into delivery_date, delivery_month, delivery_year
 * and selectedTime. timeSlotsModel must be loaded before either toggle handler runs.
 */
package com.alrovik.ui.cart

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.alrovik.R
import com.alrovik.common.CommonFunctions
import com.alrovik.data.model.RestaurantVoucher
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlotResponce
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentCartCheckoutBinding
import com.alrovik.utils.Validators
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Date

@AndroidEntryPoint
class CartCheckout : BaseFragment<FragmentCartCheckoutBinding, CartViewModel>(),CartNavigator {

    /**
     * Set to null whenever collection is chosen; voucherApplied, not this field, decides whether
     * totals are revalidated or just recalculated.
     */
    private var appliedVoucher: RestaurantVoucher?=null
    private var voucherApplied=false

    /**
     * Slot lists for both modes, read with !! by both toggle handlers, so they must be set before
     * either runs.
     */
    private var timeSlotsModel: TimeSlotResponce? = null
    /**
     * Raw slot string last picked by getFirstSlot, either "ASAP" or the first entry of a day's
     * comma-separated list.
     */
    private var selectedTimeSlot: String? = null
    /**
     * Remembered per mode so that switching back to a mode shows its earlier label instead of
     * recomputing one; getFirstSlot fills these only in its ASAP case.
     */
    private var selectedDeliveryTimeSlot: TimeSlot? = null
    private var selectedPickupTimeSlot: TimeSlot? = null
    private var selectedTime: String? = null
    private var deliveryTimeSlot: String? = null
    private var pickupTimeSlot: String? = null

    /**
     * Target date written by getFirstSlot and getSelectedDateAndTime; the month is 1-based because
     * 1 is added to the 0-based Calendar.MONTH.
     */
    private var delivery_month:Int = 0
    private var delivery_year:Int = 0
    private var delivery_date:Int = 0

    /**
     * Used only for the ASAP case, where 1 is added to today_month, so the month is held 0-based
     * like Calendar.MONTH.
     */
    private var today_month:Int = 0
    private var today_year:Int = 0
    private var today_day:Int = 0

    /**
     * Reset to false on every slot change, just before getOfferCheck runs.
     */
    private var sendToPayment: Boolean? = false


    /**
     * Selects collection, and deselects delivery only while its toggle is enabled, so a disabled
     * delivery option keeps its disabled look.
     */
    private fun llCustomPickup() {
        pickupType(1)
        //collection

        if(viewDataBinding!!.llCustomDelivery.isEnabled) deliveryType(2)

        // A collection slot picked earlier wins; otherwise the first collection slot is computed,
        // which may also set the date fields and selectedTimeSlot.
        if(selectedPickupTimeSlot!=null){
            viewDataBinding!!.tvDeliveryDate.text=selectedPickupTimeSlot!!.name
        }else{
            viewDataBinding!!.tvDeliveryDate.text=getFirstSlot(timeSlotsModel!!.pickup)
        }

        // Cleared on every switch to collection, before the totals are redone below.
        appliedVoucher=null
        CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etPromocode)

        CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etDeliveryInstructions)


        // Totals are redone after the mode change so they match the new order type.
        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }

        // The label is parsed only after it is set, so the date fields follow what the user sees.
        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())

    }

    private fun getSelectedDateAndTime(time: String){

       // Splitting on a single space turns "Today: 14:00" into ["Today:", "14:00"], so index 1
       // holds the time.
       val time_array = Regex(" ").split(time)
        val calendar = Calendar.getInstance()
        // The "ASAP" label from getFirstSlot matches here because case is ignored.
        if (time.equals("asap",ignoreCase = true)){
            delivery_month = today_month+1
            delivery_year = today_year
            delivery_date = today_day
            selectedTime = "asap"
        }else if (time.contains("Today")) {
            delivery_date = calendar.get(Calendar.DATE)
            delivery_month = calendar.get(Calendar.MONTH)+1
            delivery_year = calendar.get(Calendar.YEAR)
            selectedTime = time_array[1]
        }
        else if (time.contains("Tomorrow")){
            // Calendar.add rolls the month and year over, so on the last day of a month the next
            // day's month and year come out right.
            calendar.add(Calendar.DATE,1)
            delivery_date = calendar.get(Calendar.DATE)
            delivery_month = calendar.get(Calendar.MONTH)+1
            delivery_year = calendar.get(Calendar.YEAR)
            selectedTime = time_array[1]
        }else {
            // Any other label is taken to be for the day after tomorrow; the "day/month/year:
            // time" label from getFirstSlot also splits so that the time sits at index 1.
            calendar.add(Calendar.DATE,2)
            delivery_date = calendar.get(Calendar.DATE)
            delivery_month = calendar.get(Calendar.MONTH)+1
            delivery_year = calendar.get(Calendar.YEAR)
            selectedTime = time_array[1]
        }

        sendToPayment=false
        getOfferCheck()

    }

    /**
     * Returns the label for the earliest bookable slot of the given mode and records the chosen
     * slot and its date in the fields.
     */
    private fun getFirstSlot(timeSlots: TimeSlots?): String {
        if (timeSlots != null) {
            // Today is tried first, then tomorrow, then the day after; the first non-empty list
            // wins, and "Closed" is returned when timeSlots is null or no list has slots.
            if (!Validators.isNullOrEmpty(timeSlots.today)) {
                var todaySlots = timeSlots.today
                var timeArray = todaySlots!!.split(",")
                if (timeArray.isNotEmpty()) {
                    for (time in timeArray) {
                        // Today's date plus the slot text, e.g. today's date + " 09:00 AM", is
                        // parsed with "dd-MM-yyyy hh:mm a" to compare against the current moment.
                        val slotTime = CommonFunctions.convertStringDateToDate(
                            CommonFunctions.formatMiliWithCaps(
                                System.currentTimeMillis(),
                                "dd-MM-yyyy"
                            ) + " " + time, "dd-MM-yyyy hh:mm a"
                        )
                        val dt = Date()
                        if (slotTime != null) {
                            // A today slot that has already started means the order can go out as soon as possible
                            if (slotTime.before(dt)) {

                                // Returns "ASAP" as soon as any listed slot has already started,
                                // without looking at later entries.
                                selectedTimeSlot = "ASAP"

                                // Only the slot object for the current orderType is filled;
                                // pickupType sets orderType before getFirstSlot runs, and while
                                // orderType is still 0 neither object is filled.
                                if(orderType==DELIVERY_TYPE) {
                                    deliveryTimeSlot = "ASAP"
                                    selectedDeliveryTimeSlot = TimeSlot()
                                    selectedDeliveryTimeSlot!!.date =
                                        CommonFunctions.formatMili(
                                            System.currentTimeMillis(),
                                            "yyyy-MM-dd"
                                        )
                                    selectedDeliveryTimeSlot!!.name = "ASAP"
                                    selectedDeliveryTimeSlot!!.time =
                                        CommonFunctions.formatMili(
                                            System.currentTimeMillis(),
                                            "hh:mm a"
                                        )
                                }
                                if(orderType== PICKUP_TYPE) {
                                    pickupTimeSlot = selectedTimeSlot
                                    selectedPickupTimeSlot = TimeSlot()
                                    selectedPickupTimeSlot!!.date =
                                        CommonFunctions.formatMili(
                                            System.currentTimeMillis(),
                                            "yyyy-MM-dd"
                                        )
                                    selectedPickupTimeSlot!!.name = "ASAP"
                                    selectedPickupTimeSlot!!.time =
                                        CommonFunctions.formatMili(
                                            System.currentTimeMillis(),
                                            "hh:mm a"
                                        )
                                }

                                return "ASAP"
                            }
                        }
                    }
                }
                // Reached when no today slot has started; split always yields at least one
                // element, so index 0 exists.
                selectedTimeSlot = timeArray[0]
                val todayLabel = String.format(
                    "Today: %s",
                    CommonFunctions.formatDate(selectedTimeSlot!!, "hh:mm a", "HH:mm")
                )
                val calendar = Calendar.getInstance()
                delivery_date = calendar.get(Calendar.DATE)
                delivery_month = calendar.get(Calendar.MONTH)+1
                delivery_year = calendar.get(Calendar.YEAR)
                return todayLabel
            } else if (!Validators.isNullOrEmpty(timeSlots.tomorrow)) {
                var tomorrowSlots = timeSlots.tomorrow
                var timeArray = tomorrowSlots!!.split(",")
                if (timeArray.isNotEmpty()) {
                    selectedTimeSlot = timeArray[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE,1)
                    delivery_date = calendar.get(Calendar.DATE)
                    delivery_month = calendar.get(Calendar.MONTH)+1
                    delivery_year = calendar.get(Calendar.YEAR)
                    return String.format(
                        "Tomorrow: %s",
                        CommonFunctions.formatDate(selectedTimeSlot!!, "hh:mm a", "HH:mm")
                    )
                }
            } else if (!Validators.isNullOrEmpty(timeSlots.dayaftertomorrow)) {
                var tomorrowSlots = timeSlots.dayaftertomorrow
                var timeArray = tomorrowSlots!!.split(",")
                if (timeArray.isNotEmpty()) {
                    selectedTimeSlot = timeArray[0]
                    val calendar = Calendar.getInstance()
                    calendar.add(Calendar.DATE,2)
                    delivery_date = calendar.get(Calendar.DATE)
                    delivery_month = calendar.get(Calendar.MONTH)+1
                    delivery_year = calendar.get(Calendar.YEAR)

                    // Formats day, month and year with %d, so they carry no zero padding.
                    return String.format(
                        "%d/%d/%d: %s",
                        delivery_date,
                        delivery_month,
                        delivery_year,
                        CommonFunctions.formatDate(selectedTimeSlot!!, "hh:mm a", "HH:mm")
                    )
                }
            }
        }
        // Also returned when a day's list exists but the earlier branches fall through.
        return "Closed"
    }

    /**
     * Restyles the collection toggle: 0 is unselected and disabled with its subtitle shown, 1 is
     * selected, 2 is unselected but still enabled.
     */
    private fun pickupType(state: Int) {
        try {
            if (state==0) {
                viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
                viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
                viewDataBinding!!.tvCustomPickup.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black
                    )
                )
                viewDataBinding!!.tvCustomSubPickup.visibility = View.VISIBLE
                // Disabling it also stops llCustomDelivery from calling pickupType(2), since that
                // call checks isEnabled.
                viewDataBinding!!.llCustomPickup.isEnabled = false
            }

            if (state == 1) {
                viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_selected)
                viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup_white)
                viewDataBinding!!.tvCustomPickup.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.white
                    )
                )
                viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE
                var text1 = "Collection date & time"
                viewDataBinding!!.tvOrderDateLabel.text = text1
                viewDataBinding!!.tvChangeLocation.visibility = View.GONE
                // orderType is set before fetchCheckoutList and before the caller runs
                // getFirstSlot, which reads it.
                orderType = PICKUP_TYPE
                fetchCheckoutList(PICKUP_TYPE)
            }

            if (state == 2) {
                viewDataBinding!!.llCustomPickup.setBackgroundResource(R.drawable.round_corner_right_radio_normal)
                viewDataBinding!!.ivCustomPickup.setImageResource(R.drawable.icon_pickup)
                viewDataBinding!!.tvCustomPickup.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.black
                    )
                )
                viewDataBinding!!.tvCustomSubPickup.visibility = View.GONE
            }
            // Runs for every state value, including ones other than 0, 1 and 2.
            updateTipLayoutVisibility()
        } catch (exception: Exception) {
            // Any failure, such as requireActivity throwing when the fragment is detached, is
            // printed and swallowed, so the toggle can be left partly restyled.
            exception.printStackTrace()
        }
    }


    /**
     * Mirror of llCustomPickup for delivery, except that appliedVoucher is kept.
     */
    private fun llCustomDelivery() {
        deliveryType(1)
        Log.e("Custome delivery ","Click")
        // Moves collection to the unselected but enabled state, and only if it is currently
        // enabled.
        if(viewDataBinding!!.llCustomPickup.isEnabled) pickupType(2)

        // A delivery slot picked earlier wins; otherwise the first delivery slot is computed from
        // timeSlotsModel.
        if(selectedDeliveryTimeSlot!=null){
            viewDataBinding!!.tvDeliveryDate.text=selectedDeliveryTimeSlot!!.name
        }else{
            viewDataBinding!!.tvDeliveryDate.text=getFirstSlot(timeSlotsModel!!.delivery)
        }

        CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etPromocode)

        CommonFunctions.hideKeyboard(requireActivity(),viewDataBinding!!.etDeliveryInstructions)

        if (voucherApplied) {
            validateVoucher(false)
        } else {
            cartCalculations()
        }

        getSelectedDateAndTime(viewDataBinding!!.tvDeliveryDate.text.toString())
    }

    companion object {
        const val PICKUP_TYPE =2
        const val DELIVERY_TYPE =1
        /**
         * Being in the companion object, this value is shared by every instance and outlives the
         * fragment; 0 means no mode has been picked yet.
         */
        var orderType = 0
    }
}
