/*
 * Carries a URL and the `UrlAction` applied to it to `UrlActionListener` callbacks, plus a mutable
 * handled flag.
 */
package com.vallania.sdk.base.common;

public final class UrlHandleResult {

    public final String url;
    public final UrlAction urlAction;
    /**
     * Starts false and is changed only by callers. `toString` leaves it out.
     */
    public boolean handled = false;

    public UrlHandleResult(String url, UrlAction urlAction) {
        this.url = url;
        this.urlAction = urlAction;
    }

    @Override
    public String toString() {
        return "HandleResult{" +
                "url='" + url + '\'' +
                ", urlAction=" + urlAction +
                '}';
    }

    // the int argument is not used
    public UrlHandleResult(String url, UrlAction urlAction, int flags) {
        this.url = url;
        this.urlAction = urlAction;
    }
}
