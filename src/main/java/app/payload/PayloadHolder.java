/*
 * Mutable holder pairing a title string with a raw HashMap of extras.
 */
package app.payload;

import java.util.HashMap;

public final class PayloadHolder {
    public String title;
    public HashMap extras;
}
