/*
 * Owner type, extending z_2, that exposes a BackCallbackRegistry for back-press handling.
 */
package app.activity;

public interface OnBackPressedOwner extends androidx.lifecycle.z_2 {

    BackCallbackRegistry getOnBackPressedDispatcher();
}
