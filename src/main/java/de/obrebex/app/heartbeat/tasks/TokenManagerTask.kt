/*
 * Heartbeat task that refreshes the access token, or fetches a new one, through TokenManager. It
 * declares an interval of 10 minutes for live builds and 1 minute for debug builds.
 */
package de.obrebex.app.heartbeat.tasks

import android.content.Context
import de.obrebex.app.webservice.TokenManager
import java.util.concurrent.TimeUnit

class TokenManagerTask(context: Context) : CambioTask(context) {
    override val taskId: String = TaskIds.TOKEN_MANAGER_TASK
    override val intervallValueLive: Int = 10
    override val intervallValueDebug: Int = 1
    override val intervallTimeUnit: TimeUnit = TimeUnit.MINUTES

    val tokenManager = TokenManager(context)

    override fun doWork() {
        tokenManager.updateOrGetNewToken(context)
    }
}
