package app.nextgen;

/**
 * Receives the NextGenError built by NextGenResponseHandler.
 */
public interface FailureCallback {
	/**
	 * Called in case a request failed for some reason.
	 *
	 * @param error error describing failure.
	 */
	void onFailure(Throwable error);
}
