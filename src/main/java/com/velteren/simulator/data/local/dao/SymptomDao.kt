/*
 * Room access to the symptom_logs table: reads return Flows split by the isPreset flag, newest
 * first, and rows are deleted by id or by entity.
 */
package com.velteren.simulator.data.local.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.velteren.simulator.data.local.entity.SymptomLog
import kotlinx.coroutines.flow.Flow

@Dao
interface SymptomDao {
    /**
     * A row whose primary key already exists is overwritten, so saving an edited log updates it in
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLog(log: SymptomLog)

    @Query("SELECT * FROM symptom_logs WHERE isPreset = 0 ORDER BY timestamp DESC")
    fun getAllLogs(): Flow<List<SymptomLog>>

    @Query("SELECT * FROM symptom_logs WHERE isPreset = 1 ORDER BY timestamp DESC")
    fun getPresets(): Flow<List<SymptomLog>>

    @Query("DELETE FROM symptom_logs WHERE id = :id")
    suspend fun deleteLogById(id: Long)

    @Delete
    suspend fun deleteLog(log: SymptomLog)
}
