/*
 * Implements TimePackDao on a RoomDatabase for the time_packs table. Writes and the two blocking
 * loads run through RoomExecutor.performBlocking with operation objects. The LiveData loads come
 * from Room's invalidation tracker and are computed again whenever time_packs changes.
 */
package app.transport.db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import app.navigation.DispatchFunction
import app.dispatch.DispatchTripQuery
import app.navigation.DonutOrTimePackFunction1
import app.room.util.RoomExecutor
import app.transit.db.TripStopUpdater
import app.transit.setup.SetupDispatcher
import app.transport.paging.RouteDbOperation
import com.lannedor.transport.dao.TimePackDao
import com.lannedor.transport.data.TimePack

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
class TimePackDaoImpl(
  val db: RoomDatabase
) : TimePackDao {

  val insertAdapter: TableInsertAdapter = TableInsertAdapter(7)
  
  override fun deleteAll() {
    RoomExecutor.performBlocking(db, false, true, RouteDbOperation(17))
  }

  override fun insertData(items: List<TimePack>) {
    RoomExecutor.performBlocking(db, false, true, TripStopUpdater(13, this, items))
  }

  override fun insertItems(items: List<TimePack>) {
    RoomExecutor.performBlocking(db, false, true, DispatchFunction(13, this, items))
  }

  override fun loadAll(): LiveData<MutableList<TimePack?>> {
    return db.invalidationTracker.createLiveData(arrayOf("time_packs"), false, SetupDispatcher(23))
  }

  override fun loadAllBlocking(): MutableList<TimePack?> {
    // The result is cast without a check, so the operation must return a MutableList<TimePack?>.
    return RoomExecutor.performBlocking(db, true, false, SetupDispatcher(22)) as MutableList<TimePack?>
  }

  override fun loadBatch(offset: Int, limit: Int): MutableList<TimePack?> {
    // Uses the same unchecked cast; offset and limit pass unchanged to the operation.
    return RoomExecutor.performBlocking(db, true, false, DispatchTripQuery(offset, limit, 1)) as MutableList<TimePack?>
  }

  override fun loadByTrip(tripId: Int): LiveData<MutableList<TimePack?>> {
    // Only writes to time_packs cause a reload, since it is the one table listed.
    return db.invalidationTracker.createLiveData(arrayOf("time_packs"), false, DonutOrTimePackFunction1(tripId, 3))
  }
}
