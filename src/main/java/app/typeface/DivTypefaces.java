/*
 * Maps a numeric font weight to one of a provider's four faces; hasCustomTypeface ignores its
 * provider and returns false.
 */
package app.typeface;

import android.graphics.Typeface;

import com.yandex.div.core.font.DivTypefaceProvider;

public abstract class DivTypefaces {

    public static boolean hasCustomTypeface(DivTypefaceProvider provider) {
        return false;
    }

    // Weights below 0 or from 600 up get the bold face.
    public static Typeface selectTypeface(DivTypefaceProvider provider, int weight) {
        if (weight >= 0 && weight < 350) {
            return provider.getLight();
        }
        // At this point weight is negative or at least 350: for example, 400 returns regular, 500
        // medium and 700 bold.
        if (weight < 350 || weight >= 450) {
            return (weight < 450 || weight >= 600) ? provider.getBold() : provider.getMedium();
        }
        return provider.getRegular();
    }

}
