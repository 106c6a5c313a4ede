/*
 * Turns text tables into model objects: semicolon-separated rows into Stop, "id,rest" rows into a
 * times map, and semicolon-separated route rows into Route objects that carry StopSchedule
 * entries. parseRouteListWithSchedules takes each route's times from the parseTimes map, keyed by
 * getTimesRouteId, or else from the next line. It then filters rows against the row before them
 * and expands the times with parseStopScheduleList. Blank lines and lines starting with # are
 * skipped throughout.
 */
package com.lannedor.transport.util;

import android.text.TextUtils;

import com.lannedor.transport.data.Route;
import com.lannedor.transport.data.Stop;
import com.lannedor.transport.data.StopSchedule;
import com.lannedor.transport.data.TransportType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import timber.log.Timber;

/**
 * Parsers for files
 */
public class Parser {

    public static final String TAG = "com.lannedor.transport.util.Parser";

    private static boolean isValidLine(final String line) {
        return line != null && !TextUtils.isEmpty(line) && !line.startsWith("#");
    }

    public static List<Stop> parseStopList(final String strContent) {

        List<Stop> stopList = new ArrayList<>();

        final String[] lines = strContent.split("\n");
        int index = 0;
        // prevStop is passed to loadValues and moves forward even for rows dropped for an empty
        // name, so each row receives the last row that passed the line checks.
        Stop prevStop = null;

        for (final String line : lines) {
            index++;
            if (index == 1)
                continue;

            if (!isValidLine(line))
                continue;

            final String[] values = line.split(";");
            if (values == null || values.length == 0)
                continue;

            final Stop stop = new Stop();
            stop.loadValues(values, prevStop);
            if (!TextUtils.isEmpty(stop.getName()))
                stopList.add(stop);

            prevStop = stop;
        }

        Timber.d("@@ loaded stops count = " + stopList.size());

        return stopList;
    }

    private static String read(final InputStream in) throws IOException {
        final StringBuilder sb = new StringBuilder();
        final BufferedReader rd = new BufferedReader(new InputStreamReader(in));
        String line;
        while ((line = rd.readLine()) != null) {
            sb.append(line + "\n");
        }
        in.close();
        return sb.toString();
    }

    public static HashMap<Long, String> parseTimes(final String strContent) throws Exception {

        final String[] lines = strContent.split("\n");

        final HashMap<Long, String> times = new HashMap<>();

        String key;
        String value;

        for (final String line : lines) {
            try {
                if (!isValidLine(line))
                    continue;

                // Cuts the line at its first comma: the trimmed part before it is the Long key,
                // and the rest, further commas included, is the value, so "12,+5,3" maps 12 to
                // "+5,3". A repeated key keeps the later line; a line with no comma throws
                // StringIndexOutOfBoundsException, which is not caught here.
                int i = line.indexOf(",");
                key = line.substring(0, i).trim();
                value = line.substring(i + 1, line.length());
                times.put(Long.valueOf(key), value);
            } catch (final NumberFormatException nfe) {
                nfe.printStackTrace();
            }
        }

        return times;
    }

    public static List<Route> parseRouteListWithSchedules(final String strData,
                                                          final HashMap<String, Stop> stopHashMap,
                                                          final HashMap<Long, String> timesHash) throws Exception {

        final List<Route> routeList = new ArrayList<>();

        final String[] lines = strData.split("\n");

        Route prevRoute = null;

        // Starts at 1 to skip the header; without a timesHash it stops before the last line,
        // because the times come from the following line.
        for (int i = 1; i < lines.length - (timesHash != null ? 0 : 1); i++) {

            final String strLine = lines[i];

            if (!isValidLine(strLine))
                continue;

            final String[] values = strLine.split(";");
            if (values == null || values.length == 0)
                continue;

            final Route route = new Route();
            route.loadValues(values, prevRoute);
            // lastRoute holds the row before this one for the comparisons below; prevRoute moves
            // forward even when this row is skipped later.
            final Route lastRoute = prevRoute;
            prevRoute = route;

            /**
             * Ignore invalid routes and take valid.
             */

            if (route.getTransportType().equals(TransportType.BUS.getType()) &&
                    !route.getCity().startsWith("tallin")) {
                // Reached for bus rows whose city does not start with "tallin"; rows of other
                // transport types pass this test whatever their city.
                continue;
            }

            if (TextUtils.isEmpty(route.getNumber()))
                continue;

            if (route.isSameRoute(lastRoute))
                continue;

            if (TextUtils.isEmpty(route.getWeekdays()))
                continue;

            String times;
            if (timesHash != null) {
                // A missing key gives null, which TextUtils.isEmpty treats as empty, so the route
                // is skipped with a debug log.
                times = timesHash.get(route.getTimesRouteId());
            } else {
                times = lines[i + 1];
            }

            if (TextUtils.isEmpty(times)) {
                Timber.d("@@ no data for key = " + route.getTimesRouteId());
                continue;
            }

            // These four checks are not exclusive and run in this order, so when several match,
            // the last one that matches sets the type; for example, AB plus A0B ends as "a01-b".
            if (route.isEqualRouteAB(lastRoute)) {
                route.setRouteType("a0-b");
            }

            if (route.isEqualRouteBA(lastRoute)) {
                route.setRouteType("b0-a");
            }

            if (route.isEqualRouteA0B(lastRoute)) {
                route.setRouteType("a01-b");
            }

            if (route.isEqualRouteB0A(lastRoute)) {
                route.setRouteType("b01-a");
            }

            route.setStopScheduleList(parseStopScheduleList(times, route, stopHashMap));

            routeList.add(route);
        }

        return routeList;
    }

