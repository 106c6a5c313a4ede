/*
 * Static hooks, one per comparison lifecycle event, each taking the DivComparatorReporter
 * involved; every body is empty, so calling any of them has no effect.
 */
package app.animations;

import com.yandex.div.core.view2.animations.DivComparatorReporter;

public abstract class ComparatorReporterHooks {

    /**
     * The hooks keep no state and return nothing, so they may be called in any order and any
     * number of times.
     */
    public static void onComparisonStarted(DivComparatorReporter self) {}

    public static void onComparisonFinished(DivComparatorReporter self) {}

    public static void onComparisonCancelled(DivComparatorReporter self) {}

    public static void onComparisonSkipped(DivComparatorReporter self) {}

    public static void onComparisonPaused(DivComparatorReporter self) {}

    public static void onComparisonResumed(DivComparatorReporter self) {}

    public static void onComparisonRetried(DivComparatorReporter self) {}

    public static void onComparisonAborted(DivComparatorReporter self) {}

    public static void onComparisonCompleted(DivComparatorReporter self) {}
}
