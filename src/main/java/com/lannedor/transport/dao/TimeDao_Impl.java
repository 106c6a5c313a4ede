/*
 * Implements TimeDao over the times table of a Room database. Writes use an INSERT OR IGNORE
 * adapter or a shared DELETE statement, each inside its own transaction, and updateData runs the
 * interface's default implementation inside one outer transaction. All three reads return LiveData
 * that keeps its bound query until the callable is finalized and re-runs it whenever the
 * invalidation tracker reports a change to times. Each row is rebuilt as a Time from five
 * constructor values, with stopName assigned afterwards as a field.
 */
package com.lannedor.transport.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lannedor.transport.data.Time;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TimeDao_Impl implements TimeDao {
  /**
   * Database that every query, transaction, adapter and statement in this class uses.
   */
  private final RoomDatabase db;

  /**
   * Reused by insert and insertItems to bind each Time into the INSERT OR IGNORE statement.
   */
  private final EntityInsertionAdapter<Time> __insertionAdapterOfTime;

  /**
   * One compiled DELETE statement that deleteAll borrows with acquire and returns with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TimeDao_Impl(RoomDatabase db) {
    this.db = db;
    this.__insertionAdapterOfTime = new EntityInsertionAdapter<Time>(db) {
      @Override
      public String createQuery() {
        // OR IGNORE: a row that collides with an existing one on a unique or primary key is
        // skipped without error, so the first stored row wins and inserting the same row again
        // changes nothing.
        return "INSERT OR IGNORE INTO `times` (`tripId`,`stopId`,`stopOrder`,`timeArrival`,`timeDeparture`,`stopName`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Time value) {
        // tripId and stopOrder are primitive ints bound directly, so they never become NULL; the
        // four String values bind NULL when absent, and placeholder 6 reads the public stopName
        // field instead of a getter.
        stmt.bindLong(1, value.getTripId());
        if (value.getStopId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getStopId());
        }
        stmt.bindLong(3, value.getStopOrder());
        if (value.getTimeArrival() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTimeArrival());
        }
        if (value.getTimeDeparture() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTimeDeparture());
        }
        if (value.stopName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.stopName);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM times";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Time item) {
    // Throws when the caller is inside a suspending Room transaction, where this blocking call is
    // not allowed.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An ignored duplicate raises no error, so the transaction still commits with nothing
      // written.
      __insertionAdapterOfTime.insert(item);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertItems(final List<Time> items) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All rows go in under one transaction: an exception rolls every one back, while ignored
      // duplicates are only skipped.
      __insertionAdapterOfTime.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateData(final List<Time> items) {
    // Runs the interface's default implementation inside a single transaction
    db.beginTransaction();
    try {
      // If the default implementation throws, setTransactionSuccessful is skipped and
      // endTransaction rolls back all of its writes; DAO calls it makes back into this class nest
      // inside this transaction.
      TimeDao.DefaultImpls.updateData(this, items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and handed back in the finally block after it ends, so the
    // shared statement is returned even when the delete throws.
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
  public LiveData<List<Time>> loadAll() {
    final String _sql = "SELECT * FROM times";
    // The query object stays bound for the LiveData's whole life and is released in finalize
    // below, since the callable runs again on every change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs call() after each change to times while the LiveData is observed; false means the
    // read is not wrapped in a transaction.
    return db.getInvalidationTracker().createLiveData(new String[]{"times"}, false, new Callable<List<Time>>() {
      @Override
      public List<Time> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Looked up by name because SELECT * takes its column order from the table; a missing
          // column throws.
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
          final int _cursorIndexOfStopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "stopOrder");
          final int _cursorIndexOfTimeArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "timeArrival");
          final int _cursorIndexOfTimeDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDeparture");
          final int _cursorIndexOfStopName = CursorUtil.getColumnIndexOrThrow(_cursor, "stopName");
          final List<Time> _result = new ArrayList<Time>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Time _item;
            final int _tmpTripId;
            // tripId and stopOrder are read with getInt and no null check, matching the primitive
            // int fields of Time.
            _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
            final String _tmpStopId;
            if (_cursor.isNull(_cursorIndexOfStopId)) {
              _tmpStopId = null;
            } else {
              _tmpStopId = _cursor.getString(_cursorIndexOfStopId);
            }
            final int _tmpStopOrder;
            _tmpStopOrder = _cursor.getInt(_cursorIndexOfStopOrder);
            final String _tmpTimeArrival;
            if (_cursor.isNull(_cursorIndexOfTimeArrival)) {
              _tmpTimeArrival = null;
            } else {
              _tmpTimeArrival = _cursor.getString(_cursorIndexOfTimeArrival);
            }
            final String _tmpTimeDeparture;
            if (_cursor.isNull(_cursorIndexOfTimeDeparture)) {
              _tmpTimeDeparture = null;
            } else {
              _tmpTimeDeparture = _cursor.getString(_cursorIndexOfTimeDeparture);
            }
            // The constructor takes five values; stopName is not among them and is assigned to the
            // public field afterwards.
            _item = new Time(_tmpTripId,_tmpStopId,_tmpStopOrder,_tmpTimeArrival,_tmpTimeDeparture);
            if (_cursor.isNull(_cursorIndexOfStopName)) {
              _item.stopName = null;
            } else {
              _item.stopName = _cursor.getString(_cursorIndexOfStopName);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the query back to Room's pool once the callable is no longer referenced.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Time>> loadBy(final String tripId) {
    // Rows come back sorted by stopOrder, so the list follows the trip's stop sequence; a null
    // tripId binds NULL and matches no row.
    final String _sql = "SELECT * FROM times WHERE tripId = ? ORDER BY stopOrder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (tripId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tripId);
    }
    return db.getInvalidationTracker().createLiveData(new String[]{"times"}, false, new Callable<List<Time>>() {
      @Override
      public List<Time> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
          final int _cursorIndexOfStopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "stopOrder");
          final int _cursorIndexOfTimeArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "timeArrival");
          final int _cursorIndexOfTimeDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDeparture");
          final int _cursorIndexOfStopName = CursorUtil.getColumnIndexOrThrow(_cursor, "stopName");
          final List<Time> _result = new ArrayList<Time>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Time _item;
            final int _tmpTripId;
            _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
            final String _tmpStopId;
            if (_cursor.isNull(_cursorIndexOfStopId)) {
              _tmpStopId = null;
            } else {
              _tmpStopId = _cursor.getString(_cursorIndexOfStopId);
            }
            final int _tmpStopOrder;
            _tmpStopOrder = _cursor.getInt(_cursorIndexOfStopOrder);
            final String _tmpTimeArrival;
            if (_cursor.isNull(_cursorIndexOfTimeArrival)) {
              _tmpTimeArrival = null;
            } else {
              _tmpTimeArrival = _cursor.getString(_cursorIndexOfTimeArrival);
            }
            final String _tmpTimeDeparture;
            if (_cursor.isNull(_cursorIndexOfTimeDeparture)) {
              _tmpTimeDeparture = null;
            } else {
              _tmpTimeDeparture = _cursor.getString(_cursorIndexOfTimeDeparture);
            }
            _item = new Time(_tmpTripId,_tmpStopId,_tmpStopOrder,_tmpTimeArrival,_tmpTimeDeparture);
            if (_cursor.isNull(_cursorIndexOfStopName)) {
              _item.stopName = null;
            } else {
              _item.stopName = _cursor.getString(_cursorIndexOfStopName);
            }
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
  public LiveData<List<Time>> loadBy(final String stopId, final List<String> tripIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM times WHERE stopId = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND tripId IN (");
    final int _inputSize = tripIds.size();
    // Placeholder 1 is stopId and the IN list gets one placeholder per trip id, so three trip ids
    // give IN (?,?,?) and an argument count of 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // timeDeparture is a String column, so ORDER BY compares it as text, and rows with a NULL
    // departure sort first in ascending order.
    _stringBuilder.append(") ORDER BY timeDeparture");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (stopId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, stopId);
    }
    // Trip ids bind from index 2 onward in list order; a null entry binds NULL, which matches no
    // row.
    _argIndex = 2;
    for (String _item : tripIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Tracking is per table, so a change to any row of times, even one for another stop, runs this
    // query again.
    return db.getInvalidationTracker().createLiveData(new String[]{"times"}, false, new Callable<List<Time>>() {
      @Override
      public List<Time> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfTripId = CursorUtil.getColumnIndexOrThrow(_cursor, "tripId");
          final int _cursorIndexOfStopId = CursorUtil.getColumnIndexOrThrow(_cursor, "stopId");
          final int _cursorIndexOfStopOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "stopOrder");
          final int _cursorIndexOfTimeArrival = CursorUtil.getColumnIndexOrThrow(_cursor, "timeArrival");
          final int _cursorIndexOfTimeDeparture = CursorUtil.getColumnIndexOrThrow(_cursor, "timeDeparture");
          final int _cursorIndexOfStopName = CursorUtil.getColumnIndexOrThrow(_cursor, "stopName");
          final List<Time> _result = new ArrayList<Time>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Time _item;
            final int _tmpTripId;
            _tmpTripId = _cursor.getInt(_cursorIndexOfTripId);
            final String _tmpStopId;
            if (_cursor.isNull(_cursorIndexOfStopId)) {
              _tmpStopId = null;
            } else {
              _tmpStopId = _cursor.getString(_cursorIndexOfStopId);
            }
            final int _tmpStopOrder;
            _tmpStopOrder = _cursor.getInt(_cursorIndexOfStopOrder);
            final String _tmpTimeArrival;
            if (_cursor.isNull(_cursorIndexOfTimeArrival)) {
              _tmpTimeArrival = null;
            } else {
              _tmpTimeArrival = _cursor.getString(_cursorIndexOfTimeArrival);
            }
            final String _tmpTimeDeparture;
            if (_cursor.isNull(_cursorIndexOfTimeDeparture)) {
              _tmpTimeDeparture = null;
            } else {
              _tmpTimeDeparture = _cursor.getString(_cursorIndexOfTimeDeparture);
            }
            _item = new Time(_tmpTripId,_tmpStopId,_tmpStopOrder,_tmpTimeArrival,_tmpTimeDeparture);
            if (_cursor.isNull(_cursorIndexOfStopName)) {
              _item.stopName = null;
            } else {
              _item.stopName = _cursor.getString(_cursorIndexOfStopName);
            }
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

  /**
   * Empty because every column maps to int or String, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
