package de.obrebex.app.baseclasses

import android.os.Bundle

import de.obrebex.app.carreservation.CambioDamageRatingActivity
import de.obrebex.app.returncheck.statemachine.ReturnCheckState
import de.obrebex.app.returncheck.statemachine.ReturnCheckStateListener
import de.obrebex.app.returncheck.statemachine.ReturnCheckStateMachine

/**
 * Base activity for those activities that want to keep up to date with the return check state
 */
open class ReturnCheckStateMachineActivity : CambioDamageRatingActivity(), ReturnCheckStateListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with removal in onDestroy, so this activity gets state changes only while it
        // exists.
        ReturnCheckStateMachine.addListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ReturnCheckStateMachine.removeListener(this)
    }

    /**
     * Ignores every state by default; subclasses override to react.
     */
    open override fun onStateChanged(state: ReturnCheckState) {
    }
}
