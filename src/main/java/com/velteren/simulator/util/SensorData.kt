/*
 * Latest accelerometer and gyroscope x/y readings, zero until one arrives.
 */
package com.velteren.simulator.util

import androidx.compose.ui.geometry.Offset

data class SensorData(
    val accel: Offset = Offset.Zero,
    val gyro: Offset = Offset.Zero
)
