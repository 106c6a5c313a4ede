/*
 * Carries the stop schedules loaded for a route together with the timetable index from the
 * request, so a subscriber can tell which timetable the list belongs to. The list is stored and
 * returned as given, without copying.
 */
package com.lannedor.transport.event;

import com.lannedor.transport.data.StopSchedule;

import java.util.ArrayList;

public class RouteAllStopScheduleLoadedEvent {

    private ArrayList<StopSchedule> stopSchedulesList;
    private int timeTableIndex;

    public RouteAllStopScheduleLoadedEvent(ArrayList<StopSchedule> result, int timeTableIndex) {
        stopSchedulesList = result;
        this.timeTableIndex = timeTableIndex;
    }

    public int getTimeTableIndex() {
        return timeTableIndex;
    }

    public ArrayList<StopSchedule> getStopSchedulesList() {
        return stopSchedulesList;
    }
}
