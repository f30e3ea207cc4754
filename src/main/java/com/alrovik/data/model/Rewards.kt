/*
 * Reward rules and the user's points, stored in preferences by setRewardsPoint.
 */
package com.alrovik.data.model

class Rewards {
    var minimum_order: Float = 0F
    var value_type: Int = 0
    var reward_percentage: Float = 0F
    var reward_point: Float = 0F
    var reward_option: String? = null
    /** The signed-in user's points. */
    var total: Float = 0F
}
