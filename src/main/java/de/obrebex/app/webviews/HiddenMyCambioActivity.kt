/*
 * When started with the "InvisibleActivity" extra set to true, shrinks its window to a transparent
 * 1x1 pixel that takes no touch or focus, schedules its own finish, and loads the "URL" extra into
 * a new CambioWebview. Download requests only have their details stored in inherited fields.
 * Without the flag, only the superclass setup runs.
 */
package de.obrebex.app.webviews

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.WindowManager
import de.obrebex.app.R
import de.obrebex.app.webviews.mycambio.MyCambioWVActivity
import de.obrebex.app.ui.CambioWebview

/**
 * Loads a URL in the background.
 * This activity is invisible and closes itself after 30 seconds.
 *
 */
class HiddenMyCambioActivity : MyCambioWVActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity: Activity = this
        val extras = intent.extras
        // A missing extras bundle or a false flag skips all of the invisible setup.
        if (extras != null && extras.getBoolean("InvisibleActivity", false)) {
            Log.i("CAMBIO_LOG_" + javaClass.simpleName.uppercase(), "Starting invisible Activity")
            val windowAttributes = window.attributes
            windowAttributes.alpha = 0.0f //Transparency
            windowAttributes.width = 1
            windowAttributes.height = 1
            windowAttributes.flags = (WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            window.attributes = windowAttributes
            window.setBackgroundDrawableResource(R.color.transparent)

            // The isFinishing check stops a second finish if the activity already closed before
            // the timer fires.
            Handler(Looper.getMainLooper()).postDelayed( {
                if (!activity.isFinishing) {
                    Log.i("CAMBIO_LOG_" + javaClass.simpleName.uppercase(), "Close invisible Activity")
                    activity.finish()
                    // Zero animations keep the close from being seen.
                    activity.overridePendingTransition(0,0)
                }
            }, 30000)

            cWV = CambioWebview(this)
            val url = intent.getStringExtra("URL")
            cWV!!.setDownloadListener { downloadUrl, userAgent, contentDisposition, mimetype, contentLength ->
                cWV!!.setADownloadLink(true)
                _url = downloadUrl
                _userAgent = userAgent
                _contentDisposition = contentDisposition
                _mimetype = mimetype
                _contentLength = contentLength
            }
            // A missing "URL" extra leaves the webview empty, but the timer still closes the
            // activity.
            if (url != null) {
                cWV!!.loadUrl(url)
            }
        }
    }
}
