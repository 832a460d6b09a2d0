package com.velteren.simulator.ui.components

/** Movement pattern of blue field dots. */
enum class BlueFieldMovement { Linear, Squiggly, Circular }
