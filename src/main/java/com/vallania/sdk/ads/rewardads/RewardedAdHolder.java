/*
 * Creates an InterstitialAdController of the rewarded type and exposes it as a public field for
 * callers to drive. Before that, it stores the application context in ApplicationHolder if the
 * holder has none yet.
 */
package com.vallania.sdk.ads.rewardads;

import android.content.Context;

import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.CommonConstants;
import com.vallania.sdk.base.common.InterstitialAdController;

public final class RewardedAdHolder {
    public InterstitialAdController controller;

    public RewardedAdHolder(Context context, String str) {
        Context applicationContext = ApplicationHolder.getInstance().getContext();
        if (applicationContext == null && context != null) {
            ApplicationHolder.getInstance().context = context.getApplicationContext();
        }
        if (this.controller == null) {
            this.controller = new InterstitialAdController(CommonConstants.REWARDED, str);
        }
    }
}
