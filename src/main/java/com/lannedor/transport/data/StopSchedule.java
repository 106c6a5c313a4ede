/*
 * Links one stop to one route through foreign keys in the StopSchedule table and keeps that stop's
 * departures as a comma-separated string of minute counts. The formatting methods split that
 * string each time they run and turn minutes into hours and minutes, so 545 becomes 9:05.
 * setAdditionalTimes merges a second string into it without duplicates. The record is also
 * Parcelable, carrying its stop and route along with it.
 */
package com.lannedor.transport.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.collection.ArraySet;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Arrays;

@DatabaseTable(tableName = "StopSchedule")
public class StopSchedule implements Parcelable {

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_WEEKDAYS = "weekdays";
    public static final String COLUMN_FAVORITE = "isFavorite";
    public static final String COLUMN_ROUTE_ID = "route_id";
    public static final String COLUMN_STOP_ID = "stop_id";

    @DatabaseField(generatedId = true, columnName = COLUMN_ID)
    private long id;

    /**
     * As a foreign field only the stop's id is stored in stop_id; by default ORMLite fills just
     * that id when reading, leaving the stop's other fields unset.
     */
    @DatabaseField(foreign = true, columnName = COLUMN_STOP_ID)
    private Stop stop;

    @DatabaseField(foreign = true, columnName = COLUMN_ROUTE_ID)
    private Route route;

    /**
     * Minute counts from midnight, e.g. "480,495"; the formatters below treat an hour above 24 as
     * running past midnight.
     */
    @DatabaseField
    private String times; // in minutes

    @DatabaseField(columnName = COLUMN_WEEKDAYS)
    private String weekdays;

    @DatabaseField(columnName = COLUMN_FAVORITE)
    private boolean isFavorite;

    public Stop getStop() {
        return stop;
    }

    public void setStop(Stop stop) {
        this.stop = stop;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Splits both strings on commas and unions them in a set, so "480,500" plus "500,520" keeps
     * 500 once; the current times must be non-null.
     */
    public void setAdditionalTimes(String newTimes) {
        ArraySet<String> mergedTimes = new ArraySet<>(Arrays.asList(this.times.split(",")));
        mergedTimes.addAll(Arrays.asList(newTimes.split(",")));
        this.times = createTimeString(mergedTimes);
    }

    /**
     * Joins the entries with commas and no trailing comma, in the set's iteration order; an empty
     * set gives an empty string.
     */
    public static String createTimeString(ArraySet<String> mergedTimes) {
        int i = 0;
        StringBuffer sb = new StringBuffer();
        for (String time : mergedTimes) {
            if(i++ > 0) {
                sb.append(',');
            }
            sb.append(time);
        }
        return sb.toString();
    }

    public static String sortTimes(String times) {
        return sortTimes(new ArraySet<String>(Arrays.asList(times.split(","))));
    }

    public static String sortTimes(ArraySet<String> mergedTimes) {
        int i = 0;
        StringBuffer sb = new StringBuffer();
        for (String time : mergedTimes) {
            if(i++ > 0) {
                sb.append(',');
            }
            sb.append(time);
        }
        return sb.toString();
    }

    /**
     * Groups minutes under their hour, starting a new line when the hour changes: "485,490,545"
     * becomes "8 | 5 | 10", then a new line with "9 | 5". Any non-numeric entry throws
     * NumberFormatException.
     */
    @Override
    public String toString() {
        String[] t = this.times.split(",");
        StringBuffer s = new StringBuffer();
        int hh = -1;
        for (String sTime: t) {
            int hours = Integer.parseInt(sTime) / 60;
            int minutes = Integer.parseInt(sTime) % 60;
            if(hh != hours && hh != -1) {
                s.append("\n");
            }
            if(hh != hours) {
                s.append(hours);
            }
            hh = hours;
            s.append(" | ").append(minutes);
        }
        return s.toString();
    }

    /**
     * Builds one TimetableRow per run of entries sharing an hour, adding each minute to the
     * current row.
     */
    public ArrayList<TimetableRow> getTimetable() {
        String[] t = this.times.split(",");
        TimetableRow row = new TimetableRow();
        ArrayList<TimetableRow> rowsArray = new ArrayList<>();
        int hh = -1;
        for (String sTime: t) {
            int hours = Integer.parseInt(sTime) / 60;
            int minutes = Integer.parseInt(sTime) % 60;
            // Wraps hours past midnight: 1505 minutes gives hour 25, shown as 1; hour 24 itself is
            // left as 24.
            if(hours > 24) {
                hours -= 24;
            }
            // Compares only with the previous entry, so the same hour reappearing after a
            // different one opens a second row.
            if(hh != hours) {
                row = new TimetableRow();
                row.setHour(hours);
                rowsArray.add(row);
            }
            hh = hours;
            row.addMinutes(minutes);
        }
        return rowsArray;
    }

    /**
     * Returns the raw minute value at the index, or 0 when the index is negative or beyond the
     * last entry.
     */
    public int getTime(int departureIndex) {
        int time = 0;
        String[] t = this.times.split(",");
        if(t.length <= departureIndex) return time;
        if(departureIndex < 0) return time;
        time = Integer.valueOf(t[departureIndex]);
        return time;
    }

    /**
     * Converts one entry to hour and zero-padded minute strings: 1505 gives ("1", "05") after the
     * hour wrap; returns null when the index is past the last entry.
     */
    public Pair<String, String> getTimesPair(int departureIndex) {
        String[] t = this.times.split(",");
        if(t.length <= departureIndex) return null;
        Pair<String, String> pair = new Pair<>("-", "-");
        int time = Integer.parseInt(t[departureIndex]);
        int hh = time / 60;
        int mm = time % 60;
        if(hh > 24) hh -= 24;
        final String hours = String.valueOf(hh);
        final String minutes = String.valueOf(mm < 10? "0" + mm : mm);
        pair = new Pair<>(hours, minutes);
        return pair;
    }

    /**
     * Joins the pair as "h:mm", e.g. "1:05", or returns "-" when getTimesPair yields null.
     */
    public String getTimeString(final int departureIndex) {
        Pair<String, String> pair = getTimesPair(departureIndex);
        if(pair == null) return "-";
        final String hours = pair.first;
        final String minutes = pair.second;
        return hours + ":" + minutes;
    }

    public StopSchedule() {
    }

    /**
     * Must read in writeToParcel's order; stop and route go through readValue with their class
     * loaders so the written objects can be rebuilt.
     */
    protected StopSchedule(Parcel in) {
        id = in.readLong();
        stop = (Stop) in.readValue(Stop.class.getClassLoader());
        route = (Route) in.readValue(Route.class.getClassLoader());
        times = in.readString();
        weekdays = in.readString();
        isFavorite = in.readByte() != 0;
    }

    public static final Creator<StopSchedule> CREATOR = new Creator<StopSchedule>() {
        @Override
        public StopSchedule createFromParcel(Parcel in) {
            return new StopSchedule(in);
        }

        @Override
        public StopSchedule[] newArray(int size) {
            return new StopSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeValue(stop);
        dest.writeValue(route);
        dest.writeString(times);
        dest.writeString(weekdays);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
    }
}
