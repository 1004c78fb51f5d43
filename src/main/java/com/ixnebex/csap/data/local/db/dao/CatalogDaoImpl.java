/*
 * Stores and reads a local catalog of bouquets, channels, bouquet-to-channel mappings, subscribers
 * and acknowledgement numbers in SQLite through Room. The constructor builds one insertion adapter
 * per entity type and one shared statement per fixed write; nothing is compiled until a method
 * first acquires it. Each write method acquires its statement, binds arguments, runs it inside a
 * transaction and releases the statement afterwards. Each read acquires a pooled query, runs it
 * through DBUtil, maps every cursor row into an entity or scalar, then closes the cursor and
 * returns the query to the pool. The two transaction wrappers near the middle run AppDao default
 * methods, which call back into this same object, so their nested writes commit or roll back
 * together.
 */
package com.ixnebex.csap.data.local.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixnebex.csap.data.local.db.entity.AckNoEntity;
import com.ixnebex.csap.data.local.db.entity.BouquetChannelMappingEntity;
import com.ixnebex.csap.data.local.db.entity.BouquetEntity;
import com.ixnebex.csap.data.local.db.entity.ChannelEntity;
import com.ixnebex.csap.data.local.db.entity.SubscriberEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every AppDao method with blocking SQLite calls. All state lives in the final fields
 * set by the constructor, so one instance belongs to one RoomDatabase and reuses its compiled
 * statements for as long as it lives.
 */
public final class CatalogDaoImpl implements AppDao {
  /**
   * Every method runs its SQL through this database. Transactions begun here also cover any DAO
   * calls that the AppDao default methods make on this instance.
   */
  private final RoomDatabase __db;

  /**
   * Writes bouquet_entity rows with INSERT OR IGNORE. When a row breaks a uniqueness rule, the
   * stored row is kept and the new one is dropped without an exception.
   */
  private final androidx.room.EntityInsertionAdapter<BouquetEntity> __insertionAdapterOfBouquetEntity;

  /**
   * Writes channel_entity rows with INSERT OR IGNORE. Duplicates are skipped silently, as with
   * bouquets.
   */
  private final androidx.room.EntityInsertionAdapter<ChannelEntity> __insertionAdapterOfChannelEntity;

  /**
   * Writes bouquet_channel_mapping_entity rows with INSERT OR ABORT. A conflicting row throws,
   * which rolls back the surrounding batch.
   */
  private final androidx.room.EntityInsertionAdapter<BouquetChannelMappingEntity> __insertionAdapterOfBouquetChannelMappingEntity;

  /**
   * Writes subscriber_entity rows with INSERT OR REPLACE. The row that conflicts is deleted and
   * the new row takes its place.
   */
  private final androidx.room.EntityInsertionAdapter<SubscriberEntity> __insertionAdapterOfSubscriberEntity;

  /**
   * Writes ack_no_entity rows with INSERT OR REPLACE, so writing again for a conflicting key
   * overwrites instead of failing.
   */
  private final androidx.room.EntityInsertionAdapter<AckNoEntity> __insertionAdapterOfAckNoEntity;

  /**
   * Holds "DELETE FROM bouquet_entity" with no WHERE clause. Each shared statement below is
   * compiled on its first acquire and then reused by later calls that release it properly.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBouquets;

  private final SharedSQLiteStatement __preparedStmtOfDeleteChannels;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBouquetMappings;

  /**
   * Takes four arguments in SQL order: balance, price, activation_date, then the subscription_id
   * that picks the rows.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateSubscriberDetails;

  /**
   * Sets is_selected to 1 on the rows whose subscription_id matches. Other rows are not cleared.
   */
  private final SharedSQLiteStatement __preparedStmtOfSelectSubscription;

