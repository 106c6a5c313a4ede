/*
 * Implements TimeDao on a RoomDatabase for the times table. Writes run through
 * RoomExecutor.performBlocking. Reads are LiveData from Room's invalidation tracker, so they are
 * computed again whenever the times table changes.
 */
package app.transport.db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import app.ads.AdLoaderFunction
import app.impression.ImpressionLevelMapper
import app.transit.setup.SetupDispatcher
import app.transit.db.TripStopUpdater
import app.room.util.RoomExecutor
import com.lannedor.transport.dao.TimeDao
import com.lannedor.transport.data.Time
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.KeyedQueryFunction

@Suppress("UNCHECKED_CAST", "USELESS_CAST")
class TimeDaoImpl(
  val db: RoomDatabase
) : TimeDao {

  val timeInsertAdapter: TimeInsertAdapter = TimeInsertAdapter()
  
  override fun deleteAll() {
    RoomExecutor.performBlocking(db, false, true, SetupDispatcher(20))
  }

  override fun insert(item: Time) {
    RoomExecutor.performBlocking(db, false, true, TripStopUpdater(12, this, item))
  }

  override fun insertItems(items: List<Time>) {
    // Mode 1 goes to the INSERT OR IGNORE adapter, so a row that violates a table constraint is
    // dropped without an error.
    RoomExecutor.performBlocking(db, false, true, TimeDaoWriteTask(this, items, 1))
  }

  override fun loadAll(): LiveData<MutableList<Time?>> {
    return db.invalidationTracker.createLiveData(arrayOf("times"), false, SetupDispatcher(21))
  }

  override fun loadBy(tripId: String): LiveData<MutableList<Time?>> {
    return db.invalidationTracker.createLiveData(arrayOf("times"), false, KeyedQueryFunction(tripId, 6))
  }

  override fun updateData(items: List<Time>) {
    // Mode 0 calls replaceAll, so updateData deletes every row in times and inserts only the given
    // items back.
    RoomExecutor.performBlocking(db, false, true, TimeDaoWriteTask(this, items, 0))
  }

  override fun loadBy(
    stopId: String,
    ids: List<String>
  ): LiveData<MutableList<Time?>> {
    val _sql: String = buildString {
      // The first placeholder is stopId; each id then takes one placeholder after it.
      append("SELECT * FROM times WHERE stopId = ? AND tripId IN (")
      val _stringCount: Int = ids.size
      ImpressionLevelMapper.appendPlaceholders(_stringCount, this)
      append(") ORDER BY timeDeparture")
    }
    return db.invalidationTracker.createLiveData(
      arrayOf("times"),
      false,
      AdLoaderFunction(_sql, stopId, ids, 13)
    )
  }
}
