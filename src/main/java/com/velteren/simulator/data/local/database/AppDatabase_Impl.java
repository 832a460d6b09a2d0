/*
 * Wires a single SQLite table of symptom logs into Room's open, migrate and validate lifecycle,
 * and hands out the one DAO over it. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates symptom_logs and Room's master table, drops symptom_logs on a destructive migration, and
 * checks on every open that the live table matches the expected column set before the database is
 * used. createInvalidationTracker registers symptom_logs so observers are told about writes, and
 * clearAllTables empties it. symptomDao lazily builds one SymptomDao_Impl per database instance,
 * published through a volatile field with double-checked locking.
 */
package com.velteren.simulator.data.local.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.velteren.simulator.data.local.dao.SymptomDao;
import com.velteren.simulator.data.local.dao.SymptomDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Silences unchecked and deprecation warnings raised by the Room base-class APIs used below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Holds the lazily built DAO. It is volatile so a thread that reads it outside the lock in
  // symptomDao sees a fully constructed instance once another thread has stored it.
  private volatile SymptomDao _symptomDao;

  // Room calls this while building the database. The returned helper opens the file named by
  // config.name. Its callback drives the delegate below: createAllTables and onCreate run on a new
  // file, migrations or dropAllTables run on a version change, and onValidateSchema then onOpen
  // run on every open.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 10 is the schema version. A file at another version goes through the migrations
    // configured on the builder, or, if destructive fallback is allowed, through dropAllTables
    // followed by createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs only for a new or just-dropped database. Each column here must match its entry in
        // onValidateSchema in name, type, NOT NULL and primary key. For example, adding a column
        // here but not to the validation map makes every later open fail validation. note is the
        // only column without NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `symptom_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `snowIntensity` REAL NOT NULL, `snowSpeed` REAL NOT NULL, `snowAlpha` REAL NOT NULL, `snowGrainSize` REAL NOT NULL, `snowPattern` TEXT NOT NULL, `floatersCount` INTEGER NOT NULL, `floaterMinSize` REAL NOT NULL, `floaterMaxSize` REAL NOT NULL, `floaterAlpha` REAL NOT NULL, `floaterColorArgb` INTEGER NOT NULL, `floaterShape` TEXT NOT NULL, `floaterBrownian` REAL NOT NULL, `floaterGyroSensitivity` REAL NOT NULL, `floaterDamping` REAL NOT NULL, `blueFieldEnabled` INTEGER NOT NULL, `blueFieldCount` INTEGER NOT NULL, `blueFieldShape` TEXT NOT NULL, `blueFieldMovement` TEXT NOT NULL, `blueFieldColorArgb` INTEGER NOT NULL, `blueFieldAlpha` REAL NOT NULL, `blueFieldSpeed` REAL NOT NULL, `blueFieldSize` REAL NOT NULL, `auraIntensity` REAL NOT NULL, `auraType` TEXT NOT NULL, `photopsiaIntensity` REAL NOT NULL, `glareEnabled` INTEGER NOT NULL, `haloEnabled` INTEGER NOT NULL, `nearHaloEnabled` INTEGER NOT NULL, `glowEdgesEnabled` INTEGER NOT NULL, `glowEdgesAlpha` REAL NOT NULL, `glowEdgesScale` INTEGER NOT NULL, `glowEdgesTintArgb` INTEGER NOT NULL, `glowEdgesBlack` REAL NOT NULL, `glowEdgesWhite` REAL NOT NULL, `glowEdgesGamma` REAL NOT NULL, `glowEdgesBlur` INTEGER NOT NULL, `glowEdgesColorize` REAL NOT NULL, `glowEdgesDispX` REAL NOT NULL, `glowEdgesDispY` REAL NOT NULL, `cloudsEnabled` INTEGER NOT NULL, `cloudsAlpha` REAL NOT NULL, `cloudsSpeed` REAL NOT NULL, `cloudsScale` REAL NOT NULL, `cloudsHue` REAL NOT NULL, `cloudsHueRange` REAL NOT NULL, `cloudsSaturation` REAL NOT NULL, `cloudsContrast` REAL NOT NULL, `cloudsSoftLight` INTEGER NOT NULL, `vibrationIntensity` REAL NOT NULL, `diplopiaIntensity` REAL NOT NULL, `diplopiaDirection` REAL NOT NULL, `diplopiaRotation` REAL NOT NULL, `palinopsiaEnabled` INTEGER NOT NULL, `palinopsiaType` TEXT NOT NULL, `palinopsiaTrailCount` INTEGER NOT NULL, `palinopsiaTrailAlpha` REAL NOT NULL, `palinopsiaGhostCount` INTEGER NOT NULL, `palinopsiaGhostAlpha` REAL NOT NULL, `palinopsiaGhostLifeSec` REAL NOT NULL, `palinopsiaManualAngle` REAL NOT NULL, `palinopsiaMotionWeight` REAL NOT NULL, `palinopsiaShape` TEXT NOT NULL, `palinopsiaRotation` REAL NOT NULL, `tinnitusEnabled` INTEGER NOT NULL, `tinnitusType` TEXT NOT NULL, `tinnitusFreq` REAL NOT NULL, `tinnitusVol` REAL NOT NULL, `tinnitusFreqVariation` REAL NOT NULL, `tinnitusPulseRate` REAL NOT NULL, `tinnitusSecondaryFreqs` TEXT NOT NULL, `anxietyLevel` INTEGER NOT NULL, `energyLevel` INTEGER NOT NULL, `note` TEXT, `isPreset` INTEGER NOT NULL, `depressionLevel` INTEGER NOT NULL, `sleepHours` REAL NOT NULL, `stressLevel` INTEGER NOT NULL, `symptomsList` TEXT NOT NULL, `recentTriggers` TEXT NOT NULL)");
        // The master table holds a single row with id 42. Its identity_hash is what RoomOpenHelper
        // compares on open with the hash passed to its constructor.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites that single row when this runs again after a drop, rather
        // than failing on the existing primary key.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2efdcb987f5ab5947dd00da3dd706d2b')");
      }

      // Drops only symptom_logs. room_master_table stays and is rewritten by the INSERT OR REPLACE
      // in createAllTables.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `symptom_logs`");
        // Copies mCallbacks into a local so the null check and the loop both use the same list
        // reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Tells each registered callback that data was discarded by a destructive migration,
            // so app code can react to the loss.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file and forwards to each registered callback. It does
      // nothing when no callbacks are registered.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores the open handle in the base class before the invalidation tracker sets up its
        // bookkeeping on db. User onOpen callbacks run last, so they see a database that is
        // already tracked.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any full-text-search sync triggers before migration SQL runs, so those triggers
        // cannot interfere with the migration steps.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty because this schema declares no full-text tables or views that would need
      // rebuilding after a migration.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Builds the expected TableInfo and compares it with the table as it exists in the file. A
      // mismatch returns false with both descriptions, which makes opening the database fail
      // instead of running against an unexpected layout.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The initial capacity of 81 equals the number of columns put into the map below.
        final HashMap<String, TableInfo.Column> _columnsSymptomLogs = new HashMap<String, TableInfo.Column>(81);
        // The arguments are the column name, its declared type, whether it is NOT NULL, its
        // position in the primary key, and its default value. id is position 1, which makes it the
        // only primary-key column. Every other column uses 0, meaning it is not part of the key.
        _columnsSymptomLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("snowIntensity", new TableInfo.Column("snowIntensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("snowSpeed", new TableInfo.Column("snowSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("snowAlpha", new TableInfo.Column("snowAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("snowGrainSize", new TableInfo.Column("snowGrainSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("snowPattern", new TableInfo.Column("snowPattern", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floatersCount", new TableInfo.Column("floatersCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floaterMinSize", new TableInfo.Column("floaterMinSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floaterMaxSize", new TableInfo.Column("floaterMaxSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floaterAlpha", new TableInfo.Column("floaterAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floaterColorArgb", new TableInfo.Column("floaterColorArgb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floaterShape", new TableInfo.Column("floaterShape", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floaterBrownian", new TableInfo.Column("floaterBrownian", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floaterGyroSensitivity", new TableInfo.Column("floaterGyroSensitivity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("floaterDamping", new TableInfo.Column("floaterDamping", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("blueFieldEnabled", new TableInfo.Column("blueFieldEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("blueFieldCount", new TableInfo.Column("blueFieldCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("blueFieldShape", new TableInfo.Column("blueFieldShape", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("blueFieldMovement", new TableInfo.Column("blueFieldMovement", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("blueFieldColorArgb", new TableInfo.Column("blueFieldColorArgb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("blueFieldAlpha", new TableInfo.Column("blueFieldAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("blueFieldSpeed", new TableInfo.Column("blueFieldSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("blueFieldSize", new TableInfo.Column("blueFieldSize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("auraIntensity", new TableInfo.Column("auraIntensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("auraType", new TableInfo.Column("auraType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("photopsiaIntensity", new TableInfo.Column("photopsiaIntensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glareEnabled", new TableInfo.Column("glareEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("haloEnabled", new TableInfo.Column("haloEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("nearHaloEnabled", new TableInfo.Column("nearHaloEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesEnabled", new TableInfo.Column("glowEdgesEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesAlpha", new TableInfo.Column("glowEdgesAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesScale", new TableInfo.Column("glowEdgesScale", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesTintArgb", new TableInfo.Column("glowEdgesTintArgb", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesBlack", new TableInfo.Column("glowEdgesBlack", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesWhite", new TableInfo.Column("glowEdgesWhite", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesGamma", new TableInfo.Column("glowEdgesGamma", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesBlur", new TableInfo.Column("glowEdgesBlur", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesColorize", new TableInfo.Column("glowEdgesColorize", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesDispX", new TableInfo.Column("glowEdgesDispX", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("glowEdgesDispY", new TableInfo.Column("glowEdgesDispY", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsEnabled", new TableInfo.Column("cloudsEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsAlpha", new TableInfo.Column("cloudsAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsSpeed", new TableInfo.Column("cloudsSpeed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsScale", new TableInfo.Column("cloudsScale", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsHue", new TableInfo.Column("cloudsHue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsHueRange", new TableInfo.Column("cloudsHueRange", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsSaturation", new TableInfo.Column("cloudsSaturation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsContrast", new TableInfo.Column("cloudsContrast", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("cloudsSoftLight", new TableInfo.Column("cloudsSoftLight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("vibrationIntensity", new TableInfo.Column("vibrationIntensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("diplopiaIntensity", new TableInfo.Column("diplopiaIntensity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("diplopiaDirection", new TableInfo.Column("diplopiaDirection", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("diplopiaRotation", new TableInfo.Column("diplopiaRotation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaEnabled", new TableInfo.Column("palinopsiaEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaType", new TableInfo.Column("palinopsiaType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaTrailCount", new TableInfo.Column("palinopsiaTrailCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaTrailAlpha", new TableInfo.Column("palinopsiaTrailAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaGhostCount", new TableInfo.Column("palinopsiaGhostCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaGhostAlpha", new TableInfo.Column("palinopsiaGhostAlpha", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaGhostLifeSec", new TableInfo.Column("palinopsiaGhostLifeSec", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaManualAngle", new TableInfo.Column("palinopsiaManualAngle", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaMotionWeight", new TableInfo.Column("palinopsiaMotionWeight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaShape", new TableInfo.Column("palinopsiaShape", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("palinopsiaRotation", new TableInfo.Column("palinopsiaRotation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("tinnitusEnabled", new TableInfo.Column("tinnitusEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("tinnitusType", new TableInfo.Column("tinnitusType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("tinnitusFreq", new TableInfo.Column("tinnitusFreq", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("tinnitusVol", new TableInfo.Column("tinnitusVol", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("tinnitusFreqVariation", new TableInfo.Column("tinnitusFreqVariation", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("tinnitusPulseRate", new TableInfo.Column("tinnitusPulseRate", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("tinnitusSecondaryFreqs", new TableInfo.Column("tinnitusSecondaryFreqs", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("anxietyLevel", new TableInfo.Column("anxietyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("energyLevel", new TableInfo.Column("energyLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // This is the only entry with notNull false, matching the plain `note` TEXT in the CREATE
        // statement. Changing nullability on only one side breaks validation.
        _columnsSymptomLogs.put("note", new TableInfo.Column("note", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("isPreset", new TableInfo.Column("isPreset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("depressionLevel", new TableInfo.Column("depressionLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("sleepHours", new TableInfo.Column("sleepHours", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("stressLevel", new TableInfo.Column("stressLevel", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("symptomsList", new TableInfo.Column("symptomsList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSymptomLogs.put("recentTriggers", new TableInfo.Column("recentTriggers", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table declares no foreign keys, so any foreign key found in the file would make the
        // comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSymptomLogs = new HashSet<TableInfo.ForeignKey>(0);
        // The table also declares no indices, so an index added to the file by other means would
        // cause a mismatch.
        final HashSet<TableInfo.Index> _indicesSymptomLogs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSymptomLogs = new TableInfo("symptom_logs", _columnsSymptomLogs, _foreignKeysSymptomLogs, _indicesSymptomLogs);
        // Reads the actual columns, keys and indices of symptom_logs from the open file.
        final TableInfo _existingSymptomLogs = TableInfo.read(db, "symptom_logs");
        // TableInfo equality compares the table name, the columns, the foreign keys and the
        // indices.
        if (!_infoSymptomLogs.equals(_existingSymptomLogs)) {
          // The message names the entity class and prints the expected and found layouts side by
          // side, so a failure can be traced to the SymptomLog entity.
          return new RoomOpenHelper.ValidationResult(false, "symptom_logs(com.velteren.simulator.data.local.entity.SymptomLog).\n"
                  + " Expected:\n" + _infoSymptomLogs + "\n"
                  + " Found:\n" + _existingSymptomLogs);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2efdcb987f5ab5947dd00da3dd706d2b", "7548ce2bdb4370b7dfc3ce2ed28e7afb");
    // A null config.name produces an in-memory database instead of a file. The callback built
    // above is attached here, so it runs whenever this helper opens the database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from config chooses the SQLite implementation. The helper does not open the file
    // until a database is first requested from it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no full-text shadow tables or views exist. As a result,
    // symptom_logs is the only table whose changes are observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "symptom_logs");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless main-thread queries were allowed on the builder,
    // because deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside a transaction so it is atomic, and observers of symptom_logs are
      // notified once when it commits.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `symptom_logs`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so a failed DELETE is rolled back because
      // setTransactionSuccessful was never reached.
      super.endTransaction();
      // A full checkpoint copies write-ahead-log pages into the main file before VACUUM compacts
      // it. The cursor is closed at once because its result is not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. It is therefore skipped when clearAllTables
      // was called within an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO to the type converters it needs, as reported by SymptomDao_Impl. Room can then
  // check that the database builder supplies them.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SymptomDao.class, SymptomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so the returned set is empty.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // No auto-migrations exist, so a version change relies only on migrations added to the builder
  // or on destructive fallback.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public SymptomDao symptomDao() {
    // Fast path: once the DAO is set, later calls return it without taking the lock.
    if (_symptomDao != null) {
      return _symptomDao;
    } else {
      synchronized(this) {
        // The second check is needed because two threads can both see null at the first check.
        // Only the first thread to enter the lock builds the DAO, and the other returns that same
        // instance.
        if(_symptomDao == null) {
          _symptomDao = new SymptomDao_Impl(this);
        }
        return _symptomDao;
      }
    }
  }
}
