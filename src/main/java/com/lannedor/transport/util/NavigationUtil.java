/*
 * Starts the stop list screen for a Route2, or the stop screen for a Route2 and a Stop2, in one of
 * two ways: directly with Intent extras, or through InterstitialActivity, which gets the same
 * values in a Bundle plus a KEY_DEST string naming the screen. The two WithInterstitial methods
 * choose the path on each call. The interstitial path is taken only when a random draw passes, the
 * app is unpaid, consent was shown and an Appodeal interstitial is ready; otherwise the direct
 * opener runs. Every value goes under a Constants key, so receivers must read with the same keys.
 */
package com.lannedor.transport.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.appodeal.ads.Appodeal;
import com.lannedor.transport.TransportApplication;
import com.lannedor.transport.ads.InterstitialActivity;
import com.lannedor.transport.data.Route2;
import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.ui.StopActivity;
import com.lannedor.transport.ui.StopListActivity;

import java.util.Random;

import timber.log.Timber;

public class NavigationUtil {

    /**
     * Sets KEY_NO_ADS to true and, unlike openStopListWithAds, puts no KEY_FROM_FAVORITES extra,
     * so the receiver finds that key absent.
     */
    public static void openStopListWithoutAds(Context ctx, Route2 route) {
        Intent intent = new Intent(ctx, StopListActivity.class);
        intent.putExtra(Constants.KEY_ROUTE, route);
        intent.putExtra(Constants.KEY_NO_ADS, true);
        ctx.startActivity(intent);
    }

    public static void openStopListWithAds(Context ctx, Route2 route, boolean fromFavorites) {
        Intent intent = new Intent(ctx, StopListActivity.class);
        intent.putExtra(Constants.KEY_ROUTE, route);
        intent.putExtra(Constants.KEY_FROM_FAVORITES, fromFavorites);
        ctx.startActivity(intent);
    }

    public static void openStopWithAds(Context ctx, Route2 route, Stop2 stop, boolean isDirectionAB, boolean fromFavorites) {
        Intent intent = new Intent(ctx, StopActivity.class);
        intent.putExtra(Constants.KEY_ROUTE, route);
        intent.putExtra(Constants.KEY_IS_DIRECTION_AB, isDirectionAB);
        intent.putExtra(Constants.KEY_FROM_FAVORITES, fromFavorites);
        intent.putExtra(Constants.KEY_STOP, stop);
        ctx.startActivity(intent);
    }

    /**
     * putSerializable needs Route2, and in openInterstitialStop also Stop2, to be Serializable;
     * the KEY_DEST value "stops_list" tells this request apart from the "stop" request.
     */
    public static void openInterstitialStopList(Context ctx, Route2 route, boolean fromFavorites) {
        Bundle args = new Bundle();
        args.putSerializable(Constants.KEY_ROUTE, route);
        args.putString(Constants.KEY_DEST, "stops_list");
        args.putBoolean(Constants.KEY_FROM_FAVORITES, fromFavorites);

        Intent intent = new Intent(ctx, InterstitialActivity.class);
        intent.putExtras(args);
        ctx.startActivity(intent);
    }

    public static void openInterstitialStop(Context ctx, Route2 route, Stop2 stop, boolean isDirectionAB, boolean fromFavorites) {
        Bundle args = new Bundle();
        args.putSerializable(Constants.KEY_ROUTE, route);
        args.putBoolean(Constants.KEY_IS_DIRECTION_AB, isDirectionAB);
        args.putSerializable(Constants.KEY_STOP, stop);
        args.putString(Constants.KEY_DEST, "stop");
        args.putBoolean(Constants.KEY_FROM_FAVORITES, fromFavorites);

        Intent intent = new Intent(ctx, InterstitialActivity.class);
        intent.putExtras(args);
        ctx.startActivity(intent);
    }

    public static void openStopListWithInterstitial(Context ctx, Route2 route, boolean fromFavorites) {
        // nextInt(99) yields 0 to 98, so the later test rand <= 29 passes for 30 of 99 values,
        // about 30 percent of calls.
        int rand = new Random().nextInt(99);

        boolean isFree = !TransportApplication.getInstance().isPaid();

        // Stays false if Appodeal.canShow throws; the exception is only logged, and the direct
        // opener is used.
        boolean hasAdRes = false;
        try {
            hasAdRes = Appodeal.canShow(Appodeal.INTERSTITIAL);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Show interstitial
        if (isFree && rand <= 29 && SettingsManager.wasConsentShowing(ctx) && hasAdRes) {
            // Reached only when all four tests pass. && stops at the first false test, so
            // wasConsentShowing is not called for paid installs; a paid install with rand 5 goes
            // straight to openStopListWithAds.
            openInterstitialStopList(ctx, route, fromFavorites);
        } else { // Show just ads
            openStopListWithAds(ctx, route, fromFavorites);
        }
    }

    public static void openStopWithInterstitial(Context ctx, Route2 route, Stop2 stop, boolean isDirectionAB, boolean fromFavorites) {
        int rand = new Random().nextInt(99);

        boolean isFree = !TransportApplication.getInstance().isPaid();

        boolean hasAdRes = false;
        try {
            hasAdRes = Appodeal.canShow(Appodeal.INTERSTITIAL);
        } catch (Exception e) {
            Timber.e(e);
        }

        // Show interstitial
        if (isFree && rand <= 29 && SettingsManager.wasConsentShowing(ctx) && hasAdRes) {
            openInterstitialStop(ctx, route, stop, isDirectionAB, fromFavorites);
        } else { // Show just ads
            openStopWithAds(ctx, route, stop, isDirectionAB, fromFavorites);
        }
    }

}
