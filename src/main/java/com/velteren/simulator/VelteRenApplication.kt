/*
 * Holds app-wide singletons: the database is built on first access, and the repository wraps its
 * symptom DAO, opening the database when first used.
 */
package com.velteren.simulator

import android.app.Application
import com.velteren.simulator.data.local.database.AppDatabase
import com.velteren.simulator.data.repository.SymptomRepository

class VelteRenApplication : Application() {
    val database by lazy { AppDatabase.getDatabase(this) }
    val repository by lazy { SymptomRepository(database.symptomDao()) }
}
