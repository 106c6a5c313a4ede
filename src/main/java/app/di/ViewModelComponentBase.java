package app.di;

import hilt.viewmodel.ComponentManagerHolder;
import marker.ComponentMarker;

/**
 * Abstract and without members; it only combines the listed interfaces for subclasses.
 */
public abstract class ViewModelComponentBase
        implements ComponentManagerHolder, ComponentMarker {
}
