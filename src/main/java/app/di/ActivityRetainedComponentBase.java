package app.di;

import builder.ComponentBuilder;
import marker.ComponentMarker;

/**
 * Abstract and without members; it only combines the listed interfaces for subclasses.
 */
public abstract class ActivityRetainedComponentBase
        implements ComponentBuilder, dagger.hilt.android.internal.managers.a_2,
        dagger.hilt.android.internal.managers.e_2, ComponentMarker {
}
