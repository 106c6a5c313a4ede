/*
 * Holds the area that MediaComparator compares each candidate's width times height against.
 */
package app.util3;

import java.io.Serializable;

public final class PickerCriteria implements Serializable
{
    public int targetArea;
    public boolean strict;
}
