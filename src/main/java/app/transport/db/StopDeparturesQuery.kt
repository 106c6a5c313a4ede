/*
 * Binds a departure query's arguments and turns each result row into a StopDepartureRow. It is
 * written as a function of a SqlConnection, which StopTimeDaoImpl passes to
 * RoomSupport.createFlow. Stop ids fill the positional placeholders first, then service ids, then
 * the two departure bounds. Columns are read by position, in the SELECT order that
 * StopTimeDaoImpl.getDeparturesForStopsFlow builds.
 */
package app.transport.db

import com.lannedor.transport.data.StopDepartureRow
import app.sqlite.SqlConnection
import app.sqlite.SqlStatement

/**
 * stopCount and serviceCount must equal the list sizes and the placeholder counts in sql, or every
 * later argument lands in the wrong slot.
 */
class StopDeparturesQuery(
    private val sql: String,
    private val stopIds: List<String>,
    private val stopCount: Int,
    private val serviceIds: List<String>,
    private val serviceCount: Int,
    private val departureFrom: Int,
    private val departureTo: Int
) : (SqlConnection) -> List<StopDepartureRow> {
    override fun invoke(_connection: SqlConnection): List<StopDepartureRow> {
        val _stmt: SqlStatement = _connection.prepare(sql)
        try {
            var _argIndex: Int = 1
            for (_item: String in stopIds) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            // Service ids start right after the stop ids: with 3 stops they take positions 4
            // onward.
            _argIndex = 1 + stopCount
            for (_item: String in serviceIds) {
                _stmt.bindText(_argIndex, _item)
                _argIndex++
            }
            // The departure range placeholders follow both IN lists
            _stmt.bindLong(1 + stopCount + serviceCount, departureFrom.toLong())
            // With 3 stops and 2 services, departureFrom goes to position 6 and departureTo to
            // position 7.
            _stmt.bindLong(2 + stopCount + serviceCount, departureTo.toLong())
            val _result: MutableList<StopDepartureRow> = mutableListOf()
            while (_stmt.step()) {
                val _item_1: StopDepartureRow
                val _tmpTripId: Int
                _tmpTripId = _stmt.getLong(0).toInt()
                val _tmpStopId: String
                _tmpStopId = _stmt.getText(1)
                val _tmpDepartureSeconds: Int
                _tmpDepartureSeconds = _stmt.getLong(2).toInt()
                val _tmpStopSequence: Int
                _tmpStopSequence = _stmt.getLong(3).toInt()
                val _tmpRouteId: String
                _tmpRouteId = _stmt.getText(4)
                val _tmpDirection: String
                _tmpDirection = _stmt.getText(5)
                val _tmpLastStopId: String?
                if (_stmt.isNull(6)) {
                    _tmpLastStopId = null
                } else {
                    _tmpLastStopId = _stmt.getText(6)
                }
                val _tmpLastStopName: String?
                if (_stmt.isNull(7)) {
                    _tmpLastStopName = null
                } else {
                    _tmpLastStopName = _stmt.getText(7)
                }
                val _tmpShortName: String
                _tmpShortName = _stmt.getText(8)
                val _tmpRouteType: String
                _tmpRouteType = _stmt.getText(9)
                _item_1 = StopDepartureRow(_tmpTripId,_tmpStopId,_tmpDepartureSeconds,_tmpStopSequence,_tmpRouteId,_tmpDirection,_tmpLastStopId,_tmpLastStopName,_tmpShortName,_tmpRouteType)
                _result.add(_item_1)
            }
            return _result
        } finally {
            // Runs after a normal return and also after an exception from step or a column read.
            _stmt.close()
        }
    }
}
