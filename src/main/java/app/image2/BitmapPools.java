/*
 * Holds one shared TimetableViewHolder, which is implicitly public static final as an interface
 * field.
 */
package app.image2;

import app.mraid2.TimetableViewHolder;

public interface BitmapPools {

    TimetableViewHolder bitmapPool = new TimetableViewHolder(16);

}
