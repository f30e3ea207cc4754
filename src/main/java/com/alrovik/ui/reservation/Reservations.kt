/*
 * Lists one tab of the user's bookings, upcoming or previous, with paging and cancelling.
 * onResume, a finished cancel, and scrolling to the end all call fetchReservations, which records
 * the page and asks ReservationHistoryViewModel for it. The lvGetReservations observer replaces
 * the list for page 1 or appends later pages, and works out whether more pages exist. A cancel
 * goes through a confirm dialog and lvCancelReservation, then reloads from page 1.
 */
package com.alrovik.ui.reservation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ReservationAdapter
import com.alrovik.data.local.data_source.Status
import com.alrovik.data.model.Reservation
import com.alrovik.databinding.FragmentReservationsBinding
import com.alrovik.ui.base.Application
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.EventObserver
import com.alrovik.utils.showToast
import dagger.hilt.android.AndroidEntryPoint

/** The user's upcoming or previous bookings (argument "upcoming"); an upcoming one can be cancelled. */
@AndroidEntryPoint(BaseFragment::class)
class Reservations : Hilt_Reservations<FragmentReservationsBinding, ReservationHistoryViewModel>(),
    ReservationNavigator {

    /**
     * Each tab fragment gets its own instance, so the two tabs' upcoming flags and requests stay
     * apart.
     */
    private val reservationHistoryModel: ReservationHistoryViewModel by viewModels()

    /**
     * The adapter holds this same list. It is changed in place, then notifyDataSetChanged redraws
     * the rows.
     */
    private val reservations = ArrayList<Reservation>()
    private var upcoming = true
    /**
     * The page last requested. The observer reads it to decide between clearing and appending.
     */
    private var page = 1
    /**
     * True from a request until its answer, so scrolling cannot start a second load meanwhile.
     */
    private var loading = false
    /**
     * Set when a page returns fewer than PER_PAGE bookings. Scrolling then stops asking for more.
     */
    private var lastPage = false

    override fun getBindingVariable(): Int = BR.reservationHistoryModel

    override fun getLayoutId(): Int = R.layout.fragment_reservations

    override fun getViewModel(): ReservationHistoryViewModel {
        reservationHistoryModel.setNavigator(this)
        return reservationHistoryModel
    }

    override fun setupUI() {
        // Must be created through newInstance: requireArguments throws without arguments, and a
        // missing key reads as false.
        upcoming = requireArguments().getBoolean("upcoming")
        viewDataBinding!!.rvReservations.layoutManager = LinearLayoutManager(activity)
        viewDataBinding!!.rvReservations.adapter = ReservationAdapter(upcoming, reservations) { confirmCancel(it) }
        // the next page loads once the end of the list is reached, until a page comes back short
        viewDataBinding!!.rvReservations.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // at its end.
                if (!loading && !lastPage && !recyclerView.canScrollVertically(1)) fetchReservations(page + 1)
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the tab becomes current, since the pager resumes only the
        // shown tab.
        fetchReservations()
    }

    private fun fetchReservations(page: Int = 1) {
        // With no stored user, no request is made and loading stays as it was.
        val user = myPreferences.loggedInUserDetails ?: return
        // The page is stored before the request so the observer can tell a first page from a later
        // one.
        this.page = page
        loading = true
        reservationHistoryModel.executeGetReservations(upcoming, user.id.toString(), Application.RESTAURANT_ID!!, page)
    }

    private fun confirmCancel(reservation: Reservation) {
        val dialog: AlertDialog = AlertDialog.Builder(requireActivity()).create()
        // A transparent window background lets the inflated layout's own shape show.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val inflater = requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_remove_card, null)
        val title: TextView = dialogView.findViewById(R.id.tvTitle)
        title.visibility = View.VISIBLE
        title.text = "Cancel booking?"
        dialogView.findViewById<TextView>(R.id.tvMessage).text =
            "Your table on ${reservation.booking_date} at ${reservation.booking_time} will no longer be kept for you."
        dialogView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dialog.dismiss()
            // The dialog closes before the request. Progress and the result then come through
            // lvCancelReservation.
            reservationHistoryModel.executeCancelReservation(reservation)
        }
        dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dialog.dismiss() }
        dialog.setView(dialogView)
        dialog.show()
    }

    override fun setupObserver() {
        reservationHistoryModel.lvGetReservations.observe(viewLifecycleOwner, EventObserver {
            when (it.status) {
                Status.SUCCESS -> {
                    // Page 1 replaces the list, and later pages append. For example, 50 rows on
                    // page 1 followed by 12 on page 2 gives 62 rows.
                    if (page == 1) reservations.clear()
                    reservations.addAll(it.data?.data.orEmpty())
                    // With PER_PAGE 50, a page of 50 leaves more to load and a page of 12 marks
                    // the end. A full last page costs one extra, empty request before lastPage is
                    // set.
                    lastPage = it.data?.data.orEmpty().size < ReservationHistoryViewModel.PER_PAGE
                    loading = false
                    viewDataBinding!!.rvReservations.adapter!!.notifyDataSetChanged()
                    // The empty message shows only when no bookings are held after this page.
                    viewDataBinding!!.tvMessage.visibility = if (reservations.isEmpty()) View.VISIBLE else View.GONE
                    viewDataBinding!!.tvMessage.text =
                        if (upcoming) "You have no upcoming bookings." else "You have no previous bookings."
                }
                Status.ERROR -> {
                    // Clearing loading on error lets the next scroll to the end try again.
                    loading = false
                    showToast(it.message, requireActivity())
                }
                else -> {}
            }
        })

        reservationHistoryModel.lvCancelReservation.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    showToast("Your booking has been cancelled", requireActivity())
                    // Reloads from page 1, because the cancelled booking may leave this tab's
                    // list.
                    fetchReservations()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    companion object {
        /**
         * The only way to set the "upcoming" argument that setupUI reads.
         */
        fun newInstance(upcoming: Boolean): Reservations =
            Reservations().apply { arguments = Bundle().apply { putBoolean("upcoming", upcoming) } }
    }
}
