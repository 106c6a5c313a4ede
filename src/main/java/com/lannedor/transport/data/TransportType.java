/*
 * Lists transport kinds, each tied to a label string, a main and a light color resource, a text
 * key and a type id. Lookups go by key through from, or by type id through the static getColor.
 * The instance methods resolve the color resources against a Context.
 */
package com.lannedor.transport.data;

import android.content.Context;

import com.lannedor.transport.tallin.R;

public enum TransportType {
    BUS(R.string.bus, R.color.bus, R.color.bus_light, "bus", "3"),
    TROL(R.string.trol, R.color.trol, R.color.trol_light, "trol","800"),
    TRAM(R.string.tram, R.color.tram, R.color.tram_light, "tram","0"),
    MINIBUS(R.string.mini_bus, R.color.minibus, R.color.mini_bus_light, "minibus","33"),
    NIGHTBUS(R.string.night_bus, R.color.night_bus, R.color.night_bus_light, "nightbus","0");

    public final String typeId;
    public final String typeKey;
    public final int labelRes;
    public final int colorRes;
    public final int lightColorRes;

    /**
     * Arguments run label, color, light color, type key, type id. Keep that order: swapping
     * the two color ids or the two strings still compiles.
     */
    TransportType(int strRes, int colorId, int lightColorId, String key, String typeId) {
        this.typeId = typeId;
        typeKey = key;
        labelRes = strRes;
        colorRes = colorId;
        lightColorRes= lightColorId;
    }

    /** The ORMLite-era routes store the type key ("bus", "trol", ...). */
    public String getType() {
        return typeKey;
    }

    public static int getColor(android.content.Context ctx, String typeId) {
        // Returns the first match in declaration order, so id "0" resolves to TRAM, not NIGHTBUS.
        // An unknown or null id falls back to the BUS color.
        for (TransportType t : values()) if (t.typeId.equals(typeId)) return ctx.getColor(t.colorRes);
        return ctx.getColor(BUS.colorRes);
    }

    public static TransportType from(String type) {
        // Returns null when no key matches, including for a null argument.
        for (TransportType t : values()) if (t.typeKey.equals(type)) return t;
        return null;
    }

    public int getColor(Context ctx) {
        return ctx.getResources().getColor(colorRes);
    }

    public int getLightColor(Context ctx) {
        return ctx.getResources().getColor(lightColorRes);
    }
}
