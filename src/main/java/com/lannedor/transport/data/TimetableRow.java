package com.lannedor.transport.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One hour of a timetable: the departure minutes in that hour, with trip ids stored at the same
 * positions (tab index).
 */
public class TimetableRow implements Parcelable {
    int hour;
    List<Integer> minutes = new ArrayList<>();
    List<Integer> tripIds = new ArrayList<>();

    public TimetableRow() {
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public List<Integer> getMinutes() {
        return minutes;
    }

    /**
     * Each minute is zero-padded to two digits and followed by four spaces, e.g. [5, 30] gives "05
     * 30    ".
     */
    public String getMinutesString() {
        if (minutes == null) return null;

        StringBuffer sb = new StringBuffer();
        for (int i : minutes) {
            if (i < 10)
                sb.append("0");
            sb.append(i);
            sb.append("    ");
        }
        return sb.toString();
    }

    /**
     * Returns "-" when there is no departure at this index. A minute of 7 gives "07".
     */
    public String getMinuteString(int tabIndex) {
        if (tabIndex >= minutes.size()) return "-";

        Integer i = minutes.get(tabIndex);
        StringBuffer sb = new StringBuffer();
        if (i < 10)
            sb.append("0");
        sb.append(i);
        return sb.toString();
    }

    public void addMinutes(Integer min) {
        minutes.add(min);
    }

    public void addTripId(int id) {
        tripIds.add(id);
    }

    /**
     * Returns -1 when there is no trip at that position.
     */
    public int getTripId(int tabIndex) {
        if (tripIds.size() <= tabIndex) return -1;
        return tripIds.get(tabIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only hour and minutes are written, so a row read back from a parcel has an empty tripIds
     * list and getTripId returns -1.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.hour);
        parcel.writeList(this.minutes);
    }

    // Kind 6 of the merged app.util3.ParcelableCreator, written in place.
    public static final Parcelable.Creator<TimetableRow> CREATOR = new Parcelable.Creator<TimetableRow>() {
        @Override public TimetableRow createFromParcel(Parcel in) { return new TimetableRow(in); }
        @Override public TimetableRow[] newArray(int size) { return new TimetableRow[size]; }
    };

    public TimetableRow(Parcel in) {
        hour = in.readInt();

        minutes = new ArrayList<>();
        in.readList(minutes, List.class.getClassLoader());
    }

}
