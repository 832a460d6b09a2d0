/*
 * Turns a list of symptom log records into one indented JSON document and writes it into a new ZIP
 * archive in the app's external files directory. The archive also holds a generated readme.
 * exportData does the work in three steps: it maps each log into nested JSON groups, wraps them in
 * a root object with export metadata and questionnaire answers loaded through
 * HistoryQuestionnaire, and then streams both archive entries. buildReadme only supplies the
 * readme text. Nothing is kept between calls, and each call creates a file whose name comes from
 * the current epoch milliseconds.
 */
package com.velteren.simulator.util.export

import android.content.Context
import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.util.HistoryQuestionnaire
import java.io.BufferedOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.json.JSONArray
import org.json.JSONObject

/**
 * Exports symptom logs to a ZIP file containing:
 *  - symptom_logs.json  (full dataset, human-readable, v5 schema)
 *  - README.txt
 */
class DataExporter(private val context: Context) {

    /**
     * Returns the finished ZIP file. An empty list still produces a valid export, with an empty
     * entries array and totalEntries 0. Exceptions from file creation or writing reach the caller.
     */
    fun exportData(logs: List<SymptomLog>): File {
        // ── Build symptom_logs entries ──────────────────────────────────────
        val entries = JSONArray()
        // Entries keep the order of the input list. No sorting or de-duplication happens, so
        // duplicate logs are exported twice.
        for (log in logs) {
            val entry = JSONObject()
            // The raw id and epoch timestamp are written next to the readable date, so consumers
            // can match or sort entries without parsing text.
            entry.put("id",            log.id)
            entry.put("timestamp",     log.timestamp)
            // Date reads the timestamp as epoch milliseconds and formats it in the device's
            // default time zone, because no zone is set. For example, timestamp 0 on a UTC device
            // gives "1970-01-01 00:00:00". Locale.US keeps the digits ASCII on any device locale.
            entry.put("date",          SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(log.timestamp)))
            entry.put("isPreset",      log.isPreset)

            // JSON keys are chosen separately from property names, e.g. snowIntensity becomes
            // "intensity". Renaming a property needs only this mapping updated, but changing a key
            // changes the schema that consumers read.
            entry.put("visualStatic", JSONObject().apply {
                put("intensity",    log.snowIntensity)
                put("alpha",        log.snowAlpha)
                put("grainSize",    log.snowGrainSize)
                put("speed",        log.snowSpeed)
                put("pattern",      log.snowPattern)
            })

            entry.put("floaters", JSONObject().apply {
                put("count",        log.floatersCount)
                put("minSize",      log.floaterMinSize)
                put("maxSize",      log.floaterMaxSize)
                put("alpha",        log.floaterAlpha)
                put("colorArgb",    log.floaterColorArgb)
                put("shape",        log.floaterShape)
                put("brownianStrength", log.floaterBrownian)
                put("gyroSensitivity",  log.floaterGyroSensitivity)
                put("damping",          log.floaterDamping)
            })

            entry.put("blueField", JSONObject().apply {
                put("enabled",    log.blueFieldEnabled)
                put("count",      log.blueFieldCount)
                put("dotShape",   log.blueFieldShape)
                put("movement",   log.blueFieldMovement)
                put("colorArgb",  log.blueFieldColorArgb)
                put("alpha",      log.blueFieldAlpha)
                put("speed",      log.blueFieldSpeed)
                put("size",       log.blueFieldSize)
            })

            entry.put("lightAnomalies", JSONObject().apply {
                put("aura", JSONObject().apply {
                    put("intensity", log.auraIntensity)
                    put("type",      log.auraType)
                })
                put("photopsia", JSONObject().apply {
                    put("intensity", log.photopsiaIntensity)
                })
                put("glare", JSONObject().apply {
                    put("enabled", log.glareEnabled)
                })
                put("halo", JSONObject().apply {
                    // The halo group maps haloEnabled to the key "rainbowEnabled" and
                    // nearHaloEnabled to "nearEnabled".
                    put("rainbowEnabled", log.haloEnabled)
                    put("nearEnabled",    log.nearHaloEnabled)
                })
            })

            entry.put("postProcessing", JSONObject().apply {
                put("glowingEdges", JSONObject().apply {
                    put("enabled",          log.glowEdgesEnabled)
                    put("alpha",            log.glowEdgesAlpha)
                    put("processScale",     log.glowEdgesScale)
                    put("tintArgb",         log.glowEdgesTintArgb)
                    put("levelsBlack",      log.glowEdgesBlack)
                    put("levelsWhite",      log.glowEdgesWhite)
                    put("levelsGamma",      log.glowEdgesGamma)
                    put("blurRadius",       log.glowEdgesBlur)
                    put("colorizeStrength", log.glowEdgesColorize)
                    put("displacementX",    log.glowEdgesDispX)
                    put("displacementY",    log.glowEdgesDispY)
                })
                put("differenceClouds", JSONObject().apply {
                    put("enabled",    log.cloudsEnabled)
                    put("alpha",      log.cloudsAlpha)
                    put("speed",      log.cloudsSpeed)
                    put("scale",      log.cloudsScale)
                    put("baseHue",    log.cloudsHue)
                    put("hueRange",   log.cloudsHueRange)
                    put("saturation", log.cloudsSaturation)
                    put("contrast",   log.cloudsContrast)
                    put("softLight",  log.cloudsSoftLight)
                })
            })

            entry.put("distortions", JSONObject().apply {
                put("vibration", JSONObject().apply {
                    put("intensity", log.vibrationIntensity)
                })
                put("diplopia", JSONObject().apply {
                    put("intensity", log.diplopiaIntensity)
                    put("direction", log.diplopiaDirection)
                    put("rotation",  log.diplopiaRotation)
                })
                put("palinopsia", JSONObject().apply {
                    put("enabled",      log.palinopsiaEnabled)
                    put("type",         log.palinopsiaType)
                    put("shape",        log.palinopsiaShape)
                    put("trailLayers",  log.palinopsiaTrailCount)
                    put("trailAlpha",   log.palinopsiaTrailAlpha)
                    put("ghostCount",   log.palinopsiaGhostCount)
                    put("ghostAlpha",   log.palinopsiaGhostAlpha)
                    put("ghostLifeSec", log.palinopsiaGhostLifeSec)
                    put("manualAngle",  log.palinopsiaManualAngle)
                    put("motionWeight", log.palinopsiaMotionWeight)
                    put("rotation",     log.palinopsiaRotation)
                })
            })

            entry.put("tinnitus", JSONObject().apply {
                put("enabled",        log.tinnitusEnabled)
                put("type",           log.tinnitusType)
                // Some keys carry units in their names ("Hz"). The stored numbers are copied
                // unchanged from the log; no conversion happens here.
                put("baseFrequencyHz",          log.tinnitusFreq)
                put("volume",         log.tinnitusVol)
                put("fmDepthHz",      log.tinnitusFreqVariation)
                put("pulseRateHz",    log.tinnitusPulseRate)
                // The value is written as whatever type the property holds. JSONObject.put rejects
                // NaN or infinite doubles with a JSONException, which would abort the whole
                // export.
                put("secondaryFreqMultipliers", log.tinnitusSecondaryFreqs)
            })

            entry.put("wellbeing", JSONObject().apply {
                put("anxietyLevel",    log.anxietyLevel)
                put("energyLevel",     log.energyLevel)
                put("depressionLevel", log.depressionLevel)
                put("sleepHours",      log.sleepHours)
                put("stressLevel",     log.stressLevel)
                // A null note becomes an empty string because org.json's put with a null value
                // removes the key. Without this, the "note" key would be missing from some
                // entries.
                put("note",            log.note ?: "")
            })

            entry.put("context", JSONObject().apply {
                // Like other list-valued fields, these are passed straight to put, so their JSON
                // form depends on the property's declared type.
                put("activeSymptoms", log.symptomsList)
                put("recentTriggers", log.recentTriggers)
            })

            // The entry is appended only after all groups are filled, so every element has the
            // same set of group keys.
            entries.put(entry)
        }

