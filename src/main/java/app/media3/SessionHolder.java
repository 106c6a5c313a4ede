/*
 * Mutable box for one session object, which stays null until something assigns it.
 */
package app.media3;

public final class SessionHolder {
    public Object session;
}
