/*
 * Feeds device motion into Compose. rememberSensorData registers one listener for the
 * accelerometer and, when present, the gyroscope. Each event replaces the observed SensorData,
 * which triggers recomposition. The listener keeps each sensor's last reading in local variables,
 * so an update from one sensor carries the other's latest value. Registration happens when the
 * effect enters composition or the context changes, and it is undone in onDispose.
 */
package com.velteren.simulator.util

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberSensorData(): SensorData {
    val context = LocalContext.current
    var sensorData by remember { mutableStateOf(SensorData()) }

    DisposableEffect(context) {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE)
        var accelOffset = Offset.Zero
        var gyroOffset = Offset.Zero

        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent?) {
                event ?: return
                when (event.sensor.type) {
                    Sensor.TYPE_ACCELEROMETER -> {
                        // X is negated and Y kept, while Z is dropped; raw values (2.0, 3.0, 9.8)
                        // give Offset(-2.0, 3.0).
                        accelOffset = Offset(-event.values[0], event.values[1])
                        sensorData = SensorData(accel = accelOffset, gyro = gyroOffset)
                    }
                    Sensor.TYPE_GYROSCOPE -> {
                        gyroOffset = Offset(event.values[0], event.values[1])
                        sensorData = SensorData(accel = accelOffset, gyro = gyroOffset)
                    }
                }
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }

        sensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME)
        // The gyroscope is optional; without it, gyro stays Offset.Zero.
        if (gyroscope != null) {
            sensorManager.registerListener(listener, gyroscope, SensorManager.SENSOR_DELAY_GAME)
        }

        onDispose {
            // This one call removes the listener from both sensors.
            sensorManager.unregisterListener(listener)
        }
    }

    return sensorData
}

@Composable
fun rememberSensorOffsets(): Offset {
    // Only the accelerometer part is returned, though the gyroscope listener is still registered.
    return rememberSensorData().accel
}
