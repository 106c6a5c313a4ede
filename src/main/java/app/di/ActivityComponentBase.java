/*
 * Abstract base that marks activity components as Hilt generated components exposing
 * ActivityFactoryEntryPoint.
 */
package app.di;

import dagger.hilt.internal.GeneratedComponent;
import hilt.viewmodel.ActivityFactoryEntryPoint;

public abstract class ActivityComponentBase
        implements ActivityFactoryEntryPoint, GeneratedComponent {
}
