package com.velteren.simulator.data.local.database

import android.content.Context
import android.util.Log
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.velteren.simulator.data.local.dao.SymptomDao
import com.velteren.simulator.data.local.entity.SymptomLog

/**
 * The version must equal the end of the newest migration (10). exportSchema = false means Room
 * writes no schema JSON to check migrations against.
 */
@Database(entities = [SymptomLog::class], version = 10, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun symptomDao(): SymptomDao

    companion object {
        private const val TAG = "AppDatabase"
        private const val DB_NAME = "visual_snow_database"
        /**
         * Brings a version 8 table up to 9. Some of these columns may already exist, so each add
         * is skipped when present rather than failing the whole migration. Type and nullability
         * must agree with the SymptomLog entity, because Room checks the migrated table against it
         * and throws on a mismatch, which getDatabase treats as a failed open.
         */
        private val MIGRATION_8_9 = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // This local helper captures database, so each line below names only the column
                // and its SQL definition.
                fun add(name: String, definition: String) {
                    addColumnIfMissing(database, name, definition)
                }

                // Snow
                add("snowAlpha", "REAL NOT NULL DEFAULT 0.6")
                add("snowGrainSize", "REAL NOT NULL DEFAULT 1.0")
                add("snowPattern", "TEXT NOT NULL DEFAULT 'RandomNoise'")

                // Floaters
                add("floaterMinSize", "REAL NOT NULL DEFAULT 0.01")
                add("floaterMaxSize", "REAL NOT NULL DEFAULT 0.05")
                add("floaterAlpha", "REAL NOT NULL DEFAULT 0.25")
                add("floaterColorArgb", "INTEGER NOT NULL DEFAULT 4278190080")
                add("floaterShape", "TEXT NOT NULL DEFAULT 'Circle'")
                add("floaterBrownian", "REAL NOT NULL DEFAULT 0.0003")
                add("floaterGyroSensitivity", "REAL NOT NULL DEFAULT 0.002")
                add("floaterDamping", "REAL NOT NULL DEFAULT 0.95")

                // Blue Field
                add("blueFieldEnabled", "INTEGER NOT NULL DEFAULT 0")
                add("blueFieldCount", "INTEGER NOT NULL DEFAULT 120")
                add("blueFieldShape", "TEXT NOT NULL DEFAULT 'Circle'")
                add("blueFieldMovement", "TEXT NOT NULL DEFAULT 'Squiggly'")
                add("blueFieldColorArgb", "INTEGER NOT NULL DEFAULT 4294967295")
                add("blueFieldAlpha", "REAL NOT NULL DEFAULT 0.5")
                add("blueFieldSpeed", "REAL NOT NULL DEFAULT 1.0")
                add("blueFieldSize", "REAL NOT NULL DEFAULT 1.0")

                // Physical
                add("auraType", "TEXT NOT NULL DEFAULT 'Scotoma'")
                add("glareEnabled", "INTEGER NOT NULL DEFAULT 0")
                add("haloEnabled", "INTEGER NOT NULL DEFAULT 0")
                add("nearHaloEnabled", "INTEGER NOT NULL DEFAULT 0")
                add("vibrationIntensity", "REAL NOT NULL DEFAULT 0.0")
                add("diplopiaIntensity", "REAL NOT NULL DEFAULT 0.0")
                add("diplopiaDirection", "REAL NOT NULL DEFAULT 0.0")
                add("diplopiaRotation", "REAL NOT NULL DEFAULT 0.0")

                // Palinopsia
                add("palinopsiaEnabled", "INTEGER NOT NULL DEFAULT 0")
                add("palinopsiaType", "TEXT NOT NULL DEFAULT 'Illusory'")
                add("palinopsiaTrailCount", "INTEGER NOT NULL DEFAULT 8")
                add("palinopsiaTrailAlpha", "REAL NOT NULL DEFAULT 0.12")
                add("palinopsiaGhostCount", "INTEGER NOT NULL DEFAULT 3")
                add("palinopsiaGhostAlpha", "REAL NOT NULL DEFAULT 0.18")
                add("palinopsiaGhostLifeSec", "REAL NOT NULL DEFAULT 2.0")
                add("palinopsiaManualAngle", "REAL NOT NULL DEFAULT 0.0")
                add("palinopsiaMotionWeight", "REAL NOT NULL DEFAULT 1.0")
                add("palinopsiaShape", "TEXT NOT NULL DEFAULT 'Circle'")
                add("palinopsiaRotation", "REAL NOT NULL DEFAULT 0.0")

                // Audio
                add("tinnitusEnabled", "INTEGER NOT NULL DEFAULT 0")
                add("tinnitusType", "TEXT NOT NULL DEFAULT 'PureTone'")
                add("tinnitusFreq", "REAL NOT NULL DEFAULT 4000.0")
                add("tinnitusVol", "REAL NOT NULL DEFAULT 0.1")
                add("tinnitusFreqVariation", "REAL NOT NULL DEFAULT 200.0")
                add("tinnitusPulseRate", "REAL NOT NULL DEFAULT 2.0")
                add("tinnitusSecondaryFreqs", "TEXT NOT NULL DEFAULT '1.5,2.0'")

                // Clinical
                add("note", "TEXT")
                // Existing rows get 0, so after migration they appear in getAllLogs and not among
                // presets.
                add("isPreset", "INTEGER NOT NULL DEFAULT 0")
                add("anxietyLevel", "INTEGER NOT NULL DEFAULT 0")
                add("energyLevel", "INTEGER NOT NULL DEFAULT 0")
                add("depressionLevel", "INTEGER NOT NULL DEFAULT 0")
                add("sleepHours", "REAL NOT NULL DEFAULT 0.0")
                add("stressLevel", "INTEGER NOT NULL DEFAULT 0")
                add("symptomsList", "TEXT NOT NULL DEFAULT ''")
                add("recentTriggers", "TEXT NOT NULL DEFAULT ''")
            }
        }

        /**
         * Adds the GlowEdges and Clouds settings for 9 to 10. A database at 8 runs MIGRATION_8_9
         * first, then this one.
         */
        private val MIGRATION_9_10 = object : Migration(9, 10) {
            override fun migrate(database: SupportSQLiteDatabase) {
                fun add(name: String, definition: String) {
                    addColumnIfMissing(database, name, definition)
                }

                // GlowEdges
                add("glowEdgesEnabled", "INTEGER NOT NULL DEFAULT 0")
                add("glowEdgesAlpha", "REAL NOT NULL DEFAULT 0.6")
                add("glowEdgesScale", "INTEGER NOT NULL DEFAULT 96")
                add("glowEdgesTintArgb", "INTEGER NOT NULL DEFAULT 4294967295")
                add("glowEdgesBlack", "REAL NOT NULL DEFAULT 0.08")
                add("glowEdgesWhite", "REAL NOT NULL DEFAULT 0.92")
                add("glowEdgesGamma", "REAL NOT NULL DEFAULT 1.0")
                add("glowEdgesBlur", "INTEGER NOT NULL DEFAULT 2")
                add("glowEdgesColorize", "REAL NOT NULL DEFAULT 0.0")
                add("glowEdgesDispX", "REAL NOT NULL DEFAULT 0.0")
                add("glowEdgesDispY", "REAL NOT NULL DEFAULT 0.0")

                // Clouds
                add("cloudsEnabled", "INTEGER NOT NULL DEFAULT 0")
                add("cloudsAlpha", "REAL NOT NULL DEFAULT 0.4")
                add("cloudsSpeed", "REAL NOT NULL DEFAULT 1.0")
                add("cloudsScale", "REAL NOT NULL DEFAULT 1.0")
                add("cloudsHue", "REAL NOT NULL DEFAULT 200.0")
                add("cloudsHueRange", "REAL NOT NULL DEFAULT 60.0")
                add("cloudsSaturation", "REAL NOT NULL DEFAULT 0.75")
                add("cloudsContrast", "REAL NOT NULL DEFAULT 0.5")
                // INTEGER 1 stores a true flag, so this effect defaults to on, unlike the Enabled
                // flags, which default to 0.
                add("cloudsSoftLight", "INTEGER NOT NULL DEFAULT 1")
            }
        }

        /**
         * SQLite rejects ADD COLUMN for a name already in the table, so this check makes rerunning
         * a migration harmless. For example, a version 8 table that already has snowAlpha keeps it
         * unchanged and gains only the missing columns.
         */
        private fun addColumnIfMissing(
            database: SupportSQLiteDatabase,
            columnName: String,
            columnDefinition: String
        ) {
            val exists = database.query("PRAGMA table_info(symptom_logs)").use { cursor ->
                val nameIndex = cursor.getColumnIndex("name")
                // The sequence yields the same cursor, advanced each time, until moveToNext
                // returns false. any stops at the first matching name, so an empty table info
                // gives false.
                generateSequence { if (cursor.moveToNext()) cursor else null }
                    .any { it.getString(nameIndex) == columnName }
            }
            if (!exists) {
                // SQLite allows ADD COLUMN with NOT NULL only when a non-null default is given,
                // which is why every NOT NULL definition above carries DEFAULT.
                database.execSQL("ALTER TABLE symptom_logs ADD COLUMN $columnName $columnDefinition")
            }
        }
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            // This is a double check: the fast path skips the lock once the instance exists, and
            // the check inside the lock stops two threads that both saw null from building twice.
            return INSTANCE ?: synchronized(this) {
                // This returns from getDatabase itself, not just from the lambda, handing back the
                // instance another thread set while this one waited.
                INSTANCE?.let { return it }
                // Keeping the application context means the singleton never holds on to an
                // Activity passed in by a caller.
                val appContext = context.applicationContext
                val instance = try {
                    // Opening here makes a corrupt file or failed migration land in the catch.
                    buildDatabase(appContext).also { it.openHelper.writableDatabase }
                } catch (e: Throwable) {
                    // If the local database fails to open, delete it and build a fresh one.
                    Log.e(TAG, "Database open failed. Recreating local database.", e)
                    // Every stored log and preset is lost here, and the next build starts empty at
                    // version 10.
                    appContext.deleteDatabase(DB_NAME)
                    // This second build is not opened eagerly, so any fault it has shows up later,
                    // on first use, instead of here.
                    buildDatabase(appContext)
                }
                INSTANCE = instance
                instance
            }
        }

        /**
         * Only the 8 to 9 and 9 to 10 paths are defined. A database at any other older version,
         * such as 7, has no path, so fallbackToDestructiveMigration drops and recreates the tables
         * instead of throwing.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DB_NAME
            )
                .addMigrations(MIGRATION_8_9, MIGRATION_9_10)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
