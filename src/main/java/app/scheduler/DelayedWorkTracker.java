/*
 * Holds a WorkScheduler, a MultiHolder and an initially empty map of runnables, with a log tag
 * from Logger.tagWithPrefix; the constructor only stores these.
 */
package app.scheduler;

import app.path.MultiHolder;

import androidx.work.Logger;

import java.util.HashMap;

public final class DelayedWorkTracker
{
    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final WorkScheduler mWorkScheduler;
    public final MultiHolder mScheduler;
    public final HashMap mRunnables;

    public DelayedWorkTracker(WorkScheduler workScheduler, MultiHolder scheduler)
    {
        mWorkScheduler = workScheduler;
        mScheduler = scheduler;
        mRunnables = new HashMap();
    }
}
