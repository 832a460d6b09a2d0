/*
 * Builds a SimulatorViewModel around the factory's repository whenever ViewModelProvider asks for
 * that class, and throws for any other class.
 */
package com.velteren.simulator.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velteren.simulator.data.repository.SymptomRepository

/**
 * Factory to create the [SimulatorViewModel] with its repository dependency.
 */
class SimulatorViewModelFactory(
    private val repository: SymptomRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when modelClass is SimulatorViewModel or one of its supertypes, so the cast
        // below always holds.
        if (modelClass.isAssignableFrom(SimulatorViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SimulatorViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
