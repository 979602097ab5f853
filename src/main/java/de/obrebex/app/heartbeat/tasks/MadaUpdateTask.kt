/*
 * Asks the application for a fresh Mada profile, at most once every 60 minutes, as checked by the
 * heartbeat.
 */
package de.obrebex.app.heartbeat.tasks

import android.content.Context

import de.obrebex.app.CambioApplication

import java.util.concurrent.TimeUnit

class MadaUpdateTask(context: Context) : CambioTask(context) {
    override val taskId = TaskIds.MADA_UPDATE_TASK
    override val intervallValueLive = 60
    override val intervallValueDebug = 1
    override val intervallTimeUnit = TimeUnit.MINUTES

    override fun doWork() {
        CambioApplication.instance.requestMadaProfile()
    }
}
