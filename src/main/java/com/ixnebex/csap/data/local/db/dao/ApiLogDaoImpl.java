/*
 * Implements ApiLogDao with hand-written SQL over api_log_entity. Each write acquires a cached
 * statement, binds the row id and runs it in its own transaction. It ends that transaction and
 * releases the statement in a finally block, so an update that throws is rolled back and the
 * statement is still returned. getAll builds entities from a cursor whose columns it finds by
 * name. The failed_counter column links incrementFailedCounter, which raises it by one, and
 * deleteIfFailedOver, which removes the row once the count is above 10.
 */
package com.ixnebex.csap.data.local.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnebex.csap.data.local.db.entity.ApiLogEntity;

import java.util.ArrayList;
import java.util.List;

public final class ApiLogDaoImpl implements ApiLogDao {

    private final RoomDatabase db;

    /**
     * Builds and binds the whole-row INSERT and is reused by every insert call.
     */
    private final androidx.room.EntityInsertionAdapter<ApiLogEntity> insertionAdapter;

    private final SharedSQLiteStatement incrementStatement;

    private final SharedSQLiteStatement deleteStatement;

    private final SharedSQLiteStatement deleteFailedStatement;

    public ApiLogDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<ApiLogEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a log id of 0 into NULL, so SQLite assigns the next
                // AUTOINCREMENT row_id; any other id is stored as given, and OR ABORT makes an
                // insert with an id already present throw instead of replacing the row.
                return "INSERT OR ABORT INTO `api_log_entity` (`row_id`,`log_data`,`failed_counter`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ApiLogEntity entity) {
                statement.bindLong(1, entity.getLogId());
                if (entity.getLogData() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getLogData());
                }
                statement.bindLong(3, entity.getFailedCounter());
            }
        };
        this.incrementStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE api_log_entity SET failed_counter = failed_counter + 1 WHERE row_id = ?";
                return _query;
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM api_log_entity WHERE row_id = ?";
                return _query;
            }
        };
        this.deleteFailedStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The strict > means a counter of exactly 10 keeps the row, while a counter of 11
                // removes it.
                final String _query = "DELETE FROM api_log_entity WHERE row_id = ? AND failed_counter > 10";
                return _query;
            }
        };
    }

    @Override
    public void delete(final long id) {
        // Room check that this blocking call is not made from inside a suspending (coroutine)
        // transaction.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindLong(1, id);
        db.beginTransaction();
        try {
            // An id with no matching row updates nothing and raises no error.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Releasing lets the next acquire reuse the cached compiled statement.
            deleteStatement.release(_stmt);
        }
    }

    @Override
    public void incrementFailedCounter(final long id) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = incrementStatement.acquire();
        _stmt.bindLong(1, id);
        db.beginTransaction();
        try {
            // The increment is done in SQL, so it does not depend on a copy of the row read
            // earlier.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            incrementStatement.release(_stmt);
        }
    }

    @Override
    public void insert(final ApiLogEntity log) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // If the adapter's INSERT OR ABORT throws on a duplicate row_id,
            // setTransactionSuccessful is skipped and endTransaction rolls back.
            insertionAdapter.insert(log);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public List<ApiLogEntity> getAll() {
        final String _sql = "SELECT * FROM api_log_entity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        // No ORDER BY is given, so the list comes back in whatever order SQLite returns.
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
            final int _cursorIndexOfLogData = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "log_data");
            final int _cursorIndexOfFailedCounter = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "failed_counter");
            // The list is sized to the row count; an empty table gives an empty list, not null.
            final List<ApiLogEntity> _result = new ArrayList<ApiLogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _item;
                _item = _cursor.getLong(_cursorIndexOfRowId);
                final String _item_1;
                _item_1 = _cursor.getString(_cursorIndexOfLogData);
                final int _item_2;
                _item_2 = _cursor.getInt(_cursorIndexOfFailedCounter);
                ApiLogEntity _item_3 = new ApiLogEntity(_item,_item_1,_item_2);
                _result.add(_item_3);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Example: a row inserted with counter 0 is removed here only after incrementFailedCounter has
     * run on it at least 11 times; until then this call deletes nothing.
     */
    @Override
    public void deleteIfFailedOver(final long id) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = deleteFailedStatement.acquire();
        _stmt.bindLong(1, id);
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            deleteFailedStatement.release(_stmt);
        }
    }
}
