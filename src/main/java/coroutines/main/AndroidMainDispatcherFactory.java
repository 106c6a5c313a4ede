package coroutines.main;

import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Declares no members of its own beyond what the interface provides.
 */
public final class AndroidMainDispatcherFactory implements MainDispatcherFactory {
}
