/*
 * Lets ViewModelProvider build a HistoryViewModel with the given repository, since the provider
 * cannot pass constructor arguments itself.
 */
package com.velteren.simulator.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velteren.simulator.data.repository.SymptomRepository

class HistoryViewModelFactory(private val repository: SymptomRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for any supertype of HistoryViewModel, such as
        // ViewModel.
        if (modelClass.isAssignableFrom(HistoryViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return HistoryViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
