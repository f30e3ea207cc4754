/*
 * Empty navigator type for TimeSlotsViewModel, declaring no actions.
 */
package com.alrovik.ui.timeslot

interface TimeSlotsNavigator
