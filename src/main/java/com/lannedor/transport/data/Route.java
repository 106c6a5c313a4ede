/*
 * Holds one transit route both as an ORMLite row of the Route table and as a Parcelable passed
 * between Android components. loadValues fills a route from a split text row; its first seven text
 * fields fall back to the previous row's Route when blank, and the raw route type is normalized
 * into the lowercase codes listed in RouteType. The stop list and the route name are kept as
 * delimited strings that getStopsList, getStartStop and getEndStop split on demand. The
 * isSameRoute and isEqualRoute* methods compare number, transport type and route type to pair
 * related routes.
 */
package com.lannedor.transport.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "Route")
public class Route
        implements Parcelable
{
    public static final String TAG = Route.class.getName();

    public static final boolean HAS_TIMES_INCLUDED = false;

    /**
     * Zero-based positions of each value in the row array read by loadValues, e.g. rowValues[12]
     * holds the route id that becomes timesRouteId.
     */
    public static final int NUMBER = 0;
    public static final int AUTHORITY = 1;
    public static final int CITY = 2;
    public static final int TRANSPORTTYPE = 3;
    public static final int OPERATOR = 4;
    public static final int VALIDITYPERIODS = 5;
    public static final int SPECIALDATES = 6;
    public static final int ROUTETAG = 7;
    public static final int ROUTETYPE = 8;
    public static final int COMMERCIAL = 9;
    public static final int NAME = 10;
    public static final int WEEKDAYS = 11;
    public static final int ROUTE_ID = 12;
    public static final int ENTRY = 13;
    public static final int STOPS = 14;

    public static final String COLUMN_NUMBER = "number";
    public static final String COLUMN_TRANSPORTTYPE = "transportType";
    public static final String COLUMN_ROUTETYPE = "routeType";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_FAVORITE = "isFavorite";

    /**
     * Assigned by the database when the row is inserted; stays 0 on a Route that was never stored.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField(index = true, columnName = COLUMN_NUMBER)
    private String number;
    private String authority;
    private String city;
    @DatabaseField(index = true, columnName = COLUMN_TRANSPORTTYPE)
    private String transportType;
    private String operator;
    private String validityPeriods;
    private String specialDates;
    private String routeTag;
    @DatabaseField(columnName = COLUMN_ROUTETYPE)
    private String routeType;
    private String commercial;
    @DatabaseField
    private String name;
    @DatabaseField
    private String weekdays;
    private String streets;
    /**
     * A comma-separated string, split by getStopsList.
     */
    @DatabaseField
    private String stops; // List of stops associated with this route
    @DatabaseField(columnName = COLUMN_FAVORITE)
    private boolean isFavorite;
    private List<StopSchedule> stopScheduleList;
    // Transient metadata.
    private Long timesRouteId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTransportType() {
        return transportType;
    }

    public TransportType getTransportTypeEnum() {
        return TransportType.from(this.transportType);
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getValidityPeriods() {
        return validityPeriods;
    }

    public void setValidityPeriods(String validityPeriods) {
        this.validityPeriods = validityPeriods;
    }

    public String getSpecialDates() {
        return specialDates;
    }

    public void setSpecialDates(String specialDates) {
        this.specialDates = specialDates;
    }

    public String getRouteTag() {
        return routeTag;
    }

    public void setRouteTag(String routeTag) {
        this.routeTag = routeTag;
    }

    public String getRouteType() {
        return routeType;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public String getCommercial() {
        return commercial;
    }

    public void setCommercial(String commercial) {
        this.commercial = commercial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public String getStreets() {
        return streets;
    }

    public void setStreets(String streets) {
        this.streets = streets;
    }

    public String getStops() {
        return stops;
    }

    public void setStops(String stops) {
        this.stops = stops;
    }

    public List<StopSchedule> getStopScheduleList() {
        return stopScheduleList;
    }

    public void setStopScheduleList(List<StopSchedule> stopScheduleList) {
        this.stopScheduleList = stopScheduleList;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public Long getTimesRouteId() {
        return timesRouteId;
    }

    public void setTimesRouteId(Long timesRouteId) {
        this.timesRouteId = timesRouteId;
    }

    /**
     * Splits on every comma, so "12,15,20" gives three entries; stops must be non-null.
     */
    public String[] getStopsList() {
        return this.stops.split(",");
    }

    /**
     * Takes the text after the last "-" in the name; for names with three or more parts, a numeric
     * last part is joined to the part before it, e.g. "A - B - 3" gives "B-3", while "A - B - C"
     * gives "C".
     */
    public String getEndStop() {
        String[] parts = this.name.split("-");
        String endStop = parts[parts.length - 1].trim();
        if (parts.length > 2) {
            try {
                // Quote marks are stripped before parsing, so "\"3\"" also counts as 3; a
                // non-numeric part throws, the exception is swallowed, and the plain trimmed last
                // part is kept.
                int station = Integer.parseInt(endStop.replace("\"", ""));
                endStop = parts[parts.length - 2].trim() + "-" + station;
            } catch (Exception ex) {
            }
        }
        return endStop;
    }

    /**
     * Mirror of getEndStop from the front: "X - 2 - Y" gives "X-2", because the numeric second
     * part is appended to the first; a non-numeric second part leaves just "X".
     */
    public String getStartStop() {
        String[] parts = this.name.split("-");
        String startStop = parts[0].trim();
        if (parts.length > 2) {
            try {
                int station = Integer.parseInt(parts[1].trim().replace("\"", ""));
                startStop += "-" + station;
            } catch (Exception ex) {
            }
        }
        return startStop;
    }

    /**
     * Fills this route from one split row, where prevRoute is the route built from the row before,
     * or null for the first row.
     */
    public void loadValues(String[] rowValues, Route prevRoute) {
        // A null or empty row leaves every field unchanged.
        if(rowValues == null || rowValues.length == 0) return;
        String value = getValue(rowValues, NUMBER);
        // For number, authority, city, transportType, operator, name and weekdays, a blank or
        // missing cell (TextUtils.isEmpty covers null) inherits the previous route's value; with
        // no previous route the blank value itself is stored.
        this.number = TextUtils.isEmpty(value) && prevRoute != null ? prevRoute.getNumber() : value;
        value = getValue(rowValues, AUTHORITY);
        this.authority = TextUtils.isEmpty(value) && prevRoute != null ? prevRoute.getAuthority() : value;
        value = getValue(rowValues, CITY);
        this.city = TextUtils.isEmpty(value) && prevRoute != null ? prevRoute.getCity() : value;
        value = getValue(rowValues, TRANSPORTTYPE);
        this.transportType = TextUtils.isEmpty(value) && prevRoute != null ? prevRoute.getTransportType() : value;
        value = getValue(rowValues, OPERATOR);
        this.operator = TextUtils.isEmpty(value) && prevRoute != null ? prevRoute.getOperator() : value;
        value = getValue(rowValues, NAME);
        this.name = TextUtils.isEmpty(value) && prevRoute != null ?  prevRoute.getName() : value;
        value = getValue(rowValues, WEEKDAYS);
        this.weekdays = TextUtils.isEmpty(value) && prevRoute != null ? prevRoute.getWeekdays() : value;
        // These fields take the row value as-is with no fallback, so a blank cell stays blank and
        // a short row leaves null.
        this.validityPeriods = getValue(rowValues, VALIDITYPERIODS);
        this.specialDates = getValue(rowValues, SPECIALDATES);
        this.routeTag = getValue(rowValues, ROUTETAG);
        // Lowercases and turns ">" into "-", so "A>B" becomes "a-b", matching RouteType.AB; the
        // row must reach the ROUTETYPE column, since a null value cannot be lowercased.
        this.routeType = getValue(rowValues, ROUTETYPE).toLowerCase().replace(">", "-");
        this.commercial = getValue(rowValues, COMMERCIAL);
        this.stops = getValue(rowValues, STOPS);
        // The ROUTE_ID cell must be present and a plain integer, otherwise Long.parseLong throws
        // and the remaining assignments are already done.
        this.timesRouteId = Long.parseLong(getValue(rowValues, ROUTE_ID));
    }

    /**
     * Returns null when the row is shorter than the index; otherwise the cell with surrounding
     * whitespace removed.
     */
    private String getValue(String[] row, int lineItemIndex) {
        if (row.length <= lineItemIndex) {
            return null;
        }
        return row[lineItemIndex].trim();
    }

    /**
     * True when number, transport type and route type match and the other route, not this one,
     * runs on weekdays "1234567"; this route's fields must be non-null.
     */
    public boolean isSameRoute(Route r) {
        if (r == null) {
            return false;
        }
        return this.number.equals(r.getNumber())
                && this.transportType.equals(r.getTransportType())
                && this.routeType.equals(r.getRouteType()) && r.getWeekdays().equals("1234567") ;
    }

    /**
     * Only a route of type "a-b" can match, and only another "a-b" route with the same number and
     * transport type; isEqualRouteBA is the same check for "b-a".
     */
    public boolean isEqualRouteAB(Route r) {
        if (r == null) {
            return false;
        }
        return this.routeType.equals("a-b")
                && this.number.equals(r.getNumber())
                && this.transportType.equals(r.getTransportType())
                && this.routeType.equals(r.getRouteType());
    }

    public boolean isEqualRouteBA(Route r) {
        if (r == null) {
            return false;
        }
        return this.routeType.equals("b-a")
                && this.number.equals(r.getNumber())
                && this.transportType.equals(r.getTransportType())
                && this.routeType.equals(r.getRouteType());
    }

    /**
     * Pairs this "a-b" route with an "a0-b" variant of the same number and transport type;
     * isEqualRouteB0A pairs "b-a" with "b0-a" in the same way.
     */
    public boolean isEqualRouteA0B(Route r) {
        if (r == null) {
            return false;
        }
        return this.routeType.equals("a-b")
                && this.number.equals(r.getNumber())
                && this.transportType.equals(r.getTransportType())
                && r.getRouteType().equals("a0-b");
    }

    public boolean isEqualRouteB0A(Route r) {
        if (r == null) {
            return false;
        }
        return this.routeType.equals("b-a")
                && this.number.equals(r.getNumber())
                && this.transportType.equals(r.getTransportType())
                && r.getRouteType().equals("b0-a");
    }

    public Route() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value into the wrong field.
     */
    protected Route(Parcel in) {
        id = in.readLong();
        number = in.readString();
        name = in.readString();
        transportType = in.readString();
        routeType = in.readString();
        stops = in.readString();
        weekdays = in.readString();
        isFavorite = in.readByte() != 0;
        authority = in.readString();
        city = in.readString();
        operator = in.readString();
        validityPeriods = in.readString();
        specialDates = in.readString();
        routeTag = in.readString();
        commercial = in.readString();
        streets = in.readString();
    }

    public static final Creator<Route> CREATOR = new Creator<Route>() {
        @Override
        public Route createFromParcel(Parcel in) {
            return new Route(in);
        }

        @Override
        public Route[] newArray(int size) {
            return new Route[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The favorite flag travels as one byte, 1 or 0, since Parcel has no boolean write used here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeString(name);
        dest.writeString(transportType);
        dest.writeString(routeType);
        dest.writeString(stops);
        dest.writeString(weekdays);
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeString(authority);
        dest.writeString(city);
        dest.writeString(operator);
        dest.writeString(validityPeriods);
        dest.writeString(specialDates);
        dest.writeString(routeTag);
        dest.writeString(commercial);
        dest.writeString(streets);
    }
}
