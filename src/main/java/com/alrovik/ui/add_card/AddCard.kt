/*
 * On save, reads the four card fields and validates them in order, stopping at the first bad one
 * and putting an error on that field. Valid input becomes a form map posted through CardViewModel.
 * The observer shows progress, then on success returns the saved card as a JSON fragment result
 * and pops back. The Luhn and expiry checks sit in the companion, so they take plain values.
 */
package com.alrovik.ui.add_card

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.alrovik.BR
import com.alrovik.R
import com.alrovik.data.local.data_source.Status
import com.alrovik.databinding.FragmentAddCardBinding
import com.alrovik.ui.base.BaseFragment
import com.alrovik.utils.showToast
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar

/**
 * Adds a card: number, expiry (MM/YY), CVC and name are checked here, then saved on the server, which
 * keeps only its token, brand and last four digits. The saved card goes back as the "add_card" result
 * (with from_credit, so the payment or credit screen that opened this one can take it).
 */
@AndroidEntryPoint(BaseFragment::class)
class AddCard : Hilt_AddCard<FragmentAddCardBinding, CardViewModel>(), CardNavigator {

    private val cardViewModel: CardViewModel by viewModels()

    override fun getBindingVariable(): Int = BR.cardViewModel

    override fun getLayoutId(): Int = R.layout.fragment_add_card

    override fun getViewModel(): CardViewModel {
        cardViewModel.setNavigator(this)
        return cardViewModel
    }

    override fun setupUI() {
        viewDataBinding!!.btnSave.setOnClickListener { saveCard() }
    }

    private fun saveCard() {
        val binding = viewDataBinding!!
        // Spaces are dropped, so "4242 4242 4242 4242" is checked as 16 digits.
        val number = binding.etCardNumber.text.toString().replace(" ", "")
        // After trimming, only exactly two digits, a slash and two digits match. A one-digit month
        // or a four-digit year fails here.
        val expiry = Regex("(\\d{2})/(\\d{2})").matchEntire(binding.etExpiry.text.toString().trim())
        val cvc = binding.etCvc.text.toString().trim()
        val name = binding.etName.text.toString().trim()
        when {
            !isValidNumber(number) -> binding.etCardNumber.error = "Please enter a valid card number"
            // Two-digit years are read as 20YY, so "99" becomes 2099.
            expiry == null || !isValidExpiry(expiry.groupValues[1].toInt(), 2000 + expiry.groupValues[2].toInt(), Calendar.getInstance()) ->
                binding.etExpiry.error = "Please enter a valid expiry date"
            !cvc.matches(Regex("\\d{3,4}")) -> binding.etCvc.error = "Please enter a valid CVC"
            name.isEmpty() -> binding.etName.error = "Please enter the name on the card"
            else -> cardViewModel.executeSaveCard(hashMapOf(
                "customer_id" to myPreferences.loggedInUserDetails!!.id.toString(), "card_number" to number,
                "exp_month" to expiry.groupValues[1], "exp_year" to (2000 + expiry.groupValues[2].toInt()).toString(),
                "cvc" to cvc, "name" to name
            ))
        }
    }

    override fun setupObserver() {
        cardViewModel.lvSaveCard.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> progressDialog.show()
                Status.SUCCESS -> {
                    progressDialog.dismiss()
                    // The result is posted to the activity's manager, so a listener on that
                    // manager receives it. from_credit is returned as it came in.
                    requireActivity().supportFragmentManager.setFragmentResult("add_card", bundleOf(
                        "card" to Gson().toJson(it.data), "from_credit" to requireArguments().getBoolean("from_credit")))
                    findNavController().popBackStack()
                }
                Status.ERROR -> {
                    progressDialog.dismiss()
                    showToast(it.message, requireActivity())
                }
            }
        }
    }

    companion object {
        /** 13 to 19 digits that pass the Luhn check. */
        fun isValidNumber(number: String): Boolean {
            if (!number.matches(Regex("\\d{13,19}"))) return false
            // Digits are counted from the right, and every second one is doubled, minus 9 when the
            // double is over 9. Example: "4242424242424242" reversed is 2,4,2,4 and so on; the
            // eight 2s give 16, the eight doubled 4s give 64, and the sum of 80 passes.
            val sum = number.reversed().mapIndexed { i, c ->
                val d = c - '0'
                if (i % 2 == 1) (if (d * 2 > 9) d * 2 - 9 else d * 2) else d
            }.sum()
            return sum % 10 == 0
        }

        /** A card is good until the end of its expiry month. */
        fun isValidExpiry(month: Int, year: Int, now: Calendar): Boolean {
            val thisYear = now.get(Calendar.YEAR)
            // Calendar.MONTH counts from 0, so 1 is added to compare it with the card's month of 1
            // to 12.
            val thisMonth = now.get(Calendar.MONTH) + 1
            // A card expiring in the current month of the current year still passes; any earlier
            // month or year fails.
            return month in 1..12 && (year > thisYear || (year == thisYear && month >= thisMonth))
        }
    }
}
