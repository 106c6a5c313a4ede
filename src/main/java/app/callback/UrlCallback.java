/*
 * Extends Action with separate success and error callbacks taking objects.
 */
package app.callback;

public interface UrlCallback extends Action {
    void onSuccess2(Object key);

    void onError2(Throwable throwable);
}
