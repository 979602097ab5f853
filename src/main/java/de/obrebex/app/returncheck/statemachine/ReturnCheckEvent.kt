/*
 * Sealed set of inputs for the return-check flow, so a when over ReturnCheckEvent can cover every
 * case without an else branch. Object cases carry no data, and class cases carry a code, result or
 * ReturnCheck.
 */
package de.obrebex.app.returncheck.statemachine

import de.obrebex.app.model.ReturnCheck

sealed class ReturnCheckEvent {
    data object GoIdle: ReturnCheckEvent()
    data object InitVCSClose: ReturnCheckEvent()
    data class VCSStatusReceived(val msgCode: String, val errorMsg: String? = null): ReturnCheckEvent()
    data class VCSCloseBuchStatusReceived(val msgCode: String, val errorMsg: String? = null): ReturnCheckEvent()
    data object ClosingCarReturn: ReturnCheckEvent()
    data class ReceivedReturnConditions(val returnCheck: ReturnCheck, val errorMsg: String? = null): ReturnCheckEvent()
    data class ReceivedVCSResponse(val resultState: Int, val errorMsg: String? = null): ReturnCheckEvent()
    /**
     * errorMsg defaults to null, so an error event can be raised with no text at all.
     */
    data class ErrorOccurred(val errorMsg: String? = null): ReturnCheckEvent()
}
