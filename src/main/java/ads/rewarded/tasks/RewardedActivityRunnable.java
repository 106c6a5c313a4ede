/*
 * A Runnable that holds a rewarded activity and a case number. When run, it calls one of two
 * methods on the activity's g field. Case 0 leads to X and every other value leads to U. Each path
 * first enters a block synchronized on the activity before making that call.
 */
package ads.rewarded.tasks;

import com.verve.ng.sdk.rewarded.activity.NextGenRewardedActivity;
import com.verve.ng.sdk.rewarded.activity.VastRewardedActivity;

import adsdk.AdSdkManager;

public final class RewardedActivityRunnable implements Runnable {

    public final int switchCase;
    public final VastRewardedActivity activity;

    public RewardedActivityRunnable(VastRewardedActivity activity, int i) {
        this.switchCase = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 is special here; negative and large values take the same path as 1.
        switch (switchCase) {
            case 0:
                dismissActivity();
                return;
            default:
                pauseActivity();
                return;
        }
    }

    private void dismissActivity() {
        NextGenRewardedActivity activity = this.activity;
        int unusedIndex = VastRewardedActivity.i;
        synchronized (activity) {
            AdSdkManager manager = AdSdkManager.getInstance();
        }
        // The call on g is made after the lock on the activity has been released.
        activity.g.X();
    }

    private void pauseActivity() {
        NextGenRewardedActivity activity = this.activity;
        int unusedIndex = VastRewardedActivity.i;
        synchronized (activity) {
            AdSdkManager manager = AdSdkManager.getInstance();
        }
        activity.g.U();
    }
}
