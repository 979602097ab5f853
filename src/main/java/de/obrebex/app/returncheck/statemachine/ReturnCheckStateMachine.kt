/*
 * Maps each event passed to handleEvent onto a new ReturnCheckState, shifts the previous event and
 * state into the last* fields, and pushes the new state to every registered listener. As a
 * singleton object it holds one state for the whole process. Listeners get the current state when
 * they register, so they need no separate first read. A ClosingCarReturn event clears the history
 * and drops every listener, so listeners must register again after it.
 */
package de.obrebex.app.returncheck.statemachine

import android.util.Log

object ReturnCheckStateMachine {

    var currentState: ReturnCheckState = ReturnCheckState.Idle
        private set
    private var lastState: ReturnCheckState = ReturnCheckState.Idle
    var currentEvent: ReturnCheckEvent = ReturnCheckEvent.InitVCSClose
        private set
    var lastEvent: ReturnCheckEvent = ReturnCheckEvent.InitVCSClose
        private set
    private var listeners = mutableListOf<ReturnCheckStateListener>()

    /**
     * The same listener can be added twice and is then notified twice; removeListener takes out
     * one occurrence per call.
     */
    fun addListener(listener: ReturnCheckStateListener) {
        listeners.add(listener)
        listener.onStateChanged(currentState)
    }

    fun removeListener(listener: ReturnCheckStateListener) {
        listeners.remove(listener);
    }

    fun handleEvent(event: ReturnCheckEvent) {
        val newState = when (event) {
            is ReturnCheckEvent.InitVCSClose -> ReturnCheckState.Closing
            is ReturnCheckEvent.ReceivedReturnConditions -> {
                // The overall result is compared as text, so only the exact string "1" finishes
                // the check; any other value, null included, presents the conditions.
                if (event.returnCheck.isOverallResultOk == "1") {
                    ReturnCheckState.Finished
                } else {
                    ReturnCheckState.PresentingReturnConditions(event.returnCheck)
                }
            }

            is ReturnCheckEvent.ErrorOccurred -> ReturnCheckState.Failed(event.errorMsg)
            is ReturnCheckEvent.VCSStatusReceived -> {
                // Codes "2" and "3" mean the opposite of what they mean for
                // VCSCloseBuchStatusReceived below; unknown codes fail in both.
                when (event.msgCode) {
                    "1" -> ReturnCheckState.CheckingCloseStatus()
                    "2" -> ReturnCheckState.Failed(event.errorMsg)
                    "3" -> ReturnCheckState.Finished
                    "4" -> ReturnCheckState.CheckingReturnConditions
                    else -> ReturnCheckState.Failed(event.errorMsg)
                }
            }

            is ReturnCheckEvent.VCSCloseBuchStatusReceived -> {
                // This return leaves handleEvent entirely, so no history is shifted and no
                // listener is notified.
                if (currentState is ReturnCheckState.PresentingReturnConditions) {
                    // further close status updates are ignored while return conditions are shown
                    return
                }
                when (event.msgCode) {
                    "1" -> ReturnCheckState.CheckingCloseStatus()
                    "2" -> ReturnCheckState.Finished
                    "3" -> ReturnCheckState.Failed(event.errorMsg)
                    "4" -> ReturnCheckState.CheckingReturnConditions
                    else -> ReturnCheckState.Failed(event.errorMsg)
                }
            }

            is ReturnCheckEvent.ClosingCarReturn -> {
                // resetState empties the listener list before notifyListeners runs, so no listener
                // hears this Idle; afterwards lastEvent is GoIdle and currentEvent is
                // ClosingCarReturn.
                resetState()
                ReturnCheckState.Idle
            }

            is ReturnCheckEvent.GoIdle -> ReturnCheckState.Idle
            is ReturnCheckEvent.ReceivedVCSResponse -> {
                if (event.resultState == 1) {
                    ReturnCheckState.CheckingCloseStatus()
                } else {
                    ReturnCheckState.Failed(event.errorMsg)
                }
            }
        }

        // Listeners are notified only after currentState holds the new state, so one that reads
        // currentState sees newState.
        lastEvent = currentEvent
        currentEvent = event
        lastState = currentState
        currentState = newState
        notifyListeners(newState)
        Log.i("RETURN_CHECK_CHANGED_EVENT", event.javaClass.simpleName)
        Log.i("RETURN_CHECK_CHANGED_EVENT_DATA", event.toString())
        Log.i("RETURN_CHECK_CHANGED_STATE", newState.javaClass.simpleName)
        Log.i("RETURN_CHECK_CHANGED_STATE_DATA", newState.toString())
    }

    private fun resetState() {
        currentState = ReturnCheckState.Idle
        lastState = ReturnCheckState.Idle
        currentEvent = ReturnCheckEvent.GoIdle
        lastEvent = ReturnCheckEvent.InitVCSClose
        listeners = mutableListOf()
    }

    private fun notifyListeners(state: ReturnCheckState) {
        for (listener in listeners.toList()) { // Use a copy to prevent concurrent modification
            listener.onStateChanged(state)
        }
    }
}
