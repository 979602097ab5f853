/*
 * Holds the ids used to look tasks up and to key their stored timestamps.
 */
package de.obrebex.app.heartbeat.tasks

object TaskIds {
    const val MADA_UPDATE_TASK = "MadaUpdateTask"
    const val TOKEN_MANAGER_TASK = "TokenManagerTask"
    const val UPDATE_CHECK_TASK = "UpdateCheckTask"

}
