package com.ixnebex.csap.data.local.db.dao;

import android.database.Cursor;

import androidx.room.j_2;
import androidx.room.m;
import androidx.room.p;

import b.p.a.f_2;

import com.ixnebex.csap.data.local.db.entity.ApiLogEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Each write binds its arguments before the try block. The two calls in finally run even when
 * execution throws.
 */
public final class ApiLogDaoImpl implements ApiLogDao {

    private final j_2 db;

    private final androidx.room.c_2<ApiLogEntity> insertionAdapter;

    private final p incrementStatement;

    private final p deleteStatement;

    private final p deleteFailedStatement;

    public ApiLogDaoImpl(final j_2 db) {
        this.db = db;
        this.insertionAdapter = new androidx.room.c_2<ApiLogEntity>(db) {
            @Override
            public String d() {
                // nullif turns a row id of 0 into NULL, so SQLite assigns a new id. Any other id
                // is stored as given, and INSERT OR ABORT fails if that id already exists.
                return "INSERT OR ABORT INTO `api_log_entity` (`row_id`,`log_data`,`failed_counter`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void g(f_2 statement, ApiLogEntity entity) {
                statement.j0(1, entity.getRowId());
                if (entity.getLogData() == null) {
                    statement.I(2);
                } else {
                    statement.x(2, entity.getLogData());
                }
                statement.j0(3, entity.getFailedCounter());
            }
        };
        this.incrementStatement = new p(db) {
            @Override
            public String d() {
                // An unknown id matches no row, so nothing changes and no error is raised.
                final String _query = "UPDATE api_log_entity SET failed_counter = failed_counter + 1 WHERE row_id = ?";
                return _query;
            }
        };
        this.deleteStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "DELETE FROM api_log_entity WHERE row_id = ?";
                return _query;
            }
        };
        this.deleteFailedStatement = new p(db) {
            @Override
            public String d() {
                // Strictly greater than 10. A row at 10 is kept, and one more failure (11) makes
                // it eligible for deletion.
                final String _query = "DELETE FROM api_log_entity WHERE row_id = ? AND failed_counter > 10";
                return _query;
            }
        };
    }

    @Override
    public void delete(final long id) {
        db.b();
        final f_2 _stmt = deleteStatement.a();
        _stmt.j0(1, id);
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            deleteStatement.f(_stmt);
        }
    }

    @Override
    public void incrementFailedCounter(final long id) {
        db.b();
        final f_2 _stmt = incrementStatement.a();
        _stmt.j0(1, id);
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            incrementStatement.f(_stmt);
        }
    }

    @Override
    public void insert(final ApiLogEntity log) {
        db.b();
        db.c();
        try {
            insertionAdapter.i(log);
            db.r();
        } finally {
            db.g();
        }
    }

    @Override
    public List<ApiLogEntity> getAll() {
        final String _sql = "SELECT * FROM api_log_entity";
        final m _statement = m.c(_sql, 0);
        db.b();
        final Cursor _cursor = androidx.room.s.c_2.b(db, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = androidx.room.s.b_2.b(_cursor, "row_id");
            final int _cursorIndexOfLogData = androidx.room.s.b_2.b(_cursor, "log_data");
            final int _cursorIndexOfFailedCounter = androidx.room.s.b_2.b(_cursor, "failed_counter");
            // An empty table gives an empty list, never null.
            final List<ApiLogEntity> _result = new ArrayList<ApiLogEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final long _item;
                _item = _cursor.getLong(_cursorIndexOfRowId);
                final String _item_1;
                // log_data and failed_counter are both NOT NULL in the schema, so these reads
                // always see real values.
                _item_1 = _cursor.getString(_cursorIndexOfLogData);
                final int _item_2;
                _item_2 = _cursor.getInt(_cursorIndexOfFailedCounter);
                ApiLogEntity _item_3 = new ApiLogEntity(_item,_item_1,_item_2);
                _result.add(_item_3);
            }
            return _result;
        } finally {
            // The cursor is closed on every path, including when a read throws.
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public void deleteIfFailedOver(final long id) {
        db.b();
        final f_2 _stmt = deleteFailedStatement.a();
        _stmt.j0(1, id);
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            deleteFailedStatement.f(_stmt);
        }
    }
}
