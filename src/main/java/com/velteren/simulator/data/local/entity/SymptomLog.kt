/*
 * Holds one saved snapshot of visual and audio symptom settings together with self-reported mood,
 * sleep and stress values, as an immutable Kotlin data class. Being a data class, it gets equals,
 * hashCode, toString and copy generated from every constructor property, so a changed record is
 * made with copy rather than by mutation.
 */
package com.velteren.simulator.data.local.entity

/**
 * Eight properties have no default and must always be given: timestamp, snowIntensity, snowSpeed,
 * floatersCount, auraIntensity, photopsiaIntensity, anxietyLevel and energyLevel; every other
 * property falls back to its default. id defaults to 0. Colours are Long values because a literal
 * such as 0xFF000000 exceeds the Int range. Choices such as shapes, patterns, movement, aura,
 * palinopsia and tinnitus types are plain strings that this class never checks.
 * tinnitusSecondaryFreqs holds comma-separated numbers in one string, for example "1.5,2.0". note
 * may be null, while symptomsList and recentTriggers default to empty strings.
 */
data class SymptomLog(
    val id: Long = 0,
    val timestamp: Long,
    val snowIntensity: Float,
    val snowSpeed: Float,
    val snowAlpha: Float = 0.6f,
    val snowGrainSize: Float = 1.0f,
    val snowPattern: String = "RandomNoise",
    val floatersCount: Int,
    val floaterMinSize: Float = 0.01f,
    val floaterMaxSize: Float = 0.05f,
    val floaterAlpha: Float = 0.25f,
    val floaterColorArgb: Long = 0xFF000000,
    val floaterShape: String = "Circle",
    val floaterBrownian: Float = 0.0003f,
    val floaterGyroSensitivity: Float = 0.002f,
    val floaterDamping: Float = 0.95f,
    // Blue Dot Field
    val blueFieldEnabled: Boolean = false,
    val blueFieldCount: Int = 120,
    val blueFieldShape: String = "Circle",
    val blueFieldMovement: String = "Squiggly",
    val blueFieldColorArgb: Long = 0xFFFFFFFF,
    val blueFieldAlpha: Float = 0.5f,
    val blueFieldSpeed: Float = 1.0f,
    val blueFieldSize: Float = 1.0f,

    val auraIntensity: Float,
    val auraType: String = "Scotoma",
    val photopsiaIntensity: Float,
    val glareEnabled: Boolean = false,
    val haloEnabled: Boolean = false,
    val nearHaloEnabled: Boolean = false,
    val glowEdgesEnabled: Boolean = false,
    val glowEdgesAlpha: Float = 0.6f,
    val glowEdgesScale: Int = 96,
    val glowEdgesTintArgb: Long = 0xFFFFFFFF,
    val glowEdgesBlack: Float = 0.08f,
    val glowEdgesWhite: Float = 0.92f,
    val glowEdgesGamma: Float = 1.0f,
    val glowEdgesBlur: Int = 2,
    val glowEdgesColorize: Float = 0.0f,
    val glowEdgesDispX: Float = 0f,
    val glowEdgesDispY: Float = 0f,
    // Clouds
    val cloudsEnabled: Boolean = false,
    val cloudsAlpha: Float = 0.4f,
    val cloudsSpeed: Float = 1.0f,
    val cloudsScale: Float = 1.0f,
    val cloudsHue: Float = 200f,
    val cloudsHueRange: Float = 60f,
    val cloudsSaturation: Float = 0.75f,
    val cloudsContrast: Float = 0.5f,
    val cloudsSoftLight: Boolean = true,


    val vibrationIntensity: Float = 0f,
    val diplopiaIntensity: Float = 0f,
    val diplopiaDirection: Float = 0f,
    val diplopiaRotation: Float = 0f,
    val palinopsiaEnabled: Boolean = false,
    val palinopsiaType: String = "Illusory",
    val palinopsiaTrailCount: Int = 8,
    val palinopsiaTrailAlpha: Float = 0.12f,
    val palinopsiaGhostCount: Int = 3,
    val palinopsiaGhostAlpha: Float = 0.18f,
    val palinopsiaGhostLifeSec: Float = 2.0f,
    val palinopsiaManualAngle: Float = 0f,
    val palinopsiaMotionWeight: Float = 1.0f,
    val palinopsiaShape: String = "Circle",
    val palinopsiaRotation: Float = 0f,
    val tinnitusEnabled: Boolean = false,
    val tinnitusType: String = "PureTone",
    val tinnitusFreq: Float = 4000f,
    val tinnitusVol: Float = 0.1f,
    val tinnitusFreqVariation: Float = 200f,
    val tinnitusPulseRate: Float = 2.0f,
    val tinnitusSecondaryFreqs: String = "1.5,2.0",

    val anxietyLevel: Int,
    val energyLevel: Int,
    val note: String? = null,
    val isPreset: Boolean = false,
    val depressionLevel: Int = 0,
    val sleepHours: Float = 0f,
    val stressLevel: Int = 0,
    val symptomsList: String = "",
    val recentTriggers: String = ""
)
