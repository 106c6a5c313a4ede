/*
 * Holds one compile-time int constant that other code can reference by name.
 */
package com.appodeal.ads.adapters.iab;

public final class R$drawable {
    public static final int apd_iab_ad_choice_preview = 2131230864;
}
