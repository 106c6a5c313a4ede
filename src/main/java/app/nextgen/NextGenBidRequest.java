/*
 * Sends an OpenRTB bid request as a JSON POST, either to a custom URL or to a default endpoint
 * built from the request's app token and zone id. Problems found before or during sending go
 * straight to the ResponseCallback, and the same callback is handed on to HttpRequester. The
 * context given at construction is the one passed to HttpRequester.
 */
package app.nextgen;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.ads.AdRequest;
import app.bridge2.AdapterListener;
import app.callback.ResponseCallback;
import app.http.HttpRequester;
import app.openrtb.OpenRtbAdRequest;

import java.util.HashMap;

import org.json.JSONObject;

public final class NextGenBidRequest implements BidRequestContext
{
	/**
	 * When non-empty, this replaces the default endpoint entirely, so no app token or zone id is
	 * appended to it.
	 */
	public String customUrl;
	public Context context;
	public NextGenBidRequest(final Context context, final String customUrl)
	{
		this.context = context;
		this.customUrl = customUrl;
	}
	public NextGenBidRequest()
	{}
	public NextGenBidRequest(final Context context)
	{
		this.context = context;
	}

	@Override
	public Context getContext()
	{
		return context;
	}

	@Override
	public JSONObject getPlacementParams()
	{
		return null;
	}

	@Override
	public void requestAd(AdRequest request, String endpoint, ResponseCallback callback)
	{
		if (request instanceof OpenRtbAdRequest)
		{
				OpenRtbAdRequest bidRequest = (OpenRtbAdRequest) request;
				String requestUrl = null;

				if (!TextUtils.isEmpty(customUrl))
				{
					requestUrl = customUrl;
				}
				else
				{
					// For app token abc and zone 7, the path gains bid/v1/request and the query
					// apptoken=abc&zoneid=7; an empty token or zone leaves its parameter out.
					Uri.Builder uriBuilder = Uri.parse("https://dsp.nextgen.verve.net/").buildUpon();
					uriBuilder.appendPath("bid").appendPath("v1").appendPath("request");

					if (!TextUtils.isEmpty(bidRequest.appToken))
					{
						uriBuilder.appendQueryParameter("apptoken", bidRequest.appToken);
					}
					if (!TextUtils.isEmpty(bidRequest.zoneId))
					{
						uriBuilder.appendQueryParameter("zoneid", bidRequest.zoneId);
					}
					requestUrl = uriBuilder.build().toString();
				}

				if (requestUrl == null)
				{
					callback.onFailure(new Exception("NGSDKApiClient - Error: invalid request URL"));
					return;
				}

			try
			{
				// Failures in toJson or in sending land in the catch below, which reports a
				// generic message and drops the original exception.
				String jsonString = bidRequest.toJson().toString();
				if (!TextUtils.isEmpty(jsonString))
				{
					HashMap<String, String> headers = new HashMap<>();
					headers.put("x-openrtb-version", "2.3");
					headers.put("Content-Type", "application/json");
					headers.put("Accept-Charset", "utf-8");
					System.currentTimeMillis();
					// The callback reaches HttpRequester only through the AdapterListener's
					// delegate field.
					AdapterListener listener = new AdapterListener();
					listener.delegate = callback;
					HttpRequester.send(context, requestUrl, headers, jsonString, listener);
				}
				else
				{
					callback.onFailure(new Exception("Invalid post body for OpenRTB request"));
				}
			}
			catch (Exception e)
			{
				callback.onFailure(new Exception("Error processing OpenRTB ad request"));
			}
		}
		else
		{
			// Any other AdRequest type fails at once, with no network call.
			callback.onFailure(new Exception("Invalid ad request. Make sure you have initialized NextGen SDK properly."));
		}
	}

	@Override
	public void setCustomUrl(String customUrl)
	{
		// Null or empty values are ignored, so a URL once set cannot be cleared here.
		if (!TextUtils.isEmpty(customUrl))
		{
			this.customUrl = customUrl;
		}
	}
}
