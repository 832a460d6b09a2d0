/*
 * The simulator: the camera's picture under every effect overlay, the configuration panel over
 * them while the controls are shown, the save dialog, the tinnitus player and the motion sensors.
 */
package com.velteren.simulator.ui.screens

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntOffset
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velteren.simulator.audio.TinnitusConfig
import com.velteren.simulator.audio.TinnitusPlayer
import com.velteren.simulator.data.local.entity.SymptomLog
import com.velteren.simulator.ui.components.AuraOverlay
import com.velteren.simulator.ui.components.AuraType
import com.velteren.simulator.ui.components.BlueFieldConfig
import com.velteren.simulator.ui.components.BlueFieldOverlay
import com.velteren.simulator.ui.components.DifferenceCloudsConfig
import com.velteren.simulator.ui.components.DifferenceCloudsOverlay
import com.velteren.simulator.ui.components.DiplopiaOverlay
import com.velteren.simulator.ui.components.FloaterConfig
import com.velteren.simulator.ui.components.FloatersOverlay
import com.velteren.simulator.ui.components.GlareOverlay
import com.velteren.simulator.ui.components.GlowingEdgesConfig
import com.velteren.simulator.ui.components.GlowingEdgesOverlay
import com.velteren.simulator.ui.components.HaloOverlay
import com.velteren.simulator.ui.components.PalinopsiaConfig
import com.velteren.simulator.ui.components.PalinopsiaOverlay
import com.velteren.simulator.ui.components.PhotopsiaOverlay
import com.velteren.simulator.ui.components.SaveLogDialog
import com.velteren.simulator.ui.components.SnowMotionPattern
import com.velteren.simulator.ui.components.VelteRenOverlay
import com.velteren.simulator.ui.viewmodel.SimulatorViewModel
import com.velteren.simulator.util.rememberSensorData
import com.velteren.simulator.util.rememberSensorOffsets
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Matches the stored name exactly and case-sensitively. load passes the field's current value as
 * fallback, so a name the enum lacks, such as "Spiral", leaves that setting unchanged.
 */
private inline fun <reified E : Enum<E>> enumOr(name: String, fallback: E): E =
    enumValues<E>().firstOrNull { it.name == name } ?: fallback

/**
 * One state holder per control of the configuration panel, starting at the defaults of the effect
 * configs and of SymptomLog. It lives in the simulator destination's ViewModelStore, so the values
 * stay while another tab is shown.
 */
internal class SimulatorSettings : ViewModel() {
    /**
     * Default config instances supply the starting values below. palinopsia is also read later:
     * palinopsiaConfig copies from it, and save writes its ghostCount, ghostAlpha and
     * ghostLifeSec, which have no control here.
     */
    private val floater = FloaterConfig()
    private val blueField = BlueFieldConfig()
    private val palinopsia = PalinopsiaConfig()
    private val glowEdges = GlowingEdgesConfig()
    private val clouds = DifferenceCloudsConfig()
    private val tinnitus = TinnitusConfig()

