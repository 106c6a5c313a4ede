/*
 * Only holds a static logger named for the default-request plugin.
 */
package app.transit;

import com.facebook.appevents.m_2;

import app.util.Logger;

public abstract class DefaultRequestPlugin {
    public static final Logger LOGGER = m_2.a("io.ktor.client.plugins.DefaultRequest");
}
