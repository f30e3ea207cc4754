package com.alrovik.data.model;

/** Java: Kotlin callers use both getDelivery() and .delivery. */
public class TimeSlotResponce {
    private TimeSlots delivery;
    private TimeSlots pickup;

    public TimeSlots getDelivery() {
        return delivery;
    }

    public TimeSlots getPickup() {
        return pickup;
    }
}
