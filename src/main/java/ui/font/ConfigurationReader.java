/*
 * Singleton that reads the screen layout size from a context's current resource configuration
 * through ConfigurationValues.
 */
package ui.font;

import android.content.Context;

import configuration.ConfigurationValues;

import org.jetbrains.annotations.NotNull;

public final class ConfigurationReader {
    public static final ConfigurationReader INSTANCE = new ConfigurationReader();

    public final int screenLayoutSize(@NotNull Context context) {
        return ConfigurationValues.screenLayoutSize(context.getResources().getConfiguration());
    }
}
