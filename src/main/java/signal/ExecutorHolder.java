/*
 * Holds process-wide static state: a single-thread executor, which runs submitted tasks one at a
 * time in submission order, plus a timestamp and two flags.
 */
package signal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorHolder {

    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static long lastRunTime;

    public static volatile boolean stopped = false;
    public static boolean enabled = true;

}
