/*
 * Runnable that passes its stored TestSuiteActivity to one of two static TestSuiteActivity
 * methods, chosen by kind.
 */
package app.testsuite;

import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;

public final class ActivityTask implements Runnable {
    public final TestSuiteActivity activity;
    public final int kind;

    public ActivityTask(TestSuiteActivity testSuiteActivity, int kind) {
        this.kind = kind;
        this.activity = testSuiteActivity;
    }

    @Override
    public final void run() {
        // Only kind 0 selects c; every other value, negatives included, goes to i.
        switch (kind) {
            case 0:
                TestSuiteActivity.c(activity);
                return;
            default:
                TestSuiteActivity.i(activity);
                return;
        }
    }
}
