/*
 * Implements CalendarDao over a RoomDatabase. The three write methods each run a block inside
 * FileSinks.performInTransaction with isReadOnly false, and the read methods return observable
 * results tied to table names. loadByRouteDirection builds its SQL at call time because the length
 * of the IN list depends on how many directions are passed. It then hands the text and the bind
 * values to CalendarByRouteQuery.
 */
package app.transport.db

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import app.navigation.DispatchFunction
import app.transit.setup.SetupDispatcher
import app.transport.paging.RouteDbOperation
import com.lannedor.transport.dao.CalendarDao
import com.lannedor.transport.data.Calendar
import com.moloco.sdk.acm.http.e_2
import kotlinx.coroutines.flow.Flow
import util.ImpressionLevelMapper
import flow.FlowFactory
import transaction.FileSinks
import app.dispatch2.DispatchLambda

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST"])
public class CalendarDaoImpl(
  __db: RoomDatabase,
) : CalendarDao {
  public val __db: RoomDatabase

  public val __insertAdapterOfCalendar: StatementFactory

  init {
    this.__db = __db
    // Kind 0 selects the calendar INSERT OR REPLACE statement and its ten-column binding in
    // StatementFactory.
    this.__insertAdapterOfCalendar = StatementFactory(0)
  }

  public override fun insertItems(items: List<Calendar>): Unit {
    FileSinks.performInTransaction(
        db = __db, isReadOnly = false, inclusive = true,
        block = DispatchFunction(8, this, items))
  }

  public override fun insertData(calendar: List<Calendar>?): Unit {
    FileSinks.performInTransaction(
        db = __db, isReadOnly = false, inclusive = true,
        block = DispatchLambda(5, this, calendar))
  }

  public override fun deleteAll(): Unit {
    FileSinks.performInTransaction(
        db = __db, isReadOnly = false, inclusive = true,
        block = RouteDbOperation(9))
  }

  public override fun getActiveCalendarsFlow(date: Long): Flow<List<Calendar>> {
    return FlowFactory.createFlow(__db, false, arrayOf("calendar"), e_2(date, 3))
  }

  public override fun loadAll(): LiveData<List<Calendar>> {
    // Only the calendar table is observed, so writes to other tables do not refresh this result.
    return __db.invalidationTracker.createLiveData(arrayOf("calendar"), false, SetupDispatcher(14))
  }

  public override fun loadByRouteDirection(
    routeId: String,
    direction: List<String>,
    date: Long,
  ): LiveData<List<Calendar>> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT calendar.* FROM calendar JOIN trips ON trips.serviceId = calendar.serviceId_ WHERE trips.routeId = ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND trips.direction IN (")
    val _inputSize: kotlin.Int = direction.size
    ImpressionLevelMapper.appendPlaceholders(_inputSize, _stringBuilder)
    _stringBuilder.append(")")
    // Both bounds are inclusive: a calendar running from 100 to 200 matches the dates 100, 150 and
    // 200, but not 201.
    _stringBuilder.append(" AND startDate <= ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND endDate >= ")
    _stringBuilder.append("?")
    // Grouping by serviceId_ collapses the join, so a calendar matched by several trips of the
    // route appears once.
    _stringBuilder.append(" GROUP BY calendar.serviceId_")
    val _sql: String = _stringBuilder.toString()
    // Both joined tables are observed, so trip changes refresh the result as well as calendar
    // changes. _inputSize is passed so the query knows where the two date placeholders start.
    return __db.invalidationTracker.createLiveData(arrayOf("calendar", "trips"), false, CalendarByRouteQuery(_sql, routeId,
        direction, _inputSize, date))
  }
}
