/*
 * Stores and reads SymptomLog rows in the symptom_logs table through Room. The writes (insertLog,
 * deleteLog, deleteLogById) are suspending calls, and each runs its single statement inside an
 * explicit transaction on the database passed to the constructor. The two reads return Flows that
 * run their query again and emit a fresh list whenever Room reports symptom_logs as changed. An
 * entity crosses the boundary by position: bind() writes its values to placeholders 1 to 81, and
 * each read loop rebuilds it by passing the same values, in the same order, to the SymptomLog
 * constructor. The isPreset flag splits the rows between getAllLogs and getPresets.
 */
package com.velteren.simulator.data.local.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velteren.simulator.data.local.entity.SymptomLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements SymptomDao over one RoomDatabase. The two adapters and the shared delete statement
 * are built once in the constructor and reused by every call on this instance. The class keeps no
 * rows in memory, so every read goes back to SQLite and every write goes straight to it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SymptomDao_Impl implements SymptomDao {
  // Database that every adapter, statement and query below is bound to. It also supplies the
  // transaction calls used by the writes and the table-change tracking that drives the Flow reads.
  private final RoomDatabase __db;

  // Turns one SymptomLog into one INSERT. Only insertLog uses it, and insertLog wraps each call in
  // its own transaction, so the adapter itself never commits anything.
  private final EntityInsertionAdapter<SymptomLog> __insertionAdapterOfSymptomLog;

  // Despite its type, this adapter is used only to delete, and only by key. Of the whole entity it
  // reads nothing but getId(), so a stale or partly filled SymptomLog still removes whichever row
  // currently has that id.
  private final EntityDeletionOrUpdateAdapter<SymptomLog> __deletionAdapterOfSymptomLog;

  // One compiled DELETE-by-id statement shared by all deleteLogById calls. Each call must acquire
  // it, bind, execute and then release it. The release is what lets a later call reuse the same
  // compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLogById;

  // Only wires the adapters and the shared statement to the given database; nothing here runs SQL.
  // Statements execute only when insertLog, deleteLog or deleteLogById are called, or when a Flow
  // returned by a read is collected.
  public SymptomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSymptomLog = new EntityInsertionAdapter<SymptomLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR ABORT makes a clash with an existing row, such as a duplicate id, stop the
        // statement with a constraint error rather than replace the row; insertLog's transaction
        // then ends without commit and the error reaches the caller. nullif(?, 0) turns an id of 0
        // into NULL, which lets SQLite pick the key when id is an INTEGER PRIMARY KEY, while a
        // nonzero id is stored as given. For example, id 0 inserts under a new key, and id 7
        // inserts as 7 or fails if 7 already exists.
        return "INSERT OR ABORT INTO `symptom_logs` (`id`,`timestamp`,`snowIntensity`,`snowSpeed`,`snowAlpha`,`snowGrainSize`,`snowPattern`,`floatersCount`,`floaterMinSize`,`floaterMaxSize`,`floaterAlpha`,`floaterColorArgb`,`floaterShape`,`floaterBrownian`,`floaterGyroSensitivity`,`floaterDamping`,`blueFieldEnabled`,`blueFieldCount`,`blueFieldShape`,`blueFieldMovement`,`blueFieldColorArgb`,`blueFieldAlpha`,`blueFieldSpeed`,`blueFieldSize`,`auraIntensity`,`auraType`,`photopsiaIntensity`,`glareEnabled`,`haloEnabled`,`nearHaloEnabled`,`glowEdgesEnabled`,`glowEdgesAlpha`,`glowEdgesScale`,`glowEdgesTintArgb`,`glowEdgesBlack`,`glowEdgesWhite`,`glowEdgesGamma`,`glowEdgesBlur`,`glowEdgesColorize`,`glowEdgesDispX`,`glowEdgesDispY`,`cloudsEnabled`,`cloudsAlpha`,`cloudsSpeed`,`cloudsScale`,`cloudsHue`,`cloudsHueRange`,`cloudsSaturation`,`cloudsContrast`,`cloudsSoftLight`,`vibrationIntensity`,`diplopiaIntensity`,`diplopiaDirection`,`diplopiaRotation`,`palinopsiaEnabled`,`palinopsiaType`,`palinopsiaTrailCount`,`palinopsiaTrailAlpha`,`palinopsiaGhostCount`,`palinopsiaGhostAlpha`,`palinopsiaGhostLifeSec`,`palinopsiaManualAngle`,`palinopsiaMotionWeight`,`palinopsiaShape`,`palinopsiaRotation`,`tinnitusEnabled`,`tinnitusType`,`tinnitusFreq`,`tinnitusVol`,`tinnitusFreqVariation`,`tinnitusPulseRate`,`tinnitusSecondaryFreqs`,`anxietyLevel`,`energyLevel`,`note`,`isPreset`,`depressionLevel`,`sleepHours`,`stressLevel`,`symptomsList`,`recentTriggers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder positions are 1-based and follow the column list in createQuery one for one.
      // Adding, removing or reordering a column therefore means renumbering every later bind call
      // and the VALUES placeholders to match, and the read loops and constructor order must change
      // with them.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SymptomLog entity) {
        // Position 1 feeds nullif(?, 0), the only placeholder wrapped in a function, so it is the
        // only value that can be stored differently from how it is bound. Every other position is
        // stored exactly as bound.
        statement.bindLong(1, entity.getId());
        // Both reads sort on this integer, newest first. Its unit must be the same across rows, or
        // the order of the lists stops reflecting when logs were made.
        statement.bindLong(2, entity.getTimestamp());
        // Float settings such as snowIntensity are written with bindDouble and read back with
        // getFloat. Widening a float to double is exact, so each stored value returns to the same
        // float it left as.
        statement.bindDouble(3, entity.getSnowIntensity());
        statement.bindDouble(4, entity.getSnowSpeed());
        statement.bindDouble(5, entity.getSnowAlpha());
        statement.bindDouble(6, entity.getSnowGrainSize());
        // String settings such as snowPattern are bound straight from their getters. Unlike note
        // at position 75, there is no null branch for them.
        statement.bindString(7, entity.getSnowPattern());
        // Counts and levels, such as floatersCount here and later anxietyLevel, energyLevel,
        // depressionLevel and stressLevel, are written with bindLong and read back with getInt, so
        // the constructor receives them as int.
        statement.bindLong(8, entity.getFloatersCount());
        statement.bindDouble(9, entity.getFloaterMinSize());
        statement.bindDouble(10, entity.getFloaterMaxSize());
        statement.bindDouble(11, entity.getFloaterAlpha());
        // Colour values go through bindLong here and getLong on read, so the exact long returned
        // by the getter is what the reads pass back to the constructor. Positions 21 and 34 follow
        // the same path.
        statement.bindLong(12, entity.getFloaterColorArgb());
        statement.bindString(13, entity.getFloaterShape());
        statement.bindDouble(14, entity.getFloaterBrownian());
        statement.bindDouble(15, entity.getFloaterGyroSensitivity());
        statement.bindDouble(16, entity.getFloaterDamping());
        // Booleans are stored as the integers 1 or 0. The reads turn any nonzero value back into
        // true, so a row written here always reads back with the same flag. This pattern covers
        // the ten boolean fields, held in _tmp and _tmp_1 to _tmp_9.
        final int _tmp = entity.getBlueFieldEnabled() ? 1 : 0;
        statement.bindLong(17, _tmp);
        statement.bindLong(18, entity.getBlueFieldCount());
        // blueFieldShape and blueFieldMovement are kept as free text; this class does not check
        // them against any fixed set of values.
        statement.bindString(19, entity.getBlueFieldShape());
        statement.bindString(20, entity.getBlueFieldMovement());
        statement.bindLong(21, entity.getBlueFieldColorArgb());
        statement.bindDouble(22, entity.getBlueFieldAlpha());
        statement.bindDouble(23, entity.getBlueFieldSpeed());
        statement.bindDouble(24, entity.getBlueFieldSize());
        statement.bindDouble(25, entity.getAuraIntensity());
        statement.bindString(26, entity.getAuraType());
        statement.bindDouble(27, entity.getPhotopsiaIntensity());
        final int _tmp_1 = entity.getGlareEnabled() ? 1 : 0;
        statement.bindLong(28, _tmp_1);
        final int _tmp_2 = entity.getHaloEnabled() ? 1 : 0;
        statement.bindLong(29, _tmp_2);
        final int _tmp_3 = entity.getNearHaloEnabled() ? 1 : 0;
        statement.bindLong(30, _tmp_3);
        final int _tmp_4 = entity.getGlowEdgesEnabled() ? 1 : 0;
        statement.bindLong(31, _tmp_4);
        statement.bindDouble(32, entity.getGlowEdgesAlpha());
        // glowEdgesScale and glowEdgesBlur (position 38) are written as long and read back with
        // getInt into int locals before going to the constructor.
        statement.bindLong(33, entity.getGlowEdgesScale());
        statement.bindLong(34, entity.getGlowEdgesTintArgb());
        statement.bindDouble(35, entity.getGlowEdgesBlack());
        statement.bindDouble(36, entity.getGlowEdgesWhite());
        statement.bindDouble(37, entity.getGlowEdgesGamma());
        statement.bindLong(38, entity.getGlowEdgesBlur());
        statement.bindDouble(39, entity.getGlowEdgesColorize());
        statement.bindDouble(40, entity.getGlowEdgesDispX());
        statement.bindDouble(41, entity.getGlowEdgesDispY());
        final int _tmp_5 = entity.getCloudsEnabled() ? 1 : 0;
        statement.bindLong(42, _tmp_5);
        statement.bindDouble(43, entity.getCloudsAlpha());
        statement.bindDouble(44, entity.getCloudsSpeed());
        statement.bindDouble(45, entity.getCloudsScale());
        statement.bindDouble(46, entity.getCloudsHue());
        statement.bindDouble(47, entity.getCloudsHueRange());
        statement.bindDouble(48, entity.getCloudsSaturation());
        statement.bindDouble(49, entity.getCloudsContrast());
        final int _tmp_6 = entity.getCloudsSoftLight() ? 1 : 0;
        statement.bindLong(50, _tmp_6);
        statement.bindDouble(51, entity.getVibrationIntensity());
        statement.bindDouble(52, entity.getDiplopiaIntensity());
        statement.bindDouble(53, entity.getDiplopiaDirection());
        statement.bindDouble(54, entity.getDiplopiaRotation());
        final int _tmp_7 = entity.getPalinopsiaEnabled() ? 1 : 0;
        statement.bindLong(55, _tmp_7);
        statement.bindString(56, entity.getPalinopsiaType());
        statement.bindLong(57, entity.getPalinopsiaTrailCount());
        statement.bindDouble(58, entity.getPalinopsiaTrailAlpha());
        statement.bindLong(59, entity.getPalinopsiaGhostCount());
        statement.bindDouble(60, entity.getPalinopsiaGhostAlpha());
        statement.bindDouble(61, entity.getPalinopsiaGhostLifeSec());
        statement.bindDouble(62, entity.getPalinopsiaManualAngle());
        statement.bindDouble(63, entity.getPalinopsiaMotionWeight());
        statement.bindString(64, entity.getPalinopsiaShape());
        statement.bindDouble(65, entity.getPalinopsiaRotation());
        final int _tmp_8 = entity.getTinnitusEnabled() ? 1 : 0;
        statement.bindLong(66, _tmp_8);
        statement.bindString(67, entity.getTinnitusType());
        statement.bindDouble(68, entity.getTinnitusFreq());
        statement.bindDouble(69, entity.getTinnitusVol());
        statement.bindDouble(70, entity.getTinnitusFreqVariation());
        statement.bindDouble(71, entity.getTinnitusPulseRate());
        // tinnitusSecondaryFreqs holds all its frequencies in one string column. No type converter
        // is involved, so whatever format the string uses is produced and parsed outside this
        // class.
        statement.bindString(72, entity.getTinnitusSecondaryFreqs());
        statement.bindLong(73, entity.getAnxietyLevel());
        statement.bindLong(74, entity.getEnergyLevel());
        // note is the one nullable field. A null note becomes SQL NULL, and both reads test isNull
        // before calling getString, so it comes back as null rather than as text.
        if (entity.getNote() == null) {
          statement.bindNull(75);
        } else {
          statement.bindString(75, entity.getNote());
        }
        // isPreset decides which Flow shows the row. Because it is written as exactly 1 or 0, each
        // row inserted here matches either isPreset = 1 (getPresets) or isPreset = 0 (getAllLogs),
        // and never both.
        final int _tmp_9 = entity.isPreset() ? 1 : 0;
        statement.bindLong(76, _tmp_9);
        statement.bindLong(77, entity.getDepressionLevel());
        // sleepHours is a float like the display settings, so it follows the same exact double
        // round trip on write and read.
        statement.bindDouble(78, entity.getSleepHours());
        statement.bindLong(79, entity.getStressLevel());
        // symptomsList and recentTriggers are each stored as a single string column. Because
        // getRequiredConverters is empty, any splitting or joining of these lists happens outside
        // this class.
        statement.bindString(80, entity.getSymptomsList());
        // This is the last placeholder, so the VALUES clause must hold 81 markers, counting the
        // one inside nullif. If it held fewer, binding this position would fail when the insert
        // runs.
        statement.bindString(81, entity.getRecentTriggers());
      }
    };
    // handle() binds one entity into this statement, runs it, and reports how many rows were
    // affected; deleteLog ignores that count.
    this.__deletionAdapterOfSymptomLog = new EntityDeletionOrUpdateAdapter<SymptomLog>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The match is on id alone, with no isPreset condition. A log whose id matches no row
        // removes nothing and raises no error.
        return "DELETE FROM `symptom_logs` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SymptomLog entity) {
        // This statement has only one placeholder, so the rest of the entity is never read.
        // deleteLog(x) and deleteLogById(x.getId()) therefore remove the same row.
        statement.bindLong(1, entity.getId());
      }
    };
    // Plain delete by raw id, used by deleteLogById. Unlike the deletion adapter it takes a long,
    // so a caller holding only an id needs no SymptomLog object.
    this.__preparedStmtOfDeleteLogById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // There is no isPreset filter, so a preset is deleted by its id exactly like an ordinary
        // log.
        final String _query = "DELETE FROM symptom_logs WHERE id = ?";
        return _query;
      }
    };
  }

  // The Continuation parameter and Object return are how a Kotlin suspend function appears from
  // Java. The returned value may be a suspension marker instead of Unit, so Java callers cannot
  // treat it as the finished result.
  @Override
  public Object insertLog(final SymptomLog log, final Continuation<? super Unit> $completion) {
    // The true flag marks this work as transactional for CoroutinesRoom. The calling coroutine
    // resumes with Unit, or with whatever the Callable throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The steps run in a fixed order: begin, write, mark successful, end. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back, so a failed insert
        // leaves the table as it was and the exception propagates to the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSymptomLog.insert(log);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value returned by a Kotlin function with no result. It is
          // returned only after the write has been marked successful.
          return Unit.INSTANCE;
        } finally {
          // Runs whether the write succeeded or failed. Without it the transaction would stay open
          // on this connection.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row whose id equals log.getId(). The transaction works the same way as in
  // insertLog, and a missing row is not treated as an error.
  @Override
  public Object deleteLog(final SymptomLog log, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle() returns the count of deleted rows. The count is dropped here, so callers of
          // deleteLog cannot tell whether anything was removed.
          __deletionAdapterOfSymptomLog.handle(log);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes by raw id through the shared statement, with the same suspend and transaction handling
  // as the entity-based delete. Both preset and ordinary ids are accepted.
  @Override
  public Object deleteLogById(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire() hands out the shared compiled statement and must be paired with release(). The
        // outer finally makes that pairing happen once the try below is entered.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLogById.acquire();
        // Starts at 1 because placeholders are 1-based. The statement has a single ?, which takes
        // the id.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          // The transaction is opened only after the id is bound, and inside the try whose finally
          // releases the statement. A failure in begin, delete or commit therefore still returns
          // the statement for reuse.
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of affected rows, which is discarded here. An
            // id that matches nothing deletes zero rows and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Gives the compiled statement back to the shared slot. The next deleteLogById binds
          // position 1 again before executing, so the id left over from this call is overwritten
          // rather than reused.
          __preparedStmtOfDeleteLogById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Emits every non-preset log, newest first, and emits again whenever `symptom_logs` changes. Rows with
  // equal timestamps have no defined order between them.
  @Override
  public Flow<List<SymptomLog>> getAllLogs() {
    // isPreset = 0 matches the 0 that bind() writes for a false flag. A row holding some other
    // nonzero value, if one were written outside insertLog, would appear in neither this list nor
    // getPresets, even though it reads back as true.
    final String _sql = "SELECT * FROM symptom_logs WHERE isPreset = 0 ORDER BY timestamp DESC";
    // Takes a pooled query with zero bound arguments. This one object serves every re-run of the
    // Callable below and goes back to the pool only in finalize().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each re-query runs without a transaction. The table array names symptom_logs, so
    // any committed write through this DAO makes the Flow call call() again and emit the result.
    // Each emission is a newly built list, not the previous list updated.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"symptom_logs"}, new Callable<List<SymptomLog>>() {
      @Override
      @NonNull
      public List<SymptomLog> call() throws Exception {
        // false skips copying the cursor into memory first, and null means no cancellation signal,
        // so a query that has started runs to the end.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run rather than once per row, so the
          // column order of SELECT * does not matter. A column missing from the table makes
          // getColumnIndexOrThrow throw, and that emission fails instead of reading the wrong
          // data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSnowIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "snowIntensity");
          final int _cursorIndexOfSnowSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "snowSpeed");
          final int _cursorIndexOfSnowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "snowAlpha");
          final int _cursorIndexOfSnowGrainSize = CursorUtil.getColumnIndexOrThrow(_cursor, "snowGrainSize");
          final int _cursorIndexOfSnowPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "snowPattern");
          final int _cursorIndexOfFloatersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "floatersCount");
          final int _cursorIndexOfFloaterMinSize = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterMinSize");
          final int _cursorIndexOfFloaterMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterMaxSize");
          final int _cursorIndexOfFloaterAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterAlpha");
          final int _cursorIndexOfFloaterColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterColorArgb");
          final int _cursorIndexOfFloaterShape = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterShape");
          final int _cursorIndexOfFloaterBrownian = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterBrownian");
          final int _cursorIndexOfFloaterGyroSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterGyroSensitivity");
          final int _cursorIndexOfFloaterDamping = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterDamping");
          final int _cursorIndexOfBlueFieldEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldEnabled");
          final int _cursorIndexOfBlueFieldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldCount");
          final int _cursorIndexOfBlueFieldShape = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldShape");
          final int _cursorIndexOfBlueFieldMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldMovement");
          final int _cursorIndexOfBlueFieldColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldColorArgb");
          final int _cursorIndexOfBlueFieldAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldAlpha");
          final int _cursorIndexOfBlueFieldSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldSpeed");
          final int _cursorIndexOfBlueFieldSize = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldSize");
          final int _cursorIndexOfAuraIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "auraIntensity");
          final int _cursorIndexOfAuraType = CursorUtil.getColumnIndexOrThrow(_cursor, "auraType");
          final int _cursorIndexOfPhotopsiaIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "photopsiaIntensity");
          final int _cursorIndexOfGlareEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "glareEnabled");
          final int _cursorIndexOfHaloEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "haloEnabled");
          final int _cursorIndexOfNearHaloEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "nearHaloEnabled");
          final int _cursorIndexOfGlowEdgesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesEnabled");
          final int _cursorIndexOfGlowEdgesAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesAlpha");
          final int _cursorIndexOfGlowEdgesScale = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesScale");
          final int _cursorIndexOfGlowEdgesTintArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesTintArgb");
          final int _cursorIndexOfGlowEdgesBlack = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesBlack");
          final int _cursorIndexOfGlowEdgesWhite = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesWhite");
          final int _cursorIndexOfGlowEdgesGamma = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesGamma");
          final int _cursorIndexOfGlowEdgesBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesBlur");
          final int _cursorIndexOfGlowEdgesColorize = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesColorize");
          final int _cursorIndexOfGlowEdgesDispX = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesDispX");
          final int _cursorIndexOfGlowEdgesDispY = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesDispY");
          final int _cursorIndexOfCloudsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsEnabled");
          final int _cursorIndexOfCloudsAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsAlpha");
          final int _cursorIndexOfCloudsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsSpeed");
          final int _cursorIndexOfCloudsScale = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsScale");
          final int _cursorIndexOfCloudsHue = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsHue");
          final int _cursorIndexOfCloudsHueRange = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsHueRange");
          final int _cursorIndexOfCloudsSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsSaturation");
          final int _cursorIndexOfCloudsContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsContrast");
          final int _cursorIndexOfCloudsSoftLight = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsSoftLight");
          final int _cursorIndexOfVibrationIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrationIntensity");
          final int _cursorIndexOfDiplopiaIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "diplopiaIntensity");
          final int _cursorIndexOfDiplopiaDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "diplopiaDirection");
          final int _cursorIndexOfDiplopiaRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "diplopiaRotation");
          final int _cursorIndexOfPalinopsiaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaEnabled");
          final int _cursorIndexOfPalinopsiaType = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaType");
          final int _cursorIndexOfPalinopsiaTrailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaTrailCount");
          final int _cursorIndexOfPalinopsiaTrailAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaTrailAlpha");
          final int _cursorIndexOfPalinopsiaGhostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaGhostCount");
          final int _cursorIndexOfPalinopsiaGhostAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaGhostAlpha");
          final int _cursorIndexOfPalinopsiaGhostLifeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaGhostLifeSec");
          final int _cursorIndexOfPalinopsiaManualAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaManualAngle");
          final int _cursorIndexOfPalinopsiaMotionWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaMotionWeight");
          final int _cursorIndexOfPalinopsiaShape = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaShape");
          final int _cursorIndexOfPalinopsiaRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaRotation");
          final int _cursorIndexOfTinnitusEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusEnabled");
          final int _cursorIndexOfTinnitusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusType");
          final int _cursorIndexOfTinnitusFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusFreq");
          final int _cursorIndexOfTinnitusVol = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusVol");
          final int _cursorIndexOfTinnitusFreqVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusFreqVariation");
          final int _cursorIndexOfTinnitusPulseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusPulseRate");
          final int _cursorIndexOfTinnitusSecondaryFreqs = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusSecondaryFreqs");
          final int _cursorIndexOfAnxietyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "anxietyLevel");
          final int _cursorIndexOfEnergyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "energyLevel");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfIsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreset");
          final int _cursorIndexOfDepressionLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "depressionLevel");
          final int _cursorIndexOfSleepHours = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHours");
          final int _cursorIndexOfStressLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "stressLevel");
          final int _cursorIndexOfSymptomsList = CursorUtil.getColumnIndexOrThrow(_cursor, "symptomsList");
          final int _cursorIndexOfRecentTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "recentTriggers");
          // Sized from getCount so the list does not need to grow while being filled. With zero
          // rows the result is an empty list, never null.
          final List<SymptomLog> _result = new ArrayList<SymptomLog>(_cursor.getCount());
          // The cursor starts before the first row, so the loop visits each row once, in ORDER BY
          // order, and the list keeps that order.
          while (_cursor.moveToNext()) {
            final SymptomLog _item;
            final long _tmpId;
            // Each column is read with the getter that matches the type of its local: getLong for
            // id, timestamp and colours, getFloat for the float settings, and getInt for counts,
            // levels and boolean flags.
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpSnowIntensity;
            _tmpSnowIntensity = _cursor.getFloat(_cursorIndexOfSnowIntensity);
            final float _tmpSnowSpeed;
            _tmpSnowSpeed = _cursor.getFloat(_cursorIndexOfSnowSpeed);
            final float _tmpSnowAlpha;
            _tmpSnowAlpha = _cursor.getFloat(_cursorIndexOfSnowAlpha);
            final float _tmpSnowGrainSize;
            _tmpSnowGrainSize = _cursor.getFloat(_cursorIndexOfSnowGrainSize);
            final String _tmpSnowPattern;
            // String columns other than note are passed from getString straight to the
            // constructor, with no isNull check first.
            _tmpSnowPattern = _cursor.getString(_cursorIndexOfSnowPattern);
            final int _tmpFloatersCount;
            _tmpFloatersCount = _cursor.getInt(_cursorIndexOfFloatersCount);
            final float _tmpFloaterMinSize;
            _tmpFloaterMinSize = _cursor.getFloat(_cursorIndexOfFloaterMinSize);
            final float _tmpFloaterMaxSize;
            _tmpFloaterMaxSize = _cursor.getFloat(_cursorIndexOfFloaterMaxSize);
            final float _tmpFloaterAlpha;
            _tmpFloaterAlpha = _cursor.getFloat(_cursorIndexOfFloaterAlpha);
            final long _tmpFloaterColorArgb;
            _tmpFloaterColorArgb = _cursor.getLong(_cursorIndexOfFloaterColorArgb);
            final String _tmpFloaterShape;
            _tmpFloaterShape = _cursor.getString(_cursorIndexOfFloaterShape);
            final float _tmpFloaterBrownian;
            _tmpFloaterBrownian = _cursor.getFloat(_cursorIndexOfFloaterBrownian);
            final float _tmpFloaterGyroSensitivity;
            _tmpFloaterGyroSensitivity = _cursor.getFloat(_cursorIndexOfFloaterGyroSensitivity);
            final float _tmpFloaterDamping;
            _tmpFloaterDamping = _cursor.getFloat(_cursorIndexOfFloaterDamping);
            final boolean _tmpBlueFieldEnabled;
            final int _tmp;
            // The stored int becomes a boolean by comparing it with zero: 1 gives true, 0 gives
            // false, and any other nonzero value such as 5 also gives true.
            _tmp = _cursor.getInt(_cursorIndexOfBlueFieldEnabled);
            _tmpBlueFieldEnabled = _tmp != 0;
            final int _tmpBlueFieldCount;
            _tmpBlueFieldCount = _cursor.getInt(_cursorIndexOfBlueFieldCount);
            final String _tmpBlueFieldShape;
            _tmpBlueFieldShape = _cursor.getString(_cursorIndexOfBlueFieldShape);
            final String _tmpBlueFieldMovement;
            _tmpBlueFieldMovement = _cursor.getString(_cursorIndexOfBlueFieldMovement);
            final long _tmpBlueFieldColorArgb;
            _tmpBlueFieldColorArgb = _cursor.getLong(_cursorIndexOfBlueFieldColorArgb);
            final float _tmpBlueFieldAlpha;
            _tmpBlueFieldAlpha = _cursor.getFloat(_cursorIndexOfBlueFieldAlpha);
            final float _tmpBlueFieldSpeed;
            _tmpBlueFieldSpeed = _cursor.getFloat(_cursorIndexOfBlueFieldSpeed);
            final float _tmpBlueFieldSize;
            _tmpBlueFieldSize = _cursor.getFloat(_cursorIndexOfBlueFieldSize);
            final float _tmpAuraIntensity;
            _tmpAuraIntensity = _cursor.getFloat(_cursorIndexOfAuraIntensity);
            final String _tmpAuraType;
            _tmpAuraType = _cursor.getString(_cursorIndexOfAuraType);
            final float _tmpPhotopsiaIntensity;
            _tmpPhotopsiaIntensity = _cursor.getFloat(_cursorIndexOfPhotopsiaIntensity);
            final boolean _tmpGlareEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfGlareEnabled);
            _tmpGlareEnabled = _tmp_1 != 0;
            final boolean _tmpHaloEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHaloEnabled);
            _tmpHaloEnabled = _tmp_2 != 0;
            final boolean _tmpNearHaloEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNearHaloEnabled);
            _tmpNearHaloEnabled = _tmp_3 != 0;
            final boolean _tmpGlowEdgesEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfGlowEdgesEnabled);
            _tmpGlowEdgesEnabled = _tmp_4 != 0;
            final float _tmpGlowEdgesAlpha;
            _tmpGlowEdgesAlpha = _cursor.getFloat(_cursorIndexOfGlowEdgesAlpha);
            final int _tmpGlowEdgesScale;
            _tmpGlowEdgesScale = _cursor.getInt(_cursorIndexOfGlowEdgesScale);
            final long _tmpGlowEdgesTintArgb;
            _tmpGlowEdgesTintArgb = _cursor.getLong(_cursorIndexOfGlowEdgesTintArgb);
            final float _tmpGlowEdgesBlack;
            _tmpGlowEdgesBlack = _cursor.getFloat(_cursorIndexOfGlowEdgesBlack);
            final float _tmpGlowEdgesWhite;
            _tmpGlowEdgesWhite = _cursor.getFloat(_cursorIndexOfGlowEdgesWhite);
            final float _tmpGlowEdgesGamma;
            _tmpGlowEdgesGamma = _cursor.getFloat(_cursorIndexOfGlowEdgesGamma);
            final int _tmpGlowEdgesBlur;
            _tmpGlowEdgesBlur = _cursor.getInt(_cursorIndexOfGlowEdgesBlur);
            final float _tmpGlowEdgesColorize;
            _tmpGlowEdgesColorize = _cursor.getFloat(_cursorIndexOfGlowEdgesColorize);
            final float _tmpGlowEdgesDispX;
            _tmpGlowEdgesDispX = _cursor.getFloat(_cursorIndexOfGlowEdgesDispX);
            final float _tmpGlowEdgesDispY;
            _tmpGlowEdgesDispY = _cursor.getFloat(_cursorIndexOfGlowEdgesDispY);
            final boolean _tmpCloudsEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCloudsEnabled);
            _tmpCloudsEnabled = _tmp_5 != 0;
            final float _tmpCloudsAlpha;
            _tmpCloudsAlpha = _cursor.getFloat(_cursorIndexOfCloudsAlpha);
            final float _tmpCloudsSpeed;
            _tmpCloudsSpeed = _cursor.getFloat(_cursorIndexOfCloudsSpeed);
            final float _tmpCloudsScale;
            _tmpCloudsScale = _cursor.getFloat(_cursorIndexOfCloudsScale);
            final float _tmpCloudsHue;
            _tmpCloudsHue = _cursor.getFloat(_cursorIndexOfCloudsHue);
            final float _tmpCloudsHueRange;
            _tmpCloudsHueRange = _cursor.getFloat(_cursorIndexOfCloudsHueRange);
            final float _tmpCloudsSaturation;
            _tmpCloudsSaturation = _cursor.getFloat(_cursorIndexOfCloudsSaturation);
            final float _tmpCloudsContrast;
            _tmpCloudsContrast = _cursor.getFloat(_cursorIndexOfCloudsContrast);
            final boolean _tmpCloudsSoftLight;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCloudsSoftLight);
            _tmpCloudsSoftLight = _tmp_6 != 0;
            final float _tmpVibrationIntensity;
            _tmpVibrationIntensity = _cursor.getFloat(_cursorIndexOfVibrationIntensity);
            final float _tmpDiplopiaIntensity;
            _tmpDiplopiaIntensity = _cursor.getFloat(_cursorIndexOfDiplopiaIntensity);
            final float _tmpDiplopiaDirection;
            _tmpDiplopiaDirection = _cursor.getFloat(_cursorIndexOfDiplopiaDirection);
            final float _tmpDiplopiaRotation;
            _tmpDiplopiaRotation = _cursor.getFloat(_cursorIndexOfDiplopiaRotation);
            final boolean _tmpPalinopsiaEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPalinopsiaEnabled);
            _tmpPalinopsiaEnabled = _tmp_7 != 0;
            final String _tmpPalinopsiaType;
            _tmpPalinopsiaType = _cursor.getString(_cursorIndexOfPalinopsiaType);
            final int _tmpPalinopsiaTrailCount;
            _tmpPalinopsiaTrailCount = _cursor.getInt(_cursorIndexOfPalinopsiaTrailCount);
            final float _tmpPalinopsiaTrailAlpha;
            _tmpPalinopsiaTrailAlpha = _cursor.getFloat(_cursorIndexOfPalinopsiaTrailAlpha);
            final int _tmpPalinopsiaGhostCount;
            _tmpPalinopsiaGhostCount = _cursor.getInt(_cursorIndexOfPalinopsiaGhostCount);
            final float _tmpPalinopsiaGhostAlpha;
            _tmpPalinopsiaGhostAlpha = _cursor.getFloat(_cursorIndexOfPalinopsiaGhostAlpha);
            final float _tmpPalinopsiaGhostLifeSec;
            _tmpPalinopsiaGhostLifeSec = _cursor.getFloat(_cursorIndexOfPalinopsiaGhostLifeSec);
            final float _tmpPalinopsiaManualAngle;
            _tmpPalinopsiaManualAngle = _cursor.getFloat(_cursorIndexOfPalinopsiaManualAngle);
            final float _tmpPalinopsiaMotionWeight;
            _tmpPalinopsiaMotionWeight = _cursor.getFloat(_cursorIndexOfPalinopsiaMotionWeight);
            final String _tmpPalinopsiaShape;
            _tmpPalinopsiaShape = _cursor.getString(_cursorIndexOfPalinopsiaShape);
            final float _tmpPalinopsiaRotation;
            _tmpPalinopsiaRotation = _cursor.getFloat(_cursorIndexOfPalinopsiaRotation);
            final boolean _tmpTinnitusEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfTinnitusEnabled);
            _tmpTinnitusEnabled = _tmp_8 != 0;
            final String _tmpTinnitusType;
            _tmpTinnitusType = _cursor.getString(_cursorIndexOfTinnitusType);
            final float _tmpTinnitusFreq;
            _tmpTinnitusFreq = _cursor.getFloat(_cursorIndexOfTinnitusFreq);
            final float _tmpTinnitusVol;
            _tmpTinnitusVol = _cursor.getFloat(_cursorIndexOfTinnitusVol);
            final float _tmpTinnitusFreqVariation;
            _tmpTinnitusFreqVariation = _cursor.getFloat(_cursorIndexOfTinnitusFreqVariation);
            final float _tmpTinnitusPulseRate;
            _tmpTinnitusPulseRate = _cursor.getFloat(_cursorIndexOfTinnitusPulseRate);
            final String _tmpTinnitusSecondaryFreqs;
            _tmpTinnitusSecondaryFreqs = _cursor.getString(_cursorIndexOfTinnitusSecondaryFreqs);
            final int _tmpAnxietyLevel;
            _tmpAnxietyLevel = _cursor.getInt(_cursorIndexOfAnxietyLevel);
            final int _tmpEnergyLevel;
            _tmpEnergyLevel = _cursor.getInt(_cursorIndexOfEnergyLevel);
            final String _tmpNote;
            // note is tested with isNull first so that a stored NULL becomes a null String. This
            // mirrors the bindNull branch in bind(), and note is the only column read this way.
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final boolean _tmpIsPreset;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPreset);
            // The WHERE clause keeps only isPreset = 0, so this is false for every row this query
            // returns. It is still read so the constructor gets every field.
            _tmpIsPreset = _tmp_9 != 0;
            final int _tmpDepressionLevel;
            _tmpDepressionLevel = _cursor.getInt(_cursorIndexOfDepressionLevel);
            final float _tmpSleepHours;
            _tmpSleepHours = _cursor.getFloat(_cursorIndexOfSleepHours);
            final int _tmpStressLevel;
            _tmpStressLevel = _cursor.getInt(_cursorIndexOfStressLevel);
            final String _tmpSymptomsList;
            _tmpSymptomsList = _cursor.getString(_cursorIndexOfSymptomsList);
            final String _tmpRecentTriggers;
            _tmpRecentTriggers = _cursor.getString(_cursorIndexOfRecentTriggers);
            // Argument order must match both the SymptomLog constructor and the insert column
            // list. Neighbouring parameters of the same type, such as snowSpeed and snowAlpha,
            // could be swapped without any error, so every change has to be checked by position.
            _item = new SymptomLog(_tmpId,_tmpTimestamp,_tmpSnowIntensity,_tmpSnowSpeed,_tmpSnowAlpha,_tmpSnowGrainSize,_tmpSnowPattern,_tmpFloatersCount,_tmpFloaterMinSize,_tmpFloaterMaxSize,_tmpFloaterAlpha,_tmpFloaterColorArgb,_tmpFloaterShape,_tmpFloaterBrownian,_tmpFloaterGyroSensitivity,_tmpFloaterDamping,_tmpBlueFieldEnabled,_tmpBlueFieldCount,_tmpBlueFieldShape,_tmpBlueFieldMovement,_tmpBlueFieldColorArgb,_tmpBlueFieldAlpha,_tmpBlueFieldSpeed,_tmpBlueFieldSize,_tmpAuraIntensity,_tmpAuraType,_tmpPhotopsiaIntensity,_tmpGlareEnabled,_tmpHaloEnabled,_tmpNearHaloEnabled,_tmpGlowEdgesEnabled,_tmpGlowEdgesAlpha,_tmpGlowEdgesScale,_tmpGlowEdgesTintArgb,_tmpGlowEdgesBlack,_tmpGlowEdgesWhite,_tmpGlowEdgesGamma,_tmpGlowEdgesBlur,_tmpGlowEdgesColorize,_tmpGlowEdgesDispX,_tmpGlowEdgesDispY,_tmpCloudsEnabled,_tmpCloudsAlpha,_tmpCloudsSpeed,_tmpCloudsScale,_tmpCloudsHue,_tmpCloudsHueRange,_tmpCloudsSaturation,_tmpCloudsContrast,_tmpCloudsSoftLight,_tmpVibrationIntensity,_tmpDiplopiaIntensity,_tmpDiplopiaDirection,_tmpDiplopiaRotation,_tmpPalinopsiaEnabled,_tmpPalinopsiaType,_tmpPalinopsiaTrailCount,_tmpPalinopsiaTrailAlpha,_tmpPalinopsiaGhostCount,_tmpPalinopsiaGhostAlpha,_tmpPalinopsiaGhostLifeSec,_tmpPalinopsiaManualAngle,_tmpPalinopsiaMotionWeight,_tmpPalinopsiaShape,_tmpPalinopsiaRotation,_tmpTinnitusEnabled,_tmpTinnitusType,_tmpTinnitusFreq,_tmpTinnitusVol,_tmpTinnitusFreqVariation,_tmpTinnitusPulseRate,_tmpTinnitusSecondaryFreqs,_tmpAnxietyLevel,_tmpEnergyLevel,_tmpNote,_tmpIsPreset,_tmpDepressionLevel,_tmpSleepHours,_tmpStressLevel,_tmpSymptomsList,_tmpRecentTriggers);
            _result.add(_item);
          }
          // The list is handed to the Flow's collectors. The finally below closes the cursor
          // before the return finishes, so no collector ever holds an open cursor.
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a constructor call
          // throws partway through the rows.
          _cursor.close();
        }
      }

      // Runs only when the garbage collector reclaims this Callable, after the Flow no longer
      // refers to it. The shared query is released here rather than after each run because every
      // re-run needs it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<SymptomLog>> getPresets() {
    // Selects the rows flagged 1 by bind(), newest timestamp first, and maps them the same way as
    // getAllLogs. Rows with equal timestamps come back in no guaranteed order.
    final String _sql = "SELECT * FROM symptom_logs WHERE isPreset = 1 ORDER BY timestamp DESC";
    // This query object is separate from the one in getAllLogs. Each call to getPresets acquires
    // its own and keeps it until its Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table as getAllLogs, and Room tracks changes per table, not per row. Saving
    // or deleting an ordinary log therefore also runs this preset query again and may emit a list
    // identical to the last one.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"symptom_logs"}, new Callable<List<SymptomLog>>() {
      @Override
      @NonNull
      public List<SymptomLog> call() throws Exception {
        // Same cursor options as getAllLogs: no in-memory copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // This lookup block is identical to the one in getAllLogs. A schema change has to be
          // applied to both read methods and to the insert adapter together.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSnowIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "snowIntensity");
          final int _cursorIndexOfSnowSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "snowSpeed");
          final int _cursorIndexOfSnowAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "snowAlpha");
          final int _cursorIndexOfSnowGrainSize = CursorUtil.getColumnIndexOrThrow(_cursor, "snowGrainSize");
          final int _cursorIndexOfSnowPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "snowPattern");
          final int _cursorIndexOfFloatersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "floatersCount");
          final int _cursorIndexOfFloaterMinSize = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterMinSize");
          final int _cursorIndexOfFloaterMaxSize = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterMaxSize");
          final int _cursorIndexOfFloaterAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterAlpha");
          final int _cursorIndexOfFloaterColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterColorArgb");
          final int _cursorIndexOfFloaterShape = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterShape");
          final int _cursorIndexOfFloaterBrownian = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterBrownian");
          final int _cursorIndexOfFloaterGyroSensitivity = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterGyroSensitivity");
          final int _cursorIndexOfFloaterDamping = CursorUtil.getColumnIndexOrThrow(_cursor, "floaterDamping");
          final int _cursorIndexOfBlueFieldEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldEnabled");
          final int _cursorIndexOfBlueFieldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldCount");
          final int _cursorIndexOfBlueFieldShape = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldShape");
          final int _cursorIndexOfBlueFieldMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldMovement");
          final int _cursorIndexOfBlueFieldColorArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldColorArgb");
          final int _cursorIndexOfBlueFieldAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldAlpha");
          final int _cursorIndexOfBlueFieldSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldSpeed");
          final int _cursorIndexOfBlueFieldSize = CursorUtil.getColumnIndexOrThrow(_cursor, "blueFieldSize");
          final int _cursorIndexOfAuraIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "auraIntensity");
          final int _cursorIndexOfAuraType = CursorUtil.getColumnIndexOrThrow(_cursor, "auraType");
          final int _cursorIndexOfPhotopsiaIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "photopsiaIntensity");
          final int _cursorIndexOfGlareEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "glareEnabled");
          final int _cursorIndexOfHaloEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "haloEnabled");
          final int _cursorIndexOfNearHaloEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "nearHaloEnabled");
          final int _cursorIndexOfGlowEdgesEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesEnabled");
          final int _cursorIndexOfGlowEdgesAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesAlpha");
          final int _cursorIndexOfGlowEdgesScale = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesScale");
          final int _cursorIndexOfGlowEdgesTintArgb = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesTintArgb");
          final int _cursorIndexOfGlowEdgesBlack = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesBlack");
          final int _cursorIndexOfGlowEdgesWhite = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesWhite");
          final int _cursorIndexOfGlowEdgesGamma = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesGamma");
          final int _cursorIndexOfGlowEdgesBlur = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesBlur");
          final int _cursorIndexOfGlowEdgesColorize = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesColorize");
          final int _cursorIndexOfGlowEdgesDispX = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesDispX");
          final int _cursorIndexOfGlowEdgesDispY = CursorUtil.getColumnIndexOrThrow(_cursor, "glowEdgesDispY");
          final int _cursorIndexOfCloudsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsEnabled");
          final int _cursorIndexOfCloudsAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsAlpha");
          final int _cursorIndexOfCloudsSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsSpeed");
          final int _cursorIndexOfCloudsScale = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsScale");
          final int _cursorIndexOfCloudsHue = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsHue");
          final int _cursorIndexOfCloudsHueRange = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsHueRange");
          final int _cursorIndexOfCloudsSaturation = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsSaturation");
          final int _cursorIndexOfCloudsContrast = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsContrast");
          final int _cursorIndexOfCloudsSoftLight = CursorUtil.getColumnIndexOrThrow(_cursor, "cloudsSoftLight");
          final int _cursorIndexOfVibrationIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrationIntensity");
          final int _cursorIndexOfDiplopiaIntensity = CursorUtil.getColumnIndexOrThrow(_cursor, "diplopiaIntensity");
          final int _cursorIndexOfDiplopiaDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "diplopiaDirection");
          final int _cursorIndexOfDiplopiaRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "diplopiaRotation");
          final int _cursorIndexOfPalinopsiaEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaEnabled");
          final int _cursorIndexOfPalinopsiaType = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaType");
          final int _cursorIndexOfPalinopsiaTrailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaTrailCount");
          final int _cursorIndexOfPalinopsiaTrailAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaTrailAlpha");
          final int _cursorIndexOfPalinopsiaGhostCount = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaGhostCount");
          final int _cursorIndexOfPalinopsiaGhostAlpha = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaGhostAlpha");
          final int _cursorIndexOfPalinopsiaGhostLifeSec = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaGhostLifeSec");
          final int _cursorIndexOfPalinopsiaManualAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaManualAngle");
          final int _cursorIndexOfPalinopsiaMotionWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaMotionWeight");
          final int _cursorIndexOfPalinopsiaShape = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaShape");
          final int _cursorIndexOfPalinopsiaRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "palinopsiaRotation");
          final int _cursorIndexOfTinnitusEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusEnabled");
          final int _cursorIndexOfTinnitusType = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusType");
          final int _cursorIndexOfTinnitusFreq = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusFreq");
          final int _cursorIndexOfTinnitusVol = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusVol");
          final int _cursorIndexOfTinnitusFreqVariation = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusFreqVariation");
          final int _cursorIndexOfTinnitusPulseRate = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusPulseRate");
          final int _cursorIndexOfTinnitusSecondaryFreqs = CursorUtil.getColumnIndexOrThrow(_cursor, "tinnitusSecondaryFreqs");
          final int _cursorIndexOfAnxietyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "anxietyLevel");
          final int _cursorIndexOfEnergyLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "energyLevel");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfIsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "isPreset");
          final int _cursorIndexOfDepressionLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "depressionLevel");
          final int _cursorIndexOfSleepHours = CursorUtil.getColumnIndexOrThrow(_cursor, "sleepHours");
          final int _cursorIndexOfStressLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "stressLevel");
          final int _cursorIndexOfSymptomsList = CursorUtil.getColumnIndexOrThrow(_cursor, "symptomsList");
          final int _cursorIndexOfRecentTriggers = CursorUtil.getColumnIndexOrThrow(_cursor, "recentTriggers");
          // When no presets exist this stays empty, and the Flow emits that empty list instead of
          // emitting nothing.
          final List<SymptomLog> _result = new ArrayList<SymptomLog>(_cursor.getCount());
          // Rows are visited in ORDER BY order, so presets come out newest first, as in the other
          // read.
          while (_cursor.moveToNext()) {
            final SymptomLog _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final float _tmpSnowIntensity;
            _tmpSnowIntensity = _cursor.getFloat(_cursorIndexOfSnowIntensity);
            final float _tmpSnowSpeed;
            _tmpSnowSpeed = _cursor.getFloat(_cursorIndexOfSnowSpeed);
            final float _tmpSnowAlpha;
            _tmpSnowAlpha = _cursor.getFloat(_cursorIndexOfSnowAlpha);
            final float _tmpSnowGrainSize;
            _tmpSnowGrainSize = _cursor.getFloat(_cursorIndexOfSnowGrainSize);
            final String _tmpSnowPattern;
            _tmpSnowPattern = _cursor.getString(_cursorIndexOfSnowPattern);
            final int _tmpFloatersCount;
            _tmpFloatersCount = _cursor.getInt(_cursorIndexOfFloatersCount);
            final float _tmpFloaterMinSize;
            _tmpFloaterMinSize = _cursor.getFloat(_cursorIndexOfFloaterMinSize);
            final float _tmpFloaterMaxSize;
            _tmpFloaterMaxSize = _cursor.getFloat(_cursorIndexOfFloaterMaxSize);
            final float _tmpFloaterAlpha;
            _tmpFloaterAlpha = _cursor.getFloat(_cursorIndexOfFloaterAlpha);
            final long _tmpFloaterColorArgb;
            _tmpFloaterColorArgb = _cursor.getLong(_cursorIndexOfFloaterColorArgb);
            final String _tmpFloaterShape;
            _tmpFloaterShape = _cursor.getString(_cursorIndexOfFloaterShape);
            final float _tmpFloaterBrownian;
            _tmpFloaterBrownian = _cursor.getFloat(_cursorIndexOfFloaterBrownian);
            final float _tmpFloaterGyroSensitivity;
            _tmpFloaterGyroSensitivity = _cursor.getFloat(_cursorIndexOfFloaterGyroSensitivity);
            final float _tmpFloaterDamping;
            _tmpFloaterDamping = _cursor.getFloat(_cursorIndexOfFloaterDamping);
            // Boolean columns in this query use the same nonzero-is-true rule as getAllLogs.
            final boolean _tmpBlueFieldEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfBlueFieldEnabled);
            _tmpBlueFieldEnabled = _tmp != 0;
            final int _tmpBlueFieldCount;
            _tmpBlueFieldCount = _cursor.getInt(_cursorIndexOfBlueFieldCount);
            final String _tmpBlueFieldShape;
            _tmpBlueFieldShape = _cursor.getString(_cursorIndexOfBlueFieldShape);
            final String _tmpBlueFieldMovement;
            _tmpBlueFieldMovement = _cursor.getString(_cursorIndexOfBlueFieldMovement);
            final long _tmpBlueFieldColorArgb;
            _tmpBlueFieldColorArgb = _cursor.getLong(_cursorIndexOfBlueFieldColorArgb);
            final float _tmpBlueFieldAlpha;
            _tmpBlueFieldAlpha = _cursor.getFloat(_cursorIndexOfBlueFieldAlpha);
            final float _tmpBlueFieldSpeed;
            _tmpBlueFieldSpeed = _cursor.getFloat(_cursorIndexOfBlueFieldSpeed);
            final float _tmpBlueFieldSize;
            _tmpBlueFieldSize = _cursor.getFloat(_cursorIndexOfBlueFieldSize);
            final float _tmpAuraIntensity;
            _tmpAuraIntensity = _cursor.getFloat(_cursorIndexOfAuraIntensity);
            final String _tmpAuraType;
            _tmpAuraType = _cursor.getString(_cursorIndexOfAuraType);
            final float _tmpPhotopsiaIntensity;
            _tmpPhotopsiaIntensity = _cursor.getFloat(_cursorIndexOfPhotopsiaIntensity);
            final boolean _tmpGlareEnabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfGlareEnabled);
            _tmpGlareEnabled = _tmp_1 != 0;
            final boolean _tmpHaloEnabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfHaloEnabled);
            _tmpHaloEnabled = _tmp_2 != 0;
            final boolean _tmpNearHaloEnabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfNearHaloEnabled);
            _tmpNearHaloEnabled = _tmp_3 != 0;
            final boolean _tmpGlowEdgesEnabled;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfGlowEdgesEnabled);
            _tmpGlowEdgesEnabled = _tmp_4 != 0;
            final float _tmpGlowEdgesAlpha;
            _tmpGlowEdgesAlpha = _cursor.getFloat(_cursorIndexOfGlowEdgesAlpha);
            final int _tmpGlowEdgesScale;
            _tmpGlowEdgesScale = _cursor.getInt(_cursorIndexOfGlowEdgesScale);
            final long _tmpGlowEdgesTintArgb;
            _tmpGlowEdgesTintArgb = _cursor.getLong(_cursorIndexOfGlowEdgesTintArgb);
            final float _tmpGlowEdgesBlack;
            _tmpGlowEdgesBlack = _cursor.getFloat(_cursorIndexOfGlowEdgesBlack);
            final float _tmpGlowEdgesWhite;
            _tmpGlowEdgesWhite = _cursor.getFloat(_cursorIndexOfGlowEdgesWhite);
            final float _tmpGlowEdgesGamma;
            _tmpGlowEdgesGamma = _cursor.getFloat(_cursorIndexOfGlowEdgesGamma);
            final int _tmpGlowEdgesBlur;
            _tmpGlowEdgesBlur = _cursor.getInt(_cursorIndexOfGlowEdgesBlur);
            final float _tmpGlowEdgesColorize;
            _tmpGlowEdgesColorize = _cursor.getFloat(_cursorIndexOfGlowEdgesColorize);
            final float _tmpGlowEdgesDispX;
            _tmpGlowEdgesDispX = _cursor.getFloat(_cursorIndexOfGlowEdgesDispX);
            final float _tmpGlowEdgesDispY;
            _tmpGlowEdgesDispY = _cursor.getFloat(_cursorIndexOfGlowEdgesDispY);
            final boolean _tmpCloudsEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfCloudsEnabled);
            _tmpCloudsEnabled = _tmp_5 != 0;
            final float _tmpCloudsAlpha;
            _tmpCloudsAlpha = _cursor.getFloat(_cursorIndexOfCloudsAlpha);
            final float _tmpCloudsSpeed;
            _tmpCloudsSpeed = _cursor.getFloat(_cursorIndexOfCloudsSpeed);
            final float _tmpCloudsScale;
            _tmpCloudsScale = _cursor.getFloat(_cursorIndexOfCloudsScale);
            final float _tmpCloudsHue;
            _tmpCloudsHue = _cursor.getFloat(_cursorIndexOfCloudsHue);
            final float _tmpCloudsHueRange;
            _tmpCloudsHueRange = _cursor.getFloat(_cursorIndexOfCloudsHueRange);
            final float _tmpCloudsSaturation;
            _tmpCloudsSaturation = _cursor.getFloat(_cursorIndexOfCloudsSaturation);
            final float _tmpCloudsContrast;
            _tmpCloudsContrast = _cursor.getFloat(_cursorIndexOfCloudsContrast);
            final boolean _tmpCloudsSoftLight;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCloudsSoftLight);
            _tmpCloudsSoftLight = _tmp_6 != 0;
            final float _tmpVibrationIntensity;
            _tmpVibrationIntensity = _cursor.getFloat(_cursorIndexOfVibrationIntensity);
            final float _tmpDiplopiaIntensity;
            _tmpDiplopiaIntensity = _cursor.getFloat(_cursorIndexOfDiplopiaIntensity);
            final float _tmpDiplopiaDirection;
            _tmpDiplopiaDirection = _cursor.getFloat(_cursorIndexOfDiplopiaDirection);
            final float _tmpDiplopiaRotation;
            _tmpDiplopiaRotation = _cursor.getFloat(_cursorIndexOfDiplopiaRotation);
            final boolean _tmpPalinopsiaEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfPalinopsiaEnabled);
            _tmpPalinopsiaEnabled = _tmp_7 != 0;
            final String _tmpPalinopsiaType;
            _tmpPalinopsiaType = _cursor.getString(_cursorIndexOfPalinopsiaType);
            final int _tmpPalinopsiaTrailCount;
            _tmpPalinopsiaTrailCount = _cursor.getInt(_cursorIndexOfPalinopsiaTrailCount);
            final float _tmpPalinopsiaTrailAlpha;
            _tmpPalinopsiaTrailAlpha = _cursor.getFloat(_cursorIndexOfPalinopsiaTrailAlpha);
            final int _tmpPalinopsiaGhostCount;
            _tmpPalinopsiaGhostCount = _cursor.getInt(_cursorIndexOfPalinopsiaGhostCount);
            final float _tmpPalinopsiaGhostAlpha;
            _tmpPalinopsiaGhostAlpha = _cursor.getFloat(_cursorIndexOfPalinopsiaGhostAlpha);
            final float _tmpPalinopsiaGhostLifeSec;
            _tmpPalinopsiaGhostLifeSec = _cursor.getFloat(_cursorIndexOfPalinopsiaGhostLifeSec);
            final float _tmpPalinopsiaManualAngle;
            _tmpPalinopsiaManualAngle = _cursor.getFloat(_cursorIndexOfPalinopsiaManualAngle);
            final float _tmpPalinopsiaMotionWeight;
            _tmpPalinopsiaMotionWeight = _cursor.getFloat(_cursorIndexOfPalinopsiaMotionWeight);
            final String _tmpPalinopsiaShape;
            _tmpPalinopsiaShape = _cursor.getString(_cursorIndexOfPalinopsiaShape);
            final float _tmpPalinopsiaRotation;
            _tmpPalinopsiaRotation = _cursor.getFloat(_cursorIndexOfPalinopsiaRotation);
            final boolean _tmpTinnitusEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfTinnitusEnabled);
            _tmpTinnitusEnabled = _tmp_8 != 0;
            final String _tmpTinnitusType;
            _tmpTinnitusType = _cursor.getString(_cursorIndexOfTinnitusType);
            final float _tmpTinnitusFreq;
            _tmpTinnitusFreq = _cursor.getFloat(_cursorIndexOfTinnitusFreq);
            final float _tmpTinnitusVol;
            _tmpTinnitusVol = _cursor.getFloat(_cursorIndexOfTinnitusVol);
            final float _tmpTinnitusFreqVariation;
            _tmpTinnitusFreqVariation = _cursor.getFloat(_cursorIndexOfTinnitusFreqVariation);
            final float _tmpTinnitusPulseRate;
            _tmpTinnitusPulseRate = _cursor.getFloat(_cursorIndexOfTinnitusPulseRate);
            final String _tmpTinnitusSecondaryFreqs;
            _tmpTinnitusSecondaryFreqs = _cursor.getString(_cursorIndexOfTinnitusSecondaryFreqs);
            final int _tmpAnxietyLevel;
            _tmpAnxietyLevel = _cursor.getInt(_cursorIndexOfAnxietyLevel);
            final int _tmpEnergyLevel;
            _tmpEnergyLevel = _cursor.getInt(_cursorIndexOfEnergyLevel);
            final String _tmpNote;
            // Same isNull guard as in getAllLogs, so a preset saved without a note keeps a null
            // note.
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final boolean _tmpIsPreset;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsPreset);
            // Always true here because of the isPreset = 1 filter, matching the 1 that bind()
            // writes for a true flag.
            _tmpIsPreset = _tmp_9 != 0;
            final int _tmpDepressionLevel;
            _tmpDepressionLevel = _cursor.getInt(_cursorIndexOfDepressionLevel);
            final float _tmpSleepHours;
            _tmpSleepHours = _cursor.getFloat(_cursorIndexOfSleepHours);
            final int _tmpStressLevel;
            _tmpStressLevel = _cursor.getInt(_cursorIndexOfStressLevel);
            final String _tmpSymptomsList;
            _tmpSymptomsList = _cursor.getString(_cursorIndexOfSymptomsList);
            final String _tmpRecentTriggers;
            _tmpRecentTriggers = _cursor.getString(_cursorIndexOfRecentTriggers);
            // Same positional constructor call as in getAllLogs. Both calls must change together
            // with the insert column list, or presets and ordinary logs would be rebuilt
            // differently.
            _item = new SymptomLog(_tmpId,_tmpTimestamp,_tmpSnowIntensity,_tmpSnowSpeed,_tmpSnowAlpha,_tmpSnowGrainSize,_tmpSnowPattern,_tmpFloatersCount,_tmpFloaterMinSize,_tmpFloaterMaxSize,_tmpFloaterAlpha,_tmpFloaterColorArgb,_tmpFloaterShape,_tmpFloaterBrownian,_tmpFloaterGyroSensitivity,_tmpFloaterDamping,_tmpBlueFieldEnabled,_tmpBlueFieldCount,_tmpBlueFieldShape,_tmpBlueFieldMovement,_tmpBlueFieldColorArgb,_tmpBlueFieldAlpha,_tmpBlueFieldSpeed,_tmpBlueFieldSize,_tmpAuraIntensity,_tmpAuraType,_tmpPhotopsiaIntensity,_tmpGlareEnabled,_tmpHaloEnabled,_tmpNearHaloEnabled,_tmpGlowEdgesEnabled,_tmpGlowEdgesAlpha,_tmpGlowEdgesScale,_tmpGlowEdgesTintArgb,_tmpGlowEdgesBlack,_tmpGlowEdgesWhite,_tmpGlowEdgesGamma,_tmpGlowEdgesBlur,_tmpGlowEdgesColorize,_tmpGlowEdgesDispX,_tmpGlowEdgesDispY,_tmpCloudsEnabled,_tmpCloudsAlpha,_tmpCloudsSpeed,_tmpCloudsScale,_tmpCloudsHue,_tmpCloudsHueRange,_tmpCloudsSaturation,_tmpCloudsContrast,_tmpCloudsSoftLight,_tmpVibrationIntensity,_tmpDiplopiaIntensity,_tmpDiplopiaDirection,_tmpDiplopiaRotation,_tmpPalinopsiaEnabled,_tmpPalinopsiaType,_tmpPalinopsiaTrailCount,_tmpPalinopsiaTrailAlpha,_tmpPalinopsiaGhostCount,_tmpPalinopsiaGhostAlpha,_tmpPalinopsiaGhostLifeSec,_tmpPalinopsiaManualAngle,_tmpPalinopsiaMotionWeight,_tmpPalinopsiaShape,_tmpPalinopsiaRotation,_tmpTinnitusEnabled,_tmpTinnitusType,_tmpTinnitusFreq,_tmpTinnitusVol,_tmpTinnitusFreqVariation,_tmpTinnitusPulseRate,_tmpTinnitusSecondaryFreqs,_tmpAnxietyLevel,_tmpEnergyLevel,_tmpNote,_tmpIsPreset,_tmpDepressionLevel,_tmpSleepHours,_tmpStressLevel,_tmpSymptomsList,_tmpRecentTriggers);
            _result.add(_item);
          }
          // The list reaches collectors only after the finally below has closed the cursor.
          return _result;
        } finally {
          // Releases the cursor on both normal return and failure, so an exception during mapping
          // does not leave a cursor open while the Flow keeps waiting for table changes.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same lifetime as in getAllLogs: this method's pooled query stays acquired for as long as
        // its Callable can still run and is returned only once the Callable is collected.
        _statement.release();
      }
    });
  }

  // Lists the type converters this DAO depends on. None are needed, because every column maps
  // through a long, float, int, boolean or String accessor, with booleans converted inline. The
  // returned list is the shared immutable empty list, so callers cannot add to it.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
