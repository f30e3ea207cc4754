/*
 * Empty navigator used by Rewards, ReferralHistory and both rewards view models.
 */
package com.alrovik.ui.rewards

interface RewardsNavigator
