package com.velteren.simulator.ui.components

/** Shape of a blue field dot. */
enum class BlueFieldDotShape { Circle, Arc, Spark }
