/*
 * Area choices for palinopsia; PalinopsiaConfig uses Circle by default.
 */
package com.velteren.simulator.ui.components

enum class PalinopsiaShape { Circle, WholeScreen }
