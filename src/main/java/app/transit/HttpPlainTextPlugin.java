/*
 * Holds a named logger and a plugin object, both created once at class load; the plugin is built
 * from the name HttpPlainText, its configuration factory singleton and a setup dispatcher.
 */
package app.transit;

import com.facebook.appevents.m_2;

import app.render2.AppsFlyerComponents;
import app.transit.setup.SetupDispatcher;
import app.util.Logger;
import plugins.ClientPlugins;

public abstract class HttpPlainTextPlugin {
    public static final Logger LOGGER = m_2.a("io.ktor.client.plugins.HttpPlainText");
    public static final AppsFlyerComponents PLUGIN =
            ClientPlugins.createPlugin("HttpPlainText", PlainTextConfigFactory.INSTANCE, new SetupDispatcher(8));
}
