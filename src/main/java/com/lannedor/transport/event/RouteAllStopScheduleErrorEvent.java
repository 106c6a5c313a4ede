package com.lannedor.transport.event;

/**
 * Posted by RouteAllStopScheduleService when the schedules could not be loaded.
 */
public class RouteAllStopScheduleErrorEvent {
}
