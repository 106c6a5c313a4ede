/*
 * Strips every key in the static keysToRemove set from a Bundle, but only while the static enabled
 * flag is true; CrashShield skips the call or absorbs any failure.
 */
package app.bundle;

import android.os.Bundle;

import java.util.HashSet;
import java.util.Iterator;

import app.crash.CrashShield;

public final class BundleKeyStripper {

    public static final BundleKeyStripper INSTANCE = new BundleKeyStripper();

    public static boolean enabled;
    public static HashSet keysToRemove = new HashSet();

    public static final void removeBlockedKeys(Bundle bundle) {
        if (CrashShield.isObjectCrashing(BundleKeyStripper.class)) {
            return;
        }
        try {
            if (!enabled || bundle == null) return;
            Iterator iterator = keysToRemove.iterator();
            while (iterator.hasNext()) {
                // A non-String entry would throw ClassCastException, which the catch passes to
                // CrashShield.
                bundle.remove((String) iterator.next());
            }
        } catch (Throwable crashed) {
            CrashShield.handleThrowable(BundleKeyStripper.class, crashed);
        }
    }
}
