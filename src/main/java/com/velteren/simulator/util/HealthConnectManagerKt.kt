@file:JvmName("HealthConnectManagerKt")

package com.velteren.simulator.util

import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.HeartRateRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord

/**
 * Read-only access for the three record types fetchHealthData queries; adding a record read there
 * requires adding its permission here too.
 */
val HEALTH_PERMISSIONS = setOf(
    HealthPermission.getReadPermission(SleepSessionRecord::class),
    HealthPermission.getReadPermission(StepsRecord::class),
    HealthPermission.getReadPermission(HeartRateRecord::class),
)
