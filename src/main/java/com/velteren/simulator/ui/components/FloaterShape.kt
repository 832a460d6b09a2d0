/*
 * Shapes a floater particle may take; each particle defaults to a random one.
 */
package com.velteren.simulator.ui.components

enum class FloaterShape { Circle, Worm, Cluster }
