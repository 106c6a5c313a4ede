package app.di;

import ui.stoplist.ScopedComponent;
import hilt.viewmodel.ComponentCallbacks;
import hilt.viewmodel.ActivityFactoryEntryPoint;
import marker.ComponentMarker;

/**
 * Abstract and without members; it only combines the listed interfaces for subclasses.
 */
public abstract class ActivityComponentBase
        implements ScopedComponent, ComponentCallbacks, ActivityFactoryEntryPoint, ComponentMarker {
}
