/*
 * Implements StopDao on a Room database for the stops table, plus one read-only join across
 * time_packs, trips and routes. Writes go through an INSERT OR REPLACE adapter or a shared DELETE
 * statement, each inside its own transaction, and insertData runs the interface's default
 * implementation inside one outer transaction. The LiveData and Flow reads keep their bound query
 * for the life of the returned stream and re-run it whenever the invalidation tracker reports a
 * change to stops. The list-returning reads run once on the caller's thread and release their
 * query in a finally block.
 */
package com.lannedor.transport.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannedor.transport.data.Stop2;
import com.lannedor.transport.data.StopRouteRaw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class StopDao_Impl implements StopDao {
  /**
   * Database that every query and transaction in this class runs against; the adapter and shared
   * statement below are bound to it as well.
   */
  private final RoomDatabase db;

  /**
   * Builds and binds the insert statement for Stop2 rows; the same instance is reused on every
   * insertItems call.
   */
  private final EntityInsertionAdapter<Stop2> __insertionAdapterOfStop2;

  /**
   * Holds one compiled DELETE statement that deleteAll borrows with acquire and must hand back
   * with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StopDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfStop2 = new EntityInsertionAdapter<Stop2>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE: when a row collides with an existing one on a unique or primary key, the old
        // row is deleted and the new one stored, so inserting the same id twice keeps the second
        // name and coordinates.
        return "INSERT OR REPLACE INTO `stops` (`id`,`name`,`lat`,`lon`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stop2 value) {
        // Placeholders are 1-based and follow the column list above: 1 id, 2 name, 3 lat, 4 lon;
        // each absent field binds SQL NULL instead of a value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLat() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindDouble(3, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getLon());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM stops";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(final List<Stop2> item) {
    // Throws when the caller is inside a suspending Room transaction, where a blocking call like
    // this one is not allowed.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // The whole list goes in under this one transaction, so an exception partway skips
      // setTransactionSuccessful and endTransaction rolls back every row already written.
      __insertionAdapterOfStop2.insert(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertData(final List<Stop2> items) {
    // Runs the interface's default implementation inside a single transaction
    db.beginTransaction();
    try {
      // If the default implementation throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back all of its writes; DAO calls it makes back into this class open
      // nested transactions that commit only together with this outer one.
      StopDao.DefaultImpls.insertData(this, items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // The statement is borrowed before the transaction starts and handed back in the finally block
    // after it ends, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Stop2>> loadAll() {
    final String _sql = "SELECT * FROM stops";
    // Takes no arguments; the query object is kept by the callable below and released only when
    // that callable is finalized, because the LiveData runs it again on every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the stops table and re-runs call() after each change while the LiveData
    // is observed; false means the read is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"stops"}, false, new Callable<List<Stop2>>() {
      @Override
      public List<Stop2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are looked up by name because SELECT * takes its order from the table
          // definition; a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          // getCount only presizes the list; an empty table yields an empty list, not null.
          final List<Stop2> _result = new ArrayList<Stop2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stop2 _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            // Stop2 takes only id and name in its constructor, so lat and lon are filled in
            // afterwards through setters.
            _item = new Stop2(_tmpId,_tmpName);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _item.setLat(_tmpLat);
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            _item.setLon(_tmpLon);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after each run, while the query object stays bound for the next
          // one.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query object back to Room's pool once nothing references the callable any
        // more.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Stop2> loadBy(final String stopId) {
    // A null stopId binds NULL, and `id = NULL` never matches in SQL, so the result is then always
    // null.
    final String _sql = "SELECT * FROM stops WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (stopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stopId);
    }
    return db.getInvalidationTracker().createLiveData(new String[]{"stops"}, false, new Callable<Stop2>() {
      @Override
      public Stop2 call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          Stop2 _result = null;
          // Only the first row is read; when no stop has this id the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final Stop2 _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new Stop2(_tmpId,_tmpName);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _item.setLat(_tmpLat);
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            _item.setLon(_tmpLon);
            _result = _item;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Stop2>> loadInBoundsFlow(final double minLat, final double maxLat, final double minLon, final double maxLon) {
    // BETWEEN is inclusive at both ends, so minLat 50.0 and maxLat 50.1 keep stops at exactly 50.0
    // or 50.1; rows with NULL lat or lon never match, and a box with minLat above maxLat returns
    // an empty list.
    final String _sql = "SELECT * FROM stops WHERE lat BETWEEN ? AND ? AND lon BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindDouble(_argIndex, minLat);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, maxLat);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, minLon);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, maxLon);
    // The Flow runs the callable again each time the stops table changes and emits the new list;
    // false means no transaction wraps the read.
    return CoroutinesRoom.createFlow(db, false, new String[]{"stops"}, new Callable<List<Stop2>>() {
      @Override
      public List<Stop2> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "lon");
          final List<Stop2> _result = new ArrayList<Stop2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Stop2 _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new Stop2(_tmpId,_tmpName);
            final Double _tmpLat;
            if (_cursor.isNull(_cursorIndexOfLat)) {
              _tmpLat = null;
            } else {
              _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            }
            _item.setLat(_tmpLat);
            final Double _tmpLon;
            if (_cursor.isNull(_cursorIndexOfLon)) {
              _tmpLon = null;
            } else {
              _tmpLon = _cursor.getDouble(_cursorIndexOfLon);
            }
            _item.setLon(_tmpLon);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<StopRouteRaw> getAllRouteStops() {
    // Joins each time pack to its trip and that trip's route, then groups by route id and the
    // stops value, so each distinct pair of route and stops gives one row, with shortName and type
    // taken from that route.
    final String _sql = "SELECT r.id AS routeId, r.shortName, r.type, tp.stops FROM time_packs tp JOIN trips tr ON tr.id=tp.tripId JOIN routes r ON r.id=tr.routeId GROUP BY r.id, tp.stops";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read: it runs once on the calling thread and is not tied to any change tracking.
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Indexes are fixed because the SELECT names its columns: 0 routeId, 1 shortName, 2 type, 3
      // stops; reordering the SELECT means changing these numbers too.
      final int _cursorIndexOfRouteId = 0;
      final int _cursorIndexOfShortName = 1;
      final int _cursorIndexOfType = 2;
      final int _cursorIndexOfStops = 3;
      final List<StopRouteRaw> _result = new ArrayList<StopRouteRaw>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final StopRouteRaw _item;
        final String _tmpRouteId;
        if (_cursor.isNull(_cursorIndexOfRouteId)) {
          _tmpRouteId = null;
        } else {
          _tmpRouteId = _cursor.getString(_cursorIndexOfRouteId);
        }
        final String _tmpShortName;
        if (_cursor.isNull(_cursorIndexOfShortName)) {
          _tmpShortName = null;
        } else {
          _tmpShortName = _cursor.getString(_cursorIndexOfShortName);
        }
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        final String _tmpStops;
        if (_cursor.isNull(_cursorIndexOfStops)) {
          _tmpStops = null;
        } else {
          _tmpStops = _cursor.getString(_cursorIndexOfStops);
        }
        // All four values, type included, are read as strings and passed to StopRouteRaw in SELECT
        // order.
        _item = new StopRouteRaw(_tmpRouteId,_tmpShortName,_tmpType,_tmpStops);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the observable reads, the query object is released right after this single run.
      _statement.release();
    }
  }

  @Override
  public List<Stop2> getNamesByIds(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT id, name FROM stops WHERE id IN (");
    final int _inputSize = ids.size();
    // One placeholder per id, so three ids give IN (?,?,?) and an argument count of 3; an empty
    // list gives IN () with no arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binding starts at index 1 and follows list order; a null entry binds NULL, which equals no
    // id.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Only id and name are selected, at positions 0 and 1, so lat and lon of the returned Stop2
      // objects are never read from the database; a repeated input id still yields one row per
      // matching stop, and without ORDER BY the result order need not follow the input order.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfName = 1;
      final List<Stop2> _result = new ArrayList<Stop2>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stop2 _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item_1 = new Stop2(_tmpId,_tmpName);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps to String or Double.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
