/*
 * Forwards each public call to an InterstitialAdController of the interstitial type, after a null
 * check. Construction also seeds ApplicationHolder with the application context the first time any
 * context is supplied, so later code reading the holder has one.
 */
package com.vallania.sdk.ads.interstitialads;

import android.content.Context;

import com.vallania.sdk.base.common.ApplicationHolder;
import com.vallania.sdk.base.common.BaseAdController;
import com.vallania.sdk.base.common.CommonConstants;
import com.vallania.sdk.base.common.InterstitialAdController;
import com.vallania.sdk.callbacks.InterstitialAdCallback;

import java.util.Map;

public class MaticooInterstitialVideoAd {

	InterstitialAdController controller;

	public MaticooInterstitialVideoAd(Context context, String al) {

		// Fills the holder only while it is still empty, so an existing context is never replaced.
		// The application context is stored rather than the one passed in, so an Activity is not
		// kept alive by the holder.
		Context context2 = ApplicationHolder.getInstance().getContext();
		if (context2 == null && context != null) {
			ApplicationHolder.getInstance().context = context.getApplicationContext();
		}

		if (this.controller == null) {
			this.controller = new InterstitialAdController(CommonConstants.INTERSTITIAL, al);
		}
	}

	public boolean isReady() {
		return this.controller.isReady();
	}

	public void load(Map data) {
		InterstitialAdController adController = this.controller;
		if (adController == null) return;

		adController.load(data);
	}

	public void loadByBid(String bidToken, Map data) {
		InterstitialAdController adController = this.controller;
		if (adController == null) return;

		adController.loadByBid(bidToken, data);
	}

	public void setAdCallbacks(InterstitialAdCallback adCallbacks) {
		BaseAdController baseAdController = this.controller;
		if (baseAdController != null) {
			baseAdController.callback = adCallbacks;
		}
	}

	public void setVideoMute(int mute){
		InterstitialAdController adController = this.controller;
		if (adController != null) {
			adController.setMute(mute);
		}
	}
	public void show(String extra) {

		InterstitialAdController interstitialAdController = this.controller;
		if (interstitialAdController == null) return;

		interstitialAdController.show();
	}

}
