package pipeline

import com.lannedor.transport.data.StopTime
import com.lannedor.transport.data.TimePack

/** The DAO steps StopTimePopulateWorker pages with; missing from the first commit. */
class BatchPipeline(
    val loadBatch: (limit: Int, offset: Int) -> List<TimePack>,
    val deleteAll: () -> Unit,
    val insertAll: (List<StopTime>) -> Unit,
    val updateLastStopId: (tripId: Int, lastStopId: String) -> Unit,
    val inTransaction: (() -> Unit) -> Unit,
)
