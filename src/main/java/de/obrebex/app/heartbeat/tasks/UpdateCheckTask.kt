/*
 * Every 7 days, asks the Play in-app update API whether a newer version exists. If one does, it
 * shows a dialog on the current activity, and the dialog's confirm button opens the store listing.
 * The query is asynchronous, so the dialog appears from the success listener after doWork has
 * already returned. A preference switch swaps in a fake manager that reports an update.
 */
package de.obrebex.app.heartbeat.tasks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AlertDialog
import androidx.core.net.toUri

import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability

import de.obrebex.app.CambioApplication
import de.obrebex.app.configuration.XmlKeys

import java.util.concurrent.TimeUnit

class UpdateCheckTask(context: Context) : CambioTask(context) {
    override val taskId = TaskIds.UPDATE_CHECK_TASK
    override val intervallValueLive = 7
    override val intervallValueDebug = 7
    override val intervallTimeUnit = TimeUnit.DAYS

    override fun doWork() {
        checkForUpdate()
    }

    // added simple alert dialog, opening play store app by intent
    // debug activates fake test
    fun checkForUpdate() {
        val appUpdateManager: AppUpdateManager =
            if(prefs.getString(XmlKeys.VERSION_CHECKER_DEBUG_ACTIVATE_FAKE_UPDATE_MANAGER, "0") == "1") {
                FakeAppUpdateManager(context).apply {
                    // The fake manager reports an update with the highest possible version code,
                    // so the dialog is always shown.
                    setUpdateAvailable(Int.MAX_VALUE)
                }
            }
            else {
                AppUpdateManagerFactory.create(context)
            }

        // Only success is handled. A failed query shows nothing.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                showUpdateDialog()
            }
        }
    }

    private fun showUpdateDialog() {
        // If no activity is current, no dialog appears, and because the timestamp is already
        // stored, the next try comes after another 7 days.
        val activity = CambioApplication.instance.currentActivity ?: return
        AlertDialog.Builder(activity)
            .setTitle(CambioApplication.instance.getTranslatedString("update"))
            .setMessage(CambioApplication.instance.getTranslatedString("app_update_available"))
            .setCancelable(true)
            .setPositiveButton(CambioApplication.instance.getTranslatedString("update")) { dialog, _ ->
                redirectToPlayStore()
                dialog.dismiss()
            }
            .setNegativeButton(CambioApplication.instance.getTranslatedString("cancel")) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }


    private fun redirectToPlayStore() {
        val appPackageName = context.packageName
        try {
            // The market scheme opens the store app. If no app handles it,
            // ActivityNotFoundException leads to the web URL below.
            val intent = Intent(Intent.ACTION_VIEW, "market://details?id=$appPackageName".toUri())
            // Needed because startActivity is called on the task's context, which is not
            // necessarily an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/apps/details?id=$appPackageName".toUri()
            )
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
