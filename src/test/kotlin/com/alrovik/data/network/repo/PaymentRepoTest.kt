/*
 * Saves a card for one user, then checks which payment intents are accepted through PaymentRepo,
 * CreditRepo and CardRepo. The cases cover Google Pay amounts, a card token used by another
 * customer, and a deleted card. A second test credits and debits the wallet, then checks its
 * balance and history.
 */
package com.alrovik.data.network.repo

import com.alrovik.data.model.PaymentIntentResponce
import com.alrovik.data.model.SavedCard
import com.alrovik.data.model.UserDetails
import com.alrovik.data.model.WalletHistory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Saved cards, payment intents (a card of the user's succeeds, anything else fails) and the wallet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentRepoTest : BackendRepoTest() {

    @Test
    fun paymentIntentsNeedOneOfTheUsersCards() {
        val ann = signUp().id.toString()
        val card = hashMapOf("customer_id" to ann, "stripe_token_id" to "pm_ann_visa", "card_brand" to "visa",
            "card_number" to "4242424242424242", "exp_month" to "12", "exp_year" to "2030")
        CardRepo(apiHelper).callSaveCards(card).ok<SavedCard>()
        // The saved card is listed under its owner.
        assertEquals(1, WalletRepo(apiHelper).getCards(ann, "1").ok<ArrayList<SavedCard>>().size)

        val pay = PaymentRepo(apiHelper)
        pay.callCreatePaymentIntent("1", ann, "pm_ann_visa", "cus_ann", "order", "7.00", "").ok<PaymentIntentResponce>()
        CreditRepo(apiHelper).callCreatePaymentIntent("1", ann, "pm_ann_visa", "cus_ann", "wallet", "20").ok<PaymentIntentResponce>()
        CardRepo(apiHelper).callCreatePaymentIntent(hashMapOf("customer_id" to ann, "stripe_token_id" to "pm_ann_visa", "amount" to "5")).ok<Any>()
        // An unknown payment method token is declined.
        assertEquals("Your card was declined.", pay.callCreatePaymentIntent("1", ann, "pm_unknown", "cus_ann", "order", "7.00", "").error())
        pay.callGpayPaymentIntent("1", ann, "7.00", "").ok<PaymentIntentResponce>()
        assertEquals("The amount must be greater than 0.", pay.callGpayPaymentIntent("1", ann, "0", "").error())

        val bo = signUp("bo@example.com").id.toString()
        // The same token under another customer is declined, so a card only works for the user who
        // saved it.
        assertEquals("Your card was declined.", pay.callCreatePaymentIntent("1", bo, "pm_ann_visa", "cus_bo", "order", "7", "").error())
        // Card id 1 is deleted. After that, its token is declined even for its owner.
        WalletRepo(apiHelper).deleteCards("1").ok<Any>()
        assertEquals(0, PaymentRepo(apiHelper).getCards(ann, "1").ok<ArrayList<SavedCard>>().size)
        assertEquals("Your card was declined.", pay.callCreatePaymentIntent("1", ann, "pm_ann_visa", "cus_ann", "order", "7", "").error())
    }

    @Test
    fun walletHistoryAndAddFunds() {
        val uid = signUp().id.toString()
        val credit = CreditRepo(apiHelper)
        credit.callAddFund(uid, "1", "Add funds", "credit", "Card 4242", "20").ok<Any>()
        // A debit of 30 exceeds the balance of 20 and is refused without being recorded.
        assertEquals("Insufficient wallet balance.", credit.callAddFund(uid, "1", "Refund", "debit", "x", "30").error())
        credit.callAddFund(uid, "1", "Order", "debit", "Order 1", "7.5").ok<Any>()
        // There are two entries because the refused debit left none. The balance is 20 − 7.5 =
        // 12.5.
        assertEquals(2, credit.getWalletHistory(uid, "1", "1").ok<ArrayList<WalletHistory>>().size)
        assertEquals(12.5f, credit.getUserProfile().ok<UserDetails>().wallet_amount)
    }
}
