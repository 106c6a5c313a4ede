/*
 * Callbacks that receive a `UrlHandleResult` when URL handling succeeds or fails.
 */
package com.vallania.sdk.base.common;

public interface UrlActionListener {
    void onHandled(UrlHandleResult result);
    void onFailed(UrlHandleResult result);
}