    private static int parseInt(final String str) {
        // Every + is removed before parsing, so "+5" gives 5 and "-3" gives -3; any other
        // non-digit throws NumberFormatException.
        return Integer.parseInt(str.replace("+", ""));
    }

    /**
     * Turns a list of deltas into running totals: "360,+10,+15" gives "360", "370", "385".
     */
    private static String[] getAccumulatedTimes(final String times) {
        final String[] deltas = times.split(",");
        final String[] newTimesArray = new String[deltas.length]; // accumulated times

        int summa = 0;
        for (int k = 0; k < deltas.length; k++) {
            summa += parseInt(deltas[k]);
            newTimesArray[k] = String.valueOf(summa);
        }
        return newTimesArray;
    }

    private static List<StopSchedule> parseStopScheduleList(final String times,
                                                            final Route route,
                                                            final HashMap<String, Stop> stopHashMap) throws Exception {
        final List<StopSchedule> scheduleList = new ArrayList<>();

        String[] stopsSplits = route.getStops().split(",");
        // Groups of the times string are separated by ",,": group 0 holds the first stop's times
        // as deltas, group 3 holds weekday and count pairs, and group i+3 holds stop i's offsets.
        String[] timesSplits = times.split(",,");

        // Each stop writes its shifted times back into this array, so stop i starts from stop
        // i-1's times and the offsets add up along the route.
        final String[] neededTimes = getAccumulatedTimes(timesSplits[0]); // accumulated times

        final String[] sortedWeekdays = timesSplits[3].split(",");

        for (int i = 0; i < stopsSplits.length; i++) { // iterate stops list
            final String name = stopsSplits[i];
            // A stop's group reads as base, n1, d1, n2, d2 and so on: base is added to all of its
            // times, and after n1 times the shift grows by d1 - 5 for the next n2 times. For
            // example, with previous times 360,370,385 and the group "+3,2,+7", the result is
            // 363,373,390. Stop 0 starts with no shift and a limit of 1000.
            final String[] stopTimes = timesSplits[i + 3].split(",");
            int start = 0;
            int end;

            int summa = 0;
            if (i > 0) {
                summa = parseInt(stopTimes[0]);
            }

            int oneLetterMax;
            if (i > 0 && stopTimes.length > 1) {
                oneLetterMax = parseInt(stopTimes[1]);
            } else {
                oneLetterMax = 1000;
            }
            int oneLetterIter = 0;
            int k = 1;

            // Find ending index in table
            for (int h = 0; h < sortedWeekdays.length; h += 2) {

                // sortedWeekdays alternates weekday and count. Each block covers count entries,
                // starting where the previous block ended, and a final weekday with no count runs
                // to the end. With "1-5,2,6-7" and three times, "1-5" takes entries 0 and 1, and
                // "6-7" takes entry 2.
                final String weekday = sortedWeekdays[h];

                if ((h + 1) >= sortedWeekdays.length) {
                    end = neededTimes.length;
                } else {
                    end = Integer.parseInt(sortedWeekdays[h + 1]) + start;
                }

                final StringBuffer newBuffer = new StringBuffer();
                for (int m = start; m < end; m++) {

                    if (m != start) {
                        newBuffer.append(","); // Because we need commas only when 2 numbers goes one after the other
                    }

                    oneLetterIter++;

                    // Add summa to all next times
                    if (oneLetterIter > oneLetterMax) {
                        summa += (parseInt(stopTimes[k + 1]) - 5);
                        k += 2;
                        if (k < stopTimes.length) {
                            oneLetterMax = parseInt(stopTimes[k]);
                        } else {
                            // With no further count, k steps back and the limit becomes 1000, so
                            // the current shift applies to the remaining times.
                            k -= 1;
                            oneLetterMax = 1000;
                        }

                        oneLetterIter = 1;
                    }

                    int newTime = parseInt(neededTimes[m]) + summa;
                    newBuffer.append(newTime);
                    neededTimes[m] = String.valueOf(newTime);
                }

                if (!TextUtils.isEmpty(newBuffer)) {
                    final StopSchedule schedule = new StopSchedule();
                    schedule.setStop(new Stop(name));
                    schedule.setRoute(route);
                    schedule.setWeekdays(weekday);
                    schedule.setTimes(newBuffer.toString());
                    scheduleList.add(schedule);
                }


                start = end;
            } // for weekdays
        } // for stops

        return scheduleList;
    }
}
