/*
 * Stand-in for the platform's Health Connect system service, which these machines lack. Published
 * with ShadowServiceManager, it makes connect-client's getSdkStatus report SDK_AVAILABLE and lets
 * the app's unchanged HealthConnectManager read records through the real platform-backed client.
 * Records live in memory (add them with add); a read answers the records of the requested type
 * whose time (start time for interval records) lies in the requested window, and is refused with a
 * security error unless the app holds the type's read permission.
 */
package com.velteren.simulator.stubs

import android.content.AttributionSource
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.health.connect.HealthConnectException
import android.health.connect.HealthPermissions
import android.health.connect.aidl.HealthConnectExceptionParcel
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.aidl.IReadRecordsResponseCallback
import android.health.connect.aidl.ReadRecordsRequestParcel
import android.health.connect.aidl.ReadRecordsResponseParcel
import android.health.connect.aidl.RecordsParcel
import android.health.connect.datatypes.Record
import android.health.connect.internal.datatypes.InstantRecordInternal
import android.health.connect.internal.datatypes.IntervalRecordInternal
import android.health.connect.internal.datatypes.RecordInternal
import android.health.connect.internal.datatypes.utils.RecordTypePermissionCategoryMapper
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowServiceManager

class HealthConnectStandIn private constructor(private val context: Context) : IHealthConnectService.Default() {
    private val records = CopyOnWriteArrayList<RecordInternal<*>>()

    /** Stores [record]; every stored record needs an id and the package of the app that wrote it. */
    fun add(record: Record) {
        records += record.toRecordInternal().setUuid(UUID.randomUUID()).setPackageName(context.packageName)
    }

    override fun readRecords(source: AttributionSource, request: ReadRecordsRequestParcel, callback: IReadRecordsResponseCallback) {
        val permission = HealthPermissions.getHealthReadPermission(
            RecordTypePermissionCategoryMapper.getHealthPermissionCategoryForRecordType(request.recordType)
        )
        if (!isGranted(source.packageName!!, permission)) {
            callback.onError(HealthConnectExceptionParcel(HealthConnectException(HealthConnectException.ERROR_SECURITY, "$permission not granted")))
            return
        }
        val hits = records.filter { record ->
            val time = when (record) {
                is IntervalRecordInternal<*> -> record.startTimeInMillis
                is InstantRecordInternal<*> -> record.timeInMillis
                else -> return@filter false
            }
            record.recordType == request.recordType && time >= request.startTime && time < request.endTime
        }
        callback.onResult(ReadRecordsResponseParcel(RecordsParcel(hits), -1))
    }

    // Robolectric's checkPermission grants every declared permission, so the granted flags are read.
    private fun isGranted(packageName: String, permission: String): Boolean {
        val info: PackageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
        val index = info.requestedPermissions?.indexOf(permission) ?: -1
        return index >= 0 && info.requestedPermissionsFlags!![index] and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
    }

    companion object {
        /** Publishes a fresh, empty service; call it before the app first looks Health Connect up. */
        fun install(context: Context): HealthConnectStandIn =
            HealthConnectStandIn(context).also {
                ShadowServiceManager.addBinderService(Context.HEALTHCONNECT_SERVICE, IHealthConnectService::class.java, it)
            }
    }
}
