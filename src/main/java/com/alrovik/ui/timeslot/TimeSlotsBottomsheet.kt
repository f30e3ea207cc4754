/*
 * A bottom sheet that turns slot data passed as fragment arguments into a list of selectable times
 * and hands the chosen one back to the activity. setupUI reads the JSON and flags from the
 * arguments, then fills timeslots in a fixed order: an optional ASAP entry, today's slots,
 * tomorrow's, the day after's, then reservation times. That list goes to ShowTimeAdapter together
 * with the previously selected slot. A tap serialises the slot to JSON, posts it as the
 * "time_slots" fragment result on the activity's fragment manager and dismisses the sheet.
 * getViewModel registers the sheet as the view model's navigator before returning it.
 */
package com.alrovik.ui.timeslot

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.BR
import com.google.gson.Gson
import com.alrovik.R
import com.alrovik.common.CommonFunctions.Companion.convertStringDateToDate
import com.alrovik.common.CommonFunctions.Companion.formatMili
import com.alrovik.data.adapter.ShowTimeAdapter
import com.alrovik.data.model.TimeSlot
import com.alrovik.data.model.TimeSlots
import com.alrovik.databinding.FragmentShowTimeBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseBottomSheet
import com.alrovik.utils.Validators.isNullOrEmpty
import dagger.hilt.android.AndroidEntryPoint
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@AndroidEntryPoint(BaseBottomSheet::class)
class TimeSlotsBottomsheet :
    Hilt_TimeSlotsBottomsheet<FragmentShowTimeBinding, TimeSlotsViewModel>(),
    TimeSlotsNavigator {

    private val timeSlotsViewModel: TimeSlotsViewModel by viewModels()

    private var timeSlot: TimeSlots? = null
    private var selectedSlot: TimeSlot? = null
    private var adapter: ShowTimeAdapter? = null
    private val times = ArrayList<String>()
    private var forReservation = false
    /**
     * Used as a pair to relabel a 12-hour slot string in 24-hour form, for example "07:30 PM"
     * parsed here is formatted by timeSlot24HFormat as "19:30".
     */
    var timeSlotFormat: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
    var timeSlot24HFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

    override fun getViewModel(): TimeSlotsViewModel {
        timeSlotsViewModel.setNavigator(this)
        return timeSlotsViewModel
    }

    override fun getTheme(): Int {
        // The custom bottom sheet theme is applied only above API 21; older devices keep the
        // default dialog theme.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) R.style.BottomSheetDialogTheme else super.getTheme()
    }

    override fun getBindingVariable(): Int = BR.timeslotViewModel

    override fun getLayoutId(): Int = R.layout.fragment_show_time

    override fun setupUI() {
        // A missing argument makes getString return null, and toString turns that into the text
        // "null", which Gson reads as a JSON null, so the field stays null.
        timeSlot = Gson().fromJson(requireArguments().getString("slotTimes").toString(), TimeSlots::class.java)
        selectedSlot = Gson().fromJson(requireArguments().getString("selectedSlot").toString(), TimeSlot::class.java)

        forReservation = requireArguments().getBoolean("fromReservation")

        if (forReservation) {
            // When fromReservation is true, a comma-separated "times" argument is required; the
            // non-null assertion throws if it is absent.
            times.addAll(requireArguments().getString("times")!!.split(",".toRegex()))
        }

        if (forReservation) viewDataBinding!!.tvScreenTitle.text = "Select time"
        else viewDataBinding!!.tvScreenTitle.text = "Select date & time"
        if (timeSlot != null) {
            if (!isNullOrEmpty(timeSlot!!.today)) {
                val slotList = timeSlot!!.today!!.split(",")
                // Offer an "ASAP" option once any of today's slots has already started
                for (today in slotList) {
                    // Today's date is prefixed so a slot like "07:30 PM" becomes a full timestamp;
                    // a piece that does not parse, such as a blank one, is skipped.
                    val currentDate: Date = convertStringDateToDate(formatMili(System.currentTimeMillis(), "dd-MM-yyyy") + " " + today, "dd-MM-yyyy hh:mm a")
                        ?: continue
                    // The break keeps the list to at most one ASAP entry. For example, at 14:00
                    // with today set to "12:00 PM,07:30 PM", the first slot lies in the past, so
                    // ASAP is added with today's yyyy-MM-dd date and no plusDay.
                    if (currentDate.before(Date())) {
                        val todaySlot = TimeSlot()
                        todaySlot.name = "ASAP"
                        todaySlot.time = "asap"
                        todaySlot.date = formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                        timeslots.add(todaySlot)
                        break
                    }
                }
                // Each non-blank piece becomes a slot dated today with plusDay 0. "07:30 PM" is
                // shown as "Today: 19:30" while time keeps the raw "07:30 PM". If parsing fails,
                // the earlier "Today at :" label remains.
                for (today in slotList) {
                    val current = Calendar.getInstance()
                    val date = formatMili(current.timeInMillis, "yyyy-MM-dd")
                    val todaySlot = TimeSlot()
                    if (!isNullOrEmpty(today)) {
                        todaySlot.name = "Today at :$today"
                        try {
                            todaySlot.name = "Today: ${timeSlot24HFormat.format(timeSlotFormat.parse(today))}"
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        todaySlot.time = today
                        todaySlot.date = date
                        todaySlot.plusDay = 0
                        timeslots.add(todaySlot)
                    }
                }
            }
            if (!isNullOrEmpty(timeSlot!!.tomorrow)) {
                val slotList = timeSlot!!.tomorrow!!.split(",")
                for (tomorrow in slotList) {
                    val current = Calendar.getInstance()
                    // Tomorrow's slots get the date of now plus one calendar day and plusDay 1;
                    // the labels follow the same parse-or-fallback pattern as today's.
                    current.add(Calendar.DATE, 1)
                    val date = formatMili(current.timeInMillis, "yyyy-MM-dd")
                    val tomorrowSlot = TimeSlot()
                    if (!isNullOrEmpty(tomorrow)) {
                        tomorrowSlot.name = "Tomorrow at : $tomorrow"
                        try {
                            tomorrowSlot.name = "Tomorrow: ${timeSlot24HFormat.format(timeSlotFormat.parse(tomorrow))}"
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        tomorrowSlot.time = tomorrow
                        tomorrowSlot.date = date
                        tomorrowSlot.plusDay = 1
                        timeslots.add(tomorrowSlot)
                    }
                }
            }
            if (!isNullOrEmpty(timeSlot!!.dayaftertomorrow)) {
                val slotList = timeSlot!!.dayaftertomorrow!!.split(",")
                for (dayAfterTomorrow in slotList) {
                    val current = Calendar.getInstance()
                    current.add(Calendar.DATE, 2)
                    val date = formatMili(current.timeInMillis, "yyyy-MM-dd")
                    // This slot has no day word, so its label uses the dd/MM/yyyy form of the
                    // date. The stored date stays yyyy-MM-dd, like the other days.
                    val date2 = formatMili(current.timeInMillis, "dd/MM/yyyy")
                    val dayAfterTomorrowSlot = TimeSlot()
                    if (!isNullOrEmpty(dayAfterTomorrow)) {
                        dayAfterTomorrowSlot.name = "$date2 at : $dayAfterTomorrow"
                        try {
                            dayAfterTomorrowSlot.name = "$date2: ${timeSlot24HFormat.format(timeSlotFormat.parse(dayAfterTomorrow))}"
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        dayAfterTomorrowSlot.time = dayAfterTomorrow
                        dayAfterTomorrowSlot.date = date
                        dayAfterTomorrowSlot.plusDay = 2
                        timeslots.add(dayAfterTomorrowSlot)
                    }
                }
            }
        }


        // Reservation times come after any day slots and set neither date nor plusDay. A value
        // such as "Mon 07:30 PM" is parsed with the weekday pattern and shown as "19:30"; an
        // unparseable value is shown as given.
        if (forReservation){
            val df = SimpleDateFormat("EEE hh:mm a", Locale.getDefault())
            val format2 = SimpleDateFormat("HH:mm", Locale.getDefault())
            for (time in times){
                val slot = TimeSlot()
                slot.name = time
                try {
                    slot.name = format2.format(df.parse(time))
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
                slot.time = time
                timeslots.add(slot)
            }
        }

        // The adapter receives the same timeslots instance filled above, together with the slot
        // chosen earlier, so the list must be complete before this point.
        adapter = ShowTimeAdapter(selectedSlot, timeslots, object : RecyclerViewItemClickListener{
            override fun onItemClick(position: Int, data: Any?) {
                val timeSlot = data as TimeSlot
                val bundle = Bundle()
                bundle.putString("data", Gson().toJson(timeSlot))
                // The result goes to the activity's supportFragmentManager under the key
                // "time_slots", with the slot JSON under "data". A listener has to be registered
                // there with that key to receive it.
                requireActivity().supportFragmentManager.setFragmentResult("time_slots", bundle)
                dismiss()
            }
        })
        viewDataBinding!!.rvTime.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        viewDataBinding!!.rvTime.adapter = adapter
    }

    /**
     * There is nothing to observe; all state is built once in setupUI.
     */
    override fun setupObserver() {

    }

    /**
     * This list is only ever appended to, by setupUI, and its order is the display order.
     */
    private val timeslots = ArrayList<TimeSlot>()
}
