/*
 * registerObserver takes an observer and does nothing with it.
 */
package div.support;

import com.yandex.div.core.downloader.PersistentDivDataObserver;

public abstract class DivDataObserverHelper {
    public static void registerObserver(PersistentDivDataObserver observer) {
    }
}
