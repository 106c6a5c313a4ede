/*
 * Single-method callback used to report that something was canceled.
 */
package net.jalvovia;

public interface CancelListener {
    void onCanceled();
}
