/*
 * Referral option, invite amount and code, saved by saveReferral.
 */
package com.alrovik.data.model

class Referral {
    var referral_option: String? = null
    var invite_amount: String? = null
    var referral_code: String? = null
}
