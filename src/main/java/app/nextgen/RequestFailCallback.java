package app.nextgen;

/**
 * Same shape as FailureCallback, under a different method name.
 */
public interface RequestFailCallback {
	/**
	 * Called in case a request failed for some reason.
	 *
	 * @param ex error describing failure.
	 */
	void onRequestFail(Throwable ex);
}
