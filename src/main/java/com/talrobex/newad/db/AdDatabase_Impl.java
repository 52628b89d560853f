/*
 * Room database implementation over five ad tables: ad_entity, load_ad_suc, ad_pos, ad_count and
 * ad_id_frozen. createOpenHelper wires a RoomOpenHelper delegate at schema version 2; the delegate
 * creates, drops and validates those tables and passes lifecycle events on to registered
 * callbacks. The invalidation tracker watches the same five tables. clearAllTables empties all
 * five in one transaction, and adDao lazily builds one DAO instance that all callers share.
 */
package com.talrobex.newad.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ad.db.AdDao;
import ad.db.AdEntityDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AdDatabase_Impl extends AdDatabase {
  /**
   * Volatile, so the unlocked first check in adDao sees a DAO that another thread has fully
   * published.
   */
  public volatile AdEntityDao_Impl adEntityDao;

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 2 is the schema version. The two hash strings passed at the end are the identity hash and
    // the legacy hash that RoomOpenHelper checks against room_master_table on open to detect a
    // schema change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL and each table has an autoincrement integer id. These
        // definitions must match the column maps in onValidateSchema exactly, or validation fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ad_entity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sdk` INTEGER NOT NULL, `type` TEXT NOT NULL, `bidding` INTEGER NOT NULL, `show_count` INTEGER NOT NULL, `day_cumulative_income` REAL NOT NULL, `last_cpm` INTEGER NOT NULL, `date_for_day_cumulative_income` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `load_ad_suc` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sdk` INTEGER NOT NULL, `type` TEXT NOT NULL, `cpm` INTEGER NOT NULL, `bidding` INTEGER NOT NULL, `row_num` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ad_pos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ad_pos` TEXT NOT NULL, `day_show_count` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ad_count` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT NOT NULL, `count` INTEGER NOT NULL, `date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ad_id_frozen` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sdk` INTEGER NOT NULL, `ad_id` TEXT NOT NULL, `cpm` INTEGER NOT NULL, `type` TEXT NOT NULL, `unfreeze_time` INTEGER NOT NULL)");
        // room_master_table holds one row, id 42, that carries the identity hash; INSERT OR
        // REPLACE keeps it a single row when the tables are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4252c19547d2db62187ab70dbf877843')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the five data tables are dropped, not room_master_table; each callback is then told
        // about the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `ad_entity`");
        _db.execSQL("DROP TABLE IF EXISTS `load_ad_suc`");
        _db.execSQL("DROP TABLE IF EXISTS `ad_pos`");
        _db.execSQL("DROP TABLE IF EXISTS `ad_count`");
        _db.execSQL("DROP TABLE IF EXISTS `ad_id_frozen`");
        // Callbacks are optional, so the list is null-checked before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker is set up on it before the
        // registered callbacks run, so the callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text-search sync triggers before a migration starts.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public final void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is checked the same way. The expected column map is built, where 1 marks the
        // primary-key position and 0 a non-key column. The live table is read with TableInfo.read
        // and the two are compared. The first mismatch returns a failed result naming the table,
        // its entity class and the expected and found layouts.
        final HashMap<String, TableInfo.Column> _columnsAdEntity = new HashMap<String, TableInfo.Column>(8);
        _columnsAdEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("sdk", new TableInfo.Column("sdk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("bidding", new TableInfo.Column("bidding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("show_count", new TableInfo.Column("show_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("day_cumulative_income", new TableInfo.Column("day_cumulative_income", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("last_cpm", new TableInfo.Column("last_cpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdEntity.put("date_for_day_cumulative_income", new TableInfo.Column("date_for_day_cumulative_income", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdEntity = new TableInfo("ad_entity", _columnsAdEntity, _foreignKeysAdEntity, _indicesAdEntity);
        final TableInfo _existingAdEntity = TableInfo.read(_db, "ad_entity");
        // A missing table also fails here, because the info read for it has no columns.
        if (!_infoAdEntity.equals(_existingAdEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "ad_entity(com.talrobex.newad.db.AdEntity).\n"
                  + " Expected:\n" + _infoAdEntity + "\n"
                  + " Found:\n" + _existingAdEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsLoadAdSuc = new HashMap<String, TableInfo.Column>(6);
        _columnsLoadAdSuc.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoadAdSuc.put("sdk", new TableInfo.Column("sdk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoadAdSuc.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoadAdSuc.put("cpm", new TableInfo.Column("cpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoadAdSuc.put("bidding", new TableInfo.Column("bidding", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoadAdSuc.put("row_num", new TableInfo.Column("row_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoadAdSuc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoadAdSuc = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoadAdSuc = new TableInfo("load_ad_suc", _columnsLoadAdSuc, _foreignKeysLoadAdSuc, _indicesLoadAdSuc);
        final TableInfo _existingLoadAdSuc = TableInfo.read(_db, "load_ad_suc");
        if (!_infoLoadAdSuc.equals(_existingLoadAdSuc)) {
          return new RoomOpenHelper.ValidationResult(false, "load_ad_suc(com.talrobex.newad.db.LoadAdSucEntity).\n"
                  + " Expected:\n" + _infoLoadAdSuc + "\n"
                  + " Found:\n" + _existingLoadAdSuc);
        }
        final HashMap<String, TableInfo.Column> _columnsAdPos = new HashMap<String, TableInfo.Column>(4);
        _columnsAdPos.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdPos.put("ad_pos", new TableInfo.Column("ad_pos", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdPos.put("day_show_count", new TableInfo.Column("day_show_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdPos.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdPos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdPos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdPos = new TableInfo("ad_pos", _columnsAdPos, _foreignKeysAdPos, _indicesAdPos);
        final TableInfo _existingAdPos = TableInfo.read(_db, "ad_pos");
        if (!_infoAdPos.equals(_existingAdPos)) {
          return new RoomOpenHelper.ValidationResult(false, "ad_pos(com.talrobex.newad.db.AdPosEntity).\n"
                  + " Expected:\n" + _infoAdPos + "\n"
                  + " Found:\n" + _existingAdPos);
        }
        final HashMap<String, TableInfo.Column> _columnsAdCount = new HashMap<String, TableInfo.Column>(4);
        _columnsAdCount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdCount.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdCount.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdCount.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdCount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdCount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdCount = new TableInfo("ad_count", _columnsAdCount, _foreignKeysAdCount, _indicesAdCount);
        final TableInfo _existingAdCount = TableInfo.read(_db, "ad_count");
        if (!_infoAdCount.equals(_existingAdCount)) {
          return new RoomOpenHelper.ValidationResult(false, "ad_count(com.talrobex.newad.db.AdCountEntity).\n"
                  + " Expected:\n" + _infoAdCount + "\n"
                  + " Found:\n" + _existingAdCount);
        }
        final HashMap<String, TableInfo.Column> _columnsAdIdFrozen = new HashMap<String, TableInfo.Column>(6);
        _columnsAdIdFrozen.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdIdFrozen.put("sdk", new TableInfo.Column("sdk", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdIdFrozen.put("ad_id", new TableInfo.Column("ad_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdIdFrozen.put("cpm", new TableInfo.Column("cpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdIdFrozen.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdIdFrozen.put("unfreeze_time", new TableInfo.Column("unfreeze_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdIdFrozen = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdIdFrozen = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdIdFrozen = new TableInfo("ad_id_frozen", _columnsAdIdFrozen, _foreignKeysAdIdFrozen, _indicesAdIdFrozen);
        final TableInfo _existingAdIdFrozen = TableInfo.read(_db, "ad_id_frozen");
        if (!_infoAdIdFrozen.equals(_existingAdIdFrozen)) {
          return new RoomOpenHelper.ValidationResult(false, "ad_id_frozen(com.talrobex.newad.db.AdIdFrozenEntity).\n"
                  + " Expected:\n" + _infoAdIdFrozen + "\n"
                  + " Found:\n" + _existingAdIdFrozen);
        }
        // Reached only when all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4252c19547d2db62187ab70dbf877843", "1e75726f66ebda627383c014ce38a3df");
    // The helper opens the file named in the configuration; a null name gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the five base
    // tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ad_entity","load_ad_suc","ad_pos","ad_count","ad_id_frozen");
  }

  @Override
  public final void clearAllTables() {
    // Throws if called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five deletes commit or roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `ad_entity`");
      _db.execSQL("DELETE FROM `load_ad_suc`");
      _db.execSQL("DELETE FROM `ad_pos`");
      _db.execSQL("DELETE FROM `ad_count`");
      _db.execSQL("DELETE FROM `ad_id_frozen`");
      super.setTransactionSuccessful();
    } finally {
      // This runs even when a delete throws. The transaction is ended, the WAL is checkpointed so
      // the deleted pages reach the main file, and VACUUM runs only when no outer transaction is
      // still open, since it cannot run inside one.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final AdDao adDao() {
    // Double-checked locking: once the DAO exists, the fast path skips the lock, and the second
    // check inside the lock stops two threads from each creating a DAO.
    if (adEntityDao != null) {
      return adEntityDao;
    } else {
      synchronized(this) {
        if(adEntityDao == null) {
          adEntityDao = new AdEntityDao_Impl(this);
        }
        return adEntityDao;
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Declares that the DAO needs no type converters.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AdDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are defined, so the list is empty and the spec set below is empty as
    // well.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
}