    /**
     * Snow starts from literal defaults here rather than from a config object.
     */
    val snowIntensity = mutableFloatStateOf(0.3f)
    val snowAlpha = mutableFloatStateOf(0.6f)
    val snowGrainSize = mutableFloatStateOf(1f)
    val snowSpeed = mutableFloatStateOf(1f)
    val snowPattern = mutableStateOf(SnowMotionPattern.RandomNoise)
    val floaterEnabled = mutableStateOf(floater.enabled)
    /**
     * Counts are held as floats because the sliders work in Float. The config builders and save
     * truncate them with toInt, so 12.9 becomes 12.
     */
    val floaterCount = mutableFloatStateOf(floater.count.toFloat())
    val floaterMinSize = mutableFloatStateOf(floater.minSizeFraction)
    val floaterMaxSize = mutableFloatStateOf(floater.maxSizeFraction)
    val floaterAlpha = mutableFloatStateOf(floater.alpha)
    val floaterGyroSens = mutableFloatStateOf(floater.gyroSensitivity)
    val floaterBrownian = mutableFloatStateOf(floater.brownianStrength)
    val floaterDamping = mutableFloatStateOf(floater.damping)
    val floaterColor = mutableStateOf(floater.color)
    val floaterShape = mutableStateOf(floater.shape)
    val blueFieldEnabled = mutableStateOf(blueField.enabled)
    val blueFieldCount = mutableFloatStateOf(blueField.count.toFloat())
    val blueFieldAlpha = mutableFloatStateOf(blueField.alpha)
    val blueFieldSpeed = mutableFloatStateOf(blueField.speed)
    val blueFieldSize = mutableFloatStateOf(blueField.sizeMultiplier)
    val blueFieldDotShape = mutableStateOf(blueField.dotShape)
    val blueFieldMovement = mutableStateOf(blueField.movementType)
    val blueFieldColor = mutableStateOf(blueField.color)
    /**
     * These start at 0, false or Scotoma directly, with no config object behind them.
     */
    val auraIntensity = mutableFloatStateOf(0f)
    val auraType = mutableStateOf(AuraType.Scotoma)
    val photopsiaIntensity = mutableFloatStateOf(0f)
    val glareEnabled = mutableStateOf(false)
    val haloEnabled = mutableStateOf(false)
    val nearHaloEnabled = mutableStateOf(false)
    val vibrationIntensity = mutableFloatStateOf(0f)
    val diplopiaIntensity = mutableFloatStateOf(0f)
    val diplopiaDirection = mutableFloatStateOf(0f)
    val diplopiaRotation = mutableFloatStateOf(0f)
    val palinopsiaEnabled = mutableStateOf(palinopsia.enabled)
    val palinopsiaType = mutableStateOf(palinopsia.type)
    val palinopsiaShape = mutableStateOf(palinopsia.shape)
    val palinopsiaLayers = mutableFloatStateOf(palinopsia.trailCount.toFloat())
    val palinopsiaAlpha = mutableFloatStateOf(palinopsia.trailAlpha)
    val palinopsiaOffset = mutableFloatStateOf(palinopsia.trailOffsetPx)
    val palinopsiaCircle = mutableFloatStateOf(palinopsia.circleRadiusFraction)
    val palinopsiaMotionWeight = mutableFloatStateOf(palinopsia.motionDirectionWeight)
    val palinopsiaManualAngle = mutableFloatStateOf(palinopsia.manualAngle)
    val palinopsiaRotation = mutableFloatStateOf(palinopsia.ghostRotation)
    val glowEdgesEnabled = mutableStateOf(glowEdges.enabled)
    val glowEdgesAlpha = mutableFloatStateOf(glowEdges.alpha)
    /**
     * processScale and blurRadius are whole numbers in the config. They are held as floats only
     * for the sliders.
     */
    val glowEdgesScale = mutableFloatStateOf(glowEdges.processScale.toFloat())
    val glowEdgesBlack = mutableFloatStateOf(glowEdges.levelsBlack)
    val glowEdgesWhite = mutableFloatStateOf(glowEdges.levelsWhite)
    val glowEdgesGamma = mutableFloatStateOf(glowEdges.levelsGamma)
    val glowEdgesBlur = mutableFloatStateOf(glowEdges.blurRadius.toFloat())
    val glowEdgesColorize = mutableFloatStateOf(glowEdges.colorizeStrength)
    val glowEdgesDispX = mutableFloatStateOf(glowEdges.displacementX)
    val glowEdgesDispY = mutableFloatStateOf(glowEdges.displacementY)
    val glowEdgesTint = mutableStateOf(glowEdges.tintColor)
    val cloudsEnabled = mutableStateOf(clouds.enabled)
    val cloudsAlpha = mutableFloatStateOf(clouds.alpha)
    val cloudsSpeed = mutableFloatStateOf(clouds.speed)
    val cloudsScale = mutableFloatStateOf(clouds.scale)
    val cloudsHue = mutableFloatStateOf(clouds.baseHue)
    val cloudsHueRange = mutableFloatStateOf(clouds.hueRange)
    val cloudsSaturation = mutableFloatStateOf(clouds.saturation)
    val cloudsContrast = mutableFloatStateOf(clouds.contrast)
    val cloudsSoftLight = mutableStateOf(clouds.softLight)
    val tinnitusEnabled = mutableStateOf(tinnitus.enabled)
    val tinnitusVol = mutableFloatStateOf(tinnitus.volume)
    val tinnitusFreq = mutableFloatStateOf(tinnitus.baseFreq)
    val tinnitusType = mutableStateOf(tinnitus.type)
    val tinnitusFreqVariation = mutableFloatStateOf(tinnitus.freqVariationHz)
    val tinnitusPulseRate = mutableFloatStateOf(tinnitus.pulseRateHz)
    /**
     * A list of frequency multipliers. save joins it with commas, and load parses it back.
     */
    val tinnitusSecondaryFreqs = mutableStateOf(tinnitus.secondaryFreqMultipliers)

