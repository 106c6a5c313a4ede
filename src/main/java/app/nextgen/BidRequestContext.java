package app.nextgen;

import android.content.Context;

import app.ads.AdRequest;
import app.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * Supplies context and placement data for a bid request and sends it; NextGenBidRequest returns
 * null placement params and ignores blank custom URLs.
 */
public interface BidRequestContext {
	/**
	 * Returns the Context used for this ad request.
	 *
	 * @return Context used for this ad request.
	 */
	Context getContext();

	/**
	 * Returns the JSONObject containing necessary information to use with this request if any
	 *
	 * @return JSONObject.
	 */
	JSONObject getPlacementParams();

	/**
	 * Method where we actually are going to perform the request
	 *
	 * @param request  Bid request to perform.
	 * @param callback Callback to receive the response.
	 */
	void requestAd(AdRequest request, String endpoint, ResponseCallback callback);

	/**
	 * Allows setting a custom URL to be used by the request.
	 *
	 * @param customUrl custom URL to be used instead of the default one.
	 */
	void setCustomUrl(String customUrl);
}
