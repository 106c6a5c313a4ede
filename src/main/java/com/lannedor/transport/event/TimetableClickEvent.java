/*
 * Carries a trip id and a tab index, set in the constructor and read through getters.
 */
package com.lannedor.transport.event;

public class TimetableClickEvent {
    int tripId;
    int tabIndex;

    public TimetableClickEvent(int tripId, int tabIndex) {
        this.tripId = tripId;
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public int getTripId() {
        return tripId;
    }
}
