/*
 * Sealed set of return-check states, so a when over ReturnCheckState can be exhaustive; Failed and
 * PresentingReturnConditions carry error text or a ReturnCheck.
 */
package de.obrebex.app.returncheck.statemachine

import de.obrebex.app.model.ReturnCheck

sealed class ReturnCheckState {
    data object Idle: ReturnCheckState()
    data object CheckingReturnConditions: ReturnCheckState()
    /**
     * As a data class, two CheckingCloseStatus values are equal only when their flags match.
     */
    data class CheckingCloseStatus(val isVCSGetResult: Boolean = false): ReturnCheckState()
    data object Closing: ReturnCheckState()
    data class Failed(val errorMsg: String? = null): ReturnCheckState()
    data class PresentingReturnConditions(val returnCheck: ReturnCheck): ReturnCheckState()
    data object Finished: ReturnCheckState()
}