    // Whether the last saved session has been loaded, and the token of the last preset applied.
    var seeded = false
    /**
     * Compared with each selected preset's token so one selection is applied only once, even when
     * the effect re-runs because latestSavedLog changed.
     */
    var presetToken: Long? = null

    /**
     * Each builder makes a fresh config from the current state values and reads them during
     * composition, so the caller recomposes whenever one changes. This one is positional, so its
     * argument order must follow FloaterConfig's constructor.
     */
    fun floaterConfig() = FloaterConfig(
        floaterEnabled.value, floaterCount.floatValue.toInt(), floaterMinSize.floatValue, floaterMaxSize.floatValue,
        floaterAlpha.floatValue, floaterColor.value, floaterShape.value, floaterBrownian.floatValue,
        floaterGyroSens.floatValue, floaterDamping.floatValue
    )

    fun blueFieldConfig() = BlueFieldConfig(
        enabled = blueFieldEnabled.value, count = blueFieldCount.floatValue.toInt(), dotShape = blueFieldDotShape.value,
        movementType = blueFieldMovement.value, color = blueFieldColor.value, alpha = blueFieldAlpha.floatValue,
        speed = blueFieldSpeed.floatValue, sizeMultiplier = blueFieldSize.floatValue
    )

    /**
     * Starts from the default instance through copy, so any PalinopsiaConfig field not listed
     * here, such as the ghost values, keeps its default.
     */
    fun palinopsiaConfig() = palinopsia.copy(
        enabled = palinopsiaEnabled.value, type = palinopsiaType.value, trailCount = palinopsiaLayers.floatValue.toInt(),
        trailAlpha = palinopsiaAlpha.floatValue, trailOffsetPx = palinopsiaOffset.floatValue,
        circleRadiusFraction = palinopsiaCircle.floatValue, motionDirectionWeight = palinopsiaMotionWeight.floatValue,
        manualAngle = palinopsiaManualAngle.floatValue, shape = palinopsiaShape.value, ghostRotation = palinopsiaRotation.floatValue
    )

    /**
     * Positional as well; the tint is fourth. Scale and blur are truncated, so a scale of 47.9
     * becomes 47.
     */
    fun glowEdgesConfig() = GlowingEdgesConfig(
        glowEdgesEnabled.value, glowEdgesAlpha.floatValue, glowEdgesScale.floatValue.toInt(), glowEdgesTint.value,
        glowEdgesBlack.floatValue, glowEdgesWhite.floatValue, glowEdgesGamma.floatValue, glowEdgesBlur.floatValue.toInt(),
        glowEdgesColorize.floatValue, glowEdgesDispX.floatValue, glowEdgesDispY.floatValue
    )

