/*
 * One debug menu row, whose optional action receives a NavController.
 */
package de.obrebex.app.debugmenu

import androidx.navigation.NavController

data class DebugMenuEntry(
    val id: Int,
    val title: String,
    val description: String?,
    val icon: String?,
    val action: ((NavController) -> Unit)?
)
