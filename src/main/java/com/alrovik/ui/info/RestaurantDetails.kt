/*
 * Reads the restaurant stored in preferences and writes its name as the title. Turns the
 * restaurant's opening hours into TimeSlot rows for ShowTimeAdapter. Makes no network call.
 */
package com.alrovik.ui.info

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.adapter.ShowTimeAdapter
import com.alrovik.data.model.TimeSlot
import com.alrovik.databinding.FragmentShowTimeBinding
import com.alrovik.interfaces.RecyclerViewItemClickListener
import com.alrovik.ui.base.BaseFragment
import dagger.hilt.android.AndroidEntryPoint

/** The info tab's first page: the stored restaurant's name and its opening hours, one row a day. */
@AndroidEntryPoint(BaseFragment::class)
class RestaurantDetails : Hilt_RestaurantDetails<FragmentShowTimeBinding, InfoViewModel>(), InfoNavigator {

    private val infoViewModel: InfoViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.infoViewModel

    override fun getLayoutId(): Int = R.layout.fragment_show_time

    override fun getViewModel(): InfoViewModel {
        infoViewModel.setNavigator(this)
        return infoViewModel
    }

    override fun setupUI() {
        // With no stored restaurant, the title is set to null text and the hours list stays empty.
        val restaurant = myPreferences.currentRestaurantDetail
        viewDataBinding!!.tvScreenTitle.text = restaurant?.restaurant_name
        // A closed day (no periods) shows as "Closed"; several periods are joined, e.g. "12:00-15:00, 17:00-22:00".
        val hours = ArrayList<TimeSlot>()
        // Rows follow the iteration order of opening_hours, and each entry destructures into a day
        // and its list of periods.
        restaurant?.opening_hours?.forEach { (day, periods) ->
            hours.add(TimeSlot().apply { name = day + ": " + (if (periods.isEmpty()) "Closed" else periods.joinToString(", ")) })
        }
        viewDataBinding!!.rvTime.layoutManager = LinearLayoutManager(requireContext())
        // Rows do nothing when clicked, and the first adapter argument is passed as null.
        viewDataBinding!!.rvTime.adapter = ShowTimeAdapter(null, hours, object : RecyclerViewItemClickListener {
            override fun onItemClick(position: Int, data: Any?) {}
        })
    }

    override fun setupObserver() {}
}
