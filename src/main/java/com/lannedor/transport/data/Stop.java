package com.lannedor.transport.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The ORMLite-era stop: one row of stops.txt ("ID;Lat;Lng;Name"). A row with an empty name takes
 * the previous row's name.
 */
@DatabaseTable(tableName = "Stop")
public class Stop implements Serializable {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private double lat;
    @DatabaseField
    private double lng;

    public Stop() {
    }

    public Stop(String id) {
        this.id = id;
    }

    /**
     * Trims every field. A missing or blank coordinate becomes 0, and a missing name becomes "". A
     * non-numeric coordinate throws NumberFormatException.
     */
    public void loadValues(String[] values, Stop prevStop) {
        id = values[0].trim();
        lat = values.length > 1 && !values[1].trim().isEmpty() ? Double.parseDouble(values[1].trim()) : 0;
        lng = values.length > 2 && !values[2].trim().isEmpty() ? Double.parseDouble(values[2].trim()) : 0;
        name = values.length > 3 ? values[3].trim() : "";
        // The name is only inherited when prevStop is given. The first row, with null, keeps "".
        if (name.isEmpty() && prevStop != null) name = prevStop.getName();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
