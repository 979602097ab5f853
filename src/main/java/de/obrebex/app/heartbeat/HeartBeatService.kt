/*
 * Runs the registered tasks while at least one activity is started. The first started activity
 * requests a profile, checks all tasks at once and schedules a check every minute on the main
 * thread. Stopping the last activity cancels that repeating check. No task runs until the
 * application reports it is registered. Tasks are added through addTask, and each one decides for
 * itself whether its interval has elapsed.
 */
package de.obrebex.app.heartbeat

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import de.obrebex.app.CambioApplication
import de.obrebex.app.heartbeat.tasks.CambioTask

import kotlin.math.max

class HeartBeatService : Application.ActivityLifecycleCallbacks {
    private val tasks = mutableListOf<CambioTask>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Counts started minus stopped activities, so it reaches zero only when no activity of the app
     * is visible.
     */
    private var startedActivityCount = 0
    private val checkIntervalMillisLive = 60 * 1000L
    private val checkIntervalMillisDebug = 10 * 1000L

    fun addTask(task: CambioTask) {
        tasks.add(task)
    }

    @Synchronized
    fun checkAndExecuteAll() {
        // Returns before any task runs, so no stored timestamp moves while the application is
        // unregistered.
        if(!CambioApplication.instance.isRegistered) return

        Log.i("HEART_BEAT", "Checking for tasks to execute")
        for (task in tasks) {
            task.executeIfNeeded()
        }
    }

    @Synchronized
    fun executeTaskById(taskId: String) {
        val task = tasks.firstOrNull { it.taskId == taskId }
        task?.executeNow()
    }

    private val periodicChecker = object : Runnable {
        override fun run() {
            checkAndExecuteAll()
            // Reposts itself, so the check repeats every 60 seconds until onActivityStopped
            // removes it.
            handler.postDelayed(this, checkIntervalMillisLive)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedActivityCount == 0) {
            val app = CambioApplication.instance
            // Passes true only when no profile has been loaded yet.
            app.requestMadaProfile(app.madaProfile == null)
            checkAndExecuteAll()
            handler.postDelayed(periodicChecker, checkIntervalMillisLive)
        }
        startedActivityCount++
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped at zero so that an unmatched stop cannot drive the count negative and block the
        // next start.
        startedActivityCount = max(0, startedActivityCount - 1)
        if (startedActivityCount == 0) {
            handler.removeCallbacks(periodicChecker)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
