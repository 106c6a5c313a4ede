/*
 * Callbacks for an ad being shown, failing to show or being dismissed, each taking the ad and a
 * Function0.
 */
package ads.bidmachine;

import kotlin.jvm.functions.Function0;

public interface AdEvents2 {
   void notifyShown(Object ad, Function0 callback);

   void notifyFailed(Object ad, Function0 callback);

   void notifyDismissed(Object ad, Function0 callback);
}
