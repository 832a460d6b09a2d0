/*
 * Kinds of palinopsia; PalinopsiaConfig defaults to Illusory.
 */
package com.velteren.simulator.ui.components

enum class PalinopsiaType { Hallucinatory, Illusory }
