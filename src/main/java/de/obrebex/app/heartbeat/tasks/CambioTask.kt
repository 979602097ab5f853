/*
 * Base class for heartbeat tasks. Subclasses supply an id, an interval and doWork. The base stores
 * each task's last run time in the shared "TaskPrefs" preferences, keyed by id. executeIfNeeded
 * runs only after the live interval has elapsed, while executeNow always runs.
 */
package de.obrebex.app.heartbeat.tasks

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.core.content.edit

import java.util.concurrent.TimeUnit

abstract class CambioTask(val context: Context) {
    val prefs: SharedPreferences =
        context.getSharedPreferences("TaskPrefs", Context.MODE_PRIVATE)

    abstract val taskId: String
    abstract val intervallValueLive: Int
    abstract val intervallValueDebug: Int
    abstract val intervallTimeUnit: TimeUnit

    var blockTask : Boolean = false

    fun getLastChecked(): Long {
        // Returns 0 for a task that has never run, so its first check always runs unless blockTask
        // is set.
        return prefs.getLong("last_checked_$taskId", 0L)
    }

    private fun updateLastChecked(timestamp: Long) {
        prefs.edit { putLong("last_checked_$taskId", timestamp) }
    }

    protected abstract fun doWork()

    private fun shouldRun(currentTime: Long): Boolean {
        if (blockTask) return false
        val intervalMillis = intervallTimeUnit.toMillis(intervallValueLive.toLong())
        val elapsed = currentTime - getLastChecked()
        // For example, a 60-minute interval is 3,600,000 ms, and a run 59 minutes after the last
        // one (3,540,000 ms elapsed) is skipped.
        return elapsed >= intervalMillis
    }

    fun executeIfNeeded() {
        val currentTime = System.currentTimeMillis()
        if (shouldRun(currentTime)) {
            Log.i("HEART_BEAT", "TASKS: execute $taskId, ${this::class.java.simpleName}")
            doWork()
            // The timestamp is written only after doWork returns, so if doWork throws, the task is
            // tried again on the next check.
            updateLastChecked(currentTime)
        }
    }

    fun executeNow() { // execute now even if interval not overstepped, but update timestamp
        val currentTime = System.currentTimeMillis()
        doWork()
        updateLastChecked(currentTime)
    }
}
