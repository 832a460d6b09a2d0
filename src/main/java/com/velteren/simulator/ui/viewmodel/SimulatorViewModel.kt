/*
 * Turns a large set of user-chosen settings into SymptomLog rows saved through the repository, and
 * exposes three read-only flows for the UI. latestSavedLog derives one log from the repository's
 * log list, selectedPreset carries the log most recently handed to applyPreset, and uiMessages
 * carries one-off error text. saveLog builds the entity and inserts it asynchronously in
 * viewModelScope; its only feedback is a message on uiMessages when the insert fails. Each exposed
 * flow is a read-only view over a private mutable one, so only this class writes to them.
 */
package com.velteren.simulator.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.data.repository.SymptomRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Takes its repository through the constructor, so creating it needs a factory or injection that
 * supplies one; the default no-argument creation path cannot build it.
 */
class SimulatorViewModel(
    private val repository: SymptomRepository
) : ViewModel() {

    /**
     * There is no replay, so a message emitted while nothing collects is lost rather than shown
     * later. The one-slot extra buffer lets tryEmit, which never suspends, hand a message to a
     * collector that is momentarily busy. If that slot is already full, tryEmit returns false and
     * the message is dropped, since its result is not checked.
     */
    private val _uiMessages = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val uiMessages: SharedFlow<String> = _uiMessages.asSharedFlow()

    /**
     * Starts as null, meaning no preset has been picked yet. Only applyPreset writes it and
     * nothing here sets it back to null, so a new collector receives the last selection at once.
     */
    private val _selectedPreset = MutableStateFlow<PresetSelectionEvent?>(null)
    val selectedPreset: StateFlow<PresetSelectionEvent?> = _selectedPreset.asStateFlow()

    // First non-preset log, or the first log of any kind if there is none.
    val latestSavedLog: StateFlow<SymptomLog?> = repository.allLogs
        .map { logs -> logs.firstOrNull { !it.isPreset } ?: logs.firstOrNull() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = null
        )

    /**
     * Only publishes the choice. It does not save or change the log; applying its values is left
     * to whoever collects selectedPreset.
     */
    fun applyPreset(log: SymptomLog) {
        // Each selection gets a fresh token from System.nanoTime(). Picking the same log twice
        // in a row therefore still yields a new value, which StateFlow would otherwise skip as
        // equal to the current one.
        _selectedPreset.value = PresetSelectionEvent(
            token = System.nanoTime(),
            log = log
        )
    }

    /**
     * Returns before the write happens. Values are stored exactly as given, with no range checks
     * or clamping here, so callers must keep, for example, floaterMinSize at or below
     * floaterMaxSize themselves. Adding a setting means extending this parameter list and the
     * SymptomLog call below together.
     */
    fun saveLog(
        snowIntensity: Float,
        snowSpeed: Float,
        snowAlpha: Float,
        snowGrainSize: Float,
        snowPattern: String,
        floatersCount: Int,
        floaterMinSize: Float,
        floaterMaxSize: Float,
        floaterAlpha: Float,
        floaterColorArgb: Long,
        floaterShape: String,
        floaterBrownian: Float,
        floaterGyroSensitivity: Float,
        floaterDamping: Float,
        blueFieldEnabled: Boolean,
        blueFieldCount: Int,
        blueFieldShape: String,
        blueFieldMovement: String,
        blueFieldColorArgb: Long,
        blueFieldAlpha: Float,
        blueFieldSpeed: Float,
        blueFieldSize: Float,
        auraIntensity: Float,
        auraType: String,
        photopsiaIntensity: Float,
        
        glareEnabled: Boolean,
        haloEnabled: Boolean,
        nearHaloEnabled: Boolean,
        glowEdgesEnabled: Boolean,
        glowEdgesAlpha: Float,
        glowEdgesScale: Int,
        glowEdgesTintArgb: Long,
        glowEdgesBlack: Float,
        glowEdgesWhite: Float,
        glowEdgesGamma: Float,
        glowEdgesBlur: Int,
        glowEdgesColorize: Float,
        glowEdgesDispX: Float,
        glowEdgesDispY: Float,
        cloudsEnabled: Boolean,
        cloudsAlpha: Float,
        cloudsSpeed: Float,
        cloudsScale: Float,
        cloudsHue: Float,
        cloudsHueRange: Float,
        cloudsSaturation: Float,
        cloudsContrast: Float,
        cloudsSoftLight: Boolean,
        vibrationIntensity: Float,
        diplopiaIntensity: Float,
        diplopiaDirection: Float,
        diplopiaRotation: Float,
        palinopsiaEnabled: Boolean,
        palinopsiaType: String,
        palinopsiaTrailCount: Int,
        palinopsiaTrailAlpha: Float,
        palinopsiaGhostCount: Int,
        palinopsiaGhostAlpha: Float,
        palinopsiaGhostLifeSec: Float,
        palinopsiaManualAngle: Float,
        palinopsiaMotionWeight: Float,
        palinopsiaShape: String,
        palinopsiaRotation: Float,
        tinnitusEnabled: Boolean,
        tinnitusType: String,
        tinnitusFreq: Float,
        tinnitusVol: Float,
        tinnitusFreqVariation: Float,
        tinnitusPulseRate: Float,
        tinnitusSecondaryFreqs: String,
        
        anxietyLevel: Int,
        energyLevel: Int,
        note: String?,
        isPreset: Boolean,
        
        // Wellness fields
        depressionLevel: Int,
        sleepHours: Float,
        stressLevel: Int,
        symptomsList: String,
        recentTriggers: String
    ) {
        // The coroutine is tied to the ViewModel's lifetime. A save still pending when the
        // ViewModel is cleared is cancelled, and no error message is emitted for it.
        viewModelScope.launch {
            // The timestamp is read here, when the coroutine runs, rather than passed in by the
            // caller. Every other value passes through by name, so the order of the parameters
            // above does not have to match the entity's.
            val log = SymptomLog(
                timestamp = System.currentTimeMillis(),
                snowIntensity = snowIntensity,
                snowSpeed = snowSpeed,
                snowAlpha = snowAlpha,
                snowGrainSize = snowGrainSize,
                snowPattern = snowPattern,
                floatersCount = floatersCount,
                floaterMinSize = floaterMinSize,
                floaterMaxSize = floaterMaxSize,
                floaterAlpha = floaterAlpha,
                floaterColorArgb = floaterColorArgb,
                floaterShape = floaterShape,
                floaterBrownian = floaterBrownian,
                floaterGyroSensitivity = floaterGyroSensitivity,
                floaterDamping = floaterDamping,
                blueFieldEnabled = blueFieldEnabled,
                blueFieldCount = blueFieldCount,
                blueFieldShape = blueFieldShape,
                blueFieldMovement = blueFieldMovement,
                blueFieldColorArgb = blueFieldColorArgb,
                blueFieldAlpha = blueFieldAlpha,
                blueFieldSpeed = blueFieldSpeed,
                blueFieldSize = blueFieldSize,
                auraIntensity = auraIntensity,
                auraType = auraType,
                photopsiaIntensity = photopsiaIntensity,
                
                glareEnabled = glareEnabled,
                haloEnabled = haloEnabled,
                nearHaloEnabled = nearHaloEnabled,
                glowEdgesEnabled = glowEdgesEnabled,
                glowEdgesAlpha = glowEdgesAlpha,
                glowEdgesScale = glowEdgesScale,
                glowEdgesTintArgb = glowEdgesTintArgb,
                glowEdgesBlack = glowEdgesBlack,
                glowEdgesWhite = glowEdgesWhite,
                glowEdgesGamma = glowEdgesGamma,
                glowEdgesBlur = glowEdgesBlur,
                glowEdgesColorize = glowEdgesColorize,
                glowEdgesDispX = glowEdgesDispX,
                glowEdgesDispY = glowEdgesDispY,
                cloudsEnabled = cloudsEnabled,
                cloudsAlpha = cloudsAlpha,
                cloudsSpeed = cloudsSpeed,
                cloudsScale = cloudsScale,
                cloudsHue = cloudsHue,
                cloudsHueRange = cloudsHueRange,
                cloudsSaturation = cloudsSaturation,
                cloudsContrast = cloudsContrast,
                cloudsSoftLight = cloudsSoftLight,
                vibrationIntensity = vibrationIntensity,
                diplopiaIntensity = diplopiaIntensity,
                diplopiaDirection = diplopiaDirection,
                diplopiaRotation = diplopiaRotation,
                palinopsiaEnabled = palinopsiaEnabled,
                palinopsiaType = palinopsiaType,
                palinopsiaTrailCount = palinopsiaTrailCount,
                palinopsiaTrailAlpha = palinopsiaTrailAlpha,
                palinopsiaGhostCount = palinopsiaGhostCount,
                palinopsiaGhostAlpha = palinopsiaGhostAlpha,
                palinopsiaGhostLifeSec = palinopsiaGhostLifeSec,
                palinopsiaManualAngle = palinopsiaManualAngle,
                palinopsiaMotionWeight = palinopsiaMotionWeight,
                palinopsiaShape = palinopsiaShape,
                palinopsiaRotation = palinopsiaRotation,
                tinnitusEnabled = tinnitusEnabled,
                tinnitusType = tinnitusType,
                tinnitusFreq = tinnitusFreq,
                tinnitusVol = tinnitusVol,
                tinnitusFreqVariation = tinnitusFreqVariation,
                tinnitusPulseRate = tinnitusPulseRate,
                tinnitusSecondaryFreqs = tinnitusSecondaryFreqs,
                
                anxietyLevel = anxietyLevel,
                energyLevel = energyLevel,
                note = note,
                isPreset = isPreset,
                
                // Wellness fields
                depressionLevel = depressionLevel,
                sleepHours = sleepHours,
                stressLevel = stressLevel,
                symptomsList = symptomsList,
                recentTriggers = recentTriggers
            )
            // A successful insert produces no message from this class. On failure a fixed text is
            // offered through tryEmit, so this coroutine never waits for a collector, and the text
            // is lost if none is listening.
            repository.insert(log).onFailure {
                _uiMessages.tryEmit("Could not save log. Please try again.")
            }
        }
    }
}
