package ui.stoplist;

import flow.OrientationStateFlow;
import flow.ReadonlyStateFlow;
import flow.StateFlows;

public final class NetworkStateHolder implements NetworkState {
    public static final NetworkStateHolder instance = new NetworkStateHolder();
    /**
     * Starts as offline (false) until something writes to it; isOnlineFlow exposes the same state
     * read-only.
     */
    public static final OrientationStateFlow isOnline = StateFlows.mutable(Boolean.FALSE);
    public static final ReadonlyStateFlow isOnlineFlow = StateFlows.asReadOnly(NetworkStateHolder.isOnline);
}
