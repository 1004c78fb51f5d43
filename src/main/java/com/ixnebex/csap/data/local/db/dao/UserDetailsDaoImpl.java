package com.ixnebex.csap.data.local.db.dao;

import android.database.Cursor;

import androidx.room.j_2;
import androidx.room.m;
import androidx.room.p;

import b.p.a.f_2;

import com.ixnebex.csap.data.local.db.entity.UserDetailsEntity;

/**
 * Reads and writes the user details table. Every setter updates all rows, and reads take at most
 * one row.
 */
public final class UserDetailsDaoImpl implements UserDetailsDao {

    private final j_2 db;

    private final androidx.room.c_2<UserDetailsEntity> insertionAdapter;

    private final p setUserIdStatement;

    private final p setUserIdTypeStatement;

    private final p setDthStatement;

    private final p setDthIdStatement;

    private final p setDthCustCareStatement;

    private final p setAccessTokenStatement;

    private final p setTokenTypeStatement;

    private final p setPrevSubscriptionIdStatement;

    private final p setOfferingUpdateDateStatement;

    private final p setOfferingDbStatusStatement;

    public UserDetailsDaoImpl(final j_2 db) {
        this.db = db;
        this.insertionAdapter = new androidx.room.c_2<UserDetailsEntity>(db) {
            @Override
            public String d() {
                // The column order here differs from the table's creation order. Each bind index
                // in g() must follow this list: index 5 is dth_id and index 11 is
                // offering_db_status.
                return "INSERT OR ABORT INTO `user_details_entity` (`row_id`,`user_id`,`user_id_type`,`dth`,`dth_id`,`dth_cust_care`,`access_token`,`token_type`,`prev_subscription_id`,`offering_update_date`,`offering_db_status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, UserDetailsEntity userDetails) {
                // row_id is bound as a plain long, so a zero id from the default entity becomes a
                // fresh id.
                statement.j0(1, userDetails.getUserRowId());
                if (userDetails.getUserId() == null) {
                    statement.I(2);
                } else {
                    statement.x(2, userDetails.getUserId());
                }
                if (userDetails.getUserIdType() == null) {
                    statement.I(3);
                } else {
                    statement.x(3, userDetails.getUserIdType());
                }
                if (userDetails.getDth() == null) {
                    statement.I(4);
                } else {
                    statement.x(4, userDetails.getDth());
                }
                // The null check comes first because unboxing a null Long would throw.
                if (userDetails.getDthId() == null) {
                    statement.I(5);
                } else {
                    // dth_id is the only Long among the text columns here, so it is bound as an
                    // integer.
                    statement.j0(5, userDetails.getDthId());
                }
                if (userDetails.getDthCustomerCare() == null) {
                    statement.I(6);
                } else {
                    statement.x(6, userDetails.getDthCustomerCare());
                }
                if (userDetails.getAccessToken() == null) {
                    statement.I(7);
                } else {
                    statement.x(7, userDetails.getAccessToken());
                }
                if (userDetails.getTokenType() == null) {
                    statement.I(8);
                } else {
                    statement.x(8, userDetails.getTokenType());
                }
                if (userDetails.getPrevSubscriptionId() == null) {
                    statement.I(9);
                } else {
                    statement.x(9, userDetails.getPrevSubscriptionId());
                }
                if (userDetails.getOfferingUpdateDate() == null) {
                    statement.I(10);
                } else {
                    statement.x(10, userDetails.getOfferingUpdateDate());
                }
                // The Integer status is checked for null before unboxing, then widened to a long
                // bind.
                if (userDetails.getOfferingDbStatus() == null) {
                    statement.I(11);
                } else {
                    statement.j0(11, userDetails.getOfferingDbStatus());
                }
            }
        };
        this.setUserIdStatement = new p(db) {
            @Override
            public String d() {
                // This UPDATE has no WHERE clause, so it rewrites user_id on every row. On an
                // empty table it changes nothing and creates no row. The same holds for every
                // setter below.
                final String _query = "UPDATE user_details_entity SET user_id = ?";
                return _query;
            }
        };
        this.setUserIdTypeStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET user_id_type = ?";
                return _query;
            }
        };
        this.setDthStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET dth = ?";
                return _query;
            }
        };
        this.setDthIdStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET dth_id = ?";
                return _query;
            }
        };
        this.setDthCustCareStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET dth_cust_care = ?";
                return _query;
            }
        };
        this.setAccessTokenStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET access_token = ?";
                return _query;
            }
        };
        this.setTokenTypeStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET token_type = ?";
                return _query;
            }
        };
        this.setPrevSubscriptionIdStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET prev_subscription_id = ?";
                return _query;
            }
        };
        this.setOfferingUpdateDateStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET offering_update_date = ?";
                return _query;
            }
        };
        this.setOfferingDbStatusStatement = new p(db) {
            @Override
            public String d() {
                final String _query = "UPDATE user_details_entity SET offering_db_status = ?";
                return _query;
            }
        };
    }

    @Override
    public void setUserId(final String userId) {
        db.b();
        final f_2 _stmt = setUserIdStatement.a();
        // A null argument stores SQL NULL instead of an empty string. The column allows NULL.
        if (userId == null) {
            _stmt.I(1);
        } else {
            _stmt.x(1, userId);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setUserIdStatement.f(_stmt);
        }
    }

    @Override
    public void setDthId(final Long dthId) {
        db.b();
        final f_2 _stmt = setDthIdStatement.a();
        // Checked before binding because unboxing a null Long would throw.
        if (dthId == null) {
            _stmt.I(1);
        } else {
            _stmt.j0(1, dthId);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setDthIdStatement.f(_stmt);
        }
    }

    @Override
    public void setUserIdType(final String userIdType) {
        db.b();
        final f_2 _stmt = setUserIdTypeStatement.a();
        if (userIdType == null) {
            _stmt.I(1);
        } else {
            _stmt.x(1, userIdType);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setUserIdTypeStatement.f(_stmt);
        }
    }

    @Override
    public void setTokenType(final String tokenType) {
        db.b();
        final f_2 _stmt = setTokenTypeStatement.a();
        if (tokenType == null) {
            _stmt.I(1);
        } else {
            _stmt.x(1, tokenType);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setTokenTypeStatement.f(_stmt);
        }
    }

    @Override
    public UserDetailsEntity getUserDetails() {
        // With no ORDER BY, the query itself does not fix which row comes back when more than one
        // exists.
        final String _sql = "SELECT * FROM user_details_entity LIMIT 1";
        final m _statement = m.c(_sql, 0);
        db.b();
        final Cursor _cursor = androidx.room.s.c_2.b(db, _statement, false, null);
        try {
            final int _cursorIndexOfRowId = androidx.room.s.b_2.b(_cursor, "row_id");
            final int _cursorIndexOfUserId = androidx.room.s.b_2.b(_cursor, "user_id");
            final int _cursorIndexOfUserIdType = androidx.room.s.b_2.b(_cursor, "user_id_type");
            final int _cursorIndexOfDth = androidx.room.s.b_2.b(_cursor, "dth");
            final int _cursorIndexOfDthId = androidx.room.s.b_2.b(_cursor, "dth_id");
            final int _cursorIndexOfDthCustCare = androidx.room.s.b_2.b(_cursor, "dth_cust_care");
            final int _cursorIndexOfAccessToken = androidx.room.s.b_2.b(_cursor, "access_token");
            final int _cursorIndexOfTokenType = androidx.room.s.b_2.b(_cursor, "token_type");
            final int _cursorIndexOfPrevSubscriptionId = androidx.room.s.b_2.b(_cursor, "prev_subscription_id");
            final int _cursorIndexOfOfferingUpdateDate = androidx.room.s.b_2.b(_cursor, "offering_update_date");
            final int _cursorIndexOfOfferingDbStatus = androidx.room.s.b_2.b(_cursor, "offering_db_status");
            final UserDetailsEntity _result;
            // An empty table returns null, not an entity with default fields.
            if (_cursor.moveToFirst()) {
                final long _tmpRowId;
                // row_id is the primary key and is never NULL, so it is read without a null check.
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
                // getLong returns a primitive and cannot give null, so this check keeps a stored
                // NULL apart from 0.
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
                // Same as dth_id: without the check a NULL status would read as 0.
                if (_cursor.isNull(_cursorIndexOfOfferingDbStatus)) {
                    _tmpOfferingDbStatus = null;
                } else {
                    _tmpOfferingDbStatus = _cursor.getInt(_cursorIndexOfOfferingDbStatus);
                }
                _result = new UserDetailsEntity(_tmpRowId,_tmpUserId,_tmpUserIdType,_tmpDth,_tmpDthId,_tmpDthCustomerCare,_tmpAccessToken,_tmpTokenType,_tmpPrevSubscriptionId,_tmpOfferingUpdateDate,_tmpOfferingDbStatus);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed on every path, including when a read or the constructor throws.
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public void setAccessToken(final String accessToken) {
        db.b();
        final f_2 _stmt = setAccessTokenStatement.a();
        if (accessToken == null) {
            _stmt.I(1);
        } else {
            _stmt.x(1, accessToken);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setAccessTokenStatement.f(_stmt);
        }
    }

    @Override
    public void setDth(final String dth) {
        db.b();
        final f_2 _stmt = setDthStatement.a();
        if (dth == null) {
            _stmt.I(1);
        } else {
            _stmt.x(1, dth);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setDthStatement.f(_stmt);
        }
    }

    @Override
    public int countUserDetails() {
        // count(row_id) counts every row, because row_id is never NULL. An empty table gives 0.
        final String _sql = "SELECT count(row_id) FROM user_details_entity";
        final m _statement = m.c(_sql, 0);
        db.b();
        final Cursor _cursor = androidx.room.s.c_2.b(db, _statement, false, null);
        try {
            final int _result;
            // A count query always returns one row, so the else branch only covers an empty
            // cursor.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.i();
        }
    }

    @Override
    public void setDthCustCare(final String dthCustCare) {
        db.b();
        final f_2 _stmt = setDthCustCareStatement.a();
        if (dthCustCare == null) {
            _stmt.I(1);
        } else {
            _stmt.x(1, dthCustCare);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setDthCustCareStatement.f(_stmt);
        }
    }

    @Override
    public void insertUserDetails(final UserDetailsEntity userDetails) {
        db.b();
        db.c();
        try {
            // An id that already exists aborts the insert and nothing is written.
            insertionAdapter.i(userDetails);
            db.r();
        } finally {
            db.g();
        }
    }

    @Override
    public void setOfferingUpdateDate(final String offeringUpdateDate) {
        db.b();
        final f_2 _stmt = setOfferingUpdateDateStatement.a();
        if (offeringUpdateDate == null) {
            _stmt.I(1);
        } else {
            _stmt.x(1, offeringUpdateDate);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setOfferingUpdateDateStatement.f(_stmt);
        }
    }

    @Override
    public void setPrevSubscriptionId(final String prevSubscriptionId) {
        db.b();
        final f_2 _stmt = setPrevSubscriptionIdStatement.a();
        if (prevSubscriptionId == null) {
            _stmt.I(1);
        } else {
            _stmt.x(1, prevSubscriptionId);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setPrevSubscriptionIdStatement.f(_stmt);
        }
    }

    @Override
    public void setOfferingDbStatus(final Integer status) {
        db.b();
        final f_2 _stmt = setOfferingDbStatusStatement.a();
        // A null status stores SQL NULL. Unboxing it for the integer bind would throw.
        if (status == null) {
            _stmt.I(1);
        } else {
            // The Integer is widened to long for the bind. All int values fit.
            _stmt.j0(1, status);
        }
        db.c();
        try {
            _stmt.B();
            db.r();
        } finally {
            db.g();
            setOfferingDbStatusStatement.f(_stmt);
        }
    }
}
