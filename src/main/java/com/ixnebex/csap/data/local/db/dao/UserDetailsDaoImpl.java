/*
 * Implements UserDetailsDao with Room against user_details_entity, a table used as if it held one
 * user record. Reads take only the first row (LIMIT 1). Every setter runs an UPDATE with no WHERE
 * clause, so it writes its value into every row present. insertUserDetails with id 0 adds a new
 * row each time, so keeping a single row is left to the callers. Each write acquires a cached
 * statement, binds one value or NULL and runs it in its own transaction, ending the transaction
 * and releasing the statement in finally. A row has to be inserted first, because the setters
 * change nothing on an empty table.
 */
package com.ixnebex.csap.data.local.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnebex.csap.data.local.db.entity.UserDetailsEntity;

public final class UserDetailsDaoImpl implements UserDetailsDao {

    /**
     * Source of the cached statements and of the transaction that each write opens.
     */
    private final RoomDatabase db;

    /**
     * Builds the 11-column INSERT and binds an entity to it; only insertUserDetails uses it.
     */
    private final androidx.room.EntityInsertionAdapter<UserDetailsEntity> insertionAdapter;

    /**
     * One cached UPDATE statement per column follows; each is compiled on its first acquire and
     * reused after release.
     */
    private final SharedSQLiteStatement setUserIdStatement;

    private final SharedSQLiteStatement setUserIdTypeStatement;

    private final SharedSQLiteStatement setDthStatement;

    private final SharedSQLiteStatement setDthIdStatement;

    private final SharedSQLiteStatement setDthCustCareStatement;

    private final SharedSQLiteStatement setAccessTokenStatement;

    private final SharedSQLiteStatement setTokenTypeStatement;

    private final SharedSQLiteStatement setPrevSubscriptionIdStatement;

    private final SharedSQLiteStatement setOfferingUpdateDateStatement;

    private final SharedSQLiteStatement setOfferingDbStatusStatement;

