/*
 * Names the two aura kinds, Scotoma and Fortification, as a closed set.
 */
package com.velteren.simulator.ui.components

enum class AuraType { Scotoma, Fortification }