    fun cloudsConfig() = DifferenceCloudsConfig(
        cloudsEnabled.value, cloudsAlpha.floatValue, cloudsSpeed.floatValue, cloudsScale.floatValue, cloudsHue.floatValue,
        cloudsHueRange.floatValue, cloudsSaturation.floatValue, cloudsContrast.floatValue, cloudsSoftLight.value
    )

    /**
     * Positional: type comes before frequency, and volume follows frequency.
     */
    fun tinnitusConfig() = TinnitusConfig(
        tinnitusEnabled.value, tinnitusType.value, tinnitusFreq.floatValue, tinnitusVol.floatValue,
        tinnitusFreqVariation.floatValue, tinnitusPulseRate.floatValue, tinnitusSecondaryFreqs.value
    )

    /** Copies every field of a saved log or preset into the state. */
    fun load(log: SymptomLog) {
        snowIntensity.floatValue = log.snowIntensity
        snowSpeed.floatValue = log.snowSpeed
        snowAlpha.floatValue = log.snowAlpha
        snowGrainSize.floatValue = log.snowGrainSize
        // Enum fields are stored by name, and enumOr keeps the current value when the name is
        // unknown.
        snowPattern.value = enumOr(log.snowPattern, snowPattern.value)
        // A log saved with floaters off holds a count of 0; the count slider then keeps its value.
        floaterEnabled.value = log.floatersCount > 0
        if (log.floatersCount > 0) floaterCount.floatValue = log.floatersCount.toFloat()
        floaterMinSize.floatValue = log.floaterMinSize
        floaterMaxSize.floatValue = log.floaterMaxSize
        floaterAlpha.floatValue = log.floaterAlpha
        // Colours are stored as a Long holding ARGB bits in its low 32 bits. toInt takes those
        // bits back, so 0xFF000000 becomes a negative Int and an opaque black Color.
        floaterColor.value = Color(log.floaterColorArgb.toInt())
        floaterShape.value = enumOr(log.floaterShape, floaterShape.value)
        floaterBrownian.floatValue = log.floaterBrownian
        floaterGyroSens.floatValue = log.floaterGyroSensitivity
        floaterDamping.floatValue = log.floaterDamping
        blueFieldEnabled.value = log.blueFieldEnabled
        // The blue field stores its own enabled flag, so its count is copied even while the field
        // is off, unlike the floater count above.
        blueFieldCount.floatValue = log.blueFieldCount.toFloat()
        blueFieldDotShape.value = enumOr(log.blueFieldShape, blueFieldDotShape.value)
        blueFieldMovement.value = enumOr(log.blueFieldMovement, blueFieldMovement.value)
        blueFieldColor.value = Color(log.blueFieldColorArgb.toInt())
        blueFieldAlpha.floatValue = log.blueFieldAlpha
        blueFieldSpeed.floatValue = log.blueFieldSpeed
        blueFieldSize.floatValue = log.blueFieldSize
        auraIntensity.floatValue = log.auraIntensity
        auraType.value = enumOr(log.auraType, auraType.value)
        photopsiaIntensity.floatValue = log.photopsiaIntensity
        glareEnabled.value = log.glareEnabled
        haloEnabled.value = log.haloEnabled
        nearHaloEnabled.value = log.nearHaloEnabled
        glowEdgesEnabled.value = log.glowEdgesEnabled
        glowEdgesAlpha.floatValue = log.glowEdgesAlpha
        glowEdgesScale.floatValue = log.glowEdgesScale.toFloat()
        glowEdgesTint.value = Color(log.glowEdgesTintArgb.toInt())
        glowEdgesBlack.floatValue = log.glowEdgesBlack
        glowEdgesWhite.floatValue = log.glowEdgesWhite
        glowEdgesGamma.floatValue = log.glowEdgesGamma
        glowEdgesBlur.floatValue = log.glowEdgesBlur.toFloat()
        glowEdgesColorize.floatValue = log.glowEdgesColorize
        glowEdgesDispX.floatValue = log.glowEdgesDispX
        glowEdgesDispY.floatValue = log.glowEdgesDispY
        cloudsEnabled.value = log.cloudsEnabled
        cloudsAlpha.floatValue = log.cloudsAlpha
        cloudsSpeed.floatValue = log.cloudsSpeed
        cloudsScale.floatValue = log.cloudsScale
        cloudsHue.floatValue = log.cloudsHue
        cloudsHueRange.floatValue = log.cloudsHueRange
        cloudsSaturation.floatValue = log.cloudsSaturation
        cloudsContrast.floatValue = log.cloudsContrast
        cloudsSoftLight.value = log.cloudsSoftLight
        vibrationIntensity.floatValue = log.vibrationIntensity
        diplopiaIntensity.floatValue = log.diplopiaIntensity
        diplopiaDirection.floatValue = log.diplopiaDirection
        diplopiaRotation.floatValue = log.diplopiaRotation
        palinopsiaEnabled.value = log.palinopsiaEnabled
        palinopsiaType.value = enumOr(log.palinopsiaType, palinopsiaType.value)
        palinopsiaLayers.floatValue = log.palinopsiaTrailCount.toFloat()
        palinopsiaAlpha.floatValue = log.palinopsiaTrailAlpha
        palinopsiaManualAngle.floatValue = log.palinopsiaManualAngle
        palinopsiaMotionWeight.floatValue = log.palinopsiaMotionWeight
        palinopsiaShape.value = enumOr(log.palinopsiaShape, palinopsiaShape.value)
        palinopsiaRotation.floatValue = log.palinopsiaRotation
        tinnitusEnabled.value = log.tinnitusEnabled
        tinnitusType.value = enumOr(log.tinnitusType, tinnitusType.value)
        tinnitusFreq.floatValue = log.tinnitusFreq
        tinnitusVol.floatValue = log.tinnitusVol
        tinnitusFreqVariation.floatValue = log.tinnitusFreqVariation
        tinnitusPulseRate.floatValue = log.tinnitusPulseRate
        // Splits on commas, trims each piece and drops any that don't parse, so "2, 3.5,x" gives
        // [2.0, 3.5].
        tinnitusSecondaryFreqs.value = log.tinnitusSecondaryFreqs.split(",").mapNotNull { it.trim().toFloatOrNull() }
    }

