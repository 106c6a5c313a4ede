/*
 * Handles the HTTP outcome of a NextGen bid request. Each result is first recorded with its start
 * time through AdEventAdapter, then turned into a NextGenError for the FailureCallback. Transport
 * failures set its b field to 3, and parse failures set it to 2.
 */
package app.nextgen;

import android.util.Log;

import com.verve.ng.sdk.NextGenError;

import adsdk.bridge.AdEventAdapter;

import app.ads.BidResponse;
import app.http.HttpResponseListener;
import app.json.JsonModel;

import org.json.JSONObject;

public final class NextGenResponseHandler implements HttpResponseListener
{
	public final AdEventAdapter logger;
	public final FailureCallback callback;
	public final String requestId;
	public final long startTime;
	public NextGenResponseHandler(final AdEventAdapter logger,
	                              final String requestId,
	                              final long startTime,
	                              final FailureCallback callback)
	{
		this.logger = logger;
		this.requestId = requestId;
		this.startTime = startTime;
		this.callback = callback;
	}

	@Override
	public final void onDispose()
	{}

	@Override
	public final void onFailure(final Throwable error)
	{
		// The error message is recorded in place of a response body.
		AdEventAdapter.recordAdTiming(logger, requestId, error.getMessage(), startTime);
		Log.d("NGSDKApiClient", "NextGen - Server error: " + error.getMessage());
		NextGenError exception = new NextGenError("NextGen - Server error: ", error);
		exception.b = 3;
		callback.onFailure(exception);
	}

	@Override
	public final void onSuccess(final String content)
	{
		AdEventAdapter.recordAdTiming(logger, requestId, content, startTime);
		Throwable parseError = null;
		JsonModel bidObject = null;
		try
		{
			// Malformed content makes the JSONObject constructor throw a JSONException, which the
			// first catch keeps as the cause.
			JSONObject jsonObject = new JSONObject(content);
			BidResponse parser = new BidResponse();
			parser.parseJson(jsonObject);
			bidObject = parser;
		}
		catch (Exception ge)
		{
			parseError = ge;
		}
		catch (Error me)
		{
			NextGenError wrapped = new NextGenError("NGSDKApiClient - Parse error", me);
			wrapped.b = 2;
			parseError = wrapped;
		}

		// A parse failure is checked before a missing result; an Error ends up wrapped twice, once
		// above and once here.
		if (parseError != null)
		{
			NextGenError error = new NextGenError("NGSDKApiClient - Parse error", parseError);
			error.b = 2;
			callback.onFailure(error);
		}
		else if (bidObject == null)
		{
			NextGenError error = new NextGenError("NGSDKApiClient - Parse error");
			error.b = 2;
			callback.onFailure(error);
		}
		else
		{
			String bidStatus = null;
			if ("ok".equals(bidStatus))
			{
				NextGenError error = new NextGenError("NextGen - No fill");
				error.b = 1;
				callback.onFailure(error);
			}
			else
			{
				Log.d("NGSDKApiClient", "NextGen - Server error: " + bidStatus);
				Exception exception = new Exception(bidStatus);
				NextGenError error = new NextGenError("NextGen - Server error: ", exception);
				error.b = 3;
				callback.onFailure(error);
			}
		}
	}
}
