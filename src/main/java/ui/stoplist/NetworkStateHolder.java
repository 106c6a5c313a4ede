package ui.stoplist;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class NetworkStateHolder {
    public static final NetworkStateHolder instance = new NetworkStateHolder();
    /**
     * Starts as offline (false) until something writes to it; isOnlineFlow exposes the same state
     * read-only.
     */
    public static final MutableStateFlow<Boolean> isOnline = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> isOnlineFlow = FlowKt.asStateFlow(NetworkStateHolder.isOnline);
}
