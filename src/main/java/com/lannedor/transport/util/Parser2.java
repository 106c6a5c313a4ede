/*
 * Turns comma-separated feed tables into Route2, Stop2, Trip, Time and Calendar objects through
 * their Companion.create factories. Stops are collected into a map from id to Stop2. The Time
 * parsers look up each row's stop in that map to fill stopName and to drop rows for unknown stops,
 * so stops must be parsed first. String inputs have their first line skipped as a header; the
 * asset readers skip it by reading one line before the loop; parseStopList(BufferedReader) skips
 * none.
 */
package com.lannedor.transport.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.lannedor.transport.data.Calendar;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.Time;
import com.lannedor.transport.data.Trip;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class Parser2 {

    public static final String TAG = "com.lannedor.transport.util.Parser2";

    /**
     * Rejects null lines, empty lines and lines starting with #.
     */
    private static boolean isValidLine(final String line) {
        return line != null && !TextUtils.isEmpty(line) && !line.startsWith("#");
    }

    /**
     * Collects a stream into one string with a newline after every line, the last one included,
     * and closes the stream once the end is reached.
     */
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

    public static List<Route2> parseRoutesList(final String strData) {

        final List<Route2> routeList = new ArrayList<>();

        final String[] lines = strData.split("\n");
        int index = 0;
        for (final String strLine : lines) {
            index++;

            if (index == 1)
                continue;

            if (!isValidLine(strLine))
                continue;

            // Fields are split on every comma with no quote handling, and trailing empty fields
            // are dropped, so a row that ends in commas yields fewer values.
            final String[] values = strLine.split(",");
            if (values == null || values.length == 0)
                continue;

            // A route is kept only when isValidRouteId accepts the id that Route2.create read.
            final Route2 route = Route2.Companion.create(values);
            if (isValidRouteId(route.getId())) {
                routeList.add(route);
            }
        }

        return routeList;
    }

    @SuppressWarnings("all")
    private static boolean isValidRouteId(final String id) {
        // Rejects a null or empty id and one listed id, compared exactly.
        if (TextUtils.isEmpty(id))
            return false;

        return !id.equals("bbus_minibus_34");
    }

    @SuppressWarnings("all")
    public static ArrayMap<String, Stop2> parseStopList(BufferedReader strReader) {
        ArrayMap<String, Stop2> stopsMap = new ArrayMap<>();

        try {
            String str = strReader.readLine();
            while (str != null) {

                if (!isValidLine(str)) {
                    str = strReader.readLine();
                    continue;
                }

                final String[] values = str.split(",");
                if (values == null || values.length == 0) {
                    str = strReader.readLine();
                    continue;
                }

                final Stop2 stop = Stop2.Companion.create(values);
                // Rows for which create returns null, or a Stop2 with an empty id, are left out.
                if (stop != null && !TextUtils.isEmpty(stop.getId())) {
                    stopsMap.put(stop.getId(), stop);
                }

                str = strReader.readLine();
            }
        } catch (IOException e) {
            // On IOException, the map built so far is still returned.
            Timber.e(e);
        } finally {
            // The reader is closed in every case, and an error while closing is ignored.
            try {
                strReader.close();
            } catch (IOException e) {

            }
        }

        return stopsMap;
    }

    public static List<Trip> parseTripsList(String strTripsData) {

        final List<Trip> tripsList = new ArrayList<>();

        final String strLines[] = strTripsData.split("\n");

        int index = 0;
        for (String str : strLines) {
            index++;

            if (index == 1)
                continue;

            if (!isValidLine(str))
                continue;

            final String[] values = str.split(",");
            if (values == null || values.length == 0)
                continue;

            // Every created trip is kept; showMissedRoutes only logs.
            final Trip trip = Trip.Companion.create(values);
            showMissedRoutes(trip);
            tripsList.add(trip);
        }

        return tripsList;
    }

    private static void showMissedRoutes(Trip trip) {
        // Logs a trip whose direction is in neither the AB set nor the BA set; parseTripsList
        // still adds such trips.
        if (!Trip.Companion.getAB().contains(trip.getDirection()) && !Trip.Companion.getBA().contains((trip.getDirection()))) {
            Timber.d("@sync missed trip =" + trip.getDirection());
        }
    }

    /**
     * Takes the stop map from parseStopList(BufferedReader); if that map is empty, every row is
     * skipped.
     */
    public static List<Time> parseTimesList(String strData, ArrayMap<String, Stop2> stopsMap) {
        final List<Time> timeList = new ArrayList<>();

        final String[] strLines = strData.split("\n");

        Timber.d("Lines count " + strLines.length);

        int index = 0;
        for (String str : strLines) {
            index++;

            if (index == 1)
                continue;

            if (!isValidLine(str))
                continue;

            final String[] values = str.split(",");
            if (values == null || values.length == 0)
                continue;

            final Time time = Time.Companion.create(values);
            // Rows whose stop id is absent from stopsMap are skipped.
            final Stop2 stop = stopsMap.get(time.getStopId());
            if (stop == null)
                continue;
            time.stopName = stop.getName();

            // Rows whose trip id is 0 are dropped after stopName has been set.
            if (time.getTripId() != 0) {
                timeList.add(time);
            }
        }

        return timeList;
    }

    public static List<Calendar> parseCalendarList(final String strData) {
        final List<Calendar> calendarList = new ArrayList<>();

        final String[] lines = strData.split("\n");
        int index = 0;
        for (final String strLine : lines) {
            index++;

            if (index == 1)
                continue;

            if (!isValidLine(strLine))
                continue;

            final String[] values = strLine.split(",");
            if (values == null || values.length == 0)
                continue;

            final Calendar calendar = Calendar.Companion.create(values);
            // Rows whose service id is empty are dropped.
            if (!TextUtils.isEmpty(calendar.getServiceId_())) {
                calendarList.add(calendar);
            }
        }

        return calendarList;
    }

    /**
     * Get fixture value for stops from assets files
     *
     * @param ctx      - {@link android.content.Context}
     * @param filename - input .cvs resources
     * @return Map<String, Stop2> ( id, Stop2 )
     */
    public static Map<String, Stop2> parseStopList(Context ctx, String filename) {
        Map<String, Stop2> stopsMap = new ArrayMap<>();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(filename)));

            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            // The read just before this loop consumes the header line. Each pass then reads the
            // next line before checking it; at end of file mLine is null, isValidLine rejects it,
            // and the loop condition ends the loop.
            while (mLine != null) {
                mLine = reader.readLine();

                if (!isValidLine(mLine))
                    continue;

                final String[] values = mLine.split(",");
                if (values == null || values.length == 0)
                    continue;

                final Stop2 stop = Stop2.Companion.create(values);
                if (stop != null && !TextUtils.isEmpty(stop.getId())) {
                    stopsMap.put(stop.getId(), stop);
                }
            }
        } catch (IOException e) {
            // log the exception
            e.printStackTrace();
        }

        // After an IOException, such as a missing asset, which is printed, the stops read up to
        // that point are returned.
        return stopsMap;
    }

    /**
     * Get fixture value for times from assets files
     *
     * @param ctx      - {@link android.content.Context}
     * @param filename - input .cvs resources
     * @param stopsMap - @see {@link com.lannedor.transport.util.Parser2#parseStopList(Context, String)}
     * @return List<Time> - list of times
     */
    public static List<Time> parseTimesList(Context ctx, String filename, Map<String, Stop2> stopsMap) {
        List<Time> timesList = new ArrayList<>();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(ctx.getAssets().open(filename)));

            // do reading, usually loop until end of file reading
            String mLine = reader.readLine();
            // Reads the header before the loop and then each following line, the same way
            // parseStopList(Context, String) does.
            while (mLine != null) {
                mLine = reader.readLine();

                if (!isValidLine(mLine))
                    continue;

                final String[] values = mLine.split(",");
                if (values == null || values.length == 0)
                    continue;

                final Time time = Time.Companion.create(values);
                // Rows whose stop id is absent from stopsMap are skipped.
                final Stop2 stop = stopsMap.get(time.getStopId());
                if (stop == null)
                    continue;
                time.stopName = stop.getName();

                if (time.getTripId() != 0) {
                    timesList.add(time);
                }
            }
        } catch (IOException e) {
            // log the exception
            e.printStackTrace();
        }

        return timesList;
    }
}
