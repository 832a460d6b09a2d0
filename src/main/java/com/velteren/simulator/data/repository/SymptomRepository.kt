/*
 * Exposes the DAO's log and preset streams and its insert and delete calls, turning errors into
 * empty lists or failed Results instead of exceptions.
 */
package com.velteren.simulator.data.repository

import com.velteren.simulator.data.local.dao.SymptomDao
import com.velteren.simulator.data.local.entity.SymptomLog
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

class SymptomRepository(
    private val symptomDao: SymptomDao
) {
    val allLogs: Flow<List<SymptomLog>> = symptomDao.getAllLogs()
        .catch { emit(emptyList()) }
    val presets: Flow<List<SymptomLog>> = symptomDao.getPresets()
        .catch { emit(emptyList()) }

    /**
     * Exceptions from the DAO come back as Result.failure.
     */
    suspend fun insert(log: SymptomLog): Result<Unit> = runCatching {
        symptomDao.insertLog(log)
    }

    suspend fun delete(log: SymptomLog): Result<Unit> = runCatching {
        symptomDao.deleteLog(log)
    }
}
