/*
 * Holds a named logger and a plugin object, both created once at class load; the plugin is a
 * simple one built from the name RequestLifecycle and a setup dispatcher.
 */
package app.transit;

import com.facebook.appevents.m_2;

import app.render2.AppsFlyerComponents;
import app.transit.setup.SetupDispatcher;
import app.util.Logger;
import plugins.ClientPlugins;

public abstract class RequestLifecyclePlugin {
    public static final Logger LOGGER = m_2.a("io.ktor.client.plugins.HttpRequestLifecycle");
    public static final AppsFlyerComponents PLUGIN =
            ClientPlugins.createSimplePlugin("RequestLifecycle", new SetupDispatcher(10));
}