    /**
     * Only builds statement objects; no SQL is compiled or run until a method first acquires one.
     */
    public UserDetailsDaoImpl(final RoomDatabase db) {
        this.db = db;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter<UserDetailsEntity>(db) {
            @Override
            public String createQuery() {
                // The column order here differs from the table's creation order. Each bind index
                // in bind() must follow this list: index 5 is dth_id and index 11 is
                // offering_db_status.
                return "INSERT OR ABORT INTO `user_details_entity` (`row_id`,`user_id`,`user_id_type`,`dth`,`dth_id`,`dth_cust_care`,`access_token`,`token_type`,`prev_subscription_id`,`offering_update_date`,`offering_db_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, UserDetailsEntity userDetails) {
                // getUserRowId is bound as it is, and the nullif in the query turns 0 into NULL:
                // an entity built with id 0 gets a new AUTOINCREMENT id, while a non-zero id that
                // already exists makes OR ABORT throw.
                statement.bindLong(1, userDetails.getUserRowId());
                // A missing value is bound as NULL and leaves the column NULL, which the schema
                // allows for every column except row_id.
                if (userDetails.getUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, userDetails.getUserId());
                }
                if (userDetails.getUserIdType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, userDetails.getUserIdType());
                }
                if (userDetails.getDth() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, userDetails.getDth());
                }
                // dth_id is numeric, so a present value is unboxed to long for bindLong; the null
                // check has to come first because unboxing null would throw.
                if (userDetails.getDthId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, userDetails.getDthId());
                }
                if (userDetails.getDthCustomerCare() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, userDetails.getDthCustomerCare());
                }
                if (userDetails.getAccessToken() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, userDetails.getAccessToken());
                }
                if (userDetails.getTokenType() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, userDetails.getTokenType());
                }
                if (userDetails.getPrevSubscriptionId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, userDetails.getPrevSubscriptionId());
                }
                if (userDetails.getOfferingUpdateDate() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, userDetails.getOfferingUpdateDate());
                }
                // offering_db_status is an Integer that is widened to long for bindLong.
                if (userDetails.getOfferingDbStatus() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindLong(11, userDetails.getOfferingDbStatus());
                }
            }
        };
        this.setUserIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // With no WHERE clause the value goes into every row; on an empty table nothing
                // changes and no error is raised.
                final String _query = "UPDATE user_details_entity SET user_id = ?";
                return _query;
            }
        };
        this.setUserIdTypeStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET user_id_type = ?";
                return _query;
            }
        };
        this.setDthStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET dth = ?";
                return _query;
            }
        };
        this.setDthIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET dth_id = ?";
                return _query;
            }
        };
        this.setDthCustCareStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET dth_cust_care = ?";
                return _query;
            }
        };
        this.setAccessTokenStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET access_token = ?";
                return _query;
            }
        };
        this.setTokenTypeStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET token_type = ?";
                return _query;
            }
        };
        this.setPrevSubscriptionIdStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET prev_subscription_id = ?";
                return _query;
            }
        };
        this.setOfferingUpdateDateStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET offering_update_date = ?";
                return _query;
            }
        };
        this.setOfferingDbStatusStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE user_details_entity SET offering_db_status = ?";
                return _query;
            }
        };
    }

    @Override
    public void setUserId(final String userId) {
        // Every setter follows the same order: acquire, bind, begin, execute, mark success, then
        // end and release in finally. If executeUpdateDelete throws, the transaction ends without
        // success and is rolled back.
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setUserIdStatement.acquire();
        // A null userId binds NULL, which clears the column instead of leaving the old value.
        if (userId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, userId);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The release comes after endTransaction, so the statement is returned even when the
            // update threw.
            setUserIdStatement.release(_stmt);
        }
    }

    @Override
    public void setDthId(final Long dthId) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setDthIdStatement.acquire();
        // Null clears dth_id; a non-null Long is unboxed for bindLong only after this check.
        if (dthId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, dthId);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setDthIdStatement.release(_stmt);
        }
    }

    /**
     * user_id_type is set separately from user_id, so a caller changing both makes two calls, each
     * in its own transaction.
     */
    @Override
    public void setUserIdType(final String userIdType) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setUserIdTypeStatement.acquire();
        if (userIdType == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, userIdType);
        }
        db.beginTransaction();
        try {
            // The returned count of changed rows is ignored, so a caller cannot tell from this
            // method whether any row existed.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setUserIdTypeStatement.release(_stmt);
        }
    }

    /**
     * token_type is stored apart from access_token, so updating one leaves the other as it was.
     */
    @Override
    public void setTokenType(final String tokenType) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setTokenTypeStatement.acquire();
        if (tokenType == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, tokenType);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setTokenTypeStatement.release(_stmt);
        }
    }

    @Override
    public UserDetailsEntity getUserDetails() {
        // LIMIT 1 has no ORDER BY, so if several rows exist, SQLite decides which one is returned.
        final String _sql = "SELECT * FROM user_details_entity LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        // The query runs on the calling thread; the cursor and the pooled query object are both
        // freed in finally, even when mapping throws.
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            // Columns are looked up by name, so the order in which SELECT * returns them does not
            // matter; a missing column makes getColumnIndexOrThrow throw.
            final int _cursorIndexOfRowId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
            final int _cursorIndexOfUserId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserIdType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "user_id_type");
            final int _cursorIndexOfDth = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dth");
            final int _cursorIndexOfDthId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dth_id");
            final int _cursorIndexOfDthCustCare = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "dth_cust_care");
            final int _cursorIndexOfAccessToken = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
            final int _cursorIndexOfTokenType = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "token_type");
            final int _cursorIndexOfPrevSubscriptionId = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "prev_subscription_id");
            final int _cursorIndexOfOfferingUpdateDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "offering_update_date");
            final int _cursorIndexOfOfferingDbStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "offering_db_status");
            final UserDetailsEntity _result;
            // moveToFirst is false on an empty table, and the method then returns null instead of
            // an entity.
            if (_cursor.moveToFirst()) {
                final long _tmpRowId;
                // row_id is NOT NULL, so it is read directly with no null test.
                _tmpRowId = _cursor.getLong(_cursorIndexOfRowId);
                final String _tmpUserId;
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                    _tmpUserId = null;
                } else {
                    _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
                }
                final String _tmpUserIdType;
                if (_cursor.isNull(_cursorIndexOfUserIdType)) {
                    _tmpUserIdType = null;
                } else {
                    _tmpUserIdType = _cursor.getString(_cursorIndexOfUserIdType);
                }
                final String _tmpDth;
                if (_cursor.isNull(_cursorIndexOfDth)) {
                    _tmpDth = null;
                } else {
                    _tmpDth = _cursor.getString(_cursorIndexOfDth);
                }
                final Long _tmpDthId;
                // isNull is checked first because Cursor.getLong does not report NULL; this keeps
                // a missing dth_id as null instead of turning it into a number.
                if (_cursor.isNull(_cursorIndexOfDthId)) {
                    _tmpDthId = null;
                } else {
                    _tmpDthId = _cursor.getLong(_cursorIndexOfDthId);
                }
                final String _tmpDthCustomerCare;
                if (_cursor.isNull(_cursorIndexOfDthCustCare)) {
                    _tmpDthCustomerCare = null;
                } else {
                    _tmpDthCustomerCare = _cursor.getString(_cursorIndexOfDthCustCare);
                }
                final String _tmpAccessToken;
                if (_cursor.isNull(_cursorIndexOfAccessToken)) {
                    _tmpAccessToken = null;
                } else {
                    _tmpAccessToken = _cursor.getString(_cursorIndexOfAccessToken);
                }
                final String _tmpTokenType;
                if (_cursor.isNull(_cursorIndexOfTokenType)) {
                    _tmpTokenType = null;
                } else {
                    _tmpTokenType = _cursor.getString(_cursorIndexOfTokenType);
                }
                final String _tmpPrevSubscriptionId;
                if (_cursor.isNull(_cursorIndexOfPrevSubscriptionId)) {
                    _tmpPrevSubscriptionId = null;
                } else {
                    _tmpPrevSubscriptionId = _cursor.getString(_cursorIndexOfPrevSubscriptionId);
                }
                final String _tmpOfferingUpdateDate;
                if (_cursor.isNull(_cursorIndexOfOfferingUpdateDate)) {
                    _tmpOfferingUpdateDate = null;
                } else {
                    _tmpOfferingUpdateDate = _cursor.getString(_cursorIndexOfOfferingUpdateDate);
                }
                final Integer _tmpOfferingDbStatus;
                // The same applies to offering_db_status: a NULL cell gives a null Integer, and
                // any stored number is read with getInt.
                if (_cursor.isNull(_cursorIndexOfOfferingDbStatus)) {
                    _tmpOfferingDbStatus = null;
                } else {
                    _tmpOfferingDbStatus = _cursor.getInt(_cursorIndexOfOfferingDbStatus);
                }
                // The 11 constructor arguments follow the order of the insert's column list, not
                // the table's creation order.
                _result = new UserDetailsEntity(_tmpRowId,_tmpUserId,_tmpUserIdType,_tmpDth,_tmpDthId,_tmpDthCustomerCare,_tmpAccessToken,_tmpTokenType,_tmpPrevSubscriptionId,_tmpOfferingUpdateDate,_tmpOfferingDbStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Only access_token changes; the other columns of the row keep their values.
     */
    @Override
    public void setAccessToken(final String accessToken) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setAccessTokenStatement.acquire();
        if (accessToken == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, accessToken);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setAccessTokenStatement.release(_stmt);
        }
    }

    /**
     * dth and dth_id are separate columns with separate setters, and changing one does not touch
     * the other.
     */
    @Override
    public void setDth(final String dth) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setDthStatement.acquire();
        if (dth == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, dth);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setDthStatement.release(_stmt);
        }
    }

    @Override
    public int countUserDetails() {
        // count(row_id) counts rows because row_id is never NULL, and an empty table gives 0.
        final String _sql = "SELECT count(row_id) FROM user_details_entity";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(db, _statement, false, null);
        try {
            final int _result;
            // An aggregate query without GROUP BY always yields one row, so the else branch only
            // covers a cursor that has none.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Writes dth_cust_care, the column the entity exposes as getDthCustomerCare.
     */
    @Override
    public void setDthCustCare(final String dthCustCare) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setDthCustCareStatement.acquire();
        if (dthCustCare == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, dthCustCare);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setDthCustCareStatement.release(_stmt);
        }
    }

    @Override
    public void insertUserDetails(final UserDetailsEntity userDetails) {
        // Unlike the setters, insertion leaves statement handling to the adapter, so there is no
        // acquire or release here.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // With OR ABORT, a row_id that is already in the table makes this throw; the finally
            // then ends the transaction without success and undoes the insert.
            insertionAdapter.insert(userDetails);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void setOfferingUpdateDate(final String offeringUpdateDate) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setOfferingUpdateDateStatement.acquire();
        // The date is stored as the given text, with no parsing or format check.
        if (offeringUpdateDate == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, offeringUpdateDate);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setOfferingUpdateDateStatement.release(_stmt);
        }
    }

    @Override
    public void setPrevSubscriptionId(final String prevSubscriptionId) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setPrevSubscriptionIdStatement.acquire();
        // Passing null clears prev_subscription_id in every row.
        if (prevSubscriptionId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, prevSubscriptionId);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setPrevSubscriptionIdStatement.release(_stmt);
        }
    }

    /**
     * status is widened from int to long for bindLong, and a null status clears the column.
     */
    @Override
    public void setOfferingDbStatus(final Integer status) {
        db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = setOfferingDbStatusStatement.acquire();
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindLong(1, status);
        }
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setOfferingDbStatusStatement.release(_stmt);
        }
    }
}
