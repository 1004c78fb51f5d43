/*
 * Implements the abstract database for Room by defining nine tables, checking their stored shape,
 * and handing out one cached instance of each of the three data-access objects. Room calls
 * createOpenHelper, whose delegate builds the schema on first creation, validates it after
 * migrations, and fires registered callbacks at create, open and destructive-migration points.
 * createInvalidationTracker names the same nine tables so change notifications cover every table
 * the delegate creates. clearAllTables empties every table in one transaction and then compacts
 * the file. The DAO getters share this instance as their lock, so the first concurrent callers
 * build only one object per field.
 */
package com.ixnebex.csap.data.local.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixnebex.csap.data.local.db.dao.ApiLogDao;
import com.ixnebex.csap.data.local.db.dao.ApiLogDaoImpl;
import com.ixnebex.csap.data.local.db.dao.AppDao;
import com.ixnebex.csap.data.local.db.dao.CatalogDaoImpl;
import com.ixnebex.csap.data.local.db.dao.UserDetailsDao;
import com.ixnebex.csap.data.local.db.dao.UserDetailsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class DatabaseService_Impl extends DatabaseService {
  /**
   * Cached DAO instances, each null until its getter first runs; volatile lets the unsynchronized
   * null check in the getters see a fully built object written by another thread.
   */
  private volatile AppDao bouquetDao;

  private volatile ApiLogDao channelDao;

  private volatile UserDetailsDao subscriberDao;

  /**
   * Room uses the tracker to tell observers which tables changed; a table left out of this list
   * would never trigger a refresh for queries that read it.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views, so no
    // name needs to be mapped to a base table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "dummy_entity", "bouquet_entity", "channel_entity", "bouquet_channel_mapping_entity", "subscriber_entity", "dth_operator_entity", "api_log_entity", "ack_no_entity", "user_details_entity");
  }

  /**
   * Builds the low-level helper that opens the database file, with the Room delegate below as its
   * callback so creation, migration and validation run through Room's checks.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 8 is the schema version. The first hash that follows is the identity hash of this schema
    // and must match the value written into room_master_table, or Room treats the stored schema as
    // changed.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each statement uses IF NOT EXISTS, so running createAllTables against a file that
        // already holds some of the tables leaves those tables and their rows in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dummy_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        // row_id is the autoincrement key and bouquet_id is a separate external id, so one bouquet
        // can be found by either column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bouquet_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bouquet_id` INTEGER NOT NULL, `name` TEXT, `bouquet_price` REAL, `total_channel` INTEGER, `lockInPeriod` INTEGER, `lockInExpire` TEXT, `broadcaster` TEXT, `is_basepack` INTEGER, `is_vas` INTEGER, `is_vaslockin` INTEGER, `contains_dd` INTEGER)");
        // The unique index makes a second row with the same bouquet_id fail on a plain insert,
        // unless the statement names a conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_bouquet_entity_bouquet_id` ON `bouquet_entity` (`bouquet_id`)");
        // a_la_carte is the only NOT NULL flag in this table, so an insert that leaves it null is
        // rejected while the other flags may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER NOT NULL, `channel_name` TEXT, `category` TEXT, `language` TEXT, `price` REAL, `type` INTEGER, `sdhd` TEXT, `imageurl` TEXT, `lockInPeriod` INTEGER, `lockInExpire` TEXT, `broadcaster` TEXT, `a_la_carte` INTEGER NOT NULL, `is_vas` INTEGER, `is_vaslockin` INTEGER)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_channel_entity_channel_id` ON `channel_entity` (`channel_id`)");
        // This table has no unique index, so the same bouquet_id and channel_id pair can be stored
        // more than once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `bouquet_channel_mapping_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bouquet_id` INTEGER NOT NULL, `channel_id` INTEGER NOT NULL, `channel_name` TEXT NOT NULL)");
        // Every column here is NOT NULL, and subscription_id is unique through the index created
        // next.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriber_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriber_id` TEXT NOT NULL, `subscription_id` TEXT NOT NULL, `price` REAL NOT NULL, `balance` REAL NOT NULL, `type` TEXT NOT NULL, `status` TEXT NOT NULL, `activation_date` TEXT NOT NULL, `isltp` INTEGER NOT NULL, `dpo_name` TEXT NOT NULL, `is_selected` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriber_entity_subscription_id` ON `subscriber_entity` (`subscription_id`)");
        // The autoincrement key is row_id, and the text column id carries its own unique index, so
        // lookups by id hit at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dth_operator_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `img_url` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_dth_operator_entity_id` ON `dth_operator_entity` (`id`)");
        // failed_counter is NOT NULL, so every stored log row must carry a count.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `api_log_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `log_data` TEXT NOT NULL, `failed_counter` INTEGER NOT NULL)");
        // Neither subscription_id nor acknowledge_no is indexed, so repeated pairs are allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ack_no_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscription_id` TEXT NOT NULL, `acknowledge_no` TEXT NOT NULL, `dpo_id` INTEGER NOT NULL)");
        // Apart from row_id every column accepts null, so a row can be inserted before any user
        // field is known.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_details_entity` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `user_id_type` TEXT, `dth` TEXT, `dth_id` INTEGER, `dth_cust_care` TEXT, `access_token` TEXT, `token_type` TEXT, `prev_subscription_id` TEXT, `offering_update_date` TEXT, `offering_db_status` INTEGER)");
        // Room reads this table on open to compare the stored identity hash with the one compiled
        // into the helper; the fixed id 42 plus INSERT OR REPLACE keeps it to a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3132571387f2347e551bc8e9f8ed9bd')");
      }

      // Runs when Room falls back to rebuilding the schema. It drops all nine tables before
      // listeners hear onDestructiveMigration, so they see an empty database.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `dummy_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `bouquet_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `bouquet_channel_mapping_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `subscriber_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `dth_operator_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `api_log_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `ack_no_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `user_details_entity`");
        // mCallbacks is null when no callback was registered on the builder, so the loop is
        // skipped instead of failing.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once after createAllTables on a fresh file, so registered callbacks can seed rows
      // into tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Stores the open database and starts the invalidation tracker before user callbacks run, so
      // any query a callback issues from onOpen is already tracked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty because there are no full-text tables whose sync triggers would need to be
      // recreated after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Drops full-text sync triggers before migration steps run; with no full-text tables in this
      // schema there are none to remove.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table and compares it with the shape read from the file.
      // It returns at the first table that differs, with a message holding both shapes, and
      // returns success only if all nine match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The map capacity equals the table's column count, so dummy_entity gets 2, bouquet_entity
        // 12 and channel_entity 15.
        final HashMap<String, TableInfo.Column> _columnsDummyEntity = new HashMap<String, TableInfo.Column>(2);
        // The arguments are the column name, its declared type, the not-null flag and its position
        // in the primary key, where 1 marks the key column and 0 any other; no column has a
        // default value.
        _columnsDummyEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsDummyEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDummyEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDummyEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDummyEntity = new TableInfo("dummy_entity", _columnsDummyEntity, _foreignKeysDummyEntity, _indicesDummyEntity);
        // TableInfo.read inspects the live table, so a column added or removed by a hand-written
        // migration shows up here.
        final TableInfo _existingDummyEntity = TableInfo.read(_db, "dummy_entity");
        // For example, if a migration left bouquet_entity without contains_dd, the read shape has
        // 11 columns against the 12 expected, so equals fails and validation stops at that table.
        if (!_infoDummyEntity.equals(_existingDummyEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "dummy_entity(com.ixnebex.csap.data.local.db.entity.DummyEntity).\n"
                  + " Expected:\n" + _infoDummyEntity + "\n"
                  + " Found:\n" + _existingDummyEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsBouquetEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsBouquetEntity.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, 1));
        _columnsBouquetEntity.put("bouquet_id", new TableInfo.Column("bouquet_id", "INTEGER", true, 0, null, 1));
        _columnsBouquetEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsBouquetEntity.put("bouquet_price", new TableInfo.Column("bouquet_price", "REAL", false, 0, null, 1));
        _columnsBouquetEntity.put("total_channel", new TableInfo.Column("total_channel", "INTEGER", false, 0, null, 1));
        _columnsBouquetEntity.put("lockInPeriod", new TableInfo.Column("lockInPeriod", "INTEGER", false, 0, null, 1));
        _columnsBouquetEntity.put("lockInExpire", new TableInfo.Column("lockInExpire", "TEXT", false, 0, null, 1));
        _columnsBouquetEntity.put("broadcaster", new TableInfo.Column("broadcaster", "TEXT", false, 0, null, 1));
        _columnsBouquetEntity.put("is_basepack", new TableInfo.Column("is_basepack", "INTEGER", false, 0, null, 1));
        _columnsBouquetEntity.put("is_vas", new TableInfo.Column("is_vas", "INTEGER", false, 0, null, 1));
        _columnsBouquetEntity.put("is_vaslockin", new TableInfo.Column("is_vaslockin", "INTEGER", false, 0, null, 1));
        _columnsBouquetEntity.put("contains_dd", new TableInfo.Column("contains_dd", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBouquetEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBouquetEntity = new HashSet<TableInfo.Index>(1);
        // The expected index must match the one created in createAllTables by name, by uniqueness
        // and by column list, or validation of this table fails.
        _indicesBouquetEntity.add(new TableInfo.Index("index_bouquet_entity_bouquet_id", true, Arrays.asList("bouquet_id")));
        final TableInfo _infoBouquetEntity = new TableInfo("bouquet_entity", _columnsBouquetEntity, _foreignKeysBouquetEntity, _indicesBouquetEntity);
        final TableInfo _existingBouquetEntity = TableInfo.read(_db, "bouquet_entity");
        if (!_infoBouquetEntity.equals(_existingBouquetEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "bouquet_entity(com.ixnebex.csap.data.local.db.entity.BouquetEntity).\n"
                  + " Expected:\n" + _infoBouquetEntity + "\n"
                  + " Found:\n" + _existingBouquetEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsChannelEntity = new HashMap<String, TableInfo.Column>(15);
        _columnsChannelEntity.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, 1));
        _columnsChannelEntity.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, 1));
        _columnsChannelEntity.put("channel_name", new TableInfo.Column("channel_name", "TEXT", false, 0, null, 1));
        _columnsChannelEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsChannelEntity.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsChannelEntity.put("price", new TableInfo.Column("price", "REAL", false, 0, null, 1));
        _columnsChannelEntity.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsChannelEntity.put("sdhd", new TableInfo.Column("sdhd", "TEXT", false, 0, null, 1));
        _columnsChannelEntity.put("imageurl", new TableInfo.Column("imageurl", "TEXT", false, 0, null, 1));
        _columnsChannelEntity.put("lockInPeriod", new TableInfo.Column("lockInPeriod", "INTEGER", false, 0, null, 1));
        _columnsChannelEntity.put("lockInExpire", new TableInfo.Column("lockInExpire", "TEXT", false, 0, null, 1));
        _columnsChannelEntity.put("broadcaster", new TableInfo.Column("broadcaster", "TEXT", false, 0, null, 1));
        // The not-null flag here has to agree with the NOT NULL in the CREATE statement for
        // a_la_carte; if one of them changes without the other, every existing file fails
        // validation.
        _columnsChannelEntity.put("a_la_carte", new TableInfo.Column("a_la_carte", "INTEGER", true, 0, null, 1));
        _columnsChannelEntity.put("is_vas", new TableInfo.Column("is_vas", "INTEGER", false, 0, null, 1));
        _columnsChannelEntity.put("is_vaslockin", new TableInfo.Column("is_vaslockin", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelEntity = new HashSet<TableInfo.Index>(1);
        _indicesChannelEntity.add(new TableInfo.Index("index_channel_entity_channel_id", true, Arrays.asList("channel_id")));
        final TableInfo _infoChannelEntity = new TableInfo("channel_entity", _columnsChannelEntity, _foreignKeysChannelEntity, _indicesChannelEntity);
        final TableInfo _existingChannelEntity = TableInfo.read(_db, "channel_entity");
        if (!_infoChannelEntity.equals(_existingChannelEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_entity(com.ixnebex.csap.data.local.db.entity.ChannelEntity).\n"
                  + " Expected:\n" + _infoChannelEntity + "\n"
                  + " Found:\n" + _existingChannelEntity);
        }
        // The index set is empty to match the CREATE statement for this table, which defines no
        // index.
        final HashMap<String, TableInfo.Column> _columnsBouquetChannelMappingEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsBouquetChannelMappingEntity.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, 1));
        _columnsBouquetChannelMappingEntity.put("bouquet_id", new TableInfo.Column("bouquet_id", "INTEGER", true, 0, null, 1));
        _columnsBouquetChannelMappingEntity.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, 1));
        _columnsBouquetChannelMappingEntity.put("channel_name", new TableInfo.Column("channel_name", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBouquetChannelMappingEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBouquetChannelMappingEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBouquetChannelMappingEntity = new TableInfo("bouquet_channel_mapping_entity", _columnsBouquetChannelMappingEntity, _foreignKeysBouquetChannelMappingEntity, _indicesBouquetChannelMappingEntity);
        final TableInfo _existingBouquetChannelMappingEntity = TableInfo.read(_db, "bouquet_channel_mapping_entity");
        if (!_infoBouquetChannelMappingEntity.equals(_existingBouquetChannelMappingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "bouquet_channel_mapping_entity(com.ixnebex.csap.data.local.db.entity.BouquetChannelMappingEntity).\n"
                  + " Expected:\n" + _infoBouquetChannelMappingEntity + "\n"
                  + " Found:\n" + _existingBouquetChannelMappingEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsSubscriberEntity = new HashMap<String, TableInfo.Column>(11);
        // This table names its key id and not row_id as the others do, so the expected column name
        // has to follow that here too.
        _columnsSubscriberEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSubscriberEntity.put("subscriber_id", new TableInfo.Column("subscriber_id", "TEXT", true, 0, null, 1));
        _columnsSubscriberEntity.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", true, 0, null, 1));
        _columnsSubscriberEntity.put("price", new TableInfo.Column("price", "REAL", true, 0, null, 1));
        _columnsSubscriberEntity.put("balance", new TableInfo.Column("balance", "REAL", true, 0, null, 1));
        _columnsSubscriberEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        _columnsSubscriberEntity.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
        _columnsSubscriberEntity.put("activation_date", new TableInfo.Column("activation_date", "TEXT", true, 0, null, 1));
        _columnsSubscriberEntity.put("isltp", new TableInfo.Column("isltp", "INTEGER", true, 0, null, 1));
        _columnsSubscriberEntity.put("dpo_name", new TableInfo.Column("dpo_name", "TEXT", true, 0, null, 1));
        _columnsSubscriberEntity.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriberEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriberEntity = new HashSet<TableInfo.Index>(1);
        _indicesSubscriberEntity.add(new TableInfo.Index("index_subscriber_entity_subscription_id", true, Arrays.asList("subscription_id")));
        final TableInfo _infoSubscriberEntity = new TableInfo("subscriber_entity", _columnsSubscriberEntity, _foreignKeysSubscriberEntity, _indicesSubscriberEntity);
        final TableInfo _existingSubscriberEntity = TableInfo.read(_db, "subscriber_entity");
        if (!_infoSubscriberEntity.equals(_existingSubscriberEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "subscriber_entity(com.ixnebex.csap.data.local.db.entity.SubscriberEntity).\n"
                  + " Expected:\n" + _infoSubscriberEntity + "\n"
                  + " Found:\n" + _existingSubscriberEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsDthOperatorEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsDthOperatorEntity.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, 1));
        _columnsDthOperatorEntity.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, 1));
        _columnsDthOperatorEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsDthOperatorEntity.put("img_url", new TableInfo.Column("img_url", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDthOperatorEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDthOperatorEntity = new HashSet<TableInfo.Index>(1);
        _indicesDthOperatorEntity.add(new TableInfo.Index("index_dth_operator_entity_id", true, Arrays.asList("id")));
        final TableInfo _infoDthOperatorEntity = new TableInfo("dth_operator_entity", _columnsDthOperatorEntity, _foreignKeysDthOperatorEntity, _indicesDthOperatorEntity);
        final TableInfo _existingDthOperatorEntity = TableInfo.read(_db, "dth_operator_entity");
        if (!_infoDthOperatorEntity.equals(_existingDthOperatorEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "dth_operator_entity(com.ixnebex.csap.data.local.db.entity.DthOperatorEntity).\n"
                  + " Expected:\n" + _infoDthOperatorEntity + "\n"
                  + " Found:\n" + _existingDthOperatorEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsApiLogEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsApiLogEntity.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, 1));
        _columnsApiLogEntity.put("log_data", new TableInfo.Column("log_data", "TEXT", true, 0, null, 1));
        _columnsApiLogEntity.put("failed_counter", new TableInfo.Column("failed_counter", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysApiLogEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesApiLogEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoApiLogEntity = new TableInfo("api_log_entity", _columnsApiLogEntity, _foreignKeysApiLogEntity, _indicesApiLogEntity);
        final TableInfo _existingApiLogEntity = TableInfo.read(_db, "api_log_entity");
        if (!_infoApiLogEntity.equals(_existingApiLogEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "api_log_entity(com.ixnebex.csap.data.local.db.entity.ApiLogEntity).\n"
                  + " Expected:\n" + _infoApiLogEntity + "\n"
                  + " Found:\n" + _existingApiLogEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsAckNoEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsAckNoEntity.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, 1));
        _columnsAckNoEntity.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", true, 0, null, 1));
        _columnsAckNoEntity.put("acknowledge_no", new TableInfo.Column("acknowledge_no", "TEXT", true, 0, null, 1));
        _columnsAckNoEntity.put("dpo_id", new TableInfo.Column("dpo_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAckNoEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAckNoEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAckNoEntity = new TableInfo("ack_no_entity", _columnsAckNoEntity, _foreignKeysAckNoEntity, _indicesAckNoEntity);
        final TableInfo _existingAckNoEntity = TableInfo.read(_db, "ack_no_entity");
        if (!_infoAckNoEntity.equals(_existingAckNoEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ack_no_entity(com.ixnebex.csap.data.local.db.entity.AckNoEntity).\n"
                  + " Expected:\n" + _infoAckNoEntity + "\n"
                  + " Found:\n" + _existingAckNoEntity);
        }
        // All flags are false except on row_id, which matches the nullable columns declared for
        // this table.
        final HashMap<String, TableInfo.Column> _columnsUserDetailsEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsUserDetailsEntity.put("row_id", new TableInfo.Column("row_id", "INTEGER", true, 1, null, 1));
        _columnsUserDetailsEntity.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, 1));
        _columnsUserDetailsEntity.put("user_id_type", new TableInfo.Column("user_id_type", "TEXT", false, 0, null, 1));
        _columnsUserDetailsEntity.put("dth", new TableInfo.Column("dth", "TEXT", false, 0, null, 1));
        _columnsUserDetailsEntity.put("dth_id", new TableInfo.Column("dth_id", "INTEGER", false, 0, null, 1));
        _columnsUserDetailsEntity.put("dth_cust_care", new TableInfo.Column("dth_cust_care", "TEXT", false, 0, null, 1));
        _columnsUserDetailsEntity.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0, null, 1));
        _columnsUserDetailsEntity.put("token_type", new TableInfo.Column("token_type", "TEXT", false, 0, null, 1));
        _columnsUserDetailsEntity.put("prev_subscription_id", new TableInfo.Column("prev_subscription_id", "TEXT", false, 0, null, 1));
        _columnsUserDetailsEntity.put("offering_update_date", new TableInfo.Column("offering_update_date", "TEXT", false, 0, null, 1));
        _columnsUserDetailsEntity.put("offering_db_status", new TableInfo.Column("offering_db_status", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDetailsEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDetailsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDetailsEntity = new TableInfo("user_details_entity", _columnsUserDetailsEntity, _foreignKeysUserDetailsEntity, _indicesUserDetailsEntity);
        final TableInfo _existingUserDetailsEntity = TableInfo.read(_db, "user_details_entity");
        if (!_infoUserDetailsEntity.equals(_existingUserDetailsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "user_details_entity(com.ixnebex.csap.data.local.db.entity.UserDetailsEntity).\n"
                  + " Expected:\n" + _infoUserDetailsEntity + "\n"
                  + " Found:\n" + _existingUserDetailsEntity);
        }
        // Reached only when all nine comparisons matched; the null message means there is nothing
        // to report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f3132571387f2347e551bc8e9f8ed9bd", "ff9a711bb4a111e227026af460217bb6");
    // Passes the file name and this Room helper as the callback, so the open, create and upgrade
    // events of the platform helper reach the delegate above.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openHelper);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory comes from the Room builder configuration, so the underlying SQLite helper can
    // be replaced without editing this class.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from all nine tables but keeps the tables, their indexes and
   * room_master_table.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // the deletes and VACUUM block until finished.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running all deletes in one transaction makes the clear all-or-nothing: if any statement
      // throws, endTransaction rolls back, because success was never marked.
      super.beginTransaction();
      // No table declares foreign keys, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `dummy_entity`");
      _db.execSQL("DELETE FROM `bouquet_entity`");
      _db.execSQL("DELETE FROM `channel_entity`");
      _db.execSQL("DELETE FROM `bouquet_channel_mapping_entity`");
      _db.execSQL("DELETE FROM `subscriber_entity`");
      _db.execSQL("DELETE FROM `dth_operator_entity`");
      _db.execSQL("DELETE FROM `api_log_entity`");
      _db.execSQL("DELETE FROM `ack_no_entity`");
      _db.execSQL("DELETE FROM `user_details_entity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction is closed on both success and failure; the checkpoint
      // and VACUUM below also run after a rolled-back clear.
      super.endTransaction();
      // A full checkpoint copies pages from the write-ahead log into the main file, so VACUUM then
      // has the deleted pages to reclaim.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazily creates one ApiLogDaoImpl and returns the same instance on every later call.
   */
  @Override
  public ApiLogDao getChannelDao() {
    // Fast path without a lock once the field is set; the volatile read is enough to publish the
    // constructed object.
    if (channelDao != null) {
      return channelDao;
    } else {
      // The second null check inside the lock stops two threads that both saw null from each
      // building an instance.
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new ApiLogDaoImpl(DatabaseService_Impl.this);
        }
        return channelDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation, producing one CatalogDaoImpl bound to this database.
   */
  @Override
  public AppDao getBouquetDao() {
    if (bouquetDao != null) {
      return bouquetDao;
    } else {
      synchronized(this) {
        if(bouquetDao == null) {
          bouquetDao = new CatalogDaoImpl(DatabaseService_Impl.this);
        }
        return bouquetDao;
      }
    }
  }

  /**
   * Same double-checked lazy creation, producing one UserDetailsDaoImpl bound to this database.
   */
  @Override
  public UserDetailsDao getSubscriberDao() {
    if (subscriberDao != null) {
      return subscriberDao;
    } else {
      synchronized(this) {
        if(subscriberDao == null) {
          subscriberDao = new UserDetailsDaoImpl(DatabaseService_Impl.this);
        }
        return subscriberDao;
      }
    }
  }
}