  /**
   * Sets is_selected to 0 on every subscriber row, since it has no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearSelection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscribers;

  /**
   * Deletes only the subscriber rows whose subscription_id equals the bound value.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSubscriberBySubscription;

  /**
   * Rewrites acknowledge_no on the ack rows that match both subscription_id and dpo_id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMappingChannel;

  /**
   * Only creates statement holders. No SQL runs and nothing is compiled here, so building this
   * object does not touch the database file.
   */
  public CatalogDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBouquetEntity = new androidx.room.EntityInsertionAdapter<BouquetEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a row id of 0 into NULL before it reaches row_id. For example
        // getBouquetRowId() == 0 stores NULL, while 7 stores 7. A new entity therefore never
        // writes a literal 0 into the key column.
        return "INSERT OR IGNORE INTO `bouquet_entity` (`row_id`,`bouquet_id`,`name`,`bouquet_price`,`total_channel`,`lockInPeriod`,`lockInExpire`,`broadcaster`,`is_basepack`,`is_vas`,`is_vaslockin`,`contains_dd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BouquetEntity value) {
        // Bind indexes start at 1 and must follow the column order of the query above. Moving a
        // column in one place without the other would put values into the wrong columns.
        statement.bindLong(1, value.getBouquetRowId());
        // The bouquet id is bound with no null check, so it always has a value.
        statement.bindLong(2, value.getBouquetId());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getPrice() == null) {
          statement.bindNull(4);
        } else {
          statement.bindDouble(4, value.getPrice());
        }
        if (value.getTotalChannel() == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, value.getTotalChannel());
        }
        if (value.getLockInPeriod() == null) {
          statement.bindNull(6);
        } else {
          statement.bindLong(6, value.getLockInPeriod());
        }
        if (value.getLockInExpire() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getLockInExpire());
        }
        if (value.getBroadcaster() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getBroadcaster());
        }
        // Nullable Booleans map to three stored states: null becomes NULL, true becomes 1 and
        // false becomes 0. The same pattern repeats for is_vas, is_vaslockin and contains_dd. The
        // read methods map these back the same way, so a missing flag stays null and does not turn
        // into false.
        final Integer _tmp;
        if (value.getIsBasepack() == null) {
          _tmp = null;
        } else {
          _tmp = value.getIsBasepack() ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp);
        }
        final Integer _tmp_1;
        if (value.getIsVas() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIsVas() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIsVasLockIn() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIsVasLockIn() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.getContainsDd() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.getContainsDd() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, _tmp_3);
        }
      }
    };
    this.__insertionAdapterOfChannelEntity = new androidx.room.EntityInsertionAdapter<ChannelEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and placeholders mirror the bouquet insert. As there, a zero channel row
        // id passes through nullif as NULL.
        return "INSERT OR IGNORE INTO `channel_entity` (`row_id`,`channel_id`,`channel_name`,`category`,`language`,`price`,`type`,`sdhd`,`imageurl`,`lockInPeriod`,`lockInExpire`,`broadcaster`,`a_la_carte`,`is_vas`,`is_vaslockin`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChannelEntity value) {
        // Row id and channel id are bound directly with no null branch. Every other column up to
        // broadcaster is nullable and binds NULL when its getter returns null.
        statement.bindLong(1, value.getChannelRowId());
        statement.bindLong(2, value.getChannelId());
        if (value.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getName());
        }
        if (value.getCategory() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getCategory());
        }
        if (value.getLanguage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getLanguage());
        }
        if (value.getPrice() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, value.getPrice());
        }
        if (value.getType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, value.getType());
        }
        if (value.getSdhd() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getSdhd());
        }
        if (value.getImageUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getImageUrl());
        }
        if (value.getLockInPeriod() == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, value.getLockInPeriod());
        }
        if (value.getLockInExpire() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getLockInExpire());
        }
        if (value.getBroadcaster() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.getBroadcaster());
        }
        // isAlaCarte is a primitive boolean, so a_la_carte is always stored as 0 or 1 and never
        // NULL. The reads that filter on a_la_carte = 0 or = 1 rely on this.
        final int _tmp = value.getIsAlaCarte() ? 1 : 0;
        statement.bindLong(13, _tmp);
        // is_vas and is_vaslockin keep the three-state null, 1 or 0 mapping used for bouquets.
        final Integer _tmp_1;
        if (value.getIsVas() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getIsVas() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getIsVasLockIn() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getIsVasLockIn() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfBouquetChannelMappingEntity = new androidx.room.EntityInsertionAdapter<BouquetChannelMappingEntity>(__db) {
      @Override
      public String createQuery() {
        // The mapping id goes through nullif like the other row ids. With OR ABORT, a duplicate
        // mapping throws instead of being ignored.
        return "INSERT OR ABORT INTO `bouquet_channel_mapping_entity` (`row_id`,`bouquet_id`,`channel_id`,`channel_name`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, BouquetChannelMappingEntity value) {
        // Mapping id, bouquet id and channel id are bound with no null check. Only channel_name
        // can be NULL.
        statement.bindLong(1, value.getMappingId());
        statement.bindLong(2, value.getBouquetId());
        statement.bindLong(3, value.getChannelId());
        if (value.getChannelName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getChannelName());
        }
      }
    };
    this.__insertionAdapterOfSubscriberEntity = new androidx.room.EntityInsertionAdapter<SubscriberEntity>(__db) {
      @Override
      public String createQuery() {
        // Under OR REPLACE, a conflict deletes the old row first. A re-synced subscriber therefore
        // replaces every column, including is_selected, with the values from the entity passed in.
        return "INSERT OR REPLACE INTO `subscriber_entity` (`id`,`subscriber_id`,`subscription_id`,`price`,`balance`,`type`,`status`,`activation_date`,`isltp`,`dpo_name`,`is_selected`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubscriberEntity value) {
        statement.bindLong(1, value.getSubscriberRowId());
        if (value.getSubscriberId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSubscriberId());
        }
        if (value.getSubscriptionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSubscriptionId());
        }
        // Price, balance, isltp and is_selected come from primitive getters, so these columns are
        // always written with a value.
        statement.bindDouble(4, value.getPrice());
        statement.bindDouble(5, value.getBalance());
        if (value.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getType());
        }
        if (value.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getStatus());
        }
        if (value.getActivationDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getActivationDate());
        }
        statement.bindLong(9, value.getIsLtp());
        if (value.getDpoName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getDpoName());
        }
        // is_selected is written exactly as the entity holds it. Inserting a list in which several
        // entities carry 1 leaves several rows selected.
        statement.bindLong(11, value.getIsSelected());
      }
    };
    this.__insertionAdapterOfAckNoEntity = new androidx.room.EntityInsertionAdapter<AckNoEntity>(__db) {
      @Override
      public String createQuery() {
        // The ack row id uses the same nullif rule. Replacement on a conflict means the newest
        // write for a key wins.
        return "INSERT OR REPLACE INTO `ack_no_entity` (`row_id`,`subscription_id`,`acknowledge_no`,`dpo_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AckNoEntity value) {
        statement.bindLong(1, value.getAckNoId());
        if (value.getSubscriptionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSubscriptionId());
        }
        if (value.getAcknowledgeNo() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getAcknowledgeNo());
        }
        // dpo_id is bound from a primitive and never stored as NULL, so the equality filters on
        // dpo_id in the reads can always match.
        statement.bindLong(4, value.getDpoId());
      }
    };
    new androidx.room.EntityDeletionOrUpdateAdapter<SubscriberEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `subscriber_entity` SET `id` = ?,`subscriber_id` = ?,`subscription_id` = ?,`price` = ?,`balance` = ?,`type` = ?,`status` = ?,`activation_date` = ?,`isltp` = ?,`dpo_name` = ?,`is_selected` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, SubscriberEntity value) {
        statement.bindLong(1, value.getSubscriberRowId());
        if (value.getSubscriberId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSubscriberId());
        }
        if (value.getSubscriptionId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getSubscriptionId());
        }
        statement.bindDouble(4, value.getPrice());
        statement.bindDouble(5, value.getBalance());
        if (value.getType() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getType());
        }
        if (value.getStatus() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getStatus());
        }
        if (value.getActivationDate() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, value.getActivationDate());
        }
        statement.bindLong(9, value.getIsLtp());
        if (value.getDpoName() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getDpoName());
        }
        statement.bindLong(11, value.getIsSelected());
        statement.bindLong(12, value.getSubscriberRowId());
      }
    };
    // With no WHERE clause, executing this empties the whole bouquet table.
    this.__preparedStmtOfDeleteBouquets = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bouquet_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteChannels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM channel_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBouquetMappings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bouquet_channel_mapping_entity";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSubscriberDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The statement's placeholder order differs from the parameter order of
        // updateSubscriberDetails. The method binds by index 1 to 4 to keep them aligned.
        final String _query = "UPDATE subscriber_entity SET balance = ?,price = ?,activation_date = ? WHERE subscription_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE subscriber_entity SET status = ? WHERE subscription_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSelectSubscription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only adds a selection. Clearing earlier selections needs the is_selected = 0 statement
        // below.
        final String _query = "UPDATE subscriber_entity SET is_selected = 1 WHERE subscription_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearSelection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // executeUpdateDelete on this statement returns how many rows the UPDATE touched. With no
        // WHERE clause, that count is the size of the table.
        final String _query = "UPDATE subscriber_entity SET is_selected = 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubscribers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM subscriber_entity";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSubscriberBySubscription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every subscriber row that shares the bound subscription_id, so duplicate ids are
        // all removed at once.
        final String _query = "DELETE FROM subscriber_entity WHERE subscription_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMappingChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders in order: the new acknowledge_no, the subscription_id, then the dpo_id.
        final String _query = "UPDATE ack_no_entity SET acknowledge_no = ? WHERE subscription_id = ? AND dpo_id = ?";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ack_no_entity";
        return _query;
      }
    };
  }

  @Override
  public void insertBouquets(final List<BouquetEntity> items) {
    // Room's check that this blocking call is not made from inside a coroutine-based transaction.
    // Every method that runs SQL directly starts with it.
    __db.assertNotSuspendingTransaction();
    // Running the whole list in one transaction makes the batch atomic. Any exception between here
    // and setTransactionSuccessful leaves none of the rows written.
    __db.beginTransaction();
    try {
      // The adapter binds and executes once per item. With OR IGNORE, duplicates add nothing and
      // raise no error. An empty list executes nothing and commits an empty transaction.
      __insertionAdapterOfBouquetEntity.insert(items);
      // Must stay the last step in the try block. If an exception skips it, endTransaction rolls
      // everything back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction in finally always closes the transaction, both on success and when an
      // exception propagates to the caller.
      __db.endTransaction();
    }
  }

  @Override
  public void insertChannels(final List<ChannelEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Channel inserts use OR IGNORE. An existing channel row is not updated by inserting it
      // again.
      __insertionAdapterOfChannelEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBouquetChannelMappings(final List<BouquetChannelMappingEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under OR ABORT, a conflicting mapping throws here. The exception skips
      // setTransactionSuccessful, so the earlier mappings in the same list are rolled back too.
      __insertionAdapterOfBouquetChannelMappingEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSubscribers(final List<SubscriberEntity> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Under OR REPLACE, every conflicting subscriber in the list overwrites its stored row, and
      // the batch still commits as one unit.
      __insertionAdapterOfSubscriberEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMapping(final AckNoEntity mapping) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts a single ack entity, but still inside its own transaction, so it nests into any
      // transaction the caller already holds.
      __insertionAdapterOfAckNoEntity.insert(mapping);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearMappings() {
    __db.assertNotSuspendingTransaction();
    // Clears the whole bouquet table. The statement is acquired before the transaction begins and
    // released only after it ends, so no other call reuses it while the delete runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBouquets.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by executeUpdateDelete but discarded here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Handing the statement back after endTransaction lets the next call reuse the same compiled
      // statement.
      __preparedStmtOfDeleteBouquets.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Empties channel_entity only. Mapping rows that refer to those channels stay until
    // deleteAllMappings runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteChannels.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteChannels.release(_stmt);
    }
  }

  @Override
  public void deleteAllMappings() {
    __db.assertNotSuspendingTransaction();
    // Empties bouquet_channel_mapping_entity. Bouquets and channels are not touched.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBouquetMappings.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBouquetMappings.release(_stmt);
    }
  }

  /**
   * The first argument, subscriptionId, is the subscription_id that chooses which subscriber rows
   * change.
   */
  @Override
  public void updateSubscriberDetails(final String subscriptionId, final double balance, final double price,
      final String activationDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscriberDetails.acquire();
    // Arguments are bound by placeholder index, not by parameter order, so subscriptionId goes
    // last at index 4.
    _stmt.bindDouble(1, balance);
    _stmt.bindDouble(2, price);
    // A null activation date overwrites the stored date with NULL instead of leaving the old value
    // in place.
    if (activationDate == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, activationDate);
    }
    // A null subscriptionId makes the WHERE clause compare against NULL, so no subscriber is updated.
    if (subscriptionId == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, subscriptionId);
    }
    __db.beginTransaction();
    try {
      // When no row has the given subscription id, the update changes nothing and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSubscriberDetails.release(_stmt);
    }
  }

  @Override
  public int deleteBySubscription(final String subscriptionId) {
    __db.assertNotSuspendingTransaction();
    // Binds the subscription id into the is_selected = 1 update and returns how many rows it
    // marked. For example, two rows sharing id "A" give 2, and an unknown or null id gives 0.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSelectSubscription.acquire();
    if (subscriptionId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, subscriptionId);
    }
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports the rows the UPDATE matched, and the method returns that
      // number unchanged.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSelectSubscription.release(_stmt);
    }
  }

  @Override
  public int countEntries() {
    __db.assertNotSuspendingTransaction();
    // Runs the unconditional is_selected = 0 update. The return value counts every row in
    // subscriber_entity, whether or not it was selected. With three subscribers of which one is
    // selected, the result is 3.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearSelection.acquire();
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearSelection.release(_stmt);
    }
  }

  @Override
  public void deleteAllSubscribers() {
    __db.assertNotSuspendingTransaction();
    // Deletes every subscriber row, whatever its selection state.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubscribers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSubscribers.release(_stmt);
    }
  }

  /**
   * Removes the subscriber row of one subscription. The ack_no_entity rows are left in place.
   */
  @Override
  public void deleteById(final String subscriptionId) {
    __db.assertNotSuspendingTransaction();
    // Uses the subscription_id delete. A null id binds NULL, which the equality test never
    // matches, so nothing is deleted.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSubscriberBySubscription.acquire();
    if (subscriptionId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, subscriptionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSubscriberBySubscription.release(_stmt);
    }
  }

  @Override
  public void updateMappingChannel(final String plan, final String channelId, final long dpoId) {
    __db.assertNotSuspendingTransaction();
    // channelId becomes the new acknowledge_no and plan is matched against subscription_id. For
    // example ("P1", "X9", 4) sets acknowledge_no to "X9" on rows with subscription_id "P1" and
    // dpo_id 4.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMappingChannel.acquire();
    if (channelId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, channelId);
    }
    // A null plan binds NULL, which never equals any stored subscription_id, so no row changes.
    if (plan == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, plan);
    }
    _stmt.bindLong(3, dpoId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMappingChannel.release(_stmt);
    }
  }

  /**
   * The body is the AppDao default method; it receives this instance, so any DAO calls it makes
   * run on this same object.
   */
  @Override
  public void clearAllData() {
    // There is no suspending-transaction check here. Each DAO call that the default method makes
    // opens a nested transaction, and if any of them throws, the exception propagates and this
    // outer transaction ends without being marked successful, so the writes roll back together.
    __db.beginTransaction();
    try {
      AppDao.super.clearAllData();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This delegates to the AppDao default method with this instance and the given id.
   * Its steps run inside this wrapper instead of one by one from the caller.
   */
  @Override
  public void setSelectedSubscription(final String subscriptionId) {
    __db.beginTransaction();
    try {
      // As with clearAllData, the nested calls commit only if the default method returns normally.
      // A reader therefore never sees the selection half changed.
      AppDao.super.setSelectedSubscription(subscriptionId);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> getAllRowIds() {
    // Returns channel_id for every channel whose a_la_carte flag is 0. Without ORDER BY, the order
    // of the list is not defined.
    final String _sql = "SELECT channel_id FROM channel_entity WHERE a_la_carte  = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Passes false so the cursor is used directly without being copied, and null so there is no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sizing the list from the cursor's row count avoids regrowing it while rows are appended.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // A NULL channel_id becomes a null element instead of 0, so the list can hold nulls.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool, so the pooled object
      // is never reused while the cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllLanguages() {
    // DISTINCT with ORDER BY returns each language once in ascending order. A NULL language
    // appears as one null element, which SQLite sorts before the text values.
    final String _sql = "SELECT DISTINCT language FROM channel_entity ORDER BY language ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        // getString returns null for a NULL column, so no separate isNull check is needed for
        // strings.
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getAllSubscriptionIds() {
    // Returns the distinct channel categories in ascending order, built the same way as the
    // language list.
    final String _sql = "SELECT DISTINCT category FROM channel_entity ORDER BY category ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> filterAlaCarteChannelIds(final List<Long> dpo_ids) {
    // The IN list is assembled at run time because its length depends on the input list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT channel_id FROM channel_entity WHERE channel_id IN (");
    final int _inputSize = dpo_ids.size();
    // Writes one "?" per element, separated by commas. For example [5, 9, 12] gives "IN (?,?,?)"
    // and three bound arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND a_la_carte = 1");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the list size, and the loop below fills indexes 1 through that
    // count in list order.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : dpo_ids) {
      // A null element binds NULL. IN never matches NULL, so that position adds nothing to the
      // result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Returns the ids from the input that belong to channels with a_la_carte = 1. An id listed
    // twice in the input still produces only one row per matching channel row.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getLong(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> filterExistingIds(final List<Long> dpo_ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Returns the input ids that exist in bouquet_entity. For example, given [3, 4, 4, 8] when
    // only bouquets 3 and 4 are stored, the result is 3 and 4, each once per stored row.
    _stringBuilder.append("SELECT bouquet_id FROM bouquet_entity WHERE bouquet_id IN (");
    final int _inputSize = dpo_ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : dpo_ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getLong(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelEntity> getChannelsByIds(final List<Long> dpo_ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("*");
    // SELECT * here reads full channel rows, but only for ids whose a_la_carte flag is 0.
    _stringBuilder.append(" FROM channel_entity WHERE channel_id IN (");
    final int _inputSize = dpo_ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append(" AND a_la_carte = 0");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : dpo_ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if a
      // column is missing, so a renamed column fails at once instead of filling the wrong field.
      final int _cursorIndexOfChannelRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSdhd = CursorUtil.getColumnIndexOrThrow(_cursor, "sdhd");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
      final int _cursorIndexOfLockInPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInPeriod");
      final int _cursorIndexOfLockInExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInExpire");
      final int _cursorIndexOfBroadcaster = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcaster");
      final int _cursorIndexOfIsAlaCarte = CursorUtil.getColumnIndexOrThrow(_cursor, "a_la_carte");
      final int _cursorIndexOfIsVas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vas");
      final int _cursorIndexOfIsVasLockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vaslockin");
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item_1;
        final int _tmpChannelRowId;
        // row_id and channel_id are read without a NULL check because the entity holds them as
        // primitives.
        _tmpChannelRowId = _cursor.getInt(_cursorIndexOfChannelRowId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final Double _tmpPrice;
        // Nullable numeric columns are tested with isNull first, so a missing price or type
        // becomes null instead of 0.
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpSdhd;
        _tmpSdhd = _cursor.getString(_cursorIndexOfSdhd);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final Integer _tmpLockInPeriod;
        if (_cursor.isNull(_cursorIndexOfLockInPeriod)) {
          _tmpLockInPeriod = null;
        } else {
          _tmpLockInPeriod = _cursor.getInt(_cursorIndexOfLockInPeriod);
        }
        final String _tmpLockInExpire;
        _tmpLockInExpire = _cursor.getString(_cursorIndexOfLockInExpire);
        final String _tmpBroadcaster;
        _tmpBroadcaster = _cursor.getString(_cursorIndexOfBroadcaster);
        final boolean _tmpIsAlaCarte;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlaCarte);
        // Any nonzero stored value reads as true, matching the 1 that the insert adapter writes.
        _tmpIsAlaCarte = _tmp != 0;
        final Boolean _tmpIsVas;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVas)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVas);
        }
        // The three-state mapping inverts the insert side: NULL becomes null, 0 becomes false and
        // anything else becomes true.
        _tmpIsVas = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsVasLockIn;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVasLockIn)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVasLockIn);
        }
        _tmpIsVasLockIn = _tmp_2 == null ? null : _tmp_2 != 0;
        // Constructor arguments follow the entity's field order, which differs from the order in
        // which the column indexes were looked up.
        _item_1 = new ChannelEntity(_tmpChannelRowId,_tmpChannelId,_tmpName,_tmpCategory,_tmpLanguage,_tmpPrice,_tmpType,_tmpSdhd,_tmpImageUrl,_tmpLockInPeriod,_tmpLockInExpire,_tmpBroadcaster,_tmpIsAlaCarte,_tmpIsVas,_tmpIsVasLockIn);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getChannelIdsByBouquets(final List<Long> bouquetIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The inner join returns only channels that have both a mapping and a channel row. A channel
    // mapped to two of the listed bouquets appears twice. For example, bouquets [1, 2] that both
    // contain channel 10 give 10 twice.
    _stringBuilder.append("SELECT c.channel_id FROM channel_entity as c INNER JOIN bouquet_channel_mapping_entity as mapping ON mapping.channel_id = c.channel_id WHERE mapping.bouquet_id IN (");
    final int _inputSize = bouquetIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bouquet ids are bound in list order. Null elements match nothing, as in the other IN
    // queries.
    for (Long _item : bouquetIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item_1;
        if (_cursor.isNull(0)) {
          _item_1 = null;
        } else {
          _item_1 = _cursor.getLong(0);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getIdsForGroup(final long bouquetId) {
    // Same join for a single bouquet. Duplicate mapping rows for one channel produce duplicate ids
    // in the list.
    final String _sql = "SELECT c.channel_id FROM channel_entity as c INNER JOIN bouquet_channel_mapping_entity as mapping ON mapping.channel_id = c.channel_id WHERE mapping.bouquet_id  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bouquetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelEntity> getChannelsForGroup(final long bouquetId) {
    // Selecting c.* keeps only the channel_entity columns, so the mapping table's channel_name and
    // row_id do not clash with the channel's own columns below.
    final String _sql = "SELECT c.* FROM channel_entity as c INNER JOIN bouquet_channel_mapping_entity as mapping ON mapping.channel_id = c.channel_id WHERE mapping.bouquet_id  = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bouquetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSdhd = CursorUtil.getColumnIndexOrThrow(_cursor, "sdhd");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
      final int _cursorIndexOfLockInPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInPeriod");
      final int _cursorIndexOfLockInExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInExpire");
      final int _cursorIndexOfBroadcaster = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcaster");
      final int _cursorIndexOfIsAlaCarte = CursorUtil.getColumnIndexOrThrow(_cursor, "a_la_carte");
      final int _cursorIndexOfIsVas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vas");
      final int _cursorIndexOfIsVasLockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vaslockin");
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final int _tmpChannelRowId;
        _tmpChannelRowId = _cursor.getInt(_cursorIndexOfChannelRowId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpSdhd;
        _tmpSdhd = _cursor.getString(_cursorIndexOfSdhd);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final Integer _tmpLockInPeriod;
        if (_cursor.isNull(_cursorIndexOfLockInPeriod)) {
          _tmpLockInPeriod = null;
        } else {
          _tmpLockInPeriod = _cursor.getInt(_cursorIndexOfLockInPeriod);
        }
        final String _tmpLockInExpire;
        _tmpLockInExpire = _cursor.getString(_cursorIndexOfLockInExpire);
        final String _tmpBroadcaster;
        _tmpBroadcaster = _cursor.getString(_cursorIndexOfBroadcaster);
        final boolean _tmpIsAlaCarte;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlaCarte);
        _tmpIsAlaCarte = _tmp != 0;
        final Boolean _tmpIsVas;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVas)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVas);
        }
        _tmpIsVas = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsVasLockIn;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVasLockIn)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVasLockIn);
        }
        _tmpIsVasLockIn = _tmp_2 == null ? null : _tmp_2 != 0;
        // Each joined row becomes a full ChannelEntity. Duplicate mappings therefore yield
        // duplicate entity objects.
        _item = new ChannelEntity(_tmpChannelRowId,_tmpChannelId,_tmpName,_tmpCategory,_tmpLanguage,_tmpPrice,_tmpType,_tmpSdhd,_tmpImageUrl,_tmpLockInPeriod,_tmpLockInExpire,_tmpBroadcaster,_tmpIsAlaCarte,_tmpIsVas,_tmpIsVasLockIn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelEntity getChannelById(final long channelId) {
    // LIMIT 1 means that when several rows share a channel_id, only the first one SQLite returns
    // is mapped.
    final String _sql = "SELECT * FROM channel_entity WHERE channel_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSdhd = CursorUtil.getColumnIndexOrThrow(_cursor, "sdhd");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
      final int _cursorIndexOfLockInPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInPeriod");
      final int _cursorIndexOfLockInExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInExpire");
      final int _cursorIndexOfBroadcaster = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcaster");
      final int _cursorIndexOfIsAlaCarte = CursorUtil.getColumnIndexOrThrow(_cursor, "a_la_carte");
      final int _cursorIndexOfIsVas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vas");
      final int _cursorIndexOfIsVasLockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vaslockin");
      final ChannelEntity _result;
      // When no row matches, moveToFirst returns false and the method returns null. Callers must
      // handle that case.
      if (_cursor.moveToFirst()) {
        final int _tmpChannelRowId;
        _tmpChannelRowId = _cursor.getInt(_cursorIndexOfChannelRowId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpSdhd;
        _tmpSdhd = _cursor.getString(_cursorIndexOfSdhd);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final Integer _tmpLockInPeriod;
        if (_cursor.isNull(_cursorIndexOfLockInPeriod)) {
          _tmpLockInPeriod = null;
        } else {
          _tmpLockInPeriod = _cursor.getInt(_cursorIndexOfLockInPeriod);
        }
        final String _tmpLockInExpire;
        _tmpLockInExpire = _cursor.getString(_cursorIndexOfLockInExpire);
        final String _tmpBroadcaster;
        _tmpBroadcaster = _cursor.getString(_cursorIndexOfBroadcaster);
        final boolean _tmpIsAlaCarte;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlaCarte);
        _tmpIsAlaCarte = _tmp != 0;
        final Boolean _tmpIsVas;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVas)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVas);
        }
        _tmpIsVas = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsVasLockIn;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVasLockIn)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVasLockIn);
        }
        _tmpIsVasLockIn = _tmp_2 == null ? null : _tmp_2 != 0;
        _result = new ChannelEntity(_tmpChannelRowId,_tmpChannelId,_tmpName,_tmpCategory,_tmpLanguage,_tmpPrice,_tmpType,_tmpSdhd,_tmpImageUrl,_tmpLockInPeriod,_tmpLockInExpire,_tmpBroadcaster,_tmpIsAlaCarte,_tmpIsVas,_tmpIsVasLockIn);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BouquetEntity getOfferingById(final long bouquetId) {
    // Looks up one bouquet by bouquet_id. A missing bouquet yields null.
    final String _sql = "SELECT * FROM bouquet_entity WHERE bouquet_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bouquetId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBouquetRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfBouquetId = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_price");
      final int _cursorIndexOfTotalChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "total_channel");
      final int _cursorIndexOfLockInPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInPeriod");
      final int _cursorIndexOfLockInExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInExpire");
      final int _cursorIndexOfBroadcaster = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcaster");
      final int _cursorIndexOfIsBasepack = CursorUtil.getColumnIndexOrThrow(_cursor, "is_basepack");
      final int _cursorIndexOfIsVas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vas");
      final int _cursorIndexOfIsVasLockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vaslockin");
      final int _cursorIndexOfContainsDd = CursorUtil.getColumnIndexOrThrow(_cursor, "contains_dd");
      final BouquetEntity _result;
      // A single row is mapped with the same null handling as the list reads. The four flag
      // columns keep their three-state values.
      if (_cursor.moveToFirst()) {
        final int _tmpBouquetRowId;
        _tmpBouquetRowId = _cursor.getInt(_cursorIndexOfBouquetRowId);
        final long _tmpBouquetId;
        _tmpBouquetId = _cursor.getLong(_cursorIndexOfBouquetId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final Integer _tmpTotalChannel;
        if (_cursor.isNull(_cursorIndexOfTotalChannel)) {
          _tmpTotalChannel = null;
        } else {
          _tmpTotalChannel = _cursor.getInt(_cursorIndexOfTotalChannel);
        }
        final Integer _tmpLockInPeriod;
        if (_cursor.isNull(_cursorIndexOfLockInPeriod)) {
          _tmpLockInPeriod = null;
        } else {
          _tmpLockInPeriod = _cursor.getInt(_cursorIndexOfLockInPeriod);
        }
        final String _tmpLockInExpire;
        _tmpLockInExpire = _cursor.getString(_cursorIndexOfLockInExpire);
        final String _tmpBroadcaster;
        _tmpBroadcaster = _cursor.getString(_cursorIndexOfBroadcaster);
        final Boolean _tmpIsBasepack;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsBasepack)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsBasepack);
        }
        _tmpIsBasepack = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsVas;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVas)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVas);
        }
        _tmpIsVas = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsVasLockIn;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVasLockIn)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVasLockIn);
        }
        _tmpIsVasLockIn = _tmp_2 == null ? null : _tmp_2 != 0;
        final Boolean _tmpContainsDd;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfContainsDd)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfContainsDd);
        }
        _tmpContainsDd = _tmp_3 == null ? null : _tmp_3 != 0;
        _result = new BouquetEntity(_tmpBouquetRowId,_tmpBouquetId,_tmpName,_tmpPrice,_tmpTotalChannel,_tmpLockInPeriod,_tmpLockInExpire,_tmpBroadcaster,_tmpIsBasepack,_tmpIsVas,_tmpIsVasLockIn,_tmpContainsDd);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BouquetEntity> getAllBouquets() {
    // Sorting is_basepack descending puts base packs (1) first, then 0, then rows where the flag
    // is NULL. Order within each group is not defined.
    final String _sql = "SELECT * FROM bouquet_entity ORDER BY is_basepack DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBouquetRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfBouquetId = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_price");
      final int _cursorIndexOfTotalChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "total_channel");
      final int _cursorIndexOfLockInPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInPeriod");
      final int _cursorIndexOfLockInExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInExpire");
      final int _cursorIndexOfBroadcaster = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcaster");
      final int _cursorIndexOfIsBasepack = CursorUtil.getColumnIndexOrThrow(_cursor, "is_basepack");
      final int _cursorIndexOfIsVas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vas");
      final int _cursorIndexOfIsVasLockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vaslockin");
      final int _cursorIndexOfContainsDd = CursorUtil.getColumnIndexOrThrow(_cursor, "contains_dd");
      final List<BouquetEntity> _result = new ArrayList<BouquetEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BouquetEntity _item;
        final int _tmpBouquetRowId;
        _tmpBouquetRowId = _cursor.getInt(_cursorIndexOfBouquetRowId);
        final long _tmpBouquetId;
        _tmpBouquetId = _cursor.getLong(_cursorIndexOfBouquetId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final Integer _tmpTotalChannel;
        if (_cursor.isNull(_cursorIndexOfTotalChannel)) {
          _tmpTotalChannel = null;
        } else {
          _tmpTotalChannel = _cursor.getInt(_cursorIndexOfTotalChannel);
        }
        final Integer _tmpLockInPeriod;
        if (_cursor.isNull(_cursorIndexOfLockInPeriod)) {
          _tmpLockInPeriod = null;
        } else {
          _tmpLockInPeriod = _cursor.getInt(_cursorIndexOfLockInPeriod);
        }
        final String _tmpLockInExpire;
        _tmpLockInExpire = _cursor.getString(_cursorIndexOfLockInExpire);
        final String _tmpBroadcaster;
        _tmpBroadcaster = _cursor.getString(_cursorIndexOfBroadcaster);
        final Boolean _tmpIsBasepack;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsBasepack)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsBasepack);
        }
        _tmpIsBasepack = _tmp == null ? null : _tmp != 0;
        final Boolean _tmpIsVas;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVas)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVas);
        }
        _tmpIsVas = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsVasLockIn;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVasLockIn)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVasLockIn);
        }
        _tmpIsVasLockIn = _tmp_2 == null ? null : _tmp_2 != 0;
        final Boolean _tmpContainsDd;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfContainsDd)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfContainsDd);
        }
        _tmpContainsDd = _tmp_3 == null ? null : _tmp_3 != 0;
        _item = new BouquetEntity(_tmpBouquetRowId,_tmpBouquetId,_tmpName,_tmpPrice,_tmpTotalChannel,_tmpLockInPeriod,_tmpLockInExpire,_tmpBroadcaster,_tmpIsBasepack,_tmpIsVas,_tmpIsVasLockIn,_tmpContainsDd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelEntity> getAllChannels() {
    // Returns only channels with a_la_carte = 1, not the whole table.
    final String _sql = "SELECT * FROM channel_entity WHERE a_la_carte = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSdhd = CursorUtil.getColumnIndexOrThrow(_cursor, "sdhd");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
      final int _cursorIndexOfLockInPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInPeriod");
      final int _cursorIndexOfLockInExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInExpire");
      final int _cursorIndexOfBroadcaster = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcaster");
      final int _cursorIndexOfIsAlaCarte = CursorUtil.getColumnIndexOrThrow(_cursor, "a_la_carte");
      final int _cursorIndexOfIsVas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vas");
      final int _cursorIndexOfIsVasLockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vaslockin");
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final int _tmpChannelRowId;
        _tmpChannelRowId = _cursor.getInt(_cursorIndexOfChannelRowId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpSdhd;
        _tmpSdhd = _cursor.getString(_cursorIndexOfSdhd);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final Integer _tmpLockInPeriod;
        if (_cursor.isNull(_cursorIndexOfLockInPeriod)) {
          _tmpLockInPeriod = null;
        } else {
          _tmpLockInPeriod = _cursor.getInt(_cursorIndexOfLockInPeriod);
        }
        final String _tmpLockInExpire;
        _tmpLockInExpire = _cursor.getString(_cursorIndexOfLockInExpire);
        final String _tmpBroadcaster;
        _tmpBroadcaster = _cursor.getString(_cursorIndexOfBroadcaster);
        final boolean _tmpIsAlaCarte;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlaCarte);
        _tmpIsAlaCarte = _tmp != 0;
        final Boolean _tmpIsVas;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVas)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVas);
        }
        _tmpIsVas = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsVasLockIn;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVasLockIn)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVasLockIn);
        }
        _tmpIsVasLockIn = _tmp_2 == null ? null : _tmp_2 != 0;
        _item = new ChannelEntity(_tmpChannelRowId,_tmpChannelId,_tmpName,_tmpCategory,_tmpLanguage,_tmpPrice,_tmpType,_tmpSdhd,_tmpImageUrl,_tmpLockInPeriod,_tmpLockInExpire,_tmpBroadcaster,_tmpIsAlaCarte,_tmpIsVas,_tmpIsVasLockIn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChannelEntity> getChannelsSnapshot() {
    // Keeps a-la-carte channels priced at zero or below. A NULL price fails the comparison, so
    // unpriced channels are left out.
    final String _sql = "SELECT * FROM channel_entity WHERE price <= 0 AND a_la_carte = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "language");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfSdhd = CursorUtil.getColumnIndexOrThrow(_cursor, "sdhd");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageurl");
      final int _cursorIndexOfLockInPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInPeriod");
      final int _cursorIndexOfLockInExpire = CursorUtil.getColumnIndexOrThrow(_cursor, "lockInExpire");
      final int _cursorIndexOfBroadcaster = CursorUtil.getColumnIndexOrThrow(_cursor, "broadcaster");
      final int _cursorIndexOfIsAlaCarte = CursorUtil.getColumnIndexOrThrow(_cursor, "a_la_carte");
      final int _cursorIndexOfIsVas = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vas");
      final int _cursorIndexOfIsVasLockIn = CursorUtil.getColumnIndexOrThrow(_cursor, "is_vaslockin");
      final List<ChannelEntity> _result = new ArrayList<ChannelEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChannelEntity _item;
        final int _tmpChannelRowId;
        _tmpChannelRowId = _cursor.getInt(_cursorIndexOfChannelRowId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final String _tmpLanguage;
        _tmpLanguage = _cursor.getString(_cursorIndexOfLanguage);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        final Integer _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getInt(_cursorIndexOfType);
        }
        final String _tmpSdhd;
        _tmpSdhd = _cursor.getString(_cursorIndexOfSdhd);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        final Integer _tmpLockInPeriod;
        if (_cursor.isNull(_cursorIndexOfLockInPeriod)) {
          _tmpLockInPeriod = null;
        } else {
          _tmpLockInPeriod = _cursor.getInt(_cursorIndexOfLockInPeriod);
        }
        final String _tmpLockInExpire;
        _tmpLockInExpire = _cursor.getString(_cursorIndexOfLockInExpire);
        final String _tmpBroadcaster;
        _tmpBroadcaster = _cursor.getString(_cursorIndexOfBroadcaster);
        final boolean _tmpIsAlaCarte;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAlaCarte);
        _tmpIsAlaCarte = _tmp != 0;
        final Boolean _tmpIsVas;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsVas)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsVas);
        }
        _tmpIsVas = _tmp_1 == null ? null : _tmp_1 != 0;
        final Boolean _tmpIsVasLockIn;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsVasLockIn)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsVasLockIn);
        }
        _tmpIsVasLockIn = _tmp_2 == null ? null : _tmp_2 != 0;
        _item = new ChannelEntity(_tmpChannelRowId,_tmpChannelId,_tmpName,_tmpCategory,_tmpLanguage,_tmpPrice,_tmpType,_tmpSdhd,_tmpImageUrl,_tmpLockInPeriod,_tmpLockInExpire,_tmpBroadcaster,_tmpIsAlaCarte,_tmpIsVas,_tmpIsVasLockIn);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSubscriptionIdById(final long channelId) {
    // Returns the imageurl of the first channel with this id. The result is null when there is no
    // such channel or when its imageurl is NULL.
    final String _sql = "SELECT imageurl FROM channel_entity WHERE channel_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, channelId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countChannels() {
    // count(subscriber_id) skips NULL values. Subscriber rows without a subscriber_id are not
    // counted.
    final String _sql = "SELECT count(subscriber_id) FROM subscriber_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate always returns one row, so the else branch is only a fallback. An empty table
      // gives 0 through the first branch.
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

  @Override
  public int countActive() {
    // Counts the selected subscribers with a non-null subscriber_id. After the selection is
    // cleared this is 0, and it can be above 1 when several rows were marked.
    final String _sql = "SELECT count(subscriber_id) FROM subscriber_entity WHERE is_selected == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public List<BouquetChannelMappingEntity> getAllBouquetChannelMappings() {
    // Returns every mapping row with no filter and no defined order.
    final String _sql = "SELECT * FROM bouquet_channel_mapping_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMappingId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfBouquetId = CursorUtil.getColumnIndexOrThrow(_cursor, "bouquet_id");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_id");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channel_name");
      final List<BouquetChannelMappingEntity> _result = new ArrayList<BouquetChannelMappingEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BouquetChannelMappingEntity _item;
        final int _tmpMappingId;
        // The mapping row id is read as an int, while bouquet and channel ids are read as longs.
        _tmpMappingId = _cursor.getInt(_cursorIndexOfMappingId);
        final long _tmpBouquetId;
        _tmpBouquetId = _cursor.getLong(_cursorIndexOfBouquetId);
        final long _tmpChannelId;
        _tmpChannelId = _cursor.getLong(_cursorIndexOfChannelId);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        _item = new BouquetChannelMappingEntity(_tmpMappingId,_tmpBouquetId,_tmpChannelId,_tmpChannelName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SubscriberEntity getCurrentSubscriber() {
    // If several rows have is_selected = 1, only the first returned is mapped. No ORDER BY decides
    // which one that is. When no row is selected, the result is null.
    final String _sql = "SELECT * FROM subscriber_entity WHERE is_selected == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSubscriberRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriberId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfIsLtp = CursorUtil.getColumnIndexOrThrow(_cursor, "isltp");
      final int _cursorIndexOfDpoName = CursorUtil.getColumnIndexOrThrow(_cursor, "dpo_name");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final SubscriberEntity _result;
      if (_cursor.moveToFirst()) {
        final int _tmpSubscriberRowId;
        _tmpSubscriberRowId = _cursor.getInt(_cursorIndexOfSubscriberRowId);
        final String _tmpSubscriberId;
        _tmpSubscriberId = _cursor.getString(_cursorIndexOfSubscriberId);
        final String _tmpSubscriptionId;
        _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        final double _tmpPrice;
        // Price and balance are read without isNull checks because the entity holds them as
        // primitive doubles.
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        final int _tmpIsLtp;
        _tmpIsLtp = _cursor.getInt(_cursorIndexOfIsLtp);
        final String _tmpDpoName;
        _tmpDpoName = _cursor.getString(_cursorIndexOfDpoName);
        final int _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected);
        _result = new SubscriberEntity(_tmpSubscriberRowId,_tmpSubscriberId,_tmpSubscriptionId,_tmpPrice,_tmpBalance,_tmpType,_tmpStatus,_tmpActivationDate,_tmpIsLtp,_tmpDpoName,_tmpIsSelected);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getSelectedSubscriberId() {
    // Returns the subscriber_id of the first selected row, or null when nothing is selected or
    // that column is NULL.
    final String _sql = "SELECT subscriber_id FROM subscriber_entity WHERE is_selected == 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SubscriberEntity> getAllSubscribers() {
    // Loads every subscriber row, selected or not, with the same field mapping as
    // getCurrentSubscriber.
    final String _sql = "SELECT * FROM subscriber_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfSubscriberRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSubscriberId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriber_id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfActivationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "activation_date");
      final int _cursorIndexOfIsLtp = CursorUtil.getColumnIndexOrThrow(_cursor, "isltp");
      final int _cursorIndexOfDpoName = CursorUtil.getColumnIndexOrThrow(_cursor, "dpo_name");
      final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "is_selected");
      final List<SubscriberEntity> _result = new ArrayList<SubscriberEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SubscriberEntity _item;
        final int _tmpSubscriberRowId;
        _tmpSubscriberRowId = _cursor.getInt(_cursorIndexOfSubscriberRowId);
        final String _tmpSubscriberId;
        _tmpSubscriberId = _cursor.getString(_cursorIndexOfSubscriberId);
        final String _tmpSubscriptionId;
        _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        final String _tmpStatus;
        _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        final String _tmpActivationDate;
        _tmpActivationDate = _cursor.getString(_cursorIndexOfActivationDate);
        final int _tmpIsLtp;
        _tmpIsLtp = _cursor.getInt(_cursorIndexOfIsLtp);
        final String _tmpDpoName;
        _tmpDpoName = _cursor.getString(_cursorIndexOfDpoName);
        final int _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected);
        _item = new SubscriberEntity(_tmpSubscriberRowId,_tmpSubscriberId,_tmpSubscriptionId,_tmpPrice,_tmpBalance,_tmpType,_tmpStatus,_tmpActivationDate,_tmpIsLtp,_tmpDpoName,_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countMappings() {
    // Counts ack rows whose subscription_id is not NULL, across all dpo ids.
    final String _sql = "SELECT count(subscription_id) FROM ack_no_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int countRows() {
    // Counts bouquet rows with a non-null bouquet_id.
    final String _sql = "SELECT count(bouquet_id) FROM bouquet_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int countOfferings() {
    // Counts channel rows with a non-null channel_id, whatever their a_la_carte flag.
    final String _sql = "SELECT count(channel_id) FROM channel_entity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public List<AckNoEntity> getMappingsByBouquet(final long dpoId) {
    // Returns every ack row for one dpo id. Several subscriptions can share a dpo id, so the list
    // can hold several entries.
    final String _sql = "SELECT * FROM ack_no_entity WHERE dpo_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dpoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAckNoRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "row_id");
      final int _cursorIndexOfSubscriptionId = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription_id");
      final int _cursorIndexOfAcknowledgeNo = CursorUtil.getColumnIndexOrThrow(_cursor, "acknowledge_no");
      final int _cursorIndexOfDpoId = CursorUtil.getColumnIndexOrThrow(_cursor, "dpo_id");
      final List<AckNoEntity> _result = new ArrayList<AckNoEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AckNoEntity _item;
        final long _tmpAckNoRowId;
        // The ack row id is read as a long, unlike the int row ids of the other tables.
        _tmpAckNoRowId = _cursor.getLong(_cursorIndexOfAckNoRowId);
        final String _tmpSubscriptionId;
        _tmpSubscriptionId = _cursor.getString(_cursorIndexOfSubscriptionId);
        final String _tmpAcknowledgeNo;
        _tmpAcknowledgeNo = _cursor.getString(_cursorIndexOfAcknowledgeNo);
        final long _tmpDpoId;
        _tmpDpoId = _cursor.getLong(_cursorIndexOfDpoId);
        _item = new AckNoEntity(_tmpAckNoRowId,_tmpSubscriptionId,_tmpAcknowledgeNo,_tmpDpoId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int countMappingsByDpo(final long dpoId) {
    // Counts ack rows with a non-null subscription_id under the given dpo id. An unknown dpo id
    // gives 0.
    final String _sql = "SELECT count(subscription_id) FROM ack_no_entity WHERE dpo_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dpoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int updateStatusById(final String subscriptionId, final long dpoId) {
    // Reads without writing. It counts ack rows that match both the subscription id and the dpo
    // id. For example, with one row ("P1", 4), the call ("P1", 4) returns 1 and ("P1", 5) returns
    // 0.
    final String _sql = "SELECT count(subscription_id) FROM ack_no_entity WHERE subscription_id == ? AND dpo_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null subscription id binds NULL, and "== NULL" is never true, so the count is 0.
    if (subscriptionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subscriptionId);
    }
    // The index is reset to 2 so the dpo id fills the second placeholder whichever branch bound
    // the first one.
    _argIndex = 2;
    _statement.bindLong(_argIndex, dpoId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
}