    /** Stores the whole simulation plus the dialog's answers as one log or preset. */
    fun save(
        viewModel: SimulatorViewModel, anxiety: Int, energy: Int, note: String, isPreset: Boolean,
        depression: Int, sleepHours: Float, stress: Int, symptomsList: String, recentTriggers: String
    ) = viewModel.saveLog(
        snowIntensity.floatValue, snowSpeed.floatValue, snowAlpha.floatValue, snowGrainSize.floatValue, snowPattern.value.name,
        if (floaterEnabled.value) floaterCount.floatValue.toInt() else 0, floaterMinSize.floatValue, floaterMaxSize.floatValue,
        floaterAlpha.floatValue, floaterColor.value.toArgb().toLong() and 0xFFFFFFFFL, floaterShape.value.name,
        floaterBrownian.floatValue, floaterGyroSens.floatValue, floaterDamping.floatValue,
        blueFieldEnabled.value, blueFieldCount.floatValue.toInt(), blueFieldDotShape.value.name, blueFieldMovement.value.name,
        blueFieldColor.value.toArgb().toLong() and 0xFFFFFFFFL, blueFieldAlpha.floatValue, blueFieldSpeed.floatValue, blueFieldSize.floatValue,
        auraIntensity.floatValue, auraType.value.name, photopsiaIntensity.floatValue,
        glareEnabled.value, haloEnabled.value, nearHaloEnabled.value,
        glowEdgesEnabled.value, glowEdgesAlpha.floatValue, glowEdgesScale.floatValue.toInt(),
        glowEdgesTint.value.toArgb().toLong() and 0xFFFFFFFFL, glowEdgesBlack.floatValue, glowEdgesWhite.floatValue,
        glowEdgesGamma.floatValue, glowEdgesBlur.floatValue.toInt(), glowEdgesColorize.floatValue, glowEdgesDispX.floatValue, glowEdgesDispY.floatValue,
        cloudsEnabled.value, cloudsAlpha.floatValue, cloudsSpeed.floatValue, cloudsScale.floatValue, cloudsHue.floatValue,
        cloudsHueRange.floatValue, cloudsSaturation.floatValue, cloudsContrast.floatValue, cloudsSoftLight.value,
        vibrationIntensity.floatValue, diplopiaIntensity.floatValue, diplopiaDirection.floatValue, diplopiaRotation.floatValue,
        palinopsiaEnabled.value, palinopsiaType.value.name, palinopsiaLayers.floatValue.toInt(), palinopsiaAlpha.floatValue,
        palinopsia.ghostCount, palinopsia.ghostAlpha, palinopsia.ghostLifeSec,
        palinopsiaManualAngle.floatValue, palinopsiaMotionWeight.floatValue, palinopsiaShape.value.name, palinopsiaRotation.floatValue,
        tinnitusEnabled.value, tinnitusType.value.name, tinnitusFreq.floatValue, tinnitusVol.floatValue,
        tinnitusFreqVariation.floatValue, tinnitusPulseRate.floatValue, tinnitusSecondaryFreqs.value.joinToString(","),
        anxiety, energy, note, isPreset, depression, sleepHours, stress, symptomsList, recentTriggers
    )
}

