/*
 * Single-method callback that hands an observer a ReturnCheckState value.
 */
package de.obrebex.app.returncheck.statemachine

interface ReturnCheckStateListener {
    fun onStateChanged(state: ReturnCheckState)
}
