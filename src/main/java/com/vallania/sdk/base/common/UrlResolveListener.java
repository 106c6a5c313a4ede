/*
 * Receives the non-empty final URL found by PendingTaskRunner.startResolving.
 */
package com.vallania.sdk.base.common;

public interface UrlResolveListener {
    void onResolved(String resolvedUrl);
}
