package com.velteren.simulator.ui.components

/** One step of the guided tutorial: a title and its description. */
data class TutorialStep(
    val title       : String,
    val description : String
)