/**
 * Settings live in a SimulatorSettings held by viewModel, so they outlive this composition. The
 * camera, the frame analysis, the vibration loop and the message collection are started here and
 * end when this composition leaves.
 */
@Composable
fun SimulatorScreen(simViewModel: SimulatorViewModel, showControls: Boolean, toggleControls: () -> Unit) {
    val context = LocalContext.current
    // viewModel with an initializer builds SimulatorSettings once per ViewModelStoreOwner and
    // returns that same instance afterwards.
    val s = viewModel { SimulatorSettings() }
    // A plain remember, so unlike s this flag is not kept across activity recreation.
    val showSaveDialog = remember { mutableStateOf(false) }

    // The last saved session comes back once; each new preset chosen in History replaces the state.
    val latestSavedLog by simViewModel.latestSavedLog.collectAsState()
    val selectedPreset by simViewModel.selectedPreset.collectAsState()
    // Keyed on both flows' values, so it re-runs when either emits. Example: with presetToken
    // null, a preset with token 7 loads and stores 7. When latestSavedLog changes later, the token
    // still matches and seeded is true, so nothing loads.
    LaunchedEffect(latestSavedLog, selectedPreset) {
        val preset = selectedPreset
        if (preset != null && preset.token != s.presetToken) {
            s.presetToken = preset.token
            s.load(preset.log)
            // Marking the state seeded here stops a later latestSavedLog from overwriting the
            // preset just applied.
            s.seeded = true
        } else if (!s.seeded) {
            latestSavedLog?.let { s.load(it); s.seeded = true }
        }
    }
    LaunchedEffect(simViewModel) {
        // Collects for as long as this composition lasts and hands each message to
        // showSimulatorToast.
        simViewModel.uiMessages.collect { showSimulatorToast(context, it) }
    }

    // The back camera's latest upright frame, for the live view and the frame-fed effects.
    val frame = remember { mutableStateOf<Bitmap?>(null) }
    val noCamera = remember { mutableStateOf(false) }
    // Keyed on Unit, so the camera opens once each time the screen enters composition and closes
    // on disposal. Its callbacks write frame and noCamera from the camera thread.
    DisposableEffect(Unit) {
        val camera = CameraFrameSource(context)
        camera.open({ frame.value = it }, { noCamera.value = true })
        onDispose { camera.close() }
    }
    // Every 300 ms the latest frame gives the glare its bright points and the blue field its
    // brightness, worked out off the main thread.
    val edgePoints = remember { mutableStateOf<List<Offset>>(emptyList()) }
    val surfaceBrightness = remember { mutableFloatStateOf(1f) }
    // A null frame is skipped, and the loop simply waits for the next round. detectBrightEdges
    // gets the bitmap and both states, and runs on Dispatchers.Default.
    LaunchedEffect(Unit) {
        while (true) {
            frame.value?.let { bmp -> withContext(Dispatchers.Default) { detectBrightEdges(bmp, edgePoints, surfaceBrightness) } }
            // The delay is counted after the analysis, so each round takes 300 ms plus the
            // analysis time.
            delay(300)
        }
    }

    // One player per composition. The DisposableEffect keyed on it hands it to
    // TinnitusPlayerDisposer.
    val tinnitusPlayer = remember { TinnitusPlayer() }
    DisposableEffect(tinnitusPlayer) { TinnitusPlayerDisposer(tinnitusPlayer) }
    // Built on every recomposition. The effect below is keyed on it, so it re-runs whenever the
    // new config is not equal to the previous one.
    val tinnitusConfig = s.tinnitusConfig()
    LaunchedEffect(tinnitusConfig) {
        tinnitusPlayer.updateConfig(tinnitusConfig)
        // The config is pushed before start, so playback begins with the current settings. Turning
        // the effect off stops it.
        if (tinnitusConfig.enabled) tinnitusPlayer.start() else tinnitusPlayer.stop()
    }

    // Visual vibration: a random offset each frame, up to 24 px at full intensity; 0 keeps still.
    val shake = remember { mutableStateOf(IntOffset.Zero) }
    val vibration = s.vibrationIntensity.floatValue
    // Keyed on the intensity, so any change cancels the running loop and starts a new one with the
    // new value.
    LaunchedEffect(vibration) {
        // Reset first so that dropping to 0 leaves the picture centred rather than stuck at its
        // last shake.
        shake.value = IntOffset.Zero
        // vibration is fixed for each run of the effect. The loop ends only through cancellation,
        // on a new intensity or when the screen leaves composition.
        while (vibration > 0f) {
            withFrameNanos {
                // Example: intensity 0.5 gives an amplitude of 12, so each axis moves by a whole
                // number from -12 to 12. At 1.0 the range is -24 to 24.
                val amplitude = vibration * 24f
                shake.value = IntOffset(
                    ((Random.nextFloat() * 2f - 1f) * amplitude).roundToInt(),
                    ((Random.nextFloat() * 2f - 1f) * amplitude).roundToInt()
                )
            }
        }
    }

    val gyro = rememberSensorData().gyro
    // Scales the gyro reading to unit length, so (3, 4) becomes (0.6, 0.8). A zero reading stays
    // zero instead of dividing by zero.
    val motionDir = if (gyro.getDistance() > 0f) gyro / gyro.getDistance() else Offset.Zero
    val floaterGyro = rememberSensorOffsets()
    // Read once so the image and all the frame-fed overlays use the same bitmap in this
    // composition.
    val currentFrame = frame.value

    Box(Modifier.fillMaxSize().background(Color.Black)) {
        // The offset lambda reads shake during placement, so each shake only re-places the picture
        // and every overlay together, without recomposing them.
        Box(Modifier.fillMaxSize().offset { shake.value }) {
            if (currentFrame != null) {
                // FillBounds stretches the frame to the box and ignores its aspect ratio.
                Image(currentFrame.asImageBitmap(), contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds)
            } else if (noCamera.value) {
                Text("No camera available", color = Color.White, modifier = Modifier.align(Alignment.Center))
            }
            // The overlays are drawn in this order, each above the ones before it.
            VelteRenOverlay(s.snowIntensity.floatValue, s.snowAlpha.floatValue, s.snowGrainSize.floatValue, s.snowSpeed.floatValue, s.snowPattern.value)
            FloatersOverlay(s.floaterConfig(), gyroOffset = floaterGyro)
            BlueFieldOverlay(s.blueFieldConfig(), surfaceBrightness.floatValue)
            AuraOverlay(s.auraIntensity.floatValue, s.auraType.value)
            PhotopsiaOverlay(s.photopsiaIntensity.floatValue)
            GlareOverlay(s.glareEnabled.value, edgePoints.value)
            HaloOverlay(s.haloEnabled.value, s.nearHaloEnabled.value)
            DiplopiaOverlay(currentFrame, s.diplopiaIntensity.floatValue, s.diplopiaDirection.floatValue, s.diplopiaRotation.floatValue)
            PalinopsiaOverlay(s.palinopsiaConfig(), currentFrame, motionDir)
            GlowingEdgesOverlay(s.glowEdgesConfig(), currentFrame)
            DifferenceCloudsOverlay(s.cloudsConfig())
        }
        // The panel covers the effects with a 70% black backdrop, while the effects keep running
        // underneath.
        if (showControls) {
            Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.7f))) {
                // Passes the state holders themselves rather than their values, so every panel
                // edit writes straight into s and the overlays above recompose.
                SimulatorScreenContent(
                    showSaveDialog, toggleControls, s.snowIntensity, s.snowAlpha, s.snowGrainSize, s.snowSpeed, s.snowPattern,
                    s.floaterEnabled, s.floaterCount, s.floaterMinSize, s.floaterMaxSize, s.floaterAlpha, s.floaterGyroSens,
                    s.floaterBrownian, s.floaterDamping, s.floaterColor, s.floaterShape, s.blueFieldEnabled, s.blueFieldCount,
                    s.blueFieldAlpha, s.blueFieldSpeed, s.blueFieldSize, s.blueFieldDotShape, s.blueFieldMovement, s.blueFieldColor,
                    s.auraIntensity, s.auraType, s.photopsiaIntensity, s.glareEnabled, s.haloEnabled, s.nearHaloEnabled,
                    s.vibrationIntensity, s.diplopiaIntensity, s.diplopiaDirection, s.diplopiaRotation, s.palinopsiaEnabled,
                    s.palinopsiaType, s.palinopsiaShape, s.palinopsiaLayers, s.palinopsiaAlpha, s.palinopsiaOffset,
                    s.palinopsiaCircle, s.palinopsiaMotionWeight, s.palinopsiaManualAngle, s.palinopsiaRotation,
                    s.glowEdgesEnabled, s.glowEdgesAlpha, s.glowEdgesScale, s.glowEdgesBlack, s.glowEdgesWhite, s.glowEdgesGamma,
                    s.glowEdgesBlur, s.glowEdgesColorize, s.glowEdgesDispX, s.glowEdgesDispY, s.glowEdgesTint, s.cloudsEnabled,
                    s.cloudsAlpha, s.cloudsSpeed, s.cloudsScale, s.cloudsHue, s.cloudsHueRange, s.cloudsSaturation,
                    s.cloudsContrast, s.cloudsSoftLight, s.tinnitusEnabled, s.tinnitusVol, s.tinnitusFreq, s.tinnitusType,
                    s.tinnitusFreqVariation, s.tinnitusPulseRate
                )
            }
        }
    }

    if (showSaveDialog.value) {
        // Typed triggers are stored as recentTriggers, the dialog's other text as symptomsList.
        SaveLogDialog(onDismiss = { showSaveDialog.value = false }) { anxiety, energy, note, isPreset, depression, sleepHours, stress, triggers, meltdownType ->
            s.save(simViewModel, anxiety, energy, note, isPreset, depression, sleepHours, stress, meltdownType, triggers)
            // The dialog closes only after save has its answers. Dismissing without saving goes
            // through onDismiss instead.
            showSaveDialog.value = false
        }
    }
}
