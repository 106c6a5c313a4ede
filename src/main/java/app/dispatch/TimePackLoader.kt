/*
 * Dispatches a one-argument call by kind, combining the integer fixed at construction with the
 * input in one of four ways. invoke casts its input to the type that kind expects, so a mismatched
 * input throws ClassCastException. The last branch reads one row from the time_packs table and
 * rebuilds a TimePack from its columns.
 */
package app.dispatch

import androidx.appcompat.widget.AppCompatImageView
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import com.lannedor.transport.data.TimePack
import org.bidon.sdk.regulation.impl.IabConsentImpl
import org.bidon.sdk.utils.json.JsonObjectBuilder
import v3.Converters

/**
 * One function object shared by several small callbacks, picked by [kind]: setting an image
 * drawable, offsetting an index, building consent JSON, and loading a [TimePack] by trip id.
 */
internal class TimePackLoader(
    private val argument: Int,
    private val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Returns Unit for kind 0 and the branch's own result otherwise; callers must cast the Any?
     * back.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.kind) {
            0 -> {
                val imageView = p1 as AppCompatImageView
                // Sets a drawable obtained from the view's context and argument; the branch then
                // yields Unit.
                imageView.setImageDrawable(xi.e_2.l(imageView.context, this.argument))
                Unit
            }

            1 -> {
                val lastLocation = p1 as h0.r_2
                // Yields the input's a minus argument; with a equal to 5 and argument 2 the result
                // is 3.
                lastLocation.a.minus(this.argument)
            }

            2 -> {
                val parameters = p1 as JsonObjectBuilder
                // Hands argument and the builder on and returns whatever that call returns.
                IabConsentImpl.a(
                    this.argument,
                    parameters,
                )
            }

            else -> {
                // Any kind other than 0, 1 or 2, such as 3 or -1, treats the input as an open
                // database connection.
                val connection = p1 as SQLiteConnection
                loadTimePack(connection, this.argument)
            }
        }
    }

    private fun loadTimePack(connection: SQLiteConnection, tripId: Int): TimePack? {
        // One parameterised query per call; the finally block closes the statement even when
        // reading throws.
        val _stmt = connection.prepare("SELECT * FROM time_packs WHERE tripId = ?")
        try {
            var _argIndex = 1
            // SQLite parameters are 1-based; the trip id is widened to Long for binding.
            _stmt.bindLong(_argIndex, tripId.toLong())
            // Each column lookup fails if the result lacks that column, before any row is read.
            val _columnIndexOfTripId = getColumnIndexOrThrow(_stmt, "tripId")
            val _columnIndexOfStops = getColumnIndexOrThrow(_stmt, "stops")
            val _columnIndexOfStopNames = getColumnIndexOrThrow(_stmt, "stopNames")
            val _columnIndexOfTimes = getColumnIndexOrThrow(_stmt, "times")
            val _result: TimePack?
            if (_stmt.step()) {
                val _tmpTripId: Int
                // Only the first matching row is read, and any further rows with the same tripId
                // are ignored; the id is read as a 64-bit integer and narrowed back to Int.
                _tmpTripId = _stmt.getLong(_columnIndexOfTripId).toInt()
                val _tmpStops: List<String>
                val _tmp: String?
                if (_stmt.isNull(_columnIndexOfStops)) {
                    // A SQL NULL reaches Converters.fromString as null rather than as text.
                    _tmp = null
                } else {
                    _tmp = _stmt.getText(_columnIndexOfStops)
                }
                _tmpStops = Converters.fromString(_tmp)
                val _tmpStopNames: List<String>?
                val _tmp_1: String?
                if (_stmt.isNull(_columnIndexOfStopNames)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _stmt.getText(_columnIndexOfStopNames)
                }
                _tmpStopNames = Converters.fromString(_tmp_1)
                val _tmpTimes: List<String>
                val _tmp_2: String?
                if (_stmt.isNull(_columnIndexOfTimes)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _stmt.getText(_columnIndexOfTimes)
                }
                _tmpTimes = Converters.fromString(_tmp_2)
                _result = TimePack(
                    tripId = _tmpTripId,
                    stops = _tmpStops,
                    stopNames = _tmpStopNames,
                    times = _tmpTimes,
                )
            } else {
                // No matching row gives null rather than an exception.
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