        // ── Medical history (optional) ───────────────────────────────────────
        val medicalHistory = HistoryQuestionnaire.load(context)
        val root = JSONObject().apply {
            // The version number here must match the "currently 5" and "V5" wording in
            // buildReadme. Change both together when the schema changes.
            put("exportVersion",   5)
            // This time is taken separately from the one in the readme, so the two can differ by a
            // second across a boundary.
            put("exportedAt",      SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
            put("totalEntries",    logs.size)
            put("medicalHistory",  HistoryQuestionnaire.toJson(medicalHistory))
            put("entries",         entries)
        }
        // An indent of 2 produces multi-line, human-readable JSON. That makes the file larger than
        // compact output.
        val jsonString = root.toString(2)

        // ── Write ZIP ───────────────────────────────────────────────────────
        val zipFile = File(
            context.getExternalFilesDir(null),
            "VelteRen_Export_${System.currentTimeMillis()}.zip"
        )

        // The use block closes the ZipOutputStream even if writing throws. Closing writes the
        // archive's central directory and closes the buffered and file streams underneath. Without
        // it, the file would be an unreadable partial archive.
        ZipOutputStream(BufferedOutputStream(zipFile.outputStream())).use { zos ->
            zos.putNextEntry(ZipEntry("symptom_logs.json"))
            // The whole JSON text is encoded as one UTF-8 byte array, so non-ASCII notes keep
            // their characters. Memory use grows with the number of logs.
            zos.write(jsonString.toByteArray(Charsets.UTF_8))
            // Each entry is closed before the next putNextEntry, so the JSON and readme stay
            // separate archive members.
            zos.closeEntry()

            zos.putNextEntry(ZipEntry("README.txt"))
            // The readme gets the same logs.size count that is stored in totalEntries.
            zos.write(buildReadme(logs.size).toByteArray(Charsets.UTF_8))
            zos.closeEntry()
        }

        // The file is returned only after the use block has finished, so callers always receive a
        // complete archive.
        return zipFile
    }

    /**
     * The closing line holds only whitespace, so trimIndent removes it. Every content line starts
     * at column zero, so no indentation is stripped from the rest. The export time is read again
     * when this runs.
     */
    private fun buildReadme(count: Int) = """
Visual Snow Simulator — Data Export
====================================
Exported:  ${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())}
Entries:   $count

File: symptom_logs.json
  Root fields:
    exportVersion   — Schema version (currently 5)
    exportedAt      — ISO-like export timestamp
    totalEntries    — Number of log entries
    medicalHistory  — Optional questionnaire answers
    entries[]       — Array of log objects

Summary of Data Schema (V5):
    distortions     { 
        diplopia { intensity, direction, rotation },
        palinopsia { enabled, type, shape, trailLayers, trailAlpha, manualAngle, motionWeight, rotation ... }
    }
    postProcessing  {
        glowingEdges { enabled, alpha, processScale, tintArgb, levelsBlack, levelsWhite, levelsGamma, blurRadius, colorizeStrength, displacementX, displacementY },
        differenceClouds { enabled, alpha, speed, scale, baseHue, hueRange, saturation, contrast, softLight }
    }
    ... and other visual/acoustic factors.

Privacy: All data is stored locally. No data is transmitted externally.
    """.trimIndent()
}
