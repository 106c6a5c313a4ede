/*
 * Abstract base that marks view-model components as Hilt generated components.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ViewModelComponentBase
        implements GeneratedComponent {
}
