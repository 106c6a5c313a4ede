/*
 * Sends info and warning messages to one shared logger, passing 1 for info and 4 for warnings
 * along with the format arguments.
 */
package vast;

import logging.LineToRelative;

public abstract class VastLog {
    public static final LineToRelative logger = new LineToRelative("VastLog", 0);

    public static void logInfo(String str, String str2, Object... objArr) {
        logger.log(str, str2, 1, objArr);
    }

    public static void logWarning(String str, String str2, Object... objArr) {
        logger.log(str, str2, 4, objArr);
    }
}
