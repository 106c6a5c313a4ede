/*
 * Wraps a BannerAdController created from the given id and drives its load sequence: mark it
 * loading, prepare it with the caller's data, try to serve a cached ad, and request a new one only
 * if that fails. The bid variant also records the token on the controller and its ids before
 * requesting. Callbacks are attached by assigning them to the controller. Exceptions during
 * loading are logged and not rethrown.
 */
package com.vallania.sdk.ads.banner;

import com.vallania.sdk.base.common.BannerAdController;
import com.vallania.sdk.base.common.BaseAdController;
import com.vallania.sdk.base.common.MaticooIds;
import com.vallania.sdk.base.common.logging.VallaniaLog;
import com.vallania.sdk.callbacks.BannerAdCallback;

import java.util.Map;

public class MaticooBannerAd {

	private final BannerAdController controller;
	public MaticooBannerAd(String al) {
		controller = new BannerAdController(al);
	}

	/**
	 * Only detaches the callback and logs. The controller stays in place, so the object can still
	 * be loaded, but no callback is set until setAdCallbacks is called again.
	 */
	public void destroy() {
		this.setAdCallbacks(null);
		VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, "    >> [MaticooBannerAd] Destroyed");
	}

	public boolean isReady() {
		return controller != null;
	}

	public void load(Map<String, Object> data) {

		if (controller == null) return;

		BaseAdController baseAdController = controller;

		baseAdController.loading = true;
		try {
			baseAdController.prepare(data);
			if (baseAdController.handleCachedAd(null, false)) return;

			baseAdController.requestAd(null, data, false);
		} catch (Exception e) {
			VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [BannerAdController] load Failed: ", e));
		}
	}

	public void loadByBid(String bidToken, Map<String, Object> data) {
		if (controller == null) return;
		BaseAdController baseAdController = controller;
		baseAdController.loading = true;
		try {
			baseAdController.prepare(data);
			if (baseAdController.handleCachedAd(bidToken, true)) return;
			baseAdController.bidToken = bidToken;
			MaticooIds ids = baseAdController.ids;
			if (ids != null) {
				ids.setBidToken(bidToken);
			}
			baseAdController.requestAd(bidToken, data, false);
		} catch (Exception e) {
			VallaniaLog.log(VallaniaLog.AdLogEvent.CUSTOM, AdLogFormatter.format("    >> [BannerAdController] loadByBid Failed: ", e));
		}
	}

	public void setAdCallbacks(BannerAdCallback adCallbacks) {
		BaseAdController baseAdController = controller;
		if (baseAdController != null) {
			baseAdController.callback = adCallbacks;
		}
	}
}
