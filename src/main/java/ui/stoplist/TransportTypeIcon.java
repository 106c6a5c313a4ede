/*
 * Pairs a transport type with its drawable resource and serves a lazily built, shared array
 * holding the bus and tram pairs.
 */
package ui.stoplist;

import com.lannedor.transport.tallin.R;

public final class TransportTypeIcon {

    public static TransportTypeIcon[] cache;

    public final com.lannedor.transport.data.TransportType type;
    public final int iconRes;

    public TransportTypeIcon(com.lannedor.transport.data.TransportType type, int iconRes) {
        this.type = type;
        this.iconRes = iconRes;
    }

    public static TransportTypeIcon[] getModes() {
        // Built on the first call and then returned as the same array, so a change made by one
        // caller is seen by every later caller.
        if (cache == null) {
            cache = new TransportTypeIcon[] {
                    new TransportTypeIcon(com.lannedor.transport.data.TransportType.BUS, R.drawable.ic_bus),
                    new TransportTypeIcon(com.lannedor.transport.data.TransportType.TRAM, R.drawable.ic_tram)
            };
        }
        return cache;
    }
}
