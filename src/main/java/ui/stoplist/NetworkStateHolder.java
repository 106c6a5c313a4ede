package ui.stoplist;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class NetworkStateHolder {
    public static final NetworkStateHolder instance = new NetworkStateHolder();
    /**
     * The transport list's grid mode; starts as a list (false) until something writes to it.
     * isGridModeFlow exposes the same state read-only.
     */
    public static final MutableStateFlow<Boolean> isGridMode = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public static final StateFlow<Boolean> isGridModeFlow = FlowKt.asStateFlow(NetworkStateHolder.isGridMode);
}
