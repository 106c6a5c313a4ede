/*
 * Builds a table from each DayOfWeek ordinal to a branch number, 1 for Monday through 7 for
 * Sunday; any slot left unset stays 0.
 */
package app.departures;

import j$.time.DayOfWeek;

public abstract class DayOfWeekWhenMappings {
    // Branch index for each DayOfWeek ordinal, used by switches over the day.
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DayOfWeek.values().length];
        // Each assignment sits in its own try, so a constant missing at run time raises
        // NoSuchFieldError, leaves only its own slot at 0, and the other slots are still filled.
        try {
            mapping[DayOfWeek.MONDAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DayOfWeek.TUESDAY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DayOfWeek.WEDNESDAY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DayOfWeek.THURSDAY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DayOfWeek.FRIDAY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DayOfWeek.SATURDAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DayOfWeek.SUNDAY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
