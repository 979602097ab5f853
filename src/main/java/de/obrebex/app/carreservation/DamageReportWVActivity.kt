/*
 * Shows a web-based damage report for the vehicle of a booking. onCreate reads a URL extra and a
 * Buchung extra, keeps the booking's roId as kfzId, and then calls loadUrl, so kfzId is set before
 * it is used. Both the toolbar back button and system back step back through the WebView history.
 * A missing URL shows an error dialog and closes the screen, while a missing kfzId only shows an
 * error dialog.
 */
package de.obrebex.app.carreservation

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import com.elvishew.xlog.XLog

import de.obrebex.app.R
import de.obrebex.app.baseclasses.CambioActivity
import de.obrebex.app.model.Buchung
import de.obrebex.app.ui.CambioWebview
import de.obrebex.app.utility.LocaleHelper
import de.obrebex.app.utility.Utilities
import de.obrebex.app.utils.UIUtils

class DamageReportWVActivity : CambioActivity() {
    private var webView: CambioWebview? = null
    private var kfzId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.toolbar_about)
        UIUtils.handleEdgeToEdgeInsets(findViewById(R.id.rlContentView), this)
        // setup toolbar
        val tvTitle = findViewById<TextView>(R.id.navbarTitle)
        tvTitle.text = getTranslation("report_damage")
        (findViewById<View>(R.id.navbarBackButton) as ImageButton).setOnClickListener {
            // Goes back in web history first, and closes the screen only when there is no WebView
            // or no earlier page.
            if (webView == null || !webView!!.canGoBack()) {
                finish()
            } else {
                webView!!.goBack()
            }
        }
        findViewById<View>(R.id.navbarRightButton).visibility = View.GONE
        findViewById<View>(R.id.toolbar).visibility = View.GONE

        webView = findViewById(R.id.webView)

        val url = intent.getStringExtra("URL")

        if (!url.isNullOrEmpty()) {
            // The safe cast gives null for a missing or differently typed extra, which leaves
            // kfzId null so that loadUrl shows the vehicle error.
            val buchung = getIntent().extras?.get("Buchung") as? Buchung

            kfzId = buchung?.roId

            loadUrl(url)

            val onBackPressedCallback = object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (webView == null || !webView!!.canGoBack()) {
                        finish()
                    } else {
                        webView!!.goBack()
                    }
                }
            }
            getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback)

        } else {
            Utilities.simpleInfoDialog(this, getTranslation("error"), getTranslation("error_msg"))
            finish()
        }
    }

    private fun loadUrl(url: String) {
        if (!kfzId.isNullOrEmpty()) {
            // For example, "...?l=%1&kfzid=%2" with language "de" and kfzId "123" becomes
            // "...?l=de&kfzid=123", and placeholders not written exactly this way stay unchanged.
            val url = url
                .replace("l=%1", "l=" + LocaleHelper.getLanguage())
                .replace("kfzid=%2", "kfzid=" + kfzId)
            XLog.i("DMGREPORTWV url=$url")
            webView?.loadUrl(url)
        } else {
            Utilities.simpleInfoDialog(this, getTranslation("error"), getTranslation("vehicle") + ":" + getTranslation("buzemsg-8"))
        }
    }
}
