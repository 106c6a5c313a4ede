/*
 * Comparator whose behaviour is fixed per instance by the constructor's integer; each call casts
 * both arguments to the type that mode expects.
 */
package app.transit;

import java.nio.charset.Charset;
import java.util.Comparator;

import charsets.CharsetNames;
import kotlin.Pair;
import ordering.ValueComparisons;

/**
 * Mode 0 orders charsets ascending by name; any other mode orders pairs by their float second value, descending.
 */
public final class SortingComparator implements Comparator {
    public final int owner;

    public SortingComparator(int owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object t, Object t2) {
        switch (this.owner) {
            case 0:
                Charset charset = (Charset) t;
                Charset charset2 = (Charset) t2;
                // Names are compared rather than charset objects, so two charsets with equal names
                // compare as 0.
                return ValueComparisons.compareValues(CharsetNames.nameOf(charset), CharsetNames.nameOf(charset2));
            default:
                // t2 is read before t, which reverses the order: for seconds 0.9 and 0.5 this
                // calls compareValues(0.5, 0.9) < 0, so the 0.9 pair sorts first.
                Float number = (Float) ((Pair) t2).getSecond();
                Float number2 = (Float) ((Pair) t).getSecond();
                return ValueComparisons.compareValues(number, number2);
        }
    }
}
